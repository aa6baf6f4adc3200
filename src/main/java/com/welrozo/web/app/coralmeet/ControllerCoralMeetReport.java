/*
 * Serves the meeting report pages under /app/coralmeet and the JSON endpoints that feed them. Each
 * page handler puts the same four module attributes and a page title into the model and returns a
 * view name. Each data handler reads request parameters, creates a new daocoralmeetreport or
 * daoUserPendingForApproval for that one call, and returns the DAO's result as the response body.
 * Requests share no state except the static module constants and the logger. The booking room
 * status page also reads a meeting join URL from a properties file on disk and passes it to its
 * view.
 */
package com.welrozo.web.app.coralmeet;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.web.app.systems.daoUserPendingForApproval;
import com.welrozo.web.app.systems.rowUserPendingForApproval;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.quartz.SchedulerException;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The class-level mapping is a prefix for every method path, so "/registereduserslist" is served
 * at /app/coralmeet/registereduserslist.
 */
@RequestMapping(value="/app/coralmeet")
@Controller
public class ControllerCoralMeetReport {
 private static final Logger logger = Logger.getLogger(ControllerCoralMeetReport.class);
 /**
  * These static values go into every page model under the same attribute names. They are not
  * final, so reassigning one would change every later page.
  */
 private static String modulePath = "app/coralmeet";
 private static String moduleId = "appCoralMeetReport";
 private static String moduleTitle = "IRISIVDX Cloud";
 private static String moduleIcon = "zmdi-plus";
 
 
 /**
  * Fills the model and returns the view name, which Spring's view resolver turns into a template.
  * It runs no query.
  */
 @RequestMapping(value = "/registereduserslist")
 public String registereduserslist(ModelMap model) throws SchedulerException {
	 model.addAttribute("modulePath", modulePath);
	 model.addAttribute("moduleId", moduleId);
	 model.addAttribute("moduleTitle", moduleTitle);
	 model.addAttribute("moduleIcon", moduleIcon);
     model.addAttribute("pageTitle", "Registered Users");
     logger.info("Registered Users List Report has been loaded..");		
     return "app/coralmeetreport/registereduserslist";
 }
 
 @RequestMapping(value = "/getregistereduserslistdata")
 @ResponseBody
 public List<rowListwithcount> getregistereduserslistdata(HttpServletRequest request,HttpServletResponse response) throws java.io.IOException,SQLException {
  // A missing parameter gets a default. For example, a request with only limit=25 gives order
  // "desc", offset 0, search "", sort "id" and filter "".
  String order = request.getParameter("sortorder") == null ? "desc":request.getParameter("sortorder");
  // Only a missing parameter gets the default. An empty or non-numeric value such as limit=abc
  // makes Long.parseLong throw NumberFormatException before the DAO is reached.
  long limit = Long.parseLong(request.getParameter("limit") == null ? "10":request.getParameter("limit"));
  long offset = Long.parseLong(request.getParameter("offset") == null ? "0":request.getParameter("offset"));
  String search = request.getParameter("search") == null ? "":request.getParameter("search");
  String sort = request.getParameter("sortname") == null ? "id":request.getParameter("sortname");
  String _filterjsondata = request.getParameter("filter") == null ? "":request.getParameter("filter");
  
  // The DAO is created per request, so nothing is cached between calls.
  daocoralmeetreport objcoralmeet = new daocoralmeetreport();
  return objcoralmeet.getregistereduserslist(order,limit,offset,search,sort,_filterjsondata);
 }

 @RequestMapping(value = "/bookingroomstatus")
 public String bookingroomstatus(ModelMap model) throws SchedulerException { 		 
	 model.addAttribute("modulePath", modulePath);
	 model.addAttribute("moduleId", moduleId);
	 model.addAttribute("moduleTitle", moduleTitle);
	 model.addAttribute("moduleIcon", moduleIcon);
     model.addAttribute("pageTitle", "Booking Room Status");

	 // The properties file is read again on every page load. If the file cannot be opened or the
	 // key is absent, _meetingUrl stays "" and the page still renders.
	 Properties prop = new Properties();
	 InputStream in = null;
     String _meetingUrl = "";
	 try {
			String readconfig = "/etc/coraltelecom/callserver.manager.conf";
			in = new FileInputStream(readconfig);
			prop.load(in);
			_meetingUrl = (prop.getProperty("coralmeet.joinconferenceurl")!=null)?prop.getProperty("coralmeet.joinconferenceurl"):"";
	 }catch (Exception e) {e.printStackTrace();}finally{
			// The close is guarded because a failed FileInputStream constructor leaves in as null.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
	 }

     model.addAttribute("meetingURL", _meetingUrl);
     System.out.println("===========================   "+_meetingUrl+" ============================");
     logger.info("Booking Room Status Report has been loaded..");		
     return "app/coralmeetreport/bookingroomstatus";
 }

