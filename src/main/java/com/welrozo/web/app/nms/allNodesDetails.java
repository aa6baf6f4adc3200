/*
 * Serves as a row bean filled by the category and node queries, and as a set of query methods that
 * work on a Connection the caller owns and never close. Writes go through addCategory or the
 * shared run helper and report through ActionInfo: status 0 with "Success", or status 1 with the
 * driver's message. Reads return a list that is empty, or partly filled, when a query fails, and
 * the error is only logged. Try-with-resources closes every statement, which also closes any
 * ResultSet it opened.
 */
package com.welrozo.web.app.nms;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * One row about a node or a category (public.categories), plus the category queries of the
 * topology page. col1 holds the node status ("Z", "W" or "E" then ":O" or ":I") for node rows,
 * and the severity for category rows; col2 holds generatealerts for category rows.
 */
public class allNodesDetails {

	private static final Logger logger = Logger.getLogger(allNodesDetails.class);

	private String childnodeid;
	private String childnode;
	private String ipaddress;
	private String rlucode;
	private String devicemacaddress;
	private int categoryid;
	private String categoryname;
	private String col1;
	private String col2;

	/**
	 * Runs a count query for the exact name first and inserts only when it finds none, so an
	 * existing name returns status 1 without touching the table. A null name never matches the
	 * check, because = NULL is not true in SQL, so it goes on to the insert.
	 */
	public ActionInfo addCategory(Connection dbConnection, String categoryname) {
		ActionInfo _actioninfo = new ActionInfo();
		try (PreparedStatement check = dbConnection.prepareStatement("select count(*) from categories where categoryname = ?");
				PreparedStatement insert = dbConnection.prepareStatement("insert into categories (categoryname) values (?)")) {
			check.setString(1, categoryname);
			ResultSet rs = check.executeQuery();
			if (rs.next() && rs.getInt(1) > 0) {
				_actioninfo.setStatus(1);
				_actioninfo.setMessage("Category Already Exists");
				return _actioninfo;
			}
			insert.setString(1, categoryname);
			insert.execute();
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
		} catch (SQLException e) {
			logger.error("Exception in addCategory:- " + e);
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(e.getMessage());
		}
		return _actioninfo;
	}

	/** Recomputes the service status of the nodes (coralnms.fn_updateservicestatus). */
	public ActionInfo addCategory1(Connection dbConnection) {
		// run uses execute, so the function's result rows are ignored; only an exception changes
		// the status from 0.
		return run(dbConnection, "select * from coralnms.fn_updateservicestatus()");
	}

	public ActionInfo deleteCategory(Connection dbConnection, String categoryid) {
		// The id arrives as a string and the database casts it. A non-numeric id such as "abc"
		// raises SQLException and returns status 1, while a valid id with no matching row still
		// returns status 0.
		return run(dbConnection, "delete from categories where categoryid = ?::integer", categoryid);
	}

	public ActionInfo editCategoryname(Connection dbConnection, String categoryid, String categoryname) {
		// Parameters follow placeholder order: the name first, then the id.
		return run(dbConnection, "update categories set categoryname = ? where categoryid = ?::integer", categoryname, categoryid);
	}

	private ActionInfo run(Connection dbConnection, String sql, String... params) {
		ActionInfo _actioninfo = new ActionInfo();
		try (PreparedStatement query = dbConnection.prepareStatement(sql)) {
			// Binds each value as a string at index i + 1, since JDBC parameters start at 1. The
			// count must match the placeholders in sql, or the driver throws.
			for (int i = 0; i < params.length; i++) {
				query.setString(i + 1, params[i]);
			}
			query.execute();
			logger.info("Execute Query:- " + sql);
			_actioninfo.setStatus(0);
			_actioninfo.setMessage("Success");
		} catch (SQLException e) {
			logger.error("Exception in " + sql + " :- " + e);
			_actioninfo.setStatus(1);
			_actioninfo.setMessage(e.getMessage());
		}
		return _actioninfo;
	}

	public ArrayList<allNodesDetails> getCategory(Connection dbConnection) {
		// Null severity and generatealerts keep the column list that getCategories expects, so
		// rows from here have col1 and col2 null. This list is sorted by name, while
		// getCategoryInfo sorts by id.
		return getCategories(dbConnection, "select categoryid,categoryname,null severity,null generatealerts from categories order by categoryname");
	}

	public ArrayList<allNodesDetails> getCategoryInfo(Connection dbConnection) {
		return getCategories(dbConnection, "select categoryid,categoryname,severity,generatealerts from categories order by categoryid");
	}

	private ArrayList<allNodesDetails> getCategories(Connection dbConnection, String sql) {
		ArrayList<allNodesDetails> returnValue = new ArrayList<allNodesDetails>();
		try (PreparedStatement query = dbConnection.prepareStatement(sql); ResultSet rs = query.executeQuery()) {
			while (rs.next()) {
				allNodesDetails row = new allNodesDetails();
				row.setCategoryid(rs.getInt("categoryid"));
				row.setCategoryname(rs.getString("categoryname"));
				row.setCol1(rs.getString("severity"));
				row.setCol2(rs.getString("generatealerts"));
				returnValue.add(row);
			}
		} catch (SQLException e) {
			logger.error("Exception in getCategories:- " + e);
		}
		return returnValue;
	}

	/** The map locations (coralnms.m_locations) for the location modal of the topology page. */
	public ArrayList<ManageLocation> getlocationinfo(Connection dbConnection) {
		return new ManageLocation().getLocationdetail(dbConnection);
	}

	/** The details of node actionId as rowChildNodeInformation gives them for that type. */
	public ArrayList<allNodesDetails> getallNodesDetails(Connection dbConnection, String notificationType, String type, long actionId) {
		// Passes type and actionId on with an empty RLU code. For type "rluloc" it therefore
		// returns devices whose rlucode is null or empty, rather than those of node actionId.
		return new rowChildNodeInformation().getChildNodesInformation(dbConnection, type, actionId, "");
	}

	public String getChildnodeid() {
		return childnodeid;
	}
	public void setChildnodeid(String childnodeid) {
		this.childnodeid = childnodeid;
	}
	public String getChildnode() {
		return childnode;
	}
	public void setChildnode(String childnode) {
		this.childnode = childnode;
	}
	public String getIpaddress() {
		return ipaddress;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public String getRlucode() {
		return rlucode;
	}
	public void setRlucode(String rlucode) {
		this.rlucode = rlucode;
	}
	public String getDevicemacaddress() {
		return devicemacaddress;
	}
	public void setDevicemacaddress(String devicemacaddress) {
		this.devicemacaddress = devicemacaddress;
	}
	public int getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}
	public String getCategoryname() {
		return categoryname;
	}
	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}
	public String getCol1() {
		return col1;
	}
	public void setCol1(String col1) {
		this.col1 = col1;
	}
	public String getCol2() {
		return col2;
	}
	public void setCol2(String col2) {
		this.col2 = col2;
	}
}
