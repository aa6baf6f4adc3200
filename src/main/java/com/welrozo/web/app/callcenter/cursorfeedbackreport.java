/*
 * Reads one aggregate feedback row into a rowfeedbackreport: a total and one count for each rating
 * from 1 to 9.
 */
package com.welrozo.web.app.callcenter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorfeedbackreport implements RowMapper<rowfeedbackreport> {
	public rowfeedbackreport mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowfeedbackreport row = new rowfeedbackreport();
		row.setTotalfeedback(rs.getInt("totalfeedback"));
		// A NULL count comes back from getInt as 0, so a rating nobody gave reads as 0 rather than
		// null.
		row.setRating_1(rs.getInt("rating_1"));
		row.setRating_2(rs.getInt("rating_2"));
		row.setRating_3(rs.getInt("rating_3"));
		row.setRating_4(rs.getInt("rating_4"));
		row.setRating_5(rs.getInt("rating_5"));
		row.setRating_6(rs.getInt("rating_6"));
		row.setRating_7(rs.getInt("rating_7"));
		row.setRating_8(rs.getInt("rating_8"));
		row.setRating_9(rs.getInt("rating_9"));
		return row;
	}
}
