/*
 * Reports post-call feedback ratings from pbx.v_cdr rows tagged feedbackresponse within a time
 * window. The totals query counts responses and adds up each rating from 1 to 9 through 0/1 CASE
 * columns; the detail query lists the individual calls that gave one rating. Both bind the date
 * strings as Types.OTHER, so the database converts them to the start_stamp type.
 */
package com.welrozo.web.app.callcenter;

import java.sql.Types;
import java.util.List;

public class daofeedbackreport {

    callcenterDatabaseUtilities db = new callcenterDatabaseUtilities();

    /**
     * Returns one row. For example, pins 5, 5 and 2 give totalfeedback 3, Rating_5 2 and Rating_2
     * 1. A pin outside 1 to 9 counts toward totalfeedback only. BETWEEN includes both ends, and
     * with no matching rows totalfeedback is 0 while each SUM is null.
     */
    public List<rowfeedbackreport> getfeedbackreport(String fromdate, String todate) {
        String sql = "";
        sql  = "select count(*) totalfeedback,sum(Rating_1) Rating_1,sum(Rating_2) Rating_2,sum(Rating_3) Rating_3,sum(Rating_4) Rating_4,"
                + "sum(Rating_5) Rating_5,sum(Rating_6) Rating_6,sum(Rating_7) Rating_7,sum(Rating_8) Rating_8,sum(Rating_9) Rating_9 "
                + "From(Select a.start_stamp,a.caller_id_number caller,"
                + " a.cc_agent agent,a.agenname agentname,a.extension agentextension,a.destination_number feedbacknumber,a.pin_number,"
                + "case when coalesce(a.pin_number,'') = '1' Then 1 else 0 end Rating_1,"
                + "case when coalesce(a.pin_number,'') = '2' Then 1 else 0 end Rating_2,"
                + "case when coalesce(a.pin_number,'') = '3' Then 1 else 0 end Rating_3,"
                + "case when coalesce(a.pin_number,'') = '4' Then 1 else 0 end Rating_4,"
                + "case when coalesce(a.pin_number,'') = '5' Then 1 else 0 end Rating_5,"
                + "case when coalesce(a.pin_number,'') = '6' Then 1 else 0 end Rating_6,"
                + "case when coalesce(a.pin_number,'') = '7' Then 1 else 0 end Rating_7,"
                + "case when coalesce(a.pin_number,'') = '8' Then 1 else 0 end Rating_8,"
                + "case when coalesce(a.pin_number,'') = '9' Then 1 else 0 end Rating_9 "
                + "From pbx.v_cdr a Where coalesce(a.coral_app,'') = 'feedbackresponse'  and "
                + "coalesce(a.pin_number,'') <> '' and a.start_stamp BETWEEN ? AND ?)a";
        List<rowfeedbackreport> returnValue = db.getCallcenterJdbcTemplate().query(sql,
                new Object[]{fromdate, todate},
                new int[]{Types.OTHER, Types.OTHER},
                new cursorfeedbackreport());
        return returnValue;
    }
    
        /**
         * Unlike the totals, this also requires cc_side = 'member', so the detail rows for a
         * rating can be fewer than its total. The pin is compared as text through String.valueOf,
         * so a null pin becomes "null" and matches nothing. Only the call columns are selected,
         * and the rows are mapped by cursorsratings.
         */
        public List<rowfeedbackreport> getratingsdetail(Integer pin_number,String fromdate, String todate) {
        String sql = "";
        sql  = "select a.start_stamp,caller, "
                + "agent,agentname,agentextension From(Select a.start_stamp,a.caller_id_number caller,"
                + "a.cc_agent agent,a.agenname agentname,a.extension agentextension,a.destination_number feedbacknumber,a.pin_number,"
                + "case when coalesce(a.pin_number,'') = '1' Then 1 else 0 end Rating_1,"
                + "case when coalesce(a.pin_number,'') = '2' Then 1 else 0 end Rating_2,"
                + "case when coalesce(a.pin_number,'') = '3' Then 1 else 0 end Rating_3,"
                + "case when coalesce(a.pin_number,'') = '4' Then 1 else 0 end Rating_4,"
                + "case when coalesce(a.pin_number,'') = '5' Then 1 else 0 end Rating_5,"
                + "case when coalesce(a.pin_number,'') = '6' Then 1 else 0 end Rating_6,"
                + "case when coalesce(a.pin_number,'') = '7' Then 1 else 0 end Rating_7,"
                + "case when coalesce(a.pin_number,'') = '8' Then 1 else 0 end Rating_8,"
                + "case when coalesce(a.pin_number,'') = '9' Then 1 else 0 end Rating_9 "
                + "From pbx.v_cdr a Where coalesce(a.coral_app,'') = 'feedbackresponse' and "
                + "coalesce(a.cc_side,'') = 'member' and "
                + "coalesce(a.pin_number,'') <> '' and a.start_stamp BETWEEN ? AND ?)a "
                + "where coalesce(a.pin_number,'') = ?";
        List<rowfeedbackreport> returnValue = db.getCallcenterJdbcTemplate().query(sql,
                new Object[]{fromdate, todate, String.valueOf(pin_number)},
                new int[]{Types.OTHER, Types.OTHER, Types.VARCHAR},
                new cursorsratings());
        return returnValue;
    }

}
