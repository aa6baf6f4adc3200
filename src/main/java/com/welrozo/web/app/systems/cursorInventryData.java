/*
 * Maps one inventory row to a rowInventryData holding only its IP address and MAC address, both
 * read as strings.
 */
package com.welrozo.web.app.systems;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorInventryData implements RowMapper<rowInventryData> {

	@Override
	public rowInventryData mapRow(ResultSet resultSet, int i) throws SQLException {

		rowInventryData obj =new rowInventryData();
		
		obj.setIpaddress(resultSet.getString("ipaddress"));
		obj.setMacaddress(resultSet.getString("macaddress"));
		
		return obj;
		

	}

}
