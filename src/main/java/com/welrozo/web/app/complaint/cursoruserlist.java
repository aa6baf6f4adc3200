/*
 * RowMapper that reads id and description, both as strings, into a new rowuserlist.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursoruserlist implements RowMapper<rowuserlist>{
@Override
  public rowuserlist mapRow(ResultSet rs, int i) throws SQLException {
        rowuserlist row	=	new rowuserlist();
        row.setId(rs.getString("id"));
        row.setDescription(rs.getString("description"));
        return row;
    }
    
}
