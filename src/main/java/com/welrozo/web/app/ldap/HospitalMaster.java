/*
 * Serves an admin-only page for hospital records, plus JSON endpoints that list, insert, update
 * and delete rows of callcenter.m_hospitaldetails. The page handler only sets module metadata and
 * a title in the model, then returns a view name. Each data endpoint creates its own
 * acdDatabaseUtilities and runs one parameterized statement through its switch JdbcTemplate. Write
 * endpoints answer with an actionInfo: status 0 and a fixed message on success, or status 1 and
 * the exception text on failure.
 */
package com.welrozo.web.app.ldap;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.web.app.acd.acdDatabaseUtilities;

import java.sql.Types;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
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
 * One role check guards all handlers. The shared /app/saims/settings prefix means sub-paths must
 * not collide with those of the other settings controllers.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/saims/settings")
@Controller
public class HospitalMaster {
	 
	private static final Logger logger = Logger.getLogger(HospitalMaster.class);
	   
	    /**
	     * Static and non-final, so a reassignment would change every later render.
	     */
	    private static String modulePath = "app/saims/settings";

	    private static String moduleId = "appHospitalMaster";
	    private static String moduleTitle = "IRISIVDX Cloud";
	    private static String moduleIcon = "zmdi-pin";

	    
	    /**
	     * With no method restriction, this page mapping accepts any HTTP method.
	     */
	    @RequestMapping("/hospitalmaster")
	    public String hospitalmaster(final ModelMap model, final HttpServletRequest request,
	        final HttpServletResponse response) {
	    	
	    	
	      model.addAttribute("modulePath", modulePath);
	      model.addAttribute("moduleId", moduleId);
	      model.addAttribute("moduleTitle", moduleTitle);
	      model.addAttribute("moduleIcon", moduleIcon);
	      model.addAttribute("pageTitle", "Hospital Master");
	      
	      logger.info("Hospital Master has been Opened...");
   
	      // A view name resolved by the configured view resolver.
	      return "app/agentform/hospitalmaster";
	    }
	    
	    /**
	     * Returns every hospital row as JSON, one map per row keyed by column name.
	     */
	    @RequestMapping(value = "/gethospitallist", method = RequestMethod.GET)
	    @ResponseBody
	    public List<Map<String, Object>> gethospitallist(ModelMap model) {
	    	acdDatabaseUtilities db = new acdDatabaseUtilities();
	    	// Stays null when the query throws. The error is logged and null is sent as the body.
	    	List<Map<String, Object>> rows = null;
	        try {
	        	// Ordered by id descending, so the highest id comes first. For example, ids 2, 9,
	        	// 4 come back as 9, 4, 2.
	        	rows = db.getSwitchJdbcTemplate().queryForList("select id,name,address,contactnumber,emailid  from callcenter.m_hospitaldetails order by id desc");
	        	
	        
	        } catch (Exception e) {
	            e.printStackTrace();
	            logger.error("Error in gethospitallist: " + e.getMessage());
	        }

	    return rows;
	  }
	    /**
	     * Inserts one hospital. All four parameters are required strings; a missing one fails
	     * Spring's binding before this method runs.
	     */
	    @RequestMapping(value = "/addhospitaldetails", method = RequestMethod.POST)
	    @ResponseBody
	    public actionInfo addhospitaldetails( HttpServletRequest request, HttpServletResponse response,@RequestParam("hospitalname") @PreventHTMLInjection String hospitalname,
	    		@RequestParam("address") @PreventHTMLInjection String address,
	    		@RequestParam("contactnumber") @PreventHTMLInjection String contactnumber,@RequestParam("emailid") @PreventHTMLInjection String emailid) {
	    	actionInfo _actioninfo =  new actionInfo();
	    	// Uses the authenticated principal's name as the creator, which is present because the
	    	// class-level role check has passed.
	    	Authentication auth = SecurityContextHolder.getContext().getAuthentication();
	    	String createdby =auth.getName();
	    	
	    	acdDatabaseUtilities db = new acdDatabaseUtilities();
	    	
	    	String _sql = "";
	    	
	    	// The hospitalname parameter goes into the name column.
	    	_sql = "insert into callcenter.m_hospitaldetails (createdby,name,address,contactnumber,emailid) values(?,?,?,?,?)";
	    	Object param2[] = {createdby,hospitalname,address,contactnumber,emailid};
	        // Five VARCHAR types, one per placeholder, in column order.
	        int type2[] = {Types.VARCHAR, Types.VARCHAR,Types.VARCHAR,Types.VARCHAR, Types.VARCHAR};
	        
	        try {
	        	// The returned row count is ignored. Any run without an exception counts as
	        	// success.
	        	db.getSwitchJdbcTemplate().update(_sql, param2, type2);
	             _actioninfo.setStatus(0);
	             _actioninfo.setMessage("Hospital Details Added Successfully.");
	        }
	        catch(Exception e) {
	            e.printStackTrace();
	            logger.error("Error in addhospitaldetails: " + e.getMessage());
	            _actioninfo.setStatus(1);
	            _actioninfo.setMessage("Error : " + e.getMessage());
	        }
	    	
		return _actioninfo;
	  }
	
