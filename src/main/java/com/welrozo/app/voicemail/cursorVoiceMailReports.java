/*
 * Maps one row of the voicemail report query to a rowVoiceMailReports by column name. The query
 * must select all nine of these labels, or mapping fails with an SQLException.
 */
package com.welrozo.app.voicemail;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorVoiceMailReports implements RowMapper<rowVoiceMailReports> {

	@Override
	public rowVoiceMailReports mapRow(ResultSet rs, int rowNum) throws SQLException {
		
		rowVoiceMailReports row = new rowVoiceMailReports();	
		
		
		row.setUsername(rs.getString("username"));
		row.setCid_number(rs.getString("cid_number"));
		row.setDomain(rs.getString("domain"));
		// This column holds the timestamp text the query produces, not epoch seconds.
		row.setCreated_epoch(rs.getString("created_epoch"));
		row.setFile_path(rs.getString("file_path"));
		row.setRead_flags(rs.getString("read_flags"));
		// getInt returns 0 for a SQL NULL, so the row holds 0 rather than null.
		row.setCoralid(rs.getInt("coralid"));
		row.setMessage_len(rs.getString("message_len"));
		row.setVoicemailgroup(rs.getString("voicemailgroup"));

		
		return row;
		
	}

}
