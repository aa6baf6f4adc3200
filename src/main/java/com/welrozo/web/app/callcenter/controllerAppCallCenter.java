/*
 * Serves the admin call-center section under /app/callcenter. Page handlers put the shared module
 * attributes and a page title into the ModelMap and return a view name. The @ResponseBody handlers
 * return lists or action results that Spring serializes for the page scripts. Nearly every handler
 * builds a new DAO per call and delegates to it, so the controller keeps no state between requests
 * beyond the static module values. Several reports work in two steps: a POST builds the grid's
 * header HTML and a dataurl holding the filters as path segments, then the page calls the matching
 * GET data endpoint with paging parameters. Agent commands go through commandDialer, and failures
 * come back as status 1 with the exception's message.
 */
package com.welrozo.web.app.callcenter;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.app.config.security.StringRequestParam;
import com.welrozo.app.reportrequest.rowrequestvoicepicer;
import com.welrozo.web.app.acd.rowagentrealtime;
import com.welrozo.web.app.billing.billingActionInfo;
import com.welrozo.web.app.billing.daobillingReport;
import com.welrozo.web.app.complaint.commandDialer;
import com.welrozo.web.app.complaint.complaintActionInfo;
import com.welrozo.web.app.complaint.complaintDatabaseUtilities;
import com.welrozo.web.app.complaint.rowLoggedUserDetails;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.sql.SQLException;
import java.sql.Time;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.supercsv.io.CsvBeanWriter;
import org.supercsv.io.ICsvBeanWriter;
import org.supercsv.prefs.CsvPreference;

