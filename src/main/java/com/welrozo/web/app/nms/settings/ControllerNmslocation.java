/*
 * Serves an admin page and JSON endpoints for node location rows in m_nodelocation: listing,
 * adding, editing, deleting and setting a row's parent. Add and edit turn the isactive flag into Y
 * or N and, when both ends of the IP range are given, refuse a range whose start is above its end
 * using ControllerNMSRluMapping.ipValue; unlike the RLU mapping endpoints they run no overlap
 * check. defineasparentnode1 looks up a parent's id from its rlucode and stores both the code and
 * the id on the child row. Each write opens its own connection through databaseUtilities and
 * closes it in a finally block, reporting status 0 or 1 in a postInfo.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.app.config.security.StringRequestParam;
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

/**
 * The ADMIN check sits at class level and covers each handler, all under /app/nms/settings.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms/settings")
@Controller
public class ControllerNmslocation {

	private static final Logger logger = Logger
			.getLogger(ControllerNmslocation.class);

	/**
	 * Copied into the model by the page handler; modulePath also prefixes the view name.
	 */
	private static String modulePath = "app/nms/settings";
	private static String moduleId = "appNMSLocation";
	
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-plus";

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;
	
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;
	
	/**
	 * Returns the view app/nms/settings/location with the module fields in the model; the method
	 * shares its name with the mapping page handler but is bound to /location.
	 */
	@RequestMapping(value = "/location", method = RequestMethod.GET)
	public String RluMapping(ModelMap model, HttpServletRequest request,
			HttpServletResponse response) throws SQLException {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Location");
		
		logger.info("Location Page has been loaded...");
		return modulePath + "/location";
	}
	
	/**
	 *########################## get Location  ###########################
	 */

	@RequestMapping(value = "/getLocation", method = RequestMethod.GET)
	public @ResponseBody
	List<Map<String, Object>> getRluMapping(ModelMap model)
			throws SchedulerException {
		JdbcTemplate db = new JdbcTemplate(dsNMS);
		logger.info("data retrieve in nms location");
		// rlucode is renamed locationcode in the JSON, the same name the add and edit handlers
		// take for that column. There is no ORDER BY, so the row order is whatever the database
		// returns.
		return db.queryForList("select id,locationname,rlucode as locationcode,description,ip,fromip,toip,parentlocationid,macid,isactive from coralnms.m_nodelocation\n ");

}
	
	/**
	 *########################## add Location  ###########################
	 */


	@RequestMapping(value = "/addLocationnode", method = RequestMethod.POST)
	@ResponseBody
	public postInfo addLocation(HttpServletRequest request,
			HttpServletResponse response,
			@RequestParam("location") String location,
			@RequestParam("fromip") String fromip,
			@RequestParam("toip") String toip,
			@RequestParam("description") String description,
			@RequestParam("ip") String ip,
			@RequestParam("locationcode") String locationcode,
			@RequestParam("macid") String macid,
			@RequestParam("isactive") String isactive)
			throws SQLException {
		
		postInfo returnVal = new postInfo();

		// The connection is opened before the try, so a failure here leaves the method as
		// SQLException instead of the "try Again" reply.
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ResultSet result = null;
		// The literal text "undefined" in description or ip is stored as an empty string; the
		// other text fields are stored as received.
		if(description.equalsIgnoreCase("undefined")){
			description = "";
		}
		if(ip.equalsIgnoreCase("undefined")){
			ip = "";
		}
		// true and false, in any letter case, become Y and N, and any other value is stored
		// unchanged; the second test cannot undo the first, since "Y" never equals "false".
		if(isactive.equalsIgnoreCase("true")){
			isactive = "Y";
		}
		if(isactive.equalsIgnoreCase("false")){
			isactive = "N";
		}

		try {
			// The order check runs only when both ends are non-empty; if either is empty the range
			// is stored as given without checking, and a non-numeric end makes ipValue throw,
			// which gives the "try Again" reply.
			if(!fromip.isEmpty() && !toip.isEmpty()){
				
			long ipfrom = ControllerNMSRluMapping.ipValue(fromip);
			long ipto = ControllerNMSRluMapping.ipValue(toip);

			// A reversed range returns status 1, and nothing is inserted.
			if(ipfrom > ipto){
				returnVal.setStatus(1);
				returnVal.setMessage("please enter value Toip   greater than fromip value");
				return returnVal;
			}
			}
		
			// parentlocationid and parentid are not part of the insert; defineasparentnode1 sets
			// them.
			_sql = "insert into coralnms.m_nodelocation (locationname,rlucode,description,ip,macid,fromip,toip,isactive) values (?,?,?,?,?,?,?,?)";
			 	 preparedstatement = db.getConnection().prepareStatement(_sql);
			 	preparedstatement.setString(1,location);
			 	preparedstatement.setString(2,locationcode);
			 	preparedstatement.setString(3,description);
			 	preparedstatement.setString(4,ip);
			 	preparedstatement.setString(5,macid);
			 	preparedstatement.setString(6,fromip);
			 	preparedstatement.setString(7,toip);
			 	preparedstatement.setString(8,isactive);
			 	 preparedstatement.execute();
			 	 returnVal.setStatus(0);
				 returnVal.setMessage("Submitted Successfully...");
			 	preparedstatement.close();
			
		} catch (Exception e) {
			// Any failure in the try ends here with status 1 and "try Again", and the exception
			// does not reach the client.
			logger.error(" Error in Location addvalue:  " + e);
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");
			return returnVal;
		} finally {
			if (null != result) {
				result.close();
			}
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			// closeConnection runs after every return, including the early refusal of a reversed
			// range.
			db.closeConnection();
		}
		return returnVal;
}
	
	/**
	 *########################## delete Location  ###########################
	 */
	@RequestMapping(value = "/deleteLocationnode/{id}", method = RequestMethod.POST)
	public @ResponseBody
	postInfo deleteRluMapping(HttpServletRequest request,
			HttpServletResponse response,@PathVariable("id") Integer id) throws IOException,
			SQLException {
		postInfo returnVal = new postInfo();

		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;

		try {
			// The row count is not read, so an id with no row still reports status 0, and on
			// failure the reply carries the exception's own message.
			String sql = "delete from coralnms.m_nodelocation where id = ?";
			preparedstatement = db.getConnection().prepareStatement(sql);
			preparedstatement.setInt(1, id);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage(" Deleted Successfully");
		} catch (Exception e) {
			logger.error(" Error in delete Location:  " + e);
			returnVal.setStatus(1);
			returnVal.setMessage(e.getMessage());
			e.printStackTrace();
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
	 * ==================================================
	 * update location node MAPPING
	 * ==================================================
	 * 
	 */

	@RequestMapping(value = "/editlocationnode", method = RequestMethod.POST)
	@ResponseBody
	public postInfo editlocationnode(HttpServletRequest request,
			HttpServletResponse response,
			@StringRequestParam("location") @PreventHTMLInjection String location,
			@StringRequestParam("fromip") @PreventHTMLInjection String fromip,
			@StringRequestParam("toip") @PreventHTMLInjection String toip,
			@StringRequestParam("description") @PreventHTMLInjection String description,
			@StringRequestParam("ip") @PreventHTMLInjection String ip,
			@RequestParam("id") Integer id,
			@StringRequestParam("locationcode") @PreventHTMLInjection String locationcode,
			@StringRequestParam("macid") @PreventHTMLInjection String macid,
			@StringRequestParam("isactive") @PreventHTMLInjection String isactive)
			throws SQLException {
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ResultSet result = null;

		// Same Y and N mapping as addLocation; other values are stored as received.
		if(isactive.equalsIgnoreCase("true")){
			isactive = "Y";
		}
		if(isactive.equalsIgnoreCase("false")){
			isactive = "N";
		}
			
		// The literal text "null" is treated like an empty field here. A range that does not
		// parse gives the "try Again" reply, a reversed one status 1.
		try {
		// When this check is skipped the values are written as they stand, so an edit can store
		// the word "null" in fromip or toip.
		if(!fromip.equals("null") && !toip.equals("null") && !fromip.isEmpty() && !toip.isEmpty()){
		long ipfrom = ControllerNMSRluMapping.ipValue(fromip);
		long ipto = ControllerNMSRluMapping.ipValue(toip);

		if(ipfrom > ipto){
			returnVal.setStatus(1);
			returnVal.setMessage("please enter value Toip   greater than fromip value");
			return returnVal;
		}
		}
			
			// Every column is overwritten, so the client has to send all fields, not only the
			// changed ones; the row count is not read, so an unknown id still reports status 0.
			_sql = "UPDATE coralnms.m_nodelocation SET locationname = ?,rlucode = ?,description=?,ip=?,macid=?,fromip= ?,toip= ?,isactive=? WHERE id = ?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, location);
			preparedstatement.setString(2, locationcode);
			preparedstatement.setString(3,description);
			preparedstatement.setString(4,ip);
			preparedstatement.setString(5,macid);
			preparedstatement.setString(6, fromip);
			preparedstatement.setString(7, toip);
			preparedstatement.setString(8, isactive);
			preparedstatement.setInt(9, id);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Updated Submitted Successfully...");
			preparedstatement.close();

		} catch (Exception e) {
			logger.error(" Error in edit in location:  " + e);
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");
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
	 * Makes the row whose rlucode is parentlocationid the parent of the row whose id is
	 * locationid, storing both the parent's code and its numeric id.
	 */
	@RequestMapping(value = "/defineasparentnode1", method = RequestMethod.POST)
	@ResponseBody
	public postInfo defineasparentnode1(HttpServletRequest request,
			HttpServletResponse response,
			@RequestParam("parentlocationid") @PreventHTMLInjection String parentlocationcode,
			@RequestParam("locationid")  Integer locationid)throws SQLException {
		
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		String Locationcode = "";
		int locationcodeid = 0;
		ResultSet result = null;
		
		try {
			
			// If several rows share the code, the loop keeps the last one read; if none does,
			// locationcodeid stays 0 and that 0 is stored as parentid.
			_sql = "select id from coralnms.m_nodelocation where rlucode = ?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
	        preparedstatement.setString(1, parentlocationcode);
			result = preparedstatement.executeQuery();
			while (result.next()) {
				locationcodeid = result.getInt("id");
			}
			preparedstatement.close();
			
			// A missing row or a null rlucode leaves Locationcode as an empty string, so the
			// comparison below needs no null test.
			_sql = "select rlucode from coralnms.m_nodelocation where id = ?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
	        preparedstatement.setInt(1, locationid);
			result = preparedstatement.executeQuery();
			while (result.next()) {
				Locationcode = result.getString("rlucode");
			}
			preparedstatement.close();
			if(Locationcode == null){
				Locationcode = "";
			}
			
			
			// A row cannot be given its own code as parent; the comparison ignores case, so R1
			// against r1 is also refused.
			if(Locationcode.equalsIgnoreCase(parentlocationcode)){
				
				returnVal.setStatus(1);
				returnVal.setMessage("ParentLocation or  location are not same");
				
				return returnVal;
			}
			// For parent code R2 held by row 7 and locationid 3, row 3 gets parentlocationid R2
			// and parentid 7.
			_sql = "UPDATE coralnms.m_nodelocation SET parentlocationid = ?,parentid = ? WHERE id = ?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, parentlocationcode);
			preparedstatement.setInt(2, locationcodeid);
			preparedstatement.setInt(3, locationid);
			// If no row has id locationid, nothing changes but status 0 is still returned.
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Parent Location" +" Submitted Successfully...");
			preparedstatement.close();

		} catch (Exception e) {
			// Any failure in the try ends here with status 1 and "try Again", and the exception
			// does not reach the client.
			logger.error(" Error in Parentlocation:  " + e);
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");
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
	
}
