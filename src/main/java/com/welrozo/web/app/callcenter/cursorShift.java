/*
 * Maps one shift row into a rowShift, reading id and shiftinterval as ints and the two time bounds
 * as java.sql.Time.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorShift implements RowMapper<rowShift> {
	public rowShift mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowShift row = new rowShift();
		row.setId(rs.getInt("id"));
		row.setShiftname(rs.getString("shiftname"));
		// getTime gives null for a NULL bound, while getInt turns a NULL id or interval into 0.
		row.setFromtime(rs.getTime("fromtime"));
		row.setShiftinterval(rs.getInt("shiftinterval"));
		row.setTotime(rs.getTime("totime"));
		row.setShiftintervalstr(rs.getString("shiftintervalstr"));
		return row;
	}
}
