/*
 * Maps one row of a not-reachable status query to a rowNotReachableNumbers. It reads the
 * extension, status, type, name and a text flag.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorNotReachableStatus implements RowMapper<rowNotReachableNumbers> {

	@Override
	public rowNotReachableNumbers mapRow(ResultSet resultSet, int i) throws SQLException {

		rowNotReachableNumbers obj =new rowNotReachableNumbers();
		
		obj.setExtension(resultSet.getString("extension"));
		obj.setStatus(resultSet.getString("status"));
		obj.setType(resultSet.getString("type"));
		obj.setName(resultSet.getString("name"));
		// JDBC matches column labels without regard to case, so the mixed-case label also finds a
		// lowercase lesschancetoreach column.
		obj.setLesschancetoreach(resultSet.getString("LessChancetoreach"));
		
		return obj;
		

	}

}
