/*
 * Maps each row of a transit call query to a rowTansitCDR. It copies the timestamps, the numbers,
 * the remote server IP and the slot, duration and channel.
 */
package com.welrozo.web.app.calls;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorTransitCDR implements RowMapper<rowTansitCDR> {

	@Override
	public rowTansitCDR mapRow(ResultSet rs, int rowNum) throws SQLException {
		

		rowTansitCDR rcdr = new rowTansitCDR();
		rcdr.setStart_stamp(rs.getString("start_stamp"));
		rcdr.setEnd_stamp(rs.getString("end_stamp"));
		rcdr.setAnswer_stamp(rs.getString("answer_stamp"));
		rcdr.setCaller_id_number(rs.getString("caller_id_number"));
		rcdr.setDestination_number(rs.getString("destination_number"));
		rcdr.setRemote_server_ip(rs.getString("remote_server_ip"));
		// slot, duration and channel are read as ints, so NULL becomes 0.
		rcdr.setSlot(rs.getInt("slot"));
		rcdr.setDuration(rs.getInt("duration"));
		rcdr.setChannel(rs.getInt("channel"));
		
		return rcdr;
		

	}

	
}
