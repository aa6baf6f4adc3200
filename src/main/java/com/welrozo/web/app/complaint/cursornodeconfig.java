/*
 * RowMapper that turns one node configuration row into a rownodeconfig. It reads seventeen columns
 * that describe node identity, addressing, gateways, DNS, RLU code and sync state. Every value
 * except id is read as a string, so flags such as isprimary keep their text form.
 */
package com.welrozo.web.app.complaint;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursornodeconfig implements RowMapper <rownodeconfig>{

	@Override
	public rownodeconfig mapRow(ResultSet rs, int i) throws SQLException {
		rownodeconfig row	=	new rownodeconfig();
		row.setId(rs.getInt("id"));
                row.setNodeid(rs.getString("nodeid"));
		row.setNodeip(rs.getString("nodeip"));
		row.setNodename(rs.getString("nodename"));
		row.setServercode(rs.getString("servercode"));
		row.setIsprimary(rs.getString("isprimary"));
		row.setIpaddress(rs.getString("ipaddress"));
		// The column label is vertualip, as spelled in the query's result set.
		row.setVertualip(rs.getString("vertualip"));
		row.setNetmask(rs.getString("netmask"));
		row.setNetwork(rs.getString("network"));
		row.setBroadcast(rs.getString("broadcast"));
		row.setGateway(rs.getString("gateway"));
		row.setDnsserver(rs.getString("dnsserver"));
		row.setRlucode(rs.getString("rlucode"));
		row.setFailovergateway(rs.getString("failovergateway"));
		row.setCtrlwithcurrentserver(rs.getString("ctrlwithcurrentserver"));
		row.setSyncedwithnode(rs.getString("syncedwithnode"));
		
		return row;
	}

}
