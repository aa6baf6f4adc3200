/*
 * Maps one row of a custom billing query into a rowBillingReport, reading timestamps, numbers,
 * status, cost, gateway, feature code, server code, operator and type columns as strings. It
 * matches cursorBillingReport except that duration, cc_agent and the transfer columns are not
 * read, so a query without them still maps.
 */
package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorCustomBillingReport implements RowMapper<rowBillingReport> {

    public rowBillingReport mapRow(ResultSet rs, int rowNum) throws SQLException {
        // Starting from an all-null constructor means a field not set below, such as duration,
        // keeps the constructor's value from those nulls.
        rowBillingReport rcursor = new rowBillingReport(null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null);

        rcursor.setBillsec(rs.getString("billsec"));
        rcursor.setEnd_stamp(rs.getString("end_stamp"));
        rcursor.setAnswer_stamp(rs.getString("answer_stamp"));
        rcursor.setStart_stamp(rs.getString("start_stamp"));
        rcursor.setDestination_number(rs.getString("destination_number"));
        rcursor.setDirection(rs.getString("direction"));
        rcursor.setDid_number(rs.getString("did_number"));
        rcursor.setCaller_id_number(rs.getString("caller_id_number"));
        rcursor.setDod_number(rs.getString("dod_number"));
        rcursor.setCaller_id_name(rs.getString("caller_id_name"));
        rcursor.setStatus(rs.getString("status"));
        rcursor.setCall_type(rs.getString("call_type"));
        rcursor.setPulse(rs.getString("pulse"));
        rcursor.setCall_cost(rs.getString("call_cost"));
        rcursor.setCoral_gateway(rs.getString("coral_gateway"));
        rcursor.setInitial_dest(rs.getString("initial_dest"));
        rcursor.setCoral_gatewayname(rs.getString("coral_gatewayname"));
        rcursor.setFeaturecodename(rs.getString("featurecodename"));
        rcursor.setCoral_rlucode(rs.getString("coral_rlucode"));
        rcursor.setServercode(rs.getString("servercode"));
        rcursor.setOperator_a(rs.getString("operator_a"));
        rcursor.setOperator_name(rs.getString("operator_name"));
        // A SQL NULL in any column yields a null field, not an exception; only a column label
        // missing from the result raises SQLException.
        rcursor.setType(rs.getString("type"));
        return rcursor;
    }

}
