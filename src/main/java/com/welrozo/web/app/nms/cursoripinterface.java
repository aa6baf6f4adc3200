/*
 * Builds a rownmsreport from one IP interface result row as JdbcTemplate walks the query result,
 * reading ids, poll time, managed and SNMP-primary flags, address and host name.
 */
package com.welrozo.web.app.nms;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursoripinterface implements RowMapper<rownmsreport> {
 
    
    
    @Override
    public rownmsreport mapRow(ResultSet rs, int i) throws SQLException {
        rownmsreport row = new rownmsreport();    
        
        row.setId(rs.getInt("id"));         
        row.setSnmpinterfaceid(rs.getInt("snmpinterfaceid"));
        row.setIplastcapsdpoll(rs.getString("iplastcapsdpoll"));        
        row.setIsmanaged(rs.getString("ismanaged"));
        row.setIpaddr(rs.getString("ipaddr"));
        row.setIphostname(rs.getString("iphostname"));
        row.setNodeid(rs.getInt("nodeid"));
        row.setIpstatus(rs.getInt("ipstatus"));
        row.setIssnmpprimary(rs.getString("issnmpprimary"));
        // The column isipincluded feeds the includeip property, so the query must expose that
        // exact column name.
        row.setIncludeip(rs.getString("isipincluded"));
        
        
        
        return row;   
    }
    

}
