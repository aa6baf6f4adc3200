/*
 * Turns each result row's datname column into a rowDatabase, so the query must return a column
 * with that name.
 */
package com.welrozo.web.app.nms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorDatabase implements RowMapper<rowDatabase> {

    @Override
    public rowDatabase mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowDatabase row = new rowDatabase();

        row.setDatname(rs.getString("datname"));

        return row;
    }

}
