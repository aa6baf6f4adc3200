/*
 * Builds PDF exports for the report pages under /app/billing, with one POST or GET handler per
 * report family. Each handler copies request values into a String-to-String map, sets the response
 * type to PDF, instantiates userReport by class name and scans its fields for entityDef
 * annotations to fill a pdfConfig with header and footer settings, then calls getModalData.
 * getModalData gives a new print object the session and response and asks it to render the config,
 * the rows and the map. Only standardModel and standardModelV2 fetch rows, from daobillingReport;
 * every other handler passes a null row list. No state is shared between requests: every call
 * builds its own map, DAO, model instance and config.
 */
package com.welrozo.web.app.billing;

import com.lowagie.text.DocumentException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.codehaus.jackson.JsonNode;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The class has no fields, so the single Spring-managed instance can serve concurrent requests
 * without them sharing any data; every value lives in locals of the handler that reads it.
 */
@Controller
@RequestMapping(value = { "/app/billing" })
public class applet {
  
  // Handles POST /app/billing/createpdfnew for the BillingDetail and BillingGatewayDetail reports.
  // Every @RequestParam here except cdrmode uses Spring's default required=true, so Spring rejects
  // a request missing any of them before the body runs, even a parameter that only the other
  // report type passes on, such as gatewayarr for BillingDetail. cdrmode is an Integer, so an
  // absent value arrives as null rather than 0 and is handed to the DAO that way.
  @ResponseBody
  @RequestMapping(value = "/createpdfnew", method = RequestMethod.POST)
  public billingActionInfo standardModel(
   HttpSession session,
   HttpServletRequest request,
   HttpServletResponse response,
   @RequestParam(value = "fromdate") String _fromdate,
   @RequestParam(value = "todate") String _todate,
   @RequestParam(value = "caller_id_number") String caller_id_numbers,
   @RequestParam(value = "direction") String direction,
   @RequestParam(value = "destination_number") String destination_number,
   @RequestParam(value = "status") String status,
   @RequestParam(value = "select_durations") String select_durations,
   @RequestParam(value = "duration") String duration,
   @RequestParam(value = "call_type") String call_type,
   @RequestParam(value = "company") String company,
   @RequestParam(value = "department") String department,
   @RequestParam(value = "designation") String designation,
   @RequestParam(value = "accountcode") String accountcode,
   @RequestParam(value = "cdrmode", required = false) Integer cdrmode,
   @RequestParam(value = "gatewayarr") String gatewayarr,
   @RequestParam(value = "gatewaytype") String gatewaytype,
   @RequestParam(value = "search") String search,
   @RequestParam(value = "sortname") String sortname,
   @RequestParam(value = "sortorder") String sortorder,
   @RequestParam(value = "filter") String _filterjsondata,
   @RequestParam(value = "extension") String _extension,
   @RequestParam(value = "visibleColumnsField") String _visibleColumnsField,
   @RequestParam(value = "visibleColumnsTitle") String _visibleColumnsTitle,
   @RequestParam(value = "hiddenColumnsField") String _hiddenColumnsField ) throws InstantiationException,
    IllegalAccessException,
    ClassNotFoundException,
    MalformedURLException,
    IOException,
    NoSuchMethodException,
    SecurityException,
    IllegalArgumentException,
    InvocationTargetException,
    NoSuchFieldException,
    ParseException,
    DocumentException {
    
    // reporttitle, reportType and the three totals are read with getParameter rather than bound,
    // so an absent value is simply null and becomes a null entry in the map.
    String reporttitle = request.getParameter("reporttitle");
    String reportType = request.getParameter("reportType");
    request.getParameter("totalcalls");
    String totalpulse = request.getParameter("totalpulse");
    String totalcost = request.getParameter("totalcallcost");
    String totalbillsec = request.getParameter("totalbillsec");
    
    // This map is the only channel for titles, dates, totals and column lists to reach the
    // renderer alongside the rows; HashMap keys are case-sensitive, so a key must be spelled
    // exactly as the renderer expects to find it.
    HashMap<String, String> _reportParams = new HashMap<String, String>();
    
    _reportParams.put("fromdate", _fromdate);
    // The end date is stored under "toDate" with a capital D, while the call-center style handlers
    // further down use "todate"; these are two distinct keys in a HashMap.
    _reportParams.put("toDate", _todate);
    _reportParams.put("reporttitle", reporttitle);
    _reportParams.put("reportType", reportType);
    // The same raw filter JSON string is also passed to the DAO query below, so the rows and the
    // printed filter come from one value.
    _reportParams.put("filter", _filterjsondata);
    _reportParams.put("totalpulse", totalpulse);
    _reportParams.put("totalcallcost", totalcost);
    _reportParams.put("totalbillsec", totalbillsec);
    // The visible and hidden column strings are copied as sent, with no parsing or checking in
    // this class.
    _reportParams.put("visibleColumnsField", _visibleColumnsField);
    _reportParams.put("visibleColumnsTitle", _visibleColumnsTitle);
    _reportParams.put("hiddenColumnsField", _hiddenColumnsField);
    
    // If reportType matches none of the cases, this empty list is kept, and the get(0) below then
    // throws IndexOutOfBoundsException.
    List<rowBillingListwithcount> _objBillingListwithcount = new ArrayList<rowBillingListwithcount>();
    
    // A new DAO is created per request; nothing is cached between calls.
    daobillingReport obj = new daobillingReport();
    
    // A switch on a String compares with equals, so the match is exact and case-sensitive:
    // "BillingDetail" runs the first branch, "billingdetail" runs neither. A null reportType, when
    // the parameter is absent, throws NullPointerException here.
    switch (reportType) {
      case "BillingDetail":
        // BillingDetail filters by caller, destination, status, duration, call type, company,
        // department, designation and account code, and takes sort order, sort name, search and
        // the filter JSON. The two 0L arguments are passed as literals here, as in every DAO call
        // in this class.
        _objBillingListwithcount = obj.getBillingReport(
         _fromdate, _todate, caller_id_numbers, direction, destination_number,
         status, select_durations, duration, call_type, company, department,
         designation, accountcode, cdrmode, sortorder,0L,0L, sortname, search, _filterjsondata
         );
        break;
      case "BillingGatewayDetail":
        // BillingGatewayDetail takes gatewayarr, gatewaytype and the extension in place of the
        // caller and organisation filters that BillingDetail receives; argument order differs from
        // getBillingReport, so the two calls are not interchangeable.
        _objBillingListwithcount = obj.getbillinggatewayDetailReport(
         _fromdate,
         _todate,
         direction,
         destination_number,
         status,
         select_durations,
         duration,
         call_type,
         gatewayarr,
         gatewaytype,
         cdrmode, sortorder,0L,0L, sortname,
         search, _filterjsondata,_extension
         );
        break;
    }
    // Only the rows of the first element are rendered; any further elements of the DAO result are
    // not read. For example, a result of one rowBillingListwithcount holding 25 rows yields a
    // 25-element list here. An empty result list throws IndexOutOfBoundsException.
    List<rowBillingReport> _objrowBillingReport = _objBillingListwithcount.get(0).getRows();
    // The content type is set before getModalData writes the PDF, because headers cannot change
    // once the response has been committed.
    response.setContentType("application/pdf");
    
    // Model as "Generic Object", loaded by class name
    Object modelObject = Class
     .forName("com.welrozo.web.app.billing.userReport")
     .newInstance();

    // Get File Properties Annotations from the Model Object class
    entityDef entityParameters = null;
    
    // Holds whatever a fresh pdfConfig starts with until the scan below overwrites it; if no field
    // of userReport carries an entityDef with printDocument true, those starting values reach the
    // renderer unchanged. Class.newInstance above needs userReport to have an accessible
    // no-argument constructor, otherwise InstantiationException or IllegalAccessException leaves
    // the handler.
    pdfConfig modelConfig = new pdfConfig();

    // Get Model Properties Refer To userReport class.....
    for (Field modelField : modelObject.getClass().getDeclaredFields()) {
      // Only annotations declared directly on fields declared directly in userReport are read;
      // inherited fields and class-level annotations are not scanned.
      Annotation[] annotations = modelField.getDeclaredAnnotations();
      for (Annotation annotation : annotations) {
        // annotationType gives the annotation interface itself; getClass on an annotation instance
        // would give a runtime proxy class whose name would not match the check below.
        Class<? extends Annotation> type = annotation.annotationType();
        // Matching by fully qualified name means the cast below holds only while entityDef keeps
        // this name in this package; if it were moved or renamed, the check would be false for
        // every field and the config would keep its starting values.
        if (type.getName().equals("com.welrozo.web.app.billing.entityDef")) {
          entityParameters = (entityDef) annotation;
          // When several fields qualify, each one overwrites all eleven settings, so the last in
          // getDeclaredFields order wins; the JDK documents that array as being in no particular
          // order. A field whose entityDef has printDocument false leaves the config untouched.
          if (entityParameters.printDocument() == true) {

            // The eleven annotation elements are copied one for one into setters; a new element on
            // entityDef reaches the renderer only if a matching setter call is added here and in
            // the identical block of every other handler in this class.
            modelConfig.setHeaderHeight(entityParameters.headerHeight());
            modelConfig.setIsHeader(entityParameters.isHeader());
            modelConfig.setPageWithoutHeader(entityParameters.pageWithoutHeader());
            modelConfig.setIsMultiHeader(entityParameters.isMultiHeader());
            modelConfig.setHeaderleft(entityParameters.headerleft());
            modelConfig.setHeaderright(entityParameters.headerright());
            modelConfig.setIsfooter(entityParameters.isfooter());
            modelConfig.setFooterHeight(entityParameters.footerHeight());
            modelConfig.setFootertext(entityParameters.footertext());
            modelConfig.setImageInFooter(entityParameters.imageInFooter());
            modelConfig.setFooterImages(entityParameters.footerImage());
          }
        }
      }
    }

    // formData is null here as in every caller, so the config, the rows and the map are the only
    // report inputs the renderer receives besides session and response. The handler returns
    // whatever getModalData returns.
    return getModalData(
     modelConfig,
     session,
     response,
     null,
     _objrowBillingReport, _reportParams);

  }

