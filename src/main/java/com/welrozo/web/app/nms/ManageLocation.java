/*
 * Reads and edits rows of the location table, mapping each row onto an instance of this same class
 * that holds id, name, primary flag and background image as strings. Every method takes an open
 * JDBC connection from the caller and leaves it open, closing only its own statements and result
 * sets. Write methods report through an ActionInfo: status 0 with "Success" when the statement
 * runs, or status 1 with the exception message when it throws. They also log the SQL they
 * executed. The constructor configures log4j, so every row object built while reading repeats that
 * configuration.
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

public class ManageLocation {
	
    private static final Logger logger = Logger.getLogger(ManageLocation.class);
	private String locationname;
	private String isprimary;
	private String id;
	private String bgimage;

	public ManageLocation() 
	{	
			Log4jPropertyConfigurator("nms1log4j.xml");
	}
	/**
	 * Looks the named resource up on the thread's context class loader and falls back to
	 * nms1log4j.xml when it is not found. Any exception during configuration is swallowed, so
	 * logging setup cannot make construction fail.
	 */
	public static void Log4jPropertyConfigurator(String PropertyName)
	{
		try
		{
        ClassLoader _classLoader = Thread.currentThread().getContextClassLoader();
        URL _logprops = _classLoader.getResource(PropertyName);
		if(_logprops == null)
			_logprops = _classLoader.getResource("nms1log4j.xml");
		DOMConfigurator.configure(_logprops);
		}
		catch (Exception ex){ }
	}
	/**
	 * Renders the full stack trace into a string through a StringWriter. If that rendering itself
	 * throws, the message of the second exception is returned instead.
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
		catch (Exception e)
		{
			_ret = e.getMessage();
		}

		return _ret;
	}
	
	/**
	 * Returns every location row in the order the database yields it, one new instance per row. On
	 * SQLException the list holds only the rows mapped before the failure, possibly none, and it
	 * is never null.
	 */
	public ArrayList<ManageLocation> getLocationdetail(Connection dbConnection)
	{

		ArrayList<ManageLocation> savelocation = new ArrayList<ManageLocation>();
		String sql="Select * from coralnms.m_locations";
		ResultSet userData=null;
		PreparedStatement query = null;
		try
		{
			query = dbConnection.prepareStatement(sql);
			
			userData = query.executeQuery();
			logger.info("Execute Query:- " + sql);
			
			while (userData.next()) 
			{
				ManageLocation returnValue = new ManageLocation();
				returnValue.setId(userData.getString("id"));
				returnValue.setLocationname(userData.getString("locationname"));
				returnValue.setIsprimary(userData.getString("isprimary"));
				returnValue.setBgimage(userData.getString("bgimage"));
				savelocation.add(returnValue);
			}
		} 
		
		catch (SQLException e) {
			logger.error("Exception in getLocationdetail:- " + e);
			e.printStackTrace();
		}
		finally{
			// The result set is closed before its statement, and a failure while closing is only
			// logged.
			try
			{
				 if (userData != null)
					 userData.close();
				 if (query != null)
					 query.close();
			}
			catch (SQLException e) 
			{
				logger.error("Exception :- " + e);
				e.printStackTrace();
			}
		}
	
		
		return savelocation;
	}
	public ActionInfo updateLoc(Connection dbConnection,String id,  String locationname, String imagename , String primary )
	{
		ActionInfo _actioninfo = new ActionInfo();
		
		// Exactly one location is primary: a row saved as primary demotes the other 'Y' rows (when
		// the row exists), and the row update keeps 'Y' on a primary row saved as not primary
		// ('Y' > 'N'), so the flag only moves to another row. A failure here is only logged, and
		// the row update still runs.
		if("Y".equals(primary))

		{
			String SqlforIsprimay="update coralnms.m_locations set isprimary ='N' where isprimary='Y' and id <> ? "
					+ "and exists (select 1 from coralnms.m_locations where id = ?)";
			PreparedStatement statement=null;
			 try
			 {
				 statement = dbConnection.prepareStatement(SqlforIsprimay);
				 statement.setInt(1, Integer.parseInt(id));
				 statement.setInt(2, Integer.parseInt(id));
				 statement.execute();
				 statement.close();
				 logger.info("Execute Query:- " + SqlforIsprimay);
			 }
			catch (Exception exception)
			{
				logger.error("Exception in updateLoc:- " + exception);
				exception.printStackTrace();
			}
		}
		String update="UPDATE coralnms.m_locations SET locationname = ?,uuid=?,bgimage =?,isprimary = greatest(isprimary, ?) WHERE id = ?";
		// This parse sits outside any try, so a null or non-numeric id throws
		// NumberFormatException to the caller instead of returning status 1. The primary step
		// above catches the same parse failure only for its own statement.
		int cid=Integer.parseInt(id);
		// The uuid column and the bgimage column both receive imagename.
		String uuid=imagename;
		PreparedStatement statement=null;
		 try
		 {
			 statement = dbConnection.prepareStatement(update);
			 statement.setString(1, locationname);
			 statement.setString(2, uuid);
			 statement.setString(3, imagename);
			 statement.setString(4, primary);
			 statement.setInt(5, cid);
			 statement.execute();	
			 logger.info("Execute Query:- " + update);
			 // Status 0 is set whenever the update runs without an exception, even when no row has
			 // this id and nothing changed.
			 _actioninfo.setStatus(0);
				_actioninfo.setMessage("Success");
			 statement.close();
		 }
		catch (Exception exception)
		{
			logger.error("Exception in updateLoc:- " + exception);
			exception.printStackTrace();
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(exception.getMessage());
		}
		
		return _actioninfo;
	}


	/**
	 * Removes the location with the given id. Parsing happens inside the try, so a bad id yields
	 * status 1 with the parse error's message. An id that matches no row still reports success.
	 */
	public ActionInfo deleteLocation(Connection dbConnection,String id) 
	{
		ActionInfo _actioninfo = new ActionInfo();
		try
		{
			String sql="delete from coralnms.m_locations where id=?;";
			int cid=Integer.parseInt(id);
			
			PreparedStatement query1 = null;
			query1 = dbConnection.prepareStatement(sql);
			query1.setInt(1, cid);
			query1.executeUpdate();
			query1.close();
			logger.info("Execute Query:- " + sql);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
			
		}
		catch (Exception EX){
			logger.error("Exception in deleteLocation:- " + EX);
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}
		return _actioninfo;
	}
	
	/**
	 * Calls the database function redrawnms through a select. Its result set is never read, so the
	 * status depends only on whether the call raised an error.
	 */
	public ActionInfo redrawNMS(Connection dbConnection) 
	{
		ActionInfo _actioninfo = new ActionInfo();
		try
		{
			String sql="select * from coralnms.redrawnms();";
			
			PreparedStatement query = null;
			query = dbConnection.prepareStatement(sql);
			query.execute();
			query.close();
			logger.info("Execute Query:- " + sql);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Please restart CoralNMS service & wait of nms scheduler to finished its job.");
			
		}
		catch (Exception EX){
			logger.error("Exception in redrawNMS:- " + EX);
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(EX.getMessage());
		}
		return _actioninfo;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getId() {
		return id;
	}


	public void setLocationname(String locationname) {
		this.locationname = locationname;
	}


	public String getLocationname() {
		return locationname;
	}


	public void setIsprimary(String isprimary) {
		this.isprimary = isprimary;
	}


	public String getIsprimary() {
		return isprimary;
	}
	
	public String getBgimage() {
		return bgimage;
	}
	public void setBgimage(String bgimage) {
		this.bgimage = bgimage;
	}
}
