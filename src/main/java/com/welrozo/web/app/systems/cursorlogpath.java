/*
 * Maps one row of a log-path table to a rowlogpath, holding its integer id and the path string.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorlogpath implements RowMapper<rowlogpath> {

	@Override
	public rowlogpath mapRow(ResultSet resultSet, int i) throws SQLException {

		rowlogpath obj =new rowlogpath();
		
		obj.setId(resultSet.getInt("id"));
		obj.setPath(resultSet.getString("path"));
		
		return obj;
		

	}

}
