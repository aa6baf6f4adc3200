/*
 * Maps each result row to a rowagentrealtime with one call's acdno and acdname, caller number,
 * timestamps, duration, talk time, agent extension and name, and status. All values are read as
 * strings.
 */
package com.welrozo.web.app.acd;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursoracddetail implements RowMapper<rowagentrealtime> {

    @Override
    public rowagentrealtime mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowagentrealtime row = new rowagentrealtime();

        row.setAcdno(rs.getString("acdno"));
        row.setAcdname(rs.getString("acdname"));
        // The coral_call_type column is stored in the calltype field, which other mappers fill
        // from a plain calltype column.
        row.setCalltype(rs.getString("coral_call_type"));
        row.setCaller_id_number(rs.getString("caller_id_number"));
        row.setStart_stamp(rs.getString("start_stamp"));
        row.setEnd_stamp(rs.getString("end_stamp"));
        row.setDuration(rs.getString("duration"));
        row.setTalktime(rs.getString("talktime"));
        row.setAgentextension(rs.getString("agentextension"));
        row.setAgentname(rs.getString("agentname"));
        row.setStatus(rs.getString("status"));

        return row;
    }

}