  // Handles POST /app/billing/createpdfnewV2. It differs from standardModel in three ways:
  // gatewayarr, gatewaytype and extension are optional and arrive as null when absent,
  // BillingDetail is served by getBillingReportv2, and a FeatureDetail report type is added.
  // Everything after the DAO call matches standardModel.
  @ResponseBody
  @RequestMapping(value = "/createpdfnewV2", method = RequestMethod.POST)
  public billingActionInfo standardModelV2(
   HttpSession session,
   HttpServletRequest request,
   HttpServletResponse response,
   @RequestParam(value = "fromdate") String _fromdate,
   @RequestParam(value = "todate") String _todate,
   @RequestParam(value = "caller_id_number") String caller_id_numbers,
   @RequestParam(value = "direction") String direction,
   @RequestParam(value = "destination_number") String destination_number,
   @RequestParam(value = "status") String status,
   @RequestParam(value = "select_durations") String select_durations,
   @RequestParam(value = "duration") String duration,
   @RequestParam(value = "call_type") String call_type,
   @RequestParam(value = "company") String company,
   @RequestParam(value = "department") String department,
   @RequestParam(value = "designation") String designation,
   @RequestParam(value = "accountcode") String accountcode,
   @RequestParam(value = "cdrmode", required = false) Integer cdrmode,
   @RequestParam(value = "gatewayarr", required = false) String gatewayarr,
   @RequestParam(value = "gatewaytype", required = false) String gatewaytype,
   @RequestParam(value = "search") String search,
   @RequestParam(value = "sortname") String sortname,
   @RequestParam(value = "sortorder") String sortorder,
   @RequestParam(value = "filter") String _filterjsondata,
   @RequestParam(value = "extension", required = false) String _extension,
   @RequestParam(value = "visibleColumnsField") String _visibleColumnsField,
   @RequestParam(value = "visibleColumnsTitle") String _visibleColumnsTitle,
   @RequestParam(value = "hiddenColumnsField") String _hiddenColumnsField ) throws InstantiationException,
    IllegalAccessException,
    ClassNotFoundException,
    MalformedURLException,
    IOException,
    NoSuchMethodException,
    SecurityException,
    IllegalArgumentException,
    InvocationTargetException,
    NoSuchFieldException,
    ParseException,
    DocumentException {
    
    // reportType chooses the DAO query below and is also copied into the map, so the renderer sees
    // the same type that picked the rows.
    String reporttitle = request.getParameter("reporttitle");
    String reportType = request.getParameter("reportType");
    request.getParameter("totalcalls");
    String totalpulse = request.getParameter("totalpulse");
    String totalcost = request.getParameter("totalcallcost");
    String totalbillsec = request.getParameter("totalbillsec");
    
    // Same keys as standardModel, including "toDate" with a capital D.
    HashMap<String, String> _reportParams = new HashMap<String, String>();
    
    _reportParams.put("fromdate", _fromdate);
    _reportParams.put("toDate", _todate);
    _reportParams.put("reporttitle", reporttitle);
    _reportParams.put("reportType", reportType);
    _reportParams.put("filter", _filterjsondata);
    _reportParams.put("totalpulse", totalpulse);
    _reportParams.put("totalcallcost", totalcost);
    _reportParams.put("totalbillsec", totalbillsec);
    _reportParams.put("visibleColumnsField", _visibleColumnsField);
    _reportParams.put("visibleColumnsTitle", _visibleColumnsTitle);
    _reportParams.put("hiddenColumnsField", _hiddenColumnsField);
    
    // Stays empty when reportType is none of the three cases, which makes the get(0) further down
    // throw IndexOutOfBoundsException.
    List<rowBillingListwithcount> _objBillingListwithcount = new ArrayList<rowBillingListwithcount>();
    
    daobillingReport obj = new daobillingReport();
    
    // Three report types are recognised here, one more than in standardModel; a null reportType
    // throws NullPointerException at this switch.
    switch (reportType) {
      case "BillingDetail":
        // Takes the same argument list, in the same order, as getBillingReport in standardModel;
        // only the DAO method differs.
        _objBillingListwithcount = obj.getBillingReportv2(
         _fromdate, _todate, caller_id_numbers, direction, destination_number,
         status, select_durations, duration, call_type, company, department,
         designation, accountcode, cdrmode, sortorder,0L,0L, sortname, search, _filterjsondata
         );
        break;
      case "BillingGatewayDetail":
        // With gatewayarr, gatewaytype or extension omitted from the request, null is handed to
        // the DAO for that argument, and what happens next is decided there.
        _objBillingListwithcount = obj.getbillinggatewayDetailReport(
         _fromdate,
         _todate,
         direction,
         destination_number,
         status,
         select_durations,
         duration,
         call_type,
         gatewayarr,
         gatewaytype,
         cdrmode, sortorder,0L,0L, sortname,
         search, _filterjsondata,_extension
         );
        break;
      case "FeatureDetail":
        // FeatureDetail takes exactly the argument list used for BillingDetail, so every mandatory
        // billing filter of this handler also feeds this report.
        _objBillingListwithcount = obj.getfeatureDetails(
         _fromdate, _todate, caller_id_numbers, direction, destination_number,
         status, select_durations, duration, call_type, company, department,
         designation, accountcode, cdrmode, sortorder,0L,0L, sortname, search, _filterjsondata
         );
        break;
    }
    // As in standardModel, only the first element's rows go on to the renderer; the wrapper object
    // itself is not passed.
    List<rowBillingReport> _objrowBillingReport = _objBillingListwithcount.get(0).getRows();
    // Set before the body is written, since the response headers are fixed once output starts.
    response.setContentType("application/pdf");
    
    // Model as "Generic Object", loaded by class name
    Object modelObject = Class
     .forName("com.welrozo.web.app.billing.userReport")
     .newInstance();

    // Get File Properties Annotations from the Model Object class
    entityDef entityParameters = null;
    
    // Same scan as in standardModel: the last qualifying userReport field in declared-field order
    // decides each of the eleven settings.
    pdfConfig modelConfig = new pdfConfig();

    // Get Model Properties Refer To userReport class.....
    for (Field modelField : modelObject.getClass().getDeclaredFields()) {
      Annotation[] annotations = modelField.getDeclaredAnnotations();
      for (Annotation annotation : annotations) {
        Class<? extends Annotation> type = annotation.annotationType();
        if (type.getName().equals("com.welrozo.web.app.billing.entityDef")) {
          entityParameters = (entityDef) annotation;
          if (entityParameters.printDocument() == true) {

            modelConfig.setHeaderHeight(entityParameters.headerHeight());
            modelConfig.setIsHeader(entityParameters.isHeader());
            modelConfig.setPageWithoutHeader(entityParameters.pageWithoutHeader());
            modelConfig.setIsMultiHeader(entityParameters.isMultiHeader());
            modelConfig.setHeaderleft(entityParameters.headerleft());
            modelConfig.setHeaderright(entityParameters.headerright());
            modelConfig.setIsfooter(entityParameters.isfooter());
            modelConfig.setFooterHeight(entityParameters.footerHeight());
            modelConfig.setFootertext(entityParameters.footertext());
            modelConfig.setImageInFooter(entityParameters.imageInFooter());
            modelConfig.setFooterImages(entityParameters.footerImage());
          }
        }
      }
    }

    // Identical to standardModel from here on, so both versions render through the same print
    // path.
    return getModalData(
     modelConfig,
     session,
     response,
     null,
     _objrowBillingReport, _reportParams);

  }

