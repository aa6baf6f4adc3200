/*
 * Maps each pbx.extensions row of the type query, putting extension into accesscode and data into
 * codebluetype; all other fields of the row stay null.
 */
package com.welrozo.app.codeblue;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorCodeblue implements RowMapper<rowCodeblueReports> {

    @Override
    public rowCodeblueReports mapRow(ResultSet rs, int rowNum) throws SQLException {

        rowCodeblueReports row = new rowCodeblueReports();

        row.setAccesscode(rs.getString("extension"));
        row.setCodebluetype(rs.getString("data"));
        return row;
    }

}
