/*
 * Maps a result row to a rownmsreport with id, node id, creator, creation time, status and slot
 * number, for JdbcTemplate queries.
 */
package com.welrozo.web.app.nms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursortmgpridetails implements RowMapper<rownmsreport> {
 
    
    @Override
    public rownmsreport mapRow(ResultSet rs, int i) throws SQLException {
        rownmsreport row = new rownmsreport();          
        
        row.setId(rs.getInt("id"));         
        row.setNodeid(rs.getInt("nodeid"));
        row.setCreatedby(rs.getString("createdby"));      
        row.setCreatedon(rs.getString("createdon"));      
        // status is copied as raw text, with no check on its value.
        row.setStatus(rs.getString("status"));      
        // A NULL slot reads as 0.
        row.setSlot(rs.getInt("slot"));       
        return row;
    }
    

}
