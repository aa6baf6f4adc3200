/*
 * Maps each aggregated row to a rowagentrealtime with an autoattendantno, the offered, answered
 * and abandoned counts, two missed-call counts and two call type strings.
 */
package com.welrozo.web.app.acd;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorivrsummary implements RowMapper<rowagentrealtime> {

    @Override
    public rowagentrealtime mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowagentrealtime row = new rowagentrealtime();

        row.setAutoattendantno(rs.getString("autoattendantno"));
        // Counts use getLong, so a SQL NULL reads as 0. The two missed-call counts come from
        // separate _lt_20sec and _gt_20sec columns.
        row.setCallsoffered(rs.getLong("callsoffered"));
        row.setMissedcalls_lt_20sec(rs.getLong("missedcalls_lt_20sec"));
        row.setMissedcalls_gt_20sec(rs.getLong("missedcalls_gt_20sec"));
        row.setCallsabandoned(rs.getLong("callsabandoned"));
        row.setCallsanswered(rs.getLong("callsanswered"));
        row.setCalltype(rs.getString("calltype"));
        row.setIvrcalltype(rs.getString("ivrcalltype"));

        return row;
    }

}
