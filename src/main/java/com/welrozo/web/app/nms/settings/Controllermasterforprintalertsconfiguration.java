/*
 * Serves an admin page for printer alarm settings and an endpoint that stores one row in
 * m_printalarmsetting holding two printer paths and a severity. The page handler loads a category
 * list through daoalertsmsreceivers for the view. The add endpoint refuses a second row with the
 * same first printer path, then inserts, using its own connection from databaseUtilities, which it
 * closes in a finally block on every return.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.web.app.nms.databaseUtilities;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms/settings")
@Controller

public class Controllermasterforprintalertsconfiguration {
	private static final Logger logger = Logger
			.getLogger(Controllermasterforprintalertsconfiguration.class);

	/**
	 * These values go into the model in masterforprintalertsconfiguration; modulePath also
	 * prefixes the returned view name.
	 */
	private static String modulePath = "app/nms/settings";
	private static String moduleId = " Alarm Print Configuration";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;

	@RequestMapping(value = "/masterforprintalertsconfiguration", method = RequestMethod.GET)
	public String masterforprintalertsconfiguration(ModelMap model,
			HttpServletRequest request, HttpServletResponse response)
			throws SQLException {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Print Alarm configuration");
		// The list returned by getcategory is placed in the model as categorylist before the view
		// name is returned.
		daoalertsmsreceivers _objalert = new daoalertsmsreceivers();
		model.addAttribute("categorylist", _objalert.getcategory());

		return modulePath + "/masterforprintalertsconfiguration";
	}

	/**
	 *#### ADD NEW Printer ALARM Configuration#######
	 */

	@RequestMapping("/addalertprint")
	@ResponseBody
	public postInfo addalertprint(
			@RequestParam("print1path") @PreventHTMLInjection String path1,
			@RequestParam("print2path") @PreventHTMLInjection String path2,
			
			@RequestParam("servity") Integer servity)
			throws SQLException, IllegalStateException, IOException {
		// The mapping names no HTTP method, so any method reaches this handler; a missing or
		// non-numeric servity is refused by Spring before the body runs.
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ResultSet result = null;
		int numberOfRows = 0;
		try {
			// Only printer1parth is tested, so a row whose first path already exists is refused
			// even when the second path or the severity differs.
			_sql = "select count(*) from coralnms.m_printalarmsetting where printer1parth=?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, path1);
			result = preparedstatement.executeQuery();
			if (result.next()) {

				numberOfRows = result.getInt(1);
			}
			result.close();
			preparedstatement.close();
			// A duplicate returns status 1 before the insert; finally still closes the statement
			// and connection.
			if (numberOfRows != 0) {
				returnVal.setStatus(1);
				returnVal.setMessage(" Alarm Print Configuration Already Exists");
				return returnVal;
			}
			_sql = "insert into coralnms.m_printalarmsetting(printer1parth,printer2path,severity) values (?,?,?)";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, path1);
			preparedstatement.setString(2, path2);
			preparedstatement.setInt(3, servity);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage(" Alarm  Print Configuration sucessfully.");
			preparedstatement.close();

		} catch (Exception e) {

			// The exception is also passed to the logger as its own argument, so its stack trace
			// goes into the log as well as to standard error.
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");

			logger.error("Error in printer alarm configuration", e);

			return returnVal;
		} finally {

			if (null != result) {
				result.close();
			}
			if (null != preparedstatement) {
				preparedstatement.close();

			}
			// closeConnection runs after every return, including the duplicate refusal and the
			// catch.
			db.closeConnection();
		}
		return returnVal;

	}

}
