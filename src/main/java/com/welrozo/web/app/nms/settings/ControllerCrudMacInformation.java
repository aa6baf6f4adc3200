/*
 * Serves an admin-only settings page and JSON endpoints that list, add, edit and delete rows of
 * coralnms.m_ipnettomedia, where each row ties a node id and network address to a MAC
 * (physaddress) and an optional rlucode. The GET page handler only fills the model with module
 * labels and names the view. Listing reads through a JdbcTemplate on the NMS source. Each write
 * endpoint opens its own databaseUtilities connection, runs its prepared statements (add runs
 * two), and closes the connection in finally. Writes answer with a postInfo whose status is 0 on
 * success and 1 on refusal or failure, plus a message.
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

/**
 * The role check sits on the class, so every mapping below, all under /app/nms/settings, needs
 * ADMIN.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms/settings")
@Controller
public class ControllerCrudMacInformation {
	private static final Logger logger = Logger.getLogger(ControllerCrudMacInformation.class);
	
	/**
	 * Used both as a model attribute and as the prefix of the returned view name, so changing it
	 * also moves the template lookup.
	 */
	private static String modulePath = "app/nms/settings";
	
	private static String moduleId = "appnmsnodeinformation"; 
	
	private static String moduleTitle = "IRISIVDX Cloud";
	
	private static String moduleIcon = "zmdi-pin";
	
	/**
	 * Both sources are handed to databaseUtilities by each write endpoint; the list query uses
	 * dsNMS directly.
	 */
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;
	
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;
	
	/**
	 * Returns the view name app/nms/settings/addnodeinformation, built from modulePath, after
	 * putting the labels and page title into the model.
	 */
	@RequestMapping(value = "/macinformation", method = RequestMethod.GET)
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
		model.addAttribute("pageTitle"  , "Add Device");
		return  modulePath + "/" + "addnodeinformation";

	}
	
	/**
	 * Rows come back ordered by id as column-name maps; coalesce turns a null rlucode into an
	 * empty string, so that key always holds a string.
	 */
	@RequestMapping(value = "/getnodeinformation", method = RequestMethod.GET)
	@ResponseBody 
	public List<Map<String,Object>> taskList(ModelMap model) 
		throws 
		SchedulerException
	{
		JdbcTemplate db = new JdbcTemplate(dsNMS);
		return db.queryForList("select id,nodeid,netaddress,physaddress,coalesce(rlucode,'') as rlucode from coralnms.m_ipnettomedia order by id");	
	}
	
	
	@RequestMapping(value = "/addnodeinformation", method = RequestMethod.POST)
	@ResponseBody
	public postInfo addnodeinformation(
		HttpServletRequest request,
		HttpServletResponse response, 
		@RequestParam("nodeid") Integer nodeid, 
		@RequestParam("ipaddress") @PreventHTMLInjection 
		String ipaddress, 
		@RequestParam("macid") @PreventHTMLInjection 
		String macid,
		@RequestParam("rlucode") @PreventHTMLInjection 
		String rlucode) 
		throws 
		SQLException
	{
		// The literal strings undefined and null are stored as an empty rlucode, the same value
		// the list query shows for a missing code; any other text is kept as posted.
		if (rlucode.equals("undefined")||rlucode.equals("null")) { rlucode=""; }

		postInfo returnVal = new postInfo();
		// A fresh connection per request; the finally block closes it on every path, including the
		// early return from catch.
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		String _sql1 = "";
		ResultSet result = null;
		long count = 0;
		// The duplicate check is by MAC only: the same node id or address may appear in many rows,
		// but a second row with an equal physaddress string is refused.
		_sql1 = " select count(1) from coralnms.m_ipnettomedia where physaddress =?";
		// Only nodeid, netaddress, physaddress and rlucode come from the request; ipnettomedia_id,
		// sourcenodeid and sourceifindex are fixed at 0, and the three timestamps take now(). The
		// id column is not listed, so the table's default supplies it.
		_sql = "insert into coralnms.m_ipnettomedia (nodeid ,netaddress,physaddress,rlucode,ipnettomedia_id,sourcenodeid,sourceifindex,createtime,lastpolltime,recordtime) values (?,?,?,?,0,0,0,now(),now(),now())";	
		try {
			preparedstatement = db.getConnection()
					.prepareStatement(_sql1);		
			preparedstatement.setString(1, macid);
			result = preparedstatement.executeQuery();
			// count(1) always returns one row, so this message is set on every call. It stays only
			// when count is non-zero, and then with status 1 (nothing saved). Otherwise the insert
			// below replaces it.
			if (result.next()) {
				 count = result.getLong(1); 
				 returnVal.setStatus(1);
				 returnVal.setMessage("MAC Already Exist Enter New MAC Address ");
			}
			// Closed here so the variable can be reused for the insert; finally closes them again,
			// which the JDBC contract treats as a no-op.
			result.close();
			preparedstatement.close();
			
			// Example: a count of 0 means no row has this MAC, so the insert runs and status 0
			// replaces the message set above; a count of 2 leaves status 1 and inserts nothing.
			if (count==0) {
				preparedstatement = db.getConnection()
						.prepareStatement(_sql);
				preparedstatement.setInt(1, nodeid);
				preparedstatement.setString(2, ipaddress);
				preparedstatement.setString(3, macid);
				preparedstatement.setString(4, rlucode);
				preparedstatement.execute();
				returnVal.setStatus(0);
				returnVal.setMessage("Submitted Successfully...");
				preparedstatement.close();
			}	
		} catch (Exception e) {     	 
			
			 // Any exception from either statement becomes status 1 with the exception's own
			 // message instead of propagating; only SQLExceptions raised while closing in finally
			 // leave the method.
			 logger.error(" Error in addnodeinformation:  "+ e);   
			 e.printStackTrace();
		     returnVal.setStatus(1);
			 returnVal.setMessage(e.getMessage());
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
	 * Overwrites all four editable columns of the row with this id. It runs no MAC count first and
	 * stores rlucode exactly as posted.
	 */
	@RequestMapping(value = "/editnodeinformation", method = RequestMethod.POST)
	@ResponseBody
	public postInfo editnodeinformation(
		HttpServletRequest request,
		HttpServletResponse response, 
		@RequestParam("id") Integer id, 
		@RequestParam("nodeid") Integer nodeid, 
		@RequestParam("ipaddress") @PreventHTMLInjection 
		String ipaddress, 
		@RequestParam("macid") @PreventHTMLInjection 
		String macid,
		@RequestParam("rlucode") @PreventHTMLInjection 
		String rlucode) 
		throws 
		SQLException
	{
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";		
		ResultSet result = null;
		try {
			_sql = "UPDATE coralnms.m_ipnettomedia SET nodeid = ?,netaddress =?,physaddress =?,rlucode=? WHERE id = ?";					
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setInt(1, nodeid);
			preparedstatement.setString(2, ipaddress);
			preparedstatement.setString(3, macid);
			preparedstatement.setString(4, rlucode);
			preparedstatement.setInt(5, id);	
			// The affected row count is not read, so an id that matches no row still reports
			// status 0.
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Updated Submitted Successfully...");
			preparedstatement.close();
		} catch (Exception e) {     	 
			
			logger.error(" Error in editnodeinformation:  "+ e);
		    e.printStackTrace();
			returnVal.setStatus(1);
			// The caller sees only try Again; the cause goes to the log.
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
	 * The id comes from the URL path; a segment that is not an integer fails Spring's conversion
	 * before this method runs.
	 */
	@RequestMapping(value = "/deletenodeinformation/{id}", method = RequestMethod.POST)
	@ResponseBody
	public postInfo deletenodeinformation(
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
			String sql = "delete from coralnms.m_ipnettomedia where id = ?";
			preparedstatement = db.getConnection().prepareStatement(sql);
			preparedstatement.setInt(1, id);
			// As with edit, an id with no matching row still reports success, because the row
			// count is not checked.
			preparedstatement.execute();
			returnVal.setStatus(0);  
			returnVal.setMessage(" Deleted Successfully");	
		} catch (Exception e) {   
			
			 logger.error(" Error in deletenodeinformation:  "+ e);	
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
}
