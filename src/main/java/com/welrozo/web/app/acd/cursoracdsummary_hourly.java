/*
 * Maps the same acdno, name and six counts as cursoracdsummary, and adds start_stamp and end_stamp
 * as text. Each mapped row therefore carries its own time range beside its counts.
 */
package com.welrozo.web.app.acd;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursoracdsummary_hourly implements RowMapper<rowagentrealtime> {

    @Override
    public rowagentrealtime mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowagentrealtime row = new rowagentrealtime();

        row.setStart_stamp(rs.getString("start_stamp"));
        row.setEnd_stamp(rs.getString("end_stamp"));
        row.setAcdno(rs.getString("acdno"));
        row.setAcdname(rs.getString("acdname"));
        row.setCallsoffered(rs.getLong("callsoffered"));
        row.setCallsanswered(rs.getLong("callsanswered"));
        row.setCallsabandoned(rs.getLong("callsabandoned"));
        row.setCallsabandoned_lt_threshold(rs.getLong("callsabandoned_lt_threshold"));
        row.setCallsabandoned_gt_threshold(rs.getLong("callsabandoned_gt_threshold"));
        // The label callsabandoned_onagent goes into the setter without the underscore, as in
        // cursoracdsummary. All counts follow the getLong rule that SQL NULL gives 0.
        row.setCallsabandonedonagent(rs.getLong("callsabandoned_onagent"));
        return row;
    }

}
