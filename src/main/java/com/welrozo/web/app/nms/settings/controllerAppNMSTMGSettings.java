/*
 * Serves the admin-only TMG settings page and JSON endpoints that list, add, update and delete
 * rows of m_tmgnodesdetails, each binding a node id, IP address, slot and category. Read endpoints
 * build a JdbcTemplate over the NMS data source on every call. Write endpoints open a
 * databaseUtilities connection, run prepared statements, and close the statement and connection in
 * finally. Writes answer with postInfo: status 0 on success, and status 1 with a message on a
 * rejection or a caught exception. Only adding enforces uniqueness; it runs three count queries in
 * order and inserts only when all three return zero.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.web.app.nms.databaseUtilities;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The class-level rule requires the ADMIN role for every handler mapped below.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms/settings")
@Controller
public class controllerAppNMSTMGSettings {
	private static final Logger logger = Logger.getLogger(controllerAppNMSTMGSettings.class);

	/**
	 * These four values are copied into the model on each page load for the view to use.
	 */
	private static String modulePath = "app/nms/settings";
	private static String moduleId = "appNMSTMGSettings";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";

	// DataSources
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;

	/**
	 * Not queried directly here; it is only handed to databaseUtilities together with dsNMS.
	 */
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	/**
	 * Only fills the model and names the view; the table data reaches the page through the JSON
	 * endpoints below.
	 */
	@RequestMapping(value = "/tmgsettings", method = RequestMethod.GET)
	public String excludeip(ModelMap model, HttpServletRequest request, HttpServletResponse response) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "TMG-Settings");
		logger.info("TMG-Settings Page has been loaded...");
		return "app/nms/settings/tmgsettings";
	}

	/**
	 * Returns every settings row as a list of column-to-value maps in the response body; the id
	 * column is the key that the edit and delete endpoints take.
	 */
	@RequestMapping(value = "/gettmgnodedetails", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> gettmgnodedetails(ModelMap model) {
		JdbcTemplate db = new JdbcTemplate(dsNMS);
		return db.queryForList(
				"select id,categoryid,nodeid,ipaddr,slot from coralnms.m_tmgnodesdetails");
	}
	
	/**
	 * Reads node id, IP and category from the view_nms_tmgnodes view rather than from the settings
	 * table.
	 */
	@RequestMapping(value = "/getnodeid", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> getnodeid(ModelMap model) {
		JdbcTemplate db = new JdbcTemplate(dsNMS);
		return db.queryForList(
				"select nodeid ,ipaddr,categoryid from coralnms.view_nms_tmgnodes");
	}

	/**
	 * Inserts only after three count(*) checks, each of which returns one row and so overwrites
	 * numberOfRows: the node/slot pair must be new, the IP must not belong to another node, and
	 * the node must not already use another IP. Example: with (node 5, IP A, slot 1) stored,
	 * adding (5, A, 2) passes, (5, A, 1) fails the first check, (7, A, 3) fails the second and (5,
	 * B, 2) fails the third.
	 */
	@RequestMapping(value = "/addtmgdetails", method = RequestMethod.POST)
	public @ResponseBody postInfo addtmgdetails(HttpServletRequest request, HttpServletResponse response,
			@RequestParam("nodeid") Integer nodeid,
			@RequestParam("ipaddr") @PreventHTMLInjection String ipaddr,
			@RequestParam("categoryid") Integer categoryid,
			@RequestParam("slot") Integer slot) throws SQLException {
		postInfo returnVal = new postInfo();
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// The caller's login name is stored in the createdby column of the new row.
		String createdby = auth.getName();
		databaseUtilities db = new databaseUtilities(dsNMS,dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ResultSet result = null;
		int numberOfRows = 0;
		try {

			_sql = "select count(*) from coralnms.m_tmgnodesdetails where nodeid=? and slot=?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setInt(1, nodeid);
			preparedstatement.setInt(2, slot);
			result = preparedstatement.executeQuery();

			if (result.next()) {
				numberOfRows = result.getInt(1);
			}
			
			// Closed here because the variables are reused for the next query; finally closes them
			// again, which JDBC treats as a no-op on closed objects.
			result.close();
			preparedstatement.close();
			
			if (numberOfRows != 0) {
				returnVal.setStatus(1);
				returnVal.setMessage("Slot Already Exists, Please Choose Some Other Slot");
				// Returning inside try still runs finally, so the connection is released on every
				// early rejection.
				return returnVal;
			}

			_sql = "select count(*) from coralnms.m_tmgnodesdetails where ipaddr=? and nodeid <> ?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1,ipaddr);
			preparedstatement.setInt(2, nodeid);
			result = preparedstatement.executeQuery();

			if (result.next()) {
				numberOfRows = result.getInt(1);
			}
			
			result.close();
			preparedstatement.close();

			if (numberOfRows != 0) {
				returnVal.setStatus(1);
				returnVal.setMessage("This IP Address has already been given to other Node");
				return returnVal;
			}
			
			_sql = "select count(*) from coralnms.m_tmgnodesdetails where nodeid=? and ipaddr <> ?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			// Binding is by index, so setting index 2 first still pairs ipaddr with "ipaddr <> ?"
			// and nodeid with "nodeid=?".
			preparedstatement.setString(2,ipaddr);
			preparedstatement.setInt(1, nodeid);
			result = preparedstatement.executeQuery();

			if (result.next()) {
				numberOfRows = result.getInt(1);
			}
			
			result.close();
			preparedstatement.close();

			if (numberOfRows != 0) {
				returnVal.setStatus(1);
				returnVal.setMessage("This Node id bind into some other IP Address");
				return returnVal;
			}
			
			
			// Reached only when all three counts were zero; the id column is not supplied by this
			// statement.
			_sql = "insert into coralnms.m_tmgnodesdetails (nodeid,ipaddr,slot,createdby,categoryid) values (?,?,?,?,?)";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setInt(1,nodeid);
			preparedstatement.setString(2,ipaddr);
			preparedstatement.setInt(3, slot);
			preparedstatement.setString(4, createdby);
			preparedstatement.setInt(5, categoryid);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("TMG Settings added Successfully...");
			preparedstatement.close();

		} catch (Exception e) {
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("Error :" + e.getMessage());
			logger.error("Error in adding TMG Settings",e);
			return returnVal;
		} finally {
			if (null != result) {
				result.close();
			}
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return returnVal;

	}

	/**
	 * Overwrites node id, IP, slot and category of the row with the given id; none of the add
	 * checks run here, so a conflicting edit is refused only if the database throws.
	 */
	@RequestMapping(value = "/edittmgdetails", method = RequestMethod.POST)
	public @ResponseBody postInfo edittmgdetails(HttpServletRequest request, HttpServletResponse response,
			@RequestParam("id") Integer id, 
			@RequestParam("nodeid") Integer nodeid,
			@RequestParam("ipaddr") @PreventHTMLInjection String ipaddr,
			@RequestParam("categoryid") Integer categoryid,
			@RequestParam("slot") Integer slot) throws SQLException {
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS,dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ResultSet result = null;
		try {
			
			_sql = "update coralnms.m_tmgnodesdetails set nodeid=?, ipaddr=?, slot=? , categoryid=? where id=?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setInt(1, nodeid);
			preparedstatement.setString(2, ipaddr);
			preparedstatement.setInt(3, slot);
			preparedstatement.setInt(4, categoryid);
			preparedstatement.setInt(5, id);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("TMG Settings Updated Successfully...");
			preparedstatement.close();

		} catch (Exception e) {
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("Error :" + e.getMessage());
			logger.error("Error in Updating TMG Settings",e);
			return returnVal;
		} finally {
			if (null != result) {
				result.close();
			}
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return returnVal;
	}

	/**
	 * Deletes by the id in the path; the update count isn't read, so an id that matches no row
	 * still reports success.
	 */
	@RequestMapping(value = "/deletetmgdetails/{id}", method = RequestMethod.POST)
	public @ResponseBody postInfo deletetmgdetails(HttpServletRequest request, HttpServletResponse response,
			@PathVariable("id") Integer id) throws IOException, SQLException {

		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS,dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		try {
			String sql = "delete from coralnms.m_tmgnodesdetails where id = ?";
			preparedstatement = db.getConnection().prepareStatement(sql);
			preparedstatement.setInt(1, id);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("TMG Details Deleted Successfully");
		} catch (Exception e) {
			returnVal.setStatus(1);
			returnVal.setMessage(e.getMessage());
			e.printStackTrace();
			logger.error("Error in Deleting TMG Details",e);
			return returnVal;
		} finally {
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return returnVal;

	}
}
