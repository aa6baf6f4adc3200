/*
 * Serves the admin-only trunk port page and JSON endpoints that list, add, renumber and delete
 * rows of m_trunkports, each pairing a port number with a MAC address. Listing uses a JdbcTemplate
 * built on the NMS data source for each call. Writes open a databaseUtilities connection, run one
 * prepared statement, and close the statement and connection in finally. Each write answers with
 * postInfo: status 0 on success, status 1 when an exception was caught. A row is identified by
 * port number and MAC address together, so edit and delete take both.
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
import org.quartz.SchedulerException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms/settings")
@Controller
public class controllerAppNMSTrunkPort {

	private static final Logger logger = Logger.getLogger(controllerAppNMSTrunkPort.class);

	/**
	 * Copied into the model when the trunk port page loads.
	 */
	private static String modulePath = "app/nms/settings";
	private static String moduleId = "appNMSTrunkPort";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-plus";

	// DataSources
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	/**
	 * Besides dsSwitch, this is the source that the listing query reads; both are handed to
	 * databaseUtilities on writes.
	 */
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;

	/**
	 * Only fills the model and names the view; rows reach the page through /gettrunkdata.
	 */
	@RequestMapping(value = "/trunkport", method = RequestMethod.GET)
	public String addServices(ModelMap model, HttpServletRequest request, HttpServletResponse response)
			throws SQLException {

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Trunk Port");
		logger.info("TrunkPort page has been Loaded...");
		return "app/nms/settings/trunkPort";
	}

	/**
	 * Returns port and MAC for every trunk row; no id is selected, so clients address rows by this
	 * pair.
	 */
	@RequestMapping(value = "/gettrunkdata", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> taskList(ModelMap model) throws SchedulerException {
		JdbcTemplate db = new JdbcTemplate(dsNMS);
		return db.queryForList("select portno,macaddress from coralnms.m_trunkports");
	}

	/**
	 * Inserts the pair without a prior existence check; a rejected insert shows up only as a
	 * caught exception, with its message appended to the retry text.
	 */
	@RequestMapping(value = "/addtrunk", method = RequestMethod.POST)
	public @ResponseBody postInfo addtrunk(HttpServletRequest request, HttpServletResponse response,
			@RequestParam("macaddress") @PreventHTMLInjection String macid,
			@RequestParam("portno") Integer portno) throws  SQLException, IllegalStateException, IOException {
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS,dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ResultSet result = null;
		int numberOfRows = 0;
		try {
			
			_sql = "insert into coralnms.m_trunkports (portno,macaddress) values (?,?)";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setInt(1, portno);
			preparedstatement.setString(2, macid);			
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Port Number and Mac Address added sucessfully.");
			preparedstatement.close();

		} catch (Exception e) {
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again" + e.getMessage());
			logger.error("Error in adding Trunk",e);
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
	 * Changes only the port number of the row matched by MAC and previous port; the MAC itself
	 * cannot be edited here. Example: prevportno 3, portno 4, mac_id M turns row (3, M) into (4,
	 * M).
	 */
	@RequestMapping(value = "/edittrunk", method = RequestMethod.POST)
	public @ResponseBody postInfo edittrunk(HttpServletRequest request, HttpServletResponse response,
			@RequestParam("portno") Integer portno,
			@RequestParam("mac_id") @PreventHTMLInjection String mac_id,
			@RequestParam("prevportno") Integer prevportno
			)
			throws SQLException, IllegalStateException, IOException {
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS,dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		try {
			_sql = "update coralnms.m_trunkports set portno = ? where macaddress = ? and portno = ?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setInt(1, portno);
			preparedstatement.setString(2, mac_id);
			preparedstatement.setInt(3, prevportno);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Trunk updated sucessfully.");

		} catch (Exception e) {
			e.printStackTrace();
			returnVal.setStatus(1);
			// Every caught exception gets this fixed text whatever its cause, so the real error
			// appears only in the log and the stack trace.
			returnVal.setMessage("Trunk Already Exists");
			logger.error("Error in Updating Trunk",e);
			return returnVal;
		} finally {
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return returnVal;
	}

	/**
	 * Both key parts come from the URL path; the update count isn't read, so a pair that matches
	 * no row still reports success.
	 */
	@RequestMapping(value = "/deletetrunk/{portno}/{macid}", method = RequestMethod.POST)
	public @ResponseBody postInfo deletetrunk(HttpServletRequest request, HttpServletResponse response,
			@PathVariable("portno") Integer portno,
			@PathVariable("macid") String macid) throws IOException, SQLException {
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS,dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		try {
			String sql = "delete from coralnms.m_trunkports where portno = ? and macaddress = ?";
			preparedstatement = db.getConnection().prepareStatement(sql);
			preparedstatement.setInt(1, portno);
			preparedstatement.setString(2, macid);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Trunk Deleted Successfully");
		} catch (Exception e) {
			returnVal.setStatus(1);
			returnVal.setMessage(e.getMessage());
			e.printStackTrace();
			logger.error("Error in Deleting Trunkdata",e);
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
