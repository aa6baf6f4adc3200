/*
 * Maps one result row, using its id and code columns, to a rowmanufacturer under Spring's
 * RowMapper contract.
 */
package com.welrozo.web.app.nms.settings;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorManufecturer implements RowMapper<rowmanufacturer>{

	@Override
	public rowmanufacturer mapRow(ResultSet rs, int rowNum) throws SQLException {
		// The row number and two nulls go to the constructor, and id and code are then set from
		// the columns.
		rowmanufacturer row = new rowmanufacturer(rowNum, null, null);
		row.setId(rs.getInt("id"));
		row.setCode(rs.getString("code"));
		return row;
	}
}
