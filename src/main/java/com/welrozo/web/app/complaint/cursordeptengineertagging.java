/*
 * RowMapper that copies only the complainttype column into a new rowdeptengineertagging.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursordeptengineertagging implements RowMapper<rowdeptengineertagging> {

    @Override
    public rowdeptengineertagging mapRow(ResultSet rs, int i) throws SQLException {
         rowdeptengineertagging row	=	new rowdeptengineertagging();
         row.setComplainttype(rs.getString("complainttype"));
         return row;
    }
    
}
