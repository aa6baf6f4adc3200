/*
 * Handles coralnms.m_layer3switch the same way Layer2 handles its table: it reads, inserts,
 * updates and deletes rows through a caller-supplied JDBC Connection and is also the holder each
 * fetched row becomes. getLayer3 maps every column. getLayer2parentmac reads only the macaddress
 * column and puts each value into the parentmac field of an otherwise empty instance. Write
 * methods return ActionInfo status 0 with "Success" or status 1 with the exception message, and
 * cast the range values to cidr. Each construction reconfigures log4j, and no method closes the
 * connection.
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

public class Layer3 {
	private static final Logger logger = Logger.getLogger(Layer3.class);
	
	/**
	 * All columns, including id and the showinmap and active flags, are stored as the Strings
	 * getString yields.
	 */
	private String macaddress;
	private String parentmac;
	private String iprangefrom;
	private String iprangeto;
	private String description;
	private String id;
	private String showinmap;
	private String active;
	
	public Layer3()
	{
		// Runs for every instance, including each one getLayer3 and getLayer2parentmac create per
		// row.
		Log4jPropertyConfigurator("nms1log4j.xml");
	}

	/**
	 * Resolves propertyName via the context class loader, falls back to nms1log4j.xml, and
	 * discards any exception so logging setup never fails construction.
	 */
	public static void Log4jPropertyConfigurator(String propertyName)
	{
		try
		{
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			URL url = loader.getResource(propertyName);
			if (url == null) {
				url = loader.getResource("nms1log4j.xml");
			}
			DOMConfigurator.configure(url);
		}
		catch(Exception ex) { }
	}

	/**
	 * Turns ex's stack trace into a String; if writing it throws, that exception's message is
	 * returned instead.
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
		catch(Exception ex1) {
			_ret = ex1.getMessage();
		}
		return _ret;
	}
	
	public ArrayList<Layer3> getLayer3(Connection dbConnection){
		ArrayList<Layer3> layer3 = new ArrayList<Layer3>();//ArrayList class is resizable-array.extends abstract class and implements the List interface
		// No ORDER BY is given, so list order is whatever the database returns; each column is
		// then read by name.
		String sql="Select * from coralnms.m_layer3switch";
		ResultSet userData=null;
		PreparedStatement query=null;
		try
		{	query=dbConnection.prepareStatement(sql);
			userData=query.executeQuery();
			logger.info("Execute Query:- "+sql);
			while(userData.next())
			{
				Layer3 returnValue=new Layer3();
				returnValue.setId(userData.getString("id"));
				returnValue.setMacaddress(userData.getString("macaddress"));
				returnValue.setParentmac(userData.getString("parentmac"));
				returnValue.setIprangefrom(userData.getString("iprangefrom"));
				returnValue.setIprangeto(userData.getString("iprangeto"));
				returnValue.setDescription(userData.getString("description"));
				returnValue.setShowinmap(userData.getString("showinmap"));
				returnValue.setActive(userData.getString("active"));

			
				layer3.add(returnValue);
			}
		} 
		catch (SQLException e) { 
			// A failure ends the loop and the method returns the rows mapped so far, possibly
			// none.
			logger.error("Exception in getLayer3:- "+e);
			e.printStackTrace();
		}finally{
			// Closes the result set, then the statement, skipping whichever was never created; the
			// connection remains open.
			try{
				if(userData!=null) userData.close();
				if(query!=null) query.close();
			}catch(SQLException e){
				logger.error("Exception in close connection getLayer3 :- "+e);
				e.printStackTrace();
			}
		}
		return layer3;
	}
	
	public ArrayList<Layer3> getLayer2parentmac(Connection dbConnection){
		ArrayList<Layer3> layer3mac = new ArrayList<Layer3>();//ArrayList class is resizable-array.extends abstract class and implements the List interface
		// Only macaddress is selected, ordered by parentmac descending; under PostgreSQL's default
		// for descending order, rows with a null parentmac come first.
		String sql="Select macaddress from coralnms.m_layer3switch order by parentmac desc";
		ResultSet userData=null;
		PreparedStatement query=null;
		try
		{	query=dbConnection.prepareStatement(sql);
			userData=query.executeQuery();
			logger.info("Execute Query:- "+sql);
			while(userData.next())
			{
				// Each MAC lands in the parentmac field, so a row whose macaddress is X yields an
				// instance whose getParentmac() returns X and whose other getters return null.
				Layer3 returnValue=new Layer3();
				returnValue.setParentmac(userData.getString("macaddress"));
				
				layer3mac.add(returnValue);
			}
		} 
		catch (SQLException e) { 
			// As in getLayer3, rows read before the failure stay in the returned list.
			logger.error("Exception in getLayer2parentmac:- "+e);
			e.printStackTrace();
		}finally{
			try{
				if(userData!=null) userData.close();
				if(query!=null) query.close();
			}catch(SQLException e){
				logger.error("Exception in close connection getLayer2parentmac :- "+e);
				e.printStackTrace();
			}
		}
		return layer3mac;
	}
	
	public ActionInfo deleteLayer3(Connection dbConnection,String id)
	{
		ActionInfo _actioninfo=new ActionInfo();
		try
		{
			String sql;
			sql="delete from coralnms.m_layer3switch where id=?;";
			// Parsing inside the try turns a null or non-numeric id into a status-1 result.
			int cid= Integer.parseInt(id);
			PreparedStatement query1=null;
			query1=dbConnection.prepareStatement(sql);
			// The inner finally closes the statement even if executeUpdate throws, before the
			// outer catch handles the error.
			try {
				query1.setInt(1,cid);
				// The deleted-row count is not checked, so an unknown id still reports Success.
				query1.executeUpdate();
			} finally {
				query1.close();
			}
			logger.info("Execute Query:- "+sql);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
		}
		catch (Exception EX)
		{
			logger.error("Exception in deleteLayer3 :- "+EX);
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}
		return _actioninfo;
	}
	
	public ActionInfo addLayer3(Connection dbConnection,String macaddress,String parentmac,String iprangefrom,String iprangeto,String description,boolean showinmap , boolean active)
	{
		ActionInfo _actioninfo=new ActionInfo();
		// Parameters 3 and 4 are cast to cidr, so an invalid range string makes the insert fail
		// and return status 1; id is not in the column list.
		String insertQueryForAddLayer3 = "insert into coralnms.m_layer3switch (macaddress ,parentmac,iprangefrom,iprangeto,description,showinmap,active) values (?,?,?::cidr,?::cidr,?,?,?)";
		PreparedStatement statement = null;
		try {
			statement = dbConnection.prepareStatement(insertQueryForAddLayer3);
			statement.setString(1, macaddress);
			statement.setString(2, parentmac);
			statement.setString(3, iprangefrom);
			statement.setString(4, iprangeto);
			statement.setString(5, description);
			// The flags are written as booleans, but getLayer3 reads them back as text with
			// getString.
			statement.setBoolean(6, showinmap);
			statement.setBoolean(7, active);
			statement.execute();
			logger.info("Execute Query:- "+insertQueryForAddLayer3);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
			statement.close();
		}
		catch (Exception exception) {
			logger.error("Exception in addLayer3:- "+exception);
			exception.printStackTrace();
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(exception.getMessage());
		}
		return _actioninfo;
	}
	
	public ActionInfo editLayer3(Connection dbConnection, String id,String macaddress,String parentmac,String iprangefrom,String iprangeto,String description,boolean showinmap, boolean active) {
		ActionInfo _actioninfo = new ActionInfo();
		// Values bind in SET order, with id as parameter 8 for WHERE; id "7" becomes 7 and updates
		// only the row whose id is 7.
		String updateQueryForAddLayer3 = "UPDATE coralnms.m_layer3switch SET macaddress = ?,parentmac = ?,iprangefrom = ?::cidr,iprangeto = ?::cidr,description = ?,showinmap = ?,active = ? WHERE id = ?";
		// This parse precedes the try, so a null or non-numeric id throws NumberFormatException to
		// the caller instead of becoming a status-1 ActionInfo.
		int cid = Integer.parseInt(id);
		PreparedStatement statement = null;
		try {
			statement = dbConnection.prepareStatement(updateQueryForAddLayer3);
			statement.setString(1, macaddress);
			statement.setString(2, parentmac);
			statement.setString(3, iprangefrom);
			statement.setString(4, iprangeto);
			statement.setString(5, description);
			statement.setBoolean(6, showinmap);
			statement.setBoolean(7, active);
			statement.setInt(8, cid);
			statement.execute();
			logger.info("Execute Query:- "+updateQueryForAddLayer3);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
			statement.close();
		}
		catch (Exception exception) {
			logger.error("Exception in editLayer3 :- "+exception);
			exception.printStackTrace();
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(exception.getMessage());
		}
		return _actioninfo;
	}

	
	/**
	 * getLayer3 and getLayer2parentmac fill these setters; the write methods take their values as
	 * arguments instead.
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
	
	public void setMacaddress(String macaddress)
	{
		this.macaddress = macaddress;
	}
	public String getMacaddress()
	{
		return this.macaddress;
	}
	public void setParentmac(String parentmac)
	{
		this.parentmac = parentmac;
	}
	public String getParentmac()
	{
		return this.parentmac;
	}
	public void setIprangefrom(String iprangefrom)
	{
		this.iprangefrom = iprangefrom;
	}
	public String getIprangefrom()
	{
		return this.iprangefrom;
	}
	public void setIprangeto(String iprangeto)
	{
		this.iprangeto = iprangeto;
	}
	public String getIprangeto()
	{
		return this.iprangeto;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public String getDescription()
	{
		return this.description;
	}
	
	/**
	 * These return the database text of the boolean columns, not Java booleans.
	 */
	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}
	
	public String getShowinmap() {
		return showinmap;
	}

	public void setShowinmap(String showinmap) {
		this.showinmap = showinmap;
	}

}