  // Handles POST /app/billing/createpdfcomplaint. Only the two time bounds, search, sortname,
  // sortorder, filter, reporttitle and reportType are mandatory; all other criteria are optional.
  // No rows are fetched here: the complaint criteria reach the renderer only through the map.
  @ResponseBody
  @RequestMapping(value = "/createpdfcomplaint", method = RequestMethod.POST)
  public billingActionInfo standardModelcomplaint(
   HttpSession session,
   HttpServletRequest request,
   HttpServletResponse response,
   @RequestParam(value = "complainttimefrom") String complainttimefrom,
   @RequestParam(value = "complainttimeto") String complainttimeto,
   @RequestParam(value = "complaintno", required = false) String complaintno,
   @RequestParam(value = "complainttype", required = false) String complainttype,
   @RequestParam(value = "extension", required = false) String extension,
   @RequestParam(value = "complaintdesc", required = false) String complaintdesc,
   @RequestParam(value = "currentstatus", required = false) String currentstatus,
   @RequestParam(value = "pendingat", required = false) String pendingat,
   @RequestParam(value = "agentremarks", required = false) String agentremarks,
   @RequestParam(value = "assignedon", required = false) String assignedon,
   @RequestParam(value = "recording", required = false) String recording,
   @RequestParam(value = "closedon", required = false) String closedon,
   @RequestParam(value = "closedby", required = false) String closedby,
   @RequestParam(value = "pendingforapprovaldate", required = false) String pendingforapprovaldate,
   @RequestParam(value = "search") String search,
   @RequestParam(value = "sortname") String sortname,
   @RequestParam(value = "sortorder") String sortorder,
   @RequestParam(value = "filter") String _filterjsondata,
   @RequestParam(value = "reporttitle") String reporttitle,
   @RequestParam(value = "reportType") String reportType,
   @RequestParam(value = "level_name", required = false) String _levelname ) throws InstantiationException,
    IllegalAccessException,
    ClassNotFoundException,
    MalformedURLException,
    IOException,
    NoSuchMethodException,
    SecurityException,
    IllegalArgumentException,
    InvocationTargetException,
    NoSuchFieldException,
    ParseException,
    DocumentException {
    
    // Every criterion is stored, missing ones as null values; a HashMap keeps null values, so
    // containsKey is true for each of these keys even when its parameter was absent.
    HashMap<String, String> _reportParams = new HashMap<String, String>();
    
    _reportParams.put("complaintno", complaintno);
    _reportParams.put("complainttype", complainttype);
    _reportParams.put("complainttimefrom", complainttimefrom);
    _reportParams.put("complainttimeto", complainttimeto);
    _reportParams.put("extension", extension);
    _reportParams.put("complaintdesc", complaintdesc);
    _reportParams.put("currentstatus", currentstatus);
    _reportParams.put("pendingat", pendingat);
    _reportParams.put("agentremarks", agentremarks);
    _reportParams.put("assignedon", assignedon);
    _reportParams.put("recording", recording);
    _reportParams.put("closedon", closedon);
    _reportParams.put("closedby", closedby);
    _reportParams.put("pendingforapprovaldate", pendingforapprovaldate);
    _reportParams.put("reporttitle", reporttitle);
    _reportParams.put("reportType", reportType);
    _reportParams.put("search", search);
    _reportParams.put("sortname", sortname);
    _reportParams.put("sortorder", sortorder);
    _reportParams.put("filter", _filterjsondata);
    // Like the other entries, this key equals its request parameter name, while the local variable
    // is named differently.
    _reportParams.put("level_name", _levelname);
    
    // This handler supplies no rows; a null list, not an empty one, goes to the renderer.
    List<rowBillingReport> _objrowBillingReport = null;
    // Must precede getModalData, since the content type cannot be changed after the PDF bytes are
    // committed.
    response.setContentType("application/pdf");
    
    // Model as "Generic Object", loaded by class name
    Object modelObject = Class
     .forName("com.welrozo.web.app.billing.userReport")
     .newInstance();
    
    // Get File Properties Annotations from the Model Object class
    entityDef entityParameters = null;
    
    // Starts from pdfConfig's own defaults, overwritten by the annotation scan below.
    pdfConfig modelConfig = new pdfConfig();
    
    // Get Model Properties Refer To userReport class.....
    for (Field modelField : modelObject.getClass().getDeclaredFields()) {
      Annotation[] annotations = modelField.getDeclaredAnnotations();
      for (Annotation annotation : annotations) {
        Class<? extends Annotation> type = annotation.annotationType();
        // Same name-based check as in standardModel; the cast on the next line relies on it.
        if (type.getName().equals("com.welrozo.web.app.billing.entityDef")) {
          entityParameters = (entityDef) annotation;
          if (entityParameters.printDocument() == true) {
            
            modelConfig.setHeaderHeight(entityParameters.headerHeight());
            modelConfig.setIsHeader(entityParameters.isHeader());
            modelConfig.setPageWithoutHeader(entityParameters.pageWithoutHeader());
            modelConfig.setIsMultiHeader(entityParameters.isMultiHeader());
            modelConfig.setHeaderleft(entityParameters.headerleft());
            modelConfig.setHeaderright(entityParameters.headerright());
            modelConfig.setIsfooter(entityParameters.isfooter());
            modelConfig.setFooterHeight(entityParameters.footerHeight());
            modelConfig.setFootertext(entityParameters.footertext());
            modelConfig.setImageInFooter(entityParameters.imageInFooter());
            modelConfig.setFooterImages(entityParameters.footerImage());
          }
        }
      }
    }
    
    // Passes null rows together with the complaint map to the shared rendering path.
    return getModalData(
     modelConfig,
     session,
     response,
     null,
     _objrowBillingReport, _reportParams);
    
  }

