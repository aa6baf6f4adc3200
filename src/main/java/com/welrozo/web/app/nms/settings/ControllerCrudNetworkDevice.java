/*
 * Provides the admin-only page and JSON endpoints for keeping coralnms.m_networkdevices rows
 * (rlucode, MAC, device type, IP, parent MAC, description), plus a lookup of rlucode values from a
 * separate switch-host database. Listing goes through a JdbcTemplate on the NMS source. Add, edit
 * and delete each build databaseUtilities from the NMS and switch sources, open a connection, run
 * one prepared statement and close it in finally. The rlucode lookup instead builds
 * databaseUtilities with the switch-host source and uses its SwitchHost open, get and close calls
 * as one matched set. Write endpoints answer with a postInfo: status 0 with a success message, or
 * status 1 with an error message.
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
public class ControllerCrudNetworkDevice {
	
	private static final Logger logger = Logger.getLogger(ControllerCrudNetworkDevice.class);
	
	private static String modulePath = "app/nms/settings";
	private static String moduleId = "appnmsnetworkdevice"; 
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";
	
	/**
	 * dsNMS and dataSourceNMS carry the same qualifier, so both are the one dataSourceNMS bean;
	 * the list and write handlers use dsNMS, and the rlucode lookup uses dataSourceNMS.
	 */
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;
	
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dataSourceNMS;
	
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;
	
	/**
	 * Read only by getrlucode, where it backs the SwitchHost connection methods.
	 */
	@Autowired
	@Qualifier("dataSourceSwitchHost")
	private DataSource dataSourceSwitchHost;	
	
	/**
	 * Returns the view app/nms/settings/crudNetworkDevice with the module labels and the Network
	 * Device title in the model.
	 */
	@RequestMapping(value = "/networkdevicecrud", method = RequestMethod.GET)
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
		model.addAttribute("pageTitle"  , "Network Device");
		return  modulePath + "/" + "crudNetworkDevice";
	}		
	
	@RequestMapping(value = "/getrlucodefromswitch", method = RequestMethod.GET)
	@ResponseBody 
	public List<String> getrlucode()
		throws SQLException
	{
		// Built with the switch-host source, and each call on it here uses the SwitchHost
		// variants, from open through the close in finally.
		databaseUtilities db = new databaseUtilities(dataSourceNMS,dataSourceSwitchHost);
		db.openConnectionSwitchHost();
		ResultSet userData = null;
		PreparedStatement preparedstatement = null;					
		String _sql = "";		
		List<String> assigneedata=new ArrayList<String>();
		try {
			_sql="Select rlucode from pbx.m_control_rluserver order by rlucode";
		
			preparedstatement = db.getConnectionSwitchHost().prepareStatement(_sql);				
			userData = preparedstatement.executeQuery();
			while (userData.next())
			{
										
				// contains is a linear scan, so removing duplicates is quadratic in the row count.
				// Because the query sorts by rlucode, the list keeps that order with each value
				// once; rows A, A, B give [A, B]. A null code is kept once like any other value.
				if(!assigneedata.contains(userData.getString("rlucode")))
				{					
					assigneedata.add(userData.getString("rlucode"));
				}
			}					
		}
		catch (Exception e) {	
			
			 logger.error(" Error in getrlucodefromswitch:  "+ e);   
			 e.printStackTrace();
			 // On error the caller gets the codes collected before the failure, possibly none,
			 // with no error flag.
			 return assigneedata;
		}
		finally {
			// Closing the statement also closes its result set under JDBC, so the later
			// userData.close() is a no-op.
			if (null != preparedstatement)
				preparedstatement.close();
			if (null != userData)
				userData.close();
			db.closeConnectionSwitchHost();
		}
		return assigneedata;
	}
	
	@RequestMapping(value = "/getnetworkdevice", method = RequestMethod.GET)
	@ResponseBody 
	public List<Map<String,Object>> getnetworkdevice(ModelMap model) 
		throws 
		SchedulerException
	{
		// The devicetype column holds what the add and edit forms send as devicename.
		JdbcTemplate db_nms = new JdbcTemplate(dsNMS);		
		return db_nms.queryForList(
			"Select id,rlucode,macaddress,devicetype,ipaddr,parentmac,description from coralnms.m_networkdevices ORDER BY id "
			);	
	}
	
	@RequestMapping(value = "/addnetworkdevice", method = RequestMethod.POST)
	@ResponseBody
	public postInfo addnetworkdevice(
		HttpServletRequest request,
		HttpServletResponse response, 
		@RequestParam("rlucode") @PreventHTMLInjection 
		String rlucode,
		@RequestParam("macaddress") @PreventHTMLInjection
		String macaddress,
		@RequestParam("devicename") @PreventHTMLInjection 
		String devicename,
		@RequestParam("ipaddr") @PreventHTMLInjection 
		String ipaddr,
		@RequestParam("parentmac") @PreventHTMLInjection 
		String parentmac,
		@RequestParam("description") @PreventHTMLInjection 
		String description
	) throws SQLException
	{
		
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ResultSet result = null;
		
		try {	    	
			
	    	// Parameters bind in column order, so devicename lands in devicetype. No id is given,
	    	// so the table's default supplies it, and no existing row is checked for the same MAC.
	    	_sql = "insert into coralnms.m_networkdevices (rlucode,macaddress,devicetype,ipaddr,parentmac,description) values (?,?,?,?,?,?)";		
	    	
			preparedstatement = db.getConnection()
					.prepareStatement(_sql);	
			preparedstatement.setString(1, rlucode);
			preparedstatement.setString(2, macaddress);
			preparedstatement.setString(3, devicename);
			preparedstatement.setString(4, ipaddr);
			preparedstatement.setString(5, parentmac);	
			preparedstatement.setString(6, description);	
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Submitted Successfully...");
			preparedstatement.close();
			
		} catch (Exception e) {     	 
      
			logger.error(" Error in addnetworkdevice:  "+ e);  
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");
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

	@RequestMapping(value = "/editnetworkdevice", method = RequestMethod.POST)
	@ResponseBody
	public postInfo editnetworkdevice(
		HttpServletRequest request,
		HttpServletResponse response,
		@RequestParam("rlucode") @PreventHTMLInjection 
		String rlucode,
		@RequestParam("macaddress") @PreventHTMLInjection 
		String macaddress,
		@RequestParam("devicename") @PreventHTMLInjection 
		String devicename,
		@RequestParam("ipaddr") @PreventHTMLInjection 
		String ipaddr,
		@RequestParam("parentmac") @PreventHTMLInjection 
		String parentmac,
		@RequestParam("description") @PreventHTMLInjection 
		String description,
		@RequestParam("id") Integer id
	) throws 
	SQLException
	{

		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";		
		ResultSet result = null;
		try {
			// All six columns are overwritten from the request, so the client must resend
			// unchanged values too; id is bound last, as parameter 7.
			_sql = "UPDATE coralnms.m_networkdevices SET rlucode = ?,macaddress =?,devicetype =?,ipaddr=?,parentmac=?,description=? WHERE id = ?";					
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, rlucode);
			preparedstatement.setString(2, macaddress);
			preparedstatement.setString(3, devicename);
			preparedstatement.setString(4, ipaddr);	
			preparedstatement.setString(5, parentmac);
			preparedstatement.setString(6, description);
			preparedstatement.setInt(7, id);	
			// The affected row count is not read, so an id that matches no row still reports
			// status 0.
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Updated Submitted Successfully...");
			preparedstatement.close();
		} catch (Exception e) {     
			
			logger.error(" Error in editnetworkdevice:  "+ e);	
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");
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
	
	/**
	 * The path uses a capital N and D, unlike the other mappings here, and Spring matches paths
	 * case-sensitively by default.
	 */
	@RequestMapping(value = "/deleteNetworkDevice/{id}", method = RequestMethod.POST)
	@ResponseBody
	public postInfo deleteNetworkDevice(
		HttpServletRequest request,
		HttpServletResponse response, 
		@PathVariable("id") Integer id) 
		throws IOException, SQLException 
	{
		postInfo returnVal = new postInfo();			
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);			
		db.openConnection();
		PreparedStatement preparedstatement = null;							
		try {
			String sql = "delete from coralnms.m_networkdevices where id = ?";
			preparedstatement = db.getConnection().prepareStatement(sql);
			preparedstatement.setInt(1, id);
			preparedstatement.execute();
			returnVal.setStatus(0);  
			returnVal.setMessage(" Deleted Successfully");	
		} catch (Exception e) {   
			
			 logger.error(" Error in deleteNetworkDevice:  "+ e);	
			 returnVal.setStatus(1);
			 // Unlike add and edit, a failure here returns the exception's own message to the
			 // caller.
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
}
