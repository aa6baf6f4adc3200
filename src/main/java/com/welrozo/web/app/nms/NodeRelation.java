/*
 * Lists each node-category membership with a flag showing whether that pair is the node's chosen
 * primary category, and records a new choice. Primary choices live in a separate mapping table.
 * getNoderel reads them through a left join, and updateisprimaryfornoderel replaces a node's
 * mapping rows with a single pair. Callers pass an open JDBC connection that is not closed here.
 * Each constructed instance, including every row object, configures log4j.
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

public class NodeRelation
{
    private static final Logger logger = Logger.getLogger(NodeRelation.class);
	private String id;
	private String categoryname;
	private String categoryid;
	private String nodeid;
	private String nodelabel;
	private String isprimary;
	
	public NodeRelation()
	{
		Log4jPropertyConfigurator("nms1log4j.xml");
	}
	
	/**
	 * Works the same way as ManageLocation.Log4jPropertyConfigurator: it tries the named resource,
	 * falls back to nms1log4j.xml, and swallows any exception.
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
	 * Returns the stack trace as text, or the message of a second exception if rendering the trace
	 * fails.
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
	 * Returns one row per membership, ordered by node id and then category id. The left join
	 * matches on "nodeid:categoryid" strings. A missing match leaves c.nodeid null, and coalesce
	 * turns that into 0, which gives 'N'. Example: node 5 in categories 2 and 7, with a mapping
	 * row (5,7), yields (5,2,N) and then (5,7,Y). The id field is never filled here, so getId
	 * returns null on these rows.
	 */
	public ArrayList<NodeRelation> getNoderel(Connection dbConnection)
	{

		ArrayList<NodeRelation> noderel = new ArrayList<NodeRelation>();
		String sql="Select node.nodeid,node.nodelabel,b.categoryname,a.categoryid,"
				+ "case when coalesce(c.nodeid,0) > 0 then 'Y' else 'N' end isprimary from node node inner join category_node a "
				+ "on node.nodeid = a.nodeid inner join categories b "
				+ "on a.categoryid = b.categoryid "
				+ "left join coralnms.m_category_node c "
				+ "on (a.nodeid || ':' || a.categoryid) = (c.nodeid || ':' || c.categoryid) "
				+ "order by node.nodeid,a.categoryid";
		
		ResultSet userData=null;
		PreparedStatement query = null;
		try
		{
			query = dbConnection.prepareStatement(sql);			
			userData = query.executeQuery();
			logger.info("Execute Query:- " + sql);

			while (userData.next()) 
			{
				NodeRelation returnValue = new NodeRelation();
				returnValue.setCategoryname(userData.getString("categoryname"));
				returnValue.setCategoryid(userData.getString("categoryid"));
				returnValue.setNodeid(userData.getString("nodeid"));
				returnValue.setNodelabel(userData.getString("nodelabel"));
				returnValue.setIsprimary(userData.getString("isprimary"));
				
				noderel.add(returnValue);
			}
		} 
		
		catch (SQLException e) {
			logger.error("Exception in getNoderel:- "+e);
			e.printStackTrace();
		}
		finally{
			try
			{
				 if (userData != null)
					 userData.close();
				 if (query != null)
					 query.close();
			}
			catch (SQLException e) 
			{
				logger.error("Exception in close connection getNoderel:- "+e);
				e.printStackTrace();
			}
		}
			
		return noderel;
	}

	/**
	 * Makes categoryid the mapped category for nodeid by first deleting every mapping row of that
	 * node and then inserting the new pair. If the delete fails, the failure is only logged and
	 * the insert still runs, so the old rows are not removed first.
	 */
	public ActionInfo updateisprimaryfornoderel(Connection dbConnection,String nodeid, String categoryid ) 
	{
		ActionInfo _actioninfo = new ActionInfo();
		boolean temp = true;
		
		if(temp==true)
		
		{
			try
			{
				String sql="delete from coralnms.m_category_node where nodeid=?";
				int _nodeid = Integer.parseInt(nodeid);
				PreparedStatement query1 = null;
				query1 = dbConnection.prepareStatement(sql);	
				logger.info("Execute Query:- " + sql);
				query1.setInt(1, _nodeid);
				query1.executeUpdate();
			}
			catch (Exception EX)
			{
				logger.error("Exception in updateisprimaryfornoderel :- " + EX);
				EX.printStackTrace();
			}
		}
		temp = false;
		String insertQueryForAddnoderel="insert into coralnms.m_category_node(nodeid,categoryid) values(?,?)";
		// These parses sit outside any try, so a null or non-numeric argument throws
		// NumberFormatException to the caller rather than returning status 1.
		int _nodeid = Integer.parseInt(nodeid);
		int _categoryid = Integer.parseInt(categoryid);
		PreparedStatement statement = null;
		try
		{
			statement = dbConnection.prepareStatement(insertQueryForAddnoderel);
			statement.setInt(1,_nodeid);
			statement.setInt(2,_categoryid);
			statement.execute();
			logger.info("Execute Query:- " + insertQueryForAddnoderel);
			
			// Status 0 depends only on the insert; a failed delete above does not change it.
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
			
			statement.close();
			}
			catch (Exception exception)
			{
				logger.error("Exception in insertQueryForAddnoderel:- "+exception);
				exception.printStackTrace();
				_actioninfo.setStatus(1);
				_actioninfo.setMessage(exception.getMessage());
			}	
		
		return _actioninfo;
			
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCategoryname() {
		return categoryname;
	}
	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}
	public String getNodelabel() {
		return nodelabel;
	}
	public void setNodelabel(String nodelabel) {
		this.nodelabel = nodelabel;
	}
	public String getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
	public String getNodeid() {
		return nodeid;
	}
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}
	public String getIsprimary() {
		return isprimary;
	}
	public void setIsprimary(String isprimary) {
		this.isprimary = isprimary;
	}
	
}
