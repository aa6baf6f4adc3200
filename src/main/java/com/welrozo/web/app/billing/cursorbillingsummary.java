/*
 * Maps one summary row into a rowBillingReport holding caller_id_number alongside answered,
 * unanswered and total call counts, isd/std/local counts, pulse and call cost, all as strings.
 */
package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorbillingsummary implements RowMapper<rowBillingReport> {

    public rowBillingReport mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowBillingReport rcursor = new rowBillingReport(null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null);
        // Like cursorbillinggatewaysummreport it reads the call totals, but it takes
        // caller_id_number in place of the gateway code and name, so the query must select that
        // column.
        rcursor.setAnswered_call(rs.getString("answered_call"));
        rcursor.setUnanswered_call(rs.getString("unanswered_call"));
        rcursor.setTotal_call(rs.getString("total_call"));
        rcursor.setCaller_id_number(rs.getString("caller_id_number"));
        rcursor.setIsd(rs.getString("isd"));
        rcursor.setStd(rs.getString("std"));
        rcursor.setLocal(rs.getString("local"));
        rcursor.setPulse(rs.getString("pulse"));
        rcursor.setCall_cost(rs.getString("call_cost"));
        return rcursor;
    }

}
