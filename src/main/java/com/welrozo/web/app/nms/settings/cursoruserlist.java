/*
 * Maps rows to the complaint package's rowuserlist, reading id and description as text; the
 * user-list queries alias username as id and build description as "description (username)".
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.web.app.complaint.rowuserlist;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursoruserlist implements RowMapper<rowuserlist> {

    @Override
    public rowuserlist mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowuserlist row=new rowuserlist();
        row.setId(rs.getString("id"));
        row.setDescription(rs.getString("description"));
        return row;
    }
    
}
