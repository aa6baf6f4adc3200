/*
 * Row mapper that turns one agent login/logout result row into a rowAgent holding agent id, name,
 * extension, date, status and time.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorAgentLoginLogout implements RowMapper<rowAgent> {
	public rowAgent mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowAgent row = new rowAgent();
		row.setAgentid(rs.getString("agentid"));
		row.setAgentname(rs.getString("agentname"));
		// The extension is read with getInt, so a NULL extension is stored as 0.
		row.setExtension(rs.getInt("extension"));
		row.setLogdate(rs.getString("logdate"));
		
		row.setStatus(rs.getString("status"));
		row.setLogtime(rs.getString("logtime"));
		return row;
	}
}
