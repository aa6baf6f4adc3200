/*
 * Fills a rowvoicepicker from a narrower query than cursorvoicepicker uses. It reads no cc_agent,
 * B-leg or siprec columns, so those fields stay as the no-argument constructor left them.
 */
package com.welrozo.web.app.calls;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorngxvoicepicker implements RowMapper<rowvoicepicker> {

	@Override
	public rowvoicepicker mapRow(ResultSet rs, int rowNum) throws SQLException {
		
	
		rowvoicepicker rcdr = new rowvoicepicker();
		rcdr.setCaller_id_name(rs.getString("caller_id_name"));
		rcdr.setDestination_number(rs.getString("destination_number"));
		rcdr.setDirection(rs.getString("direction"));
		rcdr.setHangup_cause(rs.getString("hangup_cause"));
		rcdr.setStart_stamp(rs.getString("start_stamp"));
		rcdr.setCc_record_filename(rs.getString("cc_record_filename"));	
		rcdr.setId(rs.getInt("id"));
		// billsec and cdrid are getInt reads, so a NULL comes back as 0.
		rcdr.setBillsec(rs.getInt("billsec"));
		rcdr.setCdrid(rs.getInt("cdrid"));
		rcdr.setDuration(rs.getString("duration"));		
		rcdr.setEnd_stamp(rs.getString("end_stamp"));		
		rcdr.setRemote_caller_ip(rs.getString("remote_caller_ip"));
		rcdr.setRemote_callee_ip(rs.getString("remote_callee_ip"));
		rcdr.setAnswer_stamp(rs.getString("answer_stamp"));
		

		return rcdr;

	}
	
}
