/*
 * Maps each aggregated row to a rowagentrealtime with an acdno, its name and six call counts. Each
 * count is read with getLong, so a SQL NULL becomes 0.
 */
package com.welrozo.web.app.acd;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursoracdsummary implements RowMapper<rowagentrealtime> {

    @Override
    public rowagentrealtime mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowagentrealtime row = new rowagentrealtime();

        row.setAcdno(rs.getString("acdno"));
        row.setAcdname(rs.getString("acdname"));
        row.setCallsoffered(rs.getLong("callsoffered"));
        row.setCallsanswered(rs.getLong("callsanswered"));
        row.setCallsabandoned(rs.getLong("callsabandoned"));
        row.setCallsabandoned_lt_threshold(rs.getLong("callsabandoned_lt_threshold"));
        row.setCallsabandoned_gt_threshold(rs.getLong("callsabandoned_gt_threshold"));
        // The column label has an underscore before onagent, but the setter name has none. The
        // query must still alias the column as callsabandoned_onagent.
        row.setCallsabandonedonagent(rs.getLong("callsabandoned_onagent"));
        return row;
    }

}
