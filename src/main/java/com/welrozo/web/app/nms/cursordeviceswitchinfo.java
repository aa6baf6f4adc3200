/*
 * Turns one switch-info result row into a rownmsreport, filling only the trunk flag, VLAN id, port
 * number, the two MAC strings and rlucode; other properties on the row keep their defaults.
 */
package com.welrozo.web.app.nms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursordeviceswitchinfo implements RowMapper<rownmsreport> {
 
    
    
    @Override
    public rownmsreport mapRow(ResultSet rs, int i) throws SQLException {
        rownmsreport row = new rownmsreport();    
        
        // Integer columns read as 0 when they are NULL.
        row.setOntrunk(rs.getInt("ontrunk"));
        row.setVlanid(rs.getInt("vlanid"));
        row.setPortno(rs.getInt("portno"));
        row.setIpdevicemac(rs.getString("ipdevicemac"));
        row.setNetworkdevicemac(rs.getString("networkdevicemac"));
        row.setRlucode(rs.getString("rlucode"));
        
          
        
        return row;   
    }
    

}