  // Handles POST /app/billing/createpdfcalls, which requires all ten named parameters, btnpressed
  // and cdrmode included. cdrmode is bound as a String here, unlike the Integer in the billing
  // handlers, and is stored in the map exactly as sent.
  @ResponseBody
  @RequestMapping(value = "/createpdfcalls", method = RequestMethod.POST)
  public billingActionInfo standardModelcalls(
   HttpSession session,
   HttpServletRequest request,
   HttpServletResponse response,
   @RequestParam(value = "starttime") String starttime,
   @RequestParam(value = "endtime") String endtime,
   @RequestParam(value = "search") String search,
   @RequestParam(value = "sortname") String sortname,
   @RequestParam(value = "sortorder") String sortorder,
   @RequestParam(value = "filter") String _filterjsondata,
   @RequestParam(value = "reporttitle") String reporttitle,
   @RequestParam(value = "reportType") String reportType,
   @RequestParam(value = "btnpressed") String _btnpressed,
   @RequestParam(value = "cdrmode") String cdrmode ) throws InstantiationException,
    IllegalAccessException,
    ClassNotFoundException,
    MalformedURLException,
    IOException,
    NoSuchMethodException,
    SecurityException,
    IllegalArgumentException,
    InvocationTargetException,
    NoSuchFieldException,
    ParseException,
    DocumentException {
    
    // The time range is keyed starttime and endtime, not fromdate and todate, so it reaches the
    // renderer under these names only.
    HashMap<String, String> _reportParams = new HashMap<String, String>();
    
    _reportParams.put("starttime", starttime);
    _reportParams.put("endtime", endtime);
    _reportParams.put("reporttitle", reporttitle);
    _reportParams.put("reportType", reportType);
    _reportParams.put("search", search);
    _reportParams.put("sortname", sortname);
    _reportParams.put("sortorder", sortorder);
    _reportParams.put("filter", _filterjsondata);
    // btnpressed is stored as sent; nothing in this class checks its value.
    _reportParams.put("btnpressed", _btnpressed);
    _reportParams.put("cdrmode", cdrmode);
    
    // No rows are fetched for this report here; the null list is passed on.
    List<rowBillingReport> _objrowBillingReport = null;
    response.setContentType("application/pdf");
    
    // Model as "Generic Object", loaded by class name
    Object modelObject = Class
     .forName("com.welrozo.web.app.billing.userReport")
     .newInstance();
    
    // Get File Properties Annotations from the Model Object class
    entityDef entityParameters = null;
    
    // Same starting config and annotation scan as the other handlers.
    pdfConfig modelConfig = new pdfConfig();
    
    // Get Model Properties Refer To userReport class.....
    for (Field modelField : modelObject.getClass().getDeclaredFields()) {
      Annotation[] annotations = modelField.getDeclaredAnnotations();
      for (Annotation annotation : annotations) {
        Class<? extends Annotation> type = annotation.annotationType();
        if (type.getName().equals("com.welrozo.web.app.billing.entityDef")) {
          entityParameters = (entityDef) annotation;
          if (entityParameters.printDocument() == true) {
            
            modelConfig.setHeaderHeight(entityParameters.headerHeight());
            modelConfig.setIsHeader(entityParameters.isHeader());
            modelConfig.setPageWithoutHeader(entityParameters.pageWithoutHeader());
            modelConfig.setIsMultiHeader(entityParameters.isMultiHeader());
            modelConfig.setHeaderleft(entityParameters.headerleft());
            modelConfig.setHeaderright(entityParameters.headerright());
            modelConfig.setIsfooter(entityParameters.isfooter());
            modelConfig.setFooterHeight(entityParameters.footerHeight());
            modelConfig.setFootertext(entityParameters.footertext());
            modelConfig.setImageInFooter(entityParameters.imageInFooter());
            modelConfig.setFooterImages(entityParameters.footerImage());
          }
        }
      }
    }
    
    // The call criteria travel to the renderer only through _reportParams.
    return getModalData(
     modelConfig,
     session,
     response,
     null,
     _objrowBillingReport, _reportParams);
    
  }

  // Handles GET /app/billing/createpdfinventory/{reporttitle}/{reportType}, taking both values
  // from the path. Despite required=false, both segments are part of the pattern, so a URL lacking
  // either one does not match this mapping at all.
  @ResponseBody
  @RequestMapping(value = "/createpdfinventory/{reporttitle}/{reportType}", method = RequestMethod.GET)
  public billingActionInfo standardModelinventory(
   HttpSession session,
   HttpServletRequest request,
   HttpServletResponse response,
   @PathVariable(value = "reporttitle", required = false) String reporttitle,
   @PathVariable(value = "reportType", required = false) String reportType ) throws InstantiationException,
    IllegalAccessException,
    ClassNotFoundException,
    MalformedURLException,
    IOException,
    NoSuchMethodException,
    SecurityException,
    IllegalArgumentException,
    InvocationTargetException,
    NoSuchFieldException,
    ParseException,
    DocumentException {
    
    // The map holds just the two path values; no dates, filters or sort options are supplied for
    // this report.
    HashMap<String, String> _reportParams = new HashMap<String, String>();
    
    _reportParams.put("reporttitle", reporttitle);
    _reportParams.put("reportType", reportType);
    
    // The null row list leaves the renderer with nothing but title and type from this handler.
    List<rowBillingReport> _objrowBillingReport = null;
    // Being a GET, this handler can be reached by a plain link; the content type still has to be
    // set before the PDF is written.
    response.setContentType("application/pdf");
    
    // Model as "Generic Object", loaded by class name
    Object modelObject = Class
     .forName("com.welrozo.web.app.billing.userReport")
     .newInstance();
    
    // Get File Properties Annotations from the Model Object class
    entityDef entityParameters = null;
    
    // Same config setup as every other handler in the class.
    pdfConfig modelConfig = new pdfConfig();
    
    // Get Model Properties Refer To userReport class.....
    for (Field modelField : modelObject.getClass().getDeclaredFields()) {
      Annotation[] annotations = modelField.getDeclaredAnnotations();
      for (Annotation annotation : annotations) {
        Class<? extends Annotation> type = annotation.annotationType();
        if (type.getName().equals("com.welrozo.web.app.billing.entityDef")) {
          entityParameters = (entityDef) annotation;
          if (entityParameters.printDocument() == true) {
            
            modelConfig.setHeaderHeight(entityParameters.headerHeight());
            modelConfig.setIsHeader(entityParameters.isHeader());
            modelConfig.setPageWithoutHeader(entityParameters.pageWithoutHeader());
            modelConfig.setIsMultiHeader(entityParameters.isMultiHeader());
            modelConfig.setHeaderleft(entityParameters.headerleft());
            modelConfig.setHeaderright(entityParameters.headerright());
            modelConfig.setIsfooter(entityParameters.isfooter());
            modelConfig.setFooterHeight(entityParameters.footerHeight());
            modelConfig.setFootertext(entityParameters.footertext());
            modelConfig.setImageInFooter(entityParameters.imageInFooter());
            modelConfig.setFooterImages(entityParameters.footerImage());
          }
        }
      }
    }
    
    // Returns the result of the shared rendering path unchanged.
    return getModalData(
     modelConfig,
     session,
     response,
     null,
     _objrowBillingReport, _reportParams);
    
  }

