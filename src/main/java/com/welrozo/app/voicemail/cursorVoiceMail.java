/*
 * Maps each row of the distinct caller-number query to a report row that carries only cid_number;
 * every other field stays null.
 */
package com.welrozo.app.voicemail;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorVoiceMail implements RowMapper<rowVoiceMailReports> {

	@Override
	public rowVoiceMailReports mapRow(ResultSet rs, int rowNum) throws SQLException {
		
		rowVoiceMailReports row = new rowVoiceMailReports();	
		
		row.setCid_number(rs.getString("cid_number"));
		
		return row;
		
	}

}
