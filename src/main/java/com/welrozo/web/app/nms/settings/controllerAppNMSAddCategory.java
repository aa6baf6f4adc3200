/*
 * Lets admin users manage alert categories in the NMS database: a page view, a JSON list, add,
 * edit and delete endpoints, and an image upload per category. Each database method builds its own
 * databaseUtilities, opens the NMS connection, and closes it in finally. Add and delete then call
 * fn_updateServiceStatus, which opens a second connection to run a database function after the
 * change; edit does not. Replies use postInfo, with status 0 for success and 1 for failure.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.StringRequestParam;
import com.welrozo.web.app.nms.databaseUtilities;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * The class-level role check applies to every endpoint below, including the public helper's
 * callers.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms/settings")
@Controller
public class controllerAppNMSAddCategory {
	private final static Logger logger = Logger.getLogger(controllerAppNMSAddCategory.class);
	private static String modulePath = "app/nms/settings";
	private static String moduleId = "appNMSAddCategory";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-plus";
	
	@Autowired @Qualifier("dataSourceSwitch")
    private DataSource dsSwitch;
	
	@Autowired @Qualifier("dataSourceNMS")
	private DataSource dsNMS;
	

	@RequestMapping(value = "/addCategory", method = RequestMethod.GET)
	public String addCategory(ModelMap model, HttpServletRequest request, HttpServletResponse response) throws SQLException {
		model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
	    model.addAttribute("pageTitle", "Add Category");
        logger.info("Add Category Page has been Loaded...");
		return "app/nms/settings/addCategory";
	}
	
	/**
	 * Returns each category with its numeric severity and a display label, and generatealerts
	 * rendered as "Y" or "N". On a query error it logs the error and returns whatever was
	 * collected so far, usually an empty list.
	 */
	@RequestMapping(value = "/getcategorydata", method = RequestMethod.GET)
	@ResponseBody
	public ArrayList<NMSaddCategory> getcategorydata() throws SQLException {
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		ResultSet userData = null;
	    PreparedStatement preparedstatement = null;
	    String _sql = "";
	    ArrayList<NMSaddCategory> category = new ArrayList<NMSaddCategory>();
		try {		
			// The CASE maps severity 1–7 to labels such as "Major (6)". It has no ELSE, so a null
			// or out-of-range severity gives a null label while severityid keeps the raw number.
			_sql = "select categoryid,categoryname,severity severityid, case when coalesce(severity::text,'')='1' then 'Indeterminate (1)' " 
					+ "when coalesce(severity::text,'')='2' then 'Cleared (2)' when coalesce(severity::text,'')='3' then 'Normal (3)' "
					+ "when coalesce(severity::text,'')='4' then 'Warning (4)' when coalesce(severity::text,'')='5' then 'Minor (5)' "
					+ "when coalesce(severity::text,'')='6' then 'Major (6)' when coalesce(severity::text,'')='7' then 'Critical (7)' "
					+ "end as severity,generatealerts  from public.categories";
		    preparedstatement = db.getConnection().prepareStatement(_sql);
		    userData = preparedstatement.executeQuery();
		    while (userData.next()) {
		    	NMSaddCategory returnValue = new NMSaddCategory();
		    	returnValue.setCategoryid(userData.getInt("categoryid"));
		    	returnValue.setCategoryname(userData.getString("categoryname"));
                returnValue.setSeverity(userData.getString("severity"));
		    	// getInt returns 0 for a null severity, so 0 here means the severity was missing.
		    	returnValue.setSeverityid(userData.getInt("severityid"));
		    	// Overwritten immediately below; the boolean read is what decides the final
		    	// "Y"/"N" value.
		    	returnValue.setGeneratealerts(userData.getString("generatealerts"));
		    	// getBoolean returns false for SQL NULL, so a category with no generatealerts
		    	// value is shown as "N".
		    	if(userData.getBoolean("generatealerts")==true) {
					returnValue.setGeneratealerts("Y");
				}else {
				    returnValue.setGeneratealerts("N");
				}
		    	category.add(returnValue);
		    }
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error in getting Category list", e);
		} finally {
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return category;
	}
	
	@RequestMapping(value = "/addcategory", method = RequestMethod.POST)
	@ResponseBody
	public postInfo addcategory(HttpServletRequest request,HttpServletResponse response,
    		@StringRequestParam("categoryname") String categoryname,@RequestParam("severity") Integer severity,@RequestParam("generatealerts") Boolean generatealerts) throws SQLException,IllegalStateException,IOException {
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
	    PreparedStatement preparedstatement = null;
	    String _sql = "";
	    ResultSet result = null;
	    int numberOfRows = 0;
	    
	    try {
	    	// Duplicate detection is exact SQL equality on the name, so names that differ in case
	    	// or surrounding spaces count as new.
	    	_sql = "select count(*) from public.categories where categoryname=? ";
	    	preparedstatement = db.getConnection().prepareStatement(_sql);
	        preparedstatement.setString(1, categoryname);
	        result = preparedstatement.executeQuery();
	        if (result.next()) {
	            numberOfRows = result.getInt(1);
	        }
			// These are closed here so the variables can be reused for the insert; closing them
			// again in finally has no effect on already closed JDBC objects.
			result.close();
			preparedstatement.close();
	        if (numberOfRows != 0) {
	            returnVal.setStatus(1);
			    returnVal.setMessage("Category Already Exists");
	            // Returning here still runs the finally block, so fn_updateServiceStatus is called
	            // even when the add is refused as a duplicate.
	            return returnVal;
	        }
	    	_sql = "insert into public.categories (categoryname,severity,generatealerts) values (?,?,?)";
		    preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, categoryname);
			preparedstatement.setInt(2, severity);
			// Unboxing the Boolean and Integer request values means a null would throw here and be
			// reported as "try Again".
			preparedstatement.setBoolean(3, generatealerts);
		    preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Category added sucessfully.");
            preparedstatement.close();
		} catch (Exception e) {
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");
			logger.error("Error in Adding Category", e);
		} finally {
			if (null != result) {
				result.close();
			}
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
			// This runs after the connection above is closed because the helper opens its own. It
			// runs on success, duplicate and failure alike, and a SQLException it throws while
			// closing escapes this method.
			fn_updateServiceStatus();
		}
		return returnVal;
	}
	
	/**
	 * The row count from execute() is not checked, so an id that matches no category still returns
	 * status 0. The new name is not checked against existing names.
	 */
	@RequestMapping(value = "/editcategory", method = RequestMethod.POST)
	@ResponseBody
	public postInfo editcategory(HttpServletRequest request,HttpServletResponse response,@RequestParam("categoryid") Integer categoryid,
    		@StringRequestParam("categoryname") String categoryname,@RequestParam("severity") Integer severity, @RequestParam("generatealerts") Boolean generatealerts) throws SQLException,IllegalStateException,IOException {
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
	    PreparedStatement preparedstatement = null;
	    String _sql = "";
	
	    try {
	    	_sql = "update public.categories set categoryname = ?,severity = ?,generatealerts = ? where categoryid = ?";
		    preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, categoryname);
			preparedstatement.setInt(2, severity);
			preparedstatement.setBoolean(3, generatealerts);
			preparedstatement.setInt(4, categoryid);
		    preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Category updated sucessfully.");
		} catch (Exception e) {
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");
			logger.error("Error in Updating Category", e);
		} finally {
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
		}
		return returnVal;
	}
	
	
	/**
	 * A delete that fails, for example because other rows still reference the category, returns
	 * status 1 with the raw database message.
	 */
	@RequestMapping(value = "/deletecategory/{categoryid}", method = RequestMethod.POST)
	@ResponseBody
	public postInfo deletecategory(HttpServletRequest request, HttpServletResponse response, @PathVariable("categoryid") Integer categoryid) throws IOException,SQLException {
	    postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
	    db.openConnection();
	    PreparedStatement preparedstatement = null;
	    String sql = "";
	    try {
	       sql = "delete from public.categories where categoryid = ?";
	       preparedstatement = db.getConnection().prepareStatement(sql);
	       preparedstatement.setInt(1,categoryid);
	       preparedstatement.execute();
		   returnVal.setStatus(0);
		   returnVal.setMessage("Category Deleted Successfully");
		} catch (Exception e) {
			returnVal.setStatus(1);
			returnVal.setMessage(e.getMessage());
			e.printStackTrace();
			logger.error("Error in deleting Category", e);
		} finally {
			if (null != preparedstatement) {
				preparedstatement.close();
			}
			db.closeConnection();
			fn_updateServiceStatus();
		}
		return returnVal;
	}
	
	/**
	 * Stores the uploaded file as <categoryid>.png in a fixed directory, replacing any earlier
	 * image for that category; for example, id 12 is written to /etc/coraltelecom/images/12.png.
	 * Nothing checks that the category exists or that the file is really a PNG.
	 */
	@RequestMapping(value = "/saveCategory", method = RequestMethod.POST, headers = "content-type=multipart/form-data")
	@ResponseBody
	public postInfo saveCategory(HttpServletRequest request,@RequestParam("file") final MultipartFile multiPart, @RequestParam("categoryid") Integer categoryid) throws  IllegalStateException, IOException {
		postInfo result = new postInfo();
		Integer _categoryid = categoryid;
		String fileName2 = null;
		fileName2 = request.getSession().getServletContext().getRealPath("/");
		String imagePath = "/etc/coraltelecom/images";
		File convFile = new File(imagePath + "/" + _categoryid + ".png");
		// An empty upload skips the write and returns the postInfo without setting its status or
		// message.
		if(!multiPart.isEmpty()) {
            try {
            	multiPart.transferTo(convFile);
			    result.setStatus(0);
			    result.setMessage("Image Updated Successfully");
		        logger.info("Image Updated Successfully..");
	        } catch (Exception e) {
	        	result.setStatus(1);
		        logger.error("Error in Updating Category Image", e);
	            // The exception is rethrown, so the status-1 result set just above is never
	            // returned to the client.
	            throw new RuntimeException("Image saving failed", e);
            }
        }
		return result;
	}
		
	/**
	 * Runs the database function coralnms.fn_updateservicestatus through a SELECT and ignores its
	 * result, using a connection it opens and closes itself. A SQLException from the call is
	 * logged, not thrown; one from closing the statement or connection does propagate.
	 */
	public void fn_updateServiceStatus() throws SQLException {
		boolean temp = true;
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
	    String _sql = "";
	    // temp is always true at this point, so the function call is made on every invocation.
	    if (temp){
	    	try {
		    	 _sql = "select * from coralnms.fn_updateservicestatus()";
			     preparedstatement = db.getConnection().prepareStatement(_sql);
		         preparedstatement.execute();
			} catch (SQLException e) {
				e.printStackTrace();
				logger.error("Error in fn_updateServiceStatus", e);
			} finally {
				if (null != preparedstatement) {
					preparedstatement.close();
				}
			db.closeConnection();
			}
	          temp = false;
	    }
	}
	
}
