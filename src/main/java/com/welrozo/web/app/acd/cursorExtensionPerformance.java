/*
 * Maps each result row to a rowagentrealtime with per-extension counts of internal and external
 * calls received, answered, abandoned and dialed. Each count is read with getLong, so a SQL NULL
 * becomes 0.
 */
package com.welrozo.web.app.acd;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorExtensionPerformance implements RowMapper<rowagentrealtime> {

    @Override
    public rowagentrealtime mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowagentrealtime row = new rowagentrealtime();

        row.setExtension(rs.getString("extension"));
        row.setInternal_received(rs.getLong("internal_received"));
        row.setInternal_received_ans(rs.getLong("internal_received_ans"));
        row.setInternal_received_abnd(rs.getLong("internal_received_abnd"));
        row.setInternal_dialed(rs.getLong("internal_dialed"));
        // These labels start with a capital E. JDBC column label lookup ignores case, so they
        // still match lowercase aliases.
        row.setExternal_received(rs.getLong("External_received"));
        row.setExternal_received_ans(rs.getLong("External_received_ans"));
        row.setExternal_received_abnd(rs.getLong("External_received_abnd"));
        row.setExternal_dialed(rs.getLong("External_dialed"));

        return row;
    }

}
