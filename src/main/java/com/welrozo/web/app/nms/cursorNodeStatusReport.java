/*
 * Builds a rownmsReportData for each node-status row, reading every column as a string. It covers
 * category, child node, inventory state, and backup and upgrade schedule fields. The query must
 * supply each column named below, or getString throws SQLException.
 */
package com.welrozo.web.app.nms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorNodeStatusReport implements RowMapper<rownmsReportData> {

    @Override
    public rownmsReportData mapRow(ResultSet rs, int rowNum) throws SQLException {
        rownmsReportData row = new rownmsReportData();

        row.setCategoryid(rs.getString("categoryid"));
        row.setCategoryname(rs.getString("categoryname"));
        row.setChildnode(rs.getString("childnode"));
        row.setNodestatus(rs.getString("nodestatus"));
        row.setIpaddress(rs.getString("ipaddress"));
        row.setRlucode(rs.getString("rlucode"));
        row.setDevicemacaddress(rs.getString("devicemacaddress"));
        row.setInventorstatus(rs.getString("inventorstatus"));  
        row.setLastbackupscheduledat(rs.getString("lastbackupscheduledat"));
        row.setLastbackupcompletedat(rs.getString("lastbackupcompletedat"));
        row.setBackupstatus(rs.getString("backupstatus"));
        row.setLastupgradescheduledat(rs.getString("lastupgradescheduledat"));
        row.setLastupgradecompletedat(rs.getString("lastupgradecompletedat"));
        row.setUpgradestatus(rs.getString("upgradestatus"));
        // The next-backup and next-upgrade properties are read from the same columns as the last
        // scheduled times just above.
        row.setNextbackup(rs.getString("lastbackupscheduledat"));
        row.setNextupgrade(rs.getString("lastupgradescheduledat"));
        // The node id comes from the childnodeid column, not from a nodeid column.
        row.setNodeid(rs.getString("childnodeid"));

        return row;
    }

}