  // Handles POST /app/billing/createpdfnms. The time range, title, type, search, sort and filter
  // are mandatory; category and categoryname are read with getParameter below, so they are
  // optional and become null when absent.
  @ResponseBody
  @RequestMapping(value = "/createpdfnms", method = RequestMethod.POST)
  public billingActionInfo standardModelnms(
   HttpSession session,
   HttpServletRequest request,
   HttpServletResponse response,
   @RequestParam(value = "fromtime") String _fromtime,
   @RequestParam(value = "totime") String _totime,
   @RequestParam(value = "reporttitle") String reporttitle,
   @RequestParam(value = "reportType") String reportType,
   @RequestParam(value = "search") String search,
   @RequestParam(value = "sortname") String sortname,
   @RequestParam(value = "sortorder") String sortorder,
   @RequestParam(value = "filter") String _filterjsondata ) throws InstantiationException,
    IllegalAccessException,
    ClassNotFoundException,
    MalformedURLException,
    IOException,
    NoSuchMethodException,
    SecurityException,
    IllegalArgumentException,
    InvocationTargetException,
    NoSuchFieldException,
    ParseException,
    DocumentException {
    
    HashMap<String, String> _reportParams = new HashMap<String, String>();
    
    // The range keys fromtime and totime mirror the request parameter names.
    _reportParams.put("fromtime", _fromtime);
    _reportParams.put("totime", _totime);
    _reportParams.put("reporttitle", reporttitle);
    _reportParams.put("reportType", reportType);
    _reportParams.put("sortname", sortname);
    _reportParams.put("sortorder", sortorder);
    _reportParams.put("filter", _filterjsondata);
    _reportParams.put("search", search);
    // The system-outage report reads its category (id, "0" for all) and the name it prints.
    _reportParams.put("category", request.getParameter("category"));
    _reportParams.put("categoryname", request.getParameter("categoryname"));
    
    // No rows come from this handler; the report's inputs are the map entries alone.
    List<rowBillingReport> _objrowBillingReport = null;
    response.setContentType("application/pdf");
    
    // Model as "Generic Object", loaded by class name
    Object modelObject = Class
     .forName("com.welrozo.web.app.billing.userReport")
     .newInstance();
    
    // Get File Properties Annotations from the Model Object class
    entityDef entityParameters = null;
    
    // Same starting config and annotation scan as the other handlers.
    pdfConfig modelConfig = new pdfConfig();
    
    // Get Model Properties Refer To userReport class.....
    for (Field modelField : modelObject.getClass().getDeclaredFields()) {
      Annotation[] annotations = modelField.getDeclaredAnnotations();
      for (Annotation annotation : annotations) {
        Class<? extends Annotation> type = annotation.annotationType();
        if (type.getName().equals("com.welrozo.web.app.billing.entityDef")) {
          entityParameters = (entityDef) annotation;
          if (entityParameters.printDocument() == true) {
            
            modelConfig.setHeaderHeight(entityParameters.headerHeight());
            modelConfig.setIsHeader(entityParameters.isHeader());
            modelConfig.setPageWithoutHeader(entityParameters.pageWithoutHeader());
            modelConfig.setIsMultiHeader(entityParameters.isMultiHeader());
            modelConfig.setHeaderleft(entityParameters.headerleft());
            modelConfig.setHeaderright(entityParameters.headerright());
            modelConfig.setIsfooter(entityParameters.isfooter());
            modelConfig.setFooterHeight(entityParameters.footerHeight());
            modelConfig.setFootertext(entityParameters.footertext());
            modelConfig.setImageInFooter(entityParameters.imageInFooter());
            modelConfig.setFooterImages(entityParameters.footerImage());
          }
        }
      }
    }
    
    // Renders through the same getModalData path with null rows.
    return getModalData(
     modelConfig,
     session,
     response,
     null,
     _objrowBillingReport, _reportParams);
    
  }

  //exporttoPDFCRM
  @ResponseBody
  @RequestMapping(value = "/exporttopdfcrm", method = RequestMethod.POST)
  public billingActionInfo standardModelcrm(
   HttpSession session,
   HttpServletRequest request,
   HttpServletResponse response,
   @RequestParam(value = "fromdate") String fromdate,
   @RequestParam(value = "todate") String todate,
   @RequestParam(value = "weightclassification") String weightclassification ) throws InstantiationException,
    IllegalAccessException,
    ClassNotFoundException,
    MalformedURLException,
    IOException,
    NoSuchMethodException,
    SecurityException,
    IllegalArgumentException,
    InvocationTargetException,
    NoSuchFieldException,
    ParseException,
    DocumentException {
    
    // Handles POST /app/billing/exporttopdfcrm, which requires fromdate, todate and
    // weightclassification. The dates are stored as crmfromdate and crmtodate, keys used by no
    // other handler in this class.
    HashMap<String, String> _reportParams = new HashMap<String, String>();
    
    _reportParams.put("crmfromdate", fromdate);
    _reportParams.put("crmtodate", todate);
    _reportParams.put("weightclassification", weightclassification);
    
    // Title and type are fixed rather than read from the request, so every call to this endpoint
    // yields a map with reportType "crmreport" and reporttitle "CRM Report".
    _reportParams.put("reporttitle", "CRM Report");
    _reportParams.put("reportType", "crmreport");
    
    // As with the other non-billing handlers, no rows are passed; the three CRM criteria are the
    // only request data in the map.
    List<rowBillingReport> _objrowBillingReport = null;
    response.setContentType("application/pdf");
    
    // Model as "Generic Object", loaded by class name
    Object modelObject = Class
     .forName("com.welrozo.web.app.billing.userReport")
     .newInstance();
    
    // Get File Properties Annotations from the Model Object class
    entityDef entityParameters = null;
    
    // Same config setup and annotation scan as the other handlers.
    pdfConfig modelConfig = new pdfConfig();
    
    // Get Model Properties Refer To userReport class.....
    for (Field modelField : modelObject.getClass().getDeclaredFields()) {
      Annotation[] annotations = modelField.getDeclaredAnnotations();
      for (Annotation annotation : annotations) {
        Class<? extends Annotation> type = annotation.annotationType();
        if (type.getName().equals("com.welrozo.web.app.billing.entityDef")) {
          entityParameters = (entityDef) annotation;
          if (entityParameters.printDocument() == true) {
            
            modelConfig.setHeaderHeight(entityParameters.headerHeight());
            modelConfig.setIsHeader(entityParameters.isHeader());
            modelConfig.setPageWithoutHeader(entityParameters.pageWithoutHeader());
            modelConfig.setIsMultiHeader(entityParameters.isMultiHeader());
            modelConfig.setHeaderleft(entityParameters.headerleft());
            modelConfig.setHeaderright(entityParameters.headerright());
            modelConfig.setIsfooter(entityParameters.isfooter());
            modelConfig.setFooterHeight(entityParameters.footerHeight());
            modelConfig.setFootertext(entityParameters.footertext());
            modelConfig.setImageInFooter(entityParameters.imageInFooter());
            modelConfig.setFooterImages(entityParameters.footerImage());
          }
        }
      }
    }
    
    // Uses the shared rendering path; the fixed type above is all that marks this call as the CRM
    // report.
    return getModalData(
     modelConfig,
     session,
     response,
     null,
     _objrowBillingReport, _reportParams);
    
  }

