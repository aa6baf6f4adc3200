/*
 * Maps a single rated call row into a rowfeedbackreport using only its call time, caller and agent
 * columns; this mapper does not set the rating counters.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorsratings implements RowMapper<rowfeedbackreport> {
	public rowfeedbackreport mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowfeedbackreport row = new rowfeedbackreport();
		row.setStart_stamp(rs.getString("start_stamp"));
		row.setCaller(rs.getString("caller"));
		row.setAgent(rs.getString("agent"));
		row.setAgentname(rs.getString("agentname"));
		row.setAgentextension(rs.getString("agentextension"));
		return row;
	}
}
