/*
 * Reads, inserts, updates and deletes rows of coralnms.m_inventorymacs through a caller-supplied
 * JDBC Connection. The same class is also the row holder that the read method fills. Every
 * instance the constructor builds reconfigures log4j before any query logs. The write methods bind
 * their String arguments to prepared statements and return an ActionInfo: status 0 and "Success"
 * on success, or status 1 with the exception message on failure. No method closes the connection,
 * so opening and closing it stays with the caller.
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

public class InventoryMac {
private static final Logger logger = Logger.getLogger(InventoryMac.class);
	
	/**
	 * All six columns are held as Strings, including id, which is read with getString and parsed
	 * back to an int only by the delete and update methods.
	 */
	private String id;
	private String macaddress;
	private String ipaddress;
	private String category;
	private String manufacturercode;
	private String modalcode;
	
	public InventoryMac()
	{
		// Runs on every construction, so getInventorymac reconfigures log4j once for each row it
		// maps.
		Log4jPropertyConfigurator("nms1log4j.xml");
	}

	/**
	 * Looks up propertyName through the thread's context class loader and falls back to
	 * nms1log4j.xml when it is not found; with the constructor's argument both lookups name the
	 * same resource. Any exception from lookup or configuration is discarded.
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
	 * Renders the full stack trace of ex into a String; if that rendering itself throws, the
	 * secondary exception's message is returned instead.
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
	
	
	public ArrayList<InventoryMac> getInventorymac(Connection dbConnection){
		ArrayList<InventoryMac> inventoryMac = new ArrayList<InventoryMac>();
		// ORDER BY id ASC makes the returned list follow ascending id.
		String sql="Select id,macaddress,ipaddress,category,manufacturercode,modalcode from coralnms.m_inventorymacs ORDER BY id ASC";
		ResultSet userData=null;
		PreparedStatement query=null;
		try
		{	query=dbConnection.prepareStatement(sql);
			userData=query.executeQuery();
			logger.info("Execute Query:- "+sql);
			while(userData.next())
			{
				InventoryMac returnValue=new InventoryMac();
				returnValue.setId(userData.getString("id"));
				returnValue.setMacaddress(userData.getString("macaddress"));
				returnValue.setIpaddress(userData.getString("ipaddress"));
				returnValue.setCategory(userData.getString("category"));
				returnValue.setManufacturercode(userData.getString("manufacturercode"));
				returnValue.setModalcode(userData.getString("modalcode"));
	
			
				inventoryMac.add(returnValue);
			}
		} 
		catch (SQLException e) { 
			// The loop stops at the first SQLException and the rows mapped so far are returned, so
			// an empty list can mean either no rows or an immediate failure.
			logger.error("Exception in getInventorymac:- "+e);
			e.printStackTrace();
		}finally{
			// The result set is closed before its statement, each only if it was created; the
			// connection itself is left open.
			try{
				if(userData!=null) userData.close();
				if(query!=null) query.close();
			}catch(SQLException e){
				logger.error("Exception in close connection getInventorymac:- "+e);
				e.printStackTrace();
			}
		}
		return inventoryMac;
	}
	
	public ActionInfo addMacinventory(Connection dbConnection,String ipaddress,String macaddress,String category,String manufacturercode,String modalcode) {
		ActionInfo _actioninfo=new ActionInfo();
		try
		{
			// The ?::cidr cast makes PostgreSQL parse ipaddress as a network address, so a
			// malformed value fails the insert and comes back as status 1 with the driver's
			// message; id is not in the column list.
			String sql="insert into coralnms.m_inventorymacs (ipaddress ,macaddress,category,manufacturercode,modalcode) values (?::cidr,?,?,?,?)";
			PreparedStatement query1=null;
			query1=dbConnection.prepareStatement(sql);
			query1.setString(1,ipaddress);
			query1.setString(2,macaddress);
			query1.setString(3,category);
			query1.setString(4,manufacturercode);
			query1.setString(5,modalcode);
			query1.execute();
			query1.close();
			logger.info("Execute Query:- "+sql);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
		}
		catch (Exception EX)
		{
			logger.error("Exception in addMacinventory:- "+EX);
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}
		return _actioninfo;
		
	}
	
	public ActionInfo deleteMac(Connection dbConnection,String id)
	{
		ActionInfo _actioninfo=new ActionInfo();
		try
		{
			String sql;
			sql="delete from coralnms.m_inventorymacs where id=?;";
			// Parsing happens inside the try, so a null or non-numeric id becomes a status-1
			// result carrying the NumberFormatException message.
			int cid= Integer.parseInt(id);
			PreparedStatement query1=null;
			query1=dbConnection.prepareStatement(sql);
			query1.setInt(1,cid);
			// The affected-row count is not checked, so an id matching no row still reports
			// Success.
			query1.executeUpdate();
			query1.close();
			logger.info("Execute Query:- "+sql);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
		}
		catch (Exception EX)
		{
			logger.error("Exception in deleteMac:- "+EX);
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}
		return _actioninfo;
	}

	public ActionInfo updateInventory(Connection dbConnection, String id, String macaddress, String ipaddress,String category, String manufacturercode, String modalcode)
	{
		ActionInfo _actioninfo = new ActionInfo();
		// Parameters bind in SET order, category first, rather than in the order of this method's
		// arguments, with id last for the WHERE clause.
		String update = "UPDATE coralnms.m_inventorymacs SET category = ?,ipaddress =?::cidr,macaddress =?,manufacturercode=?,modalcode=? WHERE id = ?";
		// Unlike in deleteMac, this parse sits before the try, so a null or non-numeric id throws
		// NumberFormatException to the caller instead of returning an ActionInfo.
		int cid = Integer.parseInt(id);
		PreparedStatement statement = null;
		try {
			statement = dbConnection.prepareStatement(update);
			statement.setString(1, category);
			statement.setString(2, ipaddress);
			statement.setString(3, macaddress);
			statement.setString(4, manufacturercode);
			statement.setString(5, modalcode);
			statement.setInt(6, cid);
			statement.execute();
			logger.info("Execute Query:- " + update);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
			statement.close();
		}
		catch (Exception exception) {
			logger.error("Exception in updateInventory:- "+exception);
			exception.printStackTrace();
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(exception.getMessage());
		}
		return _actioninfo;
	}
	
	/**
	 * getInventorymac fills these accessors from the result set; the write methods take their
	 * values as arguments rather than from these fields.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public void setMacaddress(String macaddress)
	{
		this.macaddress = macaddress;
	}
	
	public String getMacaddress()
	{
		return this.macaddress;
	}
	
	public void setIpaddress(String ipaddress)
	{
		this.ipaddress = ipaddress;
	}
	
	public String getIpaddress()
	{
		return this.ipaddress;
	}
	
	public void setCategory(String category)
	{
		this.category = category;
	}
	
	public String getCategory()
	{
		return this.category;
	}
	
	public void setManufacturercode(String manufacturercode)
	{
		this.manufacturercode = manufacturercode;
	}
	
	public String getManufacturercode()
	{
		return this.manufacturercode;
	}
	
	public void setModalcode(String modalcode)
	{
		this.modalcode = modalcode;
	}
	
	public String getModalcode()
	{
		return this.modalcode;
	}
}
