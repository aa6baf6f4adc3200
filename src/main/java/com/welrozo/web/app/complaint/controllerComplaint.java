/*
 * Serves the complaint-management screens and their data endpoints through Spring MVC. Page
 * handlers fill the ModelMap with module attributes and lookup lists, then return a view name.
 * @ResponseBody handlers copy request parameters into row objects or plain arguments and return
 * whatever a DAO created for that call yields. The handlers cover the workflow stages (pending
 * assignment, approval, with engineer, closed), the reports, and the masters for complaint types,
 * subtypes, department heads, engineers, locations and escalation levels. Shared state is only the
 * static module constants and the injected systemInfo. printable renders a filtered report as an
 * HTML table, and playCDRRecordings streams a stored wav or mp3 file.
 */
package com.welrozo.web.app.complaint;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.env.systemInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.app.config.security.StringRequestParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.util.HtmlUtils;

/**
 * Every handler builds its own DAO objects inside the method, so no DAO instance is kept on the
 * controller or shared between concurrent requests.
 */
@Controller
public class controllerComplaint {

	/**
	 * Injected by Spring and read only by updatependingwithengineer, which hands it to the
	 * engineer DAO together with the row it builds.
	 */
	@Autowired
	systemInfo sysInfo;
	/**
	 * Used only by playCDRRecordings to trace the recording path, the detected extension and
	 * whether the bytes were sent.
	 */
	private static final Logger logger = Logger.getLogger(controllerComplaint.class);

	/**
	 * These four statics go into the model under the same attribute names on most page handlers so
	 * the shared layout can render. pbxconfig, complaintType and complaintsubtype return their
	 * views without them.
	 */
	private static String modulePath = "app/complaint";
	private static String moduleId = "appComplaint";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-book";

	/**
	 * Returns only the view name and adds nothing to the model, so that view must not depend on
	 * the module attributes the other pages supply.
	 */
	@RequestMapping(value = { "/pbxconfig/complaintmanager" })
	public String pbxconfig(HttpSession session, ModelMap model, HttpServletRequest request) {

		return "complaint/complaintManager";
	}

	/**
	 * Two different DAOs feed this page: the assignment DAO supplies the user list and the
	 * pending-complaint DAO supplies the per-status counts, both under fixed model keys that the
	 * view reads.
	 */
	@RequestMapping(value = { "/complaintManager/pendingComplaint" })
	public String pbxconfig1(HttpSession session, ModelMap model, HttpServletRequest request) {

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Pending Complaint");
		daopendingforassignment objcomplaint = new daopendingforassignment();
		daopendingcomplaint objcomplaint1 = new daopendingcomplaint();
		model.addAttribute("userlist", objcomplaint.getuserlist());
		model.addAttribute("complaintcountlist", objcomplaint1.getcomplaintcountdata());
		return "complaint/pendingComplaint";
	}

	/**
	 * Backs the paged table on the pending complaint page. level_name is the only required input;
	 * the paging and filter values are read straight from the request below.
	 */
	@RequestMapping(value = { "/complaintManager/getpendingcomplaint" })
	public @ResponseBody List<rowComplaintListwithcount> getpendingcomplaint(HttpServletRequest request,
			ModelMap model, @StringRequestParam("level_name") @PreventHTMLInjection String _level_name) {

		// Each table parameter falls back when absent: sortorder to "desc", limit to 10, offset to
		// 0, search and filter to empty, and sortname to "complainttime". For example, a request
		// carrying only offset=20 reaches the DAO as desc, 10, 20, complainttime, "", "".
		String order = (request.getParameter("sortorder") == null) ? "desc" : request.getParameter("sortorder");
		// Only a missing parameter gets the default. A parameter sent empty ("limit=") or
		// non-numeric reaches Long.parseLong and throws NumberFormatException before any DAO call.
		long limit = Long.parseLong((request.getParameter("limit") == null) ? "10" : request.getParameter("limit"));
		long offset = Long.parseLong((request.getParameter("offset") == null) ? "0" : request.getParameter("offset"));
		String search = (request.getParameter("search") == null) ? "" : request.getParameter("search");
		String sort = (request.getParameter("sortname") == null) ? "complainttime" : request.getParameter("sortname");
		String _filterjsondata = (request.getParameter("filter") == null) ? "" : request.getParameter("filter");

		daopendingcomplaint objcomplaint = new daopendingcomplaint();
		// Argument order matters here: level_name comes first and the sort column comes after
		// limit and offset, unlike the order in which the values were read above.
		return objcomplaint.getpendingcomplaint(_level_name, order, limit, offset, sort, search, _filterjsondata);
	}

	/**
	 * Builds the pending-for-assignment page with the assignable users from the assignment DAO
	 * under "userlist".
	 */
	@RequestMapping(value = { "/complaintManager/pendingAssignment" })
	public String pbxconfig2(HttpSession session, ModelMap model, HttpServletRequest request) {

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Pending for assignment");
		daopendingforassignment objcomplaint = new daopendingforassignment();
		model.addAttribute("userlist", objcomplaint.getuserlist());
		return "complaint/pendingforassignment";
	}

	@RequestMapping(value = { "/complaintManager/getpendingforassignment" })
	public @ResponseBody List<rowComplaintListwithcount> getpendingforassignment(HttpServletRequest request) {

		// Same defaults as the other list endpoints (desc, 10, 0, "", complainttime, ""), but no
		// level_name is taken or passed on.
		String order = (request.getParameter("sortorder") == null) ? "desc" : request.getParameter("sortorder");
		long limit = Long.parseLong((request.getParameter("limit") == null) ? "10" : request.getParameter("limit"));
		long offset = Long.parseLong((request.getParameter("offset") == null) ? "0" : request.getParameter("offset"));
		String search = (request.getParameter("search") == null) ? "" : request.getParameter("search");
		String sort = (request.getParameter("sortname") == null) ? "complainttime" : request.getParameter("sortname");
		String _filterjsondata = (request.getParameter("filter") == null) ? "" : request.getParameter("filter");

		daopendingforassignment objcomplaint = new daopendingforassignment();
		return objcomplaint.getpendingforassignment(order, limit, offset, sort, search, _filterjsondata);
	}

