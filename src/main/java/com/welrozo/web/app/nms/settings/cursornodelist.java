/*
 * Maps each row of the node query in getnodelist to a new rowrlulist that holds only nodeid and
 * nodelabel.
 */
package com.welrozo.web.app.nms.settings;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursornodelist implements RowMapper<rowrlulist> {


    @Override
    public rowrlulist mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowrlulist row=new rowrlulist();
        row.setNodeid(rs.getString("nodeid"));
        row.setNodelabel(rs.getString("nodelabel"));
        return row;
    }
    
}
