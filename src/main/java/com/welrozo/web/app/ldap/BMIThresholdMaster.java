/*
 * Serves an admin-only settings page for BMI ranges, plus JSON endpoints that list, insert, update
 * and delete rows of callcenter.m_bmirange and recolor every row of one weight classification. The
 * page handler only puts module metadata into the model and returns a view name. Each data
 * endpoint creates its own acdDatabaseUtilities and runs one parameterized statement through its
 * switch JdbcTemplate. Write endpoints report the outcome in an actionInfo: status 0 with a fixed
 * message on success, or status 1 with the exception text on failure. Handlers share no state
 * beyond the static module fields.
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
 * The class-level role check covers every handler below. The /app/saims/settings prefix is also
 * used by DoctorDetailsMaster and HospitalMaster, so a new sub-path must not clash with theirs.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/saims/settings")
@Controller
public class BMIThresholdMaster {
	 private static final Logger logger = Logger.getLogger(BMIThresholdMaster.class);
	   
	    /**
	     * These static fields are not final, so reassigning one anywhere would change the model of
	     * every later page render.
	     */
	    private static String modulePath = "app/saims/settings";

	    private static String moduleId = "appBMIThreshold";
	    private static String moduleTitle = "IRISIVDX Cloud";
	    private static String moduleIcon = "zmdi-pin";

	    
	    /**
	     * Renders the BMI settings page. No rows are added to the model; range data is served
	     * separately by /getbmirange.
	     */
	    @RequestMapping(value = "/bmithreshmaster", method = RequestMethod.GET)
	    public String ldapsettings(final ModelMap model, final HttpServletRequest request,
	        final HttpServletResponse response) {
	    	
	    	
	      model.addAttribute("modulePath", modulePath);
	      model.addAttribute("moduleId", moduleId);
	      model.addAttribute("moduleTitle", moduleTitle);
	      model.addAttribute("moduleIcon", moduleIcon);
	      model.addAttribute("pageTitle", "BMI Threshold Details");
	      
	      logger.info("BMI Threshold Master has been Opened...");
	     
	    
	      // A view name for the configured view resolver, not a redirect.
	      return "app/agentform/bmithreshmaster";
	    }
	    
	    /**
	     * Returns the whole range table as JSON, one map per row keyed by column name.
	     */
	    @RequestMapping(value = "/getbmirange", method = RequestMethod.GET)
	    @ResponseBody
	    public List<Map<String, Object>> getbmirange(ModelMap model) {
	    	acdDatabaseUtilities db = new acdDatabaseUtilities();
	    	// Starts as null. If the query throws, the error is logged and null becomes the
	    	// response body instead of an error status.
	    	List<Map<String, Object>> rows = null;
	        try {
	        	// Rows are sorted by torange, so ranges come back by upper bound. For example,
	        	// rows with torange 29.9, 18.5 and 24.9 are returned as 18.5, 24.9, 29.9.
	        	rows = db.getSwitchJdbcTemplate().queryForList("select id,fromrange,torange,weightclassification,obesityclassification,relativerisk,color from callcenter.m_bmirange order by torange");
	        	
	        
	        } catch (Exception e) {
	            e.printStackTrace();
	            logger.error("Error in getbmirange: " + e.getMessage());
	        }

	    return rows;
	  }
	    
	    /**
	     * Inserts one range. A missing fromrange or torange, or one that is not a number, fails
	     * Spring's parameter binding before this method runs. Range values are stored as sent:
	     * this method does not compare fromrange with torange or with existing ranges.
	     */
	    @RequestMapping(value = "/addbmithresholddetails", method = RequestMethod.POST)
	    @ResponseBody
	    public actionInfo addbmithresholddetails( HttpServletRequest request, HttpServletResponse response,@RequestParam("fromrange")  Float fromrange,@RequestParam("torange") Float torange
	    		,@RequestParam("classifywgt")  @PreventHTMLInjection String classifywgt,@RequestParam("classifyobesity")  @PreventHTMLInjection String classifyobesity,@RequestParam("risk")  @PreventHTMLInjection String risk
	    		,@RequestParam("color")  @PreventHTMLInjection String color) {
	    	actionInfo _actioninfo =  new actionInfo();
	    	// The creator is the name of the authenticated principal, which exists here because
	    	// the class-level role check has already passed.
	    	Authentication auth = SecurityContextHolder.getContext().getAuthentication();
	    	String createdby =auth.getName();
	    	
	    	acdDatabaseUtilities db = new acdDatabaseUtilities();
	    	
	    	String _sql = "";
	    	
	    	_sql = "insert into callcenter.m_bmirange (createdby,fromrange,torange,weightclassification,obesityclassification,relativerisk,color) values(?,?,?,?,?,?,?)";
	    	// Values and SQL types are positional: they must follow the seven placeholders in
	    	// column order, with both Float bounds bound as NUMERIC.
	    	Object param2[] = {createdby,fromrange,torange,classifywgt,classifyobesity,risk,color};
	        int type2[] = {Types.VARCHAR, Types.NUMERIC,Types.NUMERIC,Types.VARCHAR, Types.VARCHAR,Types.VARCHAR, Types.VARCHAR};
	        
	        try {
	        	// The affected-row count is discarded. Success means only that no exception was
	        	// thrown.
	        	db.getSwitchJdbcTemplate().update(_sql, param2, type2);
                _actioninfo.setStatus(0);
                _actioninfo.setMessage("BMI Threshold Values Added Successfully.");
	        }
	        catch(Exception e) {
	            e.printStackTrace();
	            logger.error("Error in addagentdetails: " + e.getMessage());
	            _actioninfo.setStatus(1);
                _actioninfo.setMessage("Error : " + e.getMessage());
	        }
	    	
		return _actioninfo;
	  }
	    
	    /**
	     * Overwrites all six data columns of the row with the given id. If no row matches, the
	     * update changes zero rows and still reports success.
	     */
	    @RequestMapping(value = "/editbmithresholddetails", method = RequestMethod.POST)
	    @ResponseBody
	    public actionInfo editbmithresholddetails( HttpServletRequest request, HttpServletResponse response,@RequestParam("fromrange") Float fromrange,
	    		@RequestParam("torange") Float torange,@RequestParam("classifywgt") @PreventHTMLInjection String classifywgt,
	    		@RequestParam("classifyobesity")  @PreventHTMLInjection String classifyobesity,
	    		@RequestParam("risk")  @PreventHTMLInjection String risk,@RequestParam("color")  @PreventHTMLInjection String color,
	    		@RequestParam("id") Integer id) {
	    	actionInfo _actioninfo =  new actionInfo();
	    	acdDatabaseUtilities db = new acdDatabaseUtilities();
	    	
	    	String _sql = "";
	    	
	    	_sql = "update callcenter.m_bmirange set fromrange=?,torange=?,weightclassification=?,obesityclassification=?,relativerisk=?,color=? where id=?";
	    	// id comes last so it binds to the WHERE placeholder, even though the other values
	    	// follow the SET column order.
	    	Object param2[] = {fromrange,torange,classifywgt,classifyobesity,risk,color,id};
	        int type2[] = {Types.NUMERIC,Types.NUMERIC,Types.VARCHAR, Types.VARCHAR,Types.VARCHAR, Types.VARCHAR,Types.INTEGER};
	        
	        try {
	        	db.getSwitchJdbcTemplate().update(_sql, param2, type2);
             _actioninfo.setStatus(0);
             _actioninfo.setMessage("BMI Threshold Values Updated Successfully.");
	        }
	        catch(Exception e) {
	            e.printStackTrace();
	            logger.error("Error in editbmithresholddetails: " + e.getMessage());
	            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Error : " + e.getMessage());
	        }
	    	
		return _actioninfo;
	  }
	    
	    /**
	     * Deletes by the id in the path, using POST rather than DELETE. An unknown id deletes
	     * nothing and still reports success.
	     */
	    @RequestMapping(value = "/deletebmivalues/{id}", method = RequestMethod.POST)
	    @ResponseBody
	    public actionInfo deletebmivalues( HttpServletRequest request, HttpServletResponse response, @PathVariable("id") Integer id) {
	    	actionInfo _actioninfo =  new actionInfo();
	    	acdDatabaseUtilities db = new acdDatabaseUtilities();
	    	
	    	String _sql = "";
	    	
	    	_sql = "delete from callcenter.m_bmirange where id=? ";
	    	Object param2[] = {id};
	        int type2[] = {Types.INTEGER};
	        
	        try {
	        	db.getSwitchJdbcTemplate().update(_sql, param2, type2);
				_actioninfo.setStatus(0);
				_actioninfo.setMessage("BMI Threshold Values Deleted Successfully.");
	        }
	        catch(Exception e) {
	            e.printStackTrace();
	            logger.error("Error in deletebmivalues: " + e.getMessage());
	            _actioninfo.setStatus(1);
				_actioninfo.setMessage("Error : " + e.getMessage());
	        }
	    	
		return _actioninfo;
	  }
	    /**
	     * Sets the color of every row whose weightclassification exactly equals wgttype, so one
	     * call can recolor several ranges. For example, two ranges both classified the same way
	     * both receive colorhex. No match still reports success.
	     */
	    @RequestMapping(value = "/editwgtclassificaioncolor", method = RequestMethod.POST)
	    @ResponseBody
	    public actionInfo editwgtclassificaioncolor( HttpServletRequest request, HttpServletResponse response,@RequestParam("wgttype") @PreventHTMLInjection String wgttype,
	    		@RequestParam("colorhex") @PreventHTMLInjection String colorhex) {
	    	actionInfo _actioninfo =  new actionInfo();
	    	acdDatabaseUtilities db = new acdDatabaseUtilities();
	    	
	    	String _sql = "";
	    	
	    	_sql = "update callcenter.m_bmirange set color=? where weightclassification=?";
	    	// colorhex binds to the SET placeholder and wgttype to the WHERE placeholder, in that
	    	// order.
	    	Object param2[] = {colorhex,wgttype};
	        int type2[] = {Types.VARCHAR, Types.VARCHAR};
	        
	        try {
	        	db.getSwitchJdbcTemplate().update(_sql, param2, type2);
             _actioninfo.setStatus(0);
             _actioninfo.setMessage("Color Changed Successfully.");
	        }
	        catch(Exception e) {
	            e.printStackTrace();
	            logger.error("Error in editwgtclassificaioncolor: " + e.getMessage());
	            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Error : " + e.getMessage());
	        }
	    	
		return _actioninfo;
	  }
}
