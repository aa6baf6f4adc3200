/*
 * RowMapper that copies only the complainttype column into a new rowdeptheadtagging.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursordeptheadtagging implements RowMapper<rowdeptheadtagging> {

    @Override
    public rowdeptheadtagging mapRow(ResultSet rs, int i) throws SQLException {
         rowdeptheadtagging row	=	new rowdeptheadtagging();
         row.setComplainttype(rs.getString("complainttype"));
         return row;
    }
    
}
