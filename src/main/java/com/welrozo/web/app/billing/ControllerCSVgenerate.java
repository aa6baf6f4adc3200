/*
 * Turns call-center and billing data into downloadable files: CSV billing reports, CSV and Excel
 * CRM reports with body-mass bands, and an Excel service-wise IVR report. Each handler follows the
 * same path: it sets the content type and attachment header, asks a DAO for rows, converts them,
 * and writes straight into the response. CSV output goes through a Super CSV bean writer, which
 * reads each row's properties by name. Excel output is built as a whole Apache POI HSSF workbook
 * in memory and written out at the end. Handlers share no state; each request creates its own DAO,
 * writer or workbook.
 */
package com.welrozo.web.app.billing;

import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.web.app.callcenter.daoAgents;
import com.welrozo.web.app.callcenter.daoCallCenter;
import com.welrozo.web.app.callcenter.rowservicewiseivrreport;
import com.welrozo.web.app.ldap.AgentForm;
import com.welrozo.web.app.ldap.rowCRMreport;
import com.lowagie.text.DocumentException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.util.CellRangeAddress;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.supercsv.io.CsvBeanWriter;
import org.supercsv.io.ICsvBeanWriter;
import org.supercsv.prefs.CsvPreference;

/**
 * Has no fields, so nothing carries over between requests. Every endpoint sits under /app/billing
 * and answers POST only.
 */
