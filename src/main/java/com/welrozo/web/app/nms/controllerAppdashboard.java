/*
 * Serves the location-wise summary page and three JSON endpoints that read node and alert data
 * using the injected NMS and switch data sources. Exceptions raised inside each JSON handler's try
 * block are logged, and the handler returns whatever list it has built so far, often an empty one,
 * instead of an error status. The alerts endpoint combines two reads: the current user's alerts
 * first, then the RLU list, whose descriptions are copied onto the matching alerts.
 */
package com.welrozo.web.app.nms;

import com.welrozo.api.billingcdr.systemconfigs;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class controllerAppdashboard {

	 private static final Logger logger = Logger.getLogger(controllerAppNMS.class);
	    
	@Autowired
    Environment env;
	
	@Autowired
	private systemconfigs systemConfig;
	
	@Autowired
	private nmsConfiguration nmsConfig;
	
	/**
	 * The NMS and switch data sources are always passed as a pair to databaseUtilities and
	 * nodeInformationDao.
	 */
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;
	
	@Autowired
	@Qualifier("dataSourceBilling")
	private DataSource dsBiling;
	
	private static String modulePath 	= "app/nms";
	private static String moduleId 		= "appNMS";
	private static String moduleTitle	= "IRIS IVDX Cloud";
	private static String moduleIcon	= "zmdi-network";
	
		
	/**
	 * Puts the module values and a page title into the model and returns the view name, without
	 * touching the database.
	 */
	@RequestMapping("/api/locationwisesummary")
	public String locationwisesummarydata(HttpSession session, ModelMap model, HttpServletRequest request) {
		// Adding Httpattributes to display at form
		model.addAttribute("modulePath", 	modulePath);
		model.addAttribute("moduleId", 		moduleId);
		model.addAttribute("moduleTitle", 	moduleTitle);
		model.addAttribute("moduleIcon", 	moduleIcon);
		model.addAttribute("pageTitle", 	"Location Wise Summary Data");
		return "app/nms/locationwisesummary";
	}
	    
	@RequestMapping(value ={"/api/node/getRLUListV2"}, method = RequestMethod.GET)
	public @ResponseBody ArrayList<rowMacDetails> getRLUListV2(HttpServletRequest request, HttpServletResponse response) throws IllegalStateException, IOException, SQLException {

		nodeInformationDao obj = new nodeInformationDao(dsNMS,dsSwitch);
		ArrayList<rowMacDetails> returnValue = new ArrayList<>();
		// If the DAO call throws, the error is logged and the empty list is returned.
		try {
		
		returnValue = obj.getRLUListV2(systemConfig.isShowAlertsAtTop());
		
		
	} catch (Exception ex) {
		logger.error("Error in getNodeListDetails Function " + ex.getMessage());
	}

	return returnValue;
	}
	
	   @RequestMapping(value ={"/api/node/getallNodesDetailsinfo/{rlucode}/{actionid}"}, method = RequestMethod.GET)
		public @ResponseBody ArrayList<allNodesDetails> getallNodesDetailsInfo(@PathVariable(value = "rlucode") String rlucode,@PathVariable(value = "actionid") long actionid)
		{
				
			ArrayList<allNodesDetails> returnValue = new ArrayList<>();
			// Only a positive actionid or the value -9090 leads to a query; 0 and any other
			// negative value return an empty list without opening a connection. A positive id
			// queries in "network" mode with that id, while -9090 queries in "rluloc" mode with -1
			// as the id.
			if (actionid>0 || actionid==-9090) {
			databaseUtilities db = new databaseUtilities(dsNMS,dsSwitch);
			try {
				db.openConnection();	
				
				rowChildNodeInformation obj=new rowChildNodeInformation(); 
				
				if (actionid!=-9090)
				returnValue = obj.getChildNodesInformation(db.getConnection(),"network", actionid, rlucode);
				else
				returnValue = obj.getChildNodesInformation(db.getConnection(),"rluloc", -1L, rlucode);		
			} catch (Exception ex) {
				logger.error("Error in getallNodesDetailsinfo Function " + ex.getMessage());
			} finally {
				if (db.getConnection() != null) {
					db.closeConnection();
				}
			}
			}

			return returnValue;
		}
	   
		@RequestMapping(value ={"/api/app/getalertsdetails/{rlucode}"}, method = RequestMethod.GET)
		public @ResponseBody ArrayList<alertDetails> getAlertsDetails(@PathVariable(value = "rlucode") String rlucode)
		{
				
		    
		   
		    ArrayList<alertDetails> returnValue = new ArrayList<>();

	        databaseUtilities db = new databaseUtilities(dsNMS,dsSwitch);
	        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
         
	        ArrayList<alertDetails> finalAlertDetails = new ArrayList<>();
	        
	        // A path value made of two single quote characters becomes an empty RLU code; every
	        // other value is passed on unchanged.
	        rlucode = rlucode != null && !rlucode.equals("''") ? rlucode : "";
	        
	        // Alerts are looked up only when the authenticated user has a non-empty name;
	        // otherwise the empty list is returned.
	        if (!auth.getName().isEmpty()) {
	            try {
	                
	                db.openConnection();
	                
	                alertDetails _alertDetails=new alertDetails();
	                
	                // The alerts for this user and RLU code are loaded and the connection is
	                // released before the RLU list is read through nodeInformationDao.
	                returnValue=_alertDetails.getalertDetails(db.getConnection(), auth.getName(),rlucode);
	                
	                db.closeConnection();
	                
	                try {
		                ArrayList<rowMacDetails> _rowMacDetails = new ArrayList<>();

		                nodeInformationDao obj = new nodeInformationDao(dsNMS,dsSwitch);
		                
		                _rowMacDetails = obj.getRLUListV2(systemConfig.isShowAlertsAtTop());
		                
		                // Alerts reach finalAlertDetails only when both lists are non-empty; if
		                // either list is empty, the result is empty even if alerts were loaded.
		                if (_rowMacDetails.size()>0) {
		               
		                	if (returnValue.size()>0) {
		                		
		                		
		                		for (alertDetails data : returnValue) {
		                			
		                		// An alert matches an RLU by code, ignoring case, and the search
		                		// stops at the first match. Alerts with no match are still added,
		                		// with their description left as it was. For example, alert rlu01
		                		// matched against RLU01, whose description is empty, gets RLU01 as
		                		// its description.
		                		for (rowMacDetails rluData : _rowMacDetails) {
		                		 
		                			if (data.getRlucode().equalsIgnoreCase(rluData.getRlucode())) {
		                			data.setRludescription(rluData.getDescription().isEmpty()?rluData.getRlucode():rluData.getDescription());
		                			break;
		                			}
		                		}
		                		
		                		finalAlertDetails.add(data);
		                		
		                	}
		                	
		                	}
		                	
		                }
		                
	            } catch (Exception ex) {
	                // A failure here is logged, and the alerts added before it are still returned.
	                logger.error("Error in getallNodesDetailsinfo Function " + ex.getMessage());
	            }
	                
	            } catch (Exception e) {

	                // A failure while loading alerts returns the list as it is at that point, and
	                // the finally block still runs.
	                return finalAlertDetails;
	            } finally {
	                if (db.getConnection() != null) {
	                    db.closeConnection();
	                }
	            }
	        }

	        return finalAlertDetails;
		} 
}
