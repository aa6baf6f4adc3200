package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Reads one destination of the frequent-call report: its calls, pulses and cost, as strings.
 */
public class cursorbillingfrequentcallreport implements RowMapper<rowBillingReport> {

	public rowBillingReport mapRow(ResultSet rs, int rowNum) throws SQLException {
		rowBillingReport rcursor = new rowBillingReport();
		rcursor.setDestination_number(rs.getString("destination_number"));
		// Counts and cost are read with getString, so the database's own number formatting is kept
		// and NULL stays null rather than 0.
		rcursor.setTotal_call(rs.getString("total_call"));
		rcursor.setPulse(rs.getString("pulse"));
		rcursor.setCall_cost(rs.getString("call_cost"));
		return rcursor;
	}

}
