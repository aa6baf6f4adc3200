/*
 * Shows an admin page listing database tables with their on-disk size. The class-level
 * @PreAuthorize places the ADMIN role check on both handlers. The page handler only sets the
 * module labels and logs the visit, and the data handler runs one query through the switch
 * database's JdbcTemplate.
 */
package com.welrozo.web.app.systems;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/systems")
@Controller
public class controllerSchemaInfo {
	private static final Logger logger = Logger.getLogger(controllerSchemaInfo.class);
	private static String modulePath = "app/systems";
	private static String moduleId = "appSchemaInfo";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";
	
	@RequestMapping("/schemainfo")
	public String schemainfo(ModelMap model, HttpServletRequest request, HttpServletResponse response) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Schema Information");
		logger.info("Schema Information Page has been Opened...");
		return "app/systems/schemainfo";
	}
	
	@RequestMapping(value = "/getschemainfo", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> getschemainfo(ModelMap model) {
		configDatabaseUtilities db = new configDatabaseUtilities();
		 List<Map<String, Object>> rows = null;
		try {
			logger.info("Retreiving data from information_schema.tables present in Switch Db");
			// Each name is wrapped in double quotes before pg_relation_size, so a table
			// public.Orders becomes "public"."Orders" and keeps its case. Ordering by column 3
			// sorts rows from the smallest size to the largest.
			rows = db.getSwitchJdbcTemplate().queryForList(" select table_schema, table_name,  pg_relation_size('\"'||table_schema||'\".\"'||table_name||'\"')" + 
					" from information_schema.tables order by 3");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error in getschemainfo: "+e.getMessage());
		}
		return rows;
    }
}
