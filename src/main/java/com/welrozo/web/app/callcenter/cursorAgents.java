/*
 * Row mapper that builds a rowAgent carrying only the agent id and name, while every other
 * rowAgent field keeps its default.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorAgents implements RowMapper<rowAgent> {
	public rowAgent mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowAgent row = new rowAgent();

		row.setAgentid(rs.getString("agentid"));
		row.setAgentname(rs.getString("agentname"));
		return row;
	}
}