 @RequestMapping(value = "/getbookingroomstatusdata")
 @ResponseBody
 public List<rowListwithcount> getbookingroomstatusdata(HttpServletRequest request,HttpServletResponse response) throws java.io.IOException,SQLException {
  String order = request.getParameter("sortorder") == null ? "desc":request.getParameter("sortorder");
  long limit = Long.parseLong(request.getParameter("limit") == null ? "10":request.getParameter("limit"));
  long offset = Long.parseLong(request.getParameter("offset") == null ? "0":request.getParameter("offset"));
  String search = request.getParameter("search") == null ? "":request.getParameter("search");
  String sort = request.getParameter("sortname") == null ? "id":request.getParameter("sortname");
  String _filterjsondata = request.getParameter("filter") == null ? "":request.getParameter("filter");
  
  daocoralmeetreport objcoralmeet = new daocoralmeetreport();
  return objcoralmeet.getbookingroomstatusdata(order,limit,offset,search,sort,_filterjsondata);
 }
 
 @RequestMapping(value = "/userpendingapproval")
 public String userpendingapproval(ModelMap model) { 		 
	 model.addAttribute("modulePath", modulePath);
	 model.addAttribute("moduleId", moduleId);
	 model.addAttribute("moduleTitle", moduleTitle);
	 model.addAttribute("moduleIcon", moduleIcon);
     model.addAttribute("pageTitle", "User Pending For Approval");
     logger.info("User Pending Approval Page has been loaded..");
     return "app/coralmeetreport/userpendingapproval";
 }

 @RequestMapping(value = "/getuserpendingapproval")
 @ResponseBody
 public List<rowUserPendingForApproval> getuserpendingapproval() {  
  daoUserPendingForApproval objUserPendingForApproval = new daoUserPendingForApproval();
  return objUserPendingForApproval.getUserPendingForApproval();
 }
 
 /**
  * POST only. The id is wrapped in a row that has only its id set, and the DAO's actionInfo is
  * returned as the body. A missing or non-integer id is rejected by Spring's parameter binding
  * before this method runs.
  */
 @RequestMapping(value = "/enableuser",method = RequestMethod.POST)
 @ResponseBody
 public actionInfo enableuser(HttpSession session, ModelMap model, HttpServletRequest request, @RequestParam("id") Integer id) {
	 daoUserPendingForApproval objUserPendingForApproval = new daoUserPendingForApproval();
	 rowUserPendingForApproval row = new rowUserPendingForApproval();
	    row.setId(id);
	 return objUserPendingForApproval.enableUser(row);
 }
 
 @RequestMapping(value = "/conferencerealtimestatus")
 public String conferencerealtimestatus(ModelMap model) { 		 
	 model.addAttribute("modulePath", modulePath);
	 model.addAttribute("moduleId", moduleId);
	 model.addAttribute("moduleTitle", moduleTitle);
	 model.addAttribute("moduleIcon", moduleIcon);
     model.addAttribute("pageTitle", "Conference Real Time Status");
     logger.info("Conference Real Time Status Page has been loaded..");		
     return "app/coralmeetreport/conferencerealtimestatus";
 }

 @RequestMapping(value = "/getconferencerealtimedata")
 @ResponseBody
 public List<rowcoralmeetreport> getconferencerealtimedata(HttpSession session,ModelMap model,HttpServletRequest request) {  
  daocoralmeetreport objcoralmeet = new daocoralmeetreport();
  return objcoralmeet.getconferencerealtimedata();
 }
 
 @RequestMapping(value = "/getconferenceparticipants")
 @ResponseBody
 public List<rowcoralmeetreport> getconferenceparticipants(@RequestParam("meetingid") @PreventHTMLInjection String meetingid, @RequestParam("meetingpin") @PreventHTMLInjection String meetingpin) {  
  daocoralmeetreport objcoralmeet = new daocoralmeetreport();
  return objcoralmeet.getconferenceparticipants(meetingid,meetingpin);
 }

