/*
 * Maps each result row to a rownodemaster that holds only a child node id and its name, for use
 * with JdbcTemplate queries.
 */
package com.welrozo.web.app.nms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursornodemaster implements RowMapper<rownodemaster> {
    @Override
    public rownodemaster mapRow(ResultSet rs, int i) throws SQLException {
        rownodemaster row = new rownodemaster();    
        row.setChildnodeid(rs.getInt("childnodeid"));
        row.setChildnode(rs.getString("childnode"));
        return row;   
    }
}
