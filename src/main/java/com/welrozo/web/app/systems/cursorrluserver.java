/*
 * Maps one server-status row to a fully populated rowrluserver. It reads the status-change time,
 * the real and virtual IPs, the code, the MAC and location, and the status values.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorrluserver implements RowMapper<rowrluserver> {

	@Override
	public rowrluserver mapRow(ResultSet resultSet, int i) throws SQLException {

		rowrluserver obj =new rowrluserver();
		obj.setRlustatuschangedat(resultSet.getString("rlustatuschangedat"));
		obj.setIpaddress(resultSet.getString("ipaddress"));
		obj.setVirtualip(resultSet.getString("virtualip"));
		obj.setRlucode(resultSet.getString("rlucode"));
		obj.setCurrentstatus(resultSet.getString("currentstatus"));
		// rlustatus and ctrlwithcurrentserver use getBoolean, so a SQL NULL in either column
		// becomes false.
		obj.setRlustatus(resultSet.getBoolean("rlustatus"));
		obj.setMacid(resultSet.getString("macid"));
		obj.setLocation(resultSet.getString("location"));
		obj.setStatus(resultSet.getString("status"));
		obj.setCtrlwithcurrentserver(resultSet.getBoolean("ctrlwithcurrentserver"));

		return obj;
		

	}

}
