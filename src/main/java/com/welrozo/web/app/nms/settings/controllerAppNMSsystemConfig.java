/*
 * Serves the admin page for the NMS system configuration and the JSON endpoints behind it. The
 * endpoints list, add, update and delete rows of coralnms.m_systemconfig, each holding an alert
 * SMS URL, several alert on/off flags and WhatsApp sending details. The page handler only fills
 * the view model. The other four handlers each build a databaseUtilities over the two injected
 * data sources, open its connection, run parameterized SQL, and close the statement and connection
 * in a finally block. Boolean columns go out as "Y"/"N" strings but come in as Boolean request
 * parameters, and write handlers answer with a postInfo whose status is 0 on success and 1
 * otherwise.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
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
 * Every handler here needs the ADMIN role, so an authenticated user is present whenever a method
 * body runs; addsystemConfig relies on this when it reads the user name.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping(value = "/app/nms/settings")
@Controller
public class controllerAppNMSsystemConfig {
	private static final Logger logger = Logger.getLogger(controllerAppNMSsystemConfig.class);
	/**
	 * These four values are put into the model on each page load so the view can read the module's
	 * path, id, title and icon.
	 */
	private static String modulePath = "app/nms/settings";
	private static String moduleId = "appNMSsystemConfig";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-plus";

	/**
	 * Both data sources are passed to every databaseUtilities instance, and all queries in this
	 * class go through its getConnection().
	 */
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;
	
	/**
	 * Reads no table data; it only fills the model and returns the view name.
	 */
	@RequestMapping(value = "/systemConfig", method = RequestMethod.GET)
	public String addServices(ModelMap model, HttpServletRequest request, HttpServletResponse response)
			throws SQLException {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon",moduleIcon);
		model.addAttribute("pageTitle","System Config");
		logger.info("SystemConfig Page has been loaded...");
		return "app/nms/settings/systemConfig";
	}
	/**
	 * Returns every row of m_systemconfig as a list written to the response body. On any exception
	 * the rows read so far are returned, so a failure part way yields a partial list and an
	 * immediate failure yields an empty one rather than an error.
	 */
	@RequestMapping(value = "/getsysConfigdata", method = RequestMethod.GET)
	public @ResponseBody ArrayList<NMSsystemConfig> getsysConfigdata() throws SQLException {
		// An exception thrown while opening the connection is outside the try, so it is not turned
		// into an empty list.
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		ResultSet userData = null;
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ArrayList<NMSsystemConfig> sysConfig = new ArrayList<NMSsystemConfig>();
		try {

			_sql = "select id,alertsmsurl,sendalertsms,sendalertemail,generatealertcomplaints,shownmsalertsbanner,"
					+ "autoclosealerts,sendalertwhatsapp,whatsappusername,whatsapppassword,whatsappsourcenumber,"
					+ "whatsappmessage,sendalertfcm from coralnms.m_systemconfig";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			userData = preparedstatement.executeQuery();
			// One NMSsystemConfig is built per row; string columns are copied as they are, so a
			// NULL column becomes a null field.
			while (userData.next()) {
				NMSsystemConfig returnValue = new NMSsystemConfig();
				returnValue.setId(userData.getInt("id"));
				returnValue.setAlertsmsurl(userData.getString("alertsmsurl"));
				returnValue.setWhatsappusername(userData.getString("whatsappusername"));
				returnValue.setWhatsapppassword(userData.getString("whatsapppassword"));
				returnValue.setWhatsappsourcenumber(userData.getString("whatsappsourcenumber"));
				returnValue.setWhatsappmessage(userData.getString("whatsappmessage"));
				// getBoolean returns false for SQL NULL, so a NULL flag is reported as "N" just
				// like false; the same holds for the six checks below.
				if(userData.getBoolean("sendalertsms")){
					returnValue.setSendalertsms("Y");
				}else{
					returnValue.setSendalertsms("N");
				}
				if(userData.getBoolean("sendalertemail")){
					returnValue.setSendalertemail("Y");
				}else{
					returnValue.setSendalertemail("N");
				}
				if(userData.getBoolean("generatealertcomplaints")){
					returnValue.setGeneratealertcomplaints("Y");
				}else{
					returnValue.setGeneratealertcomplaints("N");
				}
				if(userData.getBoolean("shownmsalertsbanner")){
					returnValue.setShownmsalertsbanner("Y");
				}else{
					returnValue.setShownmsalertsbanner("N");
				}
				if(userData.getBoolean("autoclosealerts")){
					returnValue.setAutoclosealerts("Y");
				}else{
					returnValue.setAutoclosealerts("N");
				}
				if(userData.getBoolean("sendalertwhatsapp")){
					returnValue.setSendalertwhatsapp("Y");
				}else{
					returnValue.setSendalertwhatsapp("N");
				}
				if(userData.getBoolean("sendalertfcm")){
					returnValue.setSendalertfcm("Y");
				}else{
					returnValue.setSendalertfcm("N");
				}
				sysConfig.add(returnValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			logger.error("error in getting systemConfig list", e);
			// The finally block still runs before this return, closing the statement and
			// connection.
			return sysConfig;
		} finally {
			// The ResultSet is not closed by name; under JDBC, closing its statement closes it
			// too.
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return sysConfig;
	
	}
	
	//POST Method to Add New System Config
	@RequestMapping(value = "/addsystemConfig", method = RequestMethod.POST)
	public @ResponseBody postInfo addsystemConfig(HttpServletRequest request, HttpServletResponse response,
			@RequestParam(value = "alertsmsurl", required = true) @PreventHTMLInjection String alertsmsurl, 
			@RequestParam(value = "sendalertsms",required = true) Boolean  sendalertsms,
			@RequestParam(value = "sendalertemail",required = true) Boolean sendalertemail,
			@RequestParam(value = "generatealertcomplaints",required = true) Boolean  generatealertcomplaints,
			@RequestParam(value = "shownmsalertsbanner",required = true) Boolean  shownmsalertsbanner,
			@RequestParam(value = "autoclosealerts",required = true) Boolean  autoclosealerts,
			@RequestParam(value = "WhatsAppAlerts",required = true) Boolean  WhatsAppAlerts,
			@RequestParam(value = "whatsappusername") @PreventHTMLInjection String whatsappusername,
			@RequestParam(value = "whatsapppassword") @PreventHTMLInjection String whatsapppassword,
			@RequestParam(value = "whatsappsourcenumber") @PreventHTMLInjection String whatsappsourcenumber,
			@RequestParam(value = "whatsappmessage") @PreventHTMLInjection String whatsappmessage,
			@RequestParam(value = "sendalertfcm",required = true) Boolean  sendalertfcm)
			throws SQLException, IllegalStateException, IOException {

		// Inserts a new config row unless one with the same alertsmsurl already exists. Status 1
		// with "Url Already Exists" means the count query found a match. Status 1 with "try Again"
		// plus the exception message means a database step failed. Status 0 means the insert ran.
		postInfo returnVal = new postInfo();
		/*to get logged in user*/
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// Stored in the createdby column; the edit handler never changes it.
		String createdby = auth.getName();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";

		ResultSet result = null;
		int numberOfRows = 0;
		try {

			// The URL acts as the uniqueness key: posting a URL already stored gives a count of 1,
			// so the method returns before inserting.
			_sql = "select count(*) from coralnms.m_systemconfig where alertsmsurl=? ";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, alertsmsurl);
			result = preparedstatement.executeQuery();
			if (result.next()) {
				numberOfRows = result.getInt(1);
			}
			// The lookup statement is closed before the variable is reused for the insert, because
			// the finally block only closes whichever statement the variable holds last.
			result.close();
			preparedstatement.close();
			if (numberOfRows != 0) {
				returnVal.setStatus(1);
				returnVal.setMessage("Url Already Exists");
				return returnVal;
			}
			// The literal text "undefined" in any of the four WhatsApp fields is stored as an
			// empty string; any other value, including an empty one, is stored unchanged.
			if (whatsappmessage.equals("undefined")){
				whatsappmessage ="";
			}
			if (whatsapppassword.equals("undefined")){
				whatsapppassword ="";
			}
			if (whatsappsourcenumber.equals("undefined")){
				whatsappsourcenumber ="";
			}
			if (whatsappusername.equals("undefined")){
				whatsappusername ="";
			}					
			// Thirteen placeholders are bound in column order below, and WhatsAppAlerts feeds the
			// sendalertwhatsapp column. The id column is not listed, so its value comes from the
			// table.
			_sql = "insert into coralnms.m_systemconfig (alertsmsurl,sendalertsms,sendalertemail,generatealertcomplaints,shownmsalertsbanner,autoclosealerts,"
					+ "sendalertwhatsapp,whatsappusername,whatsapppassword,whatsappsourcenumber,"
					+ "whatsappmessage,sendalertfcm,createdby) values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, alertsmsurl);
			preparedstatement.setBoolean(2,sendalertsms);
			preparedstatement.setBoolean(3,sendalertemail);
			preparedstatement.setBoolean(4,generatealertcomplaints);
			preparedstatement.setBoolean(5,shownmsalertsbanner);
			preparedstatement.setBoolean(6,autoclosealerts);
			preparedstatement.setBoolean(7,WhatsAppAlerts);
			preparedstatement.setString(8, whatsappusername);
			preparedstatement.setString(9, whatsapppassword);
			preparedstatement.setString(10, whatsappsourcenumber);
			preparedstatement.setString(11, whatsappmessage);
			preparedstatement.setBoolean(12,sendalertfcm);
			preparedstatement.setString(13, createdby);
			preparedstatement.execute();

			// Set only after execute() returns without throwing.
			returnVal.setStatus(0);
			returnVal.setMessage("Url added sucessfully.");
			preparedstatement.close();

		} catch (Exception e) {
			e.printStackTrace();
			returnVal.setStatus(1);
			// The exception text is appended straight after "try Again" with no separator, so a
			// message "x" yields "try Againx".
			returnVal.setMessage("try Again" + e.getMessage());
			
			logger.error("error in adding systemConfig", e);
			return returnVal;

		} finally {
			// On the duplicate path these close() calls repeat closes already done above, which
			// JDBC treats as no-ops.
			if (null != result)
				result.close();
			if (null != preparedstatement)
				preparedstatement.close();
			db.closeConnection();
		}
		return returnVal;

	}

	//POST Method to Update System Config
	@RequestMapping(value = "/editsystemConfig", method = RequestMethod.POST)
	public @ResponseBody postInfo editsystemConfig(HttpServletRequest request, HttpServletResponse response,
			@RequestParam(value = "id",required = true) Integer id,
			@RequestParam(value = "alertsmsurl", required = true) @PreventHTMLInjection String alertsmsurl, 
			@RequestParam(value = "sendalertsms",required = true) Boolean  sendalertsms,
			@RequestParam(value = "sendalertemail",required = true) Boolean sendalertemail,
			@RequestParam(value = "generatealertcomplaints",required = true) Boolean  generatealertcomplaints,
			@RequestParam(value = "shownmsalertsbanner",required = true) Boolean  shownmsalertsbanner,
			@RequestParam(value = "autoclosealerts",required = true) Boolean  autoclosealerts,
			@RequestParam(value = "WhatsAppAlerts",required = true) Boolean  WhatsAppAlerts,
			@RequestParam(value = "whatsappusername") @PreventHTMLInjection String whatsappusername,
			@RequestParam(value = "whatsapppassword") @PreventHTMLInjection String whatsapppassword,
			@RequestParam(value = "whatsappsourcenumber") @PreventHTMLInjection String whatsappsourcenumber,
			@RequestParam(value = "whatsappmessage") @PreventHTMLInjection String whatsappmessage,
			@RequestParam(value = "sendalertfcm",required = true) Boolean  sendalertfcm)
			throws SQLException, IllegalStateException, IOException {

		// Overwrites every editable column of the row with the given id and leaves createdby as
		// stored. Unlike addsystemConfig it runs no duplicate-URL check and keeps "undefined"
		// WhatsApp values as sent. An id that matches no row updates nothing and still reports
		// success.
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";

		try {

			// WhatsAppAlerts is written to sendalertwhatsapp, and id binds to the final
			// placeholder, number 13.
			_sql = "update coralnms.m_systemconfig set alertsmsurl = ? , sendalertsms = ? , sendalertemail = ? , generatealertcomplaints = ? , shownmsalertsbanner = ?"
					 + ",autoclosealerts = ?,sendalertwhatsapp=?,whatsappusername=?,whatsapppassword=?,whatsappsourcenumber=?,whatsappmessage=?,sendalertfcm=? where id = ?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, alertsmsurl);
			preparedstatement.setBoolean(2,sendalertsms);
			preparedstatement.setBoolean(3,sendalertemail);
			preparedstatement.setBoolean(4,generatealertcomplaints);
			preparedstatement.setBoolean(5,shownmsalertsbanner);
			preparedstatement.setBoolean(6,autoclosealerts);
			preparedstatement.setBoolean(7,WhatsAppAlerts);
			preparedstatement.setString(8, whatsappusername);
			preparedstatement.setString(9, whatsapppassword);
			preparedstatement.setString(10, whatsappsourcenumber);
			preparedstatement.setString(11, whatsappmessage);
			preparedstatement.setBoolean(12,sendalertfcm);
			preparedstatement.setInt(13, id);
			preparedstatement.execute();

			returnVal.setStatus(0);
			returnVal.setMessage("Url updated sucessfully.");

		} catch (Exception e) {
			e.printStackTrace();

			returnVal.setStatus(1);
			// Every exception on this path, whatever its cause, is reported to the client with
			// this same message; the actual cause goes only to the log.
			returnVal.setMessage("Url Already Exists");
			logger.error("error in updating systemConfig", e);
			return returnVal;
		} finally {
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return returnVal;
	}
	//POST Method to delete System Config
	@RequestMapping(value = "/deletesysConfig/{id}", method = RequestMethod.POST)
	public @ResponseBody postInfo deletesysConfig(HttpServletRequest request, HttpServletResponse response,
			@PathVariable(value = "id", required = true) Integer id) throws IOException, SQLException {
		// Deletes the row whose id is taken from the URL path. The affected row count is not
		// checked, so an unknown id still returns status 0. On failure the raw exception message
		// becomes the response message.
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		try {
			String sql = "delete from coralnms.m_systemconfig where id = ?";
			preparedstatement = db.getConnection().prepareStatement(sql);
			preparedstatement.setInt(1, id);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Url Deleted Successfully");
		} catch (Exception e) {
			returnVal.setStatus(1);
			returnVal.setMessage(e.getMessage());
			e.printStackTrace();
			logger.error("error in deleting systemConfig", e);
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
