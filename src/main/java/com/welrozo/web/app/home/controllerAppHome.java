/*
 * Spring MVC controller for the home module, where each GET handler fills the model with the same
 * module labels and then picks a view. The dashboard handler reads a properties file from the
 * local filesystem on every request. It redirects to the NMS index unless that file turns the
 * redirect off. The configure and reports handlers put the appId from the URL path into the model
 * for their views.
 */
package com.welrozo.web.app.home;

import com.welrozo.app.config.classes.appMenu;
import com.welrozo.app.config.env.appMenus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.NamingException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.access.WebInvocationPrivilegeEvaluator;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("/app/home")
public class controllerAppHome {
	/**
	 * Every handler below uses these as the module model attributes; because they are static, a
	 * change here affects all requests.
	 */
	private static String modulePath = "app/home";
	private static String moduleId = "appHome";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-view-dashboard";
   /*
    * available reference variables.
    * request - HttpServletRequest
    * servletContext - ServletContext
    * dsUsers - DataSource
    */

	@Autowired
	DataSource dsUsers;
	/**
	 * Spring injects a request-scoped proxy here, so this singleton field resolves to the current
	 * request on each call.
	 */
	@Autowired
	HttpServletRequest request;
	@Autowired
	ServletContext servletContext;
	@Autowired 
	WebInvocationPrivilegeEvaluator privilegeEvaluator;

	@RequestMapping(value = "/dashboard", method = RequestMethod.GET)
	public String dashBoard(ModelMap model, Authentication auth) throws Exception {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Dashboard");
		boolean directtonms=false;
		String _filepath="/etc/coraltelecom/callserver.manager.conf";
		InputStream input = null;
		Properties prop=new Properties();
		// The file is read again on each dashboard request, so edits to it take effect without a
		// restart; a missing or unreadable file throws, and the request fails before any view is
		// chosen.
		input = new FileInputStream(_filepath);
		prop.load(input);
		input.close();
		// a missing "directtonms" entry means the NMS page is shown
		directtonms = (prop.getProperty("directtonms") == null)?true:!prop.getProperty("directtonms").equalsIgnoreCase("false");

		// Only the value false, in any letter case, keeps the dashboard: FALSE gives
		// directtonms=false and the dashboard view, while no, or an absent key, redirects.
		if(directtonms) {
			return "redirect:/app/nms/index";
		}
		return "app/home/dashboard";
	}
	@RequestMapping(value = "/configure/{appId}", method = RequestMethod.GET)
	public String configure(ModelMap model, Authentication auth,
			@PathVariable("appId")String appId) throws NamingException, SQLException {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Dashboard");
		// appId comes straight from the URL path and is passed to the view unchanged.
		model.addAttribute("appId", appId);

		return "app/home/configure";
	}
	@RequestMapping(value = "/reports/{appId}", method = RequestMethod.GET)
	public String reports(ModelMap model, Authentication auth,
			@PathVariable("appId")String appId) throws NamingException, SQLException {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Dashboard");
		model.addAttribute("appId", appId);

		return "app/home/reports";
	}

	public void loadMenusSelf(appMenus userMenu) throws Exception
	{
		ObjectMapper mapper = new ObjectMapper();
		// Throws if appNMS.json under the deployed web root is missing or if its JSON does not map
		// onto appMenu.
		mapper.readValue(new File(servletContext.getRealPath("/appmenus/appNMS.json")), appMenu.class);
	}
}
