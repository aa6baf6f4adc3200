/*
 * Maps a result row to a rowModeldetail by copying the id, modelcode and manufacturerid columns;
 * getInt yields 0 for a NULL id or manufacturerid.
 */
package com.welrozo.web.app.nms.settings;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorModeldetail implements RowMapper<rowModeldetail>{

	@Override
	public rowModeldetail mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowModeldetail row = new rowModeldetail();
		row.setId(rs.getInt("id"));
		row.setModelcode(rs.getString("modelcode"));
		row.setManufacturerid(rs.getInt("manufacturerid"));
		return row;
	}
}
