/*
 * Maps one row to a rowmediacentre holding only a language name, for queries that select just that
 * column.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursormediacentre implements RowMapper<rowmediacentre> {

	@Override
	public rowmediacentre mapRow(ResultSet resultSet, int i) throws SQLException {

		rowmediacentre obj =new rowmediacentre();
		
		obj.setLanguagename(resultSet.getString("languagename"));

		return obj;
		

	}

}
