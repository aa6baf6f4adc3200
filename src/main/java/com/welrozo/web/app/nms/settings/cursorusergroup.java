/*
 * Turns each active user group row into a rowusergroup with code, description and username;
 * getusergroup's query sends username as an empty string, so that field is blank there.
 */
package com.welrozo.web.app.nms.settings;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorusergroup implements RowMapper<rowusergroup> {

    @Override
    public rowusergroup mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowusergroup row=new rowusergroup();
        row.setCode(rs.getString("code"));
        row.setDescription(rs.getString("description"));
        row.setUsername(rs.getString("username"));
        return row;
    }
    
}
