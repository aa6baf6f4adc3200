/*
 * Maps each row of a gateway lookup into a rowgateway holding only the gwcode and gwname strings,
 * one object per row.
 */
package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorinboundgateway implements RowMapper<rowgateway> {
	public rowgateway mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowgateway rcursor = new rowgateway();
		rcursor.setGwcode(rs.getString("gwcode"));
		rcursor.setGwname(rs.getString("gwname"));
		return rcursor;
	}
}
