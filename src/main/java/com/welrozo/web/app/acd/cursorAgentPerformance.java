/*
 * Maps each result row to a rowagentrealtime with per-agent call counts and time totals. Counts
 * are read with getLong, while times and timestamps are read with getString, so they keep whatever
 * text form the query produces.
 */
package com.welrozo.web.app.acd;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorAgentPerformance implements RowMapper<rowagentrealtime> {

    @Override
    public rowagentrealtime mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowagentrealtime row = new rowagentrealtime();

        row.setAgentid(rs.getString("agentid"));
        row.setAgentname(rs.getString("agentname"));
        row.setAgentextension(rs.getString("agentextension"));
        // getLong returns 0 for SQL NULL, so a null count and a real zero look the same once
        // mapped.
        row.setCallsoffered(rs.getLong("callsoffered"));
        row.setCallsabandoned(rs.getLong("callsabandoned"));
        row.setCallsabandoned_lt_threshold(rs.getLong("callsabandoned_lt_threshold"));
        row.setCallsabandoned_gt_threshold(rs.getLong("callsabandoned_gt_threshold"));
        row.setCallsanswered(rs.getLong("callsanswered"));
        // Durations are copied as text with no parsing. Summing or comparing them needs conversion
        // by the caller.
        row.setTotaltalktime(rs.getString("totaltalktime"));
        row.setTotalringtime(rs.getString("totalringtime"));
        row.setAvgtalktime(rs.getString("avgtalktime"));
        row.setAvgringtime(rs.getString("avgringtime"));
        row.setLogindatetime(rs.getString("logindatetime"));
        row.setLogoutdatetime(rs.getString("logoutdatetime"));
        row.setTotallogintime(rs.getString("totallogintime"));
        row.setTotalbusytime(rs.getString("totalbusytime"));
        row.setTotalbreaktime(rs.getString("totalbreaktime"));
        row.setTotalloggedouttime(rs.getString("totalloggedouttime"));
        // The six ans_ and abd_ counts are longs as well, following the same rule that a NULL
        // reads as 0.
        row.setAns_at(rs.getLong("ans_at"));
        row.setAns_as(rs.getLong("ans_as"));
        row.setAns_other(rs.getLong("ans_other"));
        row.setAbd_at(rs.getLong("abd_at"));
        row.setAbd_as(rs.getLong("abd_as"));
        row.setAbd_other(rs.getLong("abd_other"));

        return row;
    }
}
