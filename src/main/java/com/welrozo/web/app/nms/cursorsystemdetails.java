/*
 * Builds a rowsystemnmsreport from one system-details row, reading every column as a string:
 * category, node id, description, address, MAC, backup and upgrade schedule and completion times,
 * their statuses, version, and the next backup and upgrade.
 */
package com.welrozo.web.app.nms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorsystemdetails implements RowMapper<rowsystemnmsreport> {
 
    @Override
    public rowsystemnmsreport mapRow(ResultSet rs, int i) throws SQLException {
        rowsystemnmsreport row = new rowsystemnmsreport();    
        
        row.setCategoryid(rs.getString("categoryid"));
        row.setCategoryname(rs.getString("categoryname"));
        // nodeid stays a string on this row type, the same property that daonmsreport splits into
        // separate node ids.
        row.setNodeid(rs.getString("nodeid"));
        row.setNodeid(rs.getString("nodeid"));
        row.setDescription(rs.getString("description"));
        row.setIpaddress(rs.getString("ipaddress"));
        row.setMacid(rs.getString("macid"));
        // Schedule times are plain strings here, while daonmsreport binds them as SQL TIMESTAMP
        // values when inserting.
        row.setLastbackupscheduledat(rs.getString("lastbackupscheduledat"));
        row.setLastbackupcompletedat(rs.getString("lastbackupcompletedat"));
        row.setBackupstatus(rs.getString("backupstatus"));
        row.setLastupgradescheduledat(rs.getString("lastupgradescheduledat"));
        row.setLastupgradecompletedat(rs.getString("lastupgradecompletedat"));
        row.setUpgradestatus(rs.getString("upgradestatus"));
        row.setVersion(rs.getString("version"));
        row.setNextbackup(rs.getString("nextbackup"));
        row.setNextupgrade(rs.getString("nextupgrade"));
        return row;   
    }
    

}
