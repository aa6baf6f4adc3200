/*
 * Maps each result row to a rowQueueLead, copying queueid, queuename, id and flag as text; a query
 * lacking any of these four column labels makes getString throw SQLException.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorQueueLead implements RowMapper<rowQueueLead> {
	public rowQueueLead mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowQueueLead row = new rowQueueLead();
		row.setQueueid(rs.getString("queueid"));
		row.setQueuename(rs.getString("queuename"));
		row.setId(rs.getString("id"));
		row.setFlag(rs.getString("flag"));
		return row;
	}
}
