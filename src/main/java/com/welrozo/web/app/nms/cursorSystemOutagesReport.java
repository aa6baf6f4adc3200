/*
 * Maps a per-category outage summary row into a rownmsReportData, reading the category, the total
 * lost count and the total downtime as strings.
 */
package com.welrozo.web.app.nms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorSystemOutagesReport implements RowMapper<rownmsReportData> {

    @Override
    public rownmsReportData mapRow(ResultSet rs, int rowNum) throws SQLException {
        rownmsReportData row = new rownmsReportData();
        
        row.setCategoryid(rs.getString("categoryid"));
        row.setCategoryname(rs.getString("categoryname"));
        row.setTotallostcount(rs.getString("totallostcount"));
        row.setTotaldowntime(rs.getString("totaldowntime"));
        
        return row;
    }
    
}
