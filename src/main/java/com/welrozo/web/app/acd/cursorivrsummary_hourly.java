/*
 * Maps the same columns as cursorivrsummary plus start_stamp and end_stamp as text, so each mapped
 * row carries its own time range alongside its counts.
 */
package com.welrozo.web.app.acd;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorivrsummary_hourly implements RowMapper<rowagentrealtime> {

    @Override
    public rowagentrealtime mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowagentrealtime row = new rowagentrealtime();

        row.setStart_stamp(rs.getString("start_stamp"));
        row.setEnd_stamp(rs.getString("end_stamp"));
        row.setAutoattendantno(rs.getString("autoattendantno"));
        // Counts are longs read with getLong, where SQL NULL becomes 0. The stamps and call types
        // stay null when absent.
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
