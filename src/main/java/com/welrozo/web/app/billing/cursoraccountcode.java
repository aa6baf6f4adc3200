/*
 * Builds a new rowBillingReport per row with only accountcode set; a result without that column
 * label makes mapRow throw SQLException.
 */
package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Reads only accountcode.
 */
public class cursoraccountcode implements RowMapper<rowBillingReport> {

	public rowBillingReport mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowBillingReport rcursor = new rowBillingReport();
		rcursor.setAccountcode(rs.getString("accountcode"));
		return rcursor;
	}

}
