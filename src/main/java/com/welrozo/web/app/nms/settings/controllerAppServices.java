/*
 * Serves the admin Services page and its JSON endpoints, which list, add, update and delete rows
 * of public.service, each a service name with a numeric severity and a generatealerts flag. Each
 * data handler creates a databaseUtilities over the two injected data sources, opens it before its
 * try block, runs parameterized SQL, and closes the statement and connection in finally. The list
 * handler turns severity codes 1 to 7 into labels in SQL and turns the flag into "Y"/"N". The
 * write handlers reply with a postInfo whose status is 0 on success and 1 on any refusal or error.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.StringRequestParam;
import com.welrozo.web.app.nms.databaseUtilities;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@PreAuthorize("hasRole('ADMIN')")
@RequestMapping(value = "/app/nms/settings")
@Controller
public class controllerAppServices {
	private static final Logger logger = Logger.getLogger(controllerAppNMSTrunkPort.class);
	private static String modulePath = "app/nms/settings";
	private static String moduleId = "appServices";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-plus";
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;

	
	/**
	 * Returns the services view after filling the model; it reads no service data.
	 */
	@RequestMapping(value = "/services", method = RequestMethod.GET)
	public String addServices(ModelMap model, HttpServletRequest request, HttpServletResponse response)
			throws SQLException {		
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		model.addAttribute("pageTitle","Services");
		logger.info("Services Page has been loaded...");
		return "app/nms/settings/services";
	}
	/**
	 * Returns all services; an exception mid-read returns the services collected so far instead of
	 * an error response.
	 */
	@RequestMapping(value = "/getservicedata", method = RequestMethod.GET)
	public @ResponseBody ArrayList<NMSService> getservicedata() throws SQLException {
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		ResultSet userData = null;
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ArrayList<NMSService> service = new ArrayList<NMSService>();
		try {
			// The CASE turns severity 1 to 7 into labels, so 6 becomes 'Major (6)'. Any other
			// value gives a NULL label, and so does NULL, since coalesce makes it '' and no branch
			// matches. The raw number comes back separately as severityid.
			_sql = "select serviceid,servicename,severity severityid, case when coalesce(severity::text,'')='1' then 'Indeterminate (1)'"
					+ " when coalesce(severity::text,'')='2' then 'Cleared (2)' when coalesce(severity::text,'')='3' then 'Normal (3)'"
					+ " when coalesce(severity::text,'')='4' then 'Warning (4)' when coalesce(severity::text,'')='5' then 'Minor (5)'"
					+ " when coalesce(severity::text,'')='6' then 'Major (6)' when coalesce(severity::text,'')='7' then 'Critical (7)' end as"
					+ " severity,generatealerts  from public.service";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			userData = preparedstatement.executeQuery();
			while (userData.next()) {
				NMSService returnValue = new NMSService();
				returnValue.setServiceid(userData.getInt("serviceid"));
				returnValue.setServicename(userData.getString("servicename"));
				returnValue.setSeverity(userData.getString("severity"));
				// getInt gives 0 when severity is NULL, so a service without a severity has
				// severityid 0 and a null severity label.
				returnValue.setSeverityid(userData.getInt("severityid"));
				// This raw string is replaced right after by the "Y"/"N" form; getBoolean reads
				// SQL NULL as false, so NULL shows as "N".
				returnValue.setGeneratealerts(userData.getString("generatealerts"));
				if (userData.getBoolean("generatealerts")) {
					returnValue.setGeneratealerts("Y");
				} else {
					returnValue.setGeneratealerts("N");
				}
				service.add(returnValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("error in getting services list", e);
			return service;

		} finally {
			if (null != preparedstatement)
				preparedstatement.close();
			db.closeConnection();
		}
		return service;
	}
	//POST method to add services
	@RequestMapping(value = "/addservice", method = RequestMethod.POST)
	public @ResponseBody postInfo addservice(HttpServletRequest request, HttpServletResponse response,
			@StringRequestParam(value = "servicename") String servicename, @RequestParam(value = "severity") Integer severity,
			@RequestParam(value = "generatealerts") Boolean generatealerts)
			throws SQLException, IllegalStateException, IOException {
		// Inserts a service unless one with the same name exists. Status 1 with "Service Already
		// Exists" means the name was found. Status 1 with "try Again" and the exception text means
		// a database step failed.
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";

		ResultSet result = null;
		int numberOfRows = 0;
		try {
			// The count decides the duplicate check: a name stored once gives 1, and the insert is
			// skipped.
			_sql = "select count(*) from public.service where servicename=? ";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, servicename);
			result = preparedstatement.executeQuery();
			if (result.next()) {
				numberOfRows = result.getInt(1);
			}
			// Both are closed before the variables are reused, because finally only closes the
			// last objects they point to.
			result.close();
			preparedstatement.close();
			if (numberOfRows != 0) {
				returnVal.setStatus(1);
				returnVal.setMessage("Service Already Exists");
				return returnVal;
			}
			// serviceid is not supplied, so the table provides it.
			_sql = "insert into public.service (servicename,severity,generatealerts) values (?,?,?)";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, servicename);
			// setInt unboxes severity; it is a required parameter, so Spring rejects a request
			// without it before this method runs.
			preparedstatement.setInt(2, severity);
			preparedstatement.setBoolean(3, generatealerts);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Service added sucessfully.");
			preparedstatement.close();
		} catch (Exception e) {
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again" + e.getMessage());
			logger.error("error in adding service", e);
			return returnVal;

		} finally {
			if (null != result)
				result.close();
			if (null != preparedstatement)
				preparedstatement.close();
			db.closeConnection();
		}
		return returnVal;
	}
	//POST method to edit services
	@RequestMapping(value = "/editservice", method = RequestMethod.POST)
	public @ResponseBody postInfo editservice(HttpServletRequest request, HttpServletResponse response,
			@RequestParam(value = "serviceid") Integer serviceid, @StringRequestParam(value = "servicename") String servicename,
			@RequestParam(value = "severity") Integer severity, @RequestParam(value = "generatealerts") Boolean generatealerts)
			throws SQLException, IllegalStateException, IOException {
		// Overwrites the name, severity and flag of the row with the given serviceid, without the
		// duplicate-name lookup that addservice does. Any exception is reported as "Service
		// Already Exists", so a rejected duplicate and any other failure look the same to the
		// client, and only the log holds the cause. An unknown serviceid updates nothing and still
		// returns status 0.
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";

		try {
			_sql = "update public.service set servicename = ?,severity = ?,generatealerts = ? where serviceid = ?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, servicename);
			preparedstatement.setInt(2, severity);
			preparedstatement.setBoolean(3, generatealerts);
			preparedstatement.setInt(4, serviceid);
			preparedstatement.execute();

			returnVal.setStatus(0);
			returnVal.setMessage("Service updated sucessfully.");

		} catch (Exception e) {
			e.printStackTrace();

			returnVal.setStatus(1);
			returnVal.setMessage("Service Already Exists");
			logger.error("error in updating service", e);
			return returnVal;
		} finally {
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return returnVal;
	}
	//POST method to delete services
	@RequestMapping(value = "/deleteservice/{serviceid}", method = RequestMethod.POST)
	public @ResponseBody postInfo deleteservice(HttpServletRequest request, HttpServletResponse response,
			@PathVariable(value = "serviceid", required = true) Integer serviceid) throws IOException, SQLException {
		// Deletes by the serviceid from the URL path. No row count is checked, so an id with no
		// row still reports success, and on failure the exception message is returned as the
		// message.
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		try {
			String sql = "delete from public.service where serviceid = ?";
			preparedstatement = db.getConnection().prepareStatement(sql);
			preparedstatement.setInt(1, serviceid);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Service Deleted Successfully");
		} catch (Exception e) {
			returnVal.setStatus(1);
			returnVal.setMessage(e.getMessage());
			e.printStackTrace();
			logger.error("error in deleting service ", e);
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
