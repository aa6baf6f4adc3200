/*
 * Maps a full voice picker row to a rowvoicepicker. It is the widest of the voice picker mappers,
 * adding the agent, a second recording and its cdrid, and the siprec party details to the base
 * call columns. A query used with it must select every one of these columns.
 */
package com.welrozo.web.app.calls;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorvoicepicker implements RowMapper<rowvoicepicker> {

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
		rcdr.setCc_agent(rs.getString("cc_agent"));
		// billsec and cdrid come back as 0 when NULL.
		rcdr.setBillsec(rs.getInt("billsec"));
		rcdr.setCdrid(rs.getInt("cdrid"));
		rcdr.setDuration(rs.getString("duration"));
		rcdr.setEnd_stamp(rs.getString("end_stamp"));
		rcdr.setRemote_caller_ip(rs.getString("remote_caller_ip"));
		rcdr.setRemote_callee_ip(rs.getString("remote_callee_ip"));
		rcdr.setAnswer_stamp(rs.getString("answer_stamp"));
		// The b_ columns carry a second recording filename and its record id alongside the main
		// ones.
		rcdr.setB_cc_record_filename(rs.getString("b_cc_record_filename"));
		rcdr.setB_cdrid(rs.getInt("b_cdrid"));
        // The siprec fields are all read as plain strings, so a NULL stays null.
        rcdr.setSiprec_calltype(rs.getString("siprec_calltype"));
		rcdr.setSiprec_fromname(rs.getString("siprec_fromname"));
		rcdr.setSiprec_fromuri(rs.getString("siprec_fromuri"));
		rcdr.setSiprec_toname(rs.getString("siprec_toname"));
		rcdr.setSiprec_touri(rs.getString("siprec_touri"));

		return rcdr;

	}

}
