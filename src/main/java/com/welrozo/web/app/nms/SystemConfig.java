/*
 * Reads and writes rows of coralnms.m_systemconfig through a JDBC connection the caller supplies,
 * and each instance also holds one such row. getSystemconfig builds one instance per row through
 * the setters. addsysconf, editsysconf and deleteSysconfig report their result as an ActionInfo
 * with status 0 on success and 1 otherwise. Only statements and result sets are closed here, so
 * the caller keeps ownership of the connection.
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

public class SystemConfig {
	private static final Logger logger = Logger.getLogger(SystemConfig.class);
	/**
	 * Every instance reloads the Log4j XML configuration, including each row object that
	 * getSystemconfig builds.
	 */
	public SystemConfig() {
		// Calling Log4j Properties
		Log4jPropertyConfigurator("nms1log4j.xml");	
	}
	/**
	 * Looks up the named resource on the thread's context class loader and falls back to
	 * nms1log4j.xml when it is not found. Any exception thrown while configuring is swallowed, so
	 * logging setup cannot fail the constructor.
	 */
	public static void Log4jPropertyConfigurator(String propertyName) {
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			URL url = loader.getResource(propertyName);
			if (url == null) {
				url = loader.getResource("nms1log4j.xml");
			}
			DOMConfigurator.configure(url);
		} catch (Exception _err) {

		}
	}
	
	/**
	 * Writes the full stack trace into a string. If that step itself throws, the message of the
	 * second exception is returned instead.
	 */
	public static String Log4jPrintStackTrace(Exception ex) {
		String _ret = "";
		try {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			_ret = sw.toString();
		} catch (Exception _err) {
			_ret = _err.getMessage();
		}
		return _ret;
	}
	
	private String id;
	private String createdby;
	private boolean sendalertsms;
	private String alertsmsurl;
	
public ArrayList<SystemConfig> getSystemconfig(Connection dbConnection)
{
	ArrayList<SystemConfig> sysconfig = new ArrayList<SystemConfig>();

	String sql = "Select id,createdby,sendalertsms,alertsmsurl from coralnms.m_systemconfig";
	ResultSet userData = null;
	PreparedStatement query = null;
	try {

		query = dbConnection.prepareStatement(sql);
		userData = query.executeQuery();

		// A SQL NULL in sendalertsms reads as false, which is how JDBC getBoolean handles NULL.
		while (userData.next()) {
			SystemConfig returnValue = new SystemConfig();
			returnValue.setId(userData.getString("id"));
			returnValue.setCreatedby(userData.getString("createdby"));
			returnValue.setSendalertsms(userData.getBoolean("sendalertsms"));
			returnValue.setAlertsmsurl(userData.getString("alertsmsurl"));

			sysconfig.add(returnValue);
		}

	} catch (SQLException e) {
		// The error is logged and the rows read before the failure are still returned, so an empty
		// list can mean either no rows or a failed query.
		logger.error("Exception in getSystemconfig: " + e);
	
		e.printStackTrace();

	} finally {

		try {
			if (userData != null) userData.close();
			if (query != null) query.close();
		} catch (SQLException e) {
			logger.error("Exception in close connection  getSystemconfig: " + e);

			e.printStackTrace();
		}
	}
	
	
	return sysconfig;

}


