/*
 * Maps one aggregated per-gateway row into a rowBillingReport: answered, unanswered and total call
 * counts, isd/std/local counts, pulse, call cost, and the gateway code and name. Counts are read
 * with getString, so they stay text and a SQL NULL count becomes null rather than 0.
 */
package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorbillinggatewaysummreport implements RowMapper<rowBillingReport> {

    public rowBillingReport mapRow(ResultSet rs, int rowNum) throws SQLException {
        // This calls a shorter all-null constructor than the detail mappers; only the fields set
        // below carry row data.
        rowBillingReport rcursor = new rowBillingReport(null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null);
        rcursor.setAnswered_call(rs.getString("answered_call"));
        rcursor.setUnanswered_call(rs.getString("unanswered_call"));
        rcursor.setTotal_call(rs.getString("total_call"));
        rcursor.setIsd(rs.getString("isd"));
        rcursor.setStd(rs.getString("std"));
        rcursor.setLocal(rs.getString("local"));
        rcursor.setPulse(rs.getString("pulse"));
        rcursor.setCall_cost(rs.getString("call_cost"));
        rcursor.setCoral_gateway(rs.getString("coral_gateway"));
        rcursor.setCoral_gatewayname(rs.getString("coral_gatewayname"));
        return rcursor;
    }

}
