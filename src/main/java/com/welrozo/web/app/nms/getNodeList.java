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

/**
 * One node row of the coralnms.view_topology view, with every column held as text, plus the query
 * that loads those rows.
 */
public class getNodeList {
	
	private static final Logger logger = Logger.getLogger(getNodeList.class);

	
	private String id;
	private String description;
	private String childnodeid;
	private String childnode;
	private String parentnodeid;
	private String parentnode;
	private String nodelocationtop;
	private String nodelocationleft;
	private String uuid;
	private String imagename;
	private String imagewidth;
	private String imageheight;
	private String ipaddress;
	private String nodestatus;	
	private String bgimage;
	private String zabbixid; 
	private String iscallserver;
	private String additionalurl; 
	private String macid;
	private String devicemacaddress;
	
	public getNodeList() {
		// Every construction reloads the log4j setup, and that includes the one object made for
		// each result row in getNodeListData.
		Log4jPropertyConfigurator("nms1log4j.xml");
	}

	/**
	 * Looks the named file up on the thread's context class loader and falls back to nms1log4j.xml
	 * when it is not found. Any exception is swallowed, so a failed setup never reaches the
	 * caller.
	 */
	public static void Log4jPropertyConfigurator(String PropertyName) {
		try {
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();        
			URL url = classLoader.getResource(PropertyName);
			if (url == null) { 
				url = classLoader.getResource("nms1log4j.xml");
			} 	
			DOMConfigurator.configure(url); 
		}catch(Exception e) {
			
		}
	} /* End function Log4jPropertyConfigurator */
	
	/**
	 * Turns the full stack trace into one string so it can go into a single log call.
	 */
	public static String Log4jPrintStackTrace(Exception ex) {
		   String stackTraceValue = "";
		   try {
		 StringWriter writer = new StringWriter();
		 PrintWriter printWriter = new PrintWriter(writer);
		 ex.printStackTrace(printWriter);
		 stackTraceValue = writer.toString();
		  } catch (Exception e) {
			  // If writing the trace fails, only that failure's message is returned.
			  stackTraceValue = e.getMessage();
		  }
		 return stackTraceValue;
	}
	
	/**
	 * Returns the active topology rows for one description and location, in the order the database
	 * yields them. Returns an empty list when nothing matches. The caller owns the connection,
	 * which is left open.
	 */
	public ArrayList<getNodeList> getNodeListData(Connection con,String devicelocation,String clientlocation){
		ArrayList<getNodeList> returnValue = new ArrayList<getNodeList>();		 
		// The description is compared lower-cased on both sides, so "Core" matches a stored
		// "CORE". The locationid must match exactly.
		String getQuery = "select * from coralnms.view_topology where lower(description) = ? and locationid = ? and isactive = 't'"; 		
		ResultSet rsData = null;
		PreparedStatement usrPrepStmt = null;						
		
		try {
			usrPrepStmt = con.prepareStatement(getQuery);
			// A null devicelocation throws NullPointerException here, and that exception is not
			// caught below.
			usrPrepStmt.setString(1,devicelocation.toLowerCase());
			usrPrepStmt.setString(2,clientlocation);
			logger.info("Execute Query:- "+getQuery);
			rsData = usrPrepStmt.executeQuery();
			
			// Each row gets its own object, so the list entries share no state with this instance.
			while(rsData.next()) {
				getNodeList nodedata = new getNodeList();
				nodedata.setId(rsData.getString("id"));
				nodedata.setDescription(rsData.getString("description"));
				nodedata.setChildnodeid(rsData.getString("childnodeid"));
				nodedata.setChildnode(rsData.getString("childnode"));
				nodedata.setParentnodeid(rsData.getString("parentnodeid"));
				nodedata.setParentnode(rsData.getString("parentnode"));
				nodedata.setNodelocationtop(rsData.getString("nodelocationtop"));
				nodedata.setNodelocationleft(rsData.getString("nodelocationleft"));
				nodedata.setUuid(rsData.getString("uuid"));
				nodedata.setImagename(rsData.getString("imagename"));
				nodedata.setImagewidth(rsData.getString("imagewidth"));
				nodedata.setImageheight(rsData.getString("imageheight"));
				nodedata.setIpaddress(rsData.getString("ipaddress"));
				nodedata.setNodestatus(rsData.getString("nodestatus"));
				nodedata.setBgimage(rsData.getString("bgimage"));
				nodedata.setZabbixid(rsData.getString("zabbixid"));
				nodedata.setIscallserver(rsData.getString("iscallserver"));
				nodedata.setAdditionalurl(rsData.getString("additionalurl"));
				// The view's macaddress column is stored as macid, which is separate from
				// devicemacaddress.
				nodedata.setMacid(rsData.getString("macaddress"));
				nodedata.setDevicemacaddress(rsData.getString("devicemacaddress"));
				returnValue.add(nodedata);
			}
		}
		catch(SQLException ex) {
			// Rows added before the failure stay in the returned list. The blanking below changes
			// only the fields of this instance, not the list entries, and macid keeps its value.
			ex.printStackTrace();
			logger.error("Exception in getNodeListData :- "+ex);
			setId("");
			setDescription("");
			setChildnodeid("");
			setChildnode("");
			setParentnodeid("");
			setParentnode("");
			setNodelocationtop("");
			setNodelocationleft("");
			setUuid("");		
			setImagename("");
			setImagewidth("");
			setImageheight("");
			setIpaddress("");
			setNodestatus("");
			setBgimage("");
			setZabbixid("");
			setIscallserver("");
			setAdditionalurl("");
			setDevicemacaddress("");
		}
		finally {
			try
			{
				// The result set is closed before the statement that produced it.
				if (rsData != null) {
					rsData.close();
				}
				if (usrPrepStmt != null) {
					usrPrepStmt.close();
				}
			}catch(SQLException sqlex) {
				logger.error("Exception in close connection getNodeListData :- "+sqlex);
				sqlex.printStackTrace();
			}			
		}
			return returnValue;
		}// End getNodeListData	

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the childnodeid
	 */
	public String getChildnodeid() {
		return childnodeid;
	}

