/*
 * Turns one query row with leadid and leadname columns into a rowLead, once per row as Spring's
 * JdbcTemplate walks the result.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorLead implements RowMapper<rowLead> {
	public rowLead mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowLead row = new rowLead();
		row.setLeadid(rs.getString("leadid"));
		row.setLeadname(rs.getString("leadname"));
		return row;
	}
}