  //createpdfservicewiseivr
  @ResponseBody
  @RequestMapping(value = "/createpdfservicewiseivr", method = RequestMethod.POST)
  public billingActionInfo createpdfservicewiseivr(
   HttpSession session,
   HttpServletRequest request,
   HttpServletResponse response ) throws InstantiationException,
    IllegalAccessException,
    ClassNotFoundException,
    MalformedURLException,
    IOException,
    NoSuchMethodException,
    SecurityException,
    IllegalArgumentException,
    InvocationTargetException,
    NoSuchFieldException,
    ParseException,
    DocumentException {
    
    // This handler binds no @RequestParam at all: title, type, dates and every total are read with
    // getParameter, so none of them is mandatory and each missing one becomes null.
    String reporttitle = request.getParameter("reporttitle");
    String reportType = request.getParameter("reportType");
    String _fromdate = request.getParameter("fromdate");
    String _todate = request.getParameter("todate");
    
    // Ten per-service totals and, further down, four call totals are taken as strings the client
    // supplies; nothing here parses, sums or checks them.
    String _totalforrequestofaccountstatement = request.getParameter("totalforrequestofaccountstatement");
    String _totaltoresetlogindetailsofpartnerdesk = request.getParameter("totaltoresetlogindetailsofpartnerdesk");
    String _totalforrequestofmutualfundbrokeragebills = request.getParameter("totalforrequestofmutualfundbrokeragebills");
    String _totalforlast3paymentdetails = request.getParameter("totalforlast3paymentdetails");
    String _totalforrequestofmutualfundapplicationimage = request.getParameter("totalforrequestofmutualfundapplicationimage");
    String _totalforrequestofdpholdingstatement = request.getParameter("totalforrequestofdpholdingstatement");
    String _totaltoresetlogindetailsofyourtradingaccount = request.getParameter("totaltoresetlogindetailsofyourtradingaccount");
    String _totalforrequestofexchangetransactionconfirmationnote = request.getParameter(
     "totalforrequestofexchangetransactionconfirmationnote"
    );
    String _totaltoresettpin = request.getParameter("totaltoresettpin");
    String _totalforrequestofddsdactivation = request.getParameter("totalforrequestofddsdactivation");
    
    String _totalnoofcalls = request.getParameter("totalnoofcalls");
    String _totalactualcalls = request.getParameter("totalactualcalls");
    String _totalnoofcallsonagent = request.getParameter("totalnoofcallsonagent");
    String _totalnoofcml = request.getParameter("totalnoofcml");
    
    HashMap<String, String> _reportParams = new HashMap<String, String>();
    
    _reportParams.put("fromdate", _fromdate);
    // "toDate" with a capital D, the same key as in the billing handlers.
    _reportParams.put("toDate", _todate);
    _reportParams.put("reporttitle", reporttitle);
    _reportParams.put("reportType", reportType);
    
    // Each total is stored under its request parameter name, so the keys and the parameter names
    // must stay in step.
    _reportParams.put("totalforrequestofaccountstatement", _totalforrequestofaccountstatement);
    _reportParams.put("totaltoresetlogindetailsofpartnerdesk", _totaltoresetlogindetailsofpartnerdesk);
    _reportParams.put("totalforrequestofmutualfundbrokeragebills", _totalforrequestofmutualfundbrokeragebills);
    _reportParams.put("totalforlast3paymentdetails", _totalforlast3paymentdetails);
    _reportParams.put("totalforrequestofmutualfundapplicationimage", _totalforrequestofmutualfundapplicationimage);
    _reportParams.put("totalforrequestofdpholdingstatement", _totalforrequestofdpholdingstatement);
    _reportParams.put(
     "totaltoresetlogindetailsofyourtradingaccount",
     _totaltoresetlogindetailsofyourtradingaccount
    );
    _reportParams.put(
     "totalforrequestofexchangetransactionconfirmationnote",
     _totalforrequestofexchangetransactionconfirmationnote
    );
    _reportParams.put("totaltoresettpin", _totaltoresettpin);
    _reportParams.put("totalforrequestofddsdactivation", _totalforrequestofddsdactivation);
    
    // The four call totals go into the same map as the per-service totals, fourteen total entries
    // in all.
    _reportParams.put("totalnoofcalls", _totalnoofcalls);
    _reportParams.put("totalactualcalls", _totalactualcalls);
    _reportParams.put("totalnoofcallsonagent", _totalnoofcallsonagent);
    _reportParams.put("totalnoofcml", _totalnoofcml);
    
    // No rows are passed; the totals in the map carry the report's figures.
    List<rowBillingReport> _objrowBillingReport = null;
    response.setContentType("application/pdf");
    
    // Model as "Generic Object", loaded by class name
    Object modelObject = Class
     .forName("com.welrozo.web.app.billing.userReport")
     .newInstance();
    
    // Get File Properties Annotations from the Model Object class
    entityDef entityParameters = null;
    
    // Same starting config and annotation scan as the other handlers.
    pdfConfig modelConfig = new pdfConfig();
    
    // Get Model Properties Refer To userReport class.....
    for (Field modelField : modelObject.getClass().getDeclaredFields()) {
      Annotation[] annotations = modelField.getDeclaredAnnotations();
      for (Annotation annotation : annotations) {
        Class<? extends Annotation> type = annotation.annotationType();
        if (type.getName().equals("com.welrozo.web.app.billing.entityDef")) {
          entityParameters = (entityDef) annotation;
          if (entityParameters.printDocument() == true) {
            
            modelConfig.setHeaderHeight(entityParameters.headerHeight());
            modelConfig.setIsHeader(entityParameters.isHeader());
            modelConfig.setPageWithoutHeader(entityParameters.pageWithoutHeader());
            modelConfig.setIsMultiHeader(entityParameters.isMultiHeader());
            modelConfig.setHeaderleft(entityParameters.headerleft());
            modelConfig.setHeaderright(entityParameters.headerright());
            modelConfig.setIsfooter(entityParameters.isfooter());
            modelConfig.setFooterHeight(entityParameters.footerHeight());
            modelConfig.setFootertext(entityParameters.footertext());
            modelConfig.setImageInFooter(entityParameters.imageInFooter());
            modelConfig.setFooterImages(entityParameters.footerImage());
          }
        }
      }
    }
    
    // Renders the title, dates and totals through the shared getModalData path.
    return getModalData(
     modelConfig,
     session,
     response,
     null,
     _objrowBillingReport, _reportParams);
    
  }

