/*
 * Copies twenty-six columns of the current result row into a new rowqueueperformance, twenty-two
 * through getInt and four through getString. avgwaittime, disposetime and avgdisposetime are
 * fetched as text, so whatever formatting the query applies reaches the row unchanged.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * The queue (or queue group) performance row: offered and answered calls, answer and abandon time buckets, service level.
 */
public class cursorperformacecumulative implements RowMapper<rowqueueperformance> {
	public rowqueueperformance mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowqueueperformance row = new rowqueueperformance();
		row.setQueuename(rs.getString("queuename"));
		row.setAvgagent(rs.getInt("avgagent"));
		// Column and setter names differ here: totalcalloff feeds setOffercall and totalcallans
		// feeds setAnswered, so renaming either column in the SQL must be matched on this side.
		row.setOffercall(rs.getInt("totalcalloff"));
		row.setAnswered(rs.getInt("totalcallans"));
		row.setAvganswertime(rs.getInt("avganswertime"));
		row.setAvgtalktime(rs.getInt("avgtalktime"));
		row.setSec10(rs.getInt("sec10"));
		row.setSec20(rs.getInt("sec20"));
		row.setSec30(rs.getInt("sec30"));
		row.setSec40(rs.getInt("sec40"));
		row.setSec50(rs.getInt("sec50"));
		row.setSec60(rs.getInt("sec60"));
		row.setSec70(rs.getInt("sec70"));
		row.setTotalabandoned(rs.getInt("totalabandoned"));
		row.setAvgwaittime(rs.getString("avgwaittime"));
		row.setSec10_a(rs.getInt("sec10_a"));
		row.setSec20_a(rs.getInt("sec20_a"));
		row.setSec30_a(rs.getInt("sec30_a"));
		row.setSec40_a(rs.getInt("sec40_a"));
		row.setSec50_a(rs.getInt("sec50_a"));
		row.setSec60_a(rs.getInt("sec60_a"));
		row.setSec70_a(rs.getInt("sec70_a"));
		// getInt maps a NULL percentage to 0, so a queue with no data looks the same as one at 0
		// percent.
		row.setServicepercentage(rs.getInt("servicepercentage"));
		row.setAbandonedpercentage(rs.getInt("abandonedpercentage"));
		row.setDisposetime(rs.getString("disposetime"));
		row.setAvgdisposetime(rs.getString("avgdisposetime"));
		return row;
	}
}
