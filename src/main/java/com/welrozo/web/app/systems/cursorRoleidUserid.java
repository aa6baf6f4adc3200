/*
 * Maps one row of a user-to-role link table to a rowRoleidUserid, holding a user id and a role id
 * paired as integers.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorRoleidUserid implements RowMapper<rowRoleidUserid> {

	@Override
	public rowRoleidUserid mapRow(ResultSet resultSet, int i) throws SQLException {

		rowRoleidUserid obj =new rowRoleidUserid();
		
		obj.setUserid(resultSet.getInt("userid"));
		obj.setRoleid(resultSet.getInt("roleid"));
		
		return obj;
		

	}

}
