/*
 * Serves the fax report page and its JSON data under /app/fax, and only callers with role ADMIN
 * get in. faxreport fills the model and names the view. Each of the other three handlers builds a
 * fresh daoFaxReport, runs one query and returns its list as the response body. getfaxfromuser and
 * getfaxtouser supply the distinct source and destination numbers, while getfaxreport passes the
 * date range, the encoded number filters and cdrmode straight to the DAO. A failed query shows up
 * as a null list, because the DAO logs and swallows every exception.
 */
package com.welrozo.app.fax;

import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.app.config.security.StringRequestParam;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@PreAuthorize("hasRole('ADMIN')")
@RequestMapping(value="/app/fax")
@Controller
public class controllerFAX {
    
	private static final Logger logger = Logger.getLogger(controllerFAX.class);
	
	/**
	 * Module values copied into the model under the same attribute names each time the report page
	 * loads.
	 */
	private static String modulePath = "app/fax";
	private static String moduleId = "appFAX";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-plus";
	
	@Autowired @Qualifier("dataSourceSwitch") private DataSource dataSourceSwitch;
	

	/**
	 * Queries nothing itself: it only fills the model and returns the view name app/fax/faxreport,
	 * and the report rows come from the separate getfax mappings.
	 */
	@RequestMapping(value={"/faxreport"})
	public String appAcdIndex(ModelMap model)
	{
		// Common Model Attribute (Static)
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		
		// Page Specific Title
		model.addAttribute("pageTitle", "FAX Report");
		
		logger.info("FAX Report Page has been loaded..");
		
		return "app/fax/faxreport";
	}
	@ResponseBody
	@RequestMapping(value = "/getfaxfromuser")
	public List<rowFaxreport> getfaxfromuser(HttpSession session, ModelMap model, HttpServletRequest request) {
		// A new DAO per request, so no state is shared between calls; a null result means the
		// query failed and was logged.
		daoFaxReport objfax = new daoFaxReport();
		List<rowFaxreport> result = objfax.getfaxfromuser();
		return result;
	}
	@ResponseBody
	@RequestMapping(value = "/getfaxtouser")
	public List<rowFaxreport> getfaxtouser(HttpSession session, ModelMap model, HttpServletRequest request) {
		daoFaxReport objfax = new daoFaxReport();
		List<rowFaxreport> result = objfax.getfaxtouser();
		return result;
	}
	@ResponseBody
	@RequestMapping(value = "/getfaxreport")
	public List<rowFaxreport> getfaxreport(
		HttpSession session, ModelMap model, HttpServletRequest request,
		@StringRequestParam("fromdate") @PreventHTMLInjection String _fromdate,
		@StringRequestParam("todate") @PreventHTMLInjection String _todate,
		@StringRequestParam("sourcefaxuser") @PreventHTMLInjection String _sourcefaxuser,
		@StringRequestParam("destinationfaxuser") @PreventHTMLInjection String _destinationfaxuser,
		@RequestParam("cdrmode") Integer cdrmode) 
	{
		System.out.println("Welcome Fax..........");	
		daoFaxReport objfax = new daoFaxReport();
		List<rowFaxreport> result = objfax.getfaxreport(_fromdate, _todate, _sourcefaxuser, _destinationfaxuser, cdrmode);
		return result;
	}
}