public ActionInfo addsysconf(Connection dbConnection,String createdby,String alertsmsurl,boolean sendalertsms) {

	ActionInfo _actioninfo = new ActionInfo();
	
	// The count decides whether anything is written: a row is inserted only when the table is
	// empty, so this method keeps it at zero or one row. For example, with one row present the
	// count is 1, and status 1 with "Only One Row Inserted" comes back without an insert.
	String queryForSameIdentification =  "select count(1) from coralnms.m_systemconfig";
	String insertQueryForsysconf = "insert into coralnms.m_systemconfig (createdby,alertsmsurl,sendalertsms) values (?,?,?)";
	
	ResultSet result = null;
	PreparedStatement statement = null;
	long countOfMappedValues = 0;
	
	try {
		statement = dbConnection.prepareStatement(queryForSameIdentification);
		
		result = statement.executeQuery();
		
		if(result.next()) {
			countOfMappedValues = result.getLong(1);
		}
		
		if (countOfMappedValues==0)
		{
			result.close();
			statement.close();
			
			if (countOfMappedValues==0) {
			statement = dbConnection.prepareStatement(insertQueryForsysconf);
			statement.setString(1,createdby);
			statement.setString(2,alertsmsurl);
			statement.setBoolean(3,sendalertsms);
					
			// Execute SQL Statement
			statement.execute();
			logger.info("Insert Data  Successfully in table: m_systemconfig");}
			
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
			
			statement.close();
		}
		else
		{
			logger.info("Only One Row Inserted");
			result.close();
			statement.close();
			_actioninfo.setStatus(1);
			_actioninfo.setMessage("Only One Row Inserted");
		}
		
		
		
	} catch (Exception exception) {
		// Any exception from either statement becomes status 1 carrying the exception's message.
		exception.printStackTrace();
		logger.error("Exception in addsysconf :" + exception);

		_actioninfo.setStatus(1);
		_actioninfo.setMessage(exception.getMessage());
	}
	
	return _actioninfo;
}

public ActionInfo editsysconf(Connection dbConnection,String id,String createdby,String alertsmsurl,boolean sendalertsms)
{
	
ActionInfo _actioninfo = new ActionInfo();	
String updateQueryForsysconf = "UPDATE coralnms.m_systemconfig SET createdby =?,alertsmsurl = ?,sendalertsms = ? WHERE id = ?";
	// The parse runs before the try block, so a non-numeric id throws NumberFormatException to the
	// caller instead of returning status 1.
	int cid = Integer.parseInt(id); 
	PreparedStatement statement = null;
	try {
		
		statement = dbConnection.prepareStatement(updateQueryForsysconf);
		// Set parameter values in sequence according to the order in update query
		statement.setString(1,createdby);
		statement.setString(2,alertsmsurl);
		statement.setBoolean(3,sendalertsms);
		// where id = cid
		statement.setInt(4, cid);
		// Success is reported even when no row has that id, because the update count is not
		// checked.
		statement.execute();
		logger.info("Update Data  Successfully in table: m_systemconfig");
		
		_actioninfo.setStatus(0);
		_actioninfo.setMessage("Success");
		statement.close();
		
		
		
		
	} catch (Exception exception) {
		exception.printStackTrace();
		logger.error("Exception in editsysconf :" + exception);
		
		_actioninfo.setStatus(1);
		_actioninfo.setMessage(exception.getMessage());
		
	}
	
	return _actioninfo;
	
		
}

public ActionInfo deleteSysconfig(Connection dbConnection,String id)
{
ActionInfo _actioninfo = new ActionInfo();
	
	try {
		String sql = "delete from coralnms.m_systemconfig where id=?;";
        // Here the parse is inside the try, so a non-numeric id comes back as status 1 with the
        // parse error's message.
        int cid = Integer.parseInt(id); 
		PreparedStatement query1 = null;
		query1 = dbConnection.prepareStatement(sql);
		query1.setInt(1, cid);
		// The affected-row count is ignored, so deleting an id that does not exist still reports
		// success.
		query1.executeUpdate();
		query1.close();
		logger.info("Delete Data  Successfully in table: m_systemconfig");
		_actioninfo.setStatus(0);
		_actioninfo.setMessage("Success");
	}
	catch (Exception EX)
	{
		logger.error("Exception in deleteSysconfig:" + EX);
		_actioninfo.setStatus(1);
		_actioninfo.setMessage(EX.getMessage());
	
	}

return _actioninfo;
}

public String getId() {
	return id;
}

public void setId(String id) {
	this.id = id;
}

public String getCreatedby() {
	return createdby;
}

public void setCreatedby(String createdby) {
	this.createdby = createdby;
}

public boolean getSendalertsms() {
	return sendalertsms;
}

public void setSendalertsms(boolean sendalertsms) {
	this.sendalertsms = sendalertsms;
}

public String getAlertsmsurl() {
	return alertsmsurl;
}

public void setAlertsmsurl(String alertsmsurl) {
	this.alertsmsurl = alertsmsurl;
}


}
