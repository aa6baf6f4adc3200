/*
 * RowMapper that builds a rowdeptengineertagging from a location-wise row with id, user id,
 * location name and id, and description.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorlocationwisedata implements RowMapper<rowdeptengineertagging>{
@Override
  public rowdeptengineertagging mapRow(ResultSet rs, int i) throws SQLException {
        rowdeptengineertagging row	=	new rowdeptengineertagging();
        row.setId(rs.getInt("id"));
        row.setUserid(rs.getString("userid"));
     
        // The locationname column lands in the location field.
        row.setLocation(rs.getString("locationname"));
        row.setLocationid(rs.getInt("locationid"));
        row.setDescription(rs.getString("description"));
        return row;
    }
    
}
