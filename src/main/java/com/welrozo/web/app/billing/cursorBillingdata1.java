package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Reads one extension and its name for the extension lists.
 */
public class cursorBillingdata1 implements RowMapper<rowBillingReport> {

	public rowBillingReport mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowBillingReport rcursor = new rowBillingReport();
		rcursor.setExtension(rs.getString("extension"));
		// The name column goes into caller_id_name. All other fields of the row stay at their
		// defaults.
		rcursor.setCaller_id_name(rs.getString("name"));
		return rcursor;
	}

}
