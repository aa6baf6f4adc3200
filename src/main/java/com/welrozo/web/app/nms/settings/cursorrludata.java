/*
 * Counterpart of cursornodedata for the rlulist column: each tagging row from getrludata becomes a
 * rowuserrlutagging with rlulist, userid, id and the Yes/No active text, and nodelist is left
 * unset.
 */
package com.welrozo.web.app.nms.settings;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorrludata implements RowMapper<rowuserrlutagging> {

    @Override
    public rowuserrlutagging mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowuserrlutagging row=new rowuserrlutagging();
        row.setRlulist(rs.getString("rlulist"));
        row.setUserid(rs.getString("userid"));
        row.setId(rs.getInt("id"));
        row.setActive(rs.getString("active"));
        return row;
    }
}