	/**
	 * @param chilenodeid the childnodeid to set
	 */
	public void setChildnodeid(String chilenodeid) {
		this.childnodeid = chilenodeid;
	}

	/**
	 * @return the childnode
	 */
	public String getChildnode() {
		return childnode;
	}

	/**
	 * @param childnode the childnode to set
	 */
	public void setChildnode(String childnode) {
		this.childnode = childnode;
	}

	/**
	 * @return the parentnodeid
	 */
	public String getParentnodeid() {
		return parentnodeid;
	}

	/**
	 * @param parentnodeid the parentnodeid to set
	 */
	public void setParentnodeid(String parentnodeid) {
		this.parentnodeid = parentnodeid;
	}

	/**
	 * @return the parentnode
	 */
	public String getParentnode() {
		return parentnode;
	}

	/**
	 * @param parentnode the parentnode to set
	 */
	public void setParentnode(String parentnode) {
		this.parentnode = parentnode;
	}

	/**
	 * @return the nodelocationtop
	 */
	public String getNodelocationtop() {
		return nodelocationtop;
	}

	/**
	 * @param nodelocationtop the nodelocationtop to set
	 */
	public void setNodelocationtop(String nodelocationtop) {
		this.nodelocationtop = nodelocationtop;
	}

	/**
	 * @return the nodelocationleft
	 */
	public String getNodelocationleft() {
		return nodelocationleft;
	}

	/**
	 * @param nodelocationleft the nodelocationleft to set
	 */
	public void setNodelocationleft(String nodelocationleft) {
		this.nodelocationleft = nodelocationleft;
	}

	/**
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * @param uuid the uuid to set
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * @return the imagename
	 */
	public String getImagename() {
		return imagename;
	}

	/**
	 * @param imagename the imagename to set
	 */
	public void setImagename(String imagename) {
		this.imagename = imagename;
	}

	/**
	 * @return the imagewidth
	 */
	public String getImagewidth() {
		return imagewidth;
	}

	/**
	 * @param imagewidth the imagewidth to set
	 */
	public void setImagewidth(String imagewidth) {
		this.imagewidth = imagewidth;
	}

	/**
	 * @return the imageheight
	 */
	public String getImageheight() {
		return imageheight;
	}

	/**
	 * @param imageheight the imageheight to set
	 */
	public void setImageheight(String imageheight) {
		this.imageheight = imageheight;
	}

	/**
	 * @return the ipaddress
	 */
	public String getIpaddress() {
		return ipaddress;
	}

	/**
	 * @param ipaddress the ipaddress to set
	 */
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	/**
	 * @return the nodestatus
	 */
	public String getNodestatus() {
		return nodestatus;
	}

	/**
	 * @param nodestatus the nodestatus to set
	 */
	public void setNodestatus(String nodestatus) {
		this.nodestatus = nodestatus;
	}

	/**
	 * @return the bgimage
	 */
	public String getBgimage() {
		return bgimage;
	}

	/**
	 * @param bgimage the bgimage to set
	 */
	public void setBgimage(String bgimage) {
		this.bgimage = bgimage;
	}

	/**
	 * @return the zabbixid
	 */
	public String getZabbixid() {
		return zabbixid;
	}

	/**
	 * @param zabbixid the zabbixid to set
	 */
	public void setZabbixid(String zabbixid) {
		this.zabbixid = zabbixid;
	}

	/**
	 * @return the iscallserver
	 */
	public String getIscallserver() {
		return iscallserver;
	}

	/**
	 * @param iscallserver the iscallserver to set
	 */
	public void setIscallserver(String iscallserver) {
		this.iscallserver = iscallserver;
	}

	/**
	 * @return the additionalurl
	 */
	public String getAdditionalurl() {
		return additionalurl;
	}

	/**
	 * @param additionalurl the additionalurl to set
	 */
	public void setAdditionalurl(String additionalurl) {
		this.additionalurl = additionalurl;
	}
	
	/**
	 * @return the macid
	 */
	public String getMacid() {
		return macid;
	}

	/**
	 * @param macid the macaddress to set
	 */
	public void setMacid(String macid) {
		this.macid = macid;
	}

	
	/**
	 * @return the devicemacaddress
	 */
	public String getDevicemacaddress() {
		return devicemacaddress;
	}

	/**
	 * @param devicemacaddress the devicemacaddress to set
	 */
	public void setDevicemacaddress(String devicemacaddress) {
		this.devicemacaddress = devicemacaddress;
	}
	
	
}
