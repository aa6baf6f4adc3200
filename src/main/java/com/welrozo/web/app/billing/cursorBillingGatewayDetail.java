/*
 * Turns one call-record row from a gateway detail query into a rowBillingReport, reading each
 * column by label as a string. Every label read below must be in the query's select list, because
 * JDBC throws SQLException for an unknown column label and the whole query then fails.
 */
package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorBillingGatewayDetail implements RowMapper<rowBillingReport> {

    public rowBillingReport mapRow(ResultSet rs, int rowNum) throws SQLException {
        // The constructor gets only nulls, and only the fields set below are filled from the row;
        // unlike cursorBillingReport, no duration, featurecodename, servercode, type or transfer
        // columns are read.
        rowBillingReport rcursor = new rowBillingReport(null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null);

        // Numeric-looking columns such as billsec and call_cost are read with getString, so a SQL
        // NULL arrives as null and number formatting is left to the driver.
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
        rcursor.setCoral_rlucode(rs.getString("coral_rlucode"));
        rcursor.setOperator_a(rs.getString("operator_a"));
        rcursor.setOperator_name(rs.getString("operator_name"));
        return rcursor;
    }
}
