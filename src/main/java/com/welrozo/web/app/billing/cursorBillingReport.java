/*
 * Maps one full call-detail row into a rowBillingReport, with the widest column set of the billing
 * mappers here, including duration, feature code, server code, agent and transfer columns. Each
 * value is read as a string by label, so a SQL NULL becomes null. The query must select every
 * label listed, or JDBC raises SQLException for the row.
 */
package com.welrozo.web.app.billing;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorBillingReport implements RowMapper<rowBillingReport> {

    public rowBillingReport mapRow(ResultSet rs, int rowNum) throws SQLException {
        // Every constructor argument is null; the setters below then fill only the fields this
        // report needs, and any other field keeps what the constructor set.
        rowBillingReport rcursor = new rowBillingReport(null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null);

        rcursor.setBillsec(rs.getString("billsec"));
        rcursor.setDuration(rs.getString("duration"));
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
        rcursor.setType(rs.getString("type"));
        // Among the mappers shown, only this one reads cc_agent and the three transfer columns, so
        // a query feeding it must select them even though the others do not.
        rcursor.setCc_agent(rs.getString("cc_agent"));
        rcursor.setTransfertype(rs.getString("transfertype"));
        rcursor.setTransferredby(rs.getString("transferredby"));
        rcursor.setTransferredto(rs.getString("transferredto"));
        rcursor.setOperator_name(rs.getString("operator_name"));
        return rcursor;
    }

}
