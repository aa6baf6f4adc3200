/*
 * Maps one registration-status row to a rowRegistrationstatus. The extension is read as a string
 * and the status as an integer.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorregistrationstatus implements RowMapper<rowRegistrationstatus> {

	@Override
	public rowRegistrationstatus mapRow(ResultSet resultSet, int i) throws SQLException {

		rowRegistrationstatus obj =new rowRegistrationstatus();
		obj.setExtension(resultSet.getString("extension"));
		obj.setStatus(resultSet.getInt("status"));
		// The type column is stored through setData and the url column through setName, so callers
		// find these values under those fields.
		obj.setData(resultSet.getString("type"));
		obj.setName(resultSet.getString("url"));
		
		return obj;
		

	}

}
