/*
 * Maps one outage or syslog report row to a rowSysLogReport. It combines the category, the node
 * and the service, each as an id and a name, with IP, outage and message text.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorsyslogreport implements RowMapper<rowSysLogReport> {

	@Override
	public rowSysLogReport mapRow(ResultSet resultSet, int i) throws SQLException {

		rowSysLogReport obj =new rowSysLogReport();
		obj.setCategoryid(resultSet.getInt("categoryid"));
		obj.setCategoryname(resultSet.getString("categoryname"));
		obj.setNodeid(resultSet.getInt("nodeid"));
		obj.setNodelabel(resultSet.getString("nodelabel"));
		obj.setServiceid(resultSet.getInt("serviceid"));
		obj.setServicename(resultSet.getString("servicename"));
		obj.setIpaddr(resultSet.getString("ipaddr"));
		obj.setIflostservice(resultSet.getString("iflostservice"));
		obj.setOutageid(resultSet.getString("outageid"));
		obj.setMessage(resultSet.getString("message"));
		obj.setDowntime(resultSet.getString("downtime"));
		// priority comes through getInt, so a NULL priority reads as 0. The ids above are read the
		// same way and become 0 when NULL.
		obj.setPriority(resultSet.getInt("priority"));

		return obj;
		

	}

}
