/*
 * Serves the billing module's web pages and their JSON data. Plain page handlers fill a model with
 * layout values, a title and a view name. POST report handlers echo the user's filters back into
 * the model, together with a dataurl that names a paired GET endpoint in this class. The JSON
 * endpoints pass request values straight to daobillingReport and return its lists or
 * billingActionInfo as the response body. Each handler builds its own daobillingReport, so across
 * requests the class shares only its static fields. It also renders posted JSON rows as an HTML
 * print table, streams files from disk as downloads, records report requests and stores column
 * preferences.
 */
package com.welrozo.web.app.billing;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/app/billing")
public class controllerAPPBilling {
	private static final Logger logger = Logger.getLogger(controllerAPPBilling.class);
	/**
	 * These four layout values are copied by every page handler in this class into the model,
	 * under keys of the same names, for the shared page frame. Being static, they are the same for
	 * all requests and users. modulePath equals the folder prefix of every view name returned
	 * here.
	 */
	private static String modulePath = "app/billing";
	private static String moduleId = "appBilling";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-receipt";

	/**
	 * Entry page of the billing report. It only sets layout values and a title and loads no data.
	 * The URL comes from the mapping, not from the method name.
	 */
	@RequestMapping("/billingReport")
	public String dockethistory(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Billing Report");
		return "app/billing/billingreport";
	}

	/**
	 * Unlike the other entry pages, this one queries the DAO before rendering. The view therefore
	 * receives the outbound and inbound gateway lists in the model as outboundlist and
	 * inboundlist. The same two DAO calls are also exposed as JSON by getOutboundGatewaydata and
	 * getInboundGatewaydata, so the lists can be fetched again without reloading the page.
	 */
	@RequestMapping("/billingReportgateway")
	public String billingreportgateway(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Billing Gateway Report");
		daobillingReport objdaobillingreport=new daobillingReport();
		model.addAttribute("outboundlist",objdaobillingreport.getOutboundGateway());
		model.addAttribute("inboundlist",objdaobillingreport.getInboundGateway());
		return "app/billing/billingReportgateway";
	}

	/**
	 * Entry page for the frequent call report. No data is loaded here. The view name matches the
	 * path.
	 */
	@RequestMapping("/frequentcallreport")
	public String billingfrequentcallreport(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Frequent Call Report");
		return "app/billing/frequentcallreport";
	}

	/**
	 * Entry page for the peak hour report. The returned view name, billingpeakhourreport, differs
	 * from the mapped path, so renaming one does not rename the other.
	 */
	@RequestMapping("/peakhourreport")
	public String peakhourreport(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Billing Peak Hour Report");
		return "app/billing/billingpeakhourreport";
	}

	/**
	 * Entry page for the peak day report. It is rendered by the billingpeakday view, whose name
	 * also differs from the path.
	 */
	@RequestMapping("/peakdayofweekreport")
	public String peakdayofweekreport(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Billing Peak Day Report");
		return "app/billing/billingpeakday";
	}

	/**
	 * Entry page for the daily report. It only sets the layout and the title, and it renders
	 * billingdailywisereport.
	 */
	@RequestMapping("/dailybasisreport")
	public String dailybasisreport(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Billing Daily Report");
		return "app/billing/billingdailywisereport";
	}

	/**
	 * Entry page for the money utilise report. The JSON data for this area is served by
	 * getmenoyutilizeReport further down, whose path is spelled differently from this one.
	 */
	@RequestMapping("/moneyutilizereport")
	public String moneyutilizereport(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Money Utilize Report");
		return "app/billing/moneyutilizereport";
	}

	/**
	 * Lookup endpoints such as this one take no parameters, accept any HTTP method and return one
	 * DAO list serialised as the JSON body. Because each request builds a fresh DAO, repeated
	 * calls hold no state between them.
	 */
	@RequestMapping("/getextension")
	@ResponseBody
	public List<rowBillingReport> getextension() {
		daobillingReport objext = new daobillingReport();
		return objext.getextension();
	}

	/**
	 * Returns the DAO's company list as JSON. It has the same shape as the other lookup endpoints.
	 */
	@RequestMapping("/getcompany")
	@ResponseBody
	public List<rowBillingReport> getcompany() {
		daobillingReport objext = new daobillingReport();
		return objext.getcompany();
	}

	/**
	 * Returns the DAO's department list as JSON.
	 */
	@RequestMapping("/getdepartment")
	@ResponseBody
	public List<rowBillingReport> getdepartment() {
		daobillingReport objext = new daobillingReport();
		return objext.getdepartment();
	}

	/**
	 * Returns the DAO's designation list as JSON.
	 */
	@RequestMapping("/getdesignation")
	@ResponseBody
	public List<rowBillingReport> getdesignation() {
		daobillingReport objext = new daobillingReport();
		return objext.getdesignation();
	}

	/**
	 * Returns the DAO's account code list as JSON.
	 */
	@RequestMapping("/getaccountcode")
	@ResponseBody
	public List<rowBillingReport> getaccountcode() {
		daobillingReport objext = new daobillingReport();
		return objext.getaccountcode();
	}

	/**
	 * Returns the DAO's floor list as JSON. This is the lookup behind the floor value that the
	 * activity report endpoints require.
	 */
	@RequestMapping("/getfloor")
	@ResponseBody
	public List<rowBillingReport> getfloor() {
		daobillingReport objext = new daobillingReport();
		return objext.getfloor();
	}
	
