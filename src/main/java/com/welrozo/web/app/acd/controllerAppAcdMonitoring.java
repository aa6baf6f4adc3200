/*
 * Spring MVC controller under /app/acd that either renders a report page or returns report data.
 * Page handlers fill the model with four shared module strings and a page title, then return a
 * view name; detail pages also copy the submitted filters into the model, plus a dataurl holding
 * the path of the JSON endpoint that serves their rows. Data handlers create a new
 * daoAcdMonitoring or daobillingReport for each request, pass the parameters through, and let
 * Spring serialise the returned list; grid endpoints also read sort, page, search and filter
 * values straight from the request. Export handlers run the same detail query, take the rows of
 * its first result element and stream them as a CSV attachment. Requests share nothing but the
 * static module strings and the logger.
 */
package com.welrozo.web.app.acd;

import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.app.config.security.StringRequestParam;
import com.welrozo.web.app.billing.billingActionInfo;
import com.welrozo.web.app.billing.daobillingReport;
import com.welrozo.web.app.billing.rowBillingListwithcount;
import com.welrozo.web.app.billing.rowBillingReport;
import com.lowagie.text.DocumentException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.supercsv.io.CsvBeanWriter;
import org.supercsv.io.ICsvBeanWriter;
import org.supercsv.prefs.CsvPreference;

