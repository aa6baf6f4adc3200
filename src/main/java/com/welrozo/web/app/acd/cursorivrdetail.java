/*
 * Maps each call-detail row to a rowagentrealtime with an autoattendantno, call type, caller
 * number, timestamps, duration, talk time, oc_group, agent extension and name, status and
 * ivrcalltype.
 */
package com.welrozo.web.app.acd;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorivrdetail implements RowMapper<rowagentrealtime> {

    @Override
    public rowagentrealtime mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowagentrealtime row = new rowagentrealtime();

        // Every column is copied with getString and no conversion. A SQL NULL in any column
        // becomes a null field, not an empty string.
        row.setAutoattendantno(rs.getString("autoattendantno"));
        row.setCalltype(rs.getString("calltype"));
        row.setCaller_id_number(rs.getString("caller_id_number"));
        row.setStart_stamp(rs.getString("start_stamp"));
        row.setEnd_stamp(rs.getString("end_stamp"));
        row.setDuration(rs.getString("duration"));
        row.setTalktime(rs.getString("talktime"));
        row.setOc_group(rs.getString("oc_group"));
        row.setAgentextension(rs.getString("agentextension"));
        row.setAgentname(rs.getString("agentname"));
        row.setStatus(rs.getString("status"));
        row.setIvrcalltype(rs.getString("ivrcalltype"));

        return row;
    }

}
