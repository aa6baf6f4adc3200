/*
 * RowMapper that keeps only a node's IP and its isprimary text in a new rownodeconfig.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursornodeip implements RowMapper <rownodeconfig>{

	@Override
	public rownodeconfig mapRow(ResultSet rs, int i) throws SQLException {
		rownodeconfig row	=	new rownodeconfig();
		row.setNodeip(rs.getString("nodeip"));
		row.setIsprimary(rs.getString("isprimary"));
		return row;
	}

}
