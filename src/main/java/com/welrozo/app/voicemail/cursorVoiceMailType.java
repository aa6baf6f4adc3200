/*
 * Maps each row of the distinct-username query to a report row that holds only username; every
 * other field stays null.
 */
package com.welrozo.app.voicemail;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorVoiceMailType implements RowMapper<rowVoiceMailReports> {

	@Override
	public rowVoiceMailReports mapRow(ResultSet rs, int rowNum) throws SQLException {
		
		rowVoiceMailReports row = new rowVoiceMailReports();	
		
		row.setUsername(rs.getString("username"));
		
		return row;
		
	}

}
