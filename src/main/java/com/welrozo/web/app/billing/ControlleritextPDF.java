/*
 * Builds a landscape A4 PDF billing detail report from records fetched through
 * DaoCustomBillingReport and streams it to the HTTP response as a download. The POST handler walks
 * the fetched rows in order and starts a new group whenever the caller id number differs from the
 * previous row's. Each group gets its own 21-column detail table ending in a totals row, then a
 * 5-column Local/STD/ISD summary table, then a page break. Per-group counters are added into grand
 * counters at each group change and once more after the loop, and those grand counters feed a
 * closing "Grand Total" page. Helper methods build the header cells, the totals row, the summary
 * grid and the cell fonts, and an inner page event stamps page numbers.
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

@Controller
@RequestMapping("/app/billing")
public class ControlleritextPDF {
	/**
	 * Writes the PDF straight to the servlet output stream and returns nothing, so the bytes
	 * written there are the whole response body. Rows of the same caller id that are not next to
	 * each other end up in separate groups, because a group ends only when a row's caller id
	 * differs from the row before it.
	 */
	@SuppressWarnings("deprecation")
	@ResponseBody
	@RequestMapping(value = "/createpdfbilling", method = RequestMethod.POST)
	public void createpdfbilling(HttpSession session, HttpServletRequest request, HttpServletResponse response,
			@RequestParam("fromdate") @PreventHTMLInjection String _fromdate,
			@RequestParam("todate") @PreventHTMLInjection String _todate,
			@RequestParam(value = "operator_a", required = false) @PreventHTMLInjection String operator_a,
			@RequestParam(value = "caller_id_number", required = false) @PreventHTMLInjection String caller_id_numbers,
			@RequestParam(value = "direction", required = false) @PreventHTMLInjection String direction,
			@RequestParam(value = "destination_number", required = false) @PreventHTMLInjection String destination_number,
			@RequestParam(value = "status", required = false) @PreventHTMLInjection String status,
			@RequestParam(value = "select_durations", required = false) @PreventHTMLInjection String select_durations,
			@RequestParam(value = "duration", required = false) @PreventHTMLInjection String duration,
			@RequestParam(value = "call_type", required = false) @PreventHTMLInjection String call_type,
			@RequestParam(value = "company", required = false) @PreventHTMLInjection String company,
			@RequestParam(value = "department", required = false) @PreventHTMLInjection String department,
			@RequestParam(value = "designation", required = false) @PreventHTMLInjection String designation,
			@RequestParam(value = "accountcode", required = false) @PreventHTMLInjection String accountcode,
			@RequestParam(value = "cdrmode", required = false) Integer cdrmode,
			@RequestParam(value = "gatewayarr", required = false) @PreventHTMLInjection String gatewayarr,
			@RequestParam(value = "gatewaytype", required = false) @PreventHTMLInjection String gatewaytype,
			@RequestParam(value = "search", required = false) @PreventHTMLInjection String search,
			@RequestParam(value = "sortname", required = false) @PreventHTMLInjection String sortname,
			@RequestParam(value = "sortorder", required = false) @PreventHTMLInjection String sortorder,
			@RequestParam(value = "filter", required = false) @PreventHTMLInjection String _filterjsondata,
			@RequestParam(value = "visibleColumns", required = false) @PreventHTMLInjection String _visibleColumns)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, MalformedURLException,
			IOException, NoSuchMethodException, SecurityException, IllegalArgumentException, InvocationTargetException,
			NoSuchFieldException, ParseException, DocumentException {

		// request parameters describing the report
		String reporttitle = request.getParameter("reporttitle");
		// These values are read from the raw request rather than bound parameters, so each is null
		// when the client omits it.
		String reportType = request.getParameter("reportType");
		String totalbillsec = request.getParameter("totalbillsec");
		String totalcalls = request.getParameter("totalcalls");
		String totalpulse = request.getParameter("totalpulse");
		String totalcost = request.getParameter("totalcallcost");

		// storing request parameters in a HashMap
		HashMap<String, String> _reportParams = new HashMap<String, String>();
		_reportParams.put("fromdate", _fromdate);
		_reportParams.put("toDate", _todate);
		_reportParams.put("reporttitle", reporttitle);
		_reportParams.put("reportType", reportType);
		_reportParams.put("filter", _filterjsondata);
		_reportParams.put("totalbillsec", totalbillsec);
		_reportParams.put("totalpulse", totalpulse);
		_reportParams.put("totalcallcost", totalcost);

		// creating list of rowBillingListwithcount for storing the result of
		// report
		List<rowBillingListwithcount> _objBillingListwithcount = new ArrayList<rowBillingListwithcount>();
		// DaoCustomBillingReport class for getting report by methods
		DaoCustomBillingReport obj = new DaoCustomBillingReport();
		// Only the first element of the returned list is used, and its rows are the report
		// records. An empty result list would make the get(0) call below throw
		// IndexOutOfBoundsException before any PDF output.
		_objBillingListwithcount = obj.getBillingReport(_fromdate, _todate, caller_id_numbers, direction,
				destination_number, status, select_durations, duration, call_type, company, department, designation,
				accountcode, cdrmode, sortorder, 0L, 0L, sortname, search, _filterjsondata);
		// creating list of rowbillingreport for list of rowBillingListwithcount
		// get rows
		List<rowBillingReport> _objrowBillingReport = _objBillingListwithcount.get(0).getRows();
		// getting ServletOutputStream of response
		ServletOutputStream outputStream = response.getOutputStream();
		// set download header of the response
		response.setHeader("Content-disposition", "attachment; filename=Billing Detail Report.pdf");
		// Creating the PDF Document object
		Document document = new Document(PageSize.A4.rotate());
		// setting margins
		document.setMargins(5, 5, 50, 15);
		// These are relative widths, one for each of the 21 column names below, in the same order.
		// iText rejects a widths array whose length differs from the table's column count.
		float columnWidths[] = { 10F, 30F, 30F, 20F, 20F, 30F, 20F, 20F, 20F, 35F, 35F, 35F, 35F, 35F, 15F, 30F, 30F,
				15F, 15F, 20F, 10F };
		// Creating PdfWriter object to write the PDF to the response stream
		PdfWriter writer = PdfWriter.getInstance(document, outputStream);
		// The page event is registered before document.open() so that every page, including the
		// first, gets a number when it ends.
		MyFooter event = new MyFooter();
		writer.setPageEvent(event);
		// opening the Document in order to write it
		document.open();
		// creating header font
		Font headerFont = new Font(Font.HELVETICA, 18f, Font.BOLD, Color.BLACK);
		Paragraph header = new Paragraph("Billing Detail Report", headerFont);
		header.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(header);
		// creating Paragraph which specify time of report creation
		SimpleDateFormat parseDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
		String _Dt = parseDate.format(new Date()).toString();
		Paragraph dateTime = new Paragraph("Print Date Time:  " + _Dt);
		document.add(dateTime);
		// creating Paragraph which specify dates of report created on
		Paragraph reportTime = new Paragraph("Report From: " + _fromdate + " To " + _todate);
		document.add(reportTime);
		Paragraph blankPara = new Paragraph(" ");
		document.add(blankPara);
		// Creating a table of 21 columns
		// specifying column headings
		List<String> columnNames = new ArrayList<String>();
		columnNames.add("SNo.");
		columnNames.add("Location");
		columnNames.add("Caller Number");
		columnNames.add("Caller Name");
		columnNames.add("Operator");
		columnNames.add("Operator Name");
		columnNames.add("DID Number");
		columnNames.add("DOD Number");
		columnNames.add("Direction");
		columnNames.add("Initial Destination");
		columnNames.add("Destination Number");
		columnNames.add("Start Time");
		columnNames.add("Answer Time");
		columnNames.add("End Time");
		columnNames.add("Talk Time");
		columnNames.add("Status");
		columnNames.add("Call Type");
		columnNames.add("Pulse");
		columnNames.add("Call Cost");
		columnNames.add("Feature Code");
		columnNames.add("Server Code");

		// The column count comes from the heading list, so adding a heading also needs a matching
		// width and a matching addCell in the row loop and both totals rows.
		PdfPTable extensionTable = new PdfPTable(columnNames.size());
		// The header cells must be added before setHeaderRows(1) takes effect as a repeated
		// header. That call makes this first row reprint at the top of each page the table spills
		// onto.
		tableHeader(extensionTable, columnNames);
		// cost, pulse and callDuration are the current group's totals, shown in its totals row and
		// reset at each group change.
		float cost = 0;
		int pulse = 0;
		extensionTable.setWidthPercentage(100);
		extensionTable.setHeaderRows(1);
		extensionTable.setWidths(columnWidths);
		// The value 1 is Element.ALIGN_CENTER. It applies to cells added as plain strings or
		// phrases, such as the data and totals cells, but not to the PdfPCell objects built in
		// tableHeader.
		extensionTable.getDefaultCell().setHorizontalAlignment(1);

		// These are the per-category counters for the current group, which feed its summary table.
		int localCalls = 0, stdCalls = 0, isdCalls = 0;
		float localCallDuration = 0, stdCallDuration = 0, isdCallDuration = 0;
		float localCallCost = 0, stdCallCost = 0, isdCallCost = 0;

		float callDuration = 0;
		// These are the grand counters, which receive each finished group's category counters
		// before those are zeroed.
		int grandLocalCalls = 0, grandStdCalls = 0, grandIsdCalls = 0;
		float grandLocalCallDuration = 0, grandStdCallDuration = 0, grandIsdCallDuration = 0;
		float grandLocalCallCost = 0, grandStdCallCost = 0, grandIsdCallCost = 0;

		// insert list data row wise in the rows of the Document
		if (_objrowBillingReport.size() > 0) {
			// Seeding extension with the first row's caller id keeps the first row from triggering
			// a group break.
			String extension = _objrowBillingReport.get(0).getCaller_id_number();
			int i = 1;
			for (rowBillingReport rowBillingReport1 : _objrowBillingReport) {
				String callerid = rowBillingReport1.getCaller_id_number();
				// This closes the previous group. Its totals row, table, blank line and summary
				// are written, then a new page starts, and only after that are the counters reset.
				// Grand counters must be updated before the reset, or the finished group's figures
				// are lost. For example, with callers A, A, B, reaching B emits A's two-row table,
				// adds A's counts to the grand totals and restarts numbering at 1 for B.
				if (!extension.equals(callerid)) {
					tableFooter(extensionTable, cost, pulse, callDuration);
					document.add(extensionTable);
					extension = rowBillingReport1.getCaller_id_number();
					Paragraph paragraph = new Paragraph(" ");
					document.add(paragraph);

					PdfPTable callTable = new PdfPTable(5);
					calculationTable(callTable, localCallCost, localCallDuration, localCalls, stdCallCost,
							stdCallDuration, stdCalls, isdCallCost, isdCallDuration, isdCalls);
					document.add(callTable);

					document.newPage();

					cost = 0;
					pulse = 0;
					// A fresh table is needed because the previous one has already been added to
					// the document, and its layout settings must be applied again.
					extensionTable = new PdfPTable(columnNames.size());
					tableHeader(extensionTable, columnNames);
					extensionTable.setWidthPercentage(100);
					extensionTable.setHeaderRows(1);
					extensionTable.setWidths(columnWidths);
					extensionTable.getDefaultCell().setHorizontalAlignment(1);

					grandLocalCallCost += localCallCost;
					grandLocalCallDuration += localCallDuration;
					grandLocalCalls += localCalls;
					grandStdCallCost += stdCallCost;
					grandStdCallDuration += stdCallDuration;
					grandStdCalls += stdCalls;
					grandIsdCallCost += isdCallCost;
					grandIsdCallDuration += isdCallDuration;
					grandIsdCalls += isdCalls;

					i = 1;
					localCallCost = 0;
					localCallDuration = 0;
					localCalls = 0;
					stdCallCost = 0;
					stdCallDuration = 0;
					stdCalls = 0;
					isdCallCost = 0;
					isdCallDuration = 0;
					isdCalls = 0;
					callDuration = 0;
				}
				// Cells wrap into rows by count, so each record must add exactly 21 cells in
				// heading order, or later cells shift into the wrong columns.
				extensionTable.addCell(phrasevalue(Integer.toString(i)));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getCoral_rlucode()));
				extensionTable.addCell(phrasevalue(callerid));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getCaller_id_name()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getOperator_a()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getOperator_name()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getDid_number()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getDod_number()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getDirection()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getInitial_dest()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getDestination_number()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getStart_stamp()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getAnswer_stamp()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getEnd_stamp()));

				// billsec and pulse must be integer strings and call_cost must parse as a float.
				// Otherwise a NumberFormatException ends the request partway through writing the
				// PDF.
				String billSec = rowBillingReport1.getBillsec();
				callDuration += Integer.parseInt(billSec);
				extensionTable.addCell(phrasevalue(rowBillingReport1.getBillsec()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getStatus()));
				String callType = rowBillingReport1.getCall_type();
				extensionTable.addCell(phrasevalue(callType));
				pulse += Integer.parseInt(rowBillingReport1.getPulse());
				String callCost = rowBillingReport1.getCall_cost();
				cost += Float.parseFloat(callCost);

				// The match is exact and case-sensitive. Any other call type still counts in the
				// totals row's duration, pulse and cost, but not in the Local/STD/ISD summary, so
				// the summary total can be smaller than the totals row.
				if (callType.equals("LOCAL")) {
					localCalls++;
					localCallDuration += Float.parseFloat(billSec);
					localCallCost += Float.parseFloat(callCost);
				} else if (callType.equals("STD")) {
					stdCalls++;
					stdCallDuration += Float.parseFloat(billSec);
					stdCallCost += Float.parseFloat(callCost);
				} else if (callType.equals("ISD")) {
					isdCalls++;
					isdCallDuration += Float.parseFloat(billSec);
					isdCallCost += Float.parseFloat(callCost);
				}

				extensionTable.addCell(phrasevalue(rowBillingReport1.getPulse()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getCall_cost()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getFeaturecodename()));
				extensionTable.addCell(phrasevalue(rowBillingReport1.getServercode()));
				i++;
			}
		}
		// This is the totals row for the last group, or for an empty report, with the same 21-cell
		// layout as tableFooter: "Total" under SNo., the duration under Talk Time, and pulse and
		// cost under their own columns.
		extensionTable.addCell("Total");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		// Concatenating the float gives text such as "125.0" rather than an integer.
		extensionTable.addCell("" + callDuration);
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("" + pulse);
		extensionTable.addCell("" + cost);
		extensionTable.addCell("");
		extensionTable.addCell("");

		// adding table to the document
		document.add(extensionTable);
		Paragraph paragraph = new Paragraph(" ");
		document.add(paragraph);

		PdfPTable callTable = new PdfPTable(5);
		calculationTable(callTable, localCallCost, localCallDuration, localCalls, stdCallCost, stdCallDuration,
				stdCalls, isdCallCost, isdCallDuration, isdCalls);
		document.add(callTable);

		// The grand total section always begins on its own page after the last group's summary.
		document.newPage();
		Font totalTableFont = new Font(Font.TIMES_ROMAN, 20, Font.NORMAL);
		paragraph = new Paragraph("Grand Total", totalTableFont);
		paragraph.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(paragraph);
		paragraph = new Paragraph(" ");
		document.add(paragraph);

		// The last group never meets a caller change inside the loop, so its counters are added
		// here. With callers A, A, B, A is added at the change and B here.
		grandLocalCallCost += localCallCost;
		grandLocalCallDuration += localCallDuration;
		grandLocalCalls += localCalls;
		grandStdCallCost += stdCallCost;
		grandStdCallDuration += stdCallDuration;
		grandStdCalls += stdCalls;
		grandIsdCallCost += isdCallCost;
		grandIsdCallDuration += isdCallDuration;
		grandIsdCalls += isdCalls;

		// The same summary layout is reused, this time with the grand counters.
		callTable = new PdfPTable(5);
		calculationTable(callTable, grandLocalCallCost, grandLocalCallDuration, grandLocalCalls, grandStdCallCost,
				grandStdCallDuration, grandStdCalls, grandIsdCallCost, grandIsdCallDuration, grandIsdCalls);
		document.add(callTable);

		// closing the document
		document.close();
	}

	/**
	 * Adds one centered, 7pt bold Helvetica cell per column name, in list order, forming the
	 * table's first row.
	 */
	public void tableHeader(PdfPTable extensionTable, List<String> columnNames) {
		PdfPCell c1;
		for (int i = 0; i < columnNames.size(); i++) {
			c1 = new PdfPCell(
					new Phrase(columnNames.get(i), FontFactory.getFont(FontFactory.HELVETICA_BOLD, 7)));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			extensionTable.addCell(c1);
		}
	}

	/**
	 * Fills a 4-row by 5-column grid of 20 cells: a heading row (blank, Local, STD, ISD, Total),
	 * then Calls, Duration and Cost rows. The Total column is the sum of the three categories; for
	 * example, 3 local, 1 STD and 0 ISD calls show a total of 4. The table spans 80% of the usable
	 * page width.
	 */
	public void calculationTable(PdfPTable callTable, float localCallCost, float localCallDuration, int localCalls,
			float stdCallCost, float stdCallDuration, int stdCalls, float isdCallCost, float isdCallDuration,
			int isdCalls) {
		callTable.setWidthPercentage(80);
		callTable.addCell("");
		callTable.addCell(phrase("Local"));
		callTable.addCell(phrase("STD"));
		callTable.addCell(phrase("ISD"));
		callTable.addCell(phrase("Total"));
		callTable.addCell(phrase("Calls"));
		callTable.addCell(phrase("" + localCalls));
		callTable.addCell(phrase("" + stdCalls));
		callTable.addCell(phrase("" + isdCalls));
		callTable.addCell(phrase("" + (localCalls + stdCalls + isdCalls)));
		callTable.addCell(phrase("Duration"));
		callTable.addCell(phrase("" + localCallDuration));
		callTable.addCell(phrase("" + stdCallDuration));
		callTable.addCell(phrase("" + isdCallDuration));
		callTable.addCell(phrase("" + (localCallDuration + stdCallDuration + isdCallDuration)));
		callTable.addCell(phrase("Cost"));
		callTable.addCell(phrase("" + localCallCost));
		callTable.addCell(phrase("" + stdCallCost));
		callTable.addCell(phrase("" + isdCallCost));
		callTable.addCell(phrase("" + (localCallCost + stdCallCost + isdCallCost)));
	}

	/**
	 * Courier Bold at the font factory's default size is used for the summary table's labels and
	 * numbers.
	 */
	public Phrase phrase(String value) {
		return new Phrase(value, FontFactory.getFont(FontFactory.COURIER_BOLD));
	}

	/**
	 * 8pt Helvetica is used for the detail row cells.
	 */
	public Phrase phrasevalue(String value) {
		return new Phrase(value, FontFactory.getFont(FontFactory.HELVETICA, 8));
	}

	/**
	 * One instance is created per request, so the counter i starts at zero for each PDF and
	 * increases by one at the end of every page, giving 1, 2, 3 in output order.
	 */
	class MyFooter extends PdfPageEventHelper {
		Font ffont = new Font(Font.UNDEFINED, 10, Font.ITALIC);

		int i = 0;

		public void onEndPage(PdfWriter writer, Document document) {
			PdfContentByte cb = writer.getDirectContent();
			// Footer Text
			Phrase footer = new Phrase("Page " + (++i));
			// The x value is the horizontal center of the text area, and right alignment makes the
			// text end there. On rotated A4 (842 wide) with 5pt side margins, this gives (837 - 5)
			// / 2 + 5 = 421. The y value is 10 points below the bottom margin line, which is 15 -
			// 10 = 5 here.
			ColumnText.showTextAligned(cb, Element.ALIGN_RIGHT, footer,
					(document.right() - document.left()) / 2 + document.leftMargin(), document.bottom() - 10, 0);

		}
	}

	/**
	 * Appends the group totals row for a group closed at a caller change. It must add exactly 21
	 * cells so the table's last row is complete, with duration, pulse and cost placed under Talk
	 * Time, Pulse and Call Cost.
	 */
	public void tableFooter(PdfPTable extensionTable, float cost, int pulse, float callDuration) {
		extensionTable.addCell("Total");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("" + callDuration);
		extensionTable.addCell("");
		extensionTable.addCell("");
		extensionTable.addCell("" + pulse);
		extensionTable.addCell("" + cost);
		extensionTable.addCell("");
		extensionTable.addCell("");
	}
}
