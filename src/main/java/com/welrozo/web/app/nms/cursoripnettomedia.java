/*
 * Maps one IP-to-media row to a rownmsreport for JdbcTemplate, reading the same address and source
 * fields as cursorcoralipnettomedia plus record time, delete time, node id and delete flag.
 */
package com.welrozo.web.app.nms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursoripnettomedia implements RowMapper<rownmsreport> {
 
    
    
    @Override
    public rownmsreport mapRow(ResultSet rs, int i) throws SQLException {
        rownmsreport row = new rownmsreport();    
        
        row.setId(rs.getInt("id"));         
        row.setRecordtime(rs.getString("recordtime"));
        row.setDeletedtime(rs.getString("deletedtime"));
        row.setNodeid(rs.getInt("nodeid"));
        row.setLastpolltime(rs.getString("lastpolltime"));
        row.setCreatetime(rs.getString("createtime"));        
        row.setNetaddress(rs.getString("netaddress"));
        row.setPhysaddress(rs.getString("physaddress"));        
        row.setSourceifindex(rs.getInt("sourceifindex"));
        row.setSourcenodeid(rs.getInt("sourcenodeid"));
        // A NULL ipnettomedia_id reads as 0, which callers cannot tell apart from a stored 0.
        row.setIpnettomedia_id(rs.getInt("ipnettomedia_id"));
        // getBoolean returns false for NULL, so an unset isdeleted looks the same as not deleted.
        row.setIsdeleted(rs.getBoolean("isdeleted"));
        
        
        return row;   
    }
    

}
