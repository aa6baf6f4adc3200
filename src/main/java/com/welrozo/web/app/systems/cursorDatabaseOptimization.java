/*
 * Reads one row of database-optimization settings or run results into a rowDatabaseOptimization.
 * Integer columns go through getInt; text and timestamp-like columns go through getString.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorDatabaseOptimization implements RowMapper<rowDatabaseOptimization> {

	@Override
	public rowDatabaseOptimization mapRow(ResultSet resultSet, int i) throws SQLException {

		rowDatabaseOptimization obj =new rowDatabaseOptimization();
		
		obj.setId(resultSet.getInt("id"));
		obj.setDatabase(resultSet.getString("database"));
		obj.setSchema(resultSet.getString("schema"));
		obj.setTablename(resultSet.getString("tablename"));
		// A NULL defaultdays, noofdays or range bound reads as 0 through getInt. In that case 0
		// can't be told apart from a stored zero.
		obj.setDefaultdays(resultSet.getInt("defaultdays"));
		obj.setNoofdays(resultSet.getInt("noofdays"));
		obj.setRangefrom(resultSet.getInt("rangefrom"));
		obj.setRangeto(resultSet.getInt("rangeto"));
		obj.setKeyfield(resultSet.getString("keyfield"));
		obj.setStatus(resultSet.getString("status"));
		obj.setErrormessage(resultSet.getString("errormessage"));
		obj.setRecorddeletedcount(resultSet.getInt("recorddeletedcount"));
		// executedon and recorddeleteddate are taken as strings, so their format is whatever the
		// driver produces for the column type.
		obj.setExecutedon(resultSet.getString("executedon"));
		obj.setRecorddeleteddate(resultSet.getString("recorddeleteddate"));
		
		return obj;
		

	}

}
