/*
 * Reuses the rowmediacentre type but fills only location, so one row type serves both the language
 * and the location lookups.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursormediacentrelocation implements RowMapper<rowmediacentre> {

	@Override
	public rowmediacentre mapRow(ResultSet resultSet, int i) throws SQLException {

		rowmediacentre obj =new rowmediacentre();
		
		obj.setLocation(resultSet.getString("location"));

		return obj;
		

	}

}
