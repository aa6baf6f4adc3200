/*
 * RowMapper that produces a rowdeptengineertagging holding just an RLU code.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursordeptlocation implements RowMapper<rowdeptengineertagging> {

    @Override
    public rowdeptengineertagging mapRow(ResultSet rs, int i) throws SQLException {
         rowdeptengineertagging row	=	new rowdeptengineertagging();
         // The column is labelled rlucode but is stored in the rlu field.
         row.setRlu(rs.getString("rlucode"));
         return row;
    }
    
}
