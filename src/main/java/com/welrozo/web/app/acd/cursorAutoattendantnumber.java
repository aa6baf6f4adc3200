/*
 * Maps each result row to a rowagentrealtime holding only an extension and its name as strings.
 * Every other field stays at its default.
 */
package com.welrozo.web.app.acd;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorAutoattendantnumber implements RowMapper<rowagentrealtime> {

    @Override
    public rowagentrealtime mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowagentrealtime row = new rowagentrealtime();

        row.setExtension(rs.getString("extension"));
        row.setExtensionname(rs.getString("extensionname"));

        return row;
    }
}
