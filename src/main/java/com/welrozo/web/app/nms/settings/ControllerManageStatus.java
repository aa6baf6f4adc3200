/*
 * Serves an admin-only page for service status. The GET page fills labels, a POST runs the
 * database function coralnms.fn_updateservicestatus() and reports the outcome, and a GET endpoint
 * lists category and service names from coralnms.m_servicewisestatus. The POST opens a
 * databaseUtilities connection, executes the function call and closes the connection in finally.
 * The list uses a JdbcTemplate on the NMS source. What the function changes is defined in the
 * database.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.web.app.nms.databaseUtilities;

import java.io.IOException;
import java.sql.PreparedStatement;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms/settings")
@Controller
public class ControllerManageStatus {
	
	private static final Logger logger = Logger.getLogger(ControllerManageStatus.class);
	
	private static String modulePath = "app/nms/settings";
	
	private static String moduleId = "appnmsManageStatus"; 
	
	private static String moduleTitle = "IRISIVDX Cloud";
	
	private static String moduleIcon = "zmdi-pin";
	
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;
	
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;
	
	/**
	 * Returns the view app/nms/settings/managestatus with the module labels and the Manage Status
	 * title.
	 */
	@RequestMapping(value = "/ManageStatus", method = RequestMethod.GET)
	public String excludeip(
		ModelMap model,
		HttpServletRequest request,
		HttpServletResponse response
		) 
		throws SQLException
	{
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId"  , moduleId);
		model.addAttribute("moduleTitle"  , moduleTitle);
		model.addAttribute("moduleIcon"  , moduleIcon);
		model.addAttribute("pageTitle"  , "Manage Status");
		return  modulePath + "/" + "managestatus";

	}
	
	/**
	 * Mapped at /manageStatus for POST while the page is /ManageStatus for GET; the two differ in
	 * case as well as in method. No request data is read, and the function takes no arguments.
	 */
	@RequestMapping(value = "/manageStatus", method = RequestMethod.POST)
	@ResponseBody 
	public postInfo manageStatus(
		HttpServletRequest request,
		HttpServletResponse response
	) 
		throws 
		IOException, 
		SQLException 
	{
		postInfo returnVal = new postInfo();			
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);			
		db.openConnection();
		PreparedStatement preparedstatement = null;						
		try {
			// Selecting from the function runs it; its result set is never read, so only whether
			// execution throws decides between status 0 and status 1.
			String sql = "select * from coralnms.fn_updateservicestatus()";
			preparedstatement = db.getConnection().prepareStatement(sql);			
			preparedstatement.execute();
			returnVal.setStatus(0);  
			returnVal.setMessage("Service Configuration For Outages Successfully");	
		} catch (Exception e) {   
			
			 logger.error(" Error in manageStatus:  "+ e);	
			 returnVal.setStatus(1);
			 returnVal.setMessage(e.getMessage());
		     e.printStackTrace();
		     return returnVal;
		} finally {
			if (null != preparedstatement)
				preparedstatement.close();
			db.closeConnection();
		}
		return returnVal;
	}
	
	@RequestMapping(value = "/getmanagestatus", method = RequestMethod.GET)
	@ResponseBody 
	public List<Map<String,Object>> taskList(ModelMap model) 
		throws 
		SchedulerException
	{
		JdbcTemplate db = new JdbcTemplate(dsNMS);
		// The left joins keep every m_servicewisestatus row; a row whose category or service id
		// has no match gets a null name for that side instead of being dropped.
		return db.queryForList(
		"SELECT categories.categoryname,service.servicename FROM coralnms.m_servicewisestatus left join  categories on coralnms.m_servicewisestatus.categoryid=categories.categoryid left join  service on coralnms.m_servicewisestatus.serviceid=service.serviceid order by categories.categoryname,service.servicename"
			);	
	}
}
