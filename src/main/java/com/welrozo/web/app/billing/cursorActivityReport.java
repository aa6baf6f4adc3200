/*
 * Copies one result-set row of per-extension call counts into a rowActivityReport for Spring's
 * RowMapper callback, which invokes mapRow once per row; rowNum is not consulted.
 */
package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorActivityReport implements RowMapper<rowActivityReport> {

	public rowActivityReport mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowActivityReport rcursor = new rowActivityReport();
		rcursor.setExtension(rs.getString("extension"));
		rcursor.setCaller_id_name(rs.getString("caller_id_name"));
		// getInt returns 0 for a SQL NULL, so an absent count reads as zero rather than null.
		rcursor.setInbound(rs.getInt("inbound"));
		rcursor.setOutbound(rs.getInt("outbound"));
		rcursor.setMissed(rs.getInt("missed"));
		rcursor.setLastactivity(rs.getString("lastactivity"));
		rcursor.setDepartment(rs.getString("department"));
		rcursor.setFloor(rs.getString("floor"));
		return rcursor;
	}

}
