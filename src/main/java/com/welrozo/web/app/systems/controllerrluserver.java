/*
 * Shows the RLU changes history page and serves its paged, filterable list under /app/systems,
 * with the ADMIN role check on both handlers. The page handler adds the module labels and the RLU
 * code list from daorluserver.getrlucode(). The list handler reads paging, sorting, search and
 * filter values from the request, fills in defaults for any that are absent, and passes them
 * unchanged to daorluserver.getcontrolrluserver.
 */
package com.welrozo.web.app.systems;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/systems")
@Controller
public class controllerrluserver {
	private static final Logger logger = Logger.getLogger(controllerSchemaInfo.class);
	private static String modulePath = "app/systems";
	private static String moduleId = "appControlRLUServer";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";

	@RequestMapping("/controlrlusever")
	public String controlrluserver(ModelMap model, HttpServletRequest request, HttpServletResponse response) {
		daorluserver objcontrolrlu = new daorluserver();		 		
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "RLU Changes History");
		logger.info("RLU Changes History Page has been Opened...");
		// The view reads the RLU code list under the name profile_namelist.
		model.addAttribute("profile_namelist", objcontrolrlu.getrlucode());

		return "app/systems/controlrluserver";
	}
	@RequestMapping("/getcontrolrluserver")
	public @ResponseBody List<rowrluserverListwithCount> getcontrolrluserver(HttpServletRequest request,
			HttpServletResponse response) {
		// A missing parameter becomes its default, so a bare request calls the DAO with ("",
		// "desc", 100, 0, "", "rlustatuschangedat", ""). A limit or offset that is present but not
		// numeric makes Long.parseLong throw NumberFormatException.
		String _rlucode = (request.getParameter("rlucode") == null) ? "" : request.getParameter("rlucode");
		String order = (request.getParameter("sortorder") == null) ? "desc" : request.getParameter("sortorder");
		long limit = Long.parseLong((request.getParameter("limit") == null) ? "100" : request.getParameter("limit"));
		long offset = Long.parseLong((request.getParameter("offset") == null) ? "0" : request.getParameter("offset"));
		String search = (request.getParameter("search") == null) ? "" : request.getParameter("search");
		String sort = (request.getParameter("sortname") == null) ? "rlustatuschangedat" : request.getParameter("sortname");
		String _filterjsondata = (request.getParameter("filter") == null) ? "" : request.getParameter("filter");

		daorluserver objcontrolrlu = new daorluserver();
		return objcontrolrlu.getcontrolrluserver(_rlucode, order, limit, offset, search, sort, _filterjsondata);
	}


}