/**
 * The class-level role check applies to each handler method, so every endpoint below needs the
 * ADMIN role. The class-level mapping puts /app/callcenter in front of every method path.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/callcenter")
@Controller
public class controllerAppCallCenter {
	
	private static final Logger logger = Logger.getLogger(controllerAppCallCenter.class);
	
	/**
	 * Used two ways. It is sent to the model, and most page handlers return it with "/" and a
	 * template name, so changing it moves their views and also changes the value the templates
	 * read.
	 */
	private static String modulePath="app/callcenter";
	/**
	 * Sent as moduleId by every page handler except crmreport, which sends its own fixed id.
	 */
	private static String moduleId="appCallCenter";
	/**
	 * Title and icon shared by all pages. These are static but not final, so a runtime change
	 * would reach every later request on every thread.
	 */
	private static String moduleTitle="IRISIVDX Cloud";
	private static String moduleIcon="zmdi-plus";
	
	/**
	 * Entry page for the real-time summary. Only the page shell and the queue picker data are
	 * prepared here; the summary rows come from getRealTimeSummary.
	 */
	@RequestMapping("/realtimesummary")
	public String appCallCenterIndex(ModelMap model) {
		
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Real Time Summary");
		// System queues, not all queues, fill the picker. The disposition status page is the one
		// real-time page that uses getAllQueue instead.
		daoQueue objQueue=new daoQueue();
		model.addAttribute("queuemaster", objQueue.getSystemQueue());
		return modulePath + "/realtimesummary";		
	}
	
	
	/**
	 * JSON rows for the chosen queue. The value is bound through the project's StringRequestParam
	 * and PreventHTMLInjection annotations and passed to the DAO as received.
	 */
	@RequestMapping("/getrealtimesummary")
	@ResponseBody
	public List<rowRealTimeSummary> getRealTimeSummary(HttpSession session,
			ModelMap model,HttpServletRequest request,
			@StringRequestParam("_queue") @PreventHTMLInjection String _queue) { 
		     // A fresh daoCallCenter per request keeps this handler free of shared DAO state, and
		     // the same pattern repeats through the class.
		     daoCallCenter objrealtimesummary = new daoCallCenter(); 
		    return objrealtimesummary.getRealTimeSummary(_queue);
	}	
	
	/**
	 * Page for one queue's agent statuses. The queue arrives as _varqueue and is echoed back as
	 * selectedqueue, so the view can preselect it in the system queue list.
	 */
	@RequestMapping("/realtimeagentstatus")
	public String agentStatusDetails(HttpSession session, ModelMap model,HttpServletRequest request,
			@StringRequestParam("_varqueue") @PreventHTMLInjection String _queue) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "RealTime Agent Status Details");
		daoQueue objQueue=new daoQueue();
		// selectedqueue holds the raw request value. No check is made that it is one of the queues
		// in queuemaster.
		model.addAttribute("selectedqueue", _queue);
		model.addAttribute("queuemaster", objQueue.getSystemQueue());
		return modulePath+"/agentStatusDetails";
		
	}
	
	/**
	 * Per-agent status rows for the queue sent as _queue, which is a different request name from
	 * the page handler's _varqueue.
	 */
	@RequestMapping("/getagentstatusdetails")
	@ResponseBody
	public List<rowRealTimeSummary> getagentStatusDetails(HttpSession session, ModelMap model, HttpServletRequest request,
			@StringRequestParam("_queue") @PreventHTMLInjection String _queue) {
		daoCallCenter objAgents=new daoCallCenter();
		return objAgents.getAgentStatusDetails(_queue);
		
	} 
	
	/**
	 * Column settings for the page named in the path. The segment is handed to the DAO unchanged
	 * and selects which page's settings come back.
	 */
	@RequestMapping("/getagentstatusdetailsreportsetting/{pagename}")
	@ResponseBody
	public List<rowReportSettings> getAgentStatusDetailsReportSetting(@PathVariable("pagename") String _pagename){
		daoCallCenter objADM=new daoCallCenter();
		return objADM.getAgentStatusDetailsReportSetting(_pagename);
	}
	/**
	 * Threshold rows for one page and one agent state, both taken from path segments in that
	 * order. The same rowReportSettings row type carries them as carries the column settings.
	 */
	@RequestMapping("/getthresholdsetting/{pagename}/{agentstate}")
	@ResponseBody
	public List<rowReportSettings> getThresHoldSetting(@PathVariable("pagename") String _pagename,
			@PathVariable("agentstate") String _agentstate){
		daoCallCenter objADM=new daoCallCenter();
		return objADM.getThresHoldSetting(_pagename,_agentstate);
	} 
	
	/**
	 * Updates one report-setting row: id selects the row, and included and seq carry its new
	 * inclusion value and sequence. Spring rejects the request before this code if id or seq is
	 * missing or not an integer, because both are required Integer parameters.
	 */
	@RequestMapping(value = "/updateReportSettings", method = RequestMethod.POST)
	@ResponseBody
	public actionInfo updatereportsettinigs(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam(value = "id")  Integer id,@StringRequestParam("included") @PreventHTMLInjection String included
			,@RequestParam(value = "seq")  Integer seq) {
		actionInfo _actionInfo=new actionInfo();
		daoCallCenter objShift=new daoCallCenter();
		// The actionInfo built above is replaced by whatever the DAO returns, so the DAO alone
		// decides status and message.
		_actionInfo= objShift.updateReportSettings(id, included, seq);
		return _actionInfo;
	}
	
	/**
	 * Same pattern as updateReportSettings, but for one row's color string. id is again a required
	 * Integer, and the color text goes to the DAO as received.
	 */
	@RequestMapping(value = "/updateColorSettings", method = RequestMethod.POST)
	@ResponseBody
	public actionInfo updateColorSettinigs(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam(value = "id")  Integer id,
			@StringRequestParam("color") @PreventHTMLInjection String color) {
		actionInfo _actionInfo=new actionInfo();
		daoCallCenter objcolor=new daoCallCenter();
		_actionInfo= objcolor.updateColorSettings(id, color);
		return _actionInfo;
	}
	
	/**
	 * Adds a threshold range for an agent state. All three strings must be non-empty; otherwise
	 * the DAO is not called, and the handler returns the freshly built actionInfo with whatever
	 * defaults that class sets.
	 */
	@RequestMapping(value = "/addNewRange", method = RequestMethod.POST)
	@ResponseBody
	public actionInfo addNewRange(HttpServletRequest request,
			@StringRequestParam("agentstate") @PreventHTMLInjection String _agentstate,
			@StringRequestParam("fromrange") @PreventHTMLInjection String _fromrange,
			@StringRequestParam("torange") @PreventHTMLInjection String _torange) {
		actionInfo _actioninfo=new actionInfo();
    	// Example: agentstate A, fromrange 0 and torange 30 reach the DAO. The same call with
    	// torange empty skips it and returns the default actionInfo.
    	if (!_agentstate.isEmpty() && !_fromrange.isEmpty() && !_torange.isEmpty()) {
        daoCallCenter objADM=new daoCallCenter();

       		// A DAO exception is caught and turned into status 1 with the exception's message, so
       		// the page receives an actionInfo instead of an error response.
       		try {
       			_actioninfo=objADM.addNewRange(_agentstate, _fromrange, _torange);
       		}
       		catch (Exception EX){
       			_actioninfo.setStatus(1);
       			_actioninfo.setMessage(EX.getMessage());
       		}
    	}
    	return _actioninfo;
	}
	
	/**
	 * Removes a threshold range by a row id sent as a string. An empty id skips the DAO, and DAO
	 * exceptions become status 1 with their message, as in addNewRange.
	 */
	@RequestMapping(value = "/removeRange", method = RequestMethod.POST)
	@ResponseBody
	public actionInfo removeRange(HttpServletRequest request,
			@StringRequestParam("rowid") @PreventHTMLInjection String _rowid) {
		actionInfo _actioninfo=new actionInfo();
    	// Only emptiness is checked here; the id's format is left to the DAO.
    	if (!_rowid.isEmpty()) {
        daoCallCenter objADM=new daoCallCenter();
       		try {
       			_actioninfo=objADM.removeRange(_rowid);
       		}
       		catch (Exception EX){
       			_actioninfo.setStatus(1);
       			_actioninfo.setMessage(EX.getMessage());
       		}
    	}
    	return _actioninfo;
	}
	/**
	 * Sets the color of one threshold row chosen by id. Binding and result handling follow
	 * updateColorSettings, but the DAO method is updateThreshColorSettings.
	 */
	@RequestMapping(value = "/updatethreshcolorsettings", method = RequestMethod.POST)
	@ResponseBody
	public actionInfo updateThreshColorSettings(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam(value = "id")  Integer id,@StringRequestParam("color") @PreventHTMLInjection String color) {
		actionInfo _actionInfo=new actionInfo();
		daoCallCenter objAgent=new daoCallCenter();
		_actionInfo= objAgent.updateThreshColorSettings(id, color);
		return _actionInfo;
	}
	
	/**
	 * Changes the bounds of an existing threshold row chosen by id. There is no empty check here,
	 * unlike addNewRange, so empty fromrange or torange strings reach the DAO as they are.
	 */
	@RequestMapping(value = "/updateReportSettingsThresh", method = RequestMethod.POST)
	@ResponseBody
	public actionInfo updateReportSettingsThresh(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam(value = "id")  Integer id,@StringRequestParam("fromrange") @PreventHTMLInjection String fromrange,
			@StringRequestParam("torange")  @PreventHTMLInjection String torange) {
		actionInfo _actionInfo=new actionInfo();
		daoCallCenter objagent=new daoCallCenter();
		_actionInfo= objagent.updateReportSettingsThresh(id, fromrange, torange);
		return _actionInfo;
	}
	
	/**
	 * Logs the named agent out through commandDialer and returns the dialer's complaintActionInfo.
	 */
	@RequestMapping(value = "/postlogout", method = RequestMethod.POST)
	@ResponseBody
	public complaintActionInfo postLogout(@StringRequestParam("agent") @PreventHTMLInjection String agent) {
		
		// Returned unchanged when the dialer is not called. It carries status 1 and the message
		// when the dialer throws.
		complaintActionInfo result = new complaintActionInfo();

		commandDialer dialer = new commandDialer();
		
		try {			
			String _agent = "XXXX";
			
			_agent = agent;
            
			if(_agent!="XXXX") {
				result = dialer.Logout(_agent);
			}

		} 
		catch (Exception ex) {

			// Any exception from the dialer call becomes status 1 with the exception's text, so
			// the caller gets a result object and not an error page.
			result.setStatus(1);
			result.setMessage(ex.getMessage());
		}

		return result;
	}
	
	/**
	 * Puts the named agent on break through commandDialer.PutOnBreak. Result type and error
	 * handling match postLogout.
	 */
	@RequestMapping(value = "/postputonbreak", method = RequestMethod.POST)
	@ResponseBody
	public complaintActionInfo PutOnBreak(@StringRequestParam("agent") @PreventHTMLInjection String agent) {
		
		complaintActionInfo result = new complaintActionInfo();

		commandDialer dialer = new commandDialer();
		
		try {			
			String _agent = "XXXX";
			
			_agent = agent;
            
			if(_agent!="XXXX") {
				result = dialer.PutOnBreak(_agent);
			}

		} 
		catch (Exception ex) {

			// Dialer failures are reported the same way as in postLogout: status 1 and the
			// exception message.
			result.setStatus(1);
			result.setMessage(ex.getMessage());
		}

		return result;
	}
	
	/**
	 * Connects the signed-in user's own extension to the named agent. The agent comes from the
	 * request, but the extension comes from a DAO lookup on the caller's login name, never from a
	 * request value.
	 */
	@RequestMapping(value = "/postlisten", method = RequestMethod.POST)
	@ResponseBody
	public complaintActionInfo Listen(@StringRequestParam("agent") @PreventHTMLInjection String agent) {
		
		complaintActionInfo result = new complaintActionInfo();
		
		// Starts empty, so a caller with no detail rows falls through to the "No Extension is
		// Mapped" branch below.
		String extension = "";

		commandDialer dialer = new commandDialer();
		
		// A new database helper is created per request and handed to the dialer along with the
		// agent and the extension.
		complaintDatabaseUtilities db = new complaintDatabaseUtilities();
		
		try {			
			String _agent = "XXXX";
			daoCallCenter objADM=new daoCallCenter();
			SecurityContextHolder.getContext().getAuthentication();
			// Login name of the current user, read from the Authentication that Spring Security
			// keeps in SecurityContextHolder for this request's thread.
			String __agent = SecurityContextHolder.getContext().getAuthentication().getName();
			
			_agent = agent;
            
			if(_agent!="XXXX") {
				
				List<rowLoggedUserDetails> userdetails=new ArrayList<rowLoggedUserDetails>();
				
				// Only the first returned row's extension is used. If the DAO returns several
				// rows, its ordering decides which extension the dialer receives.
				userdetails=objADM.getLoggedUserDetails(__agent);
				
				if(userdetails.size()>0) {
					   extension =  userdetails.get(0).getExtension();
				}
				
				// An empty extension, from no rows or an empty value, gives status 1 and a fixed
				// message instead of a dialer call.
				if (!extension.isEmpty()) {

					result = dialer.Listen(_agent, db, extension);
				} else {
					result.setStatus(1);
					result.setMessage("No Extension is Mapped with You.");
				}
			}

		} 
		catch (Exception ex) {

			result.setStatus(1);
			result.setMessage(ex.getMessage());
		}

		return result;
	}
	
	/**
	 * Same caller lookup and extension checks as Listen, but the final call is
	 * commandDialer.TalkToAgent instead of Listen.
	 */
	@RequestMapping(value = "/posttalktoagent", method = RequestMethod.POST)
	@ResponseBody
	public complaintActionInfo TalkToAgent(@StringRequestParam("agent") @PreventHTMLInjection String agent) {
		
		complaintActionInfo result = new complaintActionInfo();
		
		String extension = "";

		commandDialer dialer = new commandDialer();
		
		complaintDatabaseUtilities db = new complaintDatabaseUtilities();
		
		try {			
			String _agent = "XXXX";
			daoCallCenter objADM=new daoCallCenter();
			SecurityContextHolder.getContext().getAuthentication();
			String __agent = SecurityContextHolder.getContext().getAuthentication().getName();
			
			_agent = agent;
            
			if(_agent!="XXXX") {
				
				List<rowLoggedUserDetails> userdetails=new ArrayList<rowLoggedUserDetails>();
				
				// The caller's details come from daoCallCenter, keyed by the Spring Security name,
				// exactly as in Listen.
				userdetails=objADM.getLoggedUserDetails(__agent);
				
				if(userdetails.size()>0) {
					   extension =  userdetails.get(0).getExtension();
				}
				
				// Without a mapped extension, no dialer call is made, and the message matches the
				// one in Listen.
				if (!extension.isEmpty()) {

					result = dialer.TalkToAgent(_agent, db, extension);
				} else {
					result.setStatus(1);
					result.setMessage("No Extension is Mapped with You.");
				}
			}

		} 
		catch (Exception ex) {

			result.setStatus(1);
			result.setMessage(ex.getMessage());
		}

		return result;
	}	
	
	/**
	 * Asks the dialer to start calling for the named agent, with the second argument fixed at
	 * false. It returns the plain actionInfo type, unlike the other agent commands in this block.
	 */
	@RequestMapping(value = "/autologinagent", method = RequestMethod.POST)
	@ResponseBody
	public actionInfo autoLoginAgent(@StringRequestParam("agent") @PreventHTMLInjection String agent) {
		
		actionInfo result = new actionInfo();
		
		commandDialer dialer = new commandDialer();
		
		new complaintDatabaseUtilities();
		
		try {			
			String _agent = "XXXX";
			SecurityContextHolder.getContext().getAuthentication();
			SecurityContextHolder.getContext().getAuthentication().getName();
			
			_agent = agent;
            
			if(_agent!="XXXX") {
				
				// The agent string goes to the dialer as received; the boolean argument does not
				// come from the request.
				result = dialer.agentStartCalling(_agent,false);
			}

		} 
		catch (Exception ex) {

			// Failures follow the same convention as the other agent commands: status 1 plus the
			// exception message.
			result.setStatus(1);
			result.setMessage(ex.getMessage());
		}

		return result;
	}
	
	/**
	 * Real-time monitoring page. It sends the system queues for selection; its charts load through
	 * the three pie endpoints below.
	 */
	@RequestMapping("/realtime")
	public String realtimeMonitoring(HttpSession session, ModelMap model,HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "RealTime Monitoring");
		daoQueue objQueue=new daoQueue();
		model.addAttribute("queuemaster", objQueue.getSystemQueue());
		return modulePath+"/realtime";		
	}
	
	/**
	 * Agent-state chart data for one queue. The queue name is a single path segment, so it cannot
	 * contain a slash.
	 */
	@RequestMapping("/getagentstatuspie/{queuename}")
	@ResponseBody
	public List<rowPieData> getAgentStatusPie(@PathVariable("queuename") String queueName) {
		daoCallCenter objpiedata=new daoCallCenter();
		return objpiedata.getAgentPieData(queueName);
	}
	
	/**
	 * Call-status chart data for the queue in the path, from getCallingPieData. It has the same
	 * row type and the same path rule as the agent pie.
	 */
	@RequestMapping("/getcallstatusdata/{queuename}")
	@ResponseBody
	public List<rowPieData> getCallStatusPie(@PathVariable("queuename") String queueName) {
		daoCallCenter objpiedata=new daoCallCenter();
		return objpiedata.getCallingPieData(queueName);
	}
	
	/**
	 * Disposition chart data for the queue in the path, from getDispositionPieData.
	 */
	@RequestMapping("/getdispositiondata/{queuename}")
	@ResponseBody
	public List<rowPieData> getDispositionPie(@PathVariable("queuename") String queueName) {
		daoCallCenter objpiedata=new daoCallCenter();
		return objpiedata.getDispositionPieData(queueName);
	}
	
	/**
	 * Calling status page for one queue. It follows the agent status page: _varqueue is echoed as
	 * selectedqueue next to the system queue list.
	 */
	@RequestMapping("/realtimecallingstatus")
	public String callingStatusDetails(HttpSession session, ModelMap model,HttpServletRequest request,
			@StringRequestParam("_varqueue") @PreventHTMLInjection String _queue) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "RealTime Calling Status");
		daoQueue objQueue=new daoQueue();
		// The raw request value is stored so the view can mark the chosen queue.
		model.addAttribute("selectedqueue", _queue);
		model.addAttribute("queuemaster", objQueue.getSystemQueue());
		return modulePath+"/callingStatusDetails";
	}
	
	@RequestMapping("/getcallingstatusdetails")
	@ResponseBody
	public List<rowRealTimeSummary> getcallingStatusDetails(HttpSession session, ModelMap model,HttpServletRequest request,
			@StringRequestParam("_queue") @PreventHTMLInjection String _queue) {
		daoCallCenter objCDR=new daoCallCenter();
		return objCDR.getCallingStatusDetails(_queue);
	} 
	 
	/**
	 * Disposition status page for one queue. It echoes _varqueue like the other real-time pages.
	 */
	@RequestMapping("/realtimedispositionstatus")
	public String dispositionsDetails(HttpSession session, ModelMap model,HttpServletRequest request,
			@StringRequestParam("_varqueue") @PreventHTMLInjection String _queue) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "RealTime Disposition Status");
		daoQueue objQueue=new daoQueue();
		model.addAttribute("selectedqueue", _queue);
		// Uses getAllQueue, not getSystemQueue as the other real-time pages do, so this picker can
		// list more queues.
		model.addAttribute("queuemaster", objQueue.getAllQueue());
		return modulePath+"/dispositionStatusDetails";
	}
	
	@RequestMapping("/getdispositionstatusdetails")
	@ResponseBody
	public List<rowRealTimeSummary> getdispositionStatusDetails(HttpSession session, ModelMap model,HttpServletRequest request,
			@StringRequestParam("_queue") @PreventHTMLInjection String _queue) {
		daoCallCenter objdisposition=new daoCallCenter();
		return objdisposition.getDispositionDetails(_queue);
	} 
	
	//Master Data Properties Starts
	@RequestMapping("/getagents")
	@ResponseBody
	public List<rowAgent> getAgents() {

		// Full agent list from daoAgents, with no filter parameters.
		daoAgents objAgent = new daoAgents();	
		return objAgent.getAllAgents();
	}
	
	/**
	 * Campaigns are read through daoQueue.getAllCampaigns; no separate campaign DAO is used in
	 * this class.
	 */
	@RequestMapping("/getcampaigns")
	@ResponseBody
	public List<rowCampaign> getCampaigns() {

		// Same list as the callback page puts into its campaignList model attribute.
		daoQueue objCampaign = new daoQueue();	
		return objCampaign.getAllCampaigns();
	}
	
	/**
	 * Every queue from getAllQueue. getSystemQueue below returns the narrower list that most
	 * real-time pages embed.
	 */
	@RequestMapping("/getqueues")
	@ResponseBody
	public List<rowQueue> getQueues() {
		daoQueue objQueue=new daoQueue();
		
		return objQueue.getAllQueue();
	}
	
	/**
	 * JSON form of the system queue list that several page handlers also place in queuemaster.
	 */
	@RequestMapping("/getSystemQueue")
	@ResponseBody
	public List<rowQueue> getSystemQueue() {
		daoQueue objQueue=new daoQueue();
		
		return objQueue.getSystemQueue();
	}

	
	//Caller Analysis
	
	@RequestMapping("/calleranalysis")
	public String callerAnalysis(HttpSession session, ModelMap model,HttpServletRequest request) {
		// Caller analysis page shell; its rows come from getcallerAnalysisReport.
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Caller-Call Data Analysis");
		return modulePath+"/callerAnalysis";		
	}

	/**
	 * Passes all eight filter strings to getCDRAnalysis unchanged and in this order. Their
	 * encodings, such as the abandoned/answered flags and realtimemode, are whatever the page and
	 * the DAO agree on.
	 */
	@RequestMapping(value = "/getcallerAnalysisReport", method = RequestMethod.POST)
	@ResponseBody
	public List<rowCDR> getAnalysisReport(@StringRequestParam("fromdate") @PreventHTMLInjection String _fromdate,
			@StringRequestParam("todate") @PreventHTMLInjection String _todate,
			@StringRequestParam("abandoned") @PreventHTMLInjection String _abandoned,
			@StringRequestParam("answered") @PreventHTMLInjection String _answered,
			@StringRequestParam("agents") @PreventHTMLInjection String _agents,
			@StringRequestParam("queue") @PreventHTMLInjection String _queue,
			@StringRequestParam("campaign") @PreventHTMLInjection String _campaign,
			@StringRequestParam("realtimemode") @PreventHTMLInjection String _realtimemode) {
		     // One DAO call produces the full result list, with no paging parameters here.
		     daoCallCenter objCDR = new daoCallCenter(); 
		    return objCDR.getCDRAnalysis(_fromdate, _todate, _abandoned, _answered, _agents, _queue,_campaign,_realtimemode);
	}	
	
	
	//Agent Call Data Analysis
	@RequestMapping("/agentanalysis")
	public String agentAnalysis(HttpSession session, ModelMap model,HttpServletRequest request) {
		// Agent analysis page shell, paired with getAgentAnalysisReport.
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Agent-Call Data Analysis");
		return modulePath+"/agentAnalysis";		
	}

	/**
	 * Same eight filters as the caller analysis, routed to getAgentCDRAnalysis.
	 */
	@RequestMapping(value = "/getAgentAnalysisReport", method = RequestMethod.POST)
	@ResponseBody
	public List<rowCDR> getAgentAnalysisReport(@StringRequestParam("fromdate") @PreventHTMLInjection String _fromdate,
			@StringRequestParam("todate") @PreventHTMLInjection String _todate,
			@StringRequestParam("abandoned") @PreventHTMLInjection String _abandoned,
			@StringRequestParam("answered") @PreventHTMLInjection String _answered,
			@StringRequestParam("agents") @PreventHTMLInjection String _agents,
			@StringRequestParam("queue") @PreventHTMLInjection String _queue,
			@StringRequestParam("campaign") @PreventHTMLInjection String _campaign,
			@StringRequestParam("realtimemode") @PreventHTMLInjection String _realtimemode) {
		     daoCallCenter objCDR = new daoCallCenter(); 
		    return objCDR.getAgentCDRAnalysis(_fromdate, _todate, _abandoned, _answered, _agents, _queue,_campaign,_realtimemode);
	}

	
	/**
	 * Queue disposition analysis page. Its summary comes from getDispositionAnalysis, and the
	 * detail grid comes from the POST to getdispositionreport.
	 */
	@RequestMapping("/dispositionanalysisqueue")
	public String dispDataAnalysis(HttpSession session, ModelMap model,HttpServletRequest request) {
		// The same title is reused by getDispositionReport, so both steps show one heading.
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Disposition Analysis-Queue");
		return modulePath+"/dispositionanalysis";		
	}
	
	/**
	 * Every disposition from the DAO, with no filter.
	 */
	@RequestMapping("/getdisposition")
	@ResponseBody
	public List<rowDisposition> getDisposition() {

		daoCallCenter objDisposition=new daoCallCenter();
		return objDisposition.getAllDisposition();
	} 
	
	
	/**
	 * Disposition summary for the filters. The dates are bound without the HTML-injection
	 * annotation that the other filters here carry.
	 */
	@RequestMapping(value = "/getDispositionAnalysis", method = RequestMethod.POST)
	@ResponseBody
	public List<rowDisposition>  getDispAnalysisReport(
			@StringRequestParam("fromdate") String _fromdate,
			@StringRequestParam("todate") String _todate,
			@StringRequestParam("agents") @PreventHTMLInjection String _agents,
			@StringRequestParam("queue") @PreventHTMLInjection String _queue,
			@StringRequestParam("dispositions") @PreventHTMLInjection String _dispositions,
			@StringRequestParam("showalldata") @PreventHTMLInjection String _showalldata,
			@StringRequestParam("realtimemode") @PreventHTMLInjection String _realtimemode) {

		// showalldata and realtimemode go to the DAO as strings, after the dispositions list.
		daoCallCenter objdisposition=new daoCallCenter();
		return objdisposition.getDispositionAnalysis(_fromdate, _todate, _agents,_queue, _dispositions,_showalldata,_realtimemode);
	}
	
	/**
	 * Second step of the queue disposition report. It builds the grid header HTML from the queue's
	 * custom fields, converts the agent and disposition lists, and builds a dataurl that
	 * getDispositionReportData can parse. It then renders the shared dispositionreport view.
	 */
	@RequestMapping(value = "/getdispositionreport", method = RequestMethod.POST)
	public String getDispositionReport(HttpSession session, ModelMap model,HttpServletRequest request,
			@StringRequestParam("queue") @PreventHTMLInjection String _queue,
			@StringRequestParam("startdate") String _startdate,@StringRequestParam("todate") String _todate,
			@StringRequestParam("agent") @PreventHTMLInjection String _listagents,
			@StringRequestParam("disposition") @PreventHTMLInjection String _listdisposition,
			@StringRequestParam("showalldata") @PreventHTMLInjection String _showalldata,
			@StringRequestParam("realtimemode") @PreventHTMLInjection String _realtimemode) {
	
		// Replaced by the DAO result. If that result is null or empty, no header cells are built
		// and columnheader stays an empty string.
		List<rowQueueCustomFields> _rowQueueCustomFields = new ArrayList<rowQueueCustomFields>();
		daoCallCenter objDao = new daoCallCenter();
		String _columnHeader = "";
		
		// The second argument, q, selects the queue header set. The campaign variant calls the
		// same method with l.
		_rowQueueCustomFields = objDao.getDispositionReportHeader(_queue, "q");
		
		if (_rowQueueCustomFields != null && _rowQueueCustomFields.size() > 0) {
			// Each field becomes one th element, in the DAO's order. Example: fieldname status,
			// description Status, type D gives <th data-sortable="true" data-field=status
			// data-filter-Control="Select">Status</th>.
			for (int i = 0; i <= _rowQueueCustomFields.size() - 1; i++) {

				String _datafield = _rowQueueCustomFields.get(i).getFieldname();
				String _datavalue = _rowQueueCustomFields.get(i).getDescription();

				// equals is called on the control type, so each field row needs a non-null
				// fieldcontroltype. D gets a Select filter, and any other value gets an input
				// filter.
				if (_rowQueueCustomFields.get(i).getFieldcontroltype().equals("D")) {
					_columnHeader = _columnHeader + "<th data-sortable=\"true\" data-field=" + _datafield
							+ " data-filter-Control=\"Select\">" + _datavalue + "</th>";
				} else {
					_columnHeader = _columnHeader + "<th data-sortable=\"true\" data-field=" + _datafield
								+ " data-filter-Control=\"input\">" + _datavalue + "</th>";
				}
			}
		}
		
		// columnheader holds HTML, so the view must write it unescaped for the cells to render as
		// table headers.
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Disposition Analysis-Queue");
		model.addAttribute("columnheader", _columnHeader);
		
		// The page sends items wrapped in - and joined by @. The two replaces turn -a1-@-a2- into
		// 'a1','a2': quoted items joined by commas.
		_listagents = _listagents.replace("-", "'");
		_listagents = _listagents.replace("@", ",");
		// An empty agent list becomes '0', so the URL built below never has an empty agents
		// segment.
		if (_listagents.length() == 0) {
			_listagents = "'0'";
		}
		
		// Same conversion for dispositions, with a default of plain 0 instead of a quoted '0' when
		// empty.
		_listdisposition = _listdisposition.replace("-", "'");
		_listdisposition = _listdisposition.replace("@", ",");
		if (_listdisposition.length() == 0) {
			_listdisposition = "0";
		}
		
		// Segment order must match the getdispositionreportdata mapping, with the literal q as
		// valuetype. Example: F, T, 'a1','a2', Q1, 0, Y, N gives
		// /app/callcenter/getdispositionreportdata/F/T/'a1','a2'/Q1/0/q/Y/N.
		String dataurl="/app/callcenter/getdispositionreportdata/"+_startdate+"/"+_todate+"/"+_listagents + "/" + _queue + "/" + _listdisposition+"/q/"+_showalldata+"/"+_realtimemode;
		// The converted lists, not the raw ones, go into the model, so the view sees the same
		// values that are in dataurl.
		model.addAttribute("queue", _queue);
		model.addAttribute("startdate", _startdate);
		model.addAttribute("todate", _todate);
		model.addAttribute("agentlist", _listagents);
		model.addAttribute("disposition", _listdisposition);
		model.addAttribute("dataurl", dataurl);
		model.addAttribute("valuetype", "q");
		model.addAttribute("showalldata", _showalldata);
		model.addAttribute("realtimemode", _realtimemode);
		return modulePath+"/dispositionreport";		
	}
	
	/**
	 * Paged rows behind the disposition grid. Filters come from the path built by
	 * getDispositionReport or getDispositionReportLead, and paging comes from query parameters.
	 */
	@RequestMapping(value = "/getdispositionreportdata/{fromdate}/{todate}/{agents}/{queue}/{dispositions}/{valuetype}/{showalldata}/{realtimemode}", method = RequestMethod.GET)
	@ResponseBody
	public List<rowResponse> getDispositionReportData(HttpServletRequest request,
			@PathVariable("fromdate") String _fromdate, @PathVariable("todate") String _todate,
			@PathVariable("agents") String _agents,
			 @PathVariable("queue") String _queue,@PathVariable("dispositions") String _dispositions,
			 @PathVariable("valuetype") String _valuetype,@PathVariable("showalldata") String _showalldata,
			 @PathVariable("realtimemode") String _realtimemode){
			         // order may be null and is passed on as is. limit and offset must be present
			         // and numeric, because Long.parseLong throws NumberFormatException on null or
			         // other text and the request fails.
			         String order = request.getParameter("order");
					long limit = Long.parseLong(request.getParameter("limit"));
					long offset = Long.parseLong(request.getParameter("offset"));
					// With no sort parameter, rows are ordered by recordcreatedon.
					String sort =  request.getParameter("sort")==null?"recordcreatedon":request.getParameter("sort");
					daoCallCenter objdisposition=new daoCallCenter();
					// The valuetype path segment, q or l depending on which page built the URL, is
					// passed through with the other filters and the paging values.
					return objdisposition.getDispAnalysisReportAllFields(_fromdate, _todate, _agents,_queue, _dispositions,order, limit, offset,sort,_valuetype,_showalldata,_realtimemode);
	}
	
	/**
	 * Lead upload details for a date range, campaign and phone number. The dates have no
	 * HTML-injection annotation, while the other three filters do.
	 */
	@RequestMapping(value = "/getleaddetails", method = RequestMethod.POST)
	@ResponseBody
	public List<rowLeadUploadDetail> getLeadDetails(@StringRequestParam("fromdate") String _fromdate,
			@StringRequestParam("todate") String _todate,
			@StringRequestParam("campaignid") @PreventHTMLInjection String _campaignid,
			@StringRequestParam("phonenumber") @PreventHTMLInjection String _phonenumber,
			@StringRequestParam("showalldata") @PreventHTMLInjection String _showalldata) {

		// Five filters go to getLeadDetails in the order listed, with no paging.
		daoCallCenter objdisposition=new daoCallCenter();
		return objdisposition.getLeadDetails(_fromdate, _todate, _campaignid, _phonenumber,  _showalldata);
	} 
	
	/**
	 * Campaign summary page shell. The lead-based analysis and reports below serve it.
	 */
	@RequestMapping("/dispositionanalysiscampaign")
	public String dispDataAnalysisLead(HttpSession session, ModelMap model,HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Campaign Summary");
		return modulePath+"/dispositionanalysislead";		
	}
	
	/**
	 * Lead-side twin of getDispAnalysisReport, with the same seven filters routed to
	 * getDispositionAnalysisLead.
	 */
	@RequestMapping(value = "/getDispositionAnalysisLead", method = RequestMethod.POST)
	@ResponseBody
	public List< rowDisposition> getDispAnalysisReportLead(
			@StringRequestParam("fromdate") String _fromdate,
			@StringRequestParam("todate") String _todate,
			@StringRequestParam("agents") @PreventHTMLInjection String _agents,
			@StringRequestParam("queue") @PreventHTMLInjection String _queue,
			@StringRequestParam("dispositions") @PreventHTMLInjection String _dispositions,
			@StringRequestParam("showalldata") @PreventHTMLInjection String _showalldata,
			@StringRequestParam("realtimemode") @PreventHTMLInjection String _realtimemode) {

		// The argument order matches the queue variant, so both summaries can share one page
		// script.
		daoCallCenter objdisposition=new daoCallCenter();
		return objdisposition.getDispositionAnalysisLead(_fromdate, _todate, _agents,_queue, _dispositions,_showalldata,_realtimemode);
	}
	
	/**
	 * Campaign version of getDispositionReport. It uses the same header building, list conversion
	 * and defaults, but asks for the l header set, sets valuetype l and changes the title. Its
	 * dataurl still targets getdispositionreportdata.
	 */
	@RequestMapping(value = "/getdispositionreportlead", method = RequestMethod.POST)
	public String getDispositionReportLead(HttpSession session, ModelMap model,HttpServletRequest request,
			@StringRequestParam("queue") String _queue,
			@StringRequestParam("startdate") String _startdate,@StringRequestParam("todate") String _todate,
			@StringRequestParam("agent") @PreventHTMLInjection String _listagents,
			@StringRequestParam("disposition") @PreventHTMLInjection String _listdisposition,
			@StringRequestParam("showalldata") @PreventHTMLInjection String _showalldata,
			@StringRequestParam("realtimemode") @PreventHTMLInjection String _realtimemode) {
		
		List<rowQueueCustomFields> _rowQueueCustomFields = new ArrayList<rowQueueCustomFields>();
		daoCallCenter objDao = new daoCallCenter();
		String _columnHeader = "";
		
		// l picks the lead field set. The header loop and the D/input rule below are copied from
		// the queue variant.
		_rowQueueCustomFields = objDao.getDispositionReportHeader(_queue, "l");
		
		if (_rowQueueCustomFields != null && _rowQueueCustomFields.size() > 0) {
			for (int i = 0; i <= _rowQueueCustomFields.size() - 1; i++) {

				String _datafield = _rowQueueCustomFields.get(i).getFieldname();
				String _datavalue = _rowQueueCustomFields.get(i).getDescription();

				if (_rowQueueCustomFields.get(i).getFieldcontroltype().equals("D")) {
					_columnHeader = _columnHeader + "<th data-sortable=\"true\" data-field=" + _datafield
							+ " data-filter-Control=\"Select\">" + _datavalue + "</th>";
				} else {
					_columnHeader = _columnHeader + "<th data-sortable=\"true\" data-field=" + _datafield
								+ " data-filter-Control=\"input\">" + _datavalue + "</th>";
				}
			}
		}
		
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Disposition Analysis-Campaign");
		model.addAttribute("columnheader", _columnHeader);
		
		// Same - and @ conversion as the queue report: -a1-@-a2- becomes 'a1','a2', and an empty
		// list becomes '0'.
		_listagents = _listagents.replace("-", "'");
		_listagents = _listagents.replace("@", ",");
		if (_listagents.length() == 0) {
			_listagents = "'0'";
		}
		
		_listdisposition = _listdisposition.replace("-", "'");
		_listdisposition = _listdisposition.replace("@", ",");
		if (_listdisposition.length() == 0) {
			_listdisposition = "0";
		}
		
		// Same eight-segment layout as the queue report, with the literal l as valuetype. The data
		// endpoint therefore tells the two report kinds apart only by that segment.
		String dataurl="/app/callcenter/getdispositionreportdata/"+_startdate+"/"+_todate+"/"+_listagents + "/" + _queue + "/" + _listdisposition+"/l/"+_showalldata+"/"+_realtimemode;
		model.addAttribute("queue", _queue);
		model.addAttribute("startdate", _startdate);
		model.addAttribute("todate", _todate);
		model.addAttribute("agentlist", _listagents);
		model.addAttribute("disposition", _listdisposition);
		model.addAttribute("dataurl", dataurl);
		// valuetype l is also placed in the model, likely for the page's CSV export form, which
		// sends valuetype to getDispositionReportleadCSVExport.
		model.addAttribute("valuetype", "l");
		model.addAttribute("showalldata", _showalldata);
		model.addAttribute("realtimemode", _realtimemode);
		return modulePath+"/dispositionreport";		
	}
	
	/**
	 * Builds the campaign summary grid. The column list is fixed here, not read from the DAO, and
	 * dataurl points at getleadsummarydata with valuetype x.
	 */
	@RequestMapping(value = "/getleadsummary", method = RequestMethod.POST)
	public String getLeadSummary(HttpSession session, ModelMap model,HttpServletRequest request,
			@StringRequestParam("queue") String _queue,
			@StringRequestParam("startdate") String _startdate,@StringRequestParam("todate") String _todate,
			@StringRequestParam("agent") @PreventHTMLInjection String _listagents,
			@StringRequestParam("disposition") @PreventHTMLInjection String _listdisposition,
			@StringRequestParam("showalldata") @PreventHTMLInjection String _showalldata,
			@StringRequestParam("realtimemode") @PreventHTMLInjection String _realtimemode) {
		
		List<rowQueueCustomFields> _rowQueueCustomFields = new ArrayList<rowQueueCustomFields>();
		String _columnHeader = "";
		
		// The order of these adds is the grid's column order. Each entry takes a field name,
		// header text and control type, and every type here is T.
		_rowQueueCustomFields.add(new rowQueueCustomFields("campaignid", "Campaign ID", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("campaign", "Campaign", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("leaduploaddate", "Uploaded On", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("uploaded", "Total Upload", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("dncl", "Total DNCL", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("duplicate", "Total Duplicate", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("validupload", "Total Valid", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("campaignendtime", "Last Dial Time", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("status", "Status", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("dialed", "Total Dialed", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("dialingpending", "Total Pending", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("answered", "Total Answered", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("abondonedpending", "Total Abondoned", "T"));

		
		// The list was just filled with thirteen entries, so the loop runs for each of them.
		if (_rowQueueCustomFields != null && _rowQueueCustomFields.size() > 0) {
			for (int i = 0; i <= _rowQueueCustomFields.size() - 1; i++) {

				String _datafield = _rowQueueCustomFields.get(i).getFieldname();
				String _datavalue = _rowQueueCustomFields.get(i).getDescription();

				// No entry is type D, so the Select branch is not taken. abondonedpending gets
				// extra formatter and event names that the page script must define, and the other
				// fields get a plain input filter.
				if (_rowQueueCustomFields.get(i).getFieldcontroltype().equals("D")) {
					_columnHeader = _columnHeader + "<th data-sortable=\"true\" data-field=" + _datafield
							+ " data-filter-Control=\"Select\">" + _datavalue + "</th>";
				}  else if(_datafield.equalsIgnoreCase("abondonedpending")){
					_columnHeader = _columnHeader + "<th data-sortable=\"true\" data-field=" + _datafield
								+ " data-filter-Control=\"input\" data-align=\"center\" "
								+ "data-formatter=\"dataFormatterRedialabnd\" data-events=\"actionEventsRedialabnd\">" + _datavalue + "</th>";
				}else {
					_columnHeader = _columnHeader + "<th data-sortable=\"true\" data-field=" + _datafield
								+ " data-filter-Control=\"input\">" + _datavalue + "</th>";
				}
			}
		}

		// An unlabeled action column is appended after the data columns, drawn by the page's
		// actionFormatter and actionEvents.
		_columnHeader=_columnHeader+"<th data-field=\"action\" data-align=\"center\" data-formatter=\"actionFormatter\" data-events=\"actionEvents\"></th>";
		
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Campaign Summary");
		model.addAttribute("columnheader", _columnHeader);
		
		// Unlike the disposition reports, the lists are not converted from the - and @ form here;
		// only the empty defaults '0' and 0 are applied.
		if (_listagents.length() == 0) {
			_listagents = "'0'";
		}
		
		if (_listdisposition.length() == 0) {
			_listdisposition = "0";
		}
		
		// Same segment layout as the disposition grid, but valuetype is x and the target is
		// getleadsummarydata.
		String dataurl="/app/callcenter/getleadsummarydata/"+_startdate+"/"+_todate+"/"+_listagents + "/" + _queue + "/" + _listdisposition+"/x/"+_showalldata+"/"+_realtimemode;
		model.addAttribute("queue", _queue);
		model.addAttribute("startdate", _startdate);
		model.addAttribute("todate", _todate);
		model.addAttribute("agentlist", _listagents);
		model.addAttribute("disposition", _listdisposition);
		model.addAttribute("dataurl", dataurl);
		model.addAttribute("valuetype", "x");
		model.addAttribute("showalldata", _showalldata);
		model.addAttribute("realtimemode", _realtimemode);
		return modulePath+"/leadsummary";		
	}
	
	/**
	 * Paged data behind the campaign summary grid. The path matches the dataurl from
	 * getLeadSummary, and limit and offset are required numbers, as in the disposition data
	 * endpoint.
	 */
	@RequestMapping(value = "/getleadsummarydata/{fromdate}/{todate}/{agents}/{queue}/{dispositions}/{valuetype}/{showalldata}/{realtimemode}", method = RequestMethod.GET)
	@ResponseBody
	public List<rowLeadSummaryResponse> getLeadSummaryData(HttpServletRequest request,
			@PathVariable("fromdate") String _fromdate, @PathVariable("todate") String _todate,
			@PathVariable("agents") String _agents,
			 @PathVariable("queue") String _queue,@PathVariable("dispositions") String _dispositions,
			 @PathVariable("valuetype") String _valuetype,@PathVariable("showalldata") String _showalldata,
			 @PathVariable("realtimemode") String _realtimemode){
			         String order = request.getParameter("order");
					long limit = Long.parseLong(request.getParameter("limit"));
					long offset = Long.parseLong(request.getParameter("offset"));
					// With no sort parameter, rows are ordered by campaignid.
					String sort =  request.getParameter("sort")==null?"campaignid":request.getParameter("sort");
					daoCallCenter objdisposition=new daoCallCenter();
					return objdisposition.getLeadSummaryData(_fromdate, _todate, _agents,_queue, _dispositions,order, limit, offset,sort,_valuetype,_showalldata,_realtimemode);
	}
	
	/**
	 * Per-number detail for campaigns: ten fixed columns plus the action column, lists converted
	 * as in the disposition reports. It renders the shared dispositionreport view with a dataurl
	 * for getleaddetaildata.
	 */
	@RequestMapping(value = "/getleadsummarydetail", method = RequestMethod.POST)
	public String getLeadSummaryDetail(HttpSession session, ModelMap model,HttpServletRequest request,
			@StringRequestParam("queue") @PreventHTMLInjection String _queue,
			@StringRequestParam("startdate") String _startdate,@StringRequestParam("todate") String _todate,
			@StringRequestParam("agent") @PreventHTMLInjection String _listagents,
			@StringRequestParam("disposition") @PreventHTMLInjection String _listdisposition,
			@StringRequestParam("showalldata") @PreventHTMLInjection String _showalldata) { 
	
		List<rowQueueCustomFields> _rowQueueCustomFields = new ArrayList<rowQueueCustomFields>();
		String _columnHeader = "";
		
		// Fixed column set, in display order, all of type T, so every column gets an input filter.
		_rowQueueCustomFields.add(new rowQueueCustomFields("campaignid", "Campaign ID", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("campaign", "Campaign", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("phonenumber", "Dialed No.", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("uploaded", "Total Upload", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("dialed", "Total Dialed", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("dialingpending", "Dialing Pending", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("answered", "Total Answered", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("userbusy", "User Busy", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("notreachable", "Not Reachable", "T"));
		_rowQueueCustomFields.add(new rowQueueCustomFields("others", "Others", "T"));
		
		if (_rowQueueCustomFields != null && _rowQueueCustomFields.size() > 0) {
			for (int i = 0; i <= _rowQueueCustomFields.size() - 1; i++) {

				String _datafield = _rowQueueCustomFields.get(i).getFieldname();
				String _datavalue = _rowQueueCustomFields.get(i).getDescription();

				if (_rowQueueCustomFields.get(i).getFieldcontroltype().equals("D")) {
					_columnHeader = _columnHeader + "<th data-sortable=\"true\" data-field=" + _datafield
							+ " data-filter-Control=\"Select\">" + _datavalue + "</th>";
				} else {
					_columnHeader = _columnHeader + "<th data-sortable=\"true\" data-field=" + _datafield
								+ " data-filter-Control=\"input\">" + _datavalue + "</th>";
				}
			}
		}
		
		_columnHeader=_columnHeader+"<th data-field=\"action\" data-align=\"center\" data-formatter=\"actionFormatter\" data-events=\"actionEvents\"></th>";

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Campaign Summary");
		model.addAttribute("columnheader", _columnHeader);
		
		// Converts -a1-@-a2- to 'a1','a2', and an empty list to '0', as in getDispositionReport.
		_listagents = _listagents.replace("-", "'");
		_listagents = _listagents.replace("@", ",");
		if (_listagents.length() == 0) {
			_listagents = "'0'";
		}
		
		_listdisposition = _listdisposition.replace("-", "'");
		_listdisposition = _listdisposition.replace("@", ",");
		if (_listdisposition.length() == 0) {
			_listdisposition = "0";
		}
		
		// Seven segments only. This handler takes no realtimemode, so it is absent from both the
		// URL and the model.
		String dataurl="/app/callcenter/getleaddetaildata/"+_startdate+"/"+_todate+"/"+_listagents + "/" + _queue + "/" + _listdisposition+"/x/"+_showalldata;
		model.addAttribute("queue", _queue);
		model.addAttribute("startdate", _startdate);
		model.addAttribute("todate", _todate);
		model.addAttribute("agentlist", _listagents);
		model.addAttribute("disposition", _listdisposition);
		model.addAttribute("dataurl", dataurl);
		model.addAttribute("valuetype", "x");
		model.addAttribute("showalldata", _showalldata);
		return modulePath+"/dispositionreport";		
	}
	
	/**
	 * Paged detail rows for the URL from getLeadSummaryDetail. It has no realtimemode segment, and
	 * limit and offset must be numeric query parameters.
	 */
	@RequestMapping(value = "/getleaddetaildata/{fromdate}/{todate}/{agents}/{queue}/{dispositions}/{valuetype}/{showalldata}", method = RequestMethod.GET)
	@ResponseBody
	public List<rowLeadDetailResponse> getLeadDetailData(HttpServletRequest request,
			@PathVariable("fromdate") String _fromdate, @PathVariable("todate") String _todate,
			@PathVariable("agents") String _agents,
			 @PathVariable("queue") String _queue,@PathVariable("dispositions") String _dispositions,
			 @PathVariable("valuetype") String _valuetype,@PathVariable("showalldata") String _showalldata){
			         String order = request.getParameter("order");
					long limit = Long.parseLong(request.getParameter("limit"));
					long offset = Long.parseLong(request.getParameter("offset"));
					// With no sort parameter, rows are ordered by phonenumber.
					String sort =  request.getParameter("sort")==null?"phonenumber":request.getParameter("sort");
					daoCallCenter objdisposition=new daoCallCenter();
					return objdisposition.getLeadDetailData(_fromdate, _todate, _agents,_queue, _dispositions,order, limit, offset,sort,_valuetype,_showalldata);
	} 
	/**
	 * Page listing abandoned numbers for one campaign and date range, with a title shared with the
	 * campaign disposition report.
	 */
	@RequestMapping(value = "/getRedialabnd", method = RequestMethod.POST)
	public String getRedialabdn(HttpSession session, ModelMap model,HttpServletRequest request,
			@StringRequestParam("campaignid") @PreventHTMLInjection String campaignid,
			@StringRequestParam("startdate") String startdate,@StringRequestParam("todate") String todate) {

				model.addAttribute("modulePath", modulePath);
				model.addAttribute("moduleId", moduleId);
				model.addAttribute("moduleTitle", moduleTitle);
				model.addAttribute("moduleIcon", moduleIcon);
				model.addAttribute("pageTitle", "Disposition Analysis-Campaign");
				
				// Segment order is campaignid, startdate, todate, matching the getRedialdata
				// mapping below.
				String dataurl="/app/callcenter/getRedialdata/"+campaignid+"/"+startdate+"/"+todate;
				model.addAttribute("campaignid", campaignid);
				model.addAttribute("startdate", startdate);
				model.addAttribute("todate", todate);
				model.addAttribute("dataurl", dataurl);
	return modulePath+"/redialAbandonedNo";		
	}
	
	/**
	 * Returns the abandoned rows for the three path values. They are single path segments, so none
	 * of them can contain a slash.
	 */
	@RequestMapping("/getRedialdata/{campaignid}/{startdate}/{todate}")
	@ResponseBody
	public List<rowredialingofabondoned> getRedialdata(HttpServletRequest request,
			@PathVariable("campaignid") String campaignid,
			@PathVariable("startdate") String startdate,
			@PathVariable("todate") String todate) {

		daoCallCenter objdisposition=new daoCallCenter();
		return objdisposition.getRedialdata(campaignid, startdate, todate);
	} 
	
	/**
	 * Hands the filearray string from the page to daoCallCenter.redial unchanged. Its format is
	 * whatever the page and that DAO method agree on.
	 */
	@RequestMapping(value = "/redial", method = RequestMethod.POST)
	@ResponseBody
	public actionInfo redial(HttpSession session, ModelMap model,HttpServletRequest request,
			@StringRequestParam("filearray") @PreventHTMLInjection String filearray){

		daoCallCenter objdisposition=new daoCallCenter();
		return objdisposition.redial(filearray);
	}
	
	/**
	 * Manual dial-out page shell, paired with getmanualdialoutReport.
	 */
	@RequestMapping("/manualdialout")
	public String ManualDialOut(HttpSession session, ModelMap model,HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Manual Dial Out");
		return modulePath+"/manualdialout";			
	}

	/**
	 * Manual dial-out rows from five filters. There are no abandoned, answered or campaign
	 * filters, unlike the CDR analysis reports.
	 */
	@RequestMapping(value = "/getmanualdialoutReport", method = RequestMethod.POST)
	@ResponseBody
	public List<rowCDR> getManualDialoutReport(@StringRequestParam("fromdate") String _fromdate,
			@StringRequestParam("todate") String _todate,
			@StringRequestParam("agents") String _agents,
			@StringRequestParam("queue") String _queue,
			@StringRequestParam("realtimemode") String _realtimemode) {
		     daoCallCenter objManualDialout = new daoCallCenter(); 
		    return objManualDialout.getManualDialoutReport(_fromdate, _todate, _agents, _queue,_realtimemode);
	}	
	
	//agent performance
	@RequestMapping("/agentperformance")
	public String agentperformance(HttpSession session, ModelMap model,HttpServletRequest request) {
		// Agent performance page. Its data comes from getagentperformance and
		// getagentperformanceall.
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Agent Performance");
        return modulePath+"/agentperformance";		
	}
	
	/**
	 * Per-agent performance for the date range in the path. fromdate and todate are single
	 * segments, so their format cannot include a slash.
	 */
	@RequestMapping("/getagentperformance/{fromdate}/{todate}/{realtimemode}")
	@ResponseBody
	public List<rowAgent> geAgentPerformance(@PathVariable("fromdate") String _fromdate,@PathVariable("todate") String _todate,
			@PathVariable("realtimemode") String _realtimemode) { 
		     daoCallCenter objagents = new daoCallCenter(); 
		    return objagents.getAgentPerformance(_fromdate,_todate,_realtimemode);
	}
	/**
	 * Same path values as getagentperformance, routed to getAgentPerformanceAll.
	 */
	@RequestMapping("/getagentperformanceall/{fromdate}/{todate}/{realtimemode}")
	@ResponseBody
	public List<rowAgent> geAgentPerformanceAll(@PathVariable("fromdate") String _fromdate,@PathVariable("todate") String _todate,
			@PathVariable("realtimemode") String _realtimemode) {
		     daoCallCenter objagents = new daoCallCenter(); 
		    return objagents.getAgentPerformanceAll(_fromdate,_todate,_realtimemode);
	}
	/**
	 * Queue-wise agent performance page, paired with getagentperformancequeuewise.
	 */
	@RequestMapping("/agentperformancequeuewise")
	public String agentperformanceQueueWise(HttpSession session, ModelMap model,HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Agent Performance-Queuewise");
        return modulePath+"/agentperformancequeuewise";		
	}
	
	/**
	 * Same three path values, routed to getAgentPerformanceQueueWise.
	 */
	@RequestMapping("/getagentperformancequeuewise/{fromdate}/{todate}/{realtimemode}")
	@ResponseBody
	public List<rowAgent> geAgentPerformanceQueueWise(@PathVariable("fromdate") String _fromdate,@PathVariable("todate") String _todate,
			@PathVariable("realtimemode") String _realtimemode) { 
		     daoCallCenter objagents = new daoCallCenter(); 
		    return objagents.getAgentPerformanceQueueWise(_fromdate,_todate,_realtimemode);
	}
	
	//agent-Login-Logout
	@RequestMapping("/agentloginlogout")
	public String agentLoginLogout(HttpSession session, ModelMap model,HttpServletRequest request) {
		// Agent login/logout page; its view name uses underscores, unlike the mapping.
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Agent Login/Logout");
		return modulePath+"/agent_login_logout";		
	}
	
	/**
	 * The path order is fordate then agentid, but the DAO takes agentid first. Keep that swap when
	 * changing either side.
	 */
	@RequestMapping("/getagentloginlogout/{fordate}/{agentid}")
	@ResponseBody
	public List<rowAgent> getAgentLoginLogut(@PathVariable("fordate") String _fordate,@PathVariable("agentid") String _agentid) { 
		     daoCallCenter objagents = new daoCallCenter(); 
		    // One agent and one date produce the login/logout rows.
		    return objagents.getAllAgentLoginLogout(_agentid,_fordate);
	}
	/**
	 * POST variant covering several agents for one fromdate, plus realtimemode. The agents string
	 * goes to the DAO unchanged.
	 */
	@RequestMapping(value = "/getagentloginlogoutall", method = RequestMethod.POST)
	@ResponseBody
	public List<rowAgent> getAgentLoginLogutAll(@StringRequestParam("fromdate") String _fromdate,
			@StringRequestParam("agents") String _agents,@StringRequestParam("realtimemode") String _realtimemode) {  
		     daoCallCenter objagents = new daoCallCenter(); 
		    return objagents.getAgentLoginLogoutAll(_fromdate,_agents,_realtimemode);
	}
	
	//daily report
	@RequestMapping("/dailyreport")
	public String dailyreport(HttpSession session, ModelMap model,HttpServletRequest request) {
		// Daily report page shell.
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Daily Report");
		return modulePath+"/dailyreport";		
	}
	
	/**
	 * Daily summary for the date in the path. realtimemode is the last segment.
	 */
	@RequestMapping("/getdailyreport/{fordate}/{realtimemode}")
	@ResponseBody
	public List<rowAgent> getDailyReport(@PathVariable("fordate") String _fordate,
			@PathVariable("realtimemode") String _realtimemode) { 
		     daoCallCenter objagents = new daoCallCenter(); 
		    // The second DAO argument is fixed to an empty string, so no value from the request
		    // reaches it.
		    return objagents.getDailyAgentSummary(_fordate,"",_realtimemode);
	}
	//Monthly Report
	@RequestMapping("/monthlyreport")
	public String monthlyreport(HttpSession session, ModelMap model,HttpServletRequest request) {
		// Monthly report page shell.
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Monthly Report");
		return modulePath+"/monthlyreport";		
	}
	
	/**
	 * Month then year, as separate path segments, passed to the DAO in the same order. There is no
	 * realtimemode on this endpoint.
	 */
	@RequestMapping("/getmonthlyreport/{month}/{year}")
	@ResponseBody
	public List<rowAgent> getMonthlyReort(@PathVariable("month") String _formonth,@PathVariable("year") String _foryear) { 
		     daoCallCenter objagents = new daoCallCenter(); 
		    return objagents.getMonthlyAgentSummary(_formonth,_foryear);
	}
	
	//member status
		@RequestMapping("/memberstatus")
		public String memberstatus(HttpSession session, ModelMap model,HttpServletRequest request) {
			// Member status page shell.
			model.addAttribute("modulePath", modulePath);
			model.addAttribute("moduleId", moduleId);
			model.addAttribute("moduleTitle", moduleTitle);
			model.addAttribute("moduleIcon", moduleIcon);
			model.addAttribute("pageTitle", "Member Status");
	        return modulePath+"/memberstatus";		
		}
		
		/**
		 * Member status rows, with no parameters.
		 */
		@RequestMapping("/getmemberstatusdata")
		@ResponseBody
		public List<rowmemberstatus> getmemberstatusdata() { 
			     daoCallCenter objagent = new daoCallCenter(); 
			     return objagent.getmemberstatusdata();
		}
		
		@RequestMapping("/campaignsummaryreport")
		public String campaignsummaryreport(HttpSession session, ModelMap model,HttpServletRequest request) {
			// Campaign summary report page; only the shell is prepared here.
			model.addAttribute("modulePath", modulePath);
			model.addAttribute("moduleId", moduleId);
			model.addAttribute("moduleTitle", moduleTitle);
			model.addAttribute("moduleIcon", moduleIcon);
			model.addAttribute("pageTitle", "Campaign Summary Report");
	        return modulePath+"/campaignsummaryreport";		
		}
		
		//ivrreport
		@RequestMapping("/ivrreport")
		public String ivrreport(HttpSession session, ModelMap model,HttpServletRequest request) {
			// IVR report page shell.
			model.addAttribute("modulePath", modulePath);
			model.addAttribute("moduleId", moduleId);
			model.addAttribute("moduleTitle", moduleTitle);
			model.addAttribute("moduleIcon", moduleIcon);
			model.addAttribute("pageTitle", "IVR Report");
	        return modulePath+"/ivrreport";		
		}
		
		/**
		 * IVR type numbers list, with no parameters.
		 */
		@RequestMapping("/getivrtypenumbers")
		@ResponseBody
		public List<rowivrmanagertypenumber> getivrtypenumbers() { 
			     daoCallCenter objivr = new daoCallCenter(); 
			     return objivr.getivrtypenumbers();
		}
		
		/**
		 * Serves /getextensionsummary, even though its Java name matches the later
		 * /getqueueabandonedtransfercalls handler. The two overloads coexist because one takes
		 * four parameters and the other six.
		 */
		@RequestMapping(value = "/getextensionsummary", method = RequestMethod.POST)
		@ResponseBody
		public List<rowivrmanagerforreport> getqueueabandonedtransfercalls(@StringRequestParam("fromdate") String  _fromdate,
				@StringRequestParam("todate") String _todate,@StringRequestParam("extension") String _extension,
				@StringRequestParam("realtimemode") String _realtimemode) {
			     daoCallCenter objivr = new daoCallCenter(); 
			    return objivr.getextensionsummary(_fromdate, _todate, _extension,_realtimemode);
			}
		
			/**
			 * Extension detail rows. It adds calls and agent to the summary's date and extension
			 * filters and drops realtimemode.
			 */
			@RequestMapping(value = "/getextensiondetail", method = RequestMethod.POST)
			@ResponseBody
			public List<rowivrmanagerforreport> getextensiondetail(@StringRequestParam("fromdate") String  _fromdate,
					@StringRequestParam("todate") String _todate,@StringRequestParam("extension") String _extension,
					@StringRequestParam("calls") String _calls,@StringRequestParam("agent") String _agent) {
				     daoCallCenter objivr = new daoCallCenter(); 
				    return objivr.getextensiondetail(_fromdate, _todate, _extension,_calls,_agent);
			}
			
			//CRM Report
			@RequestMapping(value = "/crmreport", method = RequestMethod.GET)
			public String crmreport(ModelMap model,HttpServletRequest request,HttpServletResponse response){
			// GET only. It keeps this module's path, title and icon, but sends a fixed moduleId
			// and returns a view outside modulePath.
			model.addAttribute("modulePath", modulePath);
			// This id differs from the shared moduleId, so templates keyed on moduleId will treat
			// this page as a different module.
			model.addAttribute("moduleId", "appAgentForm");
			model.addAttribute("moduleTitle", moduleTitle);
			model.addAttribute("moduleIcon", moduleIcon);
			model.addAttribute("pageTitle", "CRM Report");
			return "app/agentform/CRMreport";
			}
		@RequestMapping("/servicewiseivrreport")
		public String servicewiseivrreport(HttpSession session, ModelMap model,HttpServletRequest request) {
			// Service-wise IVR report page. The returned view name is spelled
			// serviceviseivrreport, unlike the mapping, so check both when renaming either.
			model.addAttribute("modulePath", modulePath);
			model.addAttribute("moduleId", moduleId);
			model.addAttribute("moduleTitle", moduleTitle);
			model.addAttribute("moduleIcon", moduleIcon);
			model.addAttribute("pageTitle", "Service Wise IVR Report");
	        return modulePath+"/serviceviseivrreport";		
		}
		
		/**
		 * Service-wise IVR rows for the path's date range, with no realtimemode.
		 */
		@RequestMapping("/getservicewiseivrreport/{fromdate}/{todate}")
		@ResponseBody
		public List<rowservicewiseivrreport> getservicewiseivrreport(@PathVariable("fromdate") String _fromdate,
				@PathVariable("todate") String _todate) { 
			     daoCallCenter objagents = new daoCallCenter(); 
			    return objagents.getservicewiseivrreport(_fromdate,_todate);
		}
	
		@RequestMapping("/callcenteragentstatus")
		public String callcenteragentstatus(HttpSession session, ModelMap model,HttpServletRequest request) {
			// Agent status page, backed by getcallcenteragentstatus and
			// updatecallcenteragentstatus.
			model.addAttribute("modulePath", modulePath);
			model.addAttribute("moduleId", moduleId);
			model.addAttribute("moduleTitle", moduleTitle);
			model.addAttribute("moduleIcon", moduleIcon);
			model.addAttribute("pageTitle", "Agent Status");
	        return modulePath+"/callcenteragentstatus";		
		}
		/**
		 * Agent status rows, with no parameters.
		 */
		@RequestMapping("/getcallcenteragentstatus")
		@ResponseBody
		public List<rowcallcenteragentstatus> getcallcenteragentstatus() { 
			     daoCallCenter objCallCenter = new daoCallCenter(); 
			    return objCallCenter.getcallcenteragentstatus();
		}
		
		 /**
		  * Copies six request values into a rowcallcenteragentstatus and passes it to the DAO.
		  * wrap_up_time is a required Integer, so a missing or non-numeric value fails Spring
		  * binding before this code runs.
		  */
		 @RequestMapping(value = "/updatecallcenteragentstatus", method = RequestMethod.POST)
			@ResponseBody
			public actionInfo updatecallcenteragentstatus(@StringRequestParam("contact") @PreventHTMLInjection String contact,
					@StringRequestParam("status") @PreventHTMLInjection String status,
					@StringRequestParam("agentstate") @PreventHTMLInjection String agentstate,
					@StringRequestParam("name") @PreventHTMLInjection String name,
					@RequestParam(value = "wrap_up_time") Integer wrap_up_time,
					@StringRequestParam("ag_pv_ringtone") @PreventHTMLInjection String ag_pv_ringtone) {
				// A new row object per call. Fields not set here keep the defaults of
				// rowcallcenteragentstatus.
				rowcallcenteragentstatus row=new rowcallcenteragentstatus();
				actionInfo _actioninfo = new actionInfo();
				row.setContact(contact);
				row.setStatus(status);
				row.setAgentstate(agentstate);
				row.setName(name);
				row.setWrap_up_time(wrap_up_time);
				row.setAg_pv_ringtone(ag_pv_ringtone);
				
				daoCallCenter objCallCenter=new daoCallCenter();
				
				_actioninfo=objCallCenter.updatecallcenteragentstatus(row);
				
				return _actioninfo;
			}
		 /**
		  * Agent ACD allocation page. Its add, delete, level and position endpoints follow below.
		  */
		 @RequestMapping("/agentacdallocation")
		 public String agentacdallocation(HttpSession session, ModelMap model,HttpServletRequest request) {
				model.addAttribute("modulePath", modulePath);
				model.addAttribute("moduleId", moduleId);
				model.addAttribute("moduleTitle", moduleTitle);
				model.addAttribute("moduleIcon", moduleIcon);
				model.addAttribute("pageTitle", "Agent ACD Allocation");
		        return modulePath+"/agentacdallocation";		
			}
		  /**
		   * Current agent-to-ACD allocations, with no parameters.
		   */
		  @RequestMapping("/getagentacdallocation")
			@ResponseBody
			public List<rowagentacdallocation> getagentacdallocation() { 
				     daoCallCenter objCallCenter = new daoCallCenter(); 
				    return objCallCenter.getagentacdallocation();
			}
		  /**
		   * Adds an agent to an ACD. acd and agent must both be non-empty, otherwise the DAO is
		   * not called and the default actionInfo is returned.
		   */
		  @RequestMapping(value = "/addagentsacdtier", method = RequestMethod.POST)
			@ResponseBody
			public actionInfo addagentsacdtier(HttpSession session, ModelMap model, HttpServletRequest request,
					@StringRequestParam("acd") @PreventHTMLInjection String acd,
					@StringRequestParam("agent") @PreventHTMLInjection String agent) {
				actionInfo _actionInfo=new actionInfo();
					// The same both-non-empty check guards the delete and the level and position
					// updates below.
					if(!acd.isEmpty() && !agent.isEmpty())
					{
						daoCallCenter objCallCenter=new daoCallCenter();
						rowagentacdallocation row=new rowagentacdallocation();
						row.setAcd(acd);
						row.setAgent(agent);
						_actionInfo=objCallCenter.addagentsacdtier(row);
					}
					return _actionInfo;
			}
		  /**
		   * Removes the agent/ACD pair. It validates and builds the row the same way as
		   * addagentsacdtier.
		   */
		  @RequestMapping(value = "/deleteagentsacdtier", method = RequestMethod.POST)
			@ResponseBody
			public actionInfo deleteagentsacdtier(HttpSession session, ModelMap model, HttpServletRequest request,
					@StringRequestParam("acd") @PreventHTMLInjection String acd,
					@StringRequestParam("agent") @PreventHTMLInjection String agent) {
				actionInfo _actionInfo=new actionInfo();
					if(!acd.isEmpty() && !agent.isEmpty())
					{
						daoCallCenter objCallCenter=new daoCallCenter();
						rowagentacdallocation row=new rowagentacdallocation();
						row.setAcd(acd);
						row.setAgent(agent);
						_actionInfo=objCallCenter.deleteagentsacdtier(row);
					}
					return _actionInfo;
			}
		  /**
		   * Sets the level for an existing agent/ACD pair. updatedlevel is a required Integer, so
		   * binding fails before the empty check if it is missing.
		   */
		  @RequestMapping(value = "/updateagentsacdtierlevel", method = RequestMethod.POST)
			@ResponseBody
			public actionInfo updateagentsacdtierlevel(HttpSession session, ModelMap model, HttpServletRequest request,
					@StringRequestParam("acd") @PreventHTMLInjection String acd,
					@StringRequestParam("agent") @PreventHTMLInjection String agent,
					@RequestParam(value = "updatedlevel") Integer level) {
				actionInfo _actionInfo=new actionInfo();
					if(!acd.isEmpty() && !agent.isEmpty())
					{
						daoCallCenter objCallCenter=new daoCallCenter();
						rowagentacdallocation row=new rowagentacdallocation();
						row.setAcd(acd);
						row.setAgent(agent);
						row.setLevel(level);
						_actionInfo=objCallCenter.updateagentsacdtierlevel(row);
					}
					return _actionInfo;
			}
		  /**
		   * Sets the position for an agent/ACD pair, mirroring the level update with the required
		   * Integer updatedposition.
		   */
		  @RequestMapping(value = "/updateagentsacdtierposition", method = RequestMethod.POST)
			@ResponseBody
			public actionInfo updateagentsacdtierposition(HttpSession session, ModelMap model, HttpServletRequest request,
					@StringRequestParam("acd") @PreventHTMLInjection String acd,
					@StringRequestParam("agent") @PreventHTMLInjection String agent,
					@RequestParam(value = "updatedposition") Integer position) {
				actionInfo _actionInfo=new actionInfo();
					if(!acd.isEmpty() && !agent.isEmpty())
					{
						daoCallCenter objCallCenter=new daoCallCenter();
						rowagentacdallocation row=new rowagentacdallocation();
						row.setAcd(acd);
						row.setAgent(agent);
						row.setPosition(position);
						_actionInfo=objCallCenter.updateagentsacdtierposition(row);
					}
					return _actionInfo;
			}
		  /**
		   * Takes no input; it returns whatever actionInfo the DAO sync produces.
		   */
		  @RequestMapping(value = "/syncagentstatus", method = RequestMethod.POST)
			@ResponseBody
			public actionInfo syncagentstatus() {
				
					daoCallCenter objCallCenter=new daoCallCenter();
					return objCallCenter.syncagentstatus();
					
			}
		    @RequestMapping("/agentaccessrights")
			 public String agentaccessrights(HttpSession session, ModelMap model,HttpServletRequest request) {
					// Agent access rights page, backed by the get, add, update and delete
					// endpoints below.
					model.addAttribute("modulePath", modulePath);
					model.addAttribute("moduleId", moduleId);
					model.addAttribute("moduleTitle", moduleTitle);
					model.addAttribute("moduleIcon", moduleIcon);
					model.addAttribute("pageTitle", "Agent Access Rights");
			        return modulePath+"/agentaccessrights";		
				}
		    /**
		     * Rows use rowagentrealtime from the acd package, the same type the add, update and
		     * delete handlers build.
		     */
		    @RequestMapping("/getagentaccessrights")
			@ResponseBody
			public List<rowagentrealtime> getagentaccessrights() { 
				     daoCallCenter objCallCenter = new daoCallCenter(); 
				    return objCallCenter.getagentaccessrights();
			}
		    /**
		     * Builds a rowagentrealtime from the address, machine name, the five Boolean flags c1
		     * to c5 and forwardcallto. No id is set, unlike update and delete.
		     */
		    @RequestMapping(value = "/addagentaccessrights", method = RequestMethod.POST)
			@ResponseBody
			public actionInfo addagentaccessrights(HttpSession session, ModelMap model, HttpServletRequest request,
					@StringRequestParam("ipaddress") @PreventHTMLInjection String ipaddress,
					@StringRequestParam("machinename") @PreventHTMLInjection String machinename,
					@RequestParam(value = "c1") Boolean c1,@RequestParam(value = "c2") Boolean c2,
	                @RequestParam(value = "c3") Boolean c3,@RequestParam(value = "c4") Boolean c4,
	                @RequestParam(value = "c5") Boolean c5,
	                @StringRequestParam("forwardcallto") @PreventHTMLInjection String forwardcallto) {
	    			// c1 to c5 are required Booleans. Spring binds values such as true or false
	    			// and rejects the request if any is missing.
	    			actionInfo _actionInfo=new actionInfo();
	    			daoCallCenter objCallCenter=new daoCallCenter();
	    			rowagentrealtime row=new rowagentrealtime();
	    			row.setIpaddress(ipaddress);
	    			row.setMachinename(machinename);
	    			row.setC1(c1);
	    			row.setC2(c2);
	    			row.setC3(c3);
	    			row.setC4(c4);
	    			row.setC5(c5);
	    			row.setForwardcallto(forwardcallto);
	    					_actionInfo=objCallCenter.addagentaccessrights(row);
	    					return _actionInfo;
	    			
	    			
			}
		    /**
		     * Same fields as addagentaccessrights plus the required id, which the DAO uses for the
		     * update.
		     */
		    @RequestMapping(value = "/updateagentaccessrights", method = RequestMethod.POST)
			@ResponseBody
			public actionInfo updateagentaccessrights(HttpSession session, ModelMap model, HttpServletRequest request,
					@RequestParam(value = "id") Integer id,
					@StringRequestParam("ipaddress") @PreventHTMLInjection String ipaddress,
					@StringRequestParam("machinename") @PreventHTMLInjection String machinename,
					@RequestParam(value = "c1") Boolean c1,@RequestParam(value = "c2") Boolean c2,
	                @RequestParam(value = "c3") Boolean c3,@RequestParam(value = "c4") Boolean c4,
	                @RequestParam(value = "c5") Boolean c5,
	                @StringRequestParam("forwardcallto") @PreventHTMLInjection String forwardcallto) {
	    			actionInfo _actionInfo=new actionInfo();
	    			daoCallCenter objCallCenter=new daoCallCenter();
	    			rowagentrealtime row=new rowagentrealtime();
	    			// The id is set before the other fields. Each field comes straight from its
	    			// request parameter.
	    			row.setId(id);
	    			row.setIpaddress(ipaddress);
	    			row.setMachinename(machinename);
	    			row.setC1(c1);
	    			row.setC2(c2);
	    			row.setC3(c3);
	    			row.setC4(c4);
	    			row.setC5(c5);
	    			row.setForwardcallto(forwardcallto);
	    					_actionInfo=objCallCenter.updateagentaccessrights(row);
	    					return _actionInfo;
	    			
	    			
			}
		    /**
		     * Only id and ipaddress are copied to the row. The other fields keep the row's
		     * defaults when it reaches the DAO.
		     */
		    @RequestMapping(value = "/deleteagentaccessrights", method = RequestMethod.POST)
			@ResponseBody
			public actionInfo deleteagentaccessrights(HttpSession session, ModelMap model, HttpServletRequest request,
					@RequestParam(value = "id") Integer id,
					@StringRequestParam("ipaddress") @PreventHTMLInjection String ipaddress) {
	    			actionInfo _actionInfo=new actionInfo();
	    			daoCallCenter objCallCenter=new daoCallCenter();
	    			rowagentrealtime row=new rowagentrealtime();
	    			row.setId(id);
	    			row.setIpaddress(ipaddress);
	    			_actionInfo=objCallCenter.deleteagentaccessrights(row);
	    					return _actionInfo;
	    			
	    			
			}
		    //Shift Master
		    @RequestMapping("/shiftmaster")
		    public String shiftmaster(ModelMap model){
		    	// Shift master page, backed by daoShift through the endpoints below.
		    	model.addAttribute("modulePath", modulePath);
				model.addAttribute("moduleId", moduleId);
				model.addAttribute("moduleTitle", moduleTitle);
				model.addAttribute("moduleIcon", moduleIcon);
				model.addAttribute("pageTitle", "Shift Master");
				return modulePath+"/shiftmaster";										
		    }
		  
		    //Shift Master operations
		    @RequestMapping("/getshift")
			@ResponseBody
			public List<rowShift> getshiftdata() { 
				     // All shifts from daoShift, with no filter.
				     daoShift objShift = new daoShift(); 
				    return objShift.getShift();
			}
		  //Add shift
		    @RequestMapping(value = "/addshift", method = RequestMethod.POST)
			@ResponseBody
			public actionInfo addshift(HttpSession session, ModelMap model, HttpServletRequest request,
					@StringRequestParam("shiftname") @PreventHTMLInjection String shiftname,
					@RequestParam(value = "shiftinterval") Integer shiftinterval,
					@StringRequestParam("fromtime") @PreventHTMLInjection String fromtime,
					@StringRequestParam("totime") @PreventHTMLInjection String totime) {
	    			// Builds a rowShift from the name, the required Integer interval and optional
	    			// times, then passes it to daoShift.addshift.
	    			actionInfo _actionInfo=new actionInfo();
	    			rowShift rowdata=new rowShift();
	    			
	    			rowdata.setShiftname(shiftname);
	    			rowdata.setShiftinterval(shiftinterval);
	    			// Empty fromtime or totime is stored as null. Otherwise java.sql.Time.valueOf
	    			// parses it, accepting only hh:mm:ss: 09:30:00 works, but 09:30 throws
	    			// IllegalArgumentException and the request fails.
	    			if (fromtime.isEmpty()) {
	    				rowdata.setFromtime(null);
	    			} else {
	    				// The parsed Time carries only the clock time from the string.
	    				rowdata.setFromtime(Time.valueOf(fromtime));
	    			}
	    			
	    			if (totime.isEmpty()) {
	    				rowdata.setTotime(null);
	    			} else {
	    				rowdata.setTotime((Time.valueOf(totime)));
	    			}
	    			daoShift objShift=new daoShift();
	    			_actionInfo=objShift.addshift(rowdata);
	    			return _actionInfo;
			}
		    //Update shift
		    @RequestMapping(value = "/updateshift", method = RequestMethod.POST)
			@ResponseBody
			public actionInfo updateshift(HttpSession session, ModelMap model, HttpServletRequest request,
					@RequestParam(value = "id") Integer id,@StringRequestParam("shiftname") @PreventHTMLInjection String shiftname,
					@RequestParam(value = "shiftinterval") Integer shiftinterval,@StringRequestParam("fromtime") @PreventHTMLInjection String fromtime,
					@StringRequestParam("totime") @PreventHTMLInjection String totime) {
	    			// Same conversion as addshift, with the required id set first so the DAO
	    			// updates that shift.
	    			actionInfo _actionInfo=new actionInfo();
	    			rowShift rowdata=new rowShift();
	    			rowdata.setId(id);
	    			rowdata.setShiftname(shiftname);
	    			rowdata.setShiftinterval(shiftinterval);
	    			if (fromtime.isEmpty()) {
	    				rowdata.setFromtime(null);
	    			} else {
	    				rowdata.setFromtime(Time.valueOf(fromtime));
	    			}
	    			
	    			if (totime.isEmpty()) {
	    				rowdata.setTotime(null);
	    			} else {
	    				rowdata.setTotime((Time.valueOf(totime)));
	    			}
	    			daoShift objShift=new daoShift();
	    			_actionInfo=objShift.updateshift(rowdata);
	    			return _actionInfo;
			}
		  //Delete shift
		    @RequestMapping(value = "/deleteshift", method = RequestMethod.POST)
			@ResponseBody
			public actionInfo addshift(HttpSession session, ModelMap model, HttpServletRequest request,
					@RequestParam(value = "id") Integer id,@StringRequestParam("shiftname") @PreventHTMLInjection String shiftname) {
	    			// Despite the Java name addshift, this overload serves /deleteshift and calls
	    			// deleteshift. Only id and shiftname are set on the row.
	    			actionInfo _actionInfo=new actionInfo();
	    			rowShift rowdata=new rowShift();
	    			rowdata.setId(id);
	    			rowdata.setShiftname(shiftname);
	    			daoShift objShift=new daoShift();
	    			_actionInfo=objShift.deleteshift(rowdata);
					return _actionInfo;
			}
		    //Call Back Detail Report
		    @RequestMapping("/callbackreport")
		    public String callbackreport(ModelMap model) {
		    	// Callback report filter page. Submitting it posts to getcallbackreportall.
		    	model.addAttribute("modulePath", modulePath);
				model.addAttribute("moduleId", moduleId);
				model.addAttribute("moduleTitle", moduleTitle);
				model.addAttribute("moduleIcon", moduleIcon);
				model.addAttribute("pageTitle", "CallBack Report");
				return modulePath+"/callbackreport";
		    }
		    /**
		     * Renders the callback detail page with the filters echoed into the model and a fixed
		     * dataurl.
		     */
		    @RequestMapping(value = "/getcallbackreportall", method = RequestMethod.POST)
		    public String getcallbackreport(HttpSession session, ModelMap model,HttpServletRequest request,
		    		@StringRequestParam("fromdate") String _fromdate,@StringRequestParam("todate") String _todate,
					@StringRequestParam("agents") String _agents,@StringRequestParam("queue") String _queue,
					@StringRequestParam("campaign") String _campaign,
					@StringRequestParam("realtimemode") String _realtimemode){
					     // Filters are not encoded in the dataurl, so the page must resend them as
					     // request parameters to getcallbackdetailreport, which binds them by the
					     // same names.
					     model.addAttribute("modulePath", modulePath);
					     model.addAttribute("moduleId", moduleId);
					     model.addAttribute("moduleTitle", moduleTitle);
					     model.addAttribute("moduleIcon", moduleIcon);
					     model.addAttribute("pageTitle", "CallBack Report");
					     model.addAttribute("fromdate", _fromdate);
					     model.addAttribute("todate",_todate);
					     model.addAttribute("agents",_agents);
					     model.addAttribute("queue",_queue);
					     model.addAttribute("campaign",_campaign);
					     model.addAttribute("realtimemode",_realtimemode);
					     // Fixed URL with no path variables, unlike the disposition reports.
					     String dataurl="/app/callcenter/getcallbackdetailreport";
					     model.addAttribute("dataurl", dataurl);
					     
					     // Campaign list for the detail page, from the same daoQueue call as
					     // getCampaigns.
					     daoQueue objcampaign=new daoQueue();
					     model.addAttribute("campaignList", objcampaign.getAllCampaigns());
					     
					    return modulePath+"/callbackdetailreport"; 
					      
		    }
		 
		    	/**
		    	 * Paged callback rows. Filters come as request parameters, while paging, search
		    	 * and column filters use their own parameter names read below.
		    	 */
		    	@ResponseBody
				@RequestMapping(value = "/getcallbackdetailreport", method = RequestMethod.GET)
				 public List<rowcallbackreportwithcount> getcallbackdetailreport(HttpServletRequest request,
						 @StringRequestParam("fromdate") String _fromdate,
						 @StringRequestParam("todate") String _todate,
						 @StringRequestParam("agents") String _agents,
						 @StringRequestParam("queue") String _queue,
						 @StringRequestParam("campaign") String _campaign,
						 @StringRequestParam("realtimemode") String _realtimemode){
					    // Defaults: sortorder asc, limit 10, offset 0, empty search, empty filter
					    // JSON. Unlike the disposition grid, a missing limit or offset falls back
					    // instead of failing, but a non-numeric value still throws
					    // NumberFormatException.
					    String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
				        long limit = Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
				        long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
				        String search = request.getParameter("search") == null ? "" : request.getParameter("search");
				        // The default ordering covers three columns: status descending, then the
				        // scheduled and activated callback times. A sortname parameter replaces
				        // all of it.
				        String sort =   request.getParameter("sortname") == null ? "a.status desc,a.callbackscheduledon,a.callbackactivatedon" : request.getParameter("sortname");
				        String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");
						// Argument order is the five filters, order, limit, offset, sort, search,
						// filter JSON, then realtimemode last.
						return new daocallbackreport().callbackreportdetail(_fromdate,_todate,_agents,_queue,_campaign,order,limit,offset,sort,search,_filterjsondata,_realtimemode);
				 }
		    
				 /**
				  * Passes the phone number list string and the required Integer campaignid to
				  * daocallbackreport and returns its actionInfo.
				  */
				 @RequestMapping(value="/uploadpendingcallbackaslead",method=RequestMethod.POST)
				 @ResponseBody
				 public actionInfo uploadpendingcallbackaslead(HttpServletRequest request, @StringRequestParam("phonenumber") @PreventHTMLInjection String phonenumberlist,@RequestParam("campaignid") Integer campaignid,HttpServletResponse response) throws IllegalStateException
				 	{
					 actionInfo _actionInfo = new actionInfo();
					 
					 daocallbackreport objCallback=new daocallbackreport();
					_actionInfo=objCallback.uploadpendingcallbackaslead(phonenumberlist,campaignid);
					return _actionInfo;
				 	}
				 
				 @RequestMapping("/queueabandonedreport")
					public String queueAbandonedReport(HttpSession session, ModelMap model,HttpServletRequest request) {
						// Queue abandoned report page shell.
						model.addAttribute("modulePath", modulePath);
						model.addAttribute("moduleId", moduleId);
						model.addAttribute("moduleTitle", moduleTitle);
						model.addAttribute("moduleIcon", moduleIcon);
						model.addAttribute("pageTitle", "Queue Abandoned Report");
						return modulePath+"/queueabandonedreport";		
					}
				 
				 /**
				  * Eight CDR filters passed unchanged to getQueueAbandonedReport, in the same
				  * order as the analysis reports.
				  */
				 @RequestMapping(value = "/getqueueabandonedreport", method = RequestMethod.POST)
					@ResponseBody
					public List<rowCDR> getqQueueAbandonedReport(@StringRequestParam("fromdate") String _fromdate,
							@StringRequestParam("todate") String _todate,
							@StringRequestParam("abandoned") String _abandoned,
							@StringRequestParam("answered") String _answered,
							@StringRequestParam("agents") String _agents,
							@StringRequestParam("queue") String _queue,
							@StringRequestParam("campaign") String _campaign,
							@StringRequestParam("realtimemode") String _realtimemode) {
						     daoCallCenter objCallCenter = new daoCallCenter(); 
						    return objCallCenter.getQueueAbandonedReport(_fromdate, _todate, _abandoned, _answered, _agents, _queue,_campaign,_realtimemode);
					}
				 
				 /**
				  * Returns the DAO's billingActionInfo check for the date range. Its fields are
				  * set by checkcdrdate_realtime_callcenter.
				  */
				 @RequestMapping(value = "/checkcdrdate_realtime_callcenter", method = RequestMethod.POST)
					@ResponseBody
					public billingActionInfo checkcdrdate_callcenter(HttpSession session,
	                          ModelMap model,HttpServletRequest request
					  ,@StringRequestParam("fromdate") String _fromdate,@StringRequestParam("todate") String _todate
					 )
					  {
						billingActionInfo    _actioninfo = new billingActionInfo();
						daoCallCenter obj=new daoCallCenter();
						_actioninfo=obj.checkcdrdate_realtime_callcenter(_fromdate, _todate);
						return _actioninfo;
					}
				 
				 //AnsweredReport
				 @RequestMapping("/queueansweredreport")
					public String queueansweredreport(HttpSession session, ModelMap model,HttpServletRequest request) {
						// Queue answered report page shell.
						model.addAttribute("modulePath", modulePath);
						model.addAttribute("moduleId", moduleId);
						model.addAttribute("moduleTitle", moduleTitle);
						model.addAttribute("moduleIcon", moduleIcon);
						model.addAttribute("pageTitle", "Queue Answered Report");
						return modulePath+"/queueansweredreport";		
					}
				 
				 /**
				  * The same eight filters, routed to getQueueAnsweredReport.
				  */
				 @RequestMapping(value = "/getqueueansweredreport", method = RequestMethod.POST)
					@ResponseBody
					public List<rowCDR> getqQueueAnsweredReport(@StringRequestParam("fromdate") String _fromdate,
							@StringRequestParam("todate") String _todate,
							@StringRequestParam("abandoned") String _abandoned,
							@StringRequestParam("answered") String _answered,
							@StringRequestParam("agents") String _agents,
							@StringRequestParam("queue") String _queue,
							@StringRequestParam("campaign") String _campaign,
							@StringRequestParam("realtimemode") String _realtimemode) {
						     daoCallCenter objCallCenter = new daoCallCenter(); 
						    return objCallCenter.getQueueAnsweredReport(_fromdate, _todate, _abandoned, _answered, _agents, _queue,_campaign,_realtimemode);
					}
				 
				 @RequestMapping("/feedbackreport")
					public String feedbackreport(HttpSession session, ModelMap model,HttpServletRequest request) {
						// Feedback report page shell.
						model.addAttribute("modulePath", modulePath);
						model.addAttribute("moduleId", moduleId);
						model.addAttribute("moduleTitle", moduleTitle);
						model.addAttribute("moduleIcon", moduleIcon);
						model.addAttribute("pageTitle", "Feedback Report");
						return modulePath+"/feedbackreport";		
					}
				 /**
				  * Feedback rows from daofeedbackreport for the date range in the path.
				  */
				 @RequestMapping("/getfeedbackreport/{fromdate}/{todate}")
					@ResponseBody
					public List<rowfeedbackreport> getfeedbackreport(@PathVariable("fromdate") String _fromdate,
							@PathVariable("todate") String _todate) { 
						     daofeedbackreport objfeedback = new daofeedbackreport(); 
						    return objfeedback.getfeedbackreport(_fromdate,_todate);
				 }
				 
				 /**
				  * pinnumber is a required Integer.
				  */
				 @RequestMapping(value="/getratingsdetail",method=RequestMethod.POST)
				 @ResponseBody
				 public List<rowfeedbackreport> getratingsdetail( @StringRequestParam("fromdate") @PreventHTMLInjection String _fromdate,
							@StringRequestParam("todate") @PreventHTMLInjection String _todate,
							@RequestParam(value = "pinnumber") Integer pin_number)
					{
						
						daofeedbackreport objratings = new daofeedbackreport();
						// The PIN goes first, ahead of the dates, which is the order
						// daofeedbackreport.getratingsdetail takes.
						return objratings.getratingsdetail(pin_number,_fromdate,_todate);
					}
				//Group Performance Report
				 @RequestMapping("/groupperforamncereportcumulative")
					public String groupperforamncereportcumulative(HttpSession session, ModelMap model,HttpServletRequest request) {
						// Group performance page. The view name differs in spelling from the
						// mapping.
						model.addAttribute("modulePath", modulePath);
						model.addAttribute("moduleId", moduleId);
						model.addAttribute("moduleTitle", moduleTitle);
						model.addAttribute("moduleIcon", moduleIcon);
						model.addAttribute("pageTitle", "Group Performance Report-Cumulative");
						// Returns the same view name as the data mapping
						// queueperformanancecomulativegrp, although the two are resolved
						// separately.
						return modulePath+"/queueperformanancecomulativegrp";		
					}
				 /**
				  * Cumulative group performance from daocumulativereport, the one report here not
				  * served by daoCallCenter.
				  */
				 @RequestMapping(value = "/queueperformanancecomulativegrp", method = RequestMethod.POST)
					@ResponseBody
					public List<rowqueueperformance> queuePerformananceComulativegrp(@StringRequestParam("fromdate") String _fromdate,
							@StringRequestParam("todate") String _todate,@StringRequestParam("abandoned") String _abandoned,
							@StringRequestParam("answered") String _answered,@StringRequestParam("agents") @PreventHTMLInjection String _agents,
							@StringRequestParam("queue") @PreventHTMLInjection String _queue,@StringRequestParam("campaign") @PreventHTMLInjection String _campaign,
							@StringRequestParam("realtimemode") String _realtimemode) {
						    // The eight filters are passed in the same order as the queue
						    // performance endpoints.
						    daocumulativereport objCumulative = new daocumulativereport(); 
						    return objCumulative.queuePerformananceComulativegrp(_fromdate, _todate, _abandoned, _answered, _agents, _queue,_campaign,_realtimemode);
					}
				 
		    //..............Queue Perfromance  Report.............................		  
		    @RequestMapping("/queueperformananceanswered")
			 public String queueperformananceanswered(HttpSession session, ModelMap model,HttpServletRequest request) {
					// Answered queue performance page shell.
					model.addAttribute("modulePath", modulePath);
					model.addAttribute("moduleId", moduleId);
					model.addAttribute("moduleTitle", moduleTitle);
					model.addAttribute("moduleIcon", moduleIcon);
					model.addAttribute("pageTitle", "Queue Performance Report (Answered)");
			        return modulePath+"/queueperformananceanswered";		
				}
		    
		    /**
		     * Eight filters, each annotated against HTML injection, passed to
		     * getQueuePerformananceAnswered.
		     */
		    @RequestMapping(value = "/getqueueperformananceanswered", method = RequestMethod.POST)
			@ResponseBody
			public List<rowqueueperformance> getQueuePerformananceAnswered(@StringRequestParam("fromdate") @PreventHTMLInjection String _fromdate,
					@StringRequestParam("todate") @PreventHTMLInjection String _todate,
					@StringRequestParam("abandoned") @PreventHTMLInjection String _abandoned,
					@StringRequestParam("answered") @PreventHTMLInjection String _answered,
					@StringRequestParam("agents") @PreventHTMLInjection String _agents,
					@StringRequestParam("queue") @PreventHTMLInjection String _queue,
					@StringRequestParam("campaign") @PreventHTMLInjection String _campaign,
					@StringRequestParam("realtimemode") @PreventHTMLInjection String _realtimemode) {
				     daoCallCenter objCallCenter = new daoCallCenter(); 
				    return objCallCenter.getQueuePerformananceAnswered(_fromdate, _todate, _abandoned, _answered, _agents, _queue,_campaign,_realtimemode);
			}
		    
		  //..............Queue Perfromance  Report.............................	
		    @RequestMapping("/queueperformananceabandoned")
			 public String queueperformananceabandoned(HttpSession session, ModelMap model,HttpServletRequest request) {
					// Abandoned queue performance page shell.
					model.addAttribute("modulePath", modulePath);
					model.addAttribute("moduleId", moduleId);
					model.addAttribute("moduleTitle", moduleTitle);
					model.addAttribute("moduleIcon", moduleIcon);
					model.addAttribute("pageTitle", "Queue Performance Report (Abandoned)");
			        return modulePath+"/queueperformananceabandoned";		
				}
		    
		    /**
		     * The same filters, routed to getQueuePerformananceAbandoned. Dates and flags carry no
		     * HTML-injection annotation here.
		     */
		    @RequestMapping(value = "/getqueueperformananceabandoned", method = RequestMethod.POST)
			@ResponseBody
			public List<rowqueueperformance> getQueuePerformananceAbandoned(@StringRequestParam("fromdate") String _fromdate,
					@StringRequestParam("todate") String _todate,
					@StringRequestParam("abandoned") String _abandoned,
					@StringRequestParam("answered") String _answered,@StringRequestParam("agents") @PreventHTMLInjection String _agents,
					@StringRequestParam("queue") @PreventHTMLInjection String _queue,
					@StringRequestParam("campaign") @PreventHTMLInjection String _campaign,
					@StringRequestParam("realtimemode") @PreventHTMLInjection String _realtimemode) {
				     daoCallCenter objCallCenter = new daoCallCenter(); 
				    return objCallCenter.getQueuePerformananceAbandoned(_fromdate, _todate, _abandoned, _answered, _agents, _queue,_campaign,_realtimemode);
			}
			  //..............Queue Perfromance  Report.............................	
		    @RequestMapping("/queueperformanancecomulative")
		 public String queueperformanancecomulative(HttpSession session, ModelMap model,HttpServletRequest request) {
				// Cumulative queue performance page shell.
				model.addAttribute("modulePath", modulePath);
				model.addAttribute("moduleId", moduleId);
				model.addAttribute("moduleTitle", moduleTitle);
				model.addAttribute("moduleIcon", moduleIcon);
				model.addAttribute("pageTitle", "Queue Performance Report (Cumulative)");
		        return modulePath+"/queueperformanancecomulative";		
			}
		    
		    /**
		     * The same eight filters, routed to getQueuePerformananceComulative.
		     */
		    @RequestMapping(value = "/getqueueperformanancecomulative", method = RequestMethod.POST)
			@ResponseBody
			public List<rowqueueperformance> getQueuePerformananceComulative(@StringRequestParam("fromdate") String _fromdate,
					@StringRequestParam("todate") String _todate,
					@StringRequestParam("abandoned") String _abandoned,
					@StringRequestParam("answered") String _answered,
					@StringRequestParam("agents") @PreventHTMLInjection String _agents,
					@StringRequestParam("queue") @PreventHTMLInjection String _queue,
					@StringRequestParam("campaign") @PreventHTMLInjection String _campaign,
					@StringRequestParam("realtimemode") @PreventHTMLInjection String _realtimemode) {
				     daoCallCenter objCallCenter = new daoCallCenter(); 
				    return objCallCenter.getQueuePerformananceComulative(_fromdate, _todate, _abandoned, _answered, _agents, _queue,_campaign,_realtimemode);
			}
		    
		    //..............Queue Perfromance  Report.............................	
		    @RequestMapping("/queueperformanancetalktime")
		    public String queueperformanancetalktime(HttpSession session, ModelMap model,HttpServletRequest request) {
				// Talk-time queue performance page shell.
				model.addAttribute("modulePath", modulePath);
				model.addAttribute("moduleId", moduleId);
				model.addAttribute("moduleTitle", moduleTitle);
				model.addAttribute("moduleIcon", moduleIcon);
				model.addAttribute("pageTitle", "Queue Performance Report (Talk Time)");
		        return modulePath+"/queueperformanancetalktime";		
			}
		    
		    /**
		     * The same filters, routed to getQueuePerformananceTalkTime.
		     */
		    @RequestMapping(value = "/getqueueperformanancetalktime", method = RequestMethod.POST)
			@ResponseBody	
			public List<rowqueueperformance> getQueuePerformananceTalkTime(@StringRequestParam("fromdate") String _fromdate,
					@StringRequestParam("todate") String _todate,
					@StringRequestParam("abandoned") String _abandoned,
					@StringRequestParam("answered") String _answered,
					@StringRequestParam("agents") @PreventHTMLInjection String _agents,
					@StringRequestParam("queue") @PreventHTMLInjection String _queue,
					@StringRequestParam("campaign") @PreventHTMLInjection String _campaign,
					@StringRequestParam("realtimemode") @PreventHTMLInjection String _realtimemode) {
				     daoCallCenter objCallCenter = new daoCallCenter(); 
				    return objCallCenter.getQueuePerformananceTalkTime(_fromdate, _todate, _abandoned, _answered, _agents, _queue,_campaign,_realtimemode);
			}
			    
			//..............Queue Perfromance  Report.............................	
			 @RequestMapping("/queueperformananceaverage")
				public String queueperformananceaverage(HttpSession session, ModelMap model,HttpServletRequest request) {
						// Average queue performance page shell.
						model.addAttribute("modulePath", modulePath);
						model.addAttribute("moduleId", moduleId);
						model.addAttribute("moduleTitle", moduleTitle);
						model.addAttribute("moduleIcon", moduleIcon);
						model.addAttribute("pageTitle", "Queue Performance Report (Average)");
				        return modulePath+"/queueperformananceaverage";		
					}
			    
			    /**
			     * The same filters, routed to getQueuePerformananceAverage, with no HTML-injection
			     * annotation on any of them.
			     */
			    @RequestMapping(value = "/getqueueperformananceaverage", method = RequestMethod.POST)
				@ResponseBody
				public List<rowqueueperformance> getQueuePerformananceAverage(@StringRequestParam("fromdate") String _fromdate,
						@StringRequestParam("todate") String _todate,
						@StringRequestParam("abandoned") String _abandoned,
						@StringRequestParam("answered") String _answered,
						@StringRequestParam("agents") String _agents,
						@StringRequestParam("queue") String _queue,
						@StringRequestParam("campaign") String _campaign,
						@StringRequestParam("realtimemode") String _realtimemode) {
					     daoCallCenter objCallCenter = new daoCallCenter(); 
					    return objCallCenter.getQueuePerformananceAverage(_fromdate, _todate, _abandoned, _answered, _agents, _queue,_campaign,_realtimemode);
			}
			    
			 /**
			  * Page for queue abandoned and transferred calls.
			  */
			 @RequestMapping("/queueabandonedtransfercalls")
			 public String queueabandonedtransfercalls(HttpSession session, ModelMap model,HttpServletRequest request) {
					model.addAttribute("modulePath", modulePath);
					model.addAttribute("moduleId", moduleId);
					model.addAttribute("moduleTitle", moduleTitle);
					model.addAttribute("moduleIcon", moduleIcon);
					model.addAttribute("pageTitle", "Queue Abandoned / Transfered Calls");
			        return modulePath+"/queueabandonedtransfercalls";		
				}

		/**
		 * Six parameters, with no agents or campaign filter. It shares its Java name with the
		 * /getextensionsummary handler, which takes four parameters.
		 */
		@RequestMapping(value = "/getqueueabandonedtransfercalls", method = RequestMethod.POST)
		@ResponseBody
		public List<rowCDR> getqueueabandonedtransfercalls(
				@StringRequestParam("fromdate")  @PreventHTMLInjection String _fromdate,
				@StringRequestParam("todate") @PreventHTMLInjection String _todate,
				@StringRequestParam("abandoned") @PreventHTMLInjection String _abandoned,
				@StringRequestParam("answered") @PreventHTMLInjection String _answered,
				@StringRequestParam("queue") @PreventHTMLInjection String _queue,
				@StringRequestParam("realtimemode") @PreventHTMLInjection String _realtimemode) {
			daoCallCenter objCallCenter = new daoCallCenter();
			return objCallCenter.getqueueabandonedtransfercalls(_fromdate, _todate, _abandoned, _answered, _queue,
					_realtimemode);
		}
			 
		/**
		 * Queue time interval report page shell.
		 */
		@RequestMapping("/queuetimeintervalreport")
		 public String queuetimeintervalreport(HttpSession session, ModelMap model,HttpServletRequest request) {
				model.addAttribute("modulePath", modulePath);
				model.addAttribute("moduleId", moduleId);
				model.addAttribute("moduleTitle", moduleTitle);
				model.addAttribute("moduleIcon", moduleIcon);
				model.addAttribute("pageTitle", "Queue Time Interval Report");
		        return modulePath+"/queuetimeintervalreport";		
			}

	/**
	 * Interval report, adding a call count and an interval length (intrvlmin) to the date, queue
	 * and realtimemode filters. All six go to the DAO as strings.
	 */
	@RequestMapping(value = "/getqueuetimeintervalreport", method = RequestMethod.POST)
	@ResponseBody
	public List<rowCDR> getqueuetimeintervalreport(
			@StringRequestParam("fromdate")  @PreventHTMLInjection String _fromdate,
			@StringRequestParam("todate") @PreventHTMLInjection String _todate,
			@StringRequestParam("callcount") @PreventHTMLInjection String _callcount,
			@StringRequestParam("queue") @PreventHTMLInjection String _queue,
			@StringRequestParam("intrvlmin") @PreventHTMLInjection String _intrvlmin,
			@StringRequestParam("realtimemode") @PreventHTMLInjection String _realtimemode) {
		daoCallCenter objCallCenter = new daoCallCenter();
		return objCallCenter.getqueuetimeintervalreport(_fromdate, _todate, _callcount, _queue, _intrvlmin, _realtimemode);
	}
	
	/**
	 * Queue real-time status page. It sends the system queue list for the picker.
	 */
	@RequestMapping("/stiqueuereport")
	public String stiqueuereport(HttpSession session, ModelMap model,HttpServletRequest request){
		model.addAttribute("modulePath",modulePath);
		model.addAttribute("moduleId",moduleId);
		model.addAttribute("moduleTitle",moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Queue STI Real Time Status");
		daoQueue objQueue=new daoQueue();
		model.addAttribute("queuemaster",objQueue.getSystemQueue());
		return modulePath + "/stiqueuereport";	
	}
	/**
	 * Real-time status rows for one queue named in the path.
	 */
	@RequestMapping("/getqueuestirealtimestatus/{queuename}")
	@ResponseBody
	public List<rowqueueperformance> getqueuestirealtimestatus(@PathVariable("queuename") String _queuename){
		daoCallCenter objCallCenter=new daoCallCenter();
		return objCallCenter.getqueuestirealtimestatusdata(_queuename);
	}
	
	/**
	 * The request names differ from the Java names: queueid, _fromdate and _todate. The DAO
	 * receives the queue first.
	 */
	@RequestMapping("/gettotalcalls")
	@ResponseBody
	public List<rowqueueperformance> gettotalcalls(HttpSession session, ModelMap model, HttpServletRequest request,
			@StringRequestParam("queueid") @PreventHTMLInjection String _queue,
			@StringRequestParam("_fromdate")  @PreventHTMLInjection String _formdate,
			@StringRequestParam("_todate") @PreventHTMLInjection String _todate){
		daoCallCenter objCallCenter=new daoCallCenter();
		return objCallCenter.gettotalcalls(_queue, _formdate, _todate);
	}
	//Csv for Dispositon Repot...
	
	@ResponseBody
	@RequestMapping(value = "/getDispositionReportCSVExport", method = RequestMethod.POST)
	public void getDispositionReportCSVExport(HttpSession session, HttpServletRequest request,
			  HttpServletResponse response,
			@StringRequestParam("startdate") String _fromdate,
			@StringRequestParam("todate") String _todate,
			@StringRequestParam("agent") String _agents,
			@StringRequestParam("queue") String _queue,
			@StringRequestParam("disposition") String _dispositions,
			@StringRequestParam("valuetype") String _valuetype,
			@StringRequestParam("showalldata") String _showalldata,
			@StringRequestParam("realtimemode") String _realtimemode) throws InstantiationException, IllegalAccessException, ClassNotFoundException, MalformedURLException, IOException, NoSuchMethodException, SecurityException, IllegalArgumentException, InvocationTargetException, NoSuchFieldException, ParseException {
		 // Reads sortorder, limit, offset and sort with the defaults asc, 10, 0 and
		 // recordcreatedon. Order and sort are used in the DAO call below.
		 String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
        long limit =Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
        long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
        String sort =  request.getParameter("sort")==null?"recordcreatedon":request.getParameter("sort");
		List<rowResponse> _objdispositionlist = new ArrayList<rowResponse>();
		daoCallCenter objdisposition=new daoCallCenter();
		// Same DAO method as the grid endpoint, but with 0 for both limit and offset.
		_objdispositionlist = objdisposition.getDispAnalysisReportAllFields(_fromdate, _todate, _agents,_queue, _dispositions,order, 0L, 0L,sort,_valuetype,_showalldata,_realtimemode);
		String csvFileName = "Disposition Analysis-Queue.csv";

		// The content type is set before getWriter is called, so it applies to the writer the CSV
		// is written through.
		response.setContentType("text/csv");

		String headerKey = "Content-Disposition";
		// Produces attachment; filename="Disposition Analysis-Queue.csv", so browsers save the
		// response as a file under that name.
		String headerValue = String.format("attachment; filename=\"%s\"",
				csvFileName);
		response.setHeader(headerKey, headerValue);

		// uses the Super CSV API to generate CSV data from the model data
		ICsvBeanWriter csvWriter = new CsvBeanWriter(response.getWriter(),
				CsvPreference.STANDARD_PREFERENCE);

		List<rowQueueCustomFields> _rowQueueCustomFields = new ArrayList<rowQueueCustomFields>();
		daoCallCenter objDao = new daoCallCenter();
		// Header fields are requested with q whatever valuetype says. Their count sets the length
		// of both arrays below.
		_rowQueueCustomFields = objDao.getDispositionReportHeader(_queue, "q");
		// header holds the descriptions written as the first CSV row. header1 holds the matching
		// field names, which CsvBeanWriter uses to read each bean property in the same column
		// order.
		String[] header = new String[_rowQueueCustomFields.size()];
		String[] header1 = new String[_rowQueueCustomFields.size()];
		
		// The arrays are filled only when valuetype is q, case-insensitively.
		if ( _valuetype.equalsIgnoreCase("q")) {
			if (_rowQueueCustomFields != null && _rowQueueCustomFields.size() > 0) {
			for (int i = 0; i <= _rowQueueCustomFields.size() - 1; i++) {

				header1[i]=_rowQueueCustomFields.get(i).getFieldname();//fieldname
				header[i]=_rowQueueCustomFields.get(i).getDescription(); //description
			}
		}
	}
		// The first CSV line is the description row.
		csvWriter.writeHeader(header);
		List<rowCallDisposition> __returnvalue;
				// Only the first rowResponse's rows are written. Each rowCallDisposition needs
				// getters that match the names in header1.
				__returnvalue = _objdispositionlist.get(0).getRows();
				for (rowCallDisposition aBook : __returnvalue) {
					// A row that fails to write is printed and skipped, so the remaining rows
					// still go out.
					try {
						csvWriter.write(aBook, header1);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			
		
		// Closing the bean writer also closes the response writer it wraps, which finishes the
		// download.
		csvWriter.close();
	}
	
	//Csv for Campaign Repot...
	
		@ResponseBody
		@RequestMapping(value = "/getDispositionReportleadCSVExport", method = RequestMethod.POST)
		public void getDispositionReportleadCSVExport(HttpSession session, HttpServletRequest request,
				  HttpServletResponse response,
				@StringRequestParam("startdate") String _fromdate,
				@StringRequestParam("todate") String _todate,
				@StringRequestParam("agent") String _agents,
				@StringRequestParam("queue") String _queue,
				@StringRequestParam("disposition") String _dispositions,
				@StringRequestParam("valuetype") String _valuetype,
				@StringRequestParam("showalldata") String _showalldata,
				@StringRequestParam("realtimemode") String _realtimemode) throws InstantiationException, IllegalAccessException, ClassNotFoundException, MalformedURLException, IOException, NoSuchMethodException, SecurityException, IllegalArgumentException, InvocationTargetException, NoSuchFieldException, ParseException {
			 // Campaign CSV export. It follows getDispositionReportCSVExport step by step but uses
			 // the l header set and a different file name.
			 String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
	        long limit =Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
	        long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
	        String sort =  request.getParameter("sort")==null?"recordcreatedon":request.getParameter("sort");
			List<rowResponse> _objdispositionlist = new ArrayList<rowResponse>();
			daoCallCenter objdisposition=new daoCallCenter();
			// Same DAO call as the queue export, with limit and offset 0 and valuetype from the
			// request.
			_objdispositionlist = objdisposition.getDispAnalysisReportAllFields(_fromdate, _todate, _agents,_queue, _dispositions,order, 0L, 0L,sort,_valuetype,_showalldata,_realtimemode);
			String csvFileName = "Disposition Analysis-Campaign.csv";

			response.setContentType("text/csv");

			String headerKey = "Content-Disposition";
			String headerValue = String.format("attachment; filename=\"%s\"",
					csvFileName);
			response.setHeader(headerKey, headerValue);

			// uses the Super CSV API to generate CSV data from the model data
			ICsvBeanWriter csvWriter = new CsvBeanWriter(response.getWriter(),
					CsvPreference.STANDARD_PREFERENCE);

			List<rowQueueCustomFields> _rowQueueCustomFields = new ArrayList<rowQueueCustomFields>();
			daoCallCenter objDao = new daoCallCenter();
			// Header fields come from the l set whatever valuetype says.
			_rowQueueCustomFields = objDao.getDispositionReportHeader(_queue, "l");
			String[] header = new String[_rowQueueCustomFields.size()];
			String[] header1 = new String[_rowQueueCustomFields.size()];
			
			// The arrays are filled only when valuetype is l.
			if ( _valuetype.equalsIgnoreCase("l")) {
				if (_rowQueueCustomFields != null && _rowQueueCustomFields.size() > 0) {
				for (int i = 0; i <= _rowQueueCustomFields.size() - 1; i++) {

					header1[i]=_rowQueueCustomFields.get(i).getFieldname();//fieldname
					header[i]=_rowQueueCustomFields.get(i).getDescription(); //description
				}
			}
		}
			csvWriter.writeHeader(header);
			List<rowCallDisposition> __returnvalue;
					// Rows of the first rowResponse only, written in header1 order. A failing row
					// is printed and skipped.
					__returnvalue = _objdispositionlist.get(0).getRows();
					for (rowCallDisposition aBook : __returnvalue) {
						try {
							csvWriter.write(aBook, header1);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				
			
			csvWriter.close();
		}
		/**
		 * Second agent performance page with its own view.
		 */
		@RequestMapping("/agentperformancenew")
		public String agentperformancenew(HttpSession session, ModelMap model,HttpServletRequest request) {
			model.addAttribute("modulePath", modulePath);
			model.addAttribute("moduleId", moduleId);
			model.addAttribute("moduleTitle", moduleTitle);
			model.addAttribute("moduleIcon", moduleIcon);
			model.addAttribute("pageTitle", "Agent Performance");
	        return modulePath+"/agentperformancenew";		
		}
		
		/**
		 * Same DAO call as getagentperformance; only the URL differs.
		 */
		@RequestMapping("/getagentperformancenew/{fromdate}/{todate}/{realtimemode}")
		@ResponseBody
		public List<rowAgent> getagentperformancenew(@PathVariable("fromdate") String _fromdate,@PathVariable("todate") String _todate,
				@PathVariable("realtimemode") String _realtimemode) { 
			     daoCallCenter objagents = new daoCallCenter(); 
			    return objagents.getAgentPerformance(_fromdate,_todate,_realtimemode);
		}
		
		/**
		 * Same DAO call as getagentperformanceall, under a new URL.
		 */
		@RequestMapping("/getagentperformanceallnew/{fromdate}/{todate}/{realtimemode}")
		@ResponseBody
		public List<rowAgent> getagentperformanceallnew(@PathVariable("fromdate") String _fromdate,@PathVariable("todate") String _todate,
				@PathVariable("realtimemode") String _realtimemode) {
			     daoCallCenter objagents = new daoCallCenter(); 
			    return objagents.getAgentPerformanceAll(_fromdate,_todate,_realtimemode);
		}

		//report request
    @RequestMapping("/reportrequest")
	public String reportrequest(HttpSession session, ModelMap model,HttpServletRequest request) {
			// Report request page. Instead of a title, it sends the historical date ranges
			// available for CDR and billing data.
			model.addAttribute("modulePath", modulePath);
			model.addAttribute("moduleId", moduleId);
			model.addAttribute("moduleTitle", moduleTitle);
			model.addAttribute("moduleIcon", moduleIcon);
		
			daobillingReport objext = new daobillingReport();
			billingActionInfo _actioninfo = new billingActionInfo();
			// One daobillingReport call returns both ranges.
			_actioninfo = objext.gethistoricaldaterange();
			String _cdr_date_range = "";
			String _billing_date_range = "";
			// The CDR range is read from the result's data field and the billing range from its
			// message field, so the DAO must fill both.
			_cdr_date_range = _actioninfo.getData();
			_billing_date_range = _actioninfo.getMessage();
			
			model.addAttribute("cdr_date_range", _cdr_date_range);
			model.addAttribute("billing_date_range", _billing_date_range);
		
	        // View name histroicaldata, spelled as it stands.
	        return modulePath+"/histroicaldata";
	}

    /**
     * Lists report requests through daobillingReport.getreportrequest1.
     */
    @RequestMapping(value = { "/getreportrequest" }, method = RequestMethod.GET)
	@ResponseBody
	public List<rowrequestvoicepicer> getreportrequest() {
	
		// No parameters; the DAO decides which requests are returned.
		daobillingReport objext = new daobillingReport();
		return objext.getreportrequest1();
	}
    /**
     * Streams a stored report file for the request id as an octet-stream attachment named after
     * the file. An empty stored path writes nothing.
     */
    @RequestMapping(value = { "/downloadFile/{id}" }, method = RequestMethod.GET)
	@ResponseBody
	public void downloadFiles(HttpServletRequest request, @PathVariable("id") String id,HttpServletResponse response) throws IllegalStateException, IOException, SQLException {
		 // Stays empty unless the DAO returns a path. The file name is taken from that path later.
		 String reportfilepath = "";
		 String fileExt = null;
		
    	daobillingReport obj = new daobillingReport();
    	// The id is passed from the path to the DAO unchanged.
    	reportfilepath = obj.getreportfilepath1(id);
    
    	// Both tests check for an empty path; a non-empty one goes on to open the file.
    	if (!reportfilepath.isEmpty() && reportfilepath.length() != 0) {
    	
        // Opening throws FileNotFoundException, an IOException, if the path does not name a
        // readable file, and that happens before any header is set.
        File downloadFile = new File(reportfilepath);
        fileExt=downloadFile.getName();
        FileInputStream inputStream = new FileInputStream(downloadFile);
        
         String headerKey = "Content-Disposition";
        String headerValue = String.format("attachment; filename=\"%s\"",fileExt);
        response.setHeader(headerKey, headerValue);
        
        // A generic binary type, so the file type does not affect how the client handles the
        // download.
        response.setContentType("application/octet-stream");
        
        try {
        	 ServletOutputStream out = response.getOutputStream();
        	 // Copies in 4096-byte chunks until read returns -1, so memory use stays the same
        	 // whatever the file size.
        	 byte[] buffer = new byte[4096];
        	 int bytesRead = -1;
        	 
        	 while ((bytesRead = inputStream.read(buffer)) != -1) {
        		 out.write(buffer, 0, bytesRead);
        		 
        	 }
        	 inputStream.close();
        	 out.close();
             out.flush();  
        	 
         }
         catch (IOException ex) {
             // An IOException during the copy is printed and not rethrown, so the handler returns
             // normally.
             ex.printStackTrace();
         }
        
    	}
	}
    
    /**
     * Passes the row id and the file path from the request to
     * daobillingReport.deletereportrequest, and returns its actionInfo.
     */
    @RequestMapping(value = "deletereportrequest", method = RequestMethod.POST)
	@ResponseBody
	public actionInfo deletereportrequest(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam(value = "id")  Integer id,@StringRequestParam("filepath") @PreventHTMLInjection String filepath) {
			actionInfo _actionInfo=new actionInfo();
			daobillingReport objext=new daobillingReport();
			_actionInfo= objext.deletereportrequest(id,filepath);
		return _actionInfo;
	}
}
