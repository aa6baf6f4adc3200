/*
 * Serves admin-only pages and JSON endpoints for two exclusion lists: IP addresses in m_excludeip
 * and MAC ids in excludemac. Each list has a GET that returns every stored value, a POST add that
 * counts matching rows before inserting, and a POST delete by value. Each data endpoint makes its
 * own databaseUtilities over the two injected data sources, opens it first and closes it in
 * finally, so no connection outlives a request. Add and delete answer with postInfo: status 0 on
 * success, 1 on failure or on a value already present.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.web.app.nms.databaseUtilities;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Same ADMIN role rule and /app/nms/settings prefix as the link-node controller.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms/settings")
@Controller
public class controllerAppNMSSettings {
	private static final Logger logger = Logger.getLogger(controllerAppNMSSettings.class);
	private static String modulePath = "app/nms/settings";
	private static String moduleId = "appNMSSettings";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";

	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	/**
	 * Only fills the model with the module values and an "Exclude IP" title, then names the view.
	 */
	@RequestMapping(value = "/excludeip", method = RequestMethod.GET)
	public String excludeip(ModelMap model, HttpServletRequest request, HttpServletResponse response)
			throws SQLException {

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Exclude IP");

		logger.info("Exclude IP Page has been loaded...");

		return "app/nms/settings/excludeip";
	}

	/**
	 * A null ipaddress comes back as an empty string through coalesce, so the list can hold "".
	 * Each value appears once: the query uses distinct, and the loop skips any value already in
	 * the list.
	 */
	@RequestMapping(value = "/getipaddress", method = RequestMethod.GET)
	public @ResponseBody List<String> getexcludeip() throws SQLException {
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		ResultSet userData = null;
		PreparedStatement preparedstatement = null;
		String sql;
		List<String> _ipaddress = new ArrayList<String>();
		try {
			sql = "select distinct coalesce(ipaddress,'') ipaddress from coralnms.m_excludeip";
			preparedstatement = db.getConnection().prepareStatement(sql);
			userData = preparedstatement.executeQuery();
			while (userData.next()) {
				if (!_ipaddress.contains(userData.getString("ipaddress"))) {
					_ipaddress.add(userData.getString("ipaddress"));
				}

			}
		} catch (Exception e) {
			// On failure the list is returned with whatever values were added before it.
			e.printStackTrace();
			logger.error("error in getting excludeip", e);
		} finally {
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return _ipaddress;
	}

	/**
	 * The address comes from the URL path and is matched by the database's equality on ipaddress.
	 */
	@RequestMapping(value = { "/addexcludeip/{excludeip}" }, method = { RequestMethod.POST })
	public @ResponseBody postInfo addexcludeip(HttpServletRequest request, HttpServletResponse response,
			@PathVariable("excludeip") String excludeip) throws SQLException, IllegalStateException, IOException {
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ResultSet result = null;
		int numberOfRows = 0;
		try {
			_sql = "select count(*) from coralnms.m_excludeip where ipaddress=? ";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, excludeip);
			result = preparedstatement.executeQuery();
			// count(*) always yields one row, so numberOfRows is 0 only when no match exists.
			if (result.next()) {
				numberOfRows = result.getInt(1);
			}
			result.close();
			preparedstatement.close();
			if (numberOfRows != 0) {
				returnVal.setStatus(1);
				returnVal.setMessage("IP Address Already Exists");
				return returnVal;
			}
			// The insert is reached only when the count was 0.
			_sql = "insert into coralnms.m_excludeip (ipaddress) values (?)";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, excludeip);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("IP address updated sucessfully.");
			preparedstatement.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike deleteip, an add failure sends the fixed text "try Again" rather than the
			// exception message.
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");
			logger.error("error in adding excludeip", e);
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
	 * Deletes every row whose ipaddress equals the path value. The update count is not read, so
	 * status 0 is also returned when nothing matched.
	 */
	@RequestMapping(value = { "/deleteip/{ip}" }, method = { RequestMethod.POST })
	public @ResponseBody postInfo deleteip(HttpServletRequest request, HttpServletResponse response,
			@PathVariable("ip") String ip) throws IOException, SQLException {
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		try {
			String sql = "delete from coralnms.m_excludeip where ipaddress = ?";
			preparedstatement = db.getConnection().prepareStatement(sql);
			preparedstatement.setString(1, ip);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("IP Address Deleted Successfully");

		} catch (Exception e) {
			returnVal.setStatus(1);
			// Here the client gets the exception's own message text.
			returnVal.setMessage(e.getMessage());
			e.printStackTrace();
			logger.error("error in deleting excludeip", e);
		} finally {
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return returnVal;
	}

	/**
	 * No method attribute is given, so Spring maps this handler for any HTTP method. Despite its
	 * name it adds nothing; it only renders the MAC page with the shared module values.
	 */
	@RequestMapping(value = "/excludemac")
	public String addexcludemac(ModelMap model) {

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Exclude MAC");

		logger.info("Exclude Mac Page has been loaded");

		return "app/nms/settings/excludemac";
	}

	/**
	 * A null macid is returned as "" through coalesce. Unlike the IP list, the loop adds every row
	 * without checking for repeats, so uniqueness rests on the query's distinct alone.
	 */
	@RequestMapping(value = "/getmacid", method = RequestMethod.GET)
	public @ResponseBody List<String> getexcludemacid() throws SQLException {
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		ResultSet userData = null;
		PreparedStatement preparedstatement = null;
		String sql;
		List<String> _macid = new ArrayList<String>();
		try {
			sql = "select distinct coalesce(macid,'') macid from coralnms.excludemac";
			preparedstatement = db.getConnection().prepareStatement(sql);
			userData = preparedstatement.executeQuery();
			while (userData.next()) {
				_macid.add(userData.getString("macid"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("error in getting excludemac", e);

		} finally {
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return _macid;
	}

	/**
	 * Follows the same count-then-insert steps as addexcludeip, against excludemac.macid.
	 */
	@RequestMapping(value = { "/addexcludemac/{excludemac}" }, method = { RequestMethod.POST })
	public @ResponseBody postInfo addexcludemac(HttpServletRequest request, HttpServletResponse response,
			@PathVariable("excludemac") String excludemac)
			throws SQLException, IllegalStateException, IOException {
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ResultSet result = null;
		int numberOfRows = 0;
		try {
			_sql = "select count(*) from coralnms.excludemac where macid=? ";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, excludemac);
			result = preparedstatement.executeQuery();
			if (result.next()) {
				numberOfRows = result.getInt(1);
			}
			result.close();
			preparedstatement.close();
			// Example: posting a MAC id already stored gives count 1, status 1 and no insert;
			// finally still closes the connection.
			if (numberOfRows != 0) {
				returnVal.setStatus(1);
				returnVal.setMessage("MAC Address Already Exists");
				return returnVal;
			}
			// The insert is reached only when no matching macid was counted.
			_sql = "insert into coralnms.excludemac (macid) values (?)";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, excludemac);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("MAC Address Updated Sucessfully.");
			preparedstatement.close();
		} catch (Exception e) {
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");
			logger.error("error in adding excludemac", e);
		} finally {
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return returnVal;
	}

	/**
	 * Deletes every row whose macid equals the path value. Status 0 is returned even when no row
	 * matched.
	 */
	@RequestMapping(value = { "/deletemacid/{macid}" }, method = { RequestMethod.POST })
	public @ResponseBody postInfo deletemacid(HttpServletRequest request, HttpServletResponse response,
			@PathVariable("macid") String macid) throws IOException, SQLException {
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		try {
			String sql = "delete from coralnms.excludemac where macid = ?";
			preparedstatement = db.getConnection().prepareStatement(sql);
			preparedstatement.setString(1, macid);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("MAC Address Deleted Successfully");

		} catch (Exception e) {
			returnVal.setStatus(1);
			// The failure message is the exception's own text, as in deleteip.
			returnVal.setMessage(e.getMessage());
			e.printStackTrace();
			logger.error("error in deleting excludemac", e);
		} finally {
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return returnVal;
	}

}