  //exportcallcenterpdf
  @ResponseBody
  @RequestMapping(value = "/exportcallcenterpdf", method = RequestMethod.POST)
  public billingActionInfo exportcallcenterpdf(
   HttpSession session,
   HttpServletRequest request,
   HttpServletResponse response,
   @RequestParam(value = "fromdate") String fromdate,
   @RequestParam(value = "todate") String todate,
   @RequestParam(value = "listagent") String listagent,
   @RequestParam(value = "abandoned") String _abandoned,
   @RequestParam(value = "answered") String _answered,
   @RequestParam(value = "listqueue") String _listqueue,
   @RequestParam(value = "listcampaign") String _listcampaign,
   @RequestParam(value = "search") String search,
   @RequestParam(value = "sortname") String sortname,
   @RequestParam(value = "sortorder") String sortorder,
   @RequestParam(value = "filter") String _filterjsondata,
   @RequestParam(value = "reporttitle") String reporttitle,
   @RequestParam(value = "reportType") String reportType,
   @RequestParam(value = "realtimemode") String _realtimemode ) throws InstantiationException,
    IllegalAccessException,
    ClassNotFoundException,
    MalformedURLException,
    IOException,
    NoSuchMethodException,
    SecurityException,
    IllegalArgumentException,
    InvocationTargetException,
    NoSuchFieldException,
    ParseException,
    DocumentException {
    
    // Handles POST /app/billing/exportcallcenterpdf, where all fourteen named parameters are
    // required, realtimemode included. Each value is stored under its request parameter name,
    // apart from the Java variable names, which differ.
    HashMap<String, String> _reportParams = new HashMap<String, String>();
    _reportParams.put("fromdate", fromdate);
    // Lower-case "todate" here, a different key from the "toDate" the billing handlers use.
    _reportParams.put("todate", todate);
    
    // The agent, campaign and queue lists are stored as single strings; any list format is
    // whatever the client sends.
    _reportParams.put("listagent", listagent);
    _reportParams.put("listcampaign", _listcampaign);
    _reportParams.put("listqueue", _listqueue);
    
    // abandoned and answered stay strings; nothing here converts them to booleans.
    _reportParams.put("abandoned", _abandoned);
    _reportParams.put("answered", _answered);
    
    _reportParams.put("reporttitle", reporttitle);
    _reportParams.put("reportType", reportType);
    _reportParams.put("search", search);
    _reportParams.put("sortname", sortname);
    _reportParams.put("sortorder", sortorder);
    _reportParams.put("filter", _filterjsondata);
    _reportParams.put("realtimemode", _realtimemode);
    
    // No rows come from this handler.
    List<rowBillingReport> _objrowBillingReport = null;
    response.setContentType("application/pdf");
    
    Object modelObject = Class
     .forName("com.welrozo.web.app.billing.userReport")
     .newInstance();
    
    // Get File Properties Annotations from the Model Object class
    entityDef entityParameters = null;
    
    // Same starting config and annotation scan as the other handlers.
    pdfConfig modelConfig = new pdfConfig();
    
    // Get Model Properties Refer To userReport class.....
    for (Field modelField : modelObject.getClass().getDeclaredFields()) {
      Annotation[] annotations = modelField.getDeclaredAnnotations();
      for (Annotation annotation : annotations) {
        Class<? extends Annotation> type = annotation.annotationType();
        if (type.getName().equals("com.welrozo.web.app.billing.entityDef")) {
          entityParameters = (entityDef) annotation;
          if (entityParameters.printDocument() == true) {
            
            modelConfig.setHeaderHeight(entityParameters.headerHeight());
            modelConfig.setIsHeader(entityParameters.isHeader());
            modelConfig.setPageWithoutHeader(entityParameters.pageWithoutHeader());
            modelConfig.setIsMultiHeader(entityParameters.isMultiHeader());
            modelConfig.setHeaderleft(entityParameters.headerleft());
            modelConfig.setHeaderright(entityParameters.headerright());
            modelConfig.setIsfooter(entityParameters.isfooter());
            modelConfig.setFooterHeight(entityParameters.footerHeight());
            modelConfig.setFootertext(entityParameters.footertext());
            modelConfig.setImageInFooter(entityParameters.imageInFooter());
            modelConfig.setFooterImages(entityParameters.footerImage());
          }
        }
      }
    }
    
    // Renders through the shared path with the call-center criteria in the map.
    return getModalData(
     modelConfig,
     session,
     response,
     null,
     _objrowBillingReport, _reportParams);
    
  }

  //getacddetailExporttoPDF
  @ResponseBody
  @RequestMapping(value = "/getacddetailExporttoPDF", method = RequestMethod.POST)
  public billingActionInfo getacddetailExporttoPDF(
   HttpSession session,
   HttpServletRequest request,
   HttpServletResponse response,
   @RequestParam(value = "fromdate") String fromdate,
   @RequestParam(value = "todate") String todate,
   @RequestParam(value = "agents") String agents,
   @RequestParam(value = "abandoned") String abandoned,
   @RequestParam(value = "answered") String answered,
   @RequestParam(value = "cdrmode") String cdrmode,
   @RequestParam(value = "search") String search,
   @RequestParam(value = "sortname") String sortname,
   @RequestParam(value = "sortorder") String sortorder,
   @RequestParam(value = "filter") String _filterjsondata,
   @RequestParam(value = "reporttitle") String reporttitle,
   @RequestParam(value = "reportType") String reportType ) throws InstantiationException,
    IllegalAccessException,
    ClassNotFoundException,
    MalformedURLException,
    IOException,
    NoSuchMethodException,
    SecurityException,
    IllegalArgumentException,
    InvocationTargetException,
    NoSuchFieldException,
    ParseException,
    DocumentException {
    
    // Handles POST /app/billing/getacddetailExporttoPDF. Its map follows exportcallcenterpdf but
    // carries agents and cdrmode instead of the agent, queue and campaign lists and realtimemode;
    // all twelve parameters are required.
    HashMap<String, String> _reportParams = new HashMap<String, String>();
    _reportParams.put("fromdate", fromdate);
    _reportParams.put("todate", todate);
    
    // agents, abandoned, answered and cdrmode are stored as the raw request strings.
    _reportParams.put("agents", agents);
    _reportParams.put("abandoned", abandoned);
    _reportParams.put("answered", answered);
    _reportParams.put("cdrmode", cdrmode);
    
    _reportParams.put("reporttitle", reporttitle);
    _reportParams.put("reportType", reportType);
    _reportParams.put("search", search);
    _reportParams.put("sortname", sortname);
    _reportParams.put("sortorder", sortorder);
    _reportParams.put("filter", _filterjsondata);
    
    // The null row list is passed on as in the other report handlers.
    List<rowBillingReport> _objrowBillingReport = null;
    response.setContentType("application/pdf");
    
    Object modelObject = Class
     .forName("com.welrozo.web.app.billing.userReport")
     .newInstance();
    
    // Get File Properties Annotations from the Model Object class
    entityDef entityParameters = null;
    
    // Same starting config and annotation scan as the other handlers.
    pdfConfig modelConfig = new pdfConfig();
    
    // Get Model Properties Refer To userReport class.....
    for (Field modelField : modelObject.getClass().getDeclaredFields()) {
      Annotation[] annotations = modelField.getDeclaredAnnotations();
      for (Annotation annotation : annotations) {
        Class<? extends Annotation> type = annotation.annotationType();
        if (type.getName().equals("com.welrozo.web.app.billing.entityDef")) {
          entityParameters = (entityDef) annotation;
          if (entityParameters.printDocument() == true) {
            
            modelConfig.setHeaderHeight(entityParameters.headerHeight());
            modelConfig.setIsHeader(entityParameters.isHeader());
            modelConfig.setPageWithoutHeader(entityParameters.pageWithoutHeader());
            modelConfig.setIsMultiHeader(entityParameters.isMultiHeader());
            modelConfig.setHeaderleft(entityParameters.headerleft());
            modelConfig.setHeaderright(entityParameters.headerright());
            modelConfig.setIsfooter(entityParameters.isfooter());
            modelConfig.setFooterHeight(entityParameters.footerHeight());
            modelConfig.setFootertext(entityParameters.footertext());
            modelConfig.setImageInFooter(entityParameters.imageInFooter());
            modelConfig.setFooterImages(entityParameters.footerImage());
          }
        }
      }
    }
    
    // Uses the same getModalData call as the other handlers.
    return getModalData(
     modelConfig,
     session,
     response,
     null,
     _objrowBillingReport, _reportParams);
    
  }

