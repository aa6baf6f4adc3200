/*
 * Carries one card or slot row of a node and loads lists of such rows through a JDBC Connection
 * that the caller supplies and keeps open. getNGXDetails reads coralnms.t_ngxnodedetails, turning
 * negative slots into 0 and deriving a 0/1 showflexdetail flag from the card name's prefix.
 * getTMGDetails reads coralnms.t_tmgpridetails left-joined to coralnms.m_tmgnodesdetails and
 * stores a 0/1 configured flag in rsuid. Every constructed instance, including each row the
 * loaders build, reruns the log4j configuration. Each loader closes its result set and statement
 * in finally, and on SQLException returns the rows read before the failure.
 */
package com.welrozo.web.app.nms;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class remoteShelf {
	private static final Logger logger = Logger.getLogger(remoteShelf.class);
	private int rowid;
	private String slot;
	private String card;
	private String status;
	private int rsuid;
	private String picid;
	private String cardstatus;
	private int nodeid;
	private int showflexdetail;
	private String nodeip;
	
	
	/**
	 * Resolves propertyName on the thread's context class loader and falls back to nms1log4j.xml
	 * when that lookup returns null, then passes the URL to DOMConfigurator. Any Exception from
	 * the lookup or the parse is swallowed, so a missing or broken file leaves log4j as it was and
	 * the caller is not told.
	 */
	public static void Log4jPropertyConfigurator(String propertyName)
	{
		try
		{
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			URL url = loader.getResource(propertyName);
			if(url == null)
				url = loader.getResource("nms1log4j.xml");
			DOMConfigurator.configure(url);
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Writes the full stack trace of ex into a string. If that throws, the message of the new
	 * exception is returned instead, and that message may be null.
	 */
	public static String Log4jPrintStackTrace(Exception ex)
	{
		String _ret = "";
		try
		{
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			_ret = sw.toString();
		}
		catch(Exception e)
		{
			_ret = e.getMessage();
		}
		return _ret;
	}	
	public String getNodeip() {
		return nodeip;
	}
	
	public void setNodeip(String nodeip) {
		this.nodeip = nodeip;
	}
	public int getNodeid() {
		return nodeid;
	}
	
	public int getShowflexdetail() {
		return showflexdetail;
	}
	public void setShowflexdetail(int showflexdetail) {
		this.showflexdetail = showflexdetail;
	}
	public void setNodeid(int nodeid) {
		this.nodeid = nodeid;
	}
	
	public String getCardstatus() {
		return cardstatus;
	}
	public void setCardstatus(String cardstatus) {
		this.cardstatus = cardstatus;
	}
	
	/**
	 * Reconfigures log4j on every construction, so a query that returns 50 rows repeats the
	 * resource lookup and parse 50 times.
	 */
	public remoteShelf() {

		Log4jPropertyConfigurator("nms1log4j.xml");  //load log4j configuration from here
	}
	
	public int getRowid() {
		return rowid;
	}
	public void setRowid(int rowid) {
		this.rowid = rowid;
	}
	
	public String getSlot() {
		return slot;
	}
	public void setSlot(String slot) {
		this.slot = slot;
	}
	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getRsuid() {
		return rsuid;
	}
	public void setRsuid(int rsuid) {
		this.rsuid = rsuid;
	}
	
	public String getPicid() {
		return picid;
	}
	public void setPicid(String picid) {
		this.picid = picid;
	}
	
	public ArrayList<remoteShelf> getNGXDetails(Connection dbConnection, int nodeid) {
		ArrayList<remoteShelf> _returnValues = new ArrayList<remoteShelf>();
		
		// A slot whose text starts with '-' is reported as 0, e.g. -2 becomes 0. showflexdetail is
		// 1 when the lowercased card starts with a listed prefix, so 'FXS16B' gives 1 and 'ABC'
		// gives 0. Rows come ordered by rsuid, then slot.
		String sql = "select rsuid,case when left(slot::text,1) = '-' then 0 else slot end as slot, card, status, imageid,cardstatus,nodeid,"+
				" case when "+
				" (lower(card) like 'flc%' or lower(card) like 'pri%' or lower(card) like 'dcc%' or lower(card) like 'dtf%'or lower(card) like 'ipdsp%'"+
				" or lower(card) like 'upri%' or lower(card) like 'fxs8%' or lower(card) like 'fxs16%' or lower(card) like 'fxs32%'"+
				" or lower(card) like 'fxo%' or lower(card) like 'ric%' " +
				" or lower(card) like 'enm%')"+
				" then 1 else 0 end showflexdetail from coralnms.t_ngxnodedetails where nodeid = "+nodeid+" order by rsuid,slot";

		ResultSet rs = null;
		PreparedStatement query = null;
		try {
		    query = dbConnection.prepareStatement(sql);
		    rs = query.executeQuery();
		    logger.info("Execute Query:- "+sql);
		    while (rs.next()) {
		        remoteShelf returnValue = new remoteShelf();

		        // Integer columns are read as text and then parsed, so a null or non-numeric value
		        // makes parseInt throw NumberFormatException, which this method does not catch.
		        returnValue.setRsuid(Integer.parseInt(rs.getString("rsuid")));
		        returnValue.setSlot(rs.getString("slot"));
		        returnValue.setCard(rs.getString("card"));
		        returnValue.setStatus(rs.getString("status"));
		        returnValue.setPicid(rs.getString("imageid"));
		        returnValue.setCardstatus(rs.getString("cardstatus"));
		        returnValue.setNodeid(Integer.parseInt(rs.getString("nodeid")));
		        returnValue.setShowflexdetail(Integer.parseInt(rs.getString("showflexdetail")));

		        _returnValues.add(returnValue);
		    }
		} catch (SQLException e) {
			// The list is still returned after this, holding only the rows read before the error.
			logger.error("Exception in getNGXDetails:- "+e);
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (query != null)
					query.close();
			}catch(SQLException e) {
				logger.error("Exception in close connection getNGXDetails :- "+e);
				e.printStackTrace();
			}
		}
		
		return _returnValues;
	}
	
	public ArrayList<remoteShelf> getTMGDetails(Connection dbConnection, int nodeid) {
		ArrayList<remoteShelf> _returnValues = new ArrayList<remoteShelf>();
		
		// The left join keeps every t_tmgpridetails row of the node. When a matching
		// m_tmgnodesdetails row on nodeid, slot and IP has id > 0, priconfigured is 1 and status
		// is kept; otherwise priconfigured is 0 and status is ''.
		String sql = "select a.nodeid,a.ipaddress nodeip,a.slot, case when coalesce(b.id,0) > 0 then 1 else 0 end priconfigured,"+
				" case when coalesce(b.id,0) > 0 then a.status else '' end status from coralnms.t_tmgpridetails a"+
				" left join coralnms.m_tmgnodesdetails b on  a.nodeid = b.nodeid and a.slot = b.slot and a.ipaddress = b.ipaddr"+
				" where a.nodeid = ? order by a.slot";

		ResultSet rs = null;
		PreparedStatement query = null;
		try {
		    query = dbConnection.prepareStatement(sql);
		    query.setInt(1, nodeid);
		    rs = query.executeQuery();
		    logger.info("Execute Query for getTMGDetails :- "+sql);
		    while (rs.next()) {
		        remoteShelf returnValue = new remoteShelf();
		        returnValue.setNodeid(Integer.parseInt(rs.getString("nodeid")));
		        returnValue.setNodeip(rs.getString("nodeip"));
		        returnValue.setSlot(rs.getString("slot"));
		        // For these rows rsuid carries the 0/1 priconfigured flag.
		        returnValue.setRsuid(Integer.parseInt(rs.getString("priconfigured")));
		        returnValue.setStatus(rs.getString("status"));

		        _returnValues.add(returnValue);
		    }
		} catch (SQLException e) {
			logger.error("Exception in getTMGDetails :- "+e);
			e.printStackTrace();
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (query != null)
					query.close();
			}catch(SQLException e) {
				logger.error("Exception in close connection getTMGDetails :- "+e);
				e.printStackTrace();
			}
		}
		
		return _returnValues;
	}
}
