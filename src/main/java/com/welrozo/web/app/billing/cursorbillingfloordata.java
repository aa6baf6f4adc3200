/*
 * Reads just the floor column of each row into an otherwise default rowBillingReport, for queries
 * that list floors.
 */
package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorbillingfloordata implements RowMapper<rowBillingReport> {

	public rowBillingReport mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowBillingReport rcursor = new rowBillingReport();
		rcursor.setFloor(rs.getString("floor"));
		return rcursor;
	}

}
