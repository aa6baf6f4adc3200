/*
 * Maps each user row from getuser into a rowusers with username, description, contact number, the
 * raw usergroup text and email; the emailid column is stored through setEmail_id.
 */
package com.welrozo.web.app.nms.settings;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorusers implements RowMapper<rowusers> {


    @Override
    public rowusers mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowusers row=new rowusers();
        row.setUsername(rs.getString("username"));
        row.setDescription(rs.getString("description"));
        row.setContactno(rs.getString("contactno"));
        row.setUsergroup(rs.getString("usergroup"));
        row.setEmail_id(rs.getString("emailid"));
        return row;
    }
    
}
