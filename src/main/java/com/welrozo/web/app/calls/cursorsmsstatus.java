/*
 * Maps each row of an SMS status query to a rowsmsstatus. It copies the sender CLI, the
 * destination, the text, the URL, the execution time, the sent flag and the status, all as strings
 * except id.
 */
package com.welrozo.web.app.calls;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorsmsstatus implements RowMapper<rowsmsstatus> {
	
	@Override
	public rowsmsstatus mapRow(ResultSet rs, int rowNum) throws SQLException {
		
		rowsmsstatus rsurls = new rowsmsstatus();
		
		rsurls.setId(rs.getInt("id"));
		rsurls.setCli(rs.getString("cli"));
		rsurls.setCodetype(rs.getString("codetype"));
		rsurls.setCreatedon(rs.getString("createdon"));
		rsurls.setDestination(rs.getString("destination"));
		rsurls.setExecutiontime(rs.getString("executiontime"));
		// issent is stored as text, not as a boolean.
		rsurls.setIssent(rs.getString("issent"));
		rsurls.setSmstext(rs.getString("smstext"));
		rsurls.setSmsurl(rs.getString("smsurl"));
		rsurls.setStatus(rs.getString("status"));
		
		return rsurls;
		
	}

}
