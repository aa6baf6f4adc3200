/*
 * Maps each result row to a rowagentrealtime, filling seven agent, log date, log time, status and
 * IP fields by column label. Every other field of that shared row type keeps its default.
 */
package com.welrozo.web.app.acd;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorAgentLoginLogout implements RowMapper<rowagentrealtime> {

    @Override
    public rowagentrealtime mapRow(ResultSet rs, int rowNum) throws SQLException {
        // All seven labels must be present in the query, or getString throws SQLException.
        rowagentrealtime row = new rowagentrealtime();

        row.setAgentid(rs.getString("agentid"));
        row.setAgentname(rs.getString("agentname"));
        row.setAgentextension(rs.getString("agentextension"));
        row.setLogdate(rs.getString("logdate"));
        row.setStatus(rs.getString("status"));
        row.setLogtime(rs.getString("logtime"));
        row.setAgentlastlogginedip(rs.getString("agentlastlogginedip"));

        return row;
    }
}
