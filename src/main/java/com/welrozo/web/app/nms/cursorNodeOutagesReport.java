/*
 * Builds a rownmsReportData for each node-outage row, reading every value as a string, including
 * the ids, severity and the lost/regained service times. Only the fields named here are filled;
 * the rest of the object keeps its defaults.
 */
package com.welrozo.web.app.nms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorNodeOutagesReport implements RowMapper<rownmsReportData> {

    @Override
    public rownmsReportData mapRow(ResultSet rs, int rowNum) throws SQLException {
        rownmsReportData row = new rownmsReportData();
        
        row.setCategoryid(rs.getString("categoryid"));
        row.setCategoryname(rs.getString("categoryname"));
        row.setNodelabel(rs.getString("nodelabel"));
        row.setServiceid(rs.getString("serviceid"));
        row.setServicename(rs.getString("servicename"));
        row.setIflostservice(rs.getString("iflostservice"));
        row.setIfregainedservice(rs.getString("ifregainedservice"));
        // The query's column is ipaddr, but it fills the ipaddress property.
        row.setIpaddress(rs.getString("ipaddr"));
        row.setNodeid(rs.getString("nodeid"));
        row.setSeverity(rs.getString("severity"));
        row.setSeveritystatus(rs.getString("severitystatus"));
        row.setLocation(rs.getString("location"));
        
        return row;
    }
    
}
