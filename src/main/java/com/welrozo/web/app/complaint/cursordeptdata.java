/*
 * RowMapper that builds a rowdeptheadtagging from a row carrying id, user id, department name and
 * id, and description.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursordeptdata implements RowMapper<rowdeptheadtagging>{
@Override
  public rowdeptheadtagging mapRow(ResultSet rs, int i) throws SQLException {
        rowdeptheadtagging row	=	new rowdeptheadtagging();
        row.setId(rs.getInt("id"));
        row.setUserid(rs.getString("userid"));
     
        row.setDeptname(rs.getString("deptname"));
        // getInt maps a NULL deptid to 0.
        row.setDeptid(rs.getInt("deptid"));
        row.setDescription(rs.getString("description"));
        return row;
    }
    
}
