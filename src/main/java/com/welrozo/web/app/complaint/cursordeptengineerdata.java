/*
 * RowMapper that builds a rowdeptengineertagging from id, user id, department name, department id
 * and description.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursordeptengineerdata implements RowMapper<rowdeptengineertagging>{
@Override
  public rowdeptengineertagging mapRow(ResultSet rs, int i) throws SQLException {
        rowdeptengineertagging row	=	new rowdeptengineertagging();
        row.setId(rs.getInt("id"));
        row.setUserid(rs.getString("userid"));
     
        row.setDeptname(rs.getString("deptname"));
        // getInt maps a NULL deptid to 0, so an untagged row cannot be told apart from department
        // id 0.
        row.setDeptid(rs.getInt("deptid"));
       
        row.setDescription(rs.getString("description"));
        return row;
    }
    
}