	/**
	 * Assigns a complaint to an agent. complaintno is a required Long, so a request without it or
	 * with a non-numeric value is rejected by Spring before the method body runs.
	 */
	@RequestMapping(value = { "/complaintManager/updatependingforassignment" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo updateassignment(HttpSession session, ModelMap model,
			HttpServletRequest request, @RequestParam("complaintno") Long _complaintno,
			@StringRequestParam("agentid") @PreventHTMLInjection String _asssigntouser,
			@StringRequestParam("agentremarks") @PreventHTMLInjection String _remarks,
			@StringRequestParam("mobileno") @PreventHTMLInjection String _mobileno) {

		// This placeholder is replaced by the DAO's result below; the caller always receives what
		// updatependingforassignment returns.
		complaintActionInfo _actionInfo = new complaintActionInfo();

		// Only the complaint number, the chosen agent and the remarks are copied into the row; the
		// other row fields stay at their defaults when the DAO receives it.
		rowpendingcomplaint rowdata = new rowpendingcomplaint();
		rowdata.setComplaintno(_complaintno);
		rowdata.setAgentid(_asssigntouser);
		rowdata.setAgentremarks(_remarks);

		daopendingforassignment objcomplaint = new daopendingforassignment();
		_actionInfo = objcomplaint.updatependingforassignment(rowdata);

		return _actionInfo;
	}

	/**
	 * Same page shape as pending assignment, but the user list comes from the approval DAO.
	 */
	@RequestMapping(value = { "/complaintManager/pendingForApproval" })
	public String pbxconfig3(HttpSession session, ModelMap model, HttpServletRequest request) {

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Pending for Approval");
		daopendingforapproval objcomplaint = new daopendingforapproval();
		model.addAttribute("userlist", objcomplaint.getuserlist());
		return "complaint/pendingforapproval";
	}

	@RequestMapping(value = { "/complaintManager/getpendingforapproval" })
	public @ResponseBody List<rowComplaintListwithcount> getpendingforapproval(HttpServletRequest request) {

		// Reads the table parameters with the same fallbacks as the other paged endpoints before
		// querying the approval queue.
		String order = (request.getParameter("sortorder") == null) ? "desc" : request.getParameter("sortorder");
		long limit = Long.parseLong((request.getParameter("limit") == null) ? "10" : request.getParameter("limit"));
		long offset = Long.parseLong((request.getParameter("offset") == null) ? "0" : request.getParameter("offset"));
		String search = (request.getParameter("search") == null) ? "" : request.getParameter("search");
		String sort = (request.getParameter("sortname") == null) ? "complainttime" : request.getParameter("sortname");
		String _filterjsondata = (request.getParameter("filter") == null) ? "" : request.getParameter("filter");

		daopendingforapproval objcomplaint = new daopendingforapproval();
		return objcomplaint.getpendingforapproval(order, limit, offset, sort, search, _filterjsondata);
	}

	/**
	 * Records an approval decision. approved is a required Boolean, so Spring must be able to
	 * convert the sent text to true or false or the request fails before the DAO is called.
	 */
	@RequestMapping(value = { "/complaintManager/updatependingforapproval" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo updatependingforapproval(HttpSession session, ModelMap model,
			HttpServletRequest request, @RequestParam("complaintno") Long _complaintno,
			@StringRequestParam("agentid") @PreventHTMLInjection String _asssigntouser,
			@RequestParam("approved") Boolean _approved,
			@StringRequestParam("agentremarks") @PreventHTMLInjection String _remarks) {

		complaintActionInfo _actionInfo = new complaintActionInfo();

		// Carries the agent, the decision and the remarks for the complaint in one row, which is
		// the single argument the approval DAO takes.
		rowpendingcomplaint rowdata = new rowpendingcomplaint();
		rowdata.setComplaintno(_complaintno);
		rowdata.setAgentid(_asssigntouser);
		rowdata.setApproved(_approved);
		rowdata.setAgentremarks(_remarks);

		daopendingforapproval objcomplaint = new daopendingforapproval();
		_actionInfo = objcomplaint.updatependingforapproval(rowdata);

		return _actionInfo;
	}

	/**
	 * Adds only the module attributes and title; the table data is loaded separately from
	 * getpendingwithengineer.
	 */
	@RequestMapping(value = { "/complaintManager/pendingWithEngineer" })
	public String pbxconfig4(HttpSession session, ModelMap model, HttpServletRequest request) {

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Pending with engineer");
		return "complaint/pendingwithengineer";
	}

	/**
	 * Takes no paging, sorting or filter input and returns the DAO's full list.
	 */
	@RequestMapping(value = { "/complaintManager/getpendingwithengineer" })
	public @ResponseBody List<rowpendingcomplaint> getpendingwithengineer() {

		daopendingwithengineer objcomplaint = new daopendingwithengineer();
		return objcomplaint.getpendingwithengineer();
	}

	/**
	 * Closes or updates a complaint from the engineer's side. It takes more fields than the other
	 * updates: fault number, extension, complaint type and a latitude/longitude pair.
	 */
	@RequestMapping(value = { "/complaintManager/updatependingwithengineer" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo updatependingwithengineer(HttpSession session, ModelMap model,
			HttpServletRequest request, @RequestParam("complaintno") Long _complaintno,
			@StringRequestParam("solution") @PreventHTMLInjection String _solution,
			@RequestParam("approved") Boolean _approved,
			@StringRequestParam("faultyno") @PreventHTMLInjection String _faultyno,
			@StringRequestParam("ext") String _ext,
			@StringRequestParam("complainttype") @PreventHTMLInjection String _complainttype,
			@StringRequestParam("latitude") @PreventHTMLInjection String latitude,
			@StringRequestParam("longitude") @PreventHTMLInjection String longitude) {

		complaintActionInfo _actionInfo = new complaintActionInfo();

		// The engineer's solution text is stored in the agentremarks field of the row, so the DAO
		// reads the solution from there, not from a separate field.
		rowpendingcomplaint rowdata = new rowpendingcomplaint();
		rowdata.setComplaintno(_complaintno);
		rowdata.setAgentremarks(_solution);
		rowdata.setApproved(_approved);
		rowdata.setFaultyno(_faultyno);
		rowdata.setExt(_ext);
		rowdata.setComplainttype(_complainttype);
		rowdata.setLatitude(latitude);
		rowdata.setLongitude(longitude);

		daopendingwithengineer objcomplaint = new daopendingwithengineer();
		// The only DAO call in this controller that also receives the injected systemInfo.
		_actionInfo = objcomplaint.updatependingwithengineer(rowdata, sysInfo);

		return _actionInfo;
	}

	/**
	 * Loads departments from the department-head DAO and users from the report DAO.
	 * complaintcountlist is set to an empty string here, not a list, so the view must cope with
	 * both forms.
	 */
	@RequestMapping(value = { "/complaintManager/allComplaintReport" })
	public String pbxconfig5(HttpSession session, ModelMap model, HttpServletRequest request) {

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "All Complaint report");

		daodeptheadtagging _objcomplaint = new daodeptheadtagging();
		model.addAttribute("deptlist", _objcomplaint.getdepartment());

		daoallcomplaintreport objcomplaint = new daoallcomplaintreport();
		model.addAttribute("userlist", objcomplaint.getuserlist());
		model.addAttribute("complaintcountlist", "");
		return "complaint/allcomplaintreport";
	}

	@RequestMapping(value = { "/complaintManager/getallcomplaintreport" })
	public @ResponseBody List<rowComplaintListwithcount> getallcomplaintreport(HttpServletRequest request,
			@StringRequestParam("level_name") @PreventHTMLInjection String _level_name) {

		// Same parameter fallbacks as the other paged lists; level_name is forwarded first, as in
		// getpendingcomplaint.
		String order = (request.getParameter("sortorder") == null) ? "desc" : request.getParameter("sortorder");
		long limit = Long.parseLong((request.getParameter("limit") == null) ? "10" : request.getParameter("limit"));
		long offset = Long.parseLong((request.getParameter("offset") == null) ? "0" : request.getParameter("offset"));
		String search = (request.getParameter("search") == null) ? "" : request.getParameter("search");
		String sort = (request.getParameter("sortname") == null) ? "complainttime" : request.getParameter("sortname");
		String _filterjsondata = (request.getParameter("filter") == null) ? "" : request.getParameter("filter");

		daoallcomplaintreport objcomplaint = new daoallcomplaintreport();
		return objcomplaint.getallcomplaintreport(_level_name, order, limit, offset, sort, search, _filterjsondata);
	}

	/**
	 * Reuses the approval DAO's user list for the closed complaint page.
	 */
	@RequestMapping(value = { "/complaintManager/closedComplaint" })
	public String pbxconfig6(HttpSession session, ModelMap model, HttpServletRequest request) {

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Closed Complaint Report");
		daopendingforapproval objcomplaint = new daopendingforapproval();
		model.addAttribute("userlist", objcomplaint.getuserlist());
		return "complaint/closedcomplaint";
	}

	@RequestMapping(value = { "/complaintManager/getclosedcomplaint" })
	public @ResponseBody List<rowComplaintListwithcount> getclosedcomplaint(HttpServletRequest request) {

		// Defaults as elsewhere: desc order by complainttime, ten rows from offset 0, no search
		// and no filter.
		String order = (request.getParameter("sortorder") == null) ? "desc" : request.getParameter("sortorder");
		long limit = Long.parseLong((request.getParameter("limit") == null) ? "10" : request.getParameter("limit"));
		long offset = Long.parseLong((request.getParameter("offset") == null) ? "0" : request.getParameter("offset"));
		String search = (request.getParameter("search") == null) ? "" : request.getParameter("search");
		String sort = (request.getParameter("sortname") == null) ? "complainttime" : request.getParameter("sortname");
		String _filterjsondata = (request.getParameter("filter") == null) ? "" : request.getParameter("filter");

		daoclosedcomplaint objcomplaint = new daoclosedcomplaint();
		return objcomplaint.getclosedcomplaint(order, limit, offset, sort, search, _filterjsondata);
	}

	/**
	 * Receives every report filter as a string and turns them into one row that drives the
	 * filtered query in printabledata2.
	 */
	@RequestMapping(value = { "/complaintManager/printable" }, method = RequestMethod.POST)
	public String printable(HttpSession session, ModelMap model, HttpServletRequest request,
			@StringRequestParam("complainttype") @PreventHTMLInjection String complainttype,
			@StringRequestParam("complaintno") @PreventHTMLInjection String complaintno,
			@StringRequestParam("complainttimefrom") @PreventHTMLInjection String complainttimefrom,
			@StringRequestParam("complainttimeto") @PreventHTMLInjection String complainttimeto,
			@StringRequestParam("extension") @PreventHTMLInjection String extension,
			@StringRequestParam("complaintdesc") @PreventHTMLInjection String complaintdesc,
			@StringRequestParam("currentstatus") @PreventHTMLInjection String currentstatus,
			@StringRequestParam("pendingat") @PreventHTMLInjection String pendingat,
			@StringRequestParam("agentremarks") @PreventHTMLInjection String agentremarks,
			@StringRequestParam("assignedon") @PreventHTMLInjection String assignedon,
			@StringRequestParam("recording") @PreventHTMLInjection String recording,
			@StringRequestParam("closedon") @PreventHTMLInjection String closedon,
			@StringRequestParam("closedby") @PreventHTMLInjection String closedby,
			@StringRequestParam("pendingforapprovaldate") @PreventHTMLInjection String pendingforapprovaldate) {

		rowpendingcomplaint row = new rowpendingcomplaint();

		row.setComplainttype(complainttype);
		// An empty complaint number is 0, which the report takes as no filter. A non-numeric
		// value throws NumberFormatException before any lookup.
		row.setComplaintno(complaintno.isEmpty() ? 0 : Long.parseLong(complaintno));

		// An empty date string becomes null in the row, so the query sees the bound as absent; a
		// non-empty value is passed on unchanged as text. The same rule is applied to the
		// assigned, closed and pending-for-approval dates below.
		if (complainttimefrom.isEmpty())
			row.setComplainttimefrom(null);
		else
			row.setComplainttimefrom(complainttimefrom);

		if (complainttimeto.isEmpty())
			row.setComplainttimeto(null);
		else
			row.setComplainttimeto(complainttimeto);

		// Plain text filters such as extension, description, status, pending-at and remarks are
		// copied as received, empty strings included, with no null conversion.
		row.setExt(extension);
		row.setComplaintdesc(complaintdesc);
		row.setCurrentstatus(currentstatus);
		row.setPendingat(pendingat);
		row.setAgentremarks(agentremarks);

		if (assignedon.isEmpty())
			row.setAssignedon(null);
		else
			row.setAssignedon(assignedon);

		row.setCc_record_filename(recording);

		if (closedon.isEmpty())
			row.setClosedon(null);
		else
			row.setClosedon(closedon);

		row.setClosedby(closedby);

		if (pendingforapprovaldate.isEmpty())
			row.setPendingforapprovaldate(null);
		else
			row.setPendingforapprovaldate(pendingforapprovaldate);

		// The finished table markup travels to the view as the single "htmldata" attribute.
		String _htmldata = printabledata2(row);

		model.addAttribute("htmldata", _htmldata);

		return "complaint/printable";
	}

	/**
	 * Runs the filtered report through getallcomplaintreportfilter and turns each returned row
	 * into one table row. Each value goes through htmlCell before it is appended.
	 */
	public String printabledata2(rowpendingcomplaint row) {
		List<rowpendingcomplaint> _complantdata = new ArrayList<rowpendingcomplaint>();

		daoallcomplaintreport objcomplaint = new daoallcomplaintreport();
		_complantdata = objcomplaint.getallcomplaintreportfilter(row);

		StringBuilder buf = new StringBuilder();
		// The twelve header cells fix the column order, and every row below must append its cells
		// in exactly this sequence or the columns shift.
		buf.append(
				"<table id=\"printtable\"><tr><th>Complaint Type</th><th>Complaint Number</th><th>Complaint Time</th><th>Extension</th><th>Complaint Description</th><th>Assigned On</th><th>Assigned To</th><th>Current Status</th><th>Closed On</th><th>Closed By</th><th>Agent Remarks</th><th>Pending For Approval Date</th></tr>");
		// An empty result still produces a table holding only the header row.
		for (rowpendingcomplaint _rowdata : _complantdata) {
			buf.append("<tr>");
			buf.append("<td>").append(htmlCell(_rowdata.getComplainttype())).append("</td>");
			buf.append("<td>").append(htmlCell(_rowdata.getComplaintno())).append("</td>");
			buf.append("<td>").append(htmlCell(_rowdata.getComplainttime())).append("</td>");
			buf.append("<td>").append(htmlCell(_rowdata.getExt())).append("</td>");
			buf.append("<td>").append(htmlCell(_rowdata.getComplaintdesc())).append("</td>");
			// A null assigned date gives an empty cell. The closed date and the
			// pending-for-approval date below follow the same pattern.
			if (_rowdata.getAssignedon() != null) {
				buf.append("<td>").append(htmlCell(_rowdata.getAssignedon())).append("</td>");
			} else {
				buf.append("<td>").append("").append("</td>");
			}
			// The "Assigned To" column is filled from pendingat, not from an agent field.
			buf.append("<td>").append(htmlCell(_rowdata.getPendingat())).append("</td>");
			buf.append("<td>").append(htmlCell(_rowdata.getCurrentstatus())).append("</td>");
			if (_rowdata.getClosedon() != null) {
				buf.append("<td>").append(htmlCell(_rowdata.getClosedon())).append("</td>");
			} else {
				buf.append("<td>").append("").append("</td>");
			}
			buf.append("<td>").append(htmlCell(_rowdata.getClosedby())).append("</td>");
			buf.append("<td>").append(htmlCell(_rowdata.getAgentremarks())).append("</td>");
			if (_rowdata.getPendingforapprovaldate() != null) {
				buf.append("<td>").append(htmlCell(_rowdata.getPendingforapprovaldate()))
						.append("</td>");
			} else {
				buf.append("<td>").append("").append("</td>");
			}
			buf.append("</tr>");
		}

		buf.append("</table>");
		String html = buf.toString().replaceAll("\"", "\"");
		return html;
	}

	/**
	 * Escapes a value for HTML text, for example "a<b" becomes "a&lt;b". Null becomes an empty
	 * string, and any other object is turned into text with String.valueOf.
	 */
	private static String htmlCell(Object value) {
		return value == null ? "" : HtmlUtils.htmlEscape(String.valueOf(value));
	}

	/**
	 * Serves the registration form under the /api path. The complaint-type master list is placed
	 * under the "userlist" key, which the view reads for the type choices.
	 */
	@RequestMapping(value = { "/api/complaintRegistration" })
	public String complaintReg(HttpSession session, ModelMap model, HttpServletRequest request) {

		daopendingforassignment objcomplaint = new daopendingforassignment();

		model.addAttribute("userlist", objcomplaint.getcomplaintTypemaster());

		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Register your complaint");
		return "complaint/complaintregistration";
	}

	@RequestMapping(value = { "/complaintManager/getcomplaintregistrationdata" })
	public @ResponseBody List<rowpendingcomplaint> getcomplaintregistrationdata() {

		daopendingforassignment objcomplaint = new daopendingforassignment();
		// The complaints are looked up by the name of the authenticated principal. With no
		// Authentication in the security context, getAuthentication returns null and this line
		// throws.
		String loggedinuser = SecurityContextHolder.getContext().getAuthentication().getName();
		return objcomplaint.getcomplaintregistrationdata(loggedinuser);
	}

	/**
	 * Returns the subtypes belonging to one complaint type id, so the form can fill its second
	 * dropdown after a type is chosen.
	 */
	@RequestMapping(value = { "/complaintManager/getcomplaintSubTypemaster" }, method = RequestMethod.POST)
	public @ResponseBody List<rowcomplaintregistration> getModelDatasubheader(
			@StringRequestParam("id") @PreventHTMLInjection String _id) {

		daopendingforassignment objModel = new daopendingforassignment();
		return objModel.getcomplaintSubTypemaster(_id);
	}

	/**
	 * Same lookup as getModelDatasubheader, exposed under /api; both paths call the identical DAO
	 * method.
	 */
	@RequestMapping(value = { "/api/getcomplaintSubTypemaster" }, method = RequestMethod.POST)
	public @ResponseBody List<rowcomplaintregistration> getModelDatasubheaderAPI(
			@StringRequestParam("id") @PreventHTMLInjection String _id) {

		daopendingforassignment objModel = new daopendingforassignment();
		return objModel.getcomplaintSubTypemaster(_id);
	}

	/**
	 * Registers a complaint: complaint_type becomes the row header, complaint_subtype the
	 * subheader, and the extension and remarks are copied as received.
	 */
	@RequestMapping(value = { "/complaintManager/addnewcomplaint" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo addnewcomplaint(HttpSession session, ModelMap model,
			HttpServletRequest request,
			@StringRequestParam("complaint_type") @PreventHTMLInjection String complaint_type,
			@StringRequestParam("complaint_subtype") @PreventHTMLInjection String complaint_subtype,
			@StringRequestParam("extension") @PreventHTMLInjection String extension,
			@StringRequestParam("remarks") @PreventHTMLInjection String remarks) {

		complaintActionInfo _actionInfo = new complaintActionInfo();
		rowcomplainregistration rowdata = new rowcomplainregistration();
		rowdata.setHeader(complaint_type);
		rowdata.setSubheader(complaint_subtype);
		rowdata.setExtension(extension);
		rowdata.setRemarks(remarks);
		daopendingforassignment objcomplaint = new daopendingforassignment();
		_actionInfo = objcomplaint.addnewcomplaint(rowdata);
		return _actionInfo;
	}

	/**
	 * Same mapping and DAO call as addnewcomplaint, published under /api.
	 */
	@RequestMapping(value = { "/api/addnewcomplaint" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo apiAddnewcomplaint(HttpSession session, ModelMap model,
			HttpServletRequest request,
			@StringRequestParam("complaint_type") @PreventHTMLInjection String complaint_type,
			@StringRequestParam("complaint_subtype") @PreventHTMLInjection String complaint_subtype,
			@StringRequestParam("extension") @PreventHTMLInjection String extension,
			@StringRequestParam("remarks") @PreventHTMLInjection String remarks) {

		complaintActionInfo _actionInfo = new complaintActionInfo();
		rowcomplainregistration rowdata = new rowcomplainregistration();
		rowdata.setHeader(complaint_type);
		rowdata.setSubheader(complaint_subtype);
		rowdata.setExtension(extension);
		rowdata.setRemarks(remarks);
		daopendingforassignment objcomplaint = new daopendingforassignment();
		_actionInfo = objcomplaint.addnewcomplaint(rowdata);
		return _actionInfo;
	}

	/**
	 * Returns the view only; the type table is fetched from getcomplainttypedata.
	 */
	@RequestMapping(value = { "/complaintManager/complainttype" })
	public String complaintType(HttpSession session, ModelMap model, HttpServletRequest request) {

		return "complaint/complainttype";
	}

	@RequestMapping(value = { "/complaintManager/getcomplainttypedata" })
	public @ResponseBody List<rowcomplainttype> getcomplainttypedata() {

		daocomplainttype objcomplaintype = new daocomplainttype();

		return objcomplaintype.getcomplainttypedata();
	}

	@RequestMapping(value = { "/complaintManager/addcomplainttype" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo addcomplainttype(HttpSession session, ModelMap model,
			HttpServletRequest request, @RequestParam("description") @PreventHTMLInjection String description,
			@StringRequestParam("isdisabled") @PreventHTMLInjection String isdisabled) {

		// Builds the new type from its description and disabled flag; no id is set, so the DAO
		// receives a row without one.
		complaintActionInfo _actionInfo = new complaintActionInfo();
		rowcomplainttype row = new rowcomplainttype();
		row.setDescription(description);
		row.setIsdisabled(isdisabled);

		daocomplainttype objcomplaintype = new daocomplainttype();
		_actionInfo = objcomplaintype.addcomplainttype(row);
		return _actionInfo;
	}

	@RequestMapping(value = { "/complaintManager/updatecomplainttype" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo updatecomplainttype(HttpSession session, ModelMap model,
			HttpServletRequest request, @RequestParam("id") int id,
			@StringRequestParam("description") @PreventHTMLInjection String description,
			@StringRequestParam("isdisabled") @PreventHTMLInjection String isdisabled) {

		// Unlike add, the row carries the id from the request, which the DAO uses to choose the
		// record to change.
		complaintActionInfo _actionInfo = new complaintActionInfo();
		rowcomplainttype row = new rowcomplainttype();
		row.setId(id);
		row.setDescription(description);
		row.setIsdisabled(isdisabled);

		daocomplainttype objcomplaintype = new daocomplainttype();
		_actionInfo = objcomplaintype.updatecomplainttype(row);

		return _actionInfo;
	}

	/**
	 * id is a required int, so a missing or non-numeric value is rejected by Spring and the DAO is
	 * not called.
	 */
	@RequestMapping(value = { "/complaintManager/deletetcomplainttype" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo deletetcomplainttype(HttpSession session, ModelMap model,
			HttpServletRequest request, @RequestParam("id") int id) {

		complaintActionInfo _actionInfo = new complaintActionInfo();

		daocomplainttype objcomplaintype = new daocomplainttype();
		_actionInfo = objcomplaintype.deletetcomplainttype(id);
		return _actionInfo;
	}

	@RequestMapping(value = { "/complaintManager/complaintsubtype" })
	public String complaintsubtype(HttpSession session, ModelMap model, HttpServletRequest request) {

		// Supplies the complaint type ids under "complainttypeidlist" so each subtype can be tied
		// to a parent type in the form.
		daocomplaintsubtype objcomplaintype = new daocomplaintsubtype();

		model.addAttribute("complainttypeidlist", objcomplaintype.getcomplaintid());
		return "complaint/complaintsubtype";
	}

	@RequestMapping(value = { "/complaintManager/getcomplaintsubtypedata" })
	public @ResponseBody List<rowcomplainttype> getcomplaintsubtypedata() {

		daocomplaintsubtype objcomplaintype = new daocomplaintsubtype();

		return objcomplaintype.getcomplaintsubtypedata();
	}

	@RequestMapping(value = { "/complaintManager/addcomplaintsubtype" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo addcomplaintsubtype(HttpSession session, ModelMap model,
			HttpServletRequest request,
			@StringRequestParam("complainttype") @PreventHTMLInjection String complainttypeid,
			@StringRequestParam("code") @PreventHTMLInjection String code,
			@StringRequestParam("description") @PreventHTMLInjection String description,
			@StringRequestParam("isdisabled") @PreventHTMLInjection String isdisabled) {

		// The complainttype parameter is stored as complainttypeid, linking the new subtype to its
		// parent type along with its code.
		complaintActionInfo _actionInfo = new complaintActionInfo();
		rowcomplainttype row = new rowcomplainttype();
		row.setDescription(description);
		row.setIsdisabled(isdisabled);
		row.setComplainttypeid(complainttypeid);
		row.setCode(code);

		daocomplaintsubtype objcomplaintype = new daocomplaintsubtype();
		_actionInfo = objcomplaintype.addcomplaintsubtype(row);

		return _actionInfo;
	}

	@RequestMapping(value = { "/complaintManager/updatecomplaintsubtype" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo updatecomplaintsubtype(HttpSession session, ModelMap model,
			HttpServletRequest request, @RequestParam("id") int id,
			@StringRequestParam("complainttype") @PreventHTMLInjection String complainttypeid,
			@StringRequestParam("code") @PreventHTMLInjection String code,
			@StringRequestParam("description") @PreventHTMLInjection String description,
			@StringRequestParam("isdisabled") @PreventHTMLInjection String isdisabled) {

		// Same fields as add plus the record id.
		complaintActionInfo _actionInfo = new complaintActionInfo();
		rowcomplainttype row = new rowcomplainttype();
		row.setDescription(description);
		row.setIsdisabled(isdisabled);
		row.setComplainttypeid(complainttypeid);
		row.setCode(code);
		row.setId(id);

		daocomplaintsubtype objcomplaintype = new daocomplaintsubtype();
		_actionInfo = objcomplaintype.updatecomplaintsubtype(row);

		return _actionInfo;
	}

	@RequestMapping(value = { "/complaintManager/deletetcomplaintsubtype" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo deletetcomplaintsubtype(HttpSession session, ModelMap model,
			HttpServletRequest request, @RequestParam("id") int id) {

		complaintActionInfo _actionInfo = new complaintActionInfo();

		daocomplaintsubtype objcomplaintype = new daocomplaintsubtype();
		_actionInfo = objcomplaintype.deletetcomplaintsubtype(id);
		return _actionInfo;
	}

	/**
	 * Loads both the users and the departments from the department-head DAO for the tagging page.
	 */
	@RequestMapping(value = { "/complaintManager/departmentheadtagging" })
	public String pbxconfig11(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Department Head Tagging");

		daodeptheadtagging objcomplaint = new daodeptheadtagging();
		model.addAttribute("userlist", objcomplaint.getuserlist());
		model.addAttribute("deptlist", objcomplaint.getdepartment());
		return "complaint/departmentheadtagging";
	}

	@RequestMapping(value = { "/complaintManager/getdepartment" })
	public @ResponseBody List<rowdeptheadtagging> getdepartment() {
		daodeptheadtagging objext = new daodeptheadtagging();

		return objext.getdepartment();

	}

	@RequestMapping(value = { "/complaintManager/getdepartmentdata" })
	public @ResponseBody List<rowdeptheadtagging> getdepartmentdata() {
		daodeptheadtagging objdeptdata = new daodeptheadtagging();
		return objdeptdata.getdepartmentdata();
	}

	@RequestMapping(value = { "/complaintManager/adddepartment" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo adddepartment(HttpSession session, ModelMap model,
			HttpServletRequest request,
			@StringRequestParam("complainttype") @PreventHTMLInjection String depttype,
			@StringRequestParam("userid") @PreventHTMLInjection String userid) {
		// This placeholder is replaced by the DAO result below.
		complaintActionInfo _actionInfo = new complaintActionInfo();
		// The literal text "null", in any letter case, is turned into an empty string before the
		// DAO sees it. For example "NULL" becomes "".
		if (depttype.equalsIgnoreCase("null")) {
			depttype = "";
		}
		daodeptheadtagging objdept = new daodeptheadtagging();
		// Argument order is userid then department here, while updatedepartment below takes id,
		// department, then userid.
		_actionInfo = objdept.adddepartment(userid, depttype);

		return _actionInfo;
	}

	@RequestMapping(value = { "/complaintManager/updatedepartment" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo updatedepartment(HttpSession session, ModelMap model,
			HttpServletRequest request, @RequestParam("id") Integer id,
			@StringRequestParam("complainttype") @PreventHTMLInjection String depttype,
			@StringRequestParam("userid") @PreventHTMLInjection String userid) {
		complaintActionInfo _actionInfo = new complaintActionInfo();
		if (depttype.equalsIgnoreCase("null")) {
			depttype = "";
		}
		daodeptheadtagging objdept = new daodeptheadtagging();
		_actionInfo = objdept.updatedepartment(id, depttype, userid);
		return _actionInfo;
	}

	/**
	 * Removes a department-head tagging by its id.
	 */
	@RequestMapping(value = { "/complaintManager/deleteCode" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo deleteCode(@RequestParam("id") Integer _id) {
		complaintActionInfo _actionInfo = new complaintActionInfo();
		daodeptheadtagging objManufacturer = new daodeptheadtagging();
		_actionInfo = objManufacturer.deletecode(_id);
		return _actionInfo;
	}

	@RequestMapping(value = { "/complaintManager/engineertagging" })
	public String pbxconfig12(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Engineer Tagging");

		// The engineer DAO provides both the users and the engineer departments shown on this
		// page.
		daodeptengineer objcomplaint = new daodeptengineer();
		model.addAttribute("userlist", objcomplaint.getuserlist());
		model.addAttribute("deptlist", objcomplaint.getdeptengineer());
		return "complaint/engineertagging";
	}

	@RequestMapping(value = { "/complaintManager/getdeptengineerdata" })
	public @ResponseBody List<rowdeptengineertagging> getdeptengineer() {
		daodeptengineer objdeptdata = new daodeptengineer();
		return objdeptdata.getdeptengineerdata();
	}

	@RequestMapping(value = { "/complaintManager/adddeptengineer" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo adddeptengineer(HttpSession session, ModelMap model,
			HttpServletRequest request,
			@StringRequestParam("complainttype") @PreventHTMLInjection String depttype,
			@StringRequestParam("userid") @PreventHTMLInjection String userid) {
		complaintActionInfo _actionInfo = new complaintActionInfo();
		// As with department heads, the text "null" in any case is mapped to an empty department
		// before saving.
		if (depttype.equalsIgnoreCase("null")) {
			depttype = "";
		}
		daodeptengineer objdept = new daodeptengineer();
		// userid is passed before the department here; updatedeptengineer takes id, department,
		// then userid.
		_actionInfo = objdept.adddeptengineer(userid, depttype);

		return _actionInfo;
	}

	@RequestMapping(value = { "/complaintManager/updatedeptengineer" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo updatedeptengineer(HttpSession session, ModelMap model,
			HttpServletRequest request, @RequestParam("id") Integer id,
			@StringRequestParam("complainttype") @PreventHTMLInjection String depttype,
			@StringRequestParam("userid") @PreventHTMLInjection String userid) {
		complaintActionInfo _actionInfo = new complaintActionInfo();
		if (depttype.equalsIgnoreCase("null")) {
			depttype = "";
		}
		daodeptengineer objdept = new daodeptengineer();
		_actionInfo = objdept.updatedeptengineer(id, depttype, userid);
		return _actionInfo;
	}

	/**
	 * Removes an engineer tagging by id through the engineer DAO.
	 */
	@RequestMapping(value = { "/complaintManager/deleteCode1" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo deleteCode1(@RequestParam("id") Integer _id) {
		complaintActionInfo _actionInfo = new complaintActionInfo();
		daodeptengineer objManufacturer = new daodeptengineer();
		_actionInfo = objManufacturer.deletecode1(_id);
		return _actionInfo;
	}

	/**
	 * Returns the users linked to the given complaint type, for filling an assignee list.
	 */
	@RequestMapping(value = { "/complaintManager/getuserlist" })
	public @ResponseBody List<rowuserlist> getuserlist(
			@StringRequestParam("complainttype") @PreventHTMLInjection String _complainttype) {

		daopendingforassignment objcomplaint = new daopendingforassignment();
		return objcomplaint.getuserlistoncomplainttype(_complainttype);
	}

	/**
	 * Adds only the module attributes and title; the escalation table loads separately from
	 * getescalation.
	 */
	@RequestMapping(value = { "/complaintManager/complaintescalation" })
	public String pbxconfig13(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Complaint Escalation");
		return "complaint/complaintescalation";
	}

	@RequestMapping(value = { "/complaintManager/getescalation" })
	public @ResponseBody List<rowcomplaintescalation> getescalation() {
		daocomplaintescalation objescalation = new daocomplaintescalation();
		return objescalation.getescalation();
	}

	/**
	 * Adds an escalation level from its name and its from and to values; only level_name gets the
	 * "null" text check.
	 */
	@RequestMapping(value = { "/complaintManager/addescalation" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo addescalation(HttpSession session, ModelMap model,
			HttpServletRequest request,
			@StringRequestParam("level_name") @PreventHTMLInjection String level_name,
			@StringRequestParam("level_from") @PreventHTMLInjection String level_from,
			@RequestParam("level_to") @PreventHTMLInjection String level_to) {
		complaintActionInfo _actionInfo = new complaintActionInfo();
		if (level_name.equalsIgnoreCase("null")) {
			level_name = "";
		}
		daocomplaintescalation objesc = new daocomplaintescalation();
		_actionInfo = objesc.addescalation(level_name, level_from, level_to);
		return _actionInfo;
	}

	/**
	 * Updates an escalation row by id, with the same "null" handling on level_name as the add
	 * path.
	 */
	@RequestMapping(value = { "/complaintManager/updateescalation" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo updateescalation(HttpSession session, ModelMap model,
			HttpServletRequest request, @RequestParam("id") Integer id,
			@StringRequestParam("level_name") @PreventHTMLInjection String level_name,
			@StringRequestParam("level_from") @PreventHTMLInjection String level_from,
			@StringRequestParam("level_to") @PreventHTMLInjection String level_to) {
		complaintActionInfo _actionInfo = new complaintActionInfo();
		if (level_name.equalsIgnoreCase("null")) {
			level_name = "";
		}
		daocomplaintescalation objesc = new daocomplaintescalation();
		_actionInfo = objesc.updateescalation(id, level_name, level_from, level_to);
		return _actionInfo;
	}

	/**
	 * Removes an escalation level by id.
	 */
	@RequestMapping(value = { "/complaintManager/deleteCode2" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo deleteCode2(@RequestParam("id") Integer _id) {
		complaintActionInfo _actionInfo = new complaintActionInfo();
		daocomplaintescalation objesc = new daocomplaintescalation();
		_actionInfo = objesc.deletecode2(_id);
		return _actionInfo;
	}

	/**
	 * Changes only the color of one escalation level, identified by id.
	 */
	@RequestMapping(value = { "/complaintManager/updateColorEscalation" }, method = RequestMethod.POST)
	public @ResponseBody complaintActionInfo updateColorEscalation(HttpSession session, ModelMap model,
			HttpServletRequest request, @RequestParam("id") Integer id,
			@StringRequestParam("color") @PreventHTMLInjection String color) {
		complaintActionInfo _actionInfo = new complaintActionInfo();
		daocomplaintescalation objesc = new daocomplaintescalation();
		_actionInfo = objesc.updateColorEscalation(id, color);
		return _actionInfo;
	}

	/**
	 * Streams a call recording by its numeric id. A non-numeric fileID fails conversion to Long
	 * before the method runs.
	 */
	@RequestMapping(value = { "/app/playcdrrecordings/{fileID}" }, method = RequestMethod.GET)
	public void playCDRRecordings(HttpServletRequest request, @PathVariable("fileID") Long fileID,
			HttpServletResponse response) throws IllegalStateException, IOException, SQLException {

		String filePath = null;

		// An id of zero or less skips every step, and the method returns with no content type and
		// no body.
		if ((fileID != null) && (fileID > 0)) {

			daoCDR objCDR = new daoCDR();
			// The DAO maps the id to a file path on the server; that path is the only source of
			// the file read below.
			filePath = objCDR.getRecordingPath(fileID);

			logger.info("File identified for playing : " + filePath);

			// A missing or empty path also returns without writing anything to the response.
			if ((filePath == null) || (filePath.isEmpty()))
				return; // nothing to do here

			// The extension is the text after the last dot, for example "wav" for "/rec/a.b.wav".
			// The comparison below is case-sensitive, so "A.WAV" matches neither branch and
			// nothing is sent.
			String _fileType = FilenameUtils.getExtension(filePath);

			logger.info("Getting file type : " + _fileType);

			if ((_fileType.contentEquals("wav")) || (_fileType.contentEquals("mp3"))) {
				File file = new File(filePath);
				logger.info("File is valid  : " + filePath);
				byte[] buffer = null;

				try {

					// The whole file is read into a byte array first, so the content type is set
					// only after reading succeeds.
					FileInputStream fis = new FileInputStream(file);
					buffer = new byte[fis.available()];
					fis.read(buffer);
					fis.close();

					logger.info("File Stream read  : " + filePath);

					// Only two outcomes exist: wav files go out as audio/vnd.wave, and every other
					// file that reaches this point is mp3 and goes out as audio/mpeg.
					if (_fileType.contentEquals("wav")) {
						logger.info("Sending content as wave  : " + filePath);
						response.setContentType("audio/vnd.wave");
					} else {
						logger.info("Sending content as mpeg  : " + filePath);
						response.setContentType("audio/mpeg");
					}

					try {
						response.getOutputStream().write(buffer);
						logger.info("File sent");
					} catch (IOException e) {
						// A failed write is printed to the error stream and not rethrown, so the
						// client gets whatever bytes were sent before the failure.
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					// A missing file is also only printed, and the response is left without a
					// content type or body.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	@RequestMapping(value = { "/complaintManager/crmcomplaints" })
	public String crmcomplaints(HttpSession session, ModelMap model, HttpServletRequest request) {

		// Same model as the all-complaint report page, with its own title and view.
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "CRM Complaints");

		daodeptheadtagging _objcomplaint = new daodeptheadtagging();
		model.addAttribute("deptlist", _objcomplaint.getdepartment());

		daoallcomplaintreport objcomplaint = new daoallcomplaintreport();
		model.addAttribute("userlist", objcomplaint.getuserlist());
		model.addAttribute("complaintcountlist", "");
		return "complaint/crmcomplaints";
	}

	@RequestMapping(value = { "/complaintManager/getcrmcomplaintsdata" })
	public @ResponseBody List<rowComplaintListwithcount> getcrmcomplaintsdata(HttpServletRequest request,
			@StringRequestParam("level_name") @PreventHTMLInjection String _level_name) {

		// Writes a fixed marker line to standard output on every call.
		System.out.println("getcrmcomplaintsdata");
		String order = (request.getParameter("sortorder") == null) ? "desc" : request.getParameter("sortorder");
		long limit = Long.parseLong((request.getParameter("limit") == null) ? "10" : request.getParameter("limit"));
		long offset = Long.parseLong((request.getParameter("offset") == null) ? "0" : request.getParameter("offset"));
		String search = (request.getParameter("search") == null) ? "" : request.getParameter("search");
		String sort = (request.getParameter("sortname") == null) ? "complainttime" : request.getParameter("sortname");
		String _filterjsondata = (request.getParameter("filter") == null) ? "" : request.getParameter("filter");

		daoallcomplaintreport objcomplaint = new daoallcomplaintreport();
		// Forwards level_name and the paging values, in the same order as getallcomplaintreport,
		// to the CRM query on the report DAO.
		return objcomplaint.getcrmcomplaintsdata(_level_name, order, limit, offset, sort, search, _filterjsondata);
	}

	@RequestMapping(value = { "/complaintManager/locationtagging" })
	public String pbxconfig14(HttpSession session, ModelMap model, HttpServletRequest request) {
		// Users and location choices for the page both come from the engineer DAO.
		daodeptengineer objcomplaint = new daodeptengineer();
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Location Wise Tagging");
		model.addAttribute("userlist", objcomplaint.getuserlist());
		model.addAttribute("deptlist", objcomplaint.getdeptlocation());
		return "complaint/locationtagging";
	}

	@RequestMapping(value = { "/complaintManager/getlocationengineerdata" })
	public @ResponseBody List<rowdeptengineertagging> getlocationengineer() {
		daodeptengineer objdeptdata = new daodeptengineer();
		return objdeptdata.getlocationengineerdata();
	}

	/**
	 * Tags an engineer with a set of locations. The complainttype parameter holds a
	 * comma-separated list and number holds an extra entry; the two are merged and checked before
	 * saving. This returns the general actionInfo type, not complaintActionInfo.
	 */
	@RequestMapping(value = { "/complaintManager/addlocationengineer" }, method = RequestMethod.POST)
	public @ResponseBody actionInfo addlocationengineer(HttpSession session, ModelMap model,
			HttpServletRequest request,
			@StringRequestParam("complainttype") @PreventHTMLInjection String depttype,
			@StringRequestParam("userid") @PreventHTMLInjection String userid,
			@StringRequestParam("number") @PreventHTMLInjection String location) {
		// Status 1 with a message signals a validation failure to the caller; the DAO is called
		// only after every check passes.
		actionInfo _actionInfo = new actionInfo();
		if (depttype.equalsIgnoreCase("null")) {
			depttype = "";
		}
		if (location == null) {
			location = "";
		}
		// Both inputs empty means no location at all, so the request stops here with the "atleast
		// one location" message.
		if (depttype.isEmpty() && location.isEmpty()) {
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Please select atleast one location");
			return _actionInfo;
		}
		String locationFinalData = "";
		// A non-empty extra entry is joined after a comma. For example, list "A,B" and entry "C"
		// give "A,B,C", and an empty list with "C" gives ",C", whose empty first item is skipped
		// in the loop.
		depttype = (!location.isEmpty()) ? depttype.concat(',' + location) : depttype;
		String[] locationdata = depttype.split(",");
		if (!location.isEmpty()) {
			for (String _location : locationdata) {
				if (!(_location.isEmpty())) {
					// Wrapping both sides in commas makes the check match whole items only.
					// Tracing "A,B,A": after A and B the list is "A,B,", ",A,B,," contains ",A,",
					// so the request fails. "AB" after "A" does not match.
					if (("," + locationFinalData + ",").contains("," + _location + ",")) {
						_actionInfo.setStatus(1);
						_actionInfo.setMessage("Duplicate location, select location only once. i.e. " + _location);
						return _actionInfo;
					}
					locationFinalData = locationFinalData + (_location) + ",";
				}
			}
		} else {
			// With no extra entry, the list is taken as it came, with no duplicate check.
			locationFinalData = depttype;
		}
		// This catches inputs made only of commas. For example, entry "," with an empty list
		// splits into no items, so nothing is collected and the request fails here.
		if (locationFinalData.isEmpty()) {
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Please select atleast one location");
			return _actionInfo;
		}
		// Drops the separator left after the last item, so "A,B,C," is saved as "A,B,C".
		if (locationFinalData.endsWith(",")) {
			locationFinalData = locationFinalData.substring(0, locationFinalData.length() - 1);
		}
		daodeptengineer objdept = new daodeptengineer();
		_actionInfo = objdept.addlocationengineer(userid, locationFinalData);
		return _actionInfo;
	}

	/**
	 * Applies the same merge, duplicate check and trimming as addlocationengineer, then updates
	 * the existing tagging with the given id.
	 */
	@RequestMapping(value = { "/complaintManager/updatedeptengineer1" }, method = RequestMethod.POST)
	public @ResponseBody actionInfo updatedeptengineer1(HttpSession session, ModelMap model,
			HttpServletRequest request, @RequestParam("id") Integer id,
			@StringRequestParam("complainttype") @PreventHTMLInjection String depttype,
			@StringRequestParam("userid") @PreventHTMLInjection String userid,
			@StringRequestParam("number") @PreventHTMLInjection String location) {
		actionInfo _actionInfo = new actionInfo();
		if (depttype.equalsIgnoreCase("null")) {
			depttype = "";
		}
		if (location == null) {
			location = "";
		}
		if (depttype.isEmpty() && location.isEmpty()) {
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Please select atleast one location");
			return _actionInfo;
		}
		String locationFinalData = "";
		// Same merge as in add: list "X" with entry "Y" becomes "X,Y" before splitting.
		depttype = (!location.isEmpty()) ? depttype.concat(',' + location) : depttype;
		String[] locationdata = depttype.split(",");
		if (!location.isEmpty()) {
			for (String _location : locationdata) {
				if (!(_location.isEmpty())) {
					if (("," + locationFinalData + ",").contains("," + _location + ",")) {
						_actionInfo.setStatus(1);
						_actionInfo.setMessage("Duplicate location, select location only once. i.e. " + _location);
						return _actionInfo;
					}
					locationFinalData = locationFinalData + (_location) + ",";
				}
			}
		} else {
			locationFinalData = depttype;
		}
		if (locationFinalData.isEmpty()) {
			_actionInfo.setStatus(1);
			_actionInfo.setMessage("Please select atleast one location");
			return _actionInfo;
		}
		if (locationFinalData.endsWith(",")) {
			locationFinalData = locationFinalData.substring(0, locationFinalData.length() - 1);
		}
		daodeptengineer objdept = new daodeptengineer();
		// Argument order is id, locations, then userid, unlike addlocationengineer, which takes
		// userid first.
		_actionInfo = objdept.updatedeptengineer1(id, locationFinalData, userid);
		return _actionInfo;
	}

	/**
	 * Removes a location tagging by id and returns the engineer DAO's actionInfo unchanged.
	 */
	@RequestMapping(value = { "/complaintManager/deleteCode4" }, method = RequestMethod.POST)
	public @ResponseBody actionInfo deleteCode4(@RequestParam("id") Integer _id) {
		actionInfo _actionInfo = new actionInfo();
		daodeptengineer objManufacturer = new daodeptengineer();
		_actionInfo = objManufacturer.deletecode4(_id);
		return _actionInfo;
	}

}
