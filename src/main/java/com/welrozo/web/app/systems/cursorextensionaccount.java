/*
 * Maps one extension-account row to a rowextensionaccount. The fields are the extension, the
 * device MAC and IP, a key, three generic parameters, the SIP password and the SIP server.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorextensionaccount implements RowMapper<rowextensionaccount> {

	@Override
	public rowextensionaccount mapRow(ResultSet resultSet, int i) throws SQLException {

		rowextensionaccount obj =new rowextensionaccount();
		
		obj.setExtension(resultSet.getString("extension"));
		obj.setMacid(resultSet.getString("macid"));
		obj.setIp(resultSet.getString("ip"));
		obj.setKey(resultSet.getString("key"));
		// param1 through param3 are copied as raw strings, and their meaning depends on the key of
		// the same row.
		obj.setParam1(resultSet.getString("param1"));
		obj.setParam2(resultSet.getString("param2"));
		obj.setParam3(resultSet.getString("param3"));
		obj.setPassword(resultSet.getString("password"));
		obj.setSipserver(resultSet.getString("sipserver"));
		
		return obj;
		

	}

}
