/*
 * Builds a rowQueue from the queueid and queuename columns of the current result row; getString
 * leaves SQL NULL values as null.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorQueue implements RowMapper<rowQueue> {
	public rowQueue mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowQueue row = new rowQueue();
		row.setQueueid(rs.getString("queueid"));
		row.setQueuename(rs.getString("queuename"));
		return row;
	}
}
