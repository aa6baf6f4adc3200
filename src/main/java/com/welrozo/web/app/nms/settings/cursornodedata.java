/*
 * Row mapper for node tagging rows: copies nodelist, userid, id and the Yes/No active text from
 * getnodedata's query into a new rowuserrlutagging, leaving rlulist unset.
 */
package com.welrozo.web.app.nms.settings;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursornodedata implements RowMapper<rowuserrlutagging> {

    @Override
    public rowuserrlutagging mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowuserrlutagging row=new rowuserrlutagging();
        row.setNodelist(rs.getString("nodelist"));
        row.setUserid(rs.getString("userid"));
        row.setId(rs.getInt("id"));
        row.setActive(rs.getString("active"));
        return row;
    }

    
}