/**
 * Spring Security applies this class-level rule to every handler below, so a caller without the
 * ADMIN role is refused before any handler body runs.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/acd")
@Controller
public class controllerAppAcdMonitoring {
	/**
	 * Log4j logger used for the page-load info messages and for the parse error in the shift
	 * report.
	 */
	private static final Logger logger = Logger.getLogger(controllerAppAcdMonitoring.class);
	/**
	 * Module values that every page handler copies into the model under the keys modulePath,
	 * moduleId, moduleTitle and moduleIcon. They are static and not final, so changing one here,
	 * or at runtime, changes every page at once.
	 */
	private static String modulePath = "app/acd";
	private static String moduleId = "appACD";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-plus";


	/**
	 * Renders the agent status view. Only the module values and a title go into the model, and no
	 * query runs here.
	 */
	@RequestMapping(value = "/agentstatus")
	public String appAcdIndex(final ModelMap model) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "Agent Status");
		
		
		
		// Logged at info level on every request for the page, so the log grows with page views.
		controllerAppAcdMonitoring.logger.info("Agent Status Page has been loaded..");
		return "app/acd/agentstatus";
	}

	/**
	 * Returns whatever getAgentStatusDetails produces, serialised as a JSON list because of
	 * ResponseBody. No request value narrows that query.
	 */
	@RequestMapping(value = "/getagentstatusdetails")
	@ResponseBody
	public List<rowAcdMonitoring> getagentStatusDetails(final HttpSession session, final ModelMap model,
			final HttpServletRequest request) {
		// A new DAO is built for each request; the controller never holds a DAO instance between
		// calls, and the same pattern repeats in every data handler.
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getAgentStatusDetails();
	}

	/**
	 * Renders the agent real-time view. Like every page handler, it sets the four module
	 * attributes and a title, logs the load and returns a view path under app/acd.
	 */
	@RequestMapping(value = "/agentrealtime")
	public String getagentrealtime(final ModelMap model) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "Agent RealTime");
		controllerAppAcdMonitoring.logger.info("Agent RealTime Page has been loaded..");
		return "app/acd/agentrealtime";
	}

	/**
	 * Shares its Java name with the page handler above; Java tells the two apart by their
	 * parameter lists. This overload has a response body, so the list from getAgentRealTime is
	 * written as JSON instead of being used to pick a view.
	 */
	@RequestMapping(value = "/getagentrealtime")
	@ResponseBody
	public List<rowagentrealtime> getagentrealtime(final HttpSession session, final ModelMap model,
			final HttpServletRequest request) {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getAgentRealTime();
	}

	/**
	 * Renders the agent performance report page with a title and the module values only.
	 */
	@RequestMapping(value = "/agentperformance")
	public String agentperformance(final ModelMap model) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "Agent Performance Report");
		controllerAppAcdMonitoring.logger.info("Agent Performance Page has been loaded..");
		return "app/acd/agentperformance";
	}

	/**
	 * POST only. The dates and the agents string reach getAgentPerformance unchanged. cdrmode is a
	 * required RequestParam, so Spring rejects a request without it, or with a non-integer value,
	 * before the DAO is reached.
	 */
	@RequestMapping(value = "/getagentperformance", method = RequestMethod.POST)
	@ResponseBody
	public List<rowagentrealtime> getagentperformance(
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String _agents,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getAgentPerformance(_fromdate, _todate, _agents, cdrmode);
	}

	/**
	 * Renders the IVR summary page; its data comes from the POST endpoints that follow.
	 */
	@RequestMapping(value = "/ivrsummary")
	public String ivrsummary(final ModelMap model) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "IVR Summary Report");
		controllerAppAcdMonitoring.logger.info("IVR Summary Page has been loaded..");
		return "app/acd/ivrsummary";
	}

	/**
	 * GET with no inputs. Returns the auto-attendant number list from getautoattendantnumbers as
	 * JSON.
	 */
	@RequestMapping(value = "/getautoattendantnumbers", method = RequestMethod.GET)
	@ResponseBody
	public List<rowagentrealtime> getautoattendantnumbers() {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getautoattendantnumbers();
	}

	/**
	 * The auto-attendant selection arrives under the request key agents, not a key of its own, so
	 * clients of the IVR summary must send it under that name. It becomes the third argument of
	 * getivrsummary.
	 */
	@RequestMapping(value = "/getivrsummary", method = RequestMethod.POST)
	@ResponseBody
	public List<rowagentrealtime> getivrsummary(
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String _autoattendantno,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getivrsummary(_fromdate, _todate, _autoattendantno, cdrmode);
	}

	/**
	 * Hourly counterpart of getivrsummary. It takes the same four inputs under the same keys and
	 * passes them in the same order to getivrsummary_hourly.
	 */
	@RequestMapping(value = "/getivrsummary_hourly", method = RequestMethod.POST)
	@ResponseBody
	public List<rowagentrealtime> getivrsummary_hourly(
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String _autoattendantno,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getivrsummary_hourly(_fromdate, _todate, _autoattendantno, cdrmode);
	}

	@RequestMapping(value = "/ivrdetail")
	public String ivrdetail(final ModelMap model) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "IVR Detail Report");
		controllerAppAcdMonitoring.logger.info("IVR Detail Page has been loaded..");
		return "app/acd/ivrsummary";
	}

	/**
	 * Adds the answered and abandoned strings between the auto-attendant selection and cdrmode.
	 * They pass through as-is, so getivrdetail alone decides which values it accepts.
	 */
	@RequestMapping(value = "/getivrdetail", method = RequestMethod.POST)
	@ResponseBody
	public List<rowagentrealtime> getivrdetail(
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String _autoattendantno,
			@StringRequestParam(value = "answered") final String _includeanswered,
			@StringRequestParam(value = "abandoned") final String _includeabandoned,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getivrdetail(_fromdate, _todate, _autoattendantno, _includeanswered, _includeabandoned,
				cdrmode);
	}

	/**
	 * Renders the agent login/logout report view, whose file name differs in spelling from the
	 * URL.
	 */
	@RequestMapping(value = "/agentloginlogout")
	public String agentloginlogout(final ModelMap model) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "Agent Login Logout Report");
		controllerAppAcdMonitoring.logger.info("Agent Login Logout Page has been loaded..");
		return "app/acd/agent_login_logout";
	}

	/**
	 * Takes a single fromdate and no todate or cdrmode. The login/logout query is therefore
	 * bounded only by what getAgentLoginLogoutAll does with that one date and the agents string.
	 */
	@RequestMapping(value = "/getagentloginlogoutall", method = RequestMethod.POST)
	@ResponseBody
	public List<rowagentrealtime> getAgentLoginLogutAll(
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String _agents) {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getAgentLoginLogoutAll(_fromdate, _agents);
	}

	/**
	 * Renders the ACD report page; the summary, hourly and detail data come from the POST
	 * endpoints that follow.
	 */
	@RequestMapping(value = "/acdreport")
	public String acdsummary(final ModelMap model) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "ACD Report");
		controllerAppAcdMonitoring.logger.info("ACD Summary Page has been loaded..");
		return "app/acd/acdreport";
	}

	/**
	 * GET with no inputs. Returns the ACD number list from getacdnumbers as JSON.
	 */
	@RequestMapping(value = "/getacdnumbers", method = RequestMethod.GET)
	@ResponseBody
	public List<rowagentrealtime> getacdnumbers() {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getacdnumbers();
	}

	/**
	 * As on the IVR endpoints, the ACD numbers arrive under the request key agents and become the
	 * third argument of getacdsummary.
	 */
	@RequestMapping(value = "/getacdsummary", method = RequestMethod.POST)
	@ResponseBody
	public List<rowagentrealtime> getacdsummary(
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String _acdno,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getacdsummary(_fromdate, _todate, _acdno, cdrmode);
	}

	/**
	 * Hourly counterpart of getacdsummary, with the same keys and the same argument order.
	 */
	@RequestMapping(value = "/getacdsummary_hourly", method = RequestMethod.POST)
	@ResponseBody
	public List<rowagentrealtime> getacdsummary_hourly(
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String _acdno,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getacdsummary_hourly(_fromdate, _todate, _acdno, cdrmode);
	}

	/**
	 * Unlike the paged getacdreportdetail_data endpoint, this one takes no paging, sorting or
	 * search values. It returns getacddetail's result in a single response.
	 */
	@RequestMapping(value = "/getacddetail", method = RequestMethod.POST)
	@ResponseBody
	public List<rowagentrealtime> getacddetail(
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String _acdno,
			@StringRequestParam(value = "answered") final String _includeanswered,
			@StringRequestParam(value = "abandoned") final String _includeabandoned,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();

		return objAgents.getacddetail(_fromdate, _todate, _acdno, _includeanswered, _includeabandoned, cdrmode);
	}

	/**
	 * Renders the shift-wise agent report page.
	 */
	@RequestMapping(value = "/shiftwiseagentreport")
	public String shiftwiseagentreport(final ModelMap model) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "Shift Wise Agent Report ");
		controllerAppAcdMonitoring.logger.info("Shift Wise Agent Report Page has been loaded..");
		return "app/acd/shiftwiseagentreport";
	}

	/**
	 * Builds a time window from a date, a shift start time and a length in minutes, then asks the
	 * DAO for agent performance inside that window. shiftinterval is required by default, so it is
	 * never null when Calendar.add unboxes it.
	 */
	@RequestMapping(value = "/getshiftwiseagentperformance", method = RequestMethod.POST)
	@ResponseBody
	public List<rowagentrealtime> getshiftwiseagentperformance(
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String _agents,
			@StringRequestParam(value = "shiftid") @PreventHTMLInjection final String _shiftid,
			@StringRequestParam(value = "shiftstarttime") final String _shiftstarttime,
			@RequestParam(value = "shiftinterval") final Integer _shiftinterval) {
		// Date and time are joined with one space to match the yyyy-MM-dd HH:mm:ss pattern parsed
		// below. This joined string is also the window start sent to the DAO, exactly as typed.
		String __fromdatetime = _fromdate + " " + _shiftstarttime;
		String __enddatetime = "";
		try {

			// The default time zone is used for parsing. SimpleDateFormat is lenient by default,
			// so an out-of-range field such as minute 75 rolls into the next hour instead of
			// failing.
			Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(__fromdatetime);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date1);
			// Calendar carries the added minutes into hours and days. For example, a start of
			// 22:00:00 plus 480 minutes gives 06:00:00 on the next calendar day, and an interval
			// of 0 gives an end equal to the start.
			cal.add(Calendar.MINUTE, _shiftinterval);
			__enddatetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());

		} catch (ParseException e) {
			// On a parse failure, only the error is logged. __enddatetime stays an empty string
			// and the DAO is still called with it.
			controllerAppAcdMonitoring.logger
					.error("Error at calculating shiftendtime : at getshiftwiseagentperformance .", e);
		}

		// The start is the raw joined text, while the end comes from format. Both strings share
		// the exact pattern only when the input already matched it, including two-digit fields.
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getShiftWiseAgentPerformance(__fromdatetime, __enddatetime, _agents, _shiftid);
	}

	/**
	 * Renders the extensions performance report page.
	 */
	@RequestMapping(value = "/extensionperformance")
	public String extensionperformance(final ModelMap model) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "Extensions Performance Report");
		controllerAppAcdMonitoring.logger.info("Extensions Performance Page has been loaded..");
		return "app/acd/extensionperformance";
	}

	/**
	 * GET with no inputs. Returns the list from getextensionnumbers as JSON.
	 */
	@RequestMapping(value = "/getextensionnumbers", method = RequestMethod.GET)
	@ResponseBody
	public List<rowagentrealtime> getextensionnumbers() {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getextensionnumbers();
	}

	/**
	 * Reads the selection under the key extension, unlike the ACD and IVR endpoints, which use
	 * agents.
	 */
	@RequestMapping(value = "/getextensionperformancesummary", method = RequestMethod.POST)
	@ResponseBody
	public List<rowagentrealtime> getextensionperformancesummary(
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "extension") @PreventHTMLInjection final String _extension,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getextensionperformancesummary(_fromdate, _todate, _extension, cdrmode);
	}

	/**
	 * Renders the extension detail page instead of returning data. The submitted filters are
	 * copied into the model under the same names that getextensionperformance_detaildata reads,
	 * next to that endpoint's path in dataurl.
	 */
	@RequestMapping(value = "/getextensionperformance_detail", method = RequestMethod.POST)
	public String getextensionperformance_detail(final HttpSession session, final ModelMap model,
			final HttpServletRequest request, @StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "extension") @PreventHTMLInjection final String _extension,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "Extension Detail Report");

		model.addAttribute("fromdate", _fromdate);
		model.addAttribute("todate", _todate);
		model.addAttribute("extension", _extension);

		model.addAttribute("cdrmode", cdrmode);

		// Must match the mapping of getextensionperformance_detaildata below; renaming either one
		// breaks the link between the page and its data.
		final String dataurl = "/app/acd/getextensionperformance_detaildata";
		model.addAttribute("dataurl", dataurl);

		return "app/acd/extensionperformance_detail";

	}

	/**
	 * Grid data endpoint for the extension detail page. Besides the four filters, it reads sort
	 * order, limit, offset, search, sort column and filter with request.getParameter, defaults any
	 * that are absent, and returns the DAO's rowagentrealtimewithcount list.
	 */
	@RequestMapping("/getextensionperformance_detaildata")
	@ResponseBody
	public List<rowagentrealtimewithcount> getextensionperformance_detaildata(final HttpServletRequest request,
			@StringRequestParam(value = "fromdate") @PreventHTMLInjection final String _fromdate,
			@StringRequestParam(value = "todate") @PreventHTMLInjection final String _todate,
			@StringRequestParam(value = "extension") @PreventHTMLInjection final String _extension,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {

		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		// Any non-null sortorder value is passed on as sent; asc is used only when the parameter
		// is missing.
		final String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
		// A missing limit becomes 10 and a missing offset becomes 0. A value that is not a whole
		// number, such as 10.5 or an empty string, makes Long.parseLong throw
		// NumberFormatException, and the request fails.
		final long limit = Long
				.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
		final long offset = Long
				.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
		final String search = request.getParameter("search") == null ? "" : request.getParameter("search");
		// Falls back to sorting by start_stamp when the grid sends no sortname.
		final String sort = request.getParameter("sortname") == null ? "start_stamp"
				: request.getParameter("sortname");
		// The filter value is forwarded untouched, or as an empty string when absent; nothing here
		// parses it.
		final String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");

		// Argument order matters: order comes before limit and offset, and sort comes before
		// search and filter. This matches the DAO signature that the extension CSV export also
		// calls.
		return objAgents.getextensionperformance_detail(_fromdate, _todate, _extension, cdrmode, order, limit, offset,
				sort, search, _filterjsondata);

	}

	/**
	 * Returns the billingActionInfo from checkcdrdate_realtime for the given date range as JSON.
	 * The URL ends in _realtime, while the Java method is named checkcdrdate.
	 */
	@RequestMapping(value = "/checkcdrdate_realtime", method = RequestMethod.POST)
	@ResponseBody
	public billingActionInfo checkcdrdate(final HttpSession session, final ModelMap model,
			final HttpServletRequest request, @StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate) {

		billingActionInfo _actioninfo = new billingActionInfo();
		daoAcdMonitoring obj = new daoAcdMonitoring();

		_actioninfo = obj.checkcdrdate_realtime(_fromdate, _todate);

		return _actioninfo;
	}

	// ======== Export The ACD Detail Report =======

	@SuppressWarnings("resource")
	@ResponseBody
	@RequestMapping(value = "/getacddetailCSVExport", method = RequestMethod.POST)
	public void getacddetailCSVExport(final HttpSession session, final HttpServletRequest request,
			final HttpServletResponse response, @StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String agents,
			@StringRequestParam(value = "abandoned") final String abandoned,
			@StringRequestParam(value = "answered") final String answered,
			@RequestParam(value = "cdrmode") final Integer cdrmode,
			@StringRequestParam(value = "search") final String search,
			@StringRequestParam(value = "sortname") final String sortname,
			@StringRequestParam(value = "sortorder") final String sortorder,
			@StringRequestParam(value = "filter") final String _filterjsondata) throws InstantiationException,
					IllegalAccessException, ClassNotFoundException, MalformedURLException, IOException,
					NoSuchMethodException, SecurityException, IllegalArgumentException, InvocationTargetException,
					NoSuchFieldException, ParseException, DocumentException {

		// Starts the ACD detail CSV export. Here the ACD numbers come under the key agents, while
		// the on-screen grid endpoint reads acdno, and sort, search and filter arrive as explicit
		// parameters instead of grid defaults.
		List<rowagentrealtime> _objACDlist = new ArrayList<rowagentrealtime>();
		final daoAcdMonitoring objAgents = new daoAcdMonitoring();
		List<rowagentrealtimewithcount> _Listagentrealtimewithcount = new ArrayList<rowagentrealtimewithcount>();

		// Reuses the grid query with limit and offset both set to 0, where the grid defaults to 10
		// and 0. The arguments follow getacdreportdetail_data's order, with sortorder in the order
		// slot.
		_Listagentrealtimewithcount = objAgents.getacdreportdetail_data(_fromdate, _todate, agents, answered,
				abandoned, cdrmode, sortorder, 0, 0, sortname, search, _filterjsondata);
		// Only the first wrapper's rows are exported. If the DAO returns an empty list, get(0)
		// throws IndexOutOfBoundsException before any header is written.
		_objACDlist = _Listagentrealtimewithcount.get(0).getRows();

		final String csvFileName = "ACD Detail Report.csv";
		// The content type is set before getWriter is called, which the servlet API requires for
		// the response encoding to take effect.
		response.setContentType("text/csv");
		final String headerKey = "Content-Disposition";
		// An attachment disposition makes the browser save the body as a file. The quotes keep the
		// spaces in the file name intact.
		final String headerValue = String.format("attachment; filename=\"%s\"", csvFileName);
		response.setHeader(headerKey, headerValue);
		// Writes through the response's writer using standard CSV preferences: comma separators
		// and quoting where a value needs it.
		final ICsvBeanWriter csvWriter = new CsvBeanWriter(response.getWriter(), CsvPreference.STANDARD_PREFERENCE);
		// Column titles shown in the file. They pair by position with the property names in
		// header1, so both arrays must keep the same length and order.
		final String[] header = { "ACDNo", "ACDName", "CallType", "CallerNumber", "StartDateTime", "EndDateTime",
				"Duration", "TalkTime", "AgentName", "AgentExtension", "Status" };

		// SuperCSV resolves each name to a getter on rowagentrealtime. A name with no readable
		// property makes the writer throw partway through the output.
		final String[] header1 = { "acdno", "acdname", "calltype", "caller_id_number", "start_stamp", "end_stamp",
				"duration", "talktime", "agentname", "agentextension", "status" };
		csvWriter.writeHeader(header);
		for (final rowagentrealtime aBook : _objACDlist) {
			csvWriter.write(aBook, header1);
		}
		// Closing flushes the buffered rows and also closes the response writer, which ends the
		// response body.
		csvWriter.close();

	}

	/**
	 * Renders the ACD detail page. It shares its Java name with the JSON getacddetail above and
	 * differs by parameter list. The filters go into the model under acdno, answered, abandoned
	 * and cdrmode, the names getacdreportdetail_data reads.
	 */
	@RequestMapping(value = "/getacdreport_detail", method = RequestMethod.POST)
	public String getacddetail(final HttpSession session, final ModelMap model, final HttpServletRequest request,
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "acdno") @PreventHTMLInjection final String _acdno,
			@StringRequestParam(value = "answered") final String _includeanswered,
			@StringRequestParam(value = "abandoned") final String _includeabandoned,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "ACD Detail Report");

		model.addAttribute("fromdate", _fromdate);
		model.addAttribute("todate", _todate);
		model.addAttribute("acdno", _acdno);
		model.addAttribute("abandoned", _includeabandoned);
		model.addAttribute("answered", _includeanswered);
		model.addAttribute("cdrmode", cdrmode);

		// Path of the paged data endpoint below; the page and the endpoint must agree on it.
		final String dataurl = "/app/acd/getacdreportdetail_data";
		model.addAttribute("dataurl", dataurl);

		return "app/acd/acdreport_detail";

	}

	/**
	 * Paged ACD detail rows. Paging defaults match the extension grid; only the default sort
	 * differs. The answered and abandoned strings go to the DAO between the ACD numbers and
	 * cdrmode.
	 */
	@RequestMapping("/getacdreportdetail_data")
	@ResponseBody
	public List<rowagentrealtimewithcount> getacdreportdetail_data(final HttpServletRequest request,
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "acdno") @PreventHTMLInjection final String _acdno,
			@StringRequestParam(value = "answered") final String _includeanswered,
			@StringRequestParam(value = "abandoned") final String _includeabandoned,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {

		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		final String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
		final long limit = Long
				.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
		final long offset = Long
				.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
		final String search = request.getParameter("search") == null ? "" : request.getParameter("search");
		// The default sort is one comma-joined string naming two columns: acdno, then start_stamp.
		final String sort = request.getParameter("sortname") == null ? "acdno,start_stamp"
				: request.getParameter("sortname");
		final String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");

		// The CSV export calls this same DAO method with zero limit and offset, so a change to its
		// signature affects both callers.
		return objAgents.getacdreportdetail_data(_fromdate, _todate, _acdno, _includeanswered, _includeabandoned,
				cdrmode, order, limit, offset, sort, search, _filterjsondata);

	}

	/**
	 * Renders the IVR detail page. The selection arrives and is stored under autoattendantno, the
	 * name the IVR data endpoint reads, and not under agents as on the summary endpoints.
	 */
	@RequestMapping(value = "/getivrreport_detail", method = RequestMethod.POST)
	public String getivrreport_detail(final HttpSession session, final ModelMap model, final HttpServletRequest request,
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "autoattendantno") @PreventHTMLInjection final String _autoattendantno,
			@StringRequestParam(value = "answered") final String _includeanswered,
			@StringRequestParam(value = "abandoned") final String _includeabandoned,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "IVR Detail Report");
				
		model.addAttribute("fromdate", _fromdate);
		model.addAttribute("todate", _todate);
		model.addAttribute("autoattendantno", _autoattendantno);
		model.addAttribute("abandoned", _includeabandoned);
		model.addAttribute("answered", _includeanswered);
		model.addAttribute("cdrmode", cdrmode);

		// Path of getivrreportdetail_data below, handed to the view as dataurl.
		final String dataurl = "/app/acd/getivrreportdetail_data";
		model.addAttribute("dataurl", dataurl);

		return "app/acd/ivrReport_detail";

	}

	/**
	 * Paged IVR detail rows. It mirrors getacdreportdetail_data with autoattendantno in place of
	 * acdno and has the same defaults, apart from the sort.
	 */
	@RequestMapping("/getivrreportdetail_data")
	@ResponseBody
	public List<rowagentrealtimewithcount> getivrreportdetail_data(final HttpServletRequest request,
			@StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "autoattendantno") @PreventHTMLInjection final String _autoattendantno,
			@StringRequestParam(value = "answered") final String _includeanswered,
			@StringRequestParam(value = "abandoned") final String _includeabandoned,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {

		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		final String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
		final long limit = Long
				.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
		final long offset = Long
				.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
		final String search = request.getParameter("search") == null ? "" : request.getParameter("search");
		// The default sort is autoattendantno, then start_stamp, in one comma-joined string.
		final String sort = request.getParameter("sortname") == null ? "autoattendantno,start_stamp"
				: request.getParameter("sortname");
		final String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");

		return objAgents.getivrreportdetail_data(_fromdate, _todate, _autoattendantno, _includeanswered,
				_includeabandoned, cdrmode, order, limit, offset, sort, search, _filterjsondata);

	}

	// ============Export IVR Detail Report ===========
	@SuppressWarnings("resource")
	@ResponseBody
	@RequestMapping(value = "/getivrdetailCSVExport", method = RequestMethod.POST)
	public void getivrdetailCSVExport(final HttpSession session, final HttpServletRequest request,
			final HttpServletResponse response, @StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "autoattendantno") @PreventHTMLInjection final String autoattendantno,
			@StringRequestParam(value = "abandoned") final String abandoned,
			@StringRequestParam(value = "answered") final String answered,
			@RequestParam(value = "cdrmode") final Integer cdrmode,
			@StringRequestParam(value = "search") final String search,
			@StringRequestParam(value = "sortname") final String sortname,
			@StringRequestParam(value = "sortorder") final String sortorder,
			@StringRequestParam(value = "filter") final String _filterjsondata) throws InstantiationException,
					IllegalAccessException, ClassNotFoundException, MalformedURLException, IOException,
					NoSuchMethodException, SecurityException, IllegalArgumentException, InvocationTargetException,
					NoSuchFieldException, ParseException, DocumentException {

		// Same export flow as the ACD CSV: one query with limit and offset 0, then the rows of the
		// first wrapper, then a CSV attachment.
		List<rowagentrealtime> _objIVRlist = new ArrayList<rowagentrealtime>();
		final daoAcdMonitoring objAgents = new daoAcdMonitoring();
		List<rowagentrealtimewithcount> _Listagentrealtimewithcount = new ArrayList<rowagentrealtimewithcount>();

		// Arguments follow getivrreportdetail_data's order: answered before abandoned, sortorder
		// in the order slot and sortname in the sort slot.
		_Listagentrealtimewithcount = objAgents.getivrreportdetail_data(_fromdate, _todate, autoattendantno, answered,
				abandoned, cdrmode, sortorder, 0, 0, sortname, search, _filterjsondata);
		// The DAO must return at least one wrapper; otherwise get(0) throws and no file is
		// produced.
		_objIVRlist = _Listagentrealtimewithcount.get(0).getRows();

		final String csvFileName = "IVR Detail Report.csv";
		response.setContentType("text/csv");
		final String headerKey = "Content-Disposition";
		final String headerValue = String.format("attachment; filename=\"%s\"", csvFileName);
		response.setHeader(headerKey, headerValue);
		final ICsvBeanWriter csvWriter = new CsvBeanWriter(response.getWriter(), CsvPreference.STANDARD_PREFERENCE);
		// Twelve titles, paired by position with the twelve property names below. The ACD No.
		// column is filled from the oc_group property.
		final String[] header = { "IVR No.", "Call Type", "IVR Call Type", "CallerNumber", "StartDateTime",
				"EndDateTime", "Duration", "TalkTime", "ACD No.", "AgentName", "AgentExtension", "Status" };

		final String[] header1 = { "autoattendantno", "calltype", "ivrcalltype", "caller_id_number", "start_stamp",
				"end_stamp", "duration", "talktime", "oc_group", "agentname", "agentextension", "status" };
		csvWriter.writeHeader(header);
		for (final rowagentrealtime aBook : _objIVRlist) {
			csvWriter.write(aBook, header1);
		}
		csvWriter.close();

	}

	/**
	 * Extension detail export. Here cdrmode is optional, so a missing value reaches
	 * getextensionperformance_detail as null, and that method decides how to handle it.
	 */
	@SuppressWarnings("resource")
	@ResponseBody
	@RequestMapping(value = "/getextensionperformancedetailCSVExport", method = RequestMethod.POST)
	public void getextensionperformancedetailCSVExport(final HttpSession session, final HttpServletRequest request,
			final HttpServletResponse response, @StringRequestParam(value = "fromdate") final String _fromdate,
			@StringRequestParam(value = "todate") final String _todate,
			@StringRequestParam(value = "extension") @PreventHTMLInjection final String _extension,
			@RequestParam(value = "cdrmode", required = false) final Integer cdrmode,
			@StringRequestParam(value = "search") @PreventHTMLInjection final String search,
			@StringRequestParam(value = "sortname") @PreventHTMLInjection final String sortname,
			@StringRequestParam(value = "sortorder") @PreventHTMLInjection final String sortorder,
			@StringRequestParam(value = "filter") @PreventHTMLInjection final String _filterjsondata)
					throws InstantiationException, IllegalAccessException, ClassNotFoundException,
					MalformedURLException, IOException, NoSuchMethodException, SecurityException,
					IllegalArgumentException, InvocationTargetException, NoSuchFieldException, ParseException,
					DocumentException {

		List<rowagentrealtime> _objIVRlist = new ArrayList<rowagentrealtime>();
		final daoAcdMonitoring objAgents = new daoAcdMonitoring();
		List<rowagentrealtimewithcount> _Listagentrealtimewithcount = new ArrayList<rowagentrealtimewithcount>();

		// Same DAO call as the extension grid endpoint, with limit and offset set to 0 and the
		// sort, search and filter values taken from the request.
		_Listagentrealtimewithcount = objAgents.getextensionperformance_detail(_fromdate, _todate, _extension, cdrmode,
				sortorder, 0, 0, sortname, search, _filterjsondata);
		// The rows come from the first wrapper only; an empty result list makes get(0) throw
		// IndexOutOfBoundsException.
		_objIVRlist = _Listagentrealtimewithcount.get(0).getRows();

		final String csvFileName = "Extension Performance Detail Report.csv";
		response.setContentType("text/csv");
		final String headerKey = "Content-Disposition";
		final String headerValue = String.format("attachment; filename=\"%s\"", csvFileName);
		response.setHeader(headerKey, headerValue);
		final ICsvBeanWriter csvWriter = new CsvBeanWriter(response.getWriter(), CsvPreference.STANDARD_PREFERENCE);
		// Ten titles, matched by position with the ten names below. Received/Dialed reads the
		// ivrcalltype property, and Number reads caller_id_number.
		final String[] header = { "Call Type.", "Received/Dialed", "Extension", "Number", "StartDateTime",
				"AnswerDateTime", "EndDateTime", "Duration", "TalkTime", "Status" };

		final String[] header1 = { "calltype", "ivrcalltype", "extension", "caller_id_number", "start_stamp",
				"answer_stamp", "end_stamp", "duration", "talktime", "status" };
		csvWriter.writeHeader(header);
		for (final rowagentrealtime aBook : _objIVRlist) {
			csvWriter.write(aBook, header1);
		}
		csvWriter.close();

	}

	// ====== Acd Reports ===========

	@RequestMapping(value = "/acdreportnew")
	public String acdreportnew(final HttpSession session, final ModelMap model, final HttpServletRequest request) {
		// Renders the newer ACD report form. Unlike the older page handlers, it logs nothing when
		// loaded.
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "Acd Report");
		return "app/acd/acdreportnew";

	}

	/**
	 * Renders the detail page of the newer ACD report. Every submitted filter goes into the model
	 * under its request name, along with the hidden-column preferences for AcdDetail and the data
	 * endpoint path. Here cdrmode stays a String.
	 */
	@RequestMapping(value = "/getacdreportnew", method = RequestMethod.POST)
	public String getacdreportnew(final HttpSession session, final ModelMap model, final HttpServletRequest request,
			@StringRequestParam(value = "fromdate") final String fromdate,
			@StringRequestParam(value = "todate") final String todate,
			@StringRequestParam(value = "caller_id_number") final String caller_id_numbers,
			@StringRequestParam(value = "direction") final String direction,
			@StringRequestParam(value = "destination_number") final String destination_number,
			@StringRequestParam(value = "status") final String status,
			@StringRequestParam(value = "select_durations") final String select_durations,
			@StringRequestParam(value = "duration") final String duration,
			@StringRequestParam(value = "call_type") final String call_type,
			@StringRequestParam(value = "company") final String company,
			@StringRequestParam(value = "department") final String department,
			@StringRequestParam(value = "designation") final String designation,
			@StringRequestParam(value = "accountcode") final String accountcode,
			@StringRequestParam(value = "cdrmode") final String cdrmode,
			@StringRequestParam(value = "agents") final String agents) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "Acd Detail Report");

		model.addAttribute("fromdate", fromdate);
		model.addAttribute("todate", todate);
		model.addAttribute("caller_id_number", caller_id_numbers);
		model.addAttribute("direction", direction);
		model.addAttribute("destination_number", destination_number);
		model.addAttribute("status", status);
		model.addAttribute("select_durations", select_durations);
		model.addAttribute("duration", duration);
		model.addAttribute("call_type", call_type);
		model.addAttribute("company", company);
		model.addAttribute("department", department);
		model.addAttribute("designation", designation);
		model.addAttribute("accountcode", accountcode);
		model.addAttribute("cdrmode", cdrmode);
		model.addAttribute("agents", agents);

		final daobillingReport obj = new daobillingReport();
		// Loads the preferences stored under the report key AcdDetail and exposes them to the view
		// as hiddencolumns.
		model.addAttribute("hiddencolumns", obj.getReportPreferences("AcdDetail"));

		final String dataurl = "/app/acd/getacdReportdetaildata";
		model.addAttribute("dataurl", "/app/acd/getacdReportdetaildata");

		return "app/acd/acdreportdetail";
	}

	/**
	 * GET grid endpoint for the newer ACD detail page, backed by daobillingReport. Each filter is
	 * a plain RequestParam, required unless marked otherwise, so Spring rejects a request missing
	 * any of them. Only cdrmode is optional and may reach the DAO as null.
	 */
	@RequestMapping(value = "/getacdReportdetaildata", method = RequestMethod.GET)
	@ResponseBody
	public List<rowBillingListwithcount> getacdReportdetaildata(final HttpServletRequest request,
			@RequestParam(value = "fromdate") final String fromdate,
			@RequestParam(value = "todate") final String todate,
			@RequestParam(value = "caller_id_number") final String caller_id_numbers,
			@RequestParam(value = "direction") final String direction,
			@RequestParam(value = "destination_number") final String destination_number,
			@RequestParam(value = "status") final String status,
			@RequestParam(value = "select_durations") final String select_durations,
			@RequestParam(value = "duration") final String duration,
			@RequestParam(value = "call_type") final String call_type,
			@RequestParam(value = "company") final String company,
			@RequestParam(value = "department") final String department,
			@RequestParam(value = "designation") final String designation,
			@RequestParam(value = "accountcode") final String accountcode,
			@RequestParam(value = "cdrmode", required = false) final Integer cdrmode,
			@RequestParam(value = "agents") final String agents)
					throws JsonParseException, JsonMappingException, IOException {

		// Paging defaults match the other grids: asc order, limit 10, offset 0, empty search,
		// start_stamp sort and empty filter.
		final String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
		final long limit = Long
				.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
		final long offset = Long
				.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
		final String search = request.getParameter("search") == null ? "" : request.getParameter("search");
		final String sort = request.getParameter("sortname") == null ? "start_stamp"
				: request.getParameter("sortname");
		final String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");

		final daobillingReport obj = new daobillingReport();

		// Of the filters, the dates, status, agents and cdrmode reach getacdReportdetails, in that
		// order, followed by the paging and sort values.
		return obj.getacdReportdetails(fromdate, todate, status, agents, cdrmode, order, limit, offset, sort, search,
				_filterjsondata);

	}

	/**
	 * Summary for the newer ACD report. All fourteen filter values go to getacdReportSummary in
	 * declaration order, with agents last and then cdrmode, which is required here.
	 */
	@RequestMapping(value = "/getacdReportSummary", method = RequestMethod.POST)
	@ResponseBody
	public List<rowBillingReport> getacdreportsummary(final HttpServletRequest request,
			@RequestParam(value = "fromdate") final String fromdate,
			@RequestParam(value = "todate") final String todate,
			@RequestParam(value = "caller_id_number") final String caller_id_numbers,
			@RequestParam(value = "direction") final String direction,
			@RequestParam(value = "destination_number") final String destination_number,
			@RequestParam(value = "status") final String status,
			@RequestParam(value = "select_durations") final String select_durations,
			@RequestParam(value = "duration") final String duration,
			@RequestParam(value = "call_type") final String call_type,
			@RequestParam(value = "company") final String company,
			@RequestParam(value = "department") final String department,
			@RequestParam(value = "designation") final String designation,
			@RequestParam(value = "accountcode") final String accountcode,
			@RequestParam(value = "agents") final String agents,
			@RequestParam(value = "cdrmode") final Integer cdrmode) {
		final daobillingReport obj = new daobillingReport();
		return obj.getacdReportSummary(fromdate, todate, caller_id_numbers, direction, destination_number, status,
				select_durations, duration, call_type, company, department, designation, accountcode, agents,
				cdrmode);

	}

	/**
	 * A second route that renders the same acdreportnew view with the same title and module
	 * values.
	 */
	@RequestMapping(value = "/acdreportnew1")
	public String acdreportnew1(final HttpSession session, final ModelMap model, final HttpServletRequest request) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "Acd Report");
		return "app/acd/acdreportnew";

	}

	/**
	 * Variant of getacdreportnew that binds the filters with StringRequestParam. It renders the
	 * same view, loads the same AcdDetail preferences, and sets dataurl to the path of
	 * getacdReportdetaildata.
	 */
	@RequestMapping(value = "/getacdreportnew1", method = RequestMethod.POST)
	public String getacdreportnew1(final HttpSession session, final ModelMap model, final HttpServletRequest request,
			@StringRequestParam(value = "fromdate") final String fromdate,
			@StringRequestParam(value = "todate") final String todate,
			@StringRequestParam(value = "caller_id_number") @PreventHTMLInjection final String caller_id_numbers,
			@StringRequestParam(value = "direction") final String direction,
			@StringRequestParam(value = "destination_number") @PreventHTMLInjection final String destination_number,
			@StringRequestParam(value = "status") final String status,
			@StringRequestParam(value = "select_durations") @PreventHTMLInjection final String select_durations,
			@StringRequestParam(value = "duration") @PreventHTMLInjection final String duration,
			@StringRequestParam(value = "call_type") @PreventHTMLInjection final String call_type,
			@StringRequestParam(value = "company") @PreventHTMLInjection final String company,
			@StringRequestParam(value = "department") @PreventHTMLInjection final String department,
			@StringRequestParam(value = "designation") @PreventHTMLInjection final String designation,
			@StringRequestParam(value = "accountcode") @PreventHTMLInjection final String accountcode,
			@StringRequestParam(value = "cdrmode") final String cdrmode,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String agents) {
		model.addAttribute("modulePath", controllerAppAcdMonitoring.modulePath);
		model.addAttribute("moduleId", controllerAppAcdMonitoring.moduleId);
		model.addAttribute("moduleTitle", controllerAppAcdMonitoring.moduleTitle);
		model.addAttribute("moduleIcon", controllerAppAcdMonitoring.moduleIcon);
		model.addAttribute("pageTitle", "Acd Detail Report");

		model.addAttribute("fromdate", fromdate);
		model.addAttribute("todate", todate);
		model.addAttribute("caller_id_number", caller_id_numbers);
		model.addAttribute("direction", direction);
		model.addAttribute("destination_number", destination_number);
		model.addAttribute("status", status);
		model.addAttribute("select_durations", select_durations);
		model.addAttribute("duration", duration);
		model.addAttribute("call_type", call_type);
		model.addAttribute("company", company);
		model.addAttribute("department", department);
		model.addAttribute("designation", designation);
		model.addAttribute("accountcode", accountcode);
		model.addAttribute("cdrmode", cdrmode);
		model.addAttribute("agents", agents);

		final daobillingReport obj = new daobillingReport();
		model.addAttribute("hiddencolumns", obj.getReportPreferences("AcdDetail"));

		final String dataurl = "/app/acd/getacdReportdetaildata";
		model.addAttribute("dataurl", dataurl);

		return "app/acd/acdreportdetail";
	}

	/**
	 * Variant of getacdReportdetaildata that uses StringRequestParam binding. cdrmode stays an
	 * optional Integer, and the paging defaults, sort default and DAO call are the same.
	 */
	@RequestMapping(value = "/getacdReportdetaildata1", method = RequestMethod.GET)
	@ResponseBody
	public List<rowBillingListwithcount> getacdReportdetaildata1(final HttpServletRequest request,
			@StringRequestParam(value = "fromdate") final String fromdate,
			@StringRequestParam(value = "todate") final String todate,
			@StringRequestParam(value = "caller_id_number") @PreventHTMLInjection final String caller_id_numbers,
			@StringRequestParam(value = "direction") final String direction,
			@StringRequestParam(value = "destination_number") @PreventHTMLInjection final String destination_number,
			@StringRequestParam(value = "status") final String status,
			@StringRequestParam(value = "select_durations") final String select_durations,
			@StringRequestParam(value = "duration") final String duration,
			@StringRequestParam(value = "call_type") final String call_type,
			@StringRequestParam(value = "company") @PreventHTMLInjection final String company,
			@StringRequestParam(value = "department") @PreventHTMLInjection final String department,
			@StringRequestParam(value = "designation") @PreventHTMLInjection final String designation,
			@StringRequestParam(value = "accountcode") @PreventHTMLInjection final String accountcode,
			@RequestParam(value = "cdrmode", required = false) final Integer cdrmode,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String agents)
					throws JsonParseException, JsonMappingException, IOException {

		// Missing paging values default to 10 and 0; a non-numeric limit or offset throws
		// NumberFormatException from Long.parseLong.
		final String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
		final long limit = Long
				.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
		final long offset = Long
				.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
		final String search = request.getParameter("search") == null ? "" : request.getParameter("search");
		final String sort = request.getParameter("sortname") == null ? "start_stamp"
				: request.getParameter("sortname");
		final String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");

		final daobillingReport obj = new daobillingReport();

		return obj.getacdReportdetails(fromdate, todate, status, agents, cdrmode, order, limit, offset, sort, search,
				_filterjsondata);

	}

	/**
	 * Variant of getacdreportsummary that uses StringRequestParam binding. cdrmode stays a
	 * required Integer, and the call to getacdReportSummary passes the same arguments in the same
	 * order.
	 */
	@RequestMapping(value = "/getacdReportSummary1", method = RequestMethod.POST)
	@ResponseBody
	public List<rowBillingReport> getacdreportsummary1(final HttpServletRequest request,
			@StringRequestParam(value = "fromdate") final String fromdate,
			@StringRequestParam(value = "todate") final String todate,
			@StringRequestParam(value = "caller_id_number") @PreventHTMLInjection final String caller_id_numbers,
			@StringRequestParam(value = "direction") final String direction,
			@StringRequestParam(value = "destination_number") final String destination_number,
			@StringRequestParam(value = "status") final String status,
			@StringRequestParam(value = "select_durations") final String select_durations,
			@StringRequestParam(value = "duration") final String duration,
			@StringRequestParam(value = "call_type") final String call_type,
			@StringRequestParam(value = "company") @PreventHTMLInjection final String company,
			@StringRequestParam(value = "department") @PreventHTMLInjection final String department,
			@StringRequestParam(value = "designation") @PreventHTMLInjection final String designation,
			@StringRequestParam(value = "accountcode") @PreventHTMLInjection final String accountcode,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String agents,
			@RequestParam(value = "cdrmode") final Integer cdrmode

	) {

		final daobillingReport obj = new daobillingReport();

		return obj.getacdReportSummary(fromdate, todate, caller_id_numbers, direction, destination_number, status,
				select_durations, duration, call_type, company, department, designation, accountcode, agents,
				cdrmode);

	}

	// ============ CDR Drop Down references Field =========

	@RequestMapping(value = "/getextension")

	@ResponseBody
	public List<rowBillingReport> getextension() {
		System.out.println("Jordan");
		// Lookup endpoints: each creates a daobillingReport and returns one of its lists as JSON.
		// They take no inputs, and because no method is set on the mapping, they answer any HTTP
		// method.
		final daobillingReport objext = new daobillingReport();
		return objext.getextension();
	}

	@RequestMapping(value = "/getcompany")

	@ResponseBody
	public List<rowBillingReport> getcompany() {
		// Returns the company list from getcompany.
		final daobillingReport objext = new daobillingReport();
		return objext.getcompany();
	}

	@RequestMapping(value = "/getdepartment")

	@ResponseBody
	public List<rowBillingReport> getdepartment() {
		// Returns the department list from getdepartment.
		final daobillingReport objext = new daobillingReport();
		return objext.getdepartment();
	}

	@RequestMapping(value = "/getdesignation")

	@ResponseBody
	public List<rowBillingReport> getdesignation() {
		// Returns the designation list from getdesignation.
		final daobillingReport objext = new daobillingReport();
		return objext.getdesignation();
	}

	@RequestMapping(value = "/getaccountcode")

	@ResponseBody
	public List<rowBillingReport> getaccountcode() {
		// Returns the account code list from getaccountcode.
		final daobillingReport objext = new daobillingReport();
		return objext.getaccountcode();
	}

	/**
	 * GET only. Returns getacdnumbersnew as JSON for the newer ACD report.
	 */
	@RequestMapping(value = "/getacdnumbersnew", method = RequestMethod.GET)
	@ResponseBody
	public List<rowagentrealtime> getacdnumbersnew() {
		daoAcdMonitoring objAgents = new daoAcdMonitoring();
		return objAgents.getacdnumbersnew();
	}

	/**
	 * CSV export for the newer ACD report. It is built on daobillingReport and its
	 * rowBillingReport rows, not on daoAcdMonitoring.
	 */
	@SuppressWarnings("resource")
	@ResponseBody
	@RequestMapping(value = "/getacddetailCSVExportnew", method = RequestMethod.POST)
	public void getacddetailCSVExportnew(final HttpSession session, final HttpServletRequest request,
			final HttpServletResponse response, @StringRequestParam(value = "fromdate") final String fromdate,
			@StringRequestParam(value = "todate") final String todate,
			@StringRequestParam(value = "agents") @PreventHTMLInjection final String agents,
			@StringRequestParam(value = "status") final String status,
			@RequestParam(value = "cdrmode") final Integer cdrmode) throws InstantiationException,
					IllegalAccessException, ClassNotFoundException, MalformedURLException, IOException,
					NoSuchMethodException, SecurityException, IllegalArgumentException, InvocationTargetException,
					NoSuchFieldException, ParseException, DocumentException {

		List<rowBillingReport> _objACDlist = new ArrayList<rowBillingReport>();
		final daobillingReport objAgents = new daobillingReport();
		List<rowBillingListwithcount> _Listagentrealtimewithcount = new ArrayList<rowBillingListwithcount>();

		// Runs the detail query with fixed values instead of the grid's: asc order, limit and
		// offset 0, start_stamp sort, and empty search and filter. The file therefore ignores any
		// sorting or searching applied on screen.
		_Listagentrealtimewithcount = objAgents.getacdReportdetails(fromdate, todate, status, agents, cdrmode, "asc", 0,
				0, "start_stamp", "", "");
		// Exports only the first wrapper's rows; an empty result makes get(0) throw before the
		// response headers are set.
		_objACDlist = _Listagentrealtimewithcount.get(0).getRows();

		final String csvFileName = "ACD Detail Report.csv";
		response.setContentType("text/csv");
		final String headerKey = "Content-Disposition";
		final String headerValue = String.format("attachment; filename=\"%s\"", csvFileName);
		response.setHeader(headerKey, headerValue);
		final ICsvBeanWriter csvWriter = new CsvBeanWriter(response.getWriter(), CsvPreference.STANDARD_PREFERENCE);
		// Ten titles paired by position with the names below. Acd No reads destination_number,
		// Talktime reads billsec, and AgentExtension reads cc_agent.
		final String[] header = { "Acd No", "Caller Number", "Caller Name", "StartDateTime", "AnswerDateTime",
				"EndDateTime", "Duration", "Talktime", "AgentExtension", "Status" };

		final String[] header1 = { "destination_number", "caller_id_number", "caller_id_name", "start_stamp",
				"answer_stamp", "end_stamp", "duration", "billsec", "cc_agent", "status" };
		csvWriter.writeHeader(header);
		for (final rowBillingReport aBook : _objACDlist) {
			csvWriter.write(aBook, header1);
		}
		// Closing flushes the rows and closes the response writer, which completes the download.
		csvWriter.close();

	}

}
