/*
 * Serves a call-booking page and two JSON endpoints under /api. The page's script is expected to
 * fill its assignee dropdown from getassigneedata, which reads ocgroup extensions from the switch
 * database and labels each one "ACD - <extension>". adddocket then inserts a docket row on the
 * switch database, stores that label as assignedto, strips the prefix to fill acdgroup, and
 * returns the generated id as the docket number. Status 0 in the returned postInfo means success
 * and 1 means failure.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.web.app.nms.databaseUtilities;

import java.sql.Connection;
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
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/api")
@Controller
public class controllerAppDocket {
	private final static Logger logger = Logger.getLogger(controllerAppDocket.class);
	private static String modulePath = "api";
	private static String moduleId = "appDocket";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";
	
	@Autowired @Qualifier("dataSourceSwitch")
    private DataSource dsSwitch;
	
	@Autowired @Qualifier("dataSourceNMS")
	private DataSource dsNMS;
	
	/**
	 * Only fills the shared module attributes and returns the docket view; it touches no database.
	 */
	@RequestMapping(value = "/callbooking", method = RequestMethod.GET)
	public String excludeip(ModelMap model, HttpServletRequest request, HttpServletResponse response) throws SQLException {
		model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
	    model.addAttribute("pageTitle", "Call Booking");
        logger.info("Docket Form has been loaded...");
		return "app/nms/settings/docket";
	}
	
	@RequestMapping(value = "/getassigneedata", method = RequestMethod.GET)
	@ResponseBody
	public List<String> getassigneedata() throws SQLException {
		// Opens a switch connection before the try, so if opening fails the SQLException
		// propagates to the caller instead of giving an empty list.
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnectionSwitch();
		ResultSet userData = null;
	    PreparedStatement preparedstatement = null;
	    String _sql = "";
		List<String> assigneedata = new ArrayList<String>();
		try {		
			// The extension::int cast orders numerically, so "9" comes before "10". If any ocgroup
			// extension is not numeric, the query fails, the error is caught below, and the method
			// returns an empty list.
			_sql = "select extension from pbx.extensions where extension_type='ocgroup' order by extension::int";
		    preparedstatement = db.getConnectionSwitch().prepareStatement(_sql);
		    userData = preparedstatement.executeQuery();
		    while (userData.next()) {
		    	// The list check drops repeated extensions and keeps the first-seen order; the
		    	// "ACD - " prefix added here is what adddocket later strips to derive acdgroup.
		    	if (!assigneedata.contains("ACD - " + userData.getString("extension"))) {
		    		assigneedata.add("ACD - " + userData.getString("extension"));
		    	}
		    }
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error in getting assignee list", e);
		} finally {
			// The statement is closed before the switch connection so that cleanup runs whether or
			// not the query succeeded.
			if (null != preparedstatement)
				preparedstatement.close();
			db.closeConnectionSwitch();
		}
		return assigneedata;
	}
	
	@RequestMapping(value = "/adddocket", method = RequestMethod.POST)
	@ResponseBody
	public postInfo adddocket(HttpServletRequest request, HttpServletResponse response, @RequestParam("fromnumber") @PreventHTMLInjection final String fromnumber, @RequestParam("tonumber") @PreventHTMLInjection final String tonumber,
			@RequestParam("scheduledate") @PreventHTMLInjection final String scheduledate, @RequestParam("assignto") @PreventHTMLInjection final String assignto, 
			@RequestParam("docketstatus") @PreventHTMLInjection final String docketstatus, @RequestParam("remarks")  @PreventHTMLInjection final String remarks) throws SQLException {
		postInfo returnVal = new postInfo();	
		// Read outside the try, so an unauthenticated request (null auth) throws a
		// NullPointerException to the caller instead of getting a status-1 reply.
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		String createdby = auth.getName();
	    // Uses the no-argument constructor, unlike the other methods, and reaches the switch
	    // database only through getSwitchJdbcTemplate.
	    databaseUtilities db = new databaseUtilities();
	    String _sql = "";
	    try {	 
	    	 _sql = "insert into pbx.t_docketlist (fromext,toext,scheduledat,assignedto,status,remarks,createdby,acdgroup) values (?,?,?,?,?,?,?,?)";
	    	 // The anonymous PreparedStatementCreator can only capture final or effectively final
	    	 // locals, and _sql is reassigned, so this final copy is passed in instead.
	    	 final String _finalsql = _sql;
	    	 // receives the generated "id" column, used as the docket number
	    	 GeneratedKeyHolder holder = new GeneratedKeyHolder();
		     db.getSwitchJdbcTemplate().update(new PreparedStatementCreator() {
						@Override
						public PreparedStatement createPreparedStatement(Connection con) throws SQLException {
							// Naming "id" as the key column makes the driver return that column so
							// the GeneratedKeyHolder below can read it.
							PreparedStatement preparedstatement = con.prepareStatement(_finalsql, new String[] {"id"});
							preparedstatement.setString(1, fromnumber);
							preparedstatement.setString(2, tonumber);
							preparedstatement.setString(3, scheduledate);
							preparedstatement.setString(4, assignto);
							preparedstatement.setString(5, docketstatus);
							preparedstatement.setString(6, remarks);
							preparedstatement.setString(7, createdby);
							// The ACD group is the assignee label without its prefix; for example
							// "ACD - 501" becomes "501". A value without the prefix is only
							// trimmed.
							preparedstatement.setString(8, assignto.replace("ACD - ", "").trim());
							return preparedstatement;
						}
				}, holder);			  
			     // If the driver returns no key, getKey() is null, and the resulting
			     // NullPointerException is caught below and reported as status 1.
			     int __id = holder.getKey().intValue();
				 returnVal.setStatus(0);
				 returnVal.setMessage("Call has been booked "+"Successfully With Docket number = " + __id);
		} catch (Exception e) {
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("Error :" + e.getMessage());
			logger.error("Error in adding docket list", e);
		}
		return returnVal;
	}
	
}
