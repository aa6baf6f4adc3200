/*
 * Maps each result row to a rowagentrealtime carrying an agent's name, contact, last login IP,
 * machine and shift, status, preferred call type and three int counters. Other fields of the row
 * type stay unset.
 */
package com.welrozo.web.app.acd;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorAgentRealTime implements RowMapper<rowagentrealtime> {

    @Override
    public rowagentrealtime mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowagentrealtime row = new rowagentrealtime();

        row.setAgentname(rs.getString("agentname"));
        row.setName(rs.getString("name"));
        row.setContact(rs.getString("contact"));
        row.setAgentlastlogginedip(rs.getString("agentlastlogginedip"));
        row.setAgentlastlogginedmachine(rs.getString("agentlastlogginedmachine"));
        row.setAgentlastlogginedshift(rs.getString("agentlastlogginedshift"));
        row.setStatus(rs.getString("status"));
        // getInt returns 0 for SQL NULL, so onring, ontalk and onhold read as 0 whenever the query
        // yields no value.
        row.setOnring(rs.getInt("onring"));
        row.setOntalk(rs.getInt("ontalk"));
        row.setOnhold(rs.getInt("onhold"));
        row.setPreferredcalltype(rs.getString("preferredcalltype"));

        return row;
    }
}
