/*
 * Turns each ip_status row into a fresh IPStatus, reading columns by name, so the query must
 * return columns named ipaddress, status and created_on.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps one row of ip_status.
 */
public class CursorIPStatusReport implements RowMapper<IPStatus> {

	public IPStatus mapRow(ResultSet rs, int rowNum) throws SQLException {
		IPStatus rcursor = new IPStatus();
		rcursor.setIpaddress(rs.getString("ipaddress"));
		rcursor.setStatus(rs.getString("status"));
		// Read with getString, so the time keeps whatever text form the database sends.
		rcursor.setCreated_on(rs.getString("created_on"));
		return rcursor;
	}

}