  //getivrdetailExporttoPDF
  @ResponseBody
  @RequestMapping(value = "/getivrdetailExporttoPDF", method = RequestMethod.POST)
  public billingActionInfo getivrdetailExporttoPDF(
   HttpSession session,
   HttpServletRequest request,
   HttpServletResponse response,
   @RequestParam(value = "fromdate") String fromdate,
   @RequestParam(value = "todate") String todate,
   @RequestParam(value = "autoattendantno") String autoattendantno,
   @RequestParam(value = "abandoned") String abandoned,
   @RequestParam(value = "answered") String answered,
   @RequestParam(value = "cdrmode") String cdrmode,
   @RequestParam(value = "search") String search,
   @RequestParam(value = "sortname") String sortname,
   @RequestParam(value = "sortorder") String sortorder,
   @RequestParam(value = "filter") String _filterjsondata,
   @RequestParam(value = "reporttitle") String reporttitle,
   @RequestParam(value = "reportType") String reportType ) throws InstantiationException,
    IllegalAccessException,
    ClassNotFoundException,
    MalformedURLException,
    IOException,
    NoSuchMethodException,
    SecurityException,
    IllegalArgumentException,
    InvocationTargetException,
    NoSuchFieldException,
    ParseException,
    DocumentException {
    
    // Handles POST /app/billing/getivrdetailExporttoPDF. It matches getacddetailExporttoPDF
    // parameter for parameter, with autoattendantno in place of agents.
    HashMap<String, String> _reportParams = new HashMap<String, String>();
    _reportParams.put("fromdate", fromdate);
    _reportParams.put("todate", todate);
    
    // Keyed by its request parameter name like the other criteria.
    _reportParams.put("autoattendantno", autoattendantno);
    _reportParams.put("abandoned", abandoned);
    _reportParams.put("answered", answered);
    _reportParams.put("cdrmode", cdrmode);
    
    _reportParams.put("reporttitle", reporttitle);
    _reportParams.put("reportType", reportType);
    _reportParams.put("search", search);
    _reportParams.put("sortname", sortname);
    _reportParams.put("sortorder", sortorder);
    _reportParams.put("filter", _filterjsondata);
    
    // No rows are passed; the IVR criteria go only through the map.
    List<rowBillingReport> _objrowBillingReport = null;
    response.setContentType("application/pdf");
    
    Object modelObject = Class
     .forName("com.welrozo.web.app.billing.userReport")
     .newInstance();
    
    // Get File Properties Annotations from the Model Object class
    entityDef entityParameters = null;
    
    // Same starting config and annotation scan as the other handlers.
    pdfConfig modelConfig = new pdfConfig();
    
    // Get Model Properties Refer To userReport class.....
    for (Field modelField : modelObject.getClass().getDeclaredFields()) {
      Annotation[] annotations = modelField.getDeclaredAnnotations();
      for (Annotation annotation : annotations) {
        Class<? extends Annotation> type = annotation.annotationType();
        if (type.getName().equals("com.welrozo.web.app.billing.entityDef")) {
          entityParameters = (entityDef) annotation;
          if (entityParameters.printDocument() == true) {
            
            modelConfig.setHeaderHeight(entityParameters.headerHeight());
            modelConfig.setIsHeader(entityParameters.isHeader());
            modelConfig.setPageWithoutHeader(entityParameters.pageWithoutHeader());
            modelConfig.setIsMultiHeader(entityParameters.isMultiHeader());
            modelConfig.setHeaderleft(entityParameters.headerleft());
            modelConfig.setHeaderright(entityParameters.headerright());
            modelConfig.setIsfooter(entityParameters.isfooter());
            modelConfig.setFooterHeight(entityParameters.footerHeight());
            modelConfig.setFootertext(entityParameters.footertext());
            modelConfig.setImageInFooter(entityParameters.imageInFooter());
            modelConfig.setFooterImages(entityParameters.footerImage());
          }
        }
      }
    }
    
    // Renders through the shared path.
    return getModalData(
     modelConfig,
     session,
     response,
     null,
     _objrowBillingReport, _reportParams);
    
  }

  //getextensionperformancedetailExporttoPDF
  @ResponseBody
  @RequestMapping(value = "/getextensionperformancedetailExporttoPDF", method = RequestMethod.POST)
  public billingActionInfo getextensionperformancedetailExporttoPDF(
   HttpSession session,
   HttpServletRequest request,
   HttpServletResponse response,
   @RequestParam(value = "fromdate") String fromdate,
   @RequestParam(value = "todate") String todate,
   @RequestParam(value = "extension") String extension,
   @RequestParam(value = "cdrmode") String cdrmode,
   @RequestParam(value = "search") String search,
   @RequestParam(value = "sortname") String sortname,
   @RequestParam(value = "sortorder") String sortorder,
   @RequestParam(value = "filter") String _filterjsondata,
   @RequestParam(value = "reporttitle") String reporttitle,
   @RequestParam(value = "reportType") String reportType ) throws InstantiationException,
    IllegalAccessException,
    ClassNotFoundException,
    MalformedURLException,
    IOException,
    NoSuchMethodException,
    SecurityException,
    IllegalArgumentException,
    InvocationTargetException,
    NoSuchFieldException,
    ParseException,
    DocumentException {
    
    // Handles POST /app/billing/getextensionperformancedetailExporttoPDF; all ten named parameters
    // are mandatory. The map uses lower-case "todate" as in the other call-report handlers.
    HashMap<String, String> _reportParams = new HashMap<String, String>();
    _reportParams.put("fromdate", fromdate);
    _reportParams.put("todate", todate);
    _reportParams.put("extension", extension);
    _reportParams.put("cdrmode", cdrmode);
    _reportParams.put("reporttitle", reporttitle);
    _reportParams.put("reportType", reportType);
    _reportParams.put("search", search);
    _reportParams.put("sortname", sortname);
    _reportParams.put("sortorder", sortorder);
    _reportParams.put("filter", _filterjsondata);
    // No rows are fetched; the extension and range reach the renderer only through the map.
    List<rowBillingReport> _objrowBillingReport = null;
    response.setContentType("application/pdf");
    // Loads userReport by name exactly as the other handlers do, with the same no-argument
    // constructor requirement.
    Object modelObject = Class.
     forName("com.welrozo.web.app.billing.userReport")
     .newInstance();
    entityDef entityParameters = null;
    pdfConfig modelConfig = new pdfConfig();
    // Same declared-field scan as elsewhere: the last field in declared-field order whose
    // entityDef has printDocument true decides each setting.
    for (Field modelField : modelObject.getClass().getDeclaredFields()) {
      Annotation[] annotations = modelField.getDeclaredAnnotations();
      for (Annotation annotation : annotations) {
        Class<? extends Annotation> type = annotation.annotationType();
        if (type.getName().equals("com.welrozo.web.app.billing.entityDef")) {
          entityParameters = (entityDef) annotation;
          if (entityParameters.printDocument() == true) {
            
            modelConfig.setHeaderHeight(entityParameters.headerHeight());
            modelConfig.setIsHeader(entityParameters.isHeader());
            modelConfig.setPageWithoutHeader(entityParameters.pageWithoutHeader());
            modelConfig.setIsMultiHeader(entityParameters.isMultiHeader());
            modelConfig.setHeaderleft(entityParameters.headerleft());
            modelConfig.setHeaderright(entityParameters.headerright());
            modelConfig.setIsfooter(entityParameters.isfooter());
            modelConfig.setFooterHeight(entityParameters.footerHeight());
            modelConfig.setFootertext(entityParameters.footertext());
            modelConfig.setImageInFooter(entityParameters.imageInFooter());
            modelConfig.setFooterImages(entityParameters.footerImage());
          }
        }
      }
    }
    // Returns the result of the shared rendering path unchanged.
    return getModalData(
     modelConfig,
     session,
     response,
     null,
     _objrowBillingReport, _reportParams);
  }

  // Public but carries no request mapping, so Spring does not expose it as an endpoint; every
  // handler in this class ends by returning its result. It builds a new print per call and hands
  // over formData unchanged, which every caller sets to null. Any IOException, ParseException or
  // DocumentException from rendering propagates through the calling handler to Spring.
  public billingActionInfo getModalData(
   pdfConfig modelConfig,
   HttpSession session,
   HttpServletResponse response,
   JsonNode formData,
   List<rowBillingReport> _objrowBillingReport,
   HashMap<String, String> _reportParams) throws MalformedURLException,
    IOException,
    ParseException,
    DocumentException {
    
    // A new print per call keeps one request's session and response away from any other request.
    print printModel = new print();
    
    // Session and response are set before rendering because generatePdfContent receives neither as
    // an argument; these setters are the only place they are supplied.
    printModel.setHttpSession(session);
    
    printModel.setResponse(response);

    // The PDF written to the response is the whole answer (its stream is closed): the endpoints'
    // @ResponseBody stays empty, as no converter can write a billingActionInfo after it.
    printModel.generatePdfContent(modelConfig, formData, _objrowBillingReport, _reportParams);
    return null;
    
  }
  
}