	/**
	 * JSON form of the outbound gateway list that billingreportgateway also places in the model.
	 * The element type here is rowgateway, not rowBillingReport.
	 */
	@RequestMapping("/getOutboundGatewaydata")
	@ResponseBody
	public List<rowgateway> getOutboundGatewaydata() {
		daobillingReport objdaobillingReport = new daobillingReport();
		return objdaobillingReport.getOutboundGateway();
	}
	/**
	 * JSON form of the inbound gateway list. It makes the same DAO call that billingreportgateway
	 * uses for inboundlist.
	 */
	@RequestMapping("/getInboundGatewaydata")
	@ResponseBody
	public List<rowgateway> getInboundGatewaydata() {
		daobillingReport objdaobillingReport = new daobillingReport();
		return objdaobillingReport.getInboundGateway();
	}

	
	@RequestMapping(value = "/getbillingReport", method = RequestMethod.POST)
	public String getbillingReport(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
			@RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
			@RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
			@RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
			@RequestParam("call_type") String call_type, @RequestParam("company") String company,
			@RequestParam("department") String department, @RequestParam("designation") String designation,
			@RequestParam("accountcode") String accountcode, @RequestParam("cdrmode") String cdrmode) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Billing Detail Report");
		// Each model key is the request parameter name used by getbillingReportdetaildata. For
		// example, the value bound to caller_id_numbers is stored under caller_id_number. This
		// lets the view send each value to dataurl under the name that endpoint expects.
		model.addAttribute("fromdate", _fromdate);
		model.addAttribute("todate", _todate);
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
		daobillingReport obj = new daobillingReport();
		// Hidden columns are read from the preferences stored under the report name BillingDetail.
		// The v2, v3, feature and auto attendant pages pass the same name, so they all read one
		// preference.
		model.addAttribute("hiddencolumns", obj.getReportPreferences("BillingDetail"));
		// dataurl carries the class prefix and equals the mapping of the GET data endpoint just
		// below. Renaming that mapping without updating this string would point the view at a
		// missing URL.
		String dataurl = "/app/billing/getbillingReportdetaildata";
		model.addAttribute("dataurl", dataurl);
		return "app/billing/billingreportdetail";
	}

	/**
	 * Paged rows for the billing detail report. The filters are required, except cdrmode, which is
	 * optional here, so an absent cdrmode reaches the DAO as null. Paging, sorting, search and the
	 * filter JSON are read from raw request parameters rather than bound, each with its own
	 * default.
	 */
	@RequestMapping(value = "/getbillingReportdetaildata", method = RequestMethod.GET)
	@ResponseBody
	public List<rowBillingListwithcount> getbillingReportdata(HttpServletRequest request,
			@RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
			@RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
			@RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
			@RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
			@RequestParam("call_type") String call_type, @RequestParam("company") String company,
			@RequestParam("department") String department, @RequestParam("designation") String designation,
			@RequestParam("accountcode") String accountcode,
			@RequestParam(value = "cdrmode", required = false) Integer cdrmode) throws JsonParseException, JsonMappingException, IOException {

		// Defaults apply only when a parameter is absent: sortorder becomes asc, limit 10, offset
		// 0, search and filter an empty string, and sortname start_stamp. A parameter that is
		// present but empty is kept as sent. For example, sortname= passes an empty sort column,
		// and limit= makes Long.parseLong throw NumberFormatException.
		String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
		// Example: limit=25&offset=50 reaches the DAO as 25 and 50, while a missing limit gives
		// 10. A non-numeric value such as limit=abc throws NumberFormatException before the DAO is
		// created.
		long limit = Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
		long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
		String search = request.getParameter("search") == null ? "" : request.getParameter("search");
		String sort = request.getParameter("sortname") == null ? "start_stamp" : request.getParameter("sortname");

		// The filter text is forwarded as one raw string. It is not parsed in this method.
		String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");

		daobillingReport obj = new daobillingReport();
		// Arguments go to the DAO by position, and most of them are Strings, so swapping two
		// adjacent filters would still compile but query the wrong columns. Keep this order in
		// step with the signature of getBillingReport.
		return obj.getBillingReport(_fromdate, _todate, caller_id_numbers, direction, destination_number, status,
				select_durations, duration, call_type, company, department, designation, accountcode, cdrmode, order,
				limit, offset, sort, search, _filterjsondata);
	}

	/**
	 * Summary totals for the same filters as the detail report. Here cdrmode is a required
	 * Integer, so a missing or non-numeric value fails the request, unlike the optional cdrmode of
	 * the GET data endpoint. No paging, sort or search parameters are read.
	 */
	@RequestMapping(value = "/getbillingsummary", method = RequestMethod.POST)
	@ResponseBody
	public List<rowBillingReport> getbillingsummary(HttpServletRequest request,
			@RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
			@RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
			@RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
			@RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
			@RequestParam("call_type") String call_type, @RequestParam("company") String company,
			@RequestParam("department") String department, @RequestParam("designation") String designation,
			@RequestParam("accountcode") String accountcode, @RequestParam("cdrmode") Integer cdrmode) {

		daobillingReport obj = new daobillingReport();
		return obj.getbillingsummary(_fromdate, _todate, caller_id_numbers, direction, destination_number, status,
				select_durations, duration, call_type, company, department, designation, accountcode, cdrmode);
	}
	/**
	 * Gateway form of the detail page. Instead of the caller, company, department, designation and
	 * account code filters, it requires gatewayarr, gatewaytype and extension. gatewayarr is
	 * handled as a single string all the way through. cdrmode is bound as an Integer here, so a
	 * non-numeric value fails binding, whereas the basic detail page accepts any text for it.
	 */
	@RequestMapping(value = "/getbillinggatewayDetailReport", method = RequestMethod.POST)
	public String getbillinggatewayDetailReport(
			@RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
			@RequestParam("direction") String direction,
			@RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
			@RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
			@RequestParam("call_type") String call_type,@RequestParam("gatewayarr") String _gateway, 
			@RequestParam("gatewaytype") String _gatewaytype,@RequestParam("cdrmode") Integer cdrmode,
			@RequestParam("extension") String extension,
			Model model) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Billing Gateway Detail Report");
		model.addAttribute("fromdate", _fromdate);
		model.addAttribute("todate", _todate);
		model.addAttribute("direction", direction);
		model.addAttribute("destination_number", destination_number);
		model.addAttribute("status", status);
		model.addAttribute("select_durations", select_durations);
		model.addAttribute("duration", duration);
		model.addAttribute("call_type", call_type);
		// The model keys are the parameter names of getbillingReportgatewaydata, gatewayarr and
		// gatewaytype, not the Java names _gateway and _gatewaytype.
		model.addAttribute("gatewayarr", _gateway);
		model.addAttribute("gatewaytype", _gatewaytype);		
		model.addAttribute("cdrmode", cdrmode);
		model.addAttribute("extension", extension);
		daobillingReport obj = new daobillingReport();
		// This page reads its hidden columns under its own preference name, BillingGatewayDetail,
		// so they are kept apart from the BillingDetail preference of the other detail pages.
		model.addAttribute("hiddencolumns", obj.getReportPreferences("BillingGatewayDetail"));
		String dataurl = "/app/billing/getbillingReportgatewaydata";
		model.addAttribute("dataurl", dataurl);
		return "app/billing/billingreportgatewaydetail";
	}
	
	
	/**
	 * Paged rows for the gateway detail report. It uses the same paging, sorting, search and
	 * filter defaults as the billing detail data endpoint. A missing limit or offset gives 10 and
	 * 0, and an empty one throws NumberFormatException.
	 */
	@RequestMapping(value = "/getbillingReportgatewaydata", method = RequestMethod.GET)
	@ResponseBody
	public List<rowBillingListwithcount> getbillingReportgatewaydata(HttpServletRequest request,
			@RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
			@RequestParam("direction") String direction,
			@RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
			@RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
			@RequestParam("call_type") String call_type, @RequestParam("gatewayarr") String gatewayarr, 
			@RequestParam("gatewaytype") String gatewayType,@RequestParam(value = "cdrmode", required = false) Integer cdrmode,
			@RequestParam("extension") String extension) throws JsonParseException, JsonMappingException, IOException {
		String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
		long limit = Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
		long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
		String search = request.getParameter("search") == null ? "" : request.getParameter("search");
		String sort = request.getParameter("sortname") == null ? "start_stamp" : request.getParameter("sortname");
		String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");
		daobillingReport obj = new daobillingReport();
		// The DAO argument order differs from getBillingReport. gatewayarr and gatewayType come
		// before cdrmode, and extension comes last, after the filter JSON. Both extension and
		// _filterjsondata are Strings, so swapping them would still compile.
		return obj.getbillinggatewayDetailReport(_fromdate, _todate, direction, destination_number, status,
				select_durations, duration, call_type, gatewayarr, gatewayType, cdrmode, order,
				limit, offset, sort, search, _filterjsondata, extension);
	}
	
	/**
	 * Summary for the gateway report. Unlike the gateway page and its data endpoint, it takes no
	 * extension parameter, so the DAO receives no extension value for the totals.
	 */
	@RequestMapping(value = "/getbillinggatewayreportsummary", method = RequestMethod.POST)
	@ResponseBody
	public List<rowBillingReport> getbillinggatewayreportsummary(
			@RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
			@RequestParam("direction") String direction,
			@RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
			@RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
			@RequestParam("call_type") String call_type,@RequestParam("gatewayarr") String _gateway, 
			@RequestParam("gatewaytype") String _gatewaytype,@RequestParam("cdrmode") Integer cdrmode) {
		daobillingReport obj = new daobillingReport();
		return obj.getbillinggatewayreportsummary(_fromdate, _todate, direction, destination_number, status,
				select_durations, duration, call_type, _gateway, _gatewaytype, cdrmode);
	}

	/**
	 * Frequent call data. It takes only the two dates, the call type and a required Integer
	 * cdrmode from the POST, with none of the caller or organisation filters used by the detail
	 * reports.
	 */
	@RequestMapping(value = "/getbillingfrequentcallReport", method = RequestMethod.POST)
	@ResponseBody
	public List<rowBillingReport> getbillingfrequentcallReport(@RequestParam("fromdate") String _fromdate,
			@RequestParam("todate") String _todate, @RequestParam("call_type") String _call_type,
			@RequestParam("cdrmode") Integer cdrmode) {

		daobillingReport obj = new daobillingReport();
		return obj.getbillingfrequentcallReport(_fromdate, _todate, _call_type,cdrmode);
	}

	/**
	 * The date and cdrmode arrive as path segments, as in
	 * /getbillingpeakhourReport/{fordate}/{cdrmode}. A non-numeric cdrmode segment fails
	 * conversion to Integer. A date value that contains a slash splits into extra segments and no
	 * longer matches this template. There is no to-date: the DAO receives a single date.
	 */
	@RequestMapping(value = "/getbillingpeakhourReport/{fordate}/{cdrmode}")
	@ResponseBody
	public List<rowBillingReport> getbillingpeakhourReport(@PathVariable("fordate") String _fromdate,@PathVariable("cdrmode") Integer cdrmode) {

		daobillingReport obj = new daobillingReport();
		return obj.getbillingpeakhourReport(_fromdate,cdrmode);
	}

	@RequestMapping(value = "/getbillingpeakdayReport/{formdate}/{todate}/{cdrmode}")
	@ResponseBody
	public List<rowBillingReport> getbillingpeakdayReport(@PathVariable("formdate") String _fromdate,
			@PathVariable("todate") String _todate,@PathVariable("cdrmode") Integer cdrmode) {

		daobillingReport obj = new daobillingReport();
		return obj.getbillingpeakdayReport(_fromdate, _todate,cdrmode);
	}

	/**
	 * Daily report data with the same three-segment path shape as the peak day endpoint: formdate,
	 * todate, then a numeric cdrmode. Any HTTP method is accepted.
	 */
	@RequestMapping(value = "/getbillingdailyReport/{formdate}/{todate}/{cdrmode}")
	@ResponseBody
	public List<rowBillingReport> getbillingdailyReport(@PathVariable("formdate") String _fromdate,
			@PathVariable("todate") String _todate, @PathVariable("cdrmode") Integer cdrmode) {

		daobillingReport obj = new daobillingReport();
		return obj.getbillingdailyReport(_fromdate, _todate,cdrmode);
	}
	
	/**
	 * Money utilise data. The path name is spelled menoy, not money, and callers must use that
	 * exact spelling. The segments follow the same formdate, todate and cdrmode order as the daily
	 * endpoint.
	 */
	@RequestMapping(value = "/getmenoyutilizeReport/{formdate}/{todate}/{cdrmode}")
	@ResponseBody
	public List<rowBillingReport> getmenoyutilizeReport(@PathVariable("formdate") String _fromdate,
			@PathVariable("todate") String _todate, @PathVariable("cdrmode") Integer cdrmode) {

		daobillingReport obj = new daobillingReport();
		return obj.getmenoyutilizeReport(_fromdate, _todate,cdrmode);
	}

	/**
	 * Turns rows that the client posts back as a JSON array in alldata into an HTML table for the
	 * printtopdf view. reportType selects one of nine fixed layouts, four of which share the same
	 * columns. Any exception, such as alldata that does not parse, is printed and swallowed. In
	 * that case the model lacks alldata and _title, but the same view is still returned.
	 */
	@RequestMapping(value="/printtopdf")
	public String printtopdf(HttpServletRequest request,HttpServletResponse response,Model model,
			@RequestParam("alldata") String alldata,
			@RequestParam("_title") String _title,@RequestParam("reportType") String _reportType){
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "PDF Export");
		System.out.println("print to pdf");
		try{
		// Only one branch runs per call, so this counter numbers that report's rows 1, 2, 3 and so
		// on in the S.No. column, in the order the rows were posted.
		Integer _rowcount=0;
		ObjectMapper mapper=new ObjectMapper();
		// The anonymous TypeReference keeps the element type, so Jackson builds rowBillingReport
		// objects. With a plain List.class it would build maps, and the getter calls below would
		// fail. An empty JSON array yields an empty list, which produces just the header row and
		// the closing tag.
		List<rowBillingReport> rows=mapper.readValue(alldata, new TypeReference<List<rowBillingReport>>(){});
		StringBuilder buf = new StringBuilder();
		// Report names are compared with equalsIgnoreCase, so billinggateway also matches. The
		// request cannot omit reportType, since it is required. If the value matches no branch, no
		// header or rows are written, and the output is only the closing table tag.
		if(_reportType.equalsIgnoreCase("BillingGateway")){
			buf.append("<table id=\"printtable\"><tr><th>S.No.</th><th>Gateway</th><th>Gateway Name</th><th>Total Call</th><th>Answered Call</th>"
					+ "<th>Unanswered call</th><th>Local</th><th>STD</th><th>ISD</th><th>Pulse</th><th>Call Cost</th></tr>");
		// The gateway totals layout has eleven cells per row, matching the eleven header cells.
		// Each nullable field is replaced by an empty string, so every cell is still emitted and
		// the columns stay aligned under their headings.
		for(rowBillingReport _rowdata:rows){
			_rowcount++;
		buf.append("<tr><td>").append(_rowcount).append("</td><td>")
		.append(_rowdata.getCoral_gateway() == null ? "" : _rowdata.getCoral_gateway()).append("</td><td>")
		.append(_rowdata.getCoral_gatewayname() == null ? "" : _rowdata.getCoral_gatewayname()).append("</td><td>")
		.append(_rowdata.getTotal_call()).append("</td><td>")
		.append(_rowdata.getAnswered_call() == null ? "" : _rowdata.getAnswered_call()).append("</td><td>")
		.append(_rowdata.getUnanswered_call() == null ? "" : _rowdata.getUnanswered_call()).append("</td><td>")
		.append(_rowdata.getLocal() == null ? "" : _rowdata.getLocal()).append("</td><td>")
		.append(_rowdata.getStd() == null ? "" : _rowdata.getStd()).append("</td><td>")
		.append(_rowdata.getIsd() == null ? "" : _rowdata.getIsd()).append("</td><td>")
		.append(_rowdata.getPulse() == null ? "" : _rowdata.getPulse()).append("</td><td>")
		.append(_rowdata.getCall_cost() == null ? "" : _rowdata.getCall_cost()).append("</td></tr>");
		}
	}else if(_reportType.equalsIgnoreCase("BillingGatewayReport")){
		// Per-call gateway layout with seventeen columns. Extension is filled from
		// getCaller_id_number and Talk Time from getBillsec. The row cells must keep the same
		// order as these header cells, or values shift under the wrong heading.
		buf.append("<table id=\"printtable\"><tr><th>S.No.</th><th>Gateway</th><th>Extension</th><th>Extension Name</th><th>DID Numer</th><th>DOD Number</th>"
				+ "<th>Direction</th><th>Initial Destination</th><th>Destination</th><th>Start Time</th><th>Answer Time</th><th>Talk Time </th><th>End Time </th><th>Status</th><th>Call Type</th><th>Pulse</th><th>Call Cost</th></tr>");
	for(rowBillingReport _rowdata:rows){
		_rowcount++;
	buf.append("<tr><td>").append(_rowcount).append("</td><td>")
	.append(_rowdata.getCoral_gateway() == null ? "" : _rowdata.getCoral_gateway()).append("</td><td>")
	.append(_rowdata.getCaller_id_number()).append("</td><td>")
	.append(_rowdata.getCaller_id_name() == null ? "" : _rowdata.getCaller_id_name()).append("</td><td>")
	.append(_rowdata.getDid_number() == null ? "" : _rowdata.getDid_number()).append("</td><td>")
	.append(_rowdata.getDod_number() == null ? "" : _rowdata.getDod_number()).append("</td><td>")
	.append(_rowdata.getDirection() == null ? "" : _rowdata.getDirection()).append("</td><td>")
	.append(_rowdata.getInitial_dest() == null ? "" : _rowdata.getInitial_dest()).append("</td><td>")
	.append(_rowdata.getDestination_number() == null ? "" : _rowdata.getDestination_number()).append("</td><td>")
	.append(_rowdata.getStart_stamp() == null ? "" : _rowdata.getStart_stamp()).append("</td><td>")
	.append(_rowdata.getAnswer_stamp() == null ? "" : _rowdata.getAnswer_stamp()).append("</td><td>")
	.append(_rowdata.getBillsec() == null ? "" : _rowdata.getBillsec()).append("</td><td>")
	.append(_rowdata.getEnd_stamp() == null ? "" : _rowdata.getEnd_stamp()).append("</td><td>")
	.append(_rowdata.getStatus() == null ? "" : _rowdata.getStatus()).append("</td><td>")
	.append(_rowdata.getCall_type() == null ? "" : _rowdata.getCall_type()).append("</td><td>")
	.append(_rowdata.getPulse() == null ? "" : _rowdata.getPulse()).append("</td><td>")
	.append(_rowdata.getCall_cost() == null ? "" : _rowdata.getCall_cost()).append("</td></tr>");
	}
}else if(_reportType.equalsIgnoreCase("BillingSummary")){
			// The totals layout keyed by extension instead of gateway, with ten columns. The
			// extension cell reads getCaller_id_number, and the remaining totals use the same
			// getters as the gateway layout.
			buf.append("<table id=\"printtable\"><tr><th>S.No.</th><th>Extension</th><th>Total Call</th><th>Answered Call</th>"
					+ "<th>Unanswered call</th><th>Local</th><th>STD</th><th>ISD</th><th>Pulse</th><th>Call Cost</th></tr>");
		for(rowBillingReport _rowdata:rows){
			_rowcount++;
		buf.append("<tr><td>").append(_rowcount).append("</td><td>")
		.append(_rowdata.getCaller_id_number() == null ? "" : _rowdata.getCaller_id_number()).append("</td><td>")
		.append(_rowdata.getTotal_call()).append("</td><td>")
		.append(_rowdata.getAnswered_call() == null ? "" : _rowdata.getAnswered_call()).append("</td><td>")
		.append(_rowdata.getUnanswered_call() == null ? "" : _rowdata.getUnanswered_call()).append("</td><td>")
		.append(_rowdata.getLocal() == null ? "" : _rowdata.getLocal()).append("</td><td>")
		.append(_rowdata.getStd() == null ? "" : _rowdata.getStd()).append("</td><td>")
		.append(_rowdata.getIsd() == null ? "" : _rowdata.getIsd()).append("</td><td>")
		.append(_rowdata.getPulse() == null ? "" : _rowdata.getPulse()).append("</td><td>")
		.append(_rowdata.getCall_cost() == null ? "" : _rowdata.getCall_cost()).append("</td></tr>");
		}
	}else if(_reportType.equalsIgnoreCase("BillingDetailReport")){
		// Per-call detail layout: the gateway per-call layout without the Gateway and Initial
		// Destination columns, fifteen in all. It starts straight from the row number and
		// getCaller_id_number.
		buf.append("<table id=\"printtable\"><tr><th>S No</th><th>Extension</th><th>Extension Name</th><th>DID Numer</th><th>DOD Number</th>"
				+ "<th>Direction</th><th>Destination</th><th>Start Time</th><th>Answer Time</th><th>Talk Time </th><th>End Time </th><th>Status</th><th>Call Type</th><th>Pulse</th><th>Call Cost</th></tr>");
	for(rowBillingReport _rowdata:rows){
		_rowcount++;
	buf.append("<tr><td>").append(_rowcount).append("</td><td>")
	.append(_rowdata.getCaller_id_number()).append("</td><td>")
	.append(_rowdata.getCaller_id_name() == null ? "" : _rowdata.getCaller_id_name()).append("</td><td>")
	.append(_rowdata.getDid_number() == null ? "" : _rowdata.getDid_number()).append("</td><td>")
	.append(_rowdata.getDod_number() == null ? "" : _rowdata.getDod_number()).append("</td><td>")
	.append(_rowdata.getDirection() == null ? "" : _rowdata.getDirection()).append("</td><td>")
	.append(_rowdata.getDestination_number() == null ? "" : _rowdata.getDestination_number()).append("</td><td>")
	.append(_rowdata.getStart_stamp() == null ? "" : _rowdata.getStart_stamp()).append("</td><td>")
	.append(_rowdata.getAnswer_stamp() == null ? "" : _rowdata.getAnswer_stamp()).append("</td><td>")
	.append(_rowdata.getBillsec() == null ? "" : _rowdata.getBillsec()).append("</td><td>")
	.append(_rowdata.getEnd_stamp() == null ? "" : _rowdata.getEnd_stamp()).append("</td><td>")
	.append(_rowdata.getStatus() == null ? "" : _rowdata.getStatus()).append("</td><td>")
	.append(_rowdata.getCall_type() == null ? "" : _rowdata.getCall_type()).append("</td><td>")
	.append(_rowdata.getPulse() == null ? "" : _rowdata.getPulse()).append("</td><td>")
	.append(_rowdata.getCall_cost() == null ? "" : _rowdata.getCall_cost()).append("</td></tr>");
	}}else if(_reportType.equalsIgnoreCase("FrequentlyCall")){
		// Five columns. The Frequency cell is filled from getTotal_call, so for this report the
		// row's total call count is what appears as the number of times a destination was called.
		buf.append("<table id=\"printtable\"><tr><th>S.No.</th><th>Destination Number</th><th>Frequency</th>"
				+ "<th>Pulse</th><th>Call Cost</th></tr>");
	for(rowBillingReport _rowdata:rows){
		_rowcount++;
	buf.append("<tr><td>").append(_rowcount).append("</td><td>")
	.append(_rowdata.getDestination_number() == null ? "" : _rowdata.getDestination_number()).append("</td><td>")
	.append(_rowdata.getTotal_call()).append("</td><td>")
	.append(_rowdata.getPulse() == null ? "" : _rowdata.getPulse()).append("</td><td>")
	.append(_rowdata.getCall_cost() == null ? "" : _rowdata.getCall_cost()).append("</td></tr>");
	}}else if(_reportType.equalsIgnoreCase("PeakHour")){
		// PeakHour, PeakDay, BillingDaily and MoneyUtilize share this ten-column layout. The time
		// columns come from the start and end stamps, and the Internal column is read from
		// getCaller_id_number, so whatever those rows hold in caller_id_number is printed under
		// Internal.
		buf.append("<table id=\"printtable\"><tr><th>S.No.</th><th>Strat Time</th><th>End Time</th><th>Internal</th>"
				+ "<th>Local</th><th>STD</th><th>ISD</th><th>Total</th><th>Pulse</th><th>Call Cost</th></tr>");
	for(rowBillingReport _rowdata:rows){
		_rowcount++;
	buf.append("<tr><td>").append(_rowcount).append("</td><td>")
	.append(_rowdata.getStart_stamp() == null ? "" : _rowdata.getStart_stamp()).append("</td><td>")
	.append(_rowdata.getEnd_stamp() == null ? "" : _rowdata.getEnd_stamp()).append("</td><td>")
	.append(_rowdata.getCaller_id_number() == null ? "" : _rowdata.getCaller_id_number()).append("</td><td>")
	.append(_rowdata.getLocal() == null ? "" : _rowdata.getLocal() ).append("</td><td>")
	.append(_rowdata.getStd() == null ? "" : _rowdata.getStd()).append("</td><td>")
	.append(_rowdata.getIsd() == null ? "" : _rowdata.getIsd() ).append("</td><td>")
	.append(_rowdata.getTotal_call() == null ? "" : _rowdata.getTotal_call() ).append("</td><td>")
	.append(_rowdata.getPulse() == null ? "" : _rowdata.getPulse() ).append("</td><td>")
	.append(_rowdata.getCall_cost() == null ? "" : _rowdata.getCall_cost() ).append("</td></tr>");
	}}else if(_reportType.equalsIgnoreCase("PeakDay")){
		// Same header and cell order as PeakHour, kept as a separate branch. A change to one of
		// these four layouts has to be repeated in the others to keep their printouts alike.
		buf.append("<table id=\"printtable\"><tr><th>S.No.</th><th>Strat Time</th><th>End Time</th><th>Internal</th>"
				+ "<th>Local</th><th>STD</th><th>ISD</th><th>Total</th><th>Pulse</th><th>Call Cost</th></tr>");
	for(rowBillingReport _rowdata:rows){
		_rowcount++;
	buf.append("<tr><td>").append(_rowcount).append("</td><td>")
	.append(_rowdata.getStart_stamp() == null ? "" : _rowdata.getStart_stamp()).append("</td><td>")
	.append(_rowdata.getEnd_stamp() == null ? "" : _rowdata.getEnd_stamp()).append("</td><td>")
	.append(_rowdata.getCaller_id_number() == null ? "" : _rowdata.getCaller_id_number()).append("</td><td>")
	.append(_rowdata.getLocal() == null ? "" : _rowdata.getLocal() ).append("</td><td>")
	.append(_rowdata.getStd() == null ? "" : _rowdata.getStd()).append("</td><td>")
	.append(_rowdata.getIsd() == null ? "" : _rowdata.getIsd() ).append("</td><td>")
	.append(_rowdata.getTotal_call() == null ? "" : _rowdata.getTotal_call() ).append("</td><td>")
	.append(_rowdata.getPulse() == null ? "" : _rowdata.getPulse() ).append("</td><td>")
	.append(_rowdata.getCall_cost() == null ? "" : _rowdata.getCall_cost() ).append("</td></tr>");
	}}else if(_reportType.equalsIgnoreCase("BillingDaily")){
		// The BillingDaily layout repeats the PeakHour columns exactly. Only the reportType string
		// that selects it differs.
		buf.append("<table id=\"printtable\"><tr><th>S.No.</th><th>Strat Time</th><th>End Time</th><th>Internal</th>"
				+ "<th>Local</th><th>STD</th><th>ISD</th><th>Total</th><th>Pulse</th><th>Call Cost</th></tr>");
	for(rowBillingReport _rowdata:rows){
		_rowcount++;
	buf.append("<tr><td>").append(_rowcount).append("</td><td>")
	.append(_rowdata.getStart_stamp() == null ? "" : _rowdata.getStart_stamp()).append("</td><td>")
	.append(_rowdata.getEnd_stamp() == null ? "" : _rowdata.getEnd_stamp()).append("</td><td>")
	.append(_rowdata.getCaller_id_number() == null ? "" : _rowdata.getCaller_id_number() ).append("</td><td>")
	.append(_rowdata.getLocal() == null ? "" : _rowdata.getLocal() ).append("</td><td>")
	.append(_rowdata.getStd() == null ? "" : _rowdata.getStd() ).append("</td><td>")
	.append(_rowdata.getIsd() == null ? "" : _rowdata.getIsd()).append("</td><td>")
	.append(_rowdata.getTotal_call() == null ? "" : _rowdata.getTotal_call() ).append("</td><td>")
	.append(_rowdata.getPulse() == null ? "" : _rowdata.getPulse() ).append("</td><td>")
	.append(_rowdata.getCall_cost() == null ? "" : _rowdata.getCall_cost()).append("</td></tr>");
	}
	}else if(_reportType.equalsIgnoreCase("MoneyUtilize")){
		// The MoneyUtilize layout again uses the shared ten columns, including Internal taken from
		// getCaller_id_number.
		buf.append("<table id=\"printtable\"><tr><th>S.No.</th><th>Strat Time</th><th>End Time</th><th>Internal</th>"
				+ "<th>Local</th><th>STD</th><th>ISD</th><th>Total</th><th>Pulse</th><th>Call Cost</th></tr>");
	for(rowBillingReport _rowdata:rows){
		_rowcount++;
	buf.append("<tr><td>").append(_rowcount).append("</td><td>")
	.append(_rowdata.getStart_stamp() == null ? "" : _rowdata.getStart_stamp()).append("</td><td>")
	.append(_rowdata.getEnd_stamp() == null ? "" : _rowdata.getEnd_stamp()).append("</td><td>")
	.append(_rowdata.getCaller_id_number() == null ? "" : _rowdata.getCaller_id_number()).append("</td><td>")
	.append(_rowdata.getLocal() == null ? "" : _rowdata.getLocal() ).append("</td><td>")
	.append(_rowdata.getStd() == null ? "" : _rowdata.getStd()).append("</td><td>")
	.append(_rowdata.getIsd() == null ? "" : _rowdata.getIsd()).append("</td><td>")
	.append(_rowdata.getTotal_call() == null ? "" : _rowdata.getTotal_call()).append("</td><td>")
	.append(_rowdata.getPulse() == null ? "" : _rowdata.getPulse() ).append("</td><td>")
	.append(_rowdata.getCall_cost() == null ? "" : _rowdata.getCall_cost()).append("</td></tr>");
	}}
	// The table is closed after the branch chain has run, whichever branch ran, including when no
	// branch matched.
	buf.append("</table>");
	String html = buf.toString().replaceAll("\"", "\"");
	// The markup and title reach the view only when nothing above has thrown. After an exception,
	// neither attribute is set.
	model.addAttribute("alldata", html);
	model.addAttribute("_title", _title);
	
	}catch(Exception ee){
		ee.printStackTrace();
	}
	return "app/billing/printtopdf";
}
	/**
	 * Streams the file at the requested _filepath back as an attachment. File.getName gives only
	 * the last path element, so /a/b/report.pdf is offered as report.pdf. The input stream is
	 * opened before any header is set, so a missing file throws FileNotFoundException, which is
	 * printed and swallowed, leaving a response with no headers or body from this method.
	 */
	@RequestMapping(value="/downloadpdf")
	@ResponseBody
	public void downloadpdffile(HttpServletRequest request, HttpServletResponse response, Model model,@RequestParam("_filepath") String _filepath){
		System.out.println("Reached downloadpdffile , _filepath: "+_filepath);
		 String cc_record_filename  = _filepath;
		 String fileExt = null;
		 try{
		 // An empty _filepath skips the whole block, so nothing is written and only the final log
		 // line runs.
		 if(!cc_record_filename.isEmpty() && cc_record_filename.length() != 0){
		 File downloadFile = new File(cc_record_filename);
		 fileExt = downloadFile.getName();
		 FileInputStream inputStream = new FileInputStream(downloadFile);
		 String headerKey = "Content-Disposition";
		 String headerValue = String.format("attachment; filename=\"%s\"", fileExt);
		 System.out.println("headerValue: "+headerValue);
		 response.setHeader(headerKey, headerValue);
		 // A Content-Disposition of attachment, together with this generic content type, makes
		 // browsers save the file rather than display it inline.
		 response.setContentType("application/download");
		 ServletOutputStream out = response.getOutputStream();
		 // IOUtils.toByteArray reads the whole file into memory before anything is written, so
		 // memory use per request grows with the file size.
		 byte[] bytes = IOUtils.toByteArray(inputStream);
		 out.write(bytes);
		 out.close();
		 out.flush();
		 } }catch(Exception ex){
		 ex.printStackTrace();
		 }
		 System.out.println("pdf downloaded");
	}
	/**
	 * Returns the DAO's billingActionInfo for the two dates as the JSON body. This method does not
	 * check the dates' format or order; they go to the DAO as sent.
	 */
	@RequestMapping(value = "/checkcdrdate", method = RequestMethod.POST)
	@ResponseBody
	public billingActionInfo checkcdrdate(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate) {
		
		billingActionInfo _actioninfo = new billingActionInfo();
		daobillingReport obj = new daobillingReport();
		_actioninfo = obj.checkcdrdate(_fromdate, _todate);
		return _actioninfo;
	}
	/**
	 * Report request page. Before rendering, it asks the DAO for the date ranges that are
	 * available.
	 */
	@RequestMapping(value = "/reportrequest")
	public String reportrequest(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Report Request");
		
		daobillingReport objext = new daobillingReport();
		billingActionInfo _actioninfo = new billingActionInfo();
		_actioninfo  = objext.gethistoricaldaterange();
		
		String _cdr_date_range ="";
		String _billing_date_range="";
		// One DAO call returns both ranges in a single billingActionInfo. The data field carries
		// the cdr range and the message field carries the billing range, so each getter is read
		// for a different range rather than for a status.
		_cdr_date_range = _actioninfo.getData();
		_billing_date_range = _actioninfo.getMessage();
		
		model.addAttribute("cdr_date_range",_cdr_date_range);
		model.addAttribute("billing_date_range",_billing_date_range);
		return "app/billing/reportrequest";
	}
	
	/**
	 * Lists stored report requests as JSON. Only GET is mapped for this path.
	 */
	@RequestMapping(value="/getreportrequest",method=RequestMethod.GET)
	@ResponseBody
	public List<rowreportrequest> getreportrequest() {
		daobillingReport objext=new daobillingReport();
		return objext.getreportrequest();
	}
	/**
	 * Builds a rowreportrequest from the three required POST values, stored as the strings sent.
	 * The DAO stores the row, and its billingActionInfo becomes the JSON body.
	 */
	@RequestMapping(value="/addreportrequest", method=RequestMethod.POST)
	@ResponseBody
	public billingActionInfo addreportrequest(HttpSession session,ModelMap model,HttpServletRequest request,
			@RequestParam("reporttype") String reporttype,
			@RequestParam("reportfrom") String reportfrom,
			@RequestParam("reportto") String reportto){
		daobillingReport obj=new daobillingReport();
		rowreportrequest row = new rowreportrequest();
		row.setReporttype(reporttype);
		row.setReportfrom(reportfrom);
		row.setReportto(reportto);
		return obj.addreportrequest(row);
	}
	
	/**
	 * Downloads a report by id. The file path comes from getreportfilepath, not from the request.
	 * Unlike downloadpdf, exceptions are not caught here. A missing file raises
	 * FileNotFoundException from the stream constructor before any header is set, and it
	 * propagates to Spring's error handling. An empty path writes nothing and returns normally.
	 */
	@RequestMapping(value = "/downloadFile/{id}")
	@ResponseBody
	public void downloadFiles(HttpServletRequest request, @PathVariable("id") String id,HttpServletResponse response)
			throws IllegalStateException,
			IOException, SQLException {
	    String reportfilepath="";
	    String fileExt=null;
	    daobillingReport obj=new daobillingReport();
	    reportfilepath=obj.getreportfilepath(id);
	    if (!reportfilepath.isEmpty() && reportfilepath.length() != 0) {
	    File downloadFile = new File(reportfilepath);
	    fileExt = downloadFile.getName();
	    FileInputStream inputStream = new FileInputStream(downloadFile);
	    String headerKey = "Content-Disposition";
	    // As in downloadpdf, the offered file name is the last element of the stored path, e.g. a
	    // stored path ending in /out/calls.xls is offered as calls.xls.
	    String headerValue = String.format("attachment; filename=\"%s\"", fileExt);
	    response.setHeader(headerKey, headerValue);
	    response.setContentType("application/download");
	    ServletOutputStream out = response.getOutputStream(); 
	    byte[] bytes = IOUtils.toByteArray(inputStream);
	    out.write(bytes);
	    out.close();
	    out.flush();
	    } 
	}
	
	/**
	 * Entry page for the activity report. It sets only layout values and a title.
	 */
	@RequestMapping("/billingactivityReport")
	public String billingactivityReport(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Activity Report");
		return "app/billing/billingactivityReport";
	}
	
	/**
	 * Takes the same fourteen filters as the billing detail report, plus a required floor. Unlike
	 * the billing detail pages, it loads no hidden column preferences, so the model carries only
	 * the filters and dataurl.
	 */
	@RequestMapping(value = "/getactivityReport", method = RequestMethod.POST)
	public String getactivityReport(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
			@RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
			@RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
			@RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
			@RequestParam("call_type") String call_type, @RequestParam("company") String company,
			@RequestParam("department") String department, @RequestParam("designation") String designation,
			@RequestParam("accountcode") String accountcode, @RequestParam("cdrmode") String cdrmode,
			@RequestParam("floor") String floor) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Activity Report");
		model.addAttribute("fromdate", _fromdate);
		model.addAttribute("todate", _todate);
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
		model.addAttribute("floor",floor);
		String dataurl = "/app/billing/getactivityReportdetaildata";
		model.addAttribute("dataurl", dataurl);
		return "app/billing/activityreportdetail";
	}

	/**
	 * Paged activity rows. floor is required and goes to the DAO as the last argument, after the
	 * filter JSON. cdrmode is optional and is null when absent. The result type is
	 * rowActivityListwithcount, not the billing row type.
	 */
	@RequestMapping(value = "/getactivityReportdetaildata", method = RequestMethod.GET)
	@ResponseBody
	public List<rowActivityListwithcount> getactivityReportdata(HttpServletRequest request, Model model,
			@RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
			@RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
			@RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
			@RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
			@RequestParam("call_type") String call_type, @RequestParam("company") String company,
			@RequestParam("department") String department, @RequestParam("designation") String designation,
			@RequestParam("accountcode") String accountcode,
			@RequestParam(value = "cdrmode", required = false) Integer cdrmode, @RequestParam("floor") String floor)
					throws JsonParseException, JsonMappingException, IOException {

		String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
		long limit = Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
		long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
		String search = request.getParameter("search") == null ? "" : request.getParameter("search");
		// Unlike the billing data endpoints, the sort column falls back to extension both when
		// sortname is absent and when it is empty. For example, sortname= yields extension rather
		// than an empty string.
		String sort = ((request.getParameter("sortname") != null) && (!request.getParameter("sortname").isEmpty()))
				? request.getParameter("sortname") : "extension";
		String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");
		daobillingReport obj = new daobillingReport();
		List<rowActivityListwithcount> _Listdata = new ArrayList<rowActivityListwithcount>();
		// The DAO argument order matches getBillingReport up to _filterjsondata, then adds floor,
		// so the two shared Strings at the end must not be swapped.
		_Listdata = obj.getActivityReport(_fromdate, _todate, caller_id_numbers, direction, destination_number, status,
				select_durations, duration, call_type, company, department, designation, accountcode, cdrmode, order,
				limit, offset, sort, search, _filterjsondata, floor);
		
		return _Listdata;
		
	}
	
	
    /**
     * Stores columnNames under reportName through the DAO and returns its billingActionInfo as
     * JSON. columnNames is passed as one raw string and not split here. The page handlers read
     * preferences back with getReportPreferences, using names such as BillingDetail and
     * BillingGatewayDetail.
     */
    @RequestMapping(value = "/savePreferences", method = RequestMethod.POST)
    @ResponseBody
    public billingActionInfo savePreferences(HttpSession session, ModelMap model, HttpServletRequest request,
            @RequestParam("reportName") String reportName, @RequestParam("columnNames") String columnNames) {
    	daobillingReport obj = new daobillingReport();
        billingActionInfo actionInfo = new billingActionInfo();
        return actionInfo = obj.savePreferences(reportName, columnNames);
    }
	
    /**
     * Entry page for the second billing report layout. It renders billingreportv2 with the same
     * title as the first.
     */
    @RequestMapping("/billingReportv2")
	public String billingReportv2(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Billing Report");
		return "app/billing/billingreportv2";
	}


    /**
     * Identical to getbillingReport except that dataurl points to the v2 data endpoint and the
     * view is billingreportdetailV2. The hidden columns still come from the BillingDetail
     * preference.
     */
    @RequestMapping(value = "/getbillingReportV2", method = RequestMethod.POST)
    public String getbillingReportV2(HttpSession session, ModelMap model, HttpServletRequest request,
            @RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
            @RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
            @RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
            @RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
            @RequestParam("call_type") String call_type, @RequestParam("company") String company,
            @RequestParam("department") String department, @RequestParam("designation") String designation,
            @RequestParam("accountcode") String accountcode, @RequestParam("cdrmode") String cdrmode) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Billing Detail Report");
        model.addAttribute("fromdate", _fromdate);
        model.addAttribute("todate", _todate);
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
        daobillingReport obj = new daobillingReport();
        model.addAttribute("hiddencolumns", obj.getReportPreferences("BillingDetail"));
        String dataurl = "/app/billing/getbillingReportdetaildatav2";
        model.addAttribute("dataurl", dataurl);
        return "app/billing/billingreportdetailV2";
    }
   
    
    
    /**
     * Uses the same parameters and defaults as the first detail data endpoint, including the
     * optional cdrmode. Only the DAO method differs: getBillingReportv2.
     */
    @RequestMapping(value = "/getbillingReportdetaildatav2", method = RequestMethod.GET)
    @ResponseBody
    public List<rowBillingListwithcount> getbillingReportdatav2(HttpServletRequest request,
            @RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
            @RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
            @RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
            @RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
            @RequestParam("call_type") String call_type, @RequestParam("company") String company,
            @RequestParam("department") String department, @RequestParam("designation") String designation,
            @RequestParam("accountcode") String accountcode,
            @RequestParam(value = "cdrmode", required = false) Integer cdrmode) throws JsonParseException, JsonMappingException, IOException {

        String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
        long limit = Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
        long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
        String search = request.getParameter("search") == null ? "" : request.getParameter("search");
        String sort = request.getParameter("sortname") == null ? "start_stamp" : request.getParameter("sortname");

        String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");

        daobillingReport obj = new daobillingReport();
        return obj.getBillingReportv2(_fromdate, _todate, caller_id_numbers, direction, destination_number, status,
                select_durations, duration, call_type, company, department, designation, accountcode, cdrmode, order,
                limit, offset, sort, search, _filterjsondata);
    }

    /**
     * v2 summary. It takes the same required parameters as getbillingsummary, with a required
     * Integer cdrmode, and calls getbillingsummaryv2.
     */
    @RequestMapping(value = "/getbillingsummaryv2", method = RequestMethod.POST)
    @ResponseBody
    public List<rowBillingReport> getbillingsummaryv2(HttpServletRequest request,
            @RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
            @RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
            @RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
            @RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
            @RequestParam("call_type") String call_type, @RequestParam("company") String company,
            @RequestParam("department") String department, @RequestParam("designation") String designation,
            @RequestParam("accountcode") String accountcode, @RequestParam("cdrmode") Integer cdrmode) {

        daobillingReport obj = new daobillingReport();
        return obj.getbillingsummaryv2(_fromdate, _todate, caller_id_numbers, direction, destination_number, status,
                select_durations, duration, call_type, company, department, designation, accountcode, cdrmode);
    }
    
    /**
     * Entry page for the feature report. It loads no data.
     */
    @RequestMapping("/featuredetailsreport")
	public String featuredetailsreport(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Feature Report");
		return "app/billing/featuredetailsreport";
	}
    
    /**
     * Reuses the billing detail filters and the BillingDetail hidden column preference, but pairs
     * them with its own data endpoint and the featuredetailsreportdata view.
     */
    @RequestMapping(value = "/getfeaturedetails", method = RequestMethod.POST)
    public String getfeaturedetails(HttpSession session, ModelMap model, HttpServletRequest request,
            @RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
            @RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
            @RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
            @RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
            @RequestParam("call_type") String call_type, @RequestParam("company") String company,
            @RequestParam("department") String department, @RequestParam("designation") String designation,
            @RequestParam("accountcode") String accountcode, @RequestParam("cdrmode") String cdrmode) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Feature Details Report");
        model.addAttribute("fromdate", _fromdate);
        model.addAttribute("todate", _todate);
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
        daobillingReport obj = new daobillingReport();
        model.addAttribute("hiddencolumns", obj.getReportPreferences("BillingDetail"));
        String dataurl = "/app/billing/getfeaturedetailsdata";
        model.addAttribute("dataurl", dataurl);
        return "app/billing/featuredetailsreportdata";
    }
    
    
    /**
     * Feature detail rows. It uses the same paging defaults as the other detail data endpoints and
     * calls getfeatureDetails with the same argument order as getBillingReport.
     */
    @RequestMapping(value = "/getfeaturedetailsdata", method = RequestMethod.GET)
    @ResponseBody
    public List<rowBillingListwithcount> getfeaturedetailsdata(HttpServletRequest request,
            @RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
            @RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
            @RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
            @RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
            @RequestParam("call_type") String call_type, @RequestParam("company") String company,
            @RequestParam("department") String department, @RequestParam("designation") String designation,
            @RequestParam("accountcode") String accountcode,
            @RequestParam(value = "cdrmode", required = false) Integer cdrmode) throws JsonParseException, JsonMappingException, IOException {

        String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
        long limit = Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
        long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
        String search = request.getParameter("search") == null ? "" : request.getParameter("search");
        String sort = request.getParameter("sortname") == null ? "start_stamp" : request.getParameter("sortname");

        String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");

        daobillingReport obj = new daobillingReport();
        return obj.getfeatureDetails(_fromdate, _todate, caller_id_numbers, direction, destination_number, status,
                select_durations, duration, call_type, company, department, designation, accountcode, cdrmode, order,
                limit, offset, sort, search, _filterjsondata);
    }

    
    /**
     * Feature summary for the same filters. cdrmode is a required Integer here.
     */
    @RequestMapping(value = "/getfeaturedetailsummary", method = RequestMethod.POST)
    @ResponseBody
    public List<rowBillingReport> getfeaturedetailsummary(HttpServletRequest request,
            @RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
            @RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
            @RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
            @RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
            @RequestParam("call_type") String call_type, @RequestParam("company") String company,
            @RequestParam("department") String department, @RequestParam("designation") String designation,
            @RequestParam("accountcode") String accountcode, @RequestParam("cdrmode") Integer cdrmode) {

        daobillingReport obj = new daobillingReport();
        return obj.getfeaturedetailsummary(_fromdate, _todate, caller_id_numbers, direction, destination_number, status,
                select_durations, duration, call_type, company, department, designation, accountcode, cdrmode);
    }
    
    /**
     * Entry page for the third billing layout. It renders billingv3.
     */
    @RequestMapping("/billingReportv3")
	public String billingReportv3(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Billing Report");
		return "app/billing/billingv3";
	}
    
    
    /**
     * v3 summary. It writes a marker to standard output on each call, then returns
     * getbillingsummaryv3 for the filters.
     */
    @RequestMapping(value = "/getbillingsummaryv3", method = RequestMethod.POST)
    @ResponseBody
    public List<rowBillingReport> getbillingsummaryv3(HttpServletRequest request,
            @RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
            @RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
            @RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
            @RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
            @RequestParam("call_type") String call_type, @RequestParam("company") String company,
            @RequestParam("department") String department, @RequestParam("designation") String designation,
            @RequestParam("accountcode") String accountcode, @RequestParam("cdrmode") Integer cdrmode) {

    	System.out.print("summary");
    	daobillingReport obj = new daobillingReport();
        return obj.getbillingsummaryv3(_fromdate, _todate, caller_id_numbers, direction, destination_number, status,
                select_durations, duration, call_type, company, department, designation, accountcode, cdrmode);
    }
    
    
    /**
     * The v3 page is the same as the v2 page, apart from its dataurl and its billingreportv3 view.
     * The hidden columns still come from BillingDetail.
     */
    @RequestMapping(value = "/getbillingReportV3", method = RequestMethod.POST)
    public String getbillingReportV3(HttpSession session, ModelMap model, HttpServletRequest request,
            @RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
            @RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
            @RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
            @RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
            @RequestParam("call_type") String call_type, @RequestParam("company") String company,
            @RequestParam("department") String department, @RequestParam("designation") String designation,
            @RequestParam("accountcode") String accountcode, @RequestParam("cdrmode") String cdrmode) 
    	{
    	model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Billing Detail Report");
        
        model.addAttribute("fromdate", _fromdate);
        model.addAttribute("todate", _todate);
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
        daobillingReport obj = new daobillingReport();
        model.addAttribute("hiddencolumns", obj.getReportPreferences("BillingDetail"));
        String dataurl = "/app/billing/getbillingReportdetaildatav3";
        model.addAttribute("dataurl", dataurl);
        return "app/billing/billingreportv3";
    }
    
    
    
    /**
     * v3 detail rows. It prints a marker to standard output, then applies the same paging defaults
     * and argument order as the other detail data endpoints before calling getBillingReportv3.
     */
    @RequestMapping(value = "/getbillingReportdetaildatav3", method = RequestMethod.GET)
    @ResponseBody
    public List<rowBillingListwithcount> getbillingReportdatav3(HttpServletRequest request,
            @RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
            @RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
            @RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
            @RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
            @RequestParam("call_type") String call_type, @RequestParam("company") String company,
            @RequestParam("department") String department, @RequestParam("designation") String designation,
            @RequestParam("accountcode") String accountcode,
            @RequestParam(value = "cdrmode", required = false) Integer cdrmode) throws JsonParseException, JsonMappingException, IOException {
    	System.out.print("dghdhgghd");
        String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
        long limit = Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
        long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
        String search = request.getParameter("search") == null ? "" : request.getParameter("search");
        String sort = request.getParameter("sortname") == null ? "start_stamp" : request.getParameter("sortname");

        String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");

        daobillingReport obj = new daobillingReport();
        return obj.getBillingReportv3(_fromdate, _todate, caller_id_numbers, direction, destination_number, status,
                select_durations, duration, call_type, company, department, designation, accountcode, cdrmode, order,
                limit, offset, sort, search, _filterjsondata);
    }
    
    
    /**
     * Entry page for the auto attendant report.
     */
    @RequestMapping("/autoattendantreport")
    public String getautoattendantreport(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Auto Attendant Report");
		return "app/billing/autoattendantreport";
	}
    
    /**
     * The auto attendant report has no view of its own here. It renders billingreportdetailV2, the
     * view returned by getbillingReportV2, and differs from that page only in its title and
     * dataurl.
     */
    @RequestMapping(value = "/getAutoAttendantReport", method = RequestMethod.POST)
    public String getAutoAttendantReport(HttpSession session, ModelMap model, HttpServletRequest request,
            @RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
            @RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
            @RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
            @RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
            @RequestParam("call_type") String call_type, @RequestParam("company") String company,
            @RequestParam("department") String department, @RequestParam("designation") String designation,
            @RequestParam("accountcode") String accountcode, @RequestParam("cdrmode") String cdrmode) {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Auto Attendant Report");
        model.addAttribute("fromdate", _fromdate);
        model.addAttribute("todate", _todate);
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
        daobillingReport obj = new daobillingReport();
        model.addAttribute("hiddencolumns", obj.getReportPreferences("BillingDetail"));
        String dataurl = "/app/billing/getAutoAttendantReportdata";
        model.addAttribute("dataurl", dataurl);
        return "app/billing/billingreportdetailV2";
    }
   
    
    /**
     * Returns exactly what getbillingReportdatav2 returns for the same parameters, because it
     * calls the same DAO method, getBillingReportv2, with the same arguments in the same order.
     */
    @RequestMapping(value = "/getAutoAttendantReportdata", method = RequestMethod.GET)
    @ResponseBody
    public List<rowBillingListwithcount> getAutoAttendantReportdatav2(HttpServletRequest request,
            @RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
            @RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
            @RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
            @RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
            @RequestParam("call_type") String call_type, @RequestParam("company") String company,
            @RequestParam("department") String department, @RequestParam("designation") String designation,
            @RequestParam("accountcode") String accountcode,
            @RequestParam(value = "cdrmode", required = false) Integer cdrmode) throws JsonParseException, 
            JsonMappingException, IOException {

        String order = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");
        long limit = Long.parseLong(request.getParameter("limit") == null ? "10" : request.getParameter("limit"));
        long offset = Long.parseLong(request.getParameter("offset") == null ? "0" : request.getParameter("offset"));
        String search = request.getParameter("search") == null ? "" : request.getParameter("search");
        String sort = request.getParameter("sortname") == null ? "start_stamp" : request.getParameter("sortname");

        String _filterjsondata = request.getParameter("filter") == null ? "" : request.getParameter("filter");

        daobillingReport obj = new daobillingReport();
        return obj.getBillingReportv2(_fromdate, _todate, caller_id_numbers, direction, destination_number, status,
                select_durations, duration, call_type, company, department, designation, accountcode, cdrmode, order,
                limit, offset, sort, search, _filterjsondata);
    }
    
    
    /**
     * Calls getbillingsummaryv2 with the same arguments, so for equal filters it returns the same
     * totals as the v2 summary endpoint.
     */
    @RequestMapping(value = "/getAutoAttendantsummary", method = RequestMethod.POST)
    @ResponseBody
    public List<rowBillingReport> getAutoAttendantsummary(HttpServletRequest request,
            @RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
            @RequestParam("caller_id_number") String caller_id_numbers, @RequestParam("direction") String direction,
            @RequestParam("destination_number") String destination_number, @RequestParam("status") String status,
            @RequestParam("select_durations") String select_durations, @RequestParam("duration") String duration,
            @RequestParam("call_type") String call_type, @RequestParam("company") String company,
            @RequestParam("department") String department, @RequestParam("designation") String designation,
            @RequestParam("accountcode") String accountcode, @RequestParam("cdrmode") Integer cdrmode) 
    		{
    
    	daobillingReport obj = new daobillingReport();
        return obj.getbillingsummaryv2(_fromdate, _todate, caller_id_numbers, direction, destination_number, status,
                select_durations, duration, call_type, company, department, designation, accountcode, cdrmode);
    	}
}
