/*
 * Maps one pending-approval registration row to a rowUserPendingForApproval. It carries the id,
 * creation time, email, username and registering IP.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorUserPendingForApproval implements RowMapper<rowUserPendingForApproval> {

	@Override
	public rowUserPendingForApproval mapRow(ResultSet resultSet, int i) throws SQLException {

		rowUserPendingForApproval obj =new rowUserPendingForApproval();
		
		obj.setId(resultSet.getInt("id"));
		obj.setRecordcreatedon(resultSet.getString("recordcreatedon"));
		obj.setEmail(resultSet.getString("email"));
		obj.setUsername(resultSet.getString("username"));
		obj.setRegisteredip(resultSet.getString("registeredip"));
		// accountenabled is stored as an integer, and a NULL column becomes 0.
		obj.setAccountenabled(resultSet.getInt("accountenabled"));
		
		return obj;
		

	}

}
