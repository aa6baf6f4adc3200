/*
 * RowMapper that builds a lighter rownodeconfig with the id, node id, IP address, virtual IP and
 * primary flag.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursornodeconfigForWorkers implements RowMapper <rownodeconfig>{

	@Override
	public rownodeconfig mapRow(ResultSet rs, int i) throws SQLException {
		rownodeconfig row	=	new rownodeconfig();
		// The id field is filled from the sno column, not an id column.
		row.setId(rs.getInt("sno"));
        row.setNodeid(rs.getString("nodeid"));
        row.setIpaddress(rs.getString("ipaddress"));
        row.setVertualip(rs.getString("vertualip"));
        // getBoolean maps a NULL isprimary to false, and the value goes to primaryserver rather
        // than the string isprimary field.
        row.setPrimaryserver(rs.getBoolean("isprimary"));
		return row;
	}

}
