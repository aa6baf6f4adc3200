/*
 * Maps one role row to a rowRole, filling its name, its id and the star column.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorRole implements RowMapper<rowRole> {

	@Override
	public rowRole mapRow(ResultSet resultSet, int i) throws SQLException {

		rowRole obj =new rowRole();
		
		obj.setRolename(resultSet.getString("rolename"));
		// The numeric-looking id column is read with getString and stored as roleid.
		obj.setRoleid(resultSet.getString("id"));
		
		obj.setStar(resultSet.getString("star"));

		return obj;
		

	}

}
