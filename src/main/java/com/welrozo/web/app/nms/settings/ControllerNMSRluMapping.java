/*
 * Serves an admin page and JSON endpoints that list, add, edit and delete rows tying an rlucode to
 * an IPv4 address range in the m_rluiptagging table. Add and edit first turn both ends of the
 * range into numbers with ipValue to refuse a start above the end. They then ask the database for
 * any stored range that overlaps the new one, and write only when none is found. Each write method
 * opens its own connection through databaseUtilities, runs its statements on it and closes it in a
 * finally block on every return path. The outcome is reported as a postInfo whose status is 0 on
 * success and 1 otherwise.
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
 * The ADMIN check sits at class level, so it covers each handler below, and every path here is
 * relative to /app/nms/settings.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms/settings")
@Controller
public class ControllerNMSRluMapping {

	private static final Logger logger = Logger
			.getLogger(ControllerNMSRluMapping.class);

	/**
	 * These four values are copied into the model by RluMapping; modulePath also prefixes the
	 * returned view name.
	 */
	private static String modulePath = "app/nms/settings";
	private static String moduleId = "appNMSRluMapping";
	
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-plus";

	/**
	 * Both data sources are handed to databaseUtilities for each write, while getRluMapping reads
	 * through dsNMS directly with a JdbcTemplate.
	 */
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;
	
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;
	
	/**
	 * Returns the view name app/nms/settings/rlumapping with the module fields and page title set
	 * in the model; no rows are loaded here.
	 */
	@RequestMapping(value = "/rlumapping", method = RequestMethod.GET)
	public String RluMapping(ModelMap model, HttpServletRequest request,
			HttpServletResponse response) throws SQLException {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Rlu-Mapping");
		
		logger.info("RluMapping Page has been loaded...");
		return modulePath + "/rlumapping";
	}
	
	/**
	 * The number of a dotted IPv4 address, to order ranges: 10.0.0.100 is 167772260, below
	 * 10.0.1.1 (167772417).
	 */
	static long ipValue(String ip) {
		long value = 0;
		for (String part : ip.trim().split("\\.")) {
			// A part that is not a number, such as the empty part of "10..1" or of an empty
			// address, makes parseInt throw NumberFormatException, which the calling handlers
			// catch.
			value = value * 256 + Integer.parseInt(part.trim());
		}
		return value;
	}

	/**
	 *########################## get RluMapping  ###########################
	 */

	@RequestMapping(value = "/getRluMapping", method = RequestMethod.GET)
	public @ResponseBody
	List<Map<String, Object>> getRluMapping(ModelMap model)
			throws SchedulerException {
		JdbcTemplate db = new JdbcTemplate(dsNMS);
		// queryForList gives one map per row keyed by column name, which @ResponseBody sends as a
		// JSON array in ascending id order.
		return db.queryForList("Select id,rlucode,ipfrom,ipto from coralnms.m_rluiptagging  ORDER BY id ");

}
	
	
	/**
	 *########################## add RluMapping  ###########################
	 */

	

	@RequestMapping(value = "/addRluMapping", method = RequestMethod.POST)
	@ResponseBody
	public postInfo addRluMapping(HttpServletRequest request,
			HttpServletResponse response,
			@RequestParam("rlucode") @PreventHTMLInjection String rlucode,
			@RequestParam("fromip") @PreventHTMLInjection String fromip,
			@RequestParam("toip") @PreventHTMLInjection String toip)
			throws SQLException {
		postInfo returnVal = new postInfo();

		// The connection is opened before the try, so a failure here leaves the method as
		// SQLException instead of the "try Again" reply.
		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ResultSet result = null;

		int numberOfRows = 0;
		
		try {
			// A range given as addresses that do not parse ends as "try Again"; a reversed range
			// returns status 1, and nothing is inserted.
			long ipfrom = ipValue(fromip);
			long ipto = ipValue(toip);
			if(ipfrom > ipto){
				returnVal.setStatus(1);
				returnVal.setMessage("please enter value Toip   greater than fromip value");
				return returnVal;
			}
			
			// Counts stored rows whose range overlaps the new range, compared as addresses. Any
			// hit blocks the insert and returns status 1.
			_sql = "select count(*) from coralnms.m_rluiptagging  where ipfrom::inet <= ?::inet and ipto::inet >= ?::inet ";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, toip);
			preparedstatement.setString(2, fromip);

			result = preparedstatement.executeQuery();
			if (result.next()) {

				numberOfRows = result.getInt(1);
			}
			// Closed here so the same variables can be reused for the insert; the finally block
			// closes them again, which JDBC treats as a no-op on a closed object.
			result.close();
			preparedstatement.close();
			if (numberOfRows != 0) {
				returnVal.setStatus(1);
				returnVal.setMessage("Ip Range Already Exits");
				return returnVal;
			}
			// id is not supplied, so the column's default fills it.
			_sql = "insert into coralnms.m_rluiptagging (rlucode,ipfrom,ipto) values (?,?,?)";
			 	 preparedstatement = db.getConnection().prepareStatement(_sql);
			 	preparedstatement.setString(1,rlucode);
			 	preparedstatement.setString(2,fromip);
			 	preparedstatement.setString(3,toip);
			 	 preparedstatement.execute();
			 	 // Status 0 is set only after execute returns without throwing.
			 	 returnVal.setStatus(0);
				 returnVal.setMessage("Submitted Successfully...");
			 	preparedstatement.close();

		} catch (Exception e) {
			// Any failure in the try, whether a parse error from ipValue or a database error, ends
			// here with status 1, and the exception does not reach the client.
			logger.error(" Error in RluMapping addvalue:  " + e);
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
			// closeConnection runs after every return in the try and catch, including the early
			// refusals.
			db.closeConnection();
		}
		return returnVal;
}
	
	
	/**
	 * Overwrites all three fields of the row with this id, after the same order and overlap checks
	 * as add, with the row itself left out of the overlap check.
	 * Status 0 is reported even when no row matches the id.
	 */
	@RequestMapping(value = "/editRluMapping", method = RequestMethod.POST)
	@ResponseBody
	public postInfo editRluMapping(HttpServletRequest request,
			HttpServletResponse response,
			@RequestParam("rlucode") @PreventHTMLInjection String rlucode,
			@RequestParam("fromip") @PreventHTMLInjection String fromip,
			@RequestParam("toip") @PreventHTMLInjection String toip,
			@RequestParam("id") Integer id)
			throws SQLException {
		postInfo returnVal = new postInfo();

		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;
		String _sql = "";
		ResultSet result = null;
			
		try {
			long ipfrom = ipValue(fromip);
			long ipto = ipValue(toip);
			if(ipfrom > ipto){
				returnVal.setStatus(1);
				returnVal.setMessage("please enter value Toip   greater than fromip value");
				return returnVal;
			}
			_sql = "select count(*) from coralnms.m_rluiptagging  where ipfrom::inet <= ?::inet and ipto::inet >= ?::inet and id <> ? ";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, toip);
			preparedstatement.setString(2, fromip);
			preparedstatement.setInt(3, id);
			result = preparedstatement.executeQuery();
			// On a hit the method returns before the closes below; the finally block closes the
			// result set and statement.
			if (result.next() && result.getInt(1) != 0) {
				returnVal.setStatus(1);
				returnVal.setMessage("Ip Range Already Exits");
				return returnVal;
			}
			result.close();
			preparedstatement.close();
			
			_sql = "UPDATE coralnms.m_rluiptagging SET rlucode = ?,ipfrom= ?,ipto= ? WHERE id = ?";
			preparedstatement = db.getConnection().prepareStatement(_sql);
			preparedstatement.setString(1, rlucode);
			preparedstatement.setString(2, fromip);
			preparedstatement.setString(3, toip);
			preparedstatement.setInt(4, id);
			 preparedstatement.execute();
		 	 returnVal.setStatus(0);
			 returnVal.setMessage("Updated Submitted Successfully...");
		 	preparedstatement.close();

		} catch (Exception e) {
			logger.error(" Error in editRluMapping:  " + e);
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
	 * Deletes by the id in the path; the row count is not read, so an id with no row still reports
	 * status 0. On failure the reply carries the exception's own message instead of "try Again".
	 */
	@RequestMapping(value = "/deleteRluMapping/{id}", method = RequestMethod.POST)
	public @ResponseBody
	postInfo deleteRluMapping(HttpServletRequest request,
			HttpServletResponse response,@PathVariable("id") Integer id) throws IOException,
			SQLException {
		postInfo returnVal = new postInfo();

		databaseUtilities db = new databaseUtilities(dsNMS, dsSwitch);
		db.openConnection();
		PreparedStatement preparedstatement = null;

		try {
			String sql = "delete from coralnms.m_rluiptagging where id = ?";
			preparedstatement = db.getConnection().prepareStatement(sql);
			preparedstatement.setInt(1, id);
			preparedstatement.execute();
			returnVal.setStatus(0);
			returnVal.setMessage(" Deleted Successfully");
		} catch (Exception e) {
			logger.error(" Error in deleteRluMapping:  " + e);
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

}
