/*
 * Serves an admin-only page for doctor records, plus JSON endpoints that list, insert, update and
 * delete rows of callcenter.m_doctordetails. The page handler only fills the model with module
 * metadata and a title, then returns a view name. Each data endpoint creates its own
 * acdDatabaseUtilities and runs one parameterized statement through its switch JdbcTemplate. Write
 * endpoints return an actionInfo with status 0 and a fixed message on success, or status 1 and the
 * exception text on failure. All stored fields are handled as strings.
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
 * The role check applies to every handler. The path prefix is shared with the BMI and hospital
 * controllers, so sub-paths must stay distinct across all three.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/saims/settings")
@Controller
public class DoctorDetailsMaster {
	
	
	 private static final Logger logger = Logger.getLogger(DoctorDetailsMaster.class);
	   
	    /**
	     * Static and non-final, so any reassignment would affect every later page render.
	     */
	    private static String modulePath = "app/saims/settings";

	    private static String moduleId = "appDoctorDetails";
	    private static String moduleTitle = "IRISIVDX Cloud";
	    private static String moduleIcon = "zmdi-pin";

	    
	    /**
	     * No method is given, so this page mapping answers any HTTP method, unlike the data
	     * endpoints.
	     */
	    @RequestMapping("/doctormaster")
	    public String doctormaster(final ModelMap model, final HttpServletRequest request,
	        final HttpServletResponse response) {
	    	
	    	
	      model.addAttribute("modulePath", modulePath);
	      model.addAttribute("moduleId", moduleId);
	      model.addAttribute("moduleTitle", moduleTitle);
	      model.addAttribute("moduleIcon", moduleIcon);
	      model.addAttribute("pageTitle", "Doctor Details Master");
	      
	      logger.info("Doctor Details Master has been Opened...");
	     
	    
	      // A view name resolved by the configured view resolver.
	      return "app/agentform/doctordetailsmaster";
	    }
	    
	    /**
	     * Returns all doctor rows as JSON, one map per row keyed by column name.
	     */
	    @RequestMapping(value = "/getdoctorlist", method = RequestMethod.GET)
	    @ResponseBody
	    public List<Map<String, Object>> getdoctorlist(ModelMap model) {
	    	acdDatabaseUtilities db = new acdDatabaseUtilities();
	    	// If the query throws, the stack trace is printed without a logger entry and null is
	    	// returned as the body.
	    	List<Map<String, Object>> rows = null;
	        try {
	        	// Sorted by id descending, so the highest id comes first. For example, ids 3, 7, 5
	        	// are returned as 7, 5, 3.
	        	rows = db.getSwitchJdbcTemplate().queryForList("select id,title,name,address,contactnumber,emailid,hospital,extension  from callcenter.m_doctordetails order by id desc");
	        	
	        
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	    return rows;
	  }
	    @RequestMapping(value = "/adddoctordetails", method = RequestMethod.POST)
	    @ResponseBody
	    public actionInfo adddoctordetails( HttpServletRequest request, HttpServletResponse response,@RequestParam("title")  @PreventHTMLInjection
	    		String title,@RequestParam("doctorname")  @PreventHTMLInjection String doctorname,
	    		@RequestParam("address") @PreventHTMLInjection String address,@RequestParam("contactnumber")  @PreventHTMLInjection String contactnumber,
	    		@RequestParam("emailid") @PreventHTMLInjection String emailid,@RequestParam("hospital") @PreventHTMLInjection String hospital,
	    		@RequestParam("extension") @PreventHTMLInjection String extension) {
	    	actionInfo _actioninfo =  new actionInfo();
	    	// The creator is the authenticated principal's name, which is available because the
	    	// class-level role check has passed.
	    	Authentication auth = SecurityContextHolder.getContext().getAuthentication();
	    	String createdby =auth.getName();
	    	
	    	acdDatabaseUtilities db = new acdDatabaseUtilities();
	    	
	    	String _sql = "";
	    	
	    	// The doctorname parameter is stored in the name column.
	    	_sql = "insert into callcenter.m_doctordetails (createdby,title,name,address,contactnumber,emailid,hospital,extension) values(?,?,?,?,?,?,?,?)";
	    	Object param2[] = {createdby,title,doctorname,address,contactnumber,emailid,hospital,extension};
	        // Eight VARCHAR types line up one-to-one with the eight values and placeholders.
	        // Adding a column means extending the SQL, the values and this array together.
	        int type2[] = {Types.VARCHAR, Types.VARCHAR,Types.VARCHAR,Types.VARCHAR, Types.VARCHAR,Types.VARCHAR, Types.VARCHAR,Types.VARCHAR};
	        
	        try {
	        	// Success is the absence of an exception. The affected-row count is not checked.
	        	db.getSwitchJdbcTemplate().update(_sql, param2, type2);
	             _actioninfo.setStatus(0);
	             _actioninfo.setMessage("Doctor Details Added Successfully.");
	        }
	        catch(Exception e) {
	            e.printStackTrace();
	            logger.error("Error in adddoctordetails: " + e.getMessage());
	            _actioninfo.setStatus(1);
	            _actioninfo.setMessage("Error : " + e.getMessage());
	        }
	    	
		return _actioninfo;
	  }
	    /**
	     * Replaces all seven data columns of the row with the given id. If no row has that id, the
	     * update changes nothing and still reports success.
	     */
	    @RequestMapping(value = "/updatedoctordetails", method = RequestMethod.POST)
	    @ResponseBody
	    public actionInfo updatedoctordetails( HttpServletRequest request, HttpServletResponse response,@RequestParam("title") @PreventHTMLInjection String title,
	    		@RequestParam("doctorname")@PreventHTMLInjection String doctorname,@RequestParam("address")@PreventHTMLInjection String address,
	    		@RequestParam("contactnumber") @PreventHTMLInjection String contactnumber,@RequestParam("emailid") @PreventHTMLInjection String emailid,
	    		@RequestParam("id") Integer id,@RequestParam("hospital") @PreventHTMLInjection String hospital, @RequestParam("extension") @PreventHTMLInjection String extension) {
	    	actionInfo _actioninfo =  new actionInfo();
	    	acdDatabaseUtilities db = new acdDatabaseUtilities();
	    	
	    	
	    	String _sql = "";
	    	
	    	_sql = "update callcenter.m_doctordetails set  title=?, name=?,address=?,contactnumber=?,emailid=?,hospital=?,extension=? where id=?";
	    	// id sits in the middle of the method signature but must stay last here to bind to the
	    	// WHERE placeholder.
	    	Object param2[] = {title,doctorname,address,contactnumber,emailid,hospital,extension,id};
	        // The single INTEGER type is last, matching id's position in the values array.
	        int type2[] = {Types.VARCHAR,Types.VARCHAR, Types.VARCHAR,Types.VARCHAR, Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.INTEGER};
	        
	        try {
	        	db.getSwitchJdbcTemplate().update(_sql, param2, type2);
             _actioninfo.setStatus(0);
             _actioninfo.setMessage("Doctor Details Updated Successfully.");
	        }
	        catch(Exception e) {
	            e.printStackTrace();
	            logger.error("Error in updatedoctordetails: " + e.getMessage());
	            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Error : " + e.getMessage());
	        }
	    	
		return _actioninfo;
	  }
	    
	    /**
	     * Deletes by the path id through POST. A nonexistent id removes nothing yet returns status
	     * 0.
	     */
	    @RequestMapping(value = "/deletedoctor/{id}", method = RequestMethod.POST)
	    @ResponseBody
	    public actionInfo deletedoctor( HttpServletRequest request, HttpServletResponse response, @PathVariable("id") Integer id) {
	    	actionInfo _actioninfo =  new actionInfo();
	    	acdDatabaseUtilities db = new acdDatabaseUtilities();
	    	
	    	String _sql = "";
	    	
	    	_sql = "delete from callcenter.m_doctordetails where id=? ";
	    	Object param2[] = {id};
	        int type2[] = {Types.INTEGER};
	        
	        try {
	        	db.getSwitchJdbcTemplate().update(_sql, param2, type2);
				_actioninfo.setStatus(0);
				_actioninfo.setMessage("Doctor Details  Deleted Successfully.");
	        }
	        catch(Exception e) {
	            e.printStackTrace();
	            // Status 1 carries the raw exception message back to the client.
	            logger.error("Error in deletedoctor: " + e.getMessage());
	            _actioninfo.setStatus(1);
				_actioninfo.setMessage("Error : " + e.getMessage());
	        }
	    	
		return _actioninfo;
	  }
	    
}
