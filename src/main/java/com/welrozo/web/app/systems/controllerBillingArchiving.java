/*
 * Serves the billing archiving settings screen and its JSON endpoints under /app/systems. A GET on
 * /billingarchiving fills the model with the module's fixed labels and returns the view name.
 * Every other handler creates a new daoArchiving for that request and returns what it gives back.
 * The add and update handlers copy seven integer retention values into a rowbillingarchive, and
 * the CRON handler sets only the scheduler type and time on the same row type; all three return
 * the DAO's postInfo as the response body.
 */
package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.postInfo;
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
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/app/systems")
public class controllerBillingArchiving {
	private static final Logger logger = Logger.getLogger(controllerBillingArchiving.class);
	/**
	 * Shared labels that each page handler in this package copies into the model; the page
	 * template reads them under the same attribute names.
	 */
	private static String modulePath = "app/systems";
	private static String moduleId = "appBillingArchiving";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-pin";

	@Autowired
    @Qualifier("dataSourceSwitch")
    private DataSource dsSwitch;

	/**
	 * Only GET reaches this mapping; it does no database work and just names the view that renders
	 * the settings page.
	 */
	@RequestMapping(value = "/billingarchiving", method = RequestMethod.GET)
	public String billingarchiving(ModelMap model, HttpServletRequest request, HttpServletResponse response) throws SQLException {	
		 model.addAttribute("modulePath", modulePath);
		 model.addAttribute("moduleId", moduleId);
		 model.addAttribute("moduleTitle", moduleTitle);
		 model.addAttribute("moduleIcon",moduleIcon);
		 model.addAttribute("pageTitle", "Archiving");
		
		return "app/systems/billingarchiving";
	}
	/**
	 * Returns the stored settings as a list of column-name to value maps, serialised as JSON; each
	 * call builds a new DAO.
	 */
	@RequestMapping(value = "/getbillingarchivingsetting", method = RequestMethod.GET)
	public @ResponseBody List<Map<String, Object>> getbillingarchivingsetting (){
		daoArchiving obj = new daoArchiving ();
		return obj.getbillingarchivingsetting ();
	}
	
	/**
	 * Mapped without an HTTP method, so any method reaches it. A missing parameter takes its
	 * default (90 days for the realtime and archiving values, 0 for historical, 60 minutes for the
	 * verified CDR value), so a bare request stores 90/90/0/90/90/0/60. A value that is not an
	 * integer fails conversion before the method body runs.
	 */
	@RequestMapping("/addbillingarchivingsetting")
	public @ResponseBody postInfo addcompanydirectory(HttpServletRequest request, Model model, HttpSession session,
			@RequestParam(value = "realtimedatadays", defaultValue = "90") Integer realtimedatadays,
			@RequestParam(value = "archivingdatadays", defaultValue = "90") Integer archivingdatadays,
			@RequestParam(value = "historicaldatadays", defaultValue = "0") Integer historicaldatadays,
			@RequestParam(value = "realtimedatadays_billing", defaultValue = "90") Integer realtimedatadays_billing,
			@RequestParam(value = "archivingdatadays_billing", defaultValue = "90") Integer archivingdatadays_billing,
			@RequestParam(value = "historicaldatadays_billing", defaultValue = "0") Integer historicaldatadays_billing,
			@RequestParam(value = "verifiedbillingcdrforminutes", defaultValue = "60") Integer verifiedbillingcdrforminutes) {
		postInfo _acInfo = new postInfo();

		rowbillingarchive row = new rowbillingarchive();

		// Each request value goes to the setter of the same name, so the row matches the
		// parameters one to one.
		row.setRealtimedatadays(realtimedatadays);
		row.setArchivingdatadays(archivingdatadays);
		row.setHistoricaldatadays(historicaldatadays);
		row.setRealtimedatadays_billing(realtimedatadays_billing);
		row.setArchivingdatadays_billing(archivingdatadays_billing);
		row.setHistoricaldatadays_billing(historicaldatadays_billing);
		row.setVerifiedbillingcdrforminutes(verifiedbillingcdrforminutes);
		daoArchiving obj = new daoArchiving ();
		_acInfo = obj.addarchivingsetting(row);
		return _acInfo;
	}
	/**
	 * Takes the same seven parameters with the same defaults as the add handler and builds the row
	 * the same way; only the DAO call differs, so keep the two parameter lists in step.
	 */
	@RequestMapping("/updatebillingarchivingsetting")
	public @ResponseBody postInfo updateCompanyDirectory(HttpServletRequest request, HttpSession session, Model model,
			@RequestParam(value = "realtimedatadays", defaultValue = "90") Integer realtimedatadays,
			@RequestParam(value = "archivingdatadays", defaultValue = "90") Integer archivingdatadays,
			@RequestParam(value = "historicaldatadays", defaultValue = "0") Integer historicaldatadays,
			@RequestParam(value = "realtimedatadays_billing", defaultValue = "90") Integer realtimedatadays_billing,
			@RequestParam(value = "archivingdatadays_billing", defaultValue = "90") Integer archivingdatadays_billing,
			@RequestParam(value = "historicaldatadays_billing", defaultValue = "0") Integer historicaldatadays_billing,
			@RequestParam(value = "verifiedbillingcdrforminutes", defaultValue = "60") Integer verifiedbillingcdrforminutes) {

		postInfo _acInfo = new postInfo();

		rowbillingarchive row = new rowbillingarchive();

		row.setRealtimedatadays(realtimedatadays);
		row.setArchivingdatadays(archivingdatadays);
		row.setHistoricaldatadays(historicaldatadays);
		row.setRealtimedatadays_billing(realtimedatadays_billing);
		row.setArchivingdatadays_billing(archivingdatadays_billing);
		row.setHistoricaldatadays_billing(historicaldatadays_billing);
		row.setVerifiedbillingcdrforminutes(verifiedbillingcdrforminutes);
		daoArchiving obj = new daoArchiving ();

		_acInfo = obj.updatearchivingsetting(row);

		return _acInfo;
	}
	/**
	 * Takes no parameters, so which settings are removed is left entirely to
	 * daoArchiving.deletearchivingsetting.
	 */
	@RequestMapping("/deletebillingarchivingsetting")
	public @ResponseBody postInfo deletebillingarchivingsetting() {
		postInfo _acInfo = new postInfo();
		daoArchiving obj = new daoArchiving ();
		_acInfo = obj.deletearchivingsetting ();

		return _acInfo;
	}
	/**
	 * Both parameters are required and have no default; the request name schedulerruntime is bound
	 * to the schedulertime field. Only the two scheduler fields are set, so the retention fields
	 * of this row keep their unset values when it reaches the DAO.
	 */
	@RequestMapping("/updatebillingarchivingCRON")
	public @ResponseBody postInfo updatebillingarchivingCRON(HttpServletRequest request,HttpSession session, Model model, 
			@RequestParam("schedulertype") @PreventHTMLInjection String schedulertype,
			@RequestParam("schedulerruntime") @PreventHTMLInjection String schedulertime
			) {
		
		postInfo _acInfo = new postInfo();
		
		rowbillingarchive row = new rowbillingarchive ();		
	
		row.setSchedulertype(schedulertype);	
		row.setSchedulertime(schedulertime);

		daoArchiving obj = new daoArchiving (); 
		 _acInfo = obj.updatearchivingsettingCRON (row); 
		 
		 return _acInfo;
	}
}
