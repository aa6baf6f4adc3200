/*
 * Spring JDBC row mapper that copies one result-set row of call detail columns into a new
 * rowivrmanagerforreport, reading every column as a string.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class Cursorivrmanagerfordetail implements RowMapper<rowivrmanagerforreport> {
	public rowivrmanagerforreport mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowivrmanagerforreport row = new rowivrmanagerforreport();
		row.setCaller_id_number(rs.getString("caller_id_number"));
		row.setDestination_number(rs.getString("destination_number"));
		
		row.setAnswer_stamp(rs.getString("answer_stamp"));
		row.setStart_stamp(rs.getString("start_stamp"));
		row.setEnd_stamp(rs.getString("end_stamp"));
		// billsec and duration are read with getString, so a SQL NULL stays null instead of
		// becoming 0 as getInt would make it.
		row.setBillsec(rs.getString("billsec"));
		row.setDuration(rs.getString("duration"));
		row.setCc_queue(rs.getString("cc_queue"));
		row.setCoral_ivr_step(rs.getString("coral_ivr_step"));
		row.setDigits_dialed(rs.getString("digits_dialed"));
		row.setUuid(rs.getString("uuid"));
		return row;
	}
}