	    /**
	     * Overwrites name, address, contact number and email of the row with the given id. An id
	     * with no row changes nothing but still reports success.
	     */
	    @RequestMapping(value = "/updatehospitaldetails", method = RequestMethod.POST)
	    @ResponseBody
	    public actionInfo updatehospitaldetails( HttpServletRequest request, HttpServletResponse response,@RequestParam("hospitalname") @PreventHTMLInjection String hospitalname,
    		@RequestParam("address") @PreventHTMLInjection String address,
    		@RequestParam("contactnumber") @PreventHTMLInjection String contactnumber,@RequestParam("emailid") @PreventHTMLInjection String emailid,@RequestParam("id") Integer id) {
	    	actionInfo _actioninfo =  new actionInfo();
	    	acdDatabaseUtilities db = new acdDatabaseUtilities();
	    	
	    	
	    	String _sql = "";
	    	
	    	_sql = "update callcenter.m_hospitaldetails set  name=?,address=?,contactnumber=?,emailid=? where id=?";
	    	// id must stay last to bind to the WHERE placeholder.
	    	Object param2[] = {hospitalname,address,contactnumber,emailid,id};
	        int type2[] = {Types.VARCHAR,Types.VARCHAR, Types.VARCHAR,Types.VARCHAR, Types.INTEGER};
	        
	        try {
	        	db.getSwitchJdbcTemplate().update(_sql, param2, type2);
             _actioninfo.setStatus(0);
             _actioninfo.setMessage("Hospital Details Updated Successfully.");
	        }
	        catch(Exception e) {
	            e.printStackTrace();
	            logger.error("Error in updatehospitaldetails: " + e.getMessage());
	            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Error : " + e.getMessage());
	        }
	    	
		return _actioninfo;
	  }
		
	    /**
	     * Deletes by the path id via POST. A missing id deletes nothing and still returns status
	     * 0.
	     */
	    @RequestMapping(value = "/deletehospital/{id}", method = RequestMethod.POST)
	    @ResponseBody
	    public actionInfo deletehospital( HttpServletRequest request, HttpServletResponse response, @PathVariable("id") Integer id) {
	    	actionInfo _actioninfo =  new actionInfo();
	    	acdDatabaseUtilities db = new acdDatabaseUtilities();
	    	
	    	String _sql = "";
	    	
	    	_sql = "delete from callcenter.m_hospitaldetails where id=? ";
	    	Object param2[] = {id};
	        int type2[] = {Types.INTEGER};
	        
	        try {
	        	// A single positional INTEGER bind for the one placeholder.
	        	db.getSwitchJdbcTemplate().update(_sql, param2, type2);
				_actioninfo.setStatus(0);
				_actioninfo.setMessage("Hospital Details  Deleted Successfully.");
	        }
	        catch(Exception e) {
	            e.printStackTrace();
	            logger.error("Error in deletehospital: " + e.getMessage());
	            _actioninfo.setStatus(1);
				_actioninfo.setMessage("Error : " + e.getMessage());
	        }
	    	
		return _actioninfo;
	  }
}
