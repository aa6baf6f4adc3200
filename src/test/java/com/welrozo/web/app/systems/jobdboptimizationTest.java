/*
 * Runs optimizedata of the jobdboptimization bean on a pbx.m_optimization row that points it at
 * pbx.t_cliservercommandslog. It then checks which command-log rows are left and what the job
 * wrote back into that row. table() inserts the row and keeps its id, so the cleanup can delete it
 * along with the test_job command rows.
 */
package com.welrozo.web.app.systems;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welrozo.applicationTestBase;

import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The database optimization job on a table of pbx.m_optimization: the rows older than the days kept
 * (noofdays, else defaultdays) go, and the table's row records what was done.
 */
class jobdboptimizationTest extends applicationTestBase {

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	@Autowired
	private jobdboptimization job;

	private JdbcTemplate sw() {
		return new JdbcTemplate(dsSwitch);
	}

	private int id;

	@AfterEach
	void removeRows() {
		sw().update("delete from pbx.t_cliservercommandslog where recordcreatedby = 'test_job'");
		sw().update("delete from pbx.m_optimization where id = ?", id);
	}

	/**
	 * Inserts with defaultdays 90 and the given keyfield and noofdays, then reads the row back
	 * through cursorDatabaseOptimization into the form optimizedata takes.
	 */
	private rowDatabaseOptimization table(String keyfield, int noofdays) {
		id = sw().queryForObject("insert into pbx.m_optimization (database, schema, tablename, keyfield, defaultdays, noofdays)"
				+ " values ('switch', 'pbx', 't_cliservercommandslog', ?, 90, ?) returning id", Integer.class, keyfield, noofdays);
		return sw().queryForObject("select * from pbx.m_optimization where id = ?", new cursorDatabaseOptimization(), id);
	}

	@Test
	void rowsOlderThanTheDaysKeptAreDeleted() {
		// One row is 40 days old and one is 10 days old.
		sw().update("insert into pbx.t_cliservercommandslog (recordcreatedby, recordcreatedon) values ('test_job', localtimestamp - interval '40 days'),"
				+ " ('test_job', localtimestamp - interval '10 days')");

		// With 30 days kept, the 40-day row goes and the 10-day row stays.
		job.optimizedata(table("recordcreatedon", 30));

		assertEquals(1, sw().queryForObject("select count(*) from pbx.t_cliservercommandslog where recordcreatedby = 'test_job'", Integer.class));
		// With noofdays 30, the recorded deletion date is expected to be current_date minus 31.
		Map<String, Object> done = sw().queryForMap("select recorddeletedcount, errormessage, executedon is not null as ran,"
				+ " recorddeleteddate = current_date - 31 as dated from pbx.m_optimization where id = ?", id);
		assertEquals(1, done.get("recorddeletedcount"));
		assertEquals("", done.get("errormessage"));
		assertEquals(true, done.get("ran"));
		assertEquals(true, done.get("dated"));
	}

	@Test
	void withoutAKeyFieldTheTableIsLeftAlone() {
		sw().update("insert into pbx.t_cliservercommandslog (recordcreatedby, recordcreatedon) values ('test_job', localtimestamp - interval '400 days')");

		// An empty key field gives status 1, even though the 400-day row is older than the 90
		// default days. The row is not deleted and executedon stays null.
		assertEquals(1, job.optimizedata(table("", 0)).getStatus());

		assertEquals(1, sw().queryForObject("select count(*) from pbx.t_cliservercommandslog where recordcreatedby = 'test_job'", Integer.class));
		assertEquals(false, sw().queryForObject("select executedon is not null from pbx.m_optimization where id = ?", Boolean.class, id));
	}
}
