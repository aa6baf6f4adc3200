/*
 * Maps each row of a call quality report query to a rowCallqualitydatareport holding its start and
 * end stamps, post-dial delay, audio MOS and call count. Every column named here must appear in
 * the query.
 */
package com.welrozo.web.app.calls;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorCallqualitydatareport implements RowMapper<rowCallqualitydatareport> {

	@Override
	public rowCallqualitydatareport mapRow(ResultSet rs,int rowNum) throws SQLException {
	
				
		rowCallqualitydatareport rcdr = new rowCallqualitydatareport(null,null,0,0,0);
		rcdr.setStart_stamp(rs.getString("start_stamp"));
		rcdr.setEnd_stamp(rs.getString("end_stamp"));
		// These three getInt reads give 0 when the column is NULL.
		rcdr.setPdd_ms(rs.getInt("pdd_ms"));
		rcdr.setRtp_audio_in_mos(rs.getInt("rtp_audio_in_mos"));
		rcdr.setCalls(rs.getInt("calls"));
		
		return rcdr;

	}

	
}