@Controller
@RequestMapping(value = "/app/billing")
public class ControllerCSVgenerate {
	/**
	 * Streams a billing report as CSV. reportType chooses both the DAO query and the file name.
	 * Only the first element of the returned list is read. Its rows are written as beans, with
	 * columns taken from the comma-separated visibleColumnsField and titled by
	 * visibleColumnsTitle. fromdate, todate, direction and status are required, so Spring rejects
	 * a request missing any of them before the body runs. Despite the method name, the output is
	 * CSV.
	 */
	@ResponseBody
	@RequestMapping(value = "/createCSVbilling", method = RequestMethod.POST)
	public void createpdfbilling(HttpSession session, HttpServletRequest request, HttpServletResponse response,
			@RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
			@RequestParam(value = "caller_id_number", required = false) String caller_id_numbers,
			@RequestParam("direction") String direction,
			@RequestParam(value = "destination_number", required = false) String destination_number,
			@RequestParam("status") String status,
			@RequestParam(value = "select_durations", required = false) String select_durations,
			@RequestParam(value = "duration", required = false) String duration,
			@RequestParam(value = "call_type", required = false) String call_type,
			@RequestParam(value = "company", required = false) String company,
			@RequestParam(value = "department", required = false) String department,
			@RequestParam(value = "designation", required = false) String designation,
			@RequestParam(value = "accountcode", required = false) String accountcode,
			@RequestParam(value = "gatewayarr", required = false) String gatewayarr,
			@RequestParam(value="gatewaytype", required=false) String gatewaytype,
			@RequestParam(value = "cdrmode", required = false) Integer cdrmode,
			@RequestParam(value = "search", required = false) String search,
			@RequestParam(value = "sortname", required = false) String sortname,
			@RequestParam(value = "sortorder", required = false) String sortorder,
			@RequestParam(value = "filter", required = false) String _filterjsondata,
			@RequestParam(value = "extension", required = false) String _extension,
			@RequestParam(value = "visibleColumnsField", required = false) String _visibleColumnsField,
			@RequestParam(value = "visibleColumnsTitle", required = false) String _visibleColumnsTitle,
			@RequestParam(value = "hiddenColumnsField", required = false) String _hiddenColumnsField)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, MalformedURLException,
			IOException, NoSuchMethodException, SecurityException, IllegalArgumentException, InvocationTargetException,
			NoSuchFieldException, ParseException, DocumentException {
		

		// These values are read from the raw request, not bound parameters, so a missing one is
		// simply null.
		String reporttitle = request.getParameter("reporttitle");
		String reportType = request.getParameter("reportType");
		String totalcalls = request.getParameter("totalcalls");
		String totalpulse = request.getParameter("totalpulse");
		String totalcost = request.getParameter("totalcallcost");
		
		
		HashMap<String, String> _reportParams = new HashMap<String, String>();
		_reportParams.put("fromdate", _fromdate);
		_reportParams.put("toDate", _todate);
		_reportParams.put("reporttitle", reporttitle);
		_reportParams.put("reportType", reportType);
		_reportParams.put("filter", _filterjsondata);
		_reportParams.put("totalpulse", totalpulse);
		_reportParams.put("totalcallcost", totalcost);
		
		List<rowBillingListwithcount> _objBillingListwithcount = new ArrayList<rowBillingListwithcount>();
		daobillingReport obj = new daobillingReport();
		// A switch on a String calls its hashCode, so a null reportType throws
		// NullPointerException here. Any value other than the two cases matches nothing and leaves
		// the list empty.
		switch (reportType) {
		case "BillingDetail":
			_objBillingListwithcount =obj.getBillingReport(_fromdate, _todate, caller_id_numbers,
					direction, destination_number, status, select_durations, duration, 
					call_type, company, department, designation, accountcode, cdrmode, sortorder, (long) 0,
					(long) 0, sortname, search, _filterjsondata);
			
			break;
		case "BillingGatewayDetail":
			
			_objBillingListwithcount = obj.getbillinggatewayDetailReport(_fromdate, _todate, direction, destination_number,
					status, select_durations, duration, call_type, gatewayarr,gatewaytype,
					cdrmode, sortorder, (long) 0, (long) 0, sortname, search, _filterjsondata,_extension);
			break;
		
		}
		
		// Only the first wrapper is used. If the list is empty, because of an unknown reportType
		// or an empty DAO result, get(0) throws IndexOutOfBoundsException before any header is
		// set.
		List<rowBillingReport> _objrowBillingReport = _objBillingListwithcount.get(0).getRows();
		
		// The empty default is never written for an unmatched type, because that case has already
		// failed at get(0).
		String csvFileName="";
		switch (reportType) {
		case "BillingDetail":
			csvFileName="Billing Report.csv";
			
			break;
		case "BillingGatewayDetail":
			csvFileName="Billing Gateway Detail Report.csv";
			break;
		
		}

		// Content type and Content-Disposition must be set before the first write commits the
		// response, or they would not reach the client.
		response.setContentType("text/csv");

		String headerKey = "Content-Disposition";
		// The filename is quoted because it contains spaces, giving for example attachment;
		// filename="Billing Report.csv".
		String headerValue = String.format("attachment; filename=\"%s\"", csvFileName);
		response.setHeader(headerKey, headerValue);

		// The bean writer wraps the response writer, so closing it at the end also ends the
		// response body. STANDARD_PREFERENCE uses a comma delimiter, double-quote quoting and CRLF
		// line ends.
		ICsvBeanWriter csvWriter = new CsvBeanWriter(response.getWriter(), CsvPreference.STANDARD_PREFERENCE);
		
		// Both lists are split on commas with no trimming, so titles "a, b" give a second title "
		// b" with a leading space. A null list makes split throw NullPointerException, even though
		// both parameters are optional. Title i heads the column filled from field i, so the two
		// lists must match in order and length.
		String[] tmpvisiblecolumntitle=_visibleColumnsTitle.split(",");
		String[] tmpvisiblecolumnfield=_visibleColumnsField.split(",");
		
		switch(reportType){
		
		case "BillingDetail":
					// The copy loops produce arrays with the same contents as the split results:
					// header holds the titles and header1 the bean property names.
					String[] header = new String[tmpvisiblecolumntitle.length];
					 for (int cnt = 0; cnt < tmpvisiblecolumntitle.length; cnt++){
							header[cnt]=tmpvisiblecolumntitle[cnt];
						 }
					String[] header1= new String[tmpvisiblecolumnfield.length];
					for (int cnt = 0; cnt < tmpvisiblecolumnfield.length; cnt++){
							header1[cnt]=tmpvisiblecolumnfield[cnt];
						 }

					// The titles are written as the first CSV line, without reading any bean.
					csvWriter.writeHeader(header);
					
					
					// For each row, Super CSV calls the getter named by each entry of header1, in
					// order. With fields "a,b", a row becomes the value of a, then the value of b.
					// A name with no matching getter makes the writer throw partway through the
					// body, after the header line has already been sent.
					for (rowBillingReport aBook : _objrowBillingReport) {
						csvWriter.write(aBook, header1);
					}
					break;
					
		// Same steps as BillingDetail. Only the query and file name differ, and the rows are still
		// of type rowBillingReport.
		case "BillingGatewayDetail":
						String[] headergateway = new String[tmpvisiblecolumntitle.length];
						 for (int cnt = 0; cnt < tmpvisiblecolumntitle.length; cnt++){
								headergateway[cnt]=tmpvisiblecolumntitle[cnt];
							 }
						String[] header1gateway= new String[tmpvisiblecolumnfield.length];
						for (int cnt = 0; cnt < tmpvisiblecolumnfield.length; cnt++){
								header1gateway[cnt]=tmpvisiblecolumnfield[cnt];
							 }

						csvWriter.writeHeader(headergateway);
						
						
						for (rowBillingReport aBook : _objrowBillingReport) {
							csvWriter.write(aBook, header1gateway);
						}
						break;
					}
		
			
		// Closing flushes the writer's buffered text into the response; without it, the end of the
		// report could be lost.
		csvWriter.close();
		
	}
	
	
	/**
	 * Streams the CRM report as CSV with a fixed set of fourteen columns. It loads records for the
	 * date range and optional weightclassification, then labels each row's bmi from the threshold
	 * bands. It copies each map into a rowCRMreport, turning nulls into empty text, and only then
	 * writes all the beans. The label array is indexed by row position, so the labelling pass and
	 * the copy pass must walk the same list in the same order.
	 */
	@ResponseBody
	@RequestMapping(value = "/createCSVcrm", method = RequestMethod.POST)
	public void createcsvcrm(HttpSession session, HttpServletRequest request, HttpServletResponse response,
			@RequestParam("fromdate") String fromdate, 
			@RequestParam("todate") String todate,@RequestParam(value = "weightclassification", required = false) String weightclassification)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, MalformedURLException,
			IOException, NoSuchMethodException, SecurityException, IllegalArgumentException, InvocationTargetException,
			NoSuchFieldException, ParseException, DocumentException {
		
		// Report rows come back as maps keyed by column name, and every later read uses those
		// keys.
		daoAgents objagents = new daoAgents();
		List<Map<String, Object>> _objrowCRMReport = objagents.getCRMReportdata(fromdate, todate, weightclassification);
		
		AgentForm objbmi = new AgentForm(); 
		List<Map<String, Object>> listbmi = objbmi.getbmithreshold();
		// The three band arrays are parallel: position i holds one band's lower bound, upper bound
		// and label, in the order the threshold list returns them. bmiarray gets one slot per
		// report row.
		double[] fromrange = new double[listbmi.size()];
		double[] torange = new double[listbmi.size()];
		String[] weighttype = new String[listbmi.size()];
		String[] bmiarray = new String[_objrowCRMReport.size()];
		int index = 0;
		double lowestfrom = Double.MAX_VALUE;
		for (Map<String, Object> map : listbmi) {
			// A missing bound makes toString throw NullPointerException, and non-numeric text
			// makes parseDouble throw NumberFormatException, so every band needs both bounds as
			// numbers.
			fromrange[index] = Double.parseDouble(map.get("fromrange").toString());
			torange[index] = Double.parseDouble(map.get("torange").toString());
			weighttype[index] = (String) map.get("weightclassification");
			// lowestfrom ends as the smallest lower bound of all bands, which the Underweight
			// branch below compares against.
			lowestfrom = Math.min(lowestfrom, fromrange[index]);
			index++;
		}
		// A band matches when from <= bmi < to, so the end value belongs to the next band. With
		// bands 18.5–25 and 25–30, a bmi of 25 gets the second label. The inner loop stops at the
		// first matching band, and a bmi below the lowest fromrange is labelled Underweight. A
		// row that no branch assigns keeps null, and concatenation later prints it as "null". An
		// empty threshold list skips the inner loop, so every label stays null.
		int key = 0;
		// Rows are visited in list order, and key is each row's position.
		for (Map<String, Object> map12 : _objrowCRMReport) {
			for (int i1 = 0; map12.get("bmi") != null && i1 < fromrange.length; i1++) {
				// A row with no bmi is skipped and keeps a null label. A present bmi must be numeric,
				// because it is parsed on each pass.
				if (Double.parseDouble(map12.get("bmi").toString()) >= fromrange[i1] && Double.parseDouble(map12.get("bmi").toString()) < torange[i1]) {
					bmiarray[key] = weighttype[i1];
					break;
				} else if (Double.parseDouble(map12.get("bmi").toString()) < lowestfrom) {
					bmiarray[key] = "Underweight";
				} else if (Double.parseDouble(map12.get("bmi").toString()) > fromrange[fromrange.length - 1]) {
					bmiarray[key] = "Extremely Obese";
				}
			}
			// key advances once per row, whether or not a label was set, which keeps bmiarray
			// aligned with the row list.
			key++;
		}
		
		
		String csvFileName = "CRM Report.csv";

		response.setContentType("text/csv");

		String headerKey = "Content-Disposition";
		String headerValue = String.format("attachment; filename=\"%s\"", csvFileName);
		response.setHeader(headerKey, headerValue);

		// surroundingSpacesNeedQuotes(true) quotes any value with leading or trailing spaces, so
		// readers keep them. For example, an address with a null pincode ends in a space and is
		// written quoted.
		ICsvBeanWriter csvWriter = new CsvBeanWriter(response.getWriter(),new CsvPreference.Builder(CsvPreference.STANDARD_PREFERENCE).surroundingSpacesNeedQuotes(true).build());
				
		// Titles and the property names in header1 pair up by position, so a new column needs an
		// entry in both arrays at the same index.
		String[] header        = {"Agent Id","Agent Name","Patient Name","Contact Number","Mobile Number","Alternate Contact Number","Email Id","Address","BMI Details","Referred Doctor","Referred Hospital","Transferred To","Agent Remarks","Consultant Remarks"};
		String[] header1 = {"recordcreatedby","agentname","name","contactnumber","phonenumber","alternatecontactnumber","emailid","address","bmi","referreddoctor","referredhospital","transferto","agentremarks","doctorremarks"};  // property names of rowCRMreport
		csvWriter.writeHeader(header);
		// getindex counts rows in list order and selects the matching bmiarray slot.
		int getindex = 0;
		List<rowCRMreport> row = new ArrayList<rowCRMreport>();
		for (Map<String, Object> aBook : _objrowCRMReport) {
			
			rowCRMreport _rowdata = new rowCRMreport();
			_rowdata.setRecordcreatedby(aBook.get("recordcreatedby") == null ? "" : aBook.get("recordcreatedby").toString());
			_rowdata.setAgentname(aBook.get("agentname")== null ? "" : aBook.get("agentname").toString());
			_rowdata.setName(aBook.get("name")== null ? "" : aBook.get("name").toString());
			_rowdata.setContactnumber(aBook.get("contactnumber")== null ? "" : aBook.get("contactnumber").toString());
			_rowdata.setPhonenumber(aBook.get("phonenumber")== null ? "" : aBook.get("phonenumber").toString());
			_rowdata.setAlternatecontactnumber(aBook.get("alternatecontactnumber")== null ? "" : aBook.get("alternatecontactnumber").toString());
			_rowdata.setEmailid(aBook.get("emailid")== null ? "" : aBook.get("emailid").toString());
			// A null address gives an empty cell; otherwise address, city, state and pincode are
			// joined with single spaces, a null one as an empty text.
			_rowdata.setAddress(aBook.get("address")== null ? "" : aBook.get("address").toString()+" "+(aBook.get("city")== null ? "" : aBook.get("city").toString())+" "+(aBook.get("state")== null ? "" : aBook.get("state").toString())+" "+(aBook.get("pincode")== null ? "" : aBook.get("pincode").toString()));
			// The bmi cell joins the value and its band label. A bmi of 27.3 inside band 25–30
			// gives 27.3, then " - ", then that band's label. A null bmi gives an empty cell with
			// no label.
			_rowdata.setBmi(aBook.get("bmi")== null ? "" : aBook.get("bmi").toString()+" - "+bmiarray[getindex]);
			_rowdata.setReferreddoctor(aBook.get("referreddoctor")== null ? "" : aBook.get("referreddoctor").toString());
			_rowdata.setReferredhospital(aBook.get("referredhospital")== null ? "" : aBook.get("referredhospital").toString());
			_rowdata.setTransferto(aBook.get("transferto")== null ? "" : aBook.get("transferto").toString());
			_rowdata.setAgentremarks(aBook.get("agentremarks")== null ? "" : aBook.get("agentremarks").toString());
			_rowdata.setDoctorremarks(aBook.get("doctorremarks")== null ? "" : aBook.get("doctorremarks").toString());
			row.add(_rowdata);
			getindex++;
		}
		
				
		for (rowCRMreport aBook1 : row) {
			// Each bean is read through the getters named in header1, giving one CSV line per
			// record in the order the query returned them.
			csvWriter.write(aBook1, header1);
		}
		csvWriter.close();

	}
	
	
	/**
	 * Builds an .xls workbook in memory and writes it to the response. It has a title row, a
	 * date-range row, a bold header row, one row per service-wise IVR record, and a totals row.
	 * The totals are not computed here; they are copied from request parameters. Only IOException
	 * is caught; it is printed and the method returns without rethrowing, while other exceptions
	 * propagate.
	 */
	@ResponseBody
	@RequestMapping(value = "/createExcelservicewiseIVR", method = RequestMethod.POST)
	public void createExcelservicewiseIVR(HttpServletResponse response, HttpServletRequest request){
		
		try{
		// Headers set right after this still apply, because nothing has been written to the stream
		// yet.
		ServletOutputStream fileOut = response.getOutputStream();
		response.setHeader("Content-disposition", "attachment; filename=Service Wise IVR Report.xls");
		response.setContentType("application/xls");
		
		
		
		// Fifteen titles, one for each data column 0 to 14, in the same order the record loop
		// fills the cells.
		String[] columnsName = { "Caller Category","For Request of Account Statement","To Reset Login Details of Partner Desk",
		        	 "For Request of MutualFund Brokerage Bills","For Last 3 Payment Details","For Request of MutualFund Application Image","For Request of DP Holding Statement",
		        	 "To Reset Login Details of your Trading Account","For Request of Exchange Transaction Confirmation Note","To Reset TPIN","For Request of DDSD Activation",
		        	 "CML","Total Calls","Actual Calls","No. of Calls on Agent"};
		
		HSSFCell cell = null;
		HSSFRow row = null;
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet worksheet = workbook.createSheet("Service Wise IVR Report");
		HSSFCellStyle headdingCellStyle = workbook.createCellStyle();
		HSSFFont headingFont = workbook.createFont();
		// Font height is given in twentieths of a point, so 400 makes a 20-point title.
		headingFont.setFontHeight((short) 400);
		headdingCellStyle.setFont(headingFont);
		// Row 0 holds the title in column 6. Row 1 is never created and stays as a blank spacer.
		row = worksheet.createRow(0);
		cell = row.createCell(6);
		cell.setCellValue("Service Wise IVR Report");
		cell.setCellStyle(headdingCellStyle);
		
		String fromdate = request.getParameter("fromdate");
        String todate = request.getParameter("todate");
        
        // CellRangeAddress takes first row, last row, first column and last column. This call
        // merges row 0, columns 6–8, and the next one merges row 2, columns 0–5.
        worksheet.addMergedRegion(new CellRangeAddress(0, 0, 6, 8));
    	row = worksheet.createRow(2);
    	cell = row.createCell(0);
    	// fromdate and todate come straight from the request; a missing one shows as the text null
    	// because of string concatenation.
    	cell.setCellValue("Report From : "+ fromdate + " To " + todate);
    	worksheet.addMergedRegion(new CellRangeAddress(2, 2, 0, 5));
    	
    	
    	daoCallCenter _objservice = new daoCallCenter();
    	
    	// Records come back as typed rows, and each becomes one sheet row in list order.
    	List<rowservicewiseivrreport> _objservicewiseivr = _objservice.getservicewiseivrreport(fromdate,todate);
    	
		
		
		HSSFCellStyle headerCellStyle = workbook.createCellStyle();
		HSSFFont hssfFont = workbook.createFont();
		headerCellStyle.setFont(hssfFont);

		// This bold style is applied to every header cell in row 4.
		CellStyle style = workbook.createCellStyle();
		Font font = workbook.createFont();
		font.setBoldweight(Font.BOLDWEIGHT_BOLD);
		style.setFont(font);
		row = worksheet.createRow(4);
		for (int i = 0; i < columnsName.length; i++){
			cell = row.createCell(i);
			cell.setCellValue(columnsName[i]);
			cell.setCellStyle(style);
		}
		
		

		HSSFCellStyle tableBodyCellStyle = workbook.createCellStyle();
		// Data starts at row 5, directly under the header row.
		int _row = 5;
		int column;
	

	for (int index = 0; index < _objservicewiseivr .size(); index++) {
		column = 0;

		// The int row index is cast to short and widened back, so it keeps its value only up to
		// 32767.
		row = worksheet.createRow((short) _row);
		cell = row.createCell(column++);
		// Caller category is written as is. Every getter below has toString called on it, so each
		// of those values must be non-null, or the export stops with a NullPointerException that
		// the IOException handler does not catch.
		cell.setCellValue(_objservicewiseivr.get(index).getCallercategory());
		
		cell = row.createCell(column++);
		// Counts are stored as text cells through toString, not as numeric cells.
		cell.setCellValue(_objservicewiseivr.get(index).getForrequestofaccountstatement().toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objservicewiseivr.get(index).getToresetlogindetailsofpartnerdesk().toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objservicewiseivr.get(index).getForrequestofmutualfundbrokeragebills().toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objservicewiseivr.get(index).getForlast3paymentdetails().toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objservicewiseivr.get(index).getForrequestofmutualfundapplicationimage().toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objservicewiseivr.get(index).getForrequestofdpholdingstatement().toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objservicewiseivr.get(index).getToresetlogindetailsofyourtradingaccount().toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objservicewiseivr.get(index).getForrequestofexchangetransactionconfirmationnote().toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objservicewiseivr.get(index).getToresettpin().toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objservicewiseivr.get(index).getForrequestofddsdactivation().toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objservicewiseivr.get(index).getCml().toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objservicewiseivr.get(index).getTotalcalls().toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objservicewiseivr.get(index).getActualcalls().toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objservicewiseivr.get(index).getTrfrtoagent().toString());
		
		// After the fifteen data cells, column 15 gets an empty cell with a default style and
		// column 16 an empty unstyled cell.
		cell = row.createCell(column++);
		cell.setCellStyle(tableBodyCellStyle);
		cell = row.createCell(column);
		_row++;
	}
		// The totals row follows the last data row, or sits at row 5 when there are no records.
		column = 0;
		row = worksheet.createRow((short) _row);
		cell = row.createCell(column++);
		cell.setCellValue("Total: ");

		cell = row.createCell(column++);
		// Each total is the raw request parameter text, placed in header column order. Nothing
		// checks it against the rows above.
		cell.setCellValue(request.getParameter("totalforrequestofaccountstatement"));

		cell = row.createCell(column++);
		cell.setCellValue(request.getParameter("totaltoresetlogindetailsofpartnerdesk"));

		cell = row.createCell(column++);
		cell.setCellValue(request.getParameter("totalforrequestofmutualfundbrokeragebills"));
				
		cell = row.createCell(column++);
        cell.setCellValue(request.getParameter("totalforlast3paymentdetails"));
        
        cell = row.createCell(column++);
    	cell.setCellValue(request.getParameter("totalforrequestofmutualfundapplicationimage"));
    	
    	cell = row.createCell(column++);
        cell.setCellValue(request.getParameter("totalforrequestofdpholdingstatement"));
        
        cell = row.createCell(column++);
        cell.setCellValue(request.getParameter("totaltoresetlogindetailsofyourtradingaccount"));

        cell = row.createCell(column++);
        cell.setCellValue(request.getParameter("totalforrequestofexchangetransactionconfirmationnote"));
        
        cell = row.createCell(column++);
        cell.setCellValue(request.getParameter("totaltoresettpin"));

        cell = row.createCell(column++);
        cell.setCellValue(request.getParameter("totalforrequestofddsdactivation"));

        cell = row.createCell(column++);
        cell.setCellValue(request.getParameter("totalnoofcml"));
        
		cell = row.createCell(column++);
		cell.setCellValue(request.getParameter("totalnoofcalls"));
		
		cell = row.createCell(column++);
		cell.setCellValue(request.getParameter("totalactualcalls"));
		
		cell = row.createCell(column++);
		cell.setCellValue(request.getParameter("totalnoofcallsonagent"));

		cell = row.createCell(column++);
		cell.setCellStyle(tableBodyCellStyle);
		cell = row.createCell(column);
		// The workbook is serialized only here, so nothing reaches the client until every row is
		// built.
		workbook.write(fileOut);
		fileOut.flush();
		fileOut.close();
		
}catch (IOException e) {
	e.printStackTrace();
}
	}
	
	
	
	
	
