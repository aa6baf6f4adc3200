/*
 * Fills a rowrluserver with only its rlucode, for queries that list codes alone.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorrlucode implements RowMapper<rowrluserver> {

	@Override
	public rowrluserver mapRow(ResultSet resultSet, int i) throws SQLException {

		rowrluserver obj =new rowrluserver();
		obj.setRlucode(resultSet.getString("rlucode"));

		return obj;
		

	}

}
