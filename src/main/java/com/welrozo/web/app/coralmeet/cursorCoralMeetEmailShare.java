/*
 * Spring JDBC calls this mapper once per result row to build a rowCoralmeetEmailshare, reading
 * each column by its label.
 */
package com.welrozo.web.app.coralmeet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorCoralMeetEmailShare implements RowMapper<rowCoralmeetEmailshare> {
    @Override
    public rowCoralmeetEmailshare mapRow(ResultSet rs, int rowNum) throws SQLException {
    	rowCoralmeetEmailshare row = new rowCoralmeetEmailshare();
        
    	// Every label read below must be present in the query's result, or the ResultSet getter
    	// throws SQLException.
    	row.setId(rs.getString("id"));
    	row.setMeetingid(rs.getString("meetingid"));
    	// JDBC getInt returns 0 for SQL NULL, so a missing pin or duration becomes 0.
    	row.setMeetingpin(rs.getInt("meetingpin"));
    	row.setDuration(rs.getInt("duration"));
    	row.setHostusername(rs.getString("hostusername"));
    	row.setHostpassword(rs.getString("hostpassword"));
    	row.setEmailrecepient(rs.getString("emailrecepient"));
    	row.setSharehostcredential(rs.getString("sharehostcredential"));
    	row.setEmailid(rs.getString("emailid"));
        return row;
    }
}
