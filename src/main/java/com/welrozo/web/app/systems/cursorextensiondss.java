/*
 * Maps one DSS key row of an extension to a rowextensiondss. The row gives the key, its type and
 * three string parameters.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorextensiondss implements RowMapper<rowextensiondss> {

	@Override
	public rowextensiondss mapRow(ResultSet resultSet, int i) throws SQLException {

		rowextensiondss obj =new rowextensiondss();
		
		obj.setExtension(resultSet.getString("extension"));
		obj.setKey(resultSet.getString("key"));
		obj.setType(resultSet.getString("type"));
		obj.setParam1(resultSet.getString("param1"));
		obj.setParam2(resultSet.getString("param2"));
		obj.setParam3(resultSet.getString("param3"));
		
		return obj;
		

	}

}
