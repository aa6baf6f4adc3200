/*
 * Maps one gateway SIP trunk row, with id, name, default value, creation time and enable flag, to
 * a rowGatewaySipTrunk.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorGatewaySipTrunk implements RowMapper<rowGatewaySipTrunk> {

	@Override
	public rowGatewaySipTrunk mapRow(ResultSet resultSet, int i) throws SQLException {

		rowGatewaySipTrunk obj =new rowGatewaySipTrunk();
		
		obj.setId(resultSet.getInt("id"));
		obj.setName(resultSet.getString("name"));
		obj.setDefaultvalue(resultSet.getString("defaultvalue"));
		obj.setCreatedon(resultSet.getString("createdon"));
		// getBoolean returns false for a SQL NULL, so an unset isenable is treated as disabled.
		obj.setIsenable(resultSet.getBoolean("isenable"));
		
		return obj;
		

	}

}
