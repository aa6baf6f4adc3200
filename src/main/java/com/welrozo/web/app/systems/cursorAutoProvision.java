/*
 * Builds one rowAutoProvision from the current row of a provisioning query, reading each column by
 * its label. The query must return all eleven labels read here.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorAutoProvision implements RowMapper<rowAutoProvision> {

	@Override
	public rowAutoProvision mapRow(ResultSet resultSet, int i) throws SQLException {

		rowAutoProvision obj =new rowAutoProvision();
		
		obj.setId(resultSet.getInt("id"));
		obj.setMacid(resultSet.getString("macid"));
		obj.setIp(resultSet.getString("ip"));
		obj.setExtension(resultSet.getString("extension"));
		// A NULL modeldetailid, manufacturerid or sipport comes back from getInt as 0, so 0 here
		// can also mean the column was empty.
		obj.setModeldetailid(resultSet.getInt("modeldetailid"));
		obj.setManufacturerid(resultSet.getInt("manufacturerid"));
		obj.setManufacturercode(resultSet.getString("manufacturercode"));
		obj.setModelcode(resultSet.getString("modelcode"));
		obj.setSipport(resultSet.getInt("sipport"));
		obj.setSipserver(resultSet.getString("sipserver"));
		obj.setCreatedby(resultSet.getString("createdby"));

		
		return obj;
		

	}

}
