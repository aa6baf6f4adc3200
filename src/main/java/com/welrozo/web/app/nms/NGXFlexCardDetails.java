/*
 * Holds one flex entry of a card (rsuid, shelf, slot, port, flex text and status) and loads such
 * entries for a given node and slot. getNGXFlexCardDetails builds a fresh instance per row with
 * placeholder zeros and nulls, then fills each field from the matching column. The caller's
 * connection stays open, and the statement and result set are closed in the finally block.
 */
package com.welrozo.web.app.nms;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class NGXFlexCardDetails {
	
	private int rsuid;
	private int shelf;
	private int slotno;
	private int port;
	private String flex;
	private String flexstatus;
	
	public String getFlexstatus() {
		return flexstatus;
	}
	public void setFlexstatus(String flexstatus) {
		this.flexstatus = flexstatus;
	}
	public int getRsuid() {
		return rsuid;
	}
	public void setRsuid(int rsuid) {
		this.rsuid = rsuid;
	}
	public int getShelf() {
		return shelf;
	}
	public void setShelf(int shelf) {
		this.shelf = shelf;
	}
	public int getSlotno() {
		return slotno;
	}
	public void setSlotno(int slotno) {
		this.slotno = slotno;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public String getFlex() {
		return flex;
	}
	public void setFlex(String flex) {
		this.flex = flex;
	}
	
	public NGXFlexCardDetails(int _rsuid,int _shelf,int _slotno,int _port, String _flex,String _flexstatus)
	{
		this.rsuid = _rsuid;
		this.shelf = _shelf;
		this.slotno = _slotno;
		this.port = _port;
		this.flex = _flex;
		this.flexstatus = _flexstatus;
	}
	
	/**
	 * nodeid and slot are int parameters concatenated into the SQL text, so only their decimal
	 * digits reach the query. Rows come back ordered by the table's id. On SQLException the list
	 * holds the rows read so far.
	 */
	public ArrayList<NGXFlexCardDetails> getNGXFlexCardDetails(Connection dbConnection, int nodeid,int slot)
	{
		ArrayList<NGXFlexCardDetails> _returnValues = new ArrayList<NGXFlexCardDetails>();
		String sql = "select rsuid,shelf,slot,port,flex,flexstatus from coralnms.t_ngxflexdetails where nodeid =  "+ nodeid+" and slot = "+slot+" order by id";
		
		ResultSet rs = null;
		PreparedStatement query = null;
		
		try
		{
			query = dbConnection.prepareStatement(sql);
			rs= query.executeQuery();
			
			while (rs.next()) 
			{
				NGXFlexCardDetails returnValue = new NGXFlexCardDetails(0,0,0,0,null,null);
				// The numeric columns are read as strings and then parsed. A NULL or non-numeric
				// value raises NumberFormatException, which the SQLException handler does not
				// catch, so it leaves the method after the finally block has closed the result set
				// and statement.
				returnValue.setRsuid(Integer.parseInt(rs.getString("rsuid")));
				returnValue.setShelf(Integer.parseInt(rs.getString("shelf")));
				returnValue.setSlotno(Integer.parseInt(rs.getString("slot")));
				returnValue.setPort(Integer.parseInt(rs.getString("port")));
				returnValue.setFlex(rs.getString("flex"));
				returnValue.setFlexstatus(rs.getString("flexstatus"));
				_returnValues.add(returnValue);
			}
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		finally{
			try
			{
				if (rs != null)
					rs.close();
				if (query != null)
					query.close();
			} 
			catch (SQLException e) 
			{
				e.printStackTrace();
			}
		}
		
		return _returnValues;
	}

}
