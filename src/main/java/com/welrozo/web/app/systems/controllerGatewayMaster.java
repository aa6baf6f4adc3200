/*
 * Serves the gateway master page and two JSON endpoints for gateway records under /app/systems.
 * The page handler fills the model with the module labels and returns the view name, while the
 * data and update handlers each build a new daoGateway and pass its result straight back. Reading
 * returns rows as column maps, and updating changes one gateway's dial string by id and returns
 * the DAO's actionInfo.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/app/systems")
public class controllerGatewayMaster {
	private static final Logger logger = Logger.getLogger(controllerGatewayMaster.class);
	private static String modulePath = "app/systems";
	private static String moduleId = "appAgentStatus";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";

	@Autowired
    @Qualifier("dataSourceSwitch")
    private DataSource dsSwitch;

	@Autowired
    @Qualifier("dataSourceCallCenter")
    private DataSource dsCallCenter;

	/**
	 * GET only; it sets the shared labels plus the page title and returns the view that shows the
	 * gateway list.
	 */
	@RequestMapping(value = "/gatewaymaster", method = RequestMethod.GET)
	public String excludeip(ModelMap model, HttpServletRequest request, HttpServletResponse response)
			throws SQLException {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Gateway Master");
		return "app/systems/gatewaymaster";
	}
	/**
	 * Returns every row the DAO reports as a list of column-name to value maps, written out as
	 * JSON.
	 */
	@RequestMapping(value = "/getgatewaydata", method = RequestMethod.GET)
	 public @ResponseBody List<Map<String, Object>> getgateway() {
	  daoGateway objgateway = new daoGateway();
	  return objgateway.getgateway();
	 }
	 @RequestMapping(value = "/updategateway", method = RequestMethod.POST)
	 public @ResponseBody actionInfo updategateway(HttpSession session, ModelMap model, HttpServletRequest request,
	   @RequestParam("id") Integer id, 
	   @RequestParam("dialstring") @PreventHTMLInjection String dialstring) {
	    
	  actionInfo _actionInfo = new actionInfo();
	  daoGateway objgateway = new daoGateway();
	  _actionInfo = objgateway.updategateway(id, dialstring);
	  return _actionInfo;
	 }

}
