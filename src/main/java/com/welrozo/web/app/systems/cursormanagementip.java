/*
 * Maps one row to a rownodeconfig and sets only nodeip. Any other fields keep the values the
 * default constructor gives them.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursormanagementip implements RowMapper<rownodeconfig> {

	@Override
	public rownodeconfig mapRow(ResultSet resultSet, int i) throws SQLException {

		rownodeconfig obj =new rownodeconfig();
		
		obj.setNodeip(resultSet.getString("nodeip"));
		
		return obj;
		

	}

}
