/*
 * Reuses rowCDR to carry a remark attached to a call record. It sets only the author, cdrid, text,
 * creation time and id.
 */
package com.welrozo.web.app.calls;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorremarks implements RowMapper<rowCDR> {

	@Override
	public rowCDR mapRow(ResultSet rs, int rowNum) throws SQLException {

		// The same thirty-nine null or zero constructor arguments as cursorCDR, and only the five
		// remark fields are filled afterwards.
		rowCDR rcdr = new rowCDR(null, null, null, 0, null, 0, null, null, 0, null, null, null, null, null, null,
				null, null, null, 0, null, null, null, 0, 0, 0, null, 0, null, null, null, 0,
				null, 0, null, 0, 0, null, null, null);

		rcdr.setCreatedby(rs.getString("createdby"));
		rcdr.setCdrid(rs.getInt("cdrid"));
		rcdr.setRemarks(rs.getString("remarks"));
		rcdr.setCreatedon(rs.getString("createdon"));
		rcdr.setId(rs.getInt("id"));
	
		return rcdr;

	}

}
