/*
 * Turns one row of a call detail query into a rowCDR. JdbcTemplate query methods call mapRow once
 * per row and collect the results. Only nineteen columns are read here, so the query must return
 * every one of them, or the name lookup throws SQLException. The other rowCDR fields are left as
 * the constructor set them.
 */
package com.welrozo.web.app.calls;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorCDR implements RowMapper<rowCDR> {

	@Override
	public rowCDR mapRow(ResultSet rs, int rowNum) throws SQLException {


		// All thirty-nine constructor arguments are null or zero, and the setters below overwrite
		// just the fields this query supplies.
		rowCDR rcdr = new rowCDR(null, null, null, 0, null, 0, null, null, 0, null, null, null, null, null, null, null, null, null, 0, null, null, null, 0, 
				0, 0, null, 0, null, null, null, 0, null, 0, null, 0, 0,null,null,null);

		rcdr.setCaller_id_name(rs.getString("caller_id_name"));
		rcdr.setCaller_id_number(rs.getString("caller_id_number"));
		rcdr.setDestination_number(rs.getString("destination_number"));		
		rcdr.setDirection(rs.getString("direction"));
		rcdr.setHangup_cause(rs.getString("hangup_cause"));
		rcdr.setStart_stamp(rs.getString("start_stamp"));
		rcdr.setEnd_stamp(rs.getString("end_stamp"));
		rcdr.setCc_record_filename(rs.getString("cc_record_filename"));
		// getLong and getInt return 0 for SQL NULL, so a missing epoch, cdrid, pulse, pdd or MOS
		// looks the same as a real zero.
		rcdr.setEpoch(rs.getLong("epoch"));
		rcdr.setCdrid(rs.getInt("cdrid"));
		rcdr.setCoral_call_direction(rs.getString("coral_call_direction"));		
		rcdr.setCoral_pulse(rs.getInt("coral_pulse"));
		rcdr.setAccountcode(rs.getString("accountcode"));
		rcdr.setDuration(rs.getString("duration"));
		rcdr.setPdd_ms(rs.getInt("pdd_ms"));
		rcdr.setRtp_audio_in_mos(rs.getInt("rtp_audio_in_mos"));
		rcdr.setUuid(rs.getString("uuid"));
		rcdr.setRemote_callee_ip(rs.getString("remote_callee_ip"));
		rcdr.setRemote_caller_ip(rs.getString("remote_caller_ip"));
		

		
		return rcdr;
		

	}

	
}
