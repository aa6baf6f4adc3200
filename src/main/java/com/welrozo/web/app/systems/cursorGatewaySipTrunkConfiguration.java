/*
 * Maps one SIP trunk configuration row to a rowGatewaySipTrunkConfiguration, reading its id,
 * profile and the path of its XML file by column label.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorGatewaySipTrunkConfiguration implements RowMapper<rowGatewaySipTrunkConfiguration> {

	@Override
	public rowGatewaySipTrunkConfiguration mapRow(ResultSet resultSet, int i) throws SQLException {

		rowGatewaySipTrunkConfiguration obj =new rowGatewaySipTrunkConfiguration();
		
		obj.setId(resultSet.getInt("id"));
		obj.setProfile(resultSet.getString("profile"));
		obj.setXmlfilepath(resultSet.getString("xmlfilepath"));

		return obj;


	}

}
