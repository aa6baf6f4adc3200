/*
 * Builds one query whose WHERE clause depends on type, binds either the RLU code or the node id,
 * and maps each row into an allNodesDetails with nodestatus in col1. Rows come back in childnodeid
 * order.
 */
package com.welrozo.web.app.nms;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Reads the devices of the topology from coralnms.view_getnodeinformation_base: type "rluloc"
 * gives every device under the RLU rlucode, any other type ("network") the node nodeId.
 */
public class rowChildNodeInformation {

	private static final Logger logger = Logger.getLogger(rowChildNodeInformation.class);

	public ArrayList<allNodesDetails> getChildNodesInformation(Connection dbConnection, String type, long nodeId, String rlucode) {
		ArrayList<allNodesDetails> returnValue = new ArrayList<allNodesDetails>();
		// type must not be null, or equalsIgnoreCase throws before any query runs; rluloc in any
		// letter case selects the RLU branch.
		boolean rlu = type.equalsIgnoreCase("rluloc");
		String sql = "select childnodeid,childnode,ipaddress,rlucode,devicemacaddress,categoryid,categoryname,nodestatus"
				+ " from coralnms.view_getnodeinformation_base where "
				+ (rlu ? "coalesce(rlucode,'') = ?" : "childnodeid = ?") + " order by childnodeid";
		try (PreparedStatement query = dbConnection.prepareStatement(sql)) {
			if (rlu)
				query.setString(1, rlucode);
			else
				query.setLong(1, nodeId);
			ResultSet rs = query.executeQuery();
			while (rs.next()) {
				allNodesDetails row = new allNodesDetails();
				row.setChildnodeid(rs.getString("childnodeid"));
				row.setChildnode(rs.getString("childnode"));
				row.setIpaddress(rs.getString("ipaddress"));
				row.setRlucode(rs.getString("rlucode"));
				row.setDevicemacaddress(rs.getString("devicemacaddress"));
				row.setCategoryid(rs.getInt("categoryid"));
				row.setCategoryname(rs.getString("categoryname"));
				row.setCol1(rs.getString("nodestatus"));
				returnValue.add(row);
			}
		} catch (SQLException e) {
			logger.error("Exception in getChildNodesInformation:- " + e);
		}
		return returnValue;
	}
}
