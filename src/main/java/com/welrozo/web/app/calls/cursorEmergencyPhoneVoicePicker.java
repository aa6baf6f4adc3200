/*
 * Maps one emergency call row to a rowEmergencyPhoneVoicePicker. It copies twenty columns,
 * covering the call, agent, recording file, location and names, through the no-argument
 * constructor and setters. Any column missing from the query makes the lookup throw SQLException.
 */
package com.welrozo.web.app.calls;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorEmergencyPhoneVoicePicker implements RowMapper<rowEmergencyPhoneVoicePicker> {

	@Override
	public rowEmergencyPhoneVoicePicker  mapRow(ResultSet rs, int rowNum) throws SQLException {


		rowEmergencyPhoneVoicePicker rcdr = new rowEmergencyPhoneVoicePicker();

		// id is the only numeric read, and a NULL id becomes 0.
		rcdr.setId(rs.getInt("id"));
		rcdr.setCaller_id_number(rs.getString("caller_id_number"));
		rcdr.setDestination_number(rs.getString("destination_number"));
		rcdr.setDirection(rs.getString("direction"));		
		rcdr.setHangup_cause(rs.getString("hangup_cause"));
		rcdr.setStart_stamp(rs.getString("start_stamp"));
		rcdr.setCc_record_filename(rs.getString("cc_record_filename"));
		rcdr.setColumn3(rs.getString("column3"));
		rcdr.setCc_agent(rs.getString("cc_agent"));
		// billsec is read as text here, while the voice picker mappers read it with getInt.
		rcdr.setBillsec(rs.getString("billsec"));	
		rcdr.setDuration(rs.getString("duration"));
		rcdr.setEnd_stamp(rs.getString("end_stamp"));
		rcdr.setRemote_caller_ip(rs.getString("remote_caller_ip"));
		rcdr.setRemote_callee_ip(rs.getString("remote_callee_ip"));
		rcdr.setAnswer_stamp(rs.getString("answer_stamp"));
		rcdr.setCoral_app(rs.getString("coral_app"));
		rcdr.setFiletime(rs.getString("filetime"));
		rcdr.setLocation(rs.getString("location"));
		rcdr.setCallername(rs.getString("callername"));
		rcdr.setDest_name(rs.getString("dest_name"));
		
		
		return rcdr;

	}

	
}