 @RequestMapping(value = "/conferencedetail")
 public String conferencedetail(ModelMap model) { 		 
	 model.addAttribute("modulePath", modulePath);
	 model.addAttribute("moduleId", moduleId);
	 model.addAttribute("moduleTitle", moduleTitle);
	 model.addAttribute("moduleIcon", moduleIcon);
     model.addAttribute("pageTitle", "Conference Detail");
     logger.info("Conference Detail Page has been loaded..");		
     return "app/coralmeetreport/conferencedetail";
 }

 @RequestMapping(value = "/getconferencedetail")
 @ResponseBody
 public List<rowListwithcount> getconferencedetail(HttpServletRequest request,HttpServletResponse response) throws java.io.IOException,SQLException {
	  String _starttime = request.getParameter("starttime") == null ? "":request.getParameter("starttime");
	  String _endtime = request.getParameter("endtime") == null ? "":request.getParameter("endtime");
	  String order = request.getParameter("sortorder") == null ? "desc":request.getParameter("sortorder");
	  long limit = Long.parseLong(request.getParameter("limit") == null ? "10":request.getParameter("limit"));
	  long offset = Long.parseLong(request.getParameter("offset") == null ? "0":request.getParameter("offset"));
	  String search = request.getParameter("search") == null ? "":request.getParameter("search");
	  // Here the sort defaults to "createdon", not "id" as in the other list endpoints. Start and
	  // end time default to "".
	  String sort = request.getParameter("sortname") == null ? "createdon":request.getParameter("sortname");
	  String _filterjsondata = request.getParameter("filter") == null ? "":request.getParameter("filter");
	  String cdrmode = request.getParameter("cdrmode") == null ? "0":request.getParameter("cdrmode");
	  daocoralmeetreport objcoralmeet = new daocoralmeetreport();
	  // The DAO takes its arguments by position in this order: start, end, order, limit, offset,
	  // search, sort, filter. Swapping two String arguments would still compile.
	  return objcoralmeet.getconferencedetail(_starttime,_endtime,order,limit,offset,search,sort,_filterjsondata);
 }
 
 @RequestMapping(value = "/getparticipants")
 @ResponseBody
 public List<rowcoralmeetreport> getparticipants(@RequestParam("meetingid") @PreventHTMLInjection String meetingid, @RequestParam("meetingpin") @PreventHTMLInjection String meetingpin) {  
  daocoralmeetreport objcoralmeet = new daocoralmeetreport();
  return objcoralmeet.getparticipants(meetingid,meetingpin);
 }
 
 @RequestMapping(value = "/getshowdetail")
 @ResponseBody
 public List<rowcoralmeetreport> getshowdetail(@RequestParam("meetingid") @PreventHTMLInjection String meetingid, @RequestParam("meetingpin") @PreventHTMLInjection String meetingpin) {  
  daocoralmeetreport objcoralmeet = new daocoralmeetreport();
  return objcoralmeet.getshowdetail(meetingid,meetingpin);
 }


 @RequestMapping(value = "/deletebookingroomstatusdata")
 @ResponseBody
 public postInfo deletebookingroomstatusdata(@RequestParam("id") @PreventHTMLInjection String id) {
	 postInfo _acInfo = new postInfo();
	 daocoralmeetreport objcoralmeet = new daocoralmeetreport();
	 // The postInfo created above is replaced by the one the DAO returns.
	 _acInfo = objcoralmeet.deletebookingroomstatusdata(id);
     return _acInfo;
 }

 
 /**
  * The mapping has no method restriction, so any HTTP method reaches it. Only id and the two
  * booking dates are set on the row; its other fields keep their defaults.
  */
 @RequestMapping(value = "/updatebookingroomstatusdata")
 @ResponseBody
 public postInfo updatebookingroomstatusdata(HttpServletRequest request,HttpSession session,Model model,
		 @RequestParam("id") Integer id,
		 @RequestParam("bookingdatefrom") @PreventHTMLInjection String bookingdatefrom,
		 @RequestParam("bookingdateto") @PreventHTMLInjection String bookingdateto) {
	 postInfo _acInfo = new postInfo();
     rowcoralmeetreport row = new rowcoralmeetreport();
	 daocoralmeetreport objcoralmeet = new daocoralmeetreport();
     row.setId(id); 
     row.setBookingdatefrom(bookingdatefrom);
     row.setBookingdateto(bookingdateto);
	 _acInfo = objcoralmeet.updatebookingroomstatus(row);
     return _acInfo;
 }
 
}