	/**
	 * Exports the same CRM records and bmi labels as the CSV endpoint into an .xls sheet. The
	 * layout matches the IVR workbook: title, date range, bold header at row 4 and data from row
	 * 5. Cells are filled directly from the record maps, with no bean step and no totals row. Only
	 * IOException is caught and printed.
	 */
	@ResponseBody
	@RequestMapping(value = "/createExcelcrm", method = RequestMethod.POST)
	public void createExcelcrm(HttpServletResponse response,
			@RequestParam("fromdate") String fromdate, 
			@RequestParam("todate") String todate,@RequestParam(value = "weightclassification", required = false) String weightclassification){
		
		try{
		ServletOutputStream fileOut = response.getOutputStream();
		response.setHeader("Content-disposition", "attachment; filename=CRM Report.xls");
		response.setContentType("application/xls");
		
		
		
		String[] columnsName = { "Agent Id","Agent Name","Patient Name","Contact Number","Mobile Number","Alternate Contact Number","Email Id","Address","BMI Details","Referred Doctor","Referred Hospital","Transferred To","Agent Remarks","Consultant Remarks"};
		
		HSSFCell cell = null;
		HSSFRow row = null;
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet worksheet = workbook.createSheet("CRM Report");
		HSSFCellStyle headdingCellStyle = workbook.createCellStyle();
		HSSFFont headingFont = workbook.createFont();
		headingFont.setFontHeight((short) 400);
		headdingCellStyle.setFont(headingFont);
		row = worksheet.createRow(0);
		cell = row.createCell(6);
		cell.setCellValue("CRM Report");
		cell.setCellStyle(headdingCellStyle);
		worksheet.addMergedRegion(new CellRangeAddress(0, 0, 6, 8));
    	row = worksheet.createRow(2);
    	cell = row.createCell(0);
    	cell.setCellValue("Report From : "+ fromdate + " to " + todate);
    	worksheet.addMergedRegion(new CellRangeAddress(2, 2, 0, 5));
		
		daoAgents objagents = new daoAgents();
		// As in the CSV export, a null field below becomes an empty cell instead of a
		// NullPointerException from toString.
		List<Map<String, Object>> _objrowCRMReport = objagents.getCRMReportdata(fromdate, todate, weightclassification);
		
		AgentForm objbmi = new AgentForm(); 
		List<Map<String, Object>> listbmi = objbmi.getbmithreshold();
		double[] fromrange = new double[listbmi.size()];
		double[] torange = new double[listbmi.size()];
		String[] weighttype = new String[listbmi.size()];
		String[] bmiarray = new String[_objrowCRMReport.size()];
		int index1 = 0;
		double lowestfrom = Double.MAX_VALUE;
		// Band parsing follows the same rules as the CSV export: each band needs numeric fromrange
		// and torange values.
		for (Map<String, Object> map : listbmi) {
			fromrange[index1] = Double.parseDouble(map.get("fromrange").toString());
			torange[index1] = Double.parseDouble(map.get("torange").toString());
			weighttype[index1] = (String) map.get("weightclassification");
			lowestfrom = Math.min(lowestfrom, fromrange[index1]);
			index1++;
		}

		// Same half-open band match as the CSV export. The first matching band wins, the threshold
		// list must be ascending by fromrange, and an unmatched row keeps a null label.
		int key = 0;
		for (Map<String, Object> map12 : _objrowCRMReport) {
			for (int i = 0; map12.get("bmi") != null && i < fromrange.length; i++) {
				if (Double.parseDouble(map12.get("bmi").toString()) >= fromrange[i] && Double.parseDouble(map12.get("bmi").toString()) < torange[i]) {
					bmiarray[key] = weighttype[i];
					break;
				} else if (Double.parseDouble(map12.get("bmi").toString()) < lowestfrom) {
					bmiarray[key] = "Underweight";
				} else if (Double.parseDouble(map12.get("bmi").toString()) > fromrange[fromrange.length - 1]) {
					bmiarray[key] = "Extremely Obese";
				}
			}
			key++;
		}
		

		HSSFCellStyle headerCellStyle = workbook.createCellStyle();
		HSSFFont hssfFont = workbook.createFont();
		headerCellStyle.setFont(hssfFont);

		CellStyle style = workbook.createCellStyle();
		Font font = workbook.createFont();
		font.setBoldweight(Font.BOLDWEIGHT_BOLD);
		style.setFont(font);
		row = worksheet.createRow(4);
		for (int i = 0; i < columnsName.length; i++){
			cell = row.createCell(i);
			cell.setCellValue(columnsName[i]);
			cell.setCellStyle(style);
		}
		
		

		HSSFCellStyle tableBodyCellStyle = workbook.createCellStyle();
		int _row = 5;
		int column;
	

	// The label is taken by the loop index, which lines up with bmiarray because both walk the
	// same list from 0.
	for (int index = 0; index < _objrowCRMReport.size(); index++) {
		column = 0;

		row = worksheet.createRow((short) _row);
		cell = row.createCell(column++);
		cell.setCellValue(_objrowCRMReport.get(index).get("recordcreatedby") == null ? "" : _objrowCRMReport.get(index).get("recordcreatedby").toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objrowCRMReport.get(index).get("agentname") == null ? "" : _objrowCRMReport.get(index).get("agentname").toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objrowCRMReport.get(index).get("name") == null ? "" : _objrowCRMReport.get(index).get("name").toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objrowCRMReport.get(index).get("contactnumber") == null ? "" : _objrowCRMReport.get(index).get("contactnumber").toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objrowCRMReport.get(index).get("phonenumber") == null ? "" : _objrowCRMReport.get(index).get("phonenumber").toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objrowCRMReport.get(index).get("alternatecontactnumber") == null ? "" : _objrowCRMReport.get(index).get("alternatecontactnumber").toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objrowCRMReport.get(index).get("emailid") == null ? "" : _objrowCRMReport.get(index).get("emailid").toString());
		
		cell = row.createCell(column++);
		// Unlike the CSV export, only the address field is written here, without city, state or
		// pincode.
		cell.setCellValue(_objrowCRMReport.get(index).get("address") == null ? "" : _objrowCRMReport.get(index).get("address").toString());
		
		cell = row.createCell(column++);
		// Same bmi cell form as the CSV export: value, then " - ", then the label.
		cell.setCellValue(_objrowCRMReport.get(index).get("bmi") == null ? "" : _objrowCRMReport.get(index).get("bmi").toString()+" - "+bmiarray[index]);
		
		cell = row.createCell(column++);
		cell.setCellValue(_objrowCRMReport.get(index).get("referreddoctor") == null ? "" : _objrowCRMReport.get(index).get("referreddoctor").toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objrowCRMReport.get(index).get("referredhospital") == null ? "" : _objrowCRMReport.get(index).get("referredhospital").toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objrowCRMReport.get(index).get("transferto") == null ? "" : _objrowCRMReport.get(index).get("transferto").toString());
		
		cell = row.createCell(column++);
		cell.setCellValue(_objrowCRMReport.get(index).get("agentremarks") == null ? "" : _objrowCRMReport.get(index).get("agentremarks").toString());

		cell = row.createCell(column++);
		cell.setCellValue(_objrowCRMReport.get(index).get("doctorremarks") == null ? "" : _objrowCRMReport.get(index).get("doctorremarks").toString());

		// Fourteen data cells fill columns 0–13. Column 14 gets an empty cell with a default style
		// and column 15 an empty unstyled cell.
		cell = row.createCell(column++);
		cell.setCellStyle(tableBodyCellStyle);
		cell = row.createCell(column);
		_row++;
	}
		// The workbook is written once, after all rows exist.
		workbook.write(fileOut);
		fileOut.flush();
		fileOut.close();
		
}catch (IOException e) {
	e.printStackTrace();
}
	}
	
	
	
	
	
	
	
	
	/**
	 * Same CSV billing export as createpdfbilling, with two more report types, BillingDetailV3 and
	 * FeatureDetail, and with BillingDetail served by getBillingReportv2. Here direction and
	 * status are optional, so a request without them goes ahead with null values instead of being
	 * rejected. Several filter parameters carry the PreventHTMLInjection annotation.
	 */
	@ResponseBody
	@RequestMapping(value = "/createCSVbillingV2", method = RequestMethod.POST)
	public void createpdfbillingV2(HttpSession session, HttpServletRequest request, HttpServletResponse response,
			@RequestParam("fromdate") String _fromdate, @RequestParam("todate") String _todate,
			@RequestParam(value = "caller_id_number", required = false) @PreventHTMLInjection String caller_id_numbers,
			@RequestParam(value = "direction", required = false) String direction,
			@RequestParam(value = "destination_number", required = false) @PreventHTMLInjection String destination_number,
			@RequestParam(value = "status", required = false) String status,
            @RequestParam(value = "select_durations", required = false) @PreventHTMLInjection String select_durations,
            @RequestParam(value = "duration", required = false) @PreventHTMLInjection String duration,
            @RequestParam(value = "call_type", required = false) String call_type,
            @RequestParam(value = "company", required = false) @PreventHTMLInjection String company,
            @RequestParam(value = "department", required = false) @PreventHTMLInjection String department,
            @RequestParam(value = "designation", required = false) @PreventHTMLInjection String designation,
            @RequestParam(value = "accountcode", required = false) @PreventHTMLInjection String accountcode,
			@RequestParam(value = "gatewayarr", required = false) String gatewayarr,
			@RequestParam(value="gatewaytype", required=false) String gatewaytype,
			@RequestParam(value = "cdrmode", required = false) Integer cdrmode,
			@RequestParam(value = "search", required = false) String search,
			@RequestParam(value = "sortname", required = false) String sortname,
			@RequestParam(value = "sortorder", required = false) String sortorder,
			@RequestParam(value = "filter", required = false) String _filterjsondata,
			@RequestParam(value = "extension", required = false) String _extension,
			@RequestParam(value = "visibleColumnsField", required = false) String _visibleColumnsField,
			@RequestParam(value = "visibleColumnsTitle", required = false) String _visibleColumnsTitle,
			@RequestParam(value = "hiddenColumnsField", required = false) String _hiddenColumnsField)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, MalformedURLException,
			IOException, NoSuchMethodException, SecurityException, IllegalArgumentException, InvocationTargetException,
			NoSuchFieldException, ParseException, DocumentException {
		

		String reporttitle = request.getParameter("reporttitle");
		String reportType = request.getParameter("reportType");
		String totalcalls = request.getParameter("totalcalls");
		String totalpulse = request.getParameter("totalpulse");
		String totalcost = request.getParameter("totalcallcost");
		
		
		HashMap<String, String> _reportParams = new HashMap<String, String>();
		_reportParams.put("fromdate", _fromdate);
		_reportParams.put("toDate", _todate);
		_reportParams.put("reporttitle", reporttitle);
		_reportParams.put("reportType", reportType);
		_reportParams.put("filter", _filterjsondata);
		_reportParams.put("totalpulse", totalpulse);
		_reportParams.put("totalcallcost", totalcost);
		
		List<rowBillingListwithcount> _objBillingListwithcount = new ArrayList<rowBillingListwithcount>();
		daobillingReport obj = new daobillingReport();
		// Four report types are accepted. Any other value, or null, fails in the same way as in
		// the first endpoint.
		switch (reportType) {
		case "BillingDetail":
            _objBillingListwithcount =obj.getBillingReportv2(_fromdate, _todate, caller_id_numbers,
                    direction, destination_number, status, select_durations, duration, 
                    call_type, company, department, designation, accountcode, cdrmode, sortorder, (long) 0,
                    (long) 0, sortname, search, _filterjsondata);
            
            break;
		// BillingDetailV3 and FeatureDetail pass the same argument list as BillingDetail, only to
		// a different query method.
		case "BillingDetailV3":
            _objBillingListwithcount = obj.getBillingReportv3(_fromdate, _todate, caller_id_numbers, direction,
                    destination_number, status, select_durations, duration, call_type, company, department,
                    designation, accountcode, cdrmode, sortorder, 0L, 0L, sortname, search, _filterjsondata);
            break;
		case "BillingGatewayDetail":
			
			_objBillingListwithcount = obj.getbillinggatewayDetailReport(_fromdate, _todate, direction, destination_number,
					status, select_durations, duration, call_type, gatewayarr,gatewaytype,
					cdrmode, sortorder, (long) 0, (long) 0, sortname, search, _filterjsondata,_extension);
			break;
		case "FeatureDetail":
            _objBillingListwithcount = obj.getfeatureDetails(_fromdate, _todate, caller_id_numbers, direction,
                    destination_number, status, select_durations, duration, call_type, company, department,
                    designation, accountcode, cdrmode, sortorder, 0L, 0L, sortname, search, _filterjsondata);
            break;
		
		}
		
		// Every report type, FeatureDetail included, must return rows of type rowBillingReport,
		// because this list type is what the bean writer receives.
		List<rowBillingReport> _objrowBillingReport = _objBillingListwithcount.get(0).getRows();
		
		String csvFileName="";
		switch (reportType) {
		case "BillingDetail":
			csvFileName="Billing Report.csv";
			
			break;
		case "BillingDetailV3":
            csvFileName = "Billing Detail Report.csv";
            break;
		case "BillingGatewayDetail":
			csvFileName="Billing Gateway Detail Report.csv";
			break;
		case "FeatureDetail":
            csvFileName = "Feature Report.csv";
            break;
		
		}

		response.setContentType("text/csv");

		String headerKey = "Content-Disposition";
		String headerValue = String.format("attachment; filename=\"%s\"", csvFileName);
		response.setHeader(headerKey, headerValue);

		ICsvBeanWriter csvWriter = new CsvBeanWriter(response.getWriter(), CsvPreference.STANDARD_PREFERENCE);
		
		// The same column-list rules as the first endpoint apply: no trimming, a null list throws,
		// and titles and fields pair by position.
		String[] tmpvisiblecolumntitle=_visibleColumnsTitle.split(",");
		String[] tmpvisiblecolumnfield=_visibleColumnsField.split(",");
		
		switch(reportType){
		
		case "BillingDetail":
					String[] header = new String[tmpvisiblecolumntitle.length];
					 for (int cnt = 0; cnt < tmpvisiblecolumntitle.length; cnt++){
							header[cnt]=tmpvisiblecolumntitle[cnt];
						 }
					String[] header1= new String[tmpvisiblecolumnfield.length];
					for (int cnt = 0; cnt < tmpvisiblecolumnfield.length; cnt++){
							header1[cnt]=tmpvisiblecolumnfield[cnt];
						 }

					csvWriter.writeHeader(header);
					
					
					for (rowBillingReport aBook : _objrowBillingReport) {
						csvWriter.write(aBook, header1);
					}
					break;
		// Each case repeats the same header and field copy, so the four branches differ only in
		// the rows they write. With titles "A,B" and fields "a,b", every type writes the line A,B,
		// then one line per row.
		case "BillingDetailV3":
            String[] headerv3= new String[tmpvisiblecolumntitle.length];
                for (int cnt = 0; cnt < tmpvisiblecolumntitle.length; cnt++){
                        headerv3[cnt]=tmpvisiblecolumntitle[cnt];
                     }
                String[] headerV3= new String[tmpvisiblecolumnfield.length];
                for (int cnt = 0; cnt < tmpvisiblecolumnfield.length; cnt++){
                        headerV3[cnt]=tmpvisiblecolumnfield[cnt];
                     }

                csvWriter.writeHeader(headerv3);
                
                
                for (rowBillingReport aBook : _objrowBillingReport) {
                    csvWriter.write(aBook, headerV3);
                }
                break;		
		case "BillingGatewayDetail":
						String[] headergateway = new String[tmpvisiblecolumntitle.length];
						 for (int cnt = 0; cnt < tmpvisiblecolumntitle.length; cnt++){
								headergateway[cnt]=tmpvisiblecolumntitle[cnt];
							 }
						String[] header1gateway= new String[tmpvisiblecolumnfield.length];
						for (int cnt = 0; cnt < tmpvisiblecolumnfield.length; cnt++){
								header1gateway[cnt]=tmpvisiblecolumnfield[cnt];
							 }

						csvWriter.writeHeader(headergateway);
						
						
						for (rowBillingReport aBook : _objrowBillingReport) {
							csvWriter.write(aBook, header1gateway);
						}
						break;
		case "FeatureDetail":
            String[] headerfeature = new String[tmpvisiblecolumntitle.length];
                 for (int cnt = 0; cnt < tmpvisiblecolumntitle.length; cnt++){
                        headerfeature[cnt]=tmpvisiblecolumntitle[cnt];
                     }
                String[] header1feature= new String[tmpvisiblecolumnfield.length];
                for (int cnt = 0; cnt < tmpvisiblecolumnfield.length; cnt++){
                        header1feature[cnt]=tmpvisiblecolumnfield[cnt];
                     }

                csvWriter.writeHeader(headerfeature);
                
                
                for (rowBillingReport aBook : _objrowBillingReport) {
                    csvWriter.write(aBook, header1feature);
                }
                break;			}
		
			
		// Closing flushes the buffered CSV into the response and ends the body.
		csvWriter.close();
		
	}
}
