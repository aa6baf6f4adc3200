/*
 * Maps each row of getrlulist's query to a new rowrlulist that carries only rlucode; its other
 * fields stay unset.
 */
package com.welrozo.web.app.nms.settings;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorrlulist implements RowMapper<rowrlulist> {

    @Override
    public rowrlulist mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowrlulist row=new rowrlulist();
        row.setRlucode(rs.getString("rlucode"));
        return row;
    }
    
}
