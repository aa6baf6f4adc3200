/*
 * Streams a landscape A4 PDF of billing call records to the browser as a download, with one
 * section for each run of rows that share a caller id number. Two POST handlers do the same work.
 * They differ only in the data access method that supplies the rows and in which request
 * parameters carry the injection-check annotation. Each handler opens the document and writes a
 * title block. It then walks the rows, adding one detail row per call and keeping section totals
 * and grand totals. At each caller id change it closes the section with tableFooter and
 * calculationTable and starts a new page. The helper methods build and format cells, and MyFooter
 * stamps a page number as each page ends.
 */
package com.welrozo.web.app.billing;

import com.welrozo.app.config.security.PreventHTMLInjection;
import java.awt.Color;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Both handlers sit under /app/billing and write the PDF straight to the response stream, so they
 * return nothing.
 */
@Controller
@RequestMapping(value = "/app/billing")

public class ControlleritextPDF_v2 {
	/**
	 * Builds the report from the rows returned by getBillingReport. Only the first element of the
	 * returned list is printed. visibleColumnsField and visibleColumnsTitle are optional in the
	 * mapping, but both are split on commas without a null check, so callers must send them. The
	 * titles list must have at least as many entries as the fields list, because titles are read
	 * by the field index.
	 */
	@ResponseBody
	@RequestMapping(
			value = "/createpdfbilling_v2",
			method = RequestMethod.POST
			)
	public void createpdfbilling_v2(
			HttpSession session,
			HttpServletRequest request, 
			HttpServletResponse response,
			@RequestParam("fromdate") @PreventHTMLInjection String _fromdate,
			@RequestParam("todate")	@PreventHTMLInjection String _todate,
			@RequestParam(value = "operator_a",required = false) @PreventHTMLInjection String operator_a ,
			@RequestParam(value = "caller_id_number",required = false) @PreventHTMLInjection String caller_id_numbers ,
			@RequestParam(value = "direction",required = false) @PreventHTMLInjection String direction ,
			@RequestParam(value = "destination_number",required = false) @PreventHTMLInjection String destination_number ,
			@RequestParam(value = "status",required = false) @PreventHTMLInjection String status ,
			@RequestParam(value = "select_durations",required = false) @PreventHTMLInjection String select_durations ,
			@RequestParam(value = "duration",required = false) @PreventHTMLInjection String duration ,
			@RequestParam(value = "call_type",required = false) @PreventHTMLInjection String call_type ,
			@RequestParam(value = "company",required = false) @PreventHTMLInjection String company ,
			@RequestParam(value = "department",required = false) @PreventHTMLInjection String department ,
			@RequestParam(value = "designation",required = false) @PreventHTMLInjection String designation ,
			@RequestParam(value = "accountcode",required = false) @PreventHTMLInjection String accountcode ,
			@RequestParam(value = "cdrmode",required = false) Integer cdrmode,
			@RequestParam(value = "gatewayarr",required = false) @PreventHTMLInjection String gatewayarr ,
			@RequestParam(value = "gatewaytype",required = false) @PreventHTMLInjection String gatewaytype ,
			@RequestParam(value = "search",required = false) @PreventHTMLInjection String search,
			@RequestParam(value = "sortname",required = false) @PreventHTMLInjection String sortname,
			@RequestParam(value = "sortorder",required = false) @PreventHTMLInjection String sortorder,
			@RequestParam(value = "filter",required = false) @PreventHTMLInjection String _filterjsondata,
			@RequestParam(value = "visibleColumnsField",required = false) @PreventHTMLInjection String _visibleColumnsField,
			@RequestParam(value = "visibleColumnsTitle",required = false) @PreventHTMLInjection String _visibleColumnsTitle,
			@RequestParam(value = "hiddenColumnsField",required = false) @PreventHTMLInjection String _hiddenColumnsField)
					throws InstantiationException, IllegalAccessException, ClassNotFoundException, 
					MalformedURLException, IOException, NoSuchMethodException, SecurityException, 
					IllegalArgumentException, InvocationTargetException, NoSuchFieldException, ParseException, DocumentException {
		String reporttitle = request.getParameter("reporttitle");
		String reportType = request.getParameter("reportType");
		String totalbillsec = request.getParameter("totalbillsec");
		request.getParameter("totalcalls");
		String totalpulse = request.getParameter("totalpulse");
		String totalcost = request.getParameter("totalcallcost");
		HashMap<String, String> _reportParams=new HashMap<>();
		_reportParams.put("fromdate", _fromdate);
		_reportParams.put("toDate", _todate);
		_reportParams.put("reporttitle", reporttitle);
		_reportParams.put("reportType", reportType);
		_reportParams.put("filter", _filterjsondata);
		_reportParams.put("totalbillsec", totalbillsec);
		_reportParams.put("totalpulse", totalpulse);
		_reportParams.put("totalcallcost", totalcost);
		List<rowBillingListwithcount> _objBillingListwithcount =new ArrayList<rowBillingListwithcount> ();
		DaoCustomBillingReport obj = new DaoCustomBillingReport();
		// The two zero Long values sit between sortorder and sortname in the argument list. Any
		// change to this call must follow the callee's parameter order exactly, since most
		// arguments are plain Strings and a swap would still compile.
		_objBillingListwithcount=obj.getBillingReport(_fromdate, _todate, caller_id_numbers, direction, destination_number, status, select_durations, duration, call_type, company, department, designation, accountcode, cdrmode, sortorder, Long.valueOf(0), Long.valueOf(0), sortname, search, _filterjsondata);
		// Takes the rows of the first result entry only; an empty result list makes get(0) throw
		// IndexOutOfBoundsException before anything is written.
		List<rowBillingReport> _objrowBillingReport =_objBillingListwithcount.get(0).getRows();
		//Here file name and file type is set
		ServletOutputStream outputStream = response.getOutputStream();
		// The attachment disposition makes the browser save the file under this name. The header
		// is set before any byte is written, while the response can still carry headers.
		response.setHeader("Content-disposition","attachment; filename=Billing Detail Report.pdf");
		
		// Rotated A4 gives a landscape page 842 by 595 points. The margins are left 5, right 5,
		// top 50 and bottom 15, which leaves a strip under the content where MyFooter draws the
		// page number.
		Document document = new Document(PageSize.A4.rotate());  
		document.setMargins(5, 5, 50, 15);
		//create column width for table
		String[] tmpvisiblecolumnfield = _visibleColumnsField.split(",");
		// One width for the SNo. column plus one per visible field, all set to 30. PdfPTable
		// treats widths as relative, so every column gets an equal share: four fields give five
		// widths of 30, each 20% of the table. The array length must equal the table's column
		// count, or setWidths throws DocumentException.
		float[] columnWidths = new float[tmpvisiblecolumnfield.length+1];
		
		for(int cnt=0;cnt<tmpvisiblecolumnfield.length+1;cnt++) {
			columnWidths[cnt]=30;
			
		}
		
        // The writer must be bound and the page event registered before open(). Otherwise the
        // first page would be laid out without the footer handler.
        PdfWriter writer = PdfWriter.getInstance(document,outputStream );
        MyFooter event = new MyFooter();
        writer.setPageEvent(event);
        
        document.open();
        Font headerFont=new Font(Font.HELVETICA,18,Font.BOLD,Color.BLACK);
        Paragraph header =new Paragraph("Billing Detail Report",headerFont);
        header.setAlignment(Element.ALIGN_CENTER);
        document.add(header);
        // hh with a gives a 12-hour clock with an AM/PM marker. The stamp is the server's current
        // time in its default time zone and locale.
        SimpleDateFormat parseDate=new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
		String _Dt=parseDate.format(new Date()).toString();
		Paragraph dateTime=new Paragraph("Print Date Time:  "+_Dt);
		document.add(dateTime);
		// The from and to values are printed exactly as the client sent them, without parsing or
		// reformatting.
		Paragraph reportTime=new Paragraph("Report From: "+_fromdate+" To "+_todate);
		document.add(reportTime);
		Paragraph blankPara=new Paragraph(" ");
		document.add(blankPara);
		
		// The header row is SNo. followed by one title per visible field, matched by position, so
		// the nth title labels the nth field. Titles beyond the field count are ignored.
		List<String> columnNames=new ArrayList<>();
		columnNames.add("SNo.");
		String[] tmpvisiblecolumntitle = _visibleColumnsTitle.split(",");
		for(int cnt=0;cnt<tmpvisiblecolumnfield.length;cnt++) {
			
			columnNames.add(tmpvisiblecolumntitle[cnt] );
			
		}
        // columnNames always holds one more entry than tmpvisiblecolumnfield, which keeps the
        // column count equal to the length of columnWidths.
        PdfPTable extensionTable = new PdfPTable(columnNames.size());
       tableHeader(extensionTable,columnNames);	
       
       //	Footer
      float cost=0;
      // cost, pulse and callDuration are the running totals for the current caller id section.
      // They fill that section's Total row and are zeroed at each section change.
      int pulse=0;
       
       extensionTable.setWidthPercentage(100.0f);
       // Marks the title row as a header, so it repeats at the top of every page when a section's
       // table runs past one page.
       extensionTable.setHeaderRows(1);
       extensionTable.setWidths(columnWidths);
       extensionTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
       
    // Per-section call counts, durations and costs split by call type. They feed the small summary
    // table printed under each section.
    int localCalls = 0;
	int stdCalls = 0;
	int isdCalls = 0;
	float localCallDuration = 0;
	float stdCallDuration = 0;
	float isdCallDuration = 0;
	float localCallCost = 0;
	float stdCallCost = 0;
	float isdCallCost = 0;
	float callDuration = 0;
	
	// Totals across all sections. Each section's figures are added in just before they are zeroed,
	// and the last section's figures are added after the loop.
	int grandLocalCalls = 0;
	int grandStdCalls = 0;
	int grandIsdCalls = 0;
	float grandLocalCallDuration = 0;
	float grandStdCallDuration = 0;
	float grandIsdCallDuration = 0;
	float grandLocalCallCost = 0;
	float grandStdCallCost = 0;
	float grandIsdCallCost = 0;
       
       // With no rows the loop is skipped. The report then shows only the header row, a Total row
       // of zeros, an all-zero summary and an all-zero Grand Total.
       if(_objrowBillingReport.size()>0) {
    	// Sections follow consecutive runs of equal caller id numbers, in the order the rows
    	// arrive. A caller id that appears in two separate runs gets two sections. The first row's
    	// caller id must not be null, because equals is called on it.
    	String extension = _objrowBillingReport.get(0).getCaller_id_number();
	    // i is the number shown in the SNo. column; it restarts at 1 in every section.
	    int i =1;
	    for(rowBillingReport rowBillingReport: _objrowBillingReport) {
	    	String callerid = rowBillingReport.getCaller_id_number();
			// a new caller id closes the current table with its totals and starts a new page
			if (!extension.equals(callerid)) {
				// The finished section's Total row must go in before the table is added to the
				// document. After this block the variable points at a new table, and the old one
				// is never touched again.
				tableFooter(extensionTable,cost,pulse,callDuration,tmpvisiblecolumnfield);
				document.add(extensionTable);
				extension = rowBillingReport.getCaller_id_number();
				Paragraph paragraph = new Paragraph(" ");
				document.add(paragraph);
				PdfPTable callTable = new PdfPTable(5);
				// The summary shows the finished section's per-type figures, which are still
				// intact here because they are cleared further down.
				calculationTable(callTable, localCallCost, localCallDuration, localCalls, stdCallCost, stdCallDuration, stdCalls, isdCallCost,
						isdCallDuration, isdCalls);
				document.add(callTable);
				// Each new caller id section begins on a fresh page.
				document.newPage();
				cost=0;
				pulse=0;
				// The replacement table gets the same header, widths and alignment as the first
				// one, so every section looks alike.
				extensionTable = new PdfPTable(columnNames.size());
			    tableHeader(extensionTable,columnNames);	
			    extensionTable.setWidthPercentage(100.0f);
			    extensionTable.setHeaderRows(1);
			    extensionTable.setWidths(columnWidths);
			    extensionTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
				//Set Call Count to Grand Calls
				grandLocalCallCost=grandLocalCallCost+localCallCost;
				// These additions must stay ahead of the reset below, or the finished section
				// would be lost from the grand totals.
				grandLocalCallDuration=grandLocalCallDuration+localCallDuration;
				grandLocalCalls=grandLocalCalls+localCalls;
				grandStdCallCost=grandStdCallCost+stdCallCost;
				grandStdCallDuration=grandStdCallDuration+stdCallDuration;
				grandStdCalls=grandStdCalls+stdCalls;
				grandIsdCallCost=grandIsdCallCost+isdCallCost;
				grandIsdCallDuration=grandIsdCallDuration+isdCallDuration;
				grandIsdCalls=grandIsdCalls+isdCalls;
				
				//Reset Call Counter
				i=1;
				localCallCost=0;
				localCallDuration=0;
		 	    localCalls =0;
		 	    stdCallCost=0;
		 	    stdCallDuration=0;
		 	    stdCalls=0;
		 	    isdCallCost=0;
		 	    isdCallDuration=0;
		 	    isdCalls=0;
		 	    
		 	    // callDuration is cleared here, while cost and pulse were cleared above. All three
		 	    // must be zero before the next row adds to them.
		 	    callDuration=0;
			}
	    	
			// Each detail row is the serial number followed by one cell per visible field, in the
			// order the fields were sent.
			extensionTable.addCell(phrasevalue(Integer.toString(i)));
			for(int cnt=0;cnt<tmpvisiblecolumnfield.length;cnt++) {
					// Only the field keys listed here add a cell. Every key in visibleColumnsField
					// must be one of them; an unknown key adds nothing, the row gets fewer cells
					// than the header, and later values move into the wrong columns.
					switch (tmpvisiblecolumnfield[cnt]) {
						  case "type":
							extensionTable.addCell(phrasevalue(rowBillingReport.getType())); 
						    break;
						  case "coral_rlucode":
							extensionTable.addCell(phrasevalue(rowBillingReport.getCoral_rlucode())); 
						    break;
						  case "caller_id_number":
							extensionTable.addCell(phrasevalue(rowBillingReport.getCaller_id_number())); 
						    break;
						  case "caller_id_name":
							extensionTable.addCell(phrasevalue(rowBillingReport.getCaller_id_name())); 
						    break;
						  case "operator_a":
							extensionTable.addCell(phrasevalue(rowBillingReport.getOperator_a())); 
						    break;
						  case "operator_name":
							extensionTable.addCell(phrasevalue(rowBillingReport.getOperator_name())); 
						    break;
						  case "did_number":
							extensionTable.addCell(phrasevalue(rowBillingReport.getDid_number())); 
						    break;
						  case "dod_number":
							extensionTable.addCell(phrasevalue(rowBillingReport.getDod_number())); 
						    break;
						  case "direction":
							extensionTable.addCell(phrasevalue(rowBillingReport.getDirection())); 
						    break;
						  case "initial_dest":
							extensionTable.addCell(phrasevalue(rowBillingReport.getInitial_dest())); 
						    break;
						  case "destination_number":
							extensionTable.addCell(phrasevalue(rowBillingReport.getDestination_number())); 
						    break;
						  case "start_stamp":
							extensionTable.addCell(phrasevalue(rowBillingReport.getStart_stamp())); 
						    break;
						  case "answer_stamp":
							extensionTable.addCell(phrasevalue(rowBillingReport.getAnswer_stamp())); 
						    break;
						  case "end_stamp":
							extensionTable.addCell(phrasevalue(rowBillingReport.getEnd_stamp())); 
						    break;
						  case "billsec":
							extensionTable.addCell(phrasevalue(rowBillingReport.getBillsec())); 
						    break;
						  case "status":
							extensionTable.addCell(phrasevalue(rowBillingReport.getStatus())); 
						    break;
						  case "call_type":
							extensionTable.addCell(phrasevalue(rowBillingReport.getCall_type())); 
						    break;
						  case "pulse":
							extensionTable.addCell(phrasevalue(rowBillingReport.getPulse())); 
						    break;
						  case "call_cost":
							extensionTable.addCell(phrasevalue(rowBillingReport.getCall_cost())); 
						    break;
						  case "featurecodename":
							extensionTable.addCell(phrasevalue(rowBillingReport.getFeaturecodename())); 
						    break;
						  case "servercode":
							extensionTable.addCell(phrasevalue(rowBillingReport.getServercode())); 
						    break;
					}
			}

			String callType =rowBillingReport.getCall_type();
			String billSec = rowBillingReport.getBillsec();
			// billsec and pulse must hold whole numbers, and call_cost must hold a decimal number.
			// Otherwise parsing throws NumberFormatException and the request fails part way
			// through the PDF. For example, billsec values 60 and 45 in one section give
			// callDuration 105.0, which the Total row prints as 105.0 because it is a float.
			callDuration=callDuration+Integer.parseInt(billSec);
			
			String pulsex = rowBillingReport.getPulse();
			pulse=pulse+Integer.parseInt(pulsex);
			String callCost = rowBillingReport.getCall_cost();
			cost = cost +Float.parseFloat(callCost);
			
			// Only LOCAL, STD and ISD, matched exactly and case-sensitively, reach the per-type
			// figures. A row with any other call type still adds to the section's Total row but to
			// no summary column, so the two tables can disagree. callType must not be null.
			if(callType.equals("LOCAL")) {
				localCalls = localCalls + 1;
				localCallDuration = localCallDuration + Float.parseFloat(billSec);
				localCallCost = localCallCost + Float.parseFloat(callCost);
				
			}else if(callType.equals("STD")) {
				stdCalls = stdCalls + 1;
				stdCallDuration = stdCallDuration + Float.parseFloat(billSec);
				stdCallCost = stdCallCost + Float.parseFloat(callCost);
			}else if(callType.equals("ISD")) {
				isdCalls =isdCalls + 1;
				isdCallDuration = isdCallDuration + Float.parseFloat(billSec);
				isdCallCost = isdCallCost + Float.parseFloat(callCost);
			}
			i++;
			
		}
    }
    // The loop leaves the last section open. This adds the same Total row that tableFooter builds,
    // using the last section's running totals.
    extensionTable.addCell("Total");
    for(int cnt=0;cnt<tmpvisiblecolumnfield.length;cnt++) {
		switch (tmpvisiblecolumnfield[cnt]) {
			  
			  case "billsec":
				extensionTable.addCell(""+callDuration); 
			    break;
			  case "pulse":
				extensionTable.addCell(""+pulse); 
			    break;
			  case "call_cost":
				extensionTable.addCell(""+cost); 
			    break;
			  // A column without a total gets an empty cell, so the row keeps the header's cell
			  // count.
			  default :
				  extensionTable.addCell("");
			   break;
		}
   }
    document.add(extensionTable);
	Paragraph paragraph = new Paragraph(" ");
	document.add(paragraph);
	PdfPTable callTable = new PdfPTable(5);

	calculationTable(callTable, localCallCost, localCallDuration, localCalls, stdCallCost, stdCallDuration, stdCalls, isdCallCost,
			isdCallDuration, isdCalls);
	document.add(callTable);
	// The grand summary always starts on its own page after the last section.
	document.newPage();
//Set Call Count to Grand Calls
	Font totalTableFont = new Font(Font.TIMES_ROMAN, 20, Font.NORMAL);
	paragraph = new Paragraph("Grand Total", totalTableFont);
	paragraph.setAlignment(Element.ALIGN_CENTER);
	document.add(paragraph);
	paragraph = new Paragraph(" ");
	document.add(paragraph);
	// Adds the last section to the grand totals, since the loop only does this when another
	// section follows. For example, sections with 3 and then 2 LOCAL calls reach grandLocalCalls 3
	// at the boundary and 5 here.
	grandLocalCallCost=grandLocalCallCost+localCallCost;
	grandLocalCallDuration=grandLocalCallDuration+localCallDuration;
	grandLocalCalls=grandLocalCalls+localCalls;
	grandStdCallCost=grandStdCallCost+stdCallCost;
	grandStdCallDuration=grandStdCallDuration+stdCallDuration;
	grandStdCalls=grandStdCalls+stdCalls;
	grandIsdCallCost=grandIsdCallCost+isdCallCost;
	grandIsdCallDuration=grandIsdCallDuration+isdCallDuration;
	grandIsdCalls=grandIsdCalls+isdCalls;
	
	callTable = new PdfPTable(5);
	calculationTable(callTable, grandLocalCallCost, grandLocalCallDuration, grandLocalCalls, grandStdCallCost,
			grandStdCallDuration, grandStdCalls, grandIsdCallCost, grandIsdCallDuration, grandIsdCalls);
	document.add(callTable);
        // close() finishes the last page, which fires MyFooter one more time, and writes the rest
        // of the PDF to the response stream.
        document.close();
        
	}
	/**
	 * Produces the same report as createpdfbilling_v2, but takes its rows from getBillingReportV2.
	 * Here only caller_id_number, company, department, designation and accountcode carry the
	 * injection-check annotation. Everything after the data access call is identical, so any
	 * change to the layout or the totals has to be made in both handlers.
	 */
	@ResponseBody
	@RequestMapping(
			value = "/createpdfbillingV2_v2",
			method = RequestMethod.POST
			)
	public void createpdfbillingV2_v2(
			HttpSession session,
			HttpServletRequest request, 
			HttpServletResponse response,
			@RequestParam("fromdate") String _fromdate,
			@RequestParam("todate") String _todate,
			@RequestParam(value = "operator_a", required = false) String operator_a ,
			@RequestParam(value = "caller_id_number", required = false) @PreventHTMLInjection String caller_id_numbers ,
			@RequestParam(value = "direction", required = false) String direction ,
			@RequestParam(value = "destination_number", required = false) String destination_number ,
			@RequestParam(value = "status", required = false) String status ,
			@RequestParam(value = "select_durations", required = false) String select_durations ,
			@RequestParam(value = "duration", required = false) String duration ,
			@RequestParam(value = "call_type", required = false) String call_type ,
			@RequestParam(value = "company", required = false) @PreventHTMLInjection String company ,
			@RequestParam(value = "department", required = false) @PreventHTMLInjection String department ,
			@RequestParam(value = "designation", required = false) @PreventHTMLInjection String designation ,
			@RequestParam(value = "accountcode", required = false) @PreventHTMLInjection String accountcode ,
			@RequestParam(value = "cdrmode", required = false) Integer cdrmode,
			@RequestParam(value = "gatewayarr",required = false) String gatewayarr ,
			@RequestParam(value = "gatewaytype", required = false) String gatewaytype ,
			@RequestParam(value = "search", required = false) String search,
			@RequestParam(value = "sortname", required = false) String sortname,
			@RequestParam(value = "sortorder", required = false) String sortorder,
			@RequestParam(value = "filter", required = false) String _filterjsondata,
			@RequestParam(value = "visibleColumnsField", required = false) String _visibleColumnsField,
			@RequestParam(value = "visibleColumnsTitle", required = false) String _visibleColumnsTitle,
			@RequestParam(value = "hiddenColumnsField", required = false) String _hiddenColumnsField)
					throws InstantiationException, IllegalAccessException, ClassNotFoundException, 
					MalformedURLException, IOException, NoSuchMethodException, SecurityException, 
					IllegalArgumentException, InvocationTargetException, NoSuchFieldException, ParseException, DocumentException {
		String reporttitle = request.getParameter("reporttitle");
		String reportType = request.getParameter("reportType");
		String totalbillsec = request.getParameter("totalbillsec");
		request.getParameter("totalcalls");
		String totalpulse = request.getParameter("totalpulse");
		String totalcost = request.getParameter("totalcallcost");
		HashMap<String, String> _reportParams=new HashMap<>();
		_reportParams.put("fromdate", _fromdate);
		_reportParams.put("toDate", _todate);
		_reportParams.put("reporttitle", reporttitle);
		_reportParams.put("reportType", reportType);
		_reportParams.put("filter", _filterjsondata);
		_reportParams.put("totalbillsec", totalbillsec);
		_reportParams.put("totalpulse", totalpulse);
		_reportParams.put("totalcallcost", totalcost);
		List<rowBillingListwithcount> _objBillingListwithcount =new ArrayList<rowBillingListwithcount> ();
		DaoCustomBillingReport obj = new DaoCustomBillingReport();
		_objBillingListwithcount=obj.getBillingReportV2(_fromdate, _todate, caller_id_numbers, direction, destination_number, status, select_durations, duration, call_type, company, department, designation, accountcode, cdrmode, sortorder, Long.valueOf(0), Long.valueOf(0), sortname, search, _filterjsondata);
		// As in the first handler, only the first result entry's rows are used, and an empty
		// result list throws here.
		List<rowBillingReport> _objrowBillingReport =_objBillingListwithcount.get(0).getRows();
		//Here file name and file type is set
		ServletOutputStream outputStream = response.getOutputStream();
		response.setHeader("Content-disposition","attachment; filename=Billing Detail Report.pdf");
		
		Document document = new Document(PageSize.A4.rotate());  
		document.setMargins(5, 5, 50, 15);
		//create column width for table
		String[] tmpvisiblecolumnfield = _visibleColumnsField.split(",");
		// One equal width for SNo. plus one per field: three fields give four widths of 30, each a
		// quarter of the table.
		float[] columnWidths = new float[tmpvisiblecolumnfield.length+1];
		
		for(int cnt=0;cnt<tmpvisiblecolumnfield.length+1;cnt++) {
			columnWidths[cnt]=30;
			
		}
		
        // The page event must be registered before open(), so that page one is numbered too.
        PdfWriter writer = PdfWriter.getInstance(document,outputStream );
        MyFooter event = new MyFooter();
        writer.setPageEvent(event);
        
        document.open();
        Font headerFont=new Font(Font.HELVETICA,18,Font.BOLD,Color.BLACK);
        Paragraph header =new Paragraph("Billing Detail Report",headerFont);
        header.setAlignment(Element.ALIGN_CENTER);
        document.add(header);
        SimpleDateFormat parseDate=new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
		String _Dt=parseDate.format(new Date()).toString();
		Paragraph dateTime=new Paragraph("Print Date Time:  "+_Dt);
		document.add(dateTime);
		Paragraph reportTime=new Paragraph("Report From: "+_fromdate+" To "+_todate);
		document.add(reportTime);
		Paragraph blankPara=new Paragraph(" ");
		document.add(blankPara);
		
		List<String> columnNames=new ArrayList<String>();
		columnNames.add("SNo.");
		String[] tmpvisiblecolumntitle = _visibleColumnsTitle.split(",");
		for(int cnt=0;cnt<tmpvisiblecolumnfield.length;cnt++) {
			
			columnNames.add(tmpvisiblecolumntitle[cnt] );
			
		}
        PdfPTable extensionTable = new PdfPTable(columnNames.size());
       tableHeader(extensionTable,columnNames);	
       
       //	Footer
      float cost=0;
      int pulse=0;
       
       extensionTable.setWidthPercentage(100.0f);
       extensionTable.setHeaderRows(1);
       extensionTable.setWidths(columnWidths);
       extensionTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
       
    int localCalls = 0;
	int stdCalls = 0;
	int isdCalls = 0;
	float localCallDuration = 0;
	float stdCallDuration = 0;
	float isdCallDuration = 0;
	float localCallCost = 0;
	float stdCallCost = 0;
	float isdCallCost = 0;
	float callDuration = 0;
	
	int grandLocalCalls = 0;
	int grandStdCalls = 0;
	int grandIsdCalls = 0;
	float grandLocalCallDuration = 0;
	float grandStdCallDuration = 0;
	float grandIsdCallDuration = 0;
	float grandLocalCallCost = 0;
	float grandStdCallCost = 0;
	float grandIsdCallCost = 0;
       
       if(_objrowBillingReport.size()>0) {
    	// Grouping compares each row only with the run before it, so rows with the same caller id
    	// must arrive next to each other to share a section.
    	String extension = _objrowBillingReport.get(0).getCaller_id_number();
	    int i =1;
	    for(rowBillingReport rowBillingReport: _objrowBillingReport) {
	    	String callerid = rowBillingReport.getCaller_id_number();
			// a new caller id closes the current table with its totals and starts a new page
			if (!extension.equals(callerid)) {
				tableFooter(extensionTable,cost,pulse,callDuration,tmpvisiblecolumnfield);
				document.add(extensionTable);
				extension = rowBillingReport.getCaller_id_number();
				Paragraph paragraph = new Paragraph(" ");
				document.add(paragraph);
				PdfPTable callTable = new PdfPTable(5);
				calculationTable(callTable, localCallCost, localCallDuration, localCalls, stdCallCost, stdCallDuration, stdCalls, isdCallCost,
						isdCallDuration, isdCalls);
				document.add(callTable);
				document.newPage();
				cost=0;
				pulse=0;
				extensionTable = new PdfPTable(columnNames.size());
			    tableHeader(extensionTable,columnNames);	
			    extensionTable.setWidthPercentage(100.0f);
			    extensionTable.setHeaderRows(1);
			    extensionTable.setWidths(columnWidths);
			    extensionTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
				//Set Call Count to Grand Calls
				grandLocalCallCost=grandLocalCallCost+localCallCost;
				// These additions must run before the per-type counters below are zeroed.
				grandLocalCallDuration=grandLocalCallDuration+localCallDuration;
				grandLocalCalls=grandLocalCalls+localCalls;
				grandStdCallCost=grandStdCallCost+stdCallCost;
				grandStdCallDuration=grandStdCallDuration+stdCallDuration;
				grandStdCalls=grandStdCalls+stdCalls;
				grandIsdCallCost=grandIsdCallCost+isdCallCost;
				grandIsdCallDuration=grandIsdCallDuration+isdCallDuration;
				grandIsdCalls=grandIsdCalls+isdCalls;
				
				//Reset Call Counter
				i=1;
				localCallCost=0;
				localCallDuration=0;
		 	    localCalls =0;
		 	    stdCallCost=0;
		 	    stdCallDuration=0;
		 	    stdCalls=0;
		 	    isdCallCost=0;
		 	    isdCallDuration=0;
		 	    isdCalls=0;
		 	    
		 	    callDuration=0;
			}
	    	
			extensionTable.addCell(phrasevalue(Integer.toString(i)));
			for(int cnt=0;cnt<tmpvisiblecolumnfield.length;cnt++) {
					switch (tmpvisiblecolumnfield[cnt]) {
						  case "type":
							extensionTable.addCell(phrasevalue(rowBillingReport.getType())); 
						    break;
						  case "coral_rlucode":
							extensionTable.addCell(phrasevalue(rowBillingReport.getCoral_rlucode())); 
						    break;
						  case "caller_id_number":
							extensionTable.addCell(phrasevalue(rowBillingReport.getCaller_id_number())); 
						    break;
						  case "caller_id_name":
							extensionTable.addCell(phrasevalue(rowBillingReport.getCaller_id_name())); 
						    break;
						  case "operator_a":
							extensionTable.addCell(phrasevalue(rowBillingReport.getOperator_a())); 
						    break;
						  case "operator_name":
							extensionTable.addCell(phrasevalue(rowBillingReport.getOperator_name())); 
						    break;
						  case "did_number":
							extensionTable.addCell(phrasevalue(rowBillingReport.getDid_number())); 
						    break;
						  case "dod_number":
							extensionTable.addCell(phrasevalue(rowBillingReport.getDod_number())); 
						    break;
						  case "direction":
							extensionTable.addCell(phrasevalue(rowBillingReport.getDirection())); 
						    break;
						  case "initial_dest":
							extensionTable.addCell(phrasevalue(rowBillingReport.getInitial_dest())); 
						    break;
						  case "destination_number":
							extensionTable.addCell(phrasevalue(rowBillingReport.getDestination_number())); 
						    break;
						  case "start_stamp":
							extensionTable.addCell(phrasevalue(rowBillingReport.getStart_stamp())); 
						    break;
						  case "answer_stamp":
							extensionTable.addCell(phrasevalue(rowBillingReport.getAnswer_stamp())); 
						    break;
						  case "end_stamp":
							extensionTable.addCell(phrasevalue(rowBillingReport.getEnd_stamp())); 
						    break;
						  case "billsec":
							extensionTable.addCell(phrasevalue(rowBillingReport.getBillsec())); 
						    break;
						  case "status":
							extensionTable.addCell(phrasevalue(rowBillingReport.getStatus())); 
						    break;
						  case "call_type":
							extensionTable.addCell(phrasevalue(rowBillingReport.getCall_type())); 
						    break;
						  case "pulse":
							extensionTable.addCell(phrasevalue(rowBillingReport.getPulse())); 
						    break;
						  case "call_cost":
							extensionTable.addCell(phrasevalue(rowBillingReport.getCall_cost())); 
						    break;
						  case "featurecodename":
							extensionTable.addCell(phrasevalue(rowBillingReport.getFeaturecodename())); 
						    break;
						  case "servercode":
							extensionTable.addCell(phrasevalue(rowBillingReport.getServercode())); 
						    break;
					}
			}

			String callType =rowBillingReport.getCall_type();
			String billSec = rowBillingReport.getBillsec();
			// The same parsing rules apply here: billsec and pulse must be whole numbers, and
			// call_cost a decimal number.
			callDuration=callDuration+Integer.parseInt(billSec);
			
			String pulsex = rowBillingReport.getPulse();
			pulse=pulse+Integer.parseInt(pulsex);
			String callCost = rowBillingReport.getCall_cost();
			cost = cost +Float.parseFloat(callCost);
			
			// Call types other than the exact strings LOCAL, STD and ISD count only toward the
			// Total row.
			if(callType.equals("LOCAL")) {
				localCalls = localCalls + 1;
				localCallDuration = localCallDuration + Float.parseFloat(billSec);
				localCallCost = localCallCost + Float.parseFloat(callCost);
				
			}else if(callType.equals("STD")) {
				stdCalls = stdCalls + 1;
				stdCallDuration = stdCallDuration + Float.parseFloat(billSec);
				stdCallCost = stdCallCost + Float.parseFloat(callCost);
			}else if(callType.equals("ISD")) {
				isdCalls =isdCalls + 1;
				isdCallDuration = isdCallDuration + Float.parseFloat(billSec);
				isdCallCost = isdCallCost + Float.parseFloat(callCost);
			}
			i++;
			
		}
    }
    // Closes the final section, which the loop leaves without a Total row.
    extensionTable.addCell("Total");
    for(int cnt=0;cnt<tmpvisiblecolumnfield.length;cnt++) {
		switch (tmpvisiblecolumnfield[cnt]) {
			  
			  case "billsec":
				extensionTable.addCell(""+callDuration); 
			    break;
			  case "pulse":
				extensionTable.addCell(""+pulse); 
			    break;
			  case "call_cost":
				extensionTable.addCell(""+cost); 
			    break;
			  default :
				  extensionTable.addCell("");
			   break;
		}
   }
    document.add(extensionTable);
	Paragraph paragraph = new Paragraph(" ");
	document.add(paragraph);
	PdfPTable callTable = new PdfPTable(5);

	calculationTable(callTable, localCallCost, localCallDuration, localCalls, stdCallCost, stdCallDuration, stdCalls, isdCallCost,
			isdCallDuration, isdCalls);
	document.add(callTable);
	document.newPage();
//Set Call Count to Grand Calls
	Font totalTableFont = new Font(Font.TIMES_ROMAN, 20, Font.NORMAL);
	paragraph = new Paragraph("Grand Total", totalTableFont);
	paragraph.setAlignment(Element.ALIGN_CENTER);
	document.add(paragraph);
	paragraph = new Paragraph(" ");
	document.add(paragraph);
	// Adds the final section, which would otherwise be missing from the grand figures.
	grandLocalCallCost=grandLocalCallCost+localCallCost;
	grandLocalCallDuration=grandLocalCallDuration+localCallDuration;
	grandLocalCalls=grandLocalCalls+localCalls;
	grandStdCallCost=grandStdCallCost+stdCallCost;
	grandStdCallDuration=grandStdCallDuration+stdCallDuration;
	grandStdCalls=grandStdCalls+stdCalls;
	grandIsdCallCost=grandIsdCallCost+isdCallCost;
	grandIsdCallDuration=grandIsdCallDuration+isdCallDuration;
	grandIsdCalls=grandIsdCalls+isdCalls;
	
	callTable = new PdfPTable(5);
	calculationTable(callTable, grandLocalCallCost, grandLocalCallDuration, grandLocalCalls, grandStdCallCost,
			grandStdCallDuration, grandStdCalls, grandIsdCallCost, grandIsdCallDuration, grandIsdCalls);
	document.add(callTable);
        // Ends the PDF. MyFooter numbers the last page, and the output is flushed to the client.
        document.close();
        
	}
	/**
	 * Adds one centered, 7-point Helvetica-Bold cell per title, in list order. It is called right
	 * after each table is created, so the titles form row zero, which setHeaderRows(1) then
	 * repeats on page breaks.
	 */
	public void tableHeader(PdfPTable extensionTable,List<String> columnNames) {
		for (int i = 0; i < columnNames.size(); i++) {
			PdfPCell c1 = new PdfPCell(new Phrase(columnNames.get(i),FontFactory.getFont("Helvetica-Bold", 7)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			extensionTable.addCell(c1);
        }
	}
	/**
	 * Fills a five-column table laid out as four rows. The first row is a blank corner cell
	 * followed by Local, STD, ISD and Total. The Calls, Duration and Cost rows each end with the
	 * sum of the three types: 2 local, 1 STD and 0 ISD calls give 2, 1, 0, 3. The caller must pass
	 * a table with exactly five columns so the cells wrap into these rows. Float values print
	 * through string concatenation, so 90 seconds shows as 90.0.
	 */
	public void calculationTable(PdfPTable callTable, float localCallCost, float localCallDuration, int localCalls, float stdCallCost,
			float stdCallDuration, int stdCalls, float isdCallCost, float isdCallDuration, int isdCalls) {
		
		
		callTable.setWidthPercentage(80.0f);
		callTable.addCell("");
		callTable.addCell(phrase("Local"));
		callTable.addCell(phrase( "STD"));
		callTable.addCell(phrase( "ISD"));
		callTable.addCell(phrase("Total"));

		callTable.addCell(phrase("Calls"));
		callTable.addCell(phrase( localCalls + ""));
		callTable.addCell(phrase( stdCalls + ""));
		callTable.addCell(phrase( isdCalls + ""));
		callTable.addCell(phrase("" + (localCalls + stdCalls + isdCalls)));

		callTable.addCell(phrase( "Duration"));
		callTable.addCell(phrase( "" + localCallDuration));
		callTable.addCell(phrase( "" + stdCallDuration));
		callTable.addCell(phrase( "" + isdCallDuration));
		callTable.addCell(phrase( "" + (localCallDuration + stdCallDuration + isdCallDuration)));

		callTable.addCell(phrase( "Cost"));
		callTable.addCell(phrase( "" + localCallCost));
		callTable.addCell(phrase( "" + stdCallCost));
		callTable.addCell(phrase("" + isdCallCost));
		callTable.addCell(phrase("" + (localCallCost + stdCallCost + isdCallCost)));
	}
	/**
	 * Courier-Bold at the font factory's default size, used for every cell of the summary tables.
	 */
	public Phrase phrase(String value) {
		return new Phrase( value,FontFactory.getFont("Courier-Bold"));
	}
	/**
	 * Helvetica at 8 points, used for the serial number and every detail cell.
	 */
	public Phrase phrasevalue(String value) {
		return new Phrase( value,FontFactory.getFont("Helvetica",8));
	}
	/**
	 * Appends a Total label, then one cell per visible field: the section's billsec, pulse or
	 * call_cost total, or an empty cell. The row therefore has exactly as many cells as the
	 * header. It must be called after a section's last detail row and before that table is added
	 * to the document.
	 */
	public void tableFooter(PdfPTable extensionTable,float cost,int pulse,float callDuration,String[] tmpvisiblecolumnfield) {
		
		extensionTable.addCell("Total");
	    for(int cnt=0;cnt<tmpvisiblecolumnfield.length;cnt++) {
			switch (tmpvisiblecolumnfield[cnt]) {
				  
				  case "billsec":
					extensionTable.addCell(""+callDuration); 
				    break;
				  case "pulse":
					extensionTable.addCell(""+pulse); 
				    break;
				  case "call_cost":
					extensionTable.addCell(""+cost); 
				    break;
				  default :
					  extensionTable.addCell("");
				   break;
			}
	   }
		
		
	}
	/**
	 * Draws Page n at the end of every page. The counter lives in the instance, and each handler
	 * creates a new instance per request, so every PDF starts at Page 1. The text is right-aligned
	 * at the horizontal middle of the content area, 10 points below the bottom margin line. On
	 * this landscape A4 page with side margins of 5, x is (837 - 5) / 2 + 5 = 421 and y is 15 - 10
	 * = 5.
	 */
	class MyFooter extends PdfPageEventHelper{
		Font ffont=new Font(Font.UNDEFINED, 10, Font.ITALIC);
		/**
		 * Number of pages ended so far in this document.
		 */
		int i =0;
		public void onEndPage(PdfWriter writer,Document document) {
			PdfContentByte cb = writer.getDirectContent();			
			// Pre-increment, so the first page that ends reads Page 1.
			Phrase footer = new Phrase("Page "+(++i));
			ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT,
					footer,
					(document.right() - document.left())/2 + document.leftMargin(),
					document.bottom()-10, 0);
			
		}
		
		
	}
}
