/*
 * Maps each call-detail row to a rowagentrealtime, placing some columns into fields whose names
 * differ from their labels. All values are read as strings.
 */
package com.welrozo.web.app.acd;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorExtensionPerformanceDetail implements RowMapper<rowagentrealtime> {

    @Override
    public rowagentrealtime mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowagentrealtime row = new rowagentrealtime();

        row.setCalltype(rs.getString("calltype"));
        // Four columns land in fields with other names: direction goes into ivrcalltype, number
        // into caller_id_number, billsec into talktime and callstatus into status. Readers must
        // look for the values there.
        row.setIvrcalltype(rs.getString("direction"));
        row.setExtension(rs.getString("extension"));
        row.setCaller_id_number(rs.getString("number"));
        row.setStart_stamp(rs.getString("start_stamp"));
        row.setAnswer_stamp(rs.getString("answer_stamp"));
        row.setEnd_stamp(rs.getString("end_stamp"));
        row.setDuration(rs.getString("duration"));
        row.setTalktime(rs.getString("billsec"));
        row.setStatus(rs.getString("callstatus"));

        return row;
    }
}
