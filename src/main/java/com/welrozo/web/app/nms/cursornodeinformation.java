/*
 * Maps a node-information result row to a rownmsreport, copying node id, enabled flag, the created
 * and updated by and on columns, description, address, MAC and parent MAC, remarks and found
 * status.
 */
package com.welrozo.web.app.nms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursornodeinformation implements RowMapper<rownmsreport> {
 
    
    
    @Override
    public rownmsreport mapRow(ResultSet rs, int i) throws SQLException {
        rownmsreport row = new rownmsreport();    
        
        row.setId(rs.getInt("id"));         
        row.setNodeid(rs.getInt("nodeid"));
        row.setEnabled(rs.getInt("enabled"));
        row.setCreatedby(rs.getString("createdby"));    
        // Timestamps are read as strings, so their text follows the database driver's formatting.
        row.setCreatedon(rs.getString("createdon"));
        row.setUpdatedby(rs.getString("updatedby"));    
        row.setUpdatedon(rs.getString("updatedon"));
        row.setRlucode(rs.getString("rlucode"));
        row.setDescription(rs.getString("description"));    
        row.setIpaddress(rs.getString("ipaddress"));
        row.setRemarks(rs.getString("remarks"));    
        row.setMacid(rs.getString("macid"));
        row.setParentmacid(rs.getString("parentmacid"));
        // A NULL foundstatus maps to false.
        row.setFoundstatus(rs.getBoolean("foundstatus"));
        
        
        
        
        
        return row;   
    }    

}
