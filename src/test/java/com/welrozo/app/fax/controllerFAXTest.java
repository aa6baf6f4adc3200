/*
 * Seeds two customer accounts, their extension tagging, one received-fax call in both the live and
 * the archived call tables, and a remark on the live call. It then signs in as an admin and posts
 * date-range report requests. Source and destination users are passed dash-wrapped, and cdrmode
 * selects the table. Cleanup deletes every seeded row by its test_ prefix, removing remarks before
 * the calls whose ids they hold.
 */
package com.welrozo.app.fax;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.welrozo.applicationTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The fax report: received faxes between tagged users, from the live or the archived calls.
 */
class controllerFAXTest extends applicationTestBase {

	@Autowired
	@Qualifier("dataSourceSwitch")
	DataSource dsSwitch;
	JdbcTemplate db;
	MockHttpSession session;

	@BeforeEach
	void seed() throws Exception {
		db = new JdbcTemplate(dsSwitch);
		// The fax numbers and first names feed the source and destination names that the report
		// shows.
		db.update("insert into uc.m_customeraccount (extension,profileid,faxnumber,firstname) values (88001,'test_p1','F1','test_carol'),(88002,'test_p2','F2','test_dave')");
		db.update("insert into uc.m_userextensiontagging (extensions,loginid) values ('88001','test_p1'),('88002','test_p2')");
		// The uuid embeds the table name, so each table holds one distinct row that the lookups
		// and cleanup can find.
		for (String table : new String[] { "pbx.t_cdr", "pbx.t_cdr_archived" }) {
			db.update("insert into " + table + " (createdon,uuid,caller_id_number,destination_number,coral_app,cc_record_filename) values"
					+ " ('2024-05-01 10:00','test_" + table + "','88001','88002','RecFax','/tmp/fax.tif')");
		}
		// Attaches the remark to the live row through its generated id in cdrid.
		db.update("insert into uc.t_faxremarks (cdrid,transferby,remarks) select id,'test_admin','passed on' from pbx.t_cdr where uuid='test_pbx.t_cdr'");
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		session = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void removeRows() {
		// Removed first, before the calls whose ids they reference.
		db.update("delete from uc.t_faxremarks where transferby like 'test\\_%'");
		db.update("delete from pbx.t_cdr where uuid like 'test\\_%'");
		db.update("delete from pbx.t_cdr_archived where uuid like 'test\\_%'");
		db.update("delete from uc.m_customeraccount where profileid like 'test\\_%'");
		db.update("delete from uc.m_userextensiontagging where loginid like 'test\\_%'");
	}

	private MockHttpServletRequestBuilder report(String source, String destination, String cdrmode) {
		return post("/app/fax/getfaxreport").session(session).with(csrfToken()).param("fromdate", "2024-05-01 00:00:00")
				.param("todate", "2024-05-01 23:59:59").param("sourcefaxuser", source).param("destinationfaxuser", destination).param("cdrmode", cdrmode);
	}

	@Test
	void theReportListsTheFaxesBetweenTheUsers() throws Exception {
		// The generated id is read back because the report returns it as uploadedfield.
		Long id = db.queryForObject("select id from pbx.t_cdr where uuid='test_pbx.t_cdr'", Long.class);
		// The source shows as fax number and first name, F1 - test_carol, while the destination
		// shows only its first name.
		mvc.perform(report("-88001-", "-88002-", "0")).andExpect(jsonPath("$.length()").value(1))
				.andExpect(jsonPath("$[0].sourcename").value("F1 - test_carol")).andExpect(jsonPath("$[0].destinationname").value("test_dave"))
				.andExpect(jsonPath("$[0].uploadedfield").value(id.toString()));
		// Swapping the users finds nothing, because the seeded call runs only from 88001 to 88002.
		mvc.perform(report("-88002-", "-88001-", "0")).andExpect(jsonPath("$").isEmpty());
	}

	@Test
	void cdrmodeOneReadsTheArchivedCalls() throws Exception {
		Long id = db.queryForObject("select id from pbx.t_cdr_archived where uuid='test_pbx.t_cdr_archived'", Long.class);
		// cdrmode 1 returns the archived row, identified by that table's own id in rowid.
		mvc.perform(report("-88001-", "-88002-", "1")).andExpect(jsonPath("$.length()").value(1))
				.andExpect(jsonPath("$[0].rowid").value(id.intValue()));
	}
}
