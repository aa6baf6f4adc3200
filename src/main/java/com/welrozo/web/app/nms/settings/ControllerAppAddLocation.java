/*
 * Serves an admin-only settings page and JSON endpoints that list, add, rename, delete and attach
 * images to rows of coralnms.m_locations in the NMS database. Each write endpoint opens its own
 * databaseUtilities connection, runs parameterised statements on it, and reports the outcome in a
 * postInfo whose status is 0 on success and 1 on failure. The statement and connection are closed
 * in a finally block, which also runs when the catch block returns early. Add and update store the
 * isprimary column as 'Y'/'N' text derived from a boolean request flag, and clear the flag on
 * other rows when a row is saved as primary. Image upload writes files under a fixed directory and
 * records a freshly generated UUID in the row.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.web.app.nms.databaseUtilities;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.quartz.SchedulerException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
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
import org.springframework.web.multipart.MultipartFile;

/**
 * The class-level PreAuthorize applies the ADMIN role check to every handler, and the class
 * mapping prefixes each method path, e.g. POST /app/nms/settings/addLocation.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms/settings")
@Controller
public class ControllerAppAddLocation {
	private static final Logger logger = Logger.getLogger(ControllerAppAddLocation.class);

	/**
	 * These module values are copied into the model by the page handler for the view template to
	 * render.
	 */
	private static String modulePath = "app/nms/settings";
	private static String moduleId = "appnmsAddLocation";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";

	// NMS connection
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;

	// switch connection
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	/**
	 * Fills the model with the module attributes and the page title, then returns the view name of
	 * the add-location page for the view resolver.
	 */
	@RequestMapping(value = { "/addLocation" }, method = RequestMethod.GET)
	public String excludeip(ModelMap model, HttpServletRequest request, HttpServletResponse response) throws SQLException {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Add Location");
		return "app/nms/settings/addLocation";
	}

	/**
	 * Returns every location row's id, name, primary flag and background image as column-name
	 * maps, serialised by ResponseBody; it queries through a JdbcTemplate on dsNMS instead of a
	 * databaseUtilities connection.
	 */
	@RequestMapping(value = { "/getlocation" }, method = RequestMethod.GET)
	@ResponseBody
	public List<Map<String,Object>> taskList(ModelMap model) throws SchedulerException {
		JdbcTemplate db = new JdbcTemplate(dsNMS);
		return db.queryForList("select id,locationname,isprimary,bgimage from coralnms.m_locations");
	}

	/**
	 * Matched only when the request's content-type header is multipart/form-data.
	 */
	@RequestMapping(value = { "/addLocation" }, method = RequestMethod.POST, headers = ("content-type=multipart/form-data"))
	@ResponseBody
	public postInfo addLocation(HttpServletRequest request, HttpServletResponse response,
			@RequestParam(value = "isprimary") final boolean isprimary, @PreventHTMLInjection @RequestParam(value = "name") final String location) {
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		postInfo returnVal = new postInfo();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		String isprimaryLocation="";
		// Maps the boolean form flag to the column's text form, e.g. isprimary=true is stored as
		// "Y" and false as "N".
		if(isprimary){
			isprimaryLocation = "Y";
		}   else {
			isprimaryLocation = "N";
		}
		// The signed-in user's name is written to updatedby; it is read inside the try below, so a
		// failure there is reported as status 1.
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		try {
			_sql = "insert into coralnms.m_locations (locationname,updatedby,isprimary) "
					+ " values(?,?,?)";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, location);
			preparedstatement.setString(2, auth.getName());
			preparedstatement.setString(3, isprimaryLocation);
			preparedstatement.execute();
			preparedstatement.close();
			// Every alert joins the one primary location: a new primary one takes the flag from
			// the others (currval is the id this connection just inserted).
			if (isprimary) {
				// Must run on the same connection as the insert, because PostgreSQL's currval is
				// per session; e.g. inserting row 7 as primary turns every other 'Y' row into 'N',
				// leaving only row 7 flagged.
				preparedstatement = db.getConnection().prepareStatement("update coralnms.m_locations set isprimary ='N' "
						+ "where isprimary='Y' and id <> currval(pg_get_serial_sequence('coralnms.m_locations', 'id'))");
				preparedstatement.execute();
			}
			returnVal.setStatus(0);
			returnVal.setMessage("location inserted Successfully");
			preparedstatement.close();
		} catch (Exception e) {
			// Any failure in the insert or the reset is reported as status 1 with a generic
			// message; the early return still passes through finally, so the connection is closed.
			logger.error(" Error in addLocation:  " + e);
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");
			return returnVal;
		}

		finally {
			try {
				if (null != preparedstatement) {
					preparedstatement.close();
				}
			} catch (SQLException e) {
				logger.error(" Error in addLocation:  " + e);
				e.printStackTrace();
			}
			// Runs on both the success and the failure path, so each request releases the
			// connection it opened.
			db.closeConnection();
		}

		return returnVal;
	}

	/**
	 * Renames location id and records who changed it; the primary handling is described in the
	 * comment inside.
	 */
	@RequestMapping(value = { "/updateLocation" }, method = RequestMethod.POST, headers = ("content-type=multipart/form-data"))
	@ResponseBody
	public postInfo updateLocation(HttpServletRequest request, HttpServletResponse response,
			@RequestParam(value = "id") final Integer id,
			@RequestParam(value = "isprimary") final boolean isprimary,
			@PreventHTMLInjection @RequestParam(value = "name") final String location) {
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		postInfo returnVal = new postInfo();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		String isprimaryLocation="";
		if(isprimary){
			isprimaryLocation = "Y";
		}   else {
			isprimaryLocation = "N";
		}
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// Exactly one location is primary: saving a row as primary clears the other rows' flag
		// (when the row exists), and the update below keeps 'Y' on a primary row saved as not
		// primary ('Y' > 'N'), so the flag only moves to another row. A failure in the reset is
		// only logged, and the update below still runs.
		boolean temp = isprimary;
		if( temp){
			try {
				_sql = "update coralnms.m_locations set isprimary ='N' where isprimary='Y' and id <> ? "
						+ "and exists (select 1 from coralnms.m_locations where id = ?)";
				preparedstatement = db.getConnection().prepareStatement(_sql);
				preparedstatement.setInt(1, id);
				preparedstatement.setInt(2, id);
				preparedstatement.execute();
				preparedstatement.close();
			}catch (Exception e){
				logger.error(" Error in updateLocation:  " + e);
			}
			temp = false;
		}
		try {
			// Example of greatest on the text flag: stored 'N' with 'Y' passed gives 'Y', stored
			// 'Y' with 'N' passed keeps 'Y'. An id that matches no row updates nothing and still
			// reports status 0.
			_sql = "UPDATE coralnms.m_locations SET locationname = ?,updatedby=?,isprimary = greatest(isprimary, ?) WHERE id = ?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, location);
			preparedstatement.setString(2, auth.getName());
			preparedstatement.setString(3, isprimaryLocation);
			preparedstatement.setInt(4,id);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("location Update Successfully");
			preparedstatement.close();
		} catch (Exception e) {
			// Only a failure of the main update reaches here; a failure of the primary reset is
			// handled by the catch above and does not change the reply.
			logger.error(" Error in updateLocation:  " + e);
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");
			return returnVal;
		}

		finally {
			try {
				if (null != preparedstatement) {
					preparedstatement.close();
				}
			} catch (SQLException e) {
				logger.error(" Error in updateLocation:  " + e);
				e.printStackTrace();
			}
			db.closeConnection();
		}

		return returnVal;
	}

	/**
	 * Deletes the row whose id is in the path. The primary flag is not given to another row, so
	 * deleting the primary location leaves no row marked 'Y'.
	 */
	@RequestMapping(value = { "/deletelocation/{id}" }, method = RequestMethod.POST)
	@ResponseBody
	public postInfo deletelocation(HttpServletRequest request, HttpServletResponse response,
			@PathVariable("id") Integer id) throws IOException, SQLException {
		postInfo returnVal = new postInfo();
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		try {
			String sql = "delete from coralnms.m_locations where id=?;";
			preparedstatement = db.getConnection().prepareStatement(sql);
			preparedstatement.setInt(1, id);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("Location Deleted Successfully");
		} catch (Exception e) {
			logger.error(" Error in deletelocation:  " + e);
			returnVal.setStatus(1);
			// Unlike the other handlers, the reply carries the database exception's own message,
			// e.g. a constraint error when other rows reference this location.
			returnVal.setMessage(e.getMessage());
			e.printStackTrace();
			return returnVal;
		} finally {
			try {
				if (null != preparedstatement) {
					preparedstatement.close();
				}
			} catch (SQLException e) {
				logger.error(" Error in deletelocation:  " + e);
				e.printStackTrace();
			}
			db.closeConnection();
		}
		return returnVal;
	}

	/**
	 * Here isprimary is a raw string: "N" takes one branch and every other value, including "Y",
	 * takes the other.
	 */
	@RequestMapping(value = { "/updateImages" }, method = RequestMethod.POST, headers = ("content-type=multipart/form-data"))
	@ResponseBody
	public postInfo updateImages(HttpServletRequest request, HttpServletResponse response,
			@RequestParam(value = "id") final Integer id,
			@PreventHTMLInjection @RequestParam(value = "isprimary") final String isprimary,
			@RequestParam("myFile") final MultipartFile multiPart,
								 @RequestParam("myFile1") final MultipartFile multiPart1) {
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		postInfo returnVal = new postInfo();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		// A new UUID is generated on each request; it names the uploaded file and is written to
		// the uuid column even when no file is saved.
		UUID _uuid = UUID.randomUUID();
		String imagePath = "/etc/coraltelecom/images";
		// In this branch both files are written only when myFile has content: myFile becomes
		// <uuid>.png and myFile1 overwrites location.png. Each transfer failure is only logged, so
		// the row update below still runs.
		if (!isprimary.equals("N")) {
			File convFile = new File(imagePath + "/" + _uuid.toString() + ".png");
			File convFile1 = new File(imagePath + "/" + "location.png");
			if (!multiPart.isEmpty()) {
				try {
					multiPart.transferTo(convFile);
				} catch (IllegalStateException | IOException  e) {
					System.out.println("Error 1" + e.getMessage());
					logger.error(" Error in updateImages:  " + e);
				}
				try {
					multiPart1.transferTo(convFile1);
				} catch (IllegalStateException | IOException  e) {
					System.out.println("Error 2" + e.getMessage());
					logger.error(" Error in updateImages:  " + e);
				}
			}
		}else {
			// For "N", myFile overwrites primary.png when it has content, and a transfer failure
			// is only logged.
			File convFile = new File(imagePath + "/" + "primary.png");
			if (!multiPart.isEmpty()) {
				try {
					multiPart.transferTo(convFile);
				} catch (Exception e) {
					logger.error(" Error in updateImages:  " + e);
				}
			}

		}
		try {
			// coalesce keeps the stored bgimage whenever the first parameter is NULL.
			_sql = "UPDATE coralnms.m_locations SET bgimage = coalesce(?, bgimage),uuid=? WHERE id = ?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			// Three cases: flag not "N" with an empty myFile binds NULL, keeping bgimage; flag not
			// "N" with a file binds the UUID; flag "N" always binds "primary", even when no file
			// was sent.
			if(!isprimary.equals("N") && multiPart.isEmpty()) {
				preparedstatement.setNull(1, Types.VARCHAR);
			}else if(!isprimary.equals("N")) {
				preparedstatement.setString(1, _uuid.toString());
			}else {
				preparedstatement.setString(1, "primary");
			}
			preparedstatement.setString(2, _uuid.toString());
			preparedstatement.setInt(3,id);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage("images upload Successfully");
			preparedstatement.close();
		} catch (Exception e) {
			logger.error(" Error in updateImages:  " + e);
			e.printStackTrace();
			returnVal.setStatus(1);
			returnVal.setMessage("try Again");
			return returnVal;
		}

		finally {
			try {
				if (null != preparedstatement) {
					preparedstatement.close();
				}
			} catch (SQLException e) {
				logger.error(" Error in updateImages:  " + e);
				e.printStackTrace();
			}
			db.closeConnection();
		}

		return returnVal;
	}
}
