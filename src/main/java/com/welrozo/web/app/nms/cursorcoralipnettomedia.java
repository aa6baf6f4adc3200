/*
 * Maps one result-set row to a rownmsreport for Spring's JdbcTemplate, copying the id, poll and
 * creation times, network and physical addresses, and the source interface index and node id.
 */
package com.welrozo.web.app.nms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorcoralipnettomedia implements RowMapper<rownmsreport> {
 
 
    
    @Override
    public rownmsreport mapRow(ResultSet rs, int i) throws SQLException {
        rownmsreport row = new rownmsreport();    
        
        // getInt returns 0 for a SQL NULL, so a missing id reads as 0.
        row.setId(rs.getInt("id"));         
        row.setLastpolltime(rs.getString("lastpolltime"));
        row.setCreatetime(rs.getString("createtime"));        
        row.setNetaddress(rs.getString("netaddress"));
        row.setPhysaddress(rs.getString("physaddress"));        
        row.setSourceifindex(rs.getInt("sourceifindex"));
        row.setSourcenodeid(rs.getInt("sourcenodeid"));
        return row;   
    }
    

}
