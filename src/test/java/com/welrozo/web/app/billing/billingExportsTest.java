/*
 * Drives the billing export endpoints through MockMvc as a logged-in admin and reads each answer
 * back to check the rows it prints. Each test inserts rows through JdbcTemplates on three
 * databases: the switch, the call center and the NMS. It then posts name/value pairs through
 * export, which adds the session and CSRF token and requires status 200. Answers become text
 * through pdf, row strings through xls, or plain CSV text, and has/hasNot compare them with white
 * space ignored. removeRows deletes the fixture rows after each test by the date range, number
 * ranges and prefixes the fixtures use.
 */
package com.welrozo.web.app.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.welrozo.applicationTestBase;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The exports that print the other areas' reports (applet and ControllerCSVgenerate), read back:
 * PDFs with OpenPDF's text extractor, XLS with POI, CSV as text. Test rows are dated April 2004,
 * use extensions 74xx and NMS ids 741-743, and are removed afterwards.
 */
class billingExportsTest extends applicationTestBase {

	/**
	 * Switch database, used for pbx.t_cdr, pbx.t_tmgcdr, complaint history, extensions and BMI
	 * bands.
	 */
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	/**
	 * Call-center database, used for pbx.v_cdr, agent summaries and logs, users, dispositions and
	 * queues.
	 */
	@Autowired
	@Qualifier("dataSourceCallCenter")
	private DataSource dsCallCenter;

	/**
	 * NMS database, used for nodes, categories, services, outages and the MAC inventory.
	 */
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;

	/**
	 * Built in login before each test and used by both the fixtures and removeRows.
	 */
	private JdbcTemplate sw, cc, nms;
	/**
	 * Session kept from test_admin's login and attached by export to every request of one test.
	 */
	private MockHttpSession session;

	@BeforeEach
	void login() throws Exception {
		sw = new JdbcTemplate(dsSwitch);
		cc = new JdbcTemplate(dsCallCenter);
		nms = new JdbcTemplate(dsNMS);
		// The admin account is created before each test and the session from its login is kept, so
		// each test starts logged in.
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		session = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void removeRows() {
		// The CDR fixtures are all dated April 2004, so this whole-year window removes them along
		// with any other 2004 rows in these tables.
		for (String table : new String[] { "pbx.t_cdr", "pbx.t_tmgcdr" }) {
			sw.update("delete from " + table + " where start_stamp between '2004-01-01' and '2004-12-31'");
		}
		// Complaint numbers 4040001-4040005 used by complaint() fall inside this range.
		sw.update("delete from complaint.m_complainthistory where complaintno between 4040000 and 4040099");
		sw.update("delete from pbx.extensions where extension like '74%'");
		sw.update("delete from callcenter.m_bmirange where createdby = 'test_bx'");
		cc.update("delete from pbx.v_cdr where uuid like 'test_bx%'");
		// The Java literal reaches SQL as test\_bx%; the backslash makes LIKE match the underscore
		// literally rather than as a one-character wildcard.
		cc.update("delete from callcenter.agent_summary_daily where cc_agent like 'test\\_bx%'");
		cc.update("delete from callcenter.t_agentlog where agentid like 'test\\_bx%'");
		cc.update("delete from users.m_users where loginid like 'test\\_bx%'");
		cc.update("delete from callcenter.t_agentdisposition where recordcreatedby like 'test\\_bx%'");
		// Queue 740 comes from callCentre().
		cc.update("delete from callcenter.m_queue where systemname = '740'");
		// These tables are cleared by nodeid; network() uses 741-743, inside 740-749.
		for (String table : new String[] { "node", "category_node", "outages", "coralnms.m_nodeinformation" }) {
			nms.update("delete from " + table + " where nodeid between 740 and 749");
		}
		nms.update("delete from categories where categoryid between 740 and 749");
		nms.update("delete from service where serviceid between 740 and 749");
		// The MAC addresses in the fixtures all begin with tb:.
		nms.update("delete from coralnms.m_inventorymacs where macaddress like 'tb:%'");
	}

	/** The export's answer to the request with the given parameters (name, value, ...). */
	private MockHttpServletResponse export(MockHttpServletRequestBuilder request, String... params) throws Exception {
		// params are read two at a time as name and value, so an odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// A non-200 status fails isOk with an AssertionError, which is not an Exception. The
		// assertThrows(Exception.class, ...) checks at the end therefore pass only when perform
		// itself throws out of the handler.
		return mvc.perform(request.session(session).with(csrfToken())).andExpect(status().isOk()).andReturn().getResponse();
	}

	private MockHttpServletResponse export(String url, String... params) throws Exception {
		// Shorthand for a POST under /app/billing/ with name/value parameters only.
		return export(post("/app/billing/" + url), params);
	}

	/** The text of the PDF answer. */
	private static String pdf(MockHttpServletResponse answer) throws Exception {
		// The content type must equal application/pdf exactly; a charset suffix would fail here.
		assertEquals("application/pdf", answer.getContentType());
		PdfReader reader = new PdfReader(answer.getContentAsByteArray());
		StringBuilder text = new StringBuilder();
		// PdfReader numbers pages from 1, so the loop runs from 1 up to getNumberOfPages()
		// inclusive.
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append(' ');
		}
		return text.toString();
	}

	/** Whether the text holds each part, white space aside (the extractor joins some cells without it). */
	private static void has(String text, String... parts) {
		for (String part : parts) {
			// Both sides lose all white space, so the part "1 Outbound Asha 0224455" is found as
			// 1OutboundAsha0224455 whether the extractor wrote spaces, line breaks or nothing
			// between the cells. On failure the message shows the whole text.
			assertTrue(text.replaceAll("\\s", "").contains(part.replaceAll("\\s", "")), part + " in " + text);
		}
	}

	private static void hasNot(String text, String... parts) {
		for (String part : parts) {
			// Uses the same white-space stripping as has, so a part split across cells is still
			// caught.
			assertFalse(text.replaceAll("\\s", "").contains(part.replaceAll("\\s", "")), part + " in " + text);
		}
	}

	/** The rows of the XLS answer's first sheet, each its cells joined by "|". */
	private static List<String> xls(MockHttpServletResponse answer) throws Exception {
		List<String> rows = new ArrayList<>();
		// HSSFWorkbook reads the binary .xls format; try-with-resources closes the workbook once
		// the rows are copied.
		try (HSSFWorkbook book = new HSSFWorkbook(new ByteArrayInputStream(answer.getContentAsByteArray()))) {
			Sheet sheet = book.getSheetAt(0);
			for (Row row : sheet) {
				StringBuilder line = new StringBuilder();
				// Each cell is followed by "|", so every expected row ends in "|".
				row.forEach(cell -> line.append(cell.toString()).append('|'));
				rows.add(line.toString());
			}
		}
		return rows;
	}

	/** A complaint registered on 2004-04-0<state+1> in state 0 new, 1 assigned, 2 solved (for approval), 3 closed. */
	private void complaint(long no, int state, String type) {
		// State 0 gives 2004-04-01 10:00 and state 3 gives 2004-04-04 10:00; a state of 9 or more
		// would build an invalid date such as 2004-04-010.
		String day = "2004-04-0" + (state + 1) + " 10:00";
		// The complaint number goes in coral_dialid, the state in coral_balance and the type in
		// column1; the other values are fixed.
		sw.update("insert into pbx.t_cdr (coral_app, coral_dialid, coral_billaccount, coral_balance, column1, column2, cc_agent, cc_queue, start_stamp)"
				+ " values ('ivrsupport', ?, '7401', ?, ?, 'No tone', 'eng1', 'IVR', ?::timestamp)", no, state, type, day);
		// The action text is picked by state, so a state outside 0-3 throws
		// ArrayIndexOutOfBoundsException before this insert.
		sw.update("insert into complaint.m_complainthistory (complaintno, actor, action, actiondate, remarks) values (?, 'x', ?, ?::timestamp, 'r')",
				no, new String[] { "New registration", "assigned to agent", "Solution Given", "Task Closed" }[state], day);
	}

	/**
	 * Name/value pairs sent with every complaint PDF: the filters are empty and rows are sorted by
	 * complainttime ascending.
	 */
	private static final String[] COMPLAINT_FIELDS = { "complainttimefrom", "", "complainttimeto", "", "extension", "", "complaintdesc", "",
			"currentstatus", "", "pendingat", "", "agentremarks", "", "assignedon", "", "recording", "", "closedon", "", "closedby", "",
			"pendingforapprovaldate", "", "search", "", "sortname", "complainttime", "sortorder", "asc", "filter", "", "reporttitle", "Complaints" };

	/**
	 * reportType and the extra pairs go on the request first; export then appends COMPLAINT_FIELDS
	 * and posts it.
	 */
	private String complaints(String reportType, String... more) throws Exception {
		MockHttpServletRequestBuilder request = post("/app/billing/createpdfcomplaint").param("reportType", reportType);
		for (int i = 0; i < more.length; i += 2) {
			request.param(more[i], more[i + 1]);
		}
		return pdf(export(request, COMPLAINT_FIELDS));
	}

	@Test
	void theComplaintPdfsListTheComplaintsOfTheirState() throws Exception {
		complaint(4040001, 0, "Network");
		complaint(4040002, 1, "Network");
		complaint(4040003, 2, "Hardware");
		complaint(4040004, 3, "Hardware");
		// Each report type is paired with the one complaint whose state it should list.
		String[][] expected = { { "NewComplaint", "4040001" }, { "PendingComplaintswithEngineer", "4040002" },
				{ "PendingForApproval", "4040003" }, { "ClosedComplaints", "4040004" } };
		for (String[] report : expected) {
			String text = complaints(report[0], "level_name", "");
			has(text, report[1]);
			for (String[] other : expected) {
				// Reference comparison is enough because both loops walk the same array, so only
				// the current report's own number is skipped.
				if (other != report) {
					hasNot(text, other[1]);
				}
			}
		}
		// AllComplaint lists the first and last states together and prints the Pending For
		// Approval Date column.
		String all = complaints("AllComplaint");
		has(all, "4040001", "4040004", "Pending For Approval Date");
		// A complaintno filter narrows AllComplaint to that one number.
		String one = complaints("AllComplaint", "complaintno", "4040003");
		has(one, "4040003");
		hasNot(one, "4040001");
		// a quote in the filter form's text is matched as text
		complaint(4040005, 3, "Cable's");
		has(complaints("AllComplaint", "complainttype", "Cable's"), "4040005");
	}

	@Test
	void theCdrPdfShowsTheCallsWithinTheHoursOfEachDayOrAllAndTheTransitPdfTheTrunkCalls() throws Exception {
		// One OUT call at 10:00 and one IN call at 20:00 on the same day, so the hour window and
		// the whole period give different lists.
		sw.update("insert into pbx.t_cdr (start_stamp, end_stamp, caller_id_number, caller_id_name, destination_number, duration, billsec,"
				+ " coral_call_direction, coral_pulse, accountcode) values ('2004-04-05 10:00', '2004-04-05 10:01', '7401', 'Asha', '0224455', 60, 55,"
				+ " 'OUT', 1, 'A1'), ('2004-04-05 20:00', '2004-04-05 20:02', '0998', 'Night', '7402', 120, 110, 'IN', 2, 'A2')");
		sw.update("insert into pbx.t_tmgcdr (start_stamp, end_stamp, caller_id_number, destination_number, slot, channel, duration, remote_server_ip)"
				+ " values ('2004-04-05 10:00', '2004-04-05 10:01', '5551', '6661', 3, 12, 60, '10.2.2.2')");
		// The window runs from 09:00 on the 5th to 12:00 on the 6th. With btnpressed fetch only
		// the hours 09:00-12:00 of each day count, so the 20:00 call is left out; fetchAll below
		// includes it.
		String[] cdr = { "starttime", "2004-04-05 09:00:00", "endtime", "2004-04-06 12:00:00", "search", "", "sortname", "start_stamp",
				"sortorder", "asc", "filter", "", "reporttitle", "Calls", "reportType", "CDR", "cdrmode", "0" };
		MockHttpServletResponse answer = export(post("/app/billing/createpdfcalls").param("btnpressed", "fetch"), cdr);
		String hours = pdf(answer);
		has(hours, "Report From : 2004-04-05 09:00:00", "1 Outbound Asha 0224455");
		// the header's logo (conf/coral.png) is read, so the footer is printed too (an artifact, which the extractor leaves out)
		assertTrue(new String(new PdfReader(answer.getContentAsByteArray()).getPageContent(1), "ISO-8859-1").contains("(Page 1)"));
		hasNot(hours, "Night");
		String all = pdf(export(post("/app/billing/createpdfcalls").param("btnpressed", "fetchAll"), cdr));
		has(all, "0224455", "2 Inbound Night 7402");
		// The transit report takes plain dates without times and lists the trunk call from
		// pbx.t_tmgcdr.
		String transit = pdf(export("createpdfcalls", "starttime", "2004-04-05", "endtime", "2004-04-05", "search", "", "sortname", "start_stamp",
				"sortorder", "asc", "filter", "", "reporttitle", "Transit", "reportType", "TransitCDR", "btnpressed", "", "cdrmode", "0"));
		// The expected row reads serial 1, slot 3, channel 12, caller 5551, destination 6661 and
		// the start time, followed by the 60-second duration and the server address.
		has(transit, "1 3 12 5551 6661 2004-04-05 10:00:00", "60 10.2.2.2");
	}

	@Test
	void theMacInventoryPdfListsTheInventory() throws Exception {
		nms.update("insert into coralnms.m_inventorymacs (ipaddress, macaddress, category, manufacturercode, modalcode)"
				+ " values ('10.3.3.3', 'tb:00:11', 'Phone', 'ACME', 'P100')");
		// Title and report type are path segments; the title also names the attachment, as the
		// next line checks.
		MockHttpServletResponse answer = export(get("/app/billing/createpdfinventory/MAC Inventory/MacInventory"));
		assertEquals("attachment; filename=MAC Inventory.pdf", answer.getHeader("Content-disposition"));
		String text = pdf(answer);
		// The address is expected with a /32 suffix.
		has(text, "MAC Inventory", "1 Phone tb:00:11 10.3.3.3/32 P100 ACME");
	}

	/** Nodes 741 (ICMP down, in the inventory), 742 (HTTP down) and 743 (ICMP down half an hour, regained). */
	private void network() {
		// Positional values: the id and then the label of each node.
		nms.update("insert into node values (741, 'core-bx'), (742, 'ups-bx'), (743, 'gw-bx')");
		nms.update("insert into categories (categoryid, categoryname) values (741, 'T-Switch'), (742, 'T-Power')");
		// Puts nodes 741 and 743 in T-Switch and 742 in T-Power, as the status rows below expect.
		nms.update("insert into category_node values (741, 741), (742, 742), (743, 741)");
		nms.update("insert into service (serviceid, servicename) values (741, 'ICMP'), (742, 'HTTP')");
		nms.update("insert into coralnms.m_nodeinformation (nodeid, rlucode, ipaddress, macid) values (741, 'TBX', '10.7.0.1', 'tb:aa'),"
				+ " (742, 'TBX', '10.7.0.2', 'tb:bb'), (743, 'TBX', '10.7.0.3', 'tb:cc')");
		nms.update("insert into coralnms.m_inventorymacs (ipaddress, macaddress) values ('10.7.0.1', 'tb:aa')");
		// Nodes 741 and 742 have open outages with no regained time; 743 was out from 10:00 to
		// 10:30.
		nms.update("insert into outages (nodeid, ipaddr, serviceid, iflostservice, ifregainedservice) values (741, '10.7.0.1', 741, '2004-04-11 09:00', null),"
				+ " (742, '10.7.0.2', 742, '2004-04-11 09:30', null), (743, '10.7.0.3', 741, '2004-04-11 10:00', '2004-04-11 10:30')");
	}

	/**
	 * sortname and the extra pairs go first; the window is the whole of 2004-04-11, and reportType
	 * also serves as the title.
	 */
	private String nmsPdf(String reportType, String sortname, String... more) throws Exception {
		MockHttpServletRequestBuilder request = post("/app/billing/createpdfnms").param("sortname", sortname);
		for (int i = 0; i < more.length; i += 2) {
			request.param(more[i], more[i + 1]);
		}
		return pdf(export(request, "fromtime", "2004-04-11 00:00:00", "totime", "2004-04-12 00:00:00", "reporttitle", reportType,
				"reportType", reportType, "search", "", "sortorder", "asc", "filter", ""));
	}

	@Test
	void theNmsPdfsShowTheNodesStatusTheirOutagesAndTheDownTimeOfTheChosenCategory() throws Exception {
		network();
		String status = nmsPdf("NodeStatus", "childnode");
		// core-bx has its one outage open and its address in the inventory (IN). ups-bx lost HTTP
		// only and reads Partial Down. gw-bx regained ICMP and reads UP.
		has(status, "T-Switch core-bx 10.7.0.1 TBX tb:aa Down IN", "T-Power ups-bx 10.7.0.2 TBX tb:bb Partial Down OUT", "T-Switch gw-bx 10.7.0.3 TBX tb:cc UP OUT");
		String outages = nmsPdf("NodeOutageReport", "iflostservice");
		has(outages, "Report From : 2004-04-11 00:00:00", "gw-bx 10.7.0.3", "2004-04-11 10:00:00 2004-04-11 10:30:00");
		// Category 741 is T-Switch, holding core-bx and gw-bx. gw-bx's closed outage shows as one
		// outage of 00:30:00 (10:00 to 10:30), and ups-bx of T-Power must not appear.
		String category = nmsPdf("SystemOutageReport", "", "category", "741", "categoryname", "T-Switch");
		has(category, "Selected Category : T-Switch", "gw-bx 1 00:30:00");
		hasNot(category, "ups-bx");
	}

	/** BMI bands 18.5-25 Normal, 25-30 Overweight, 30-40 Obese; patients with BMI 25 and 45 on 2004-04-09. */
	private void patients() {
		sw.update("insert into callcenter.m_bmirange (createdby, fromrange, torange, weightclassification) values ('test_bx', 18.5, 25, 'Normal'),"
				+ " ('test_bx', 25, 30, 'Overweight'), ('test_bx', 30, 40, 'Obese')");
		cc.update("insert into callcenter.t_agentdisposition (recordcreatedby, recordcreatedon, name, phonenumber, emailid, address, city, state,"
				+ " pincode, bmi, contactnumber, alternatecontactnumber, referreddoctor, referredhospital, transferto, agentremarks, doctorremarks)"
				+ " values ('test_bx1', '2004-04-09 10:00', 'Meena', '98001', 'm@x.org', 'Lake Rd', 'Pune', 'MH', '411001', 25, '98001', '98002', 'Rao',"
				+ " 'City', 'doctor', 'diet', 'walk'), ('test_bx1', '2004-04-09 11:00', 'Ravi', '98003', 'r@x.org', 'Hill Rd', 'Goa', 'GA', '403001', 45,"
				+ " '98003', '98004', 'Sen', 'Care', 'doctor', 'plan', 'rest')");
	}

	/**
	 * Name/value pairs for the CRM exports: the whole of 2004-04-09 with weightclassification
	 * abcd, under which both patients are listed.
	 */
	private static final String[] CRM = { "fromdate", "2004-04-09 00:00:00", "todate", "2004-04-09 23:59:59", "weightclassification", "abcd" };

	@Test
	void theCrmExportsListThePatientsWithTheirBmiBandAsPdfCsvAndXls() throws Exception {
		patients();
		String text = pdf(export("exporttopdfcrm", CRM));
		// BMI 25 is both Normal's upper bound and Overweight's lower bound, and it prints as
		// Overweight. The PDF joins address, city, state and pincode before the BMI.
		has(text, "CRM Report", "Report From : 2004-04-09 00:00:00", "Meena", "Lake Rd Pune MH 411001 25 - Overweight");
		String csv = export("createCSVcrm", CRM).getContentAsString();
		assertTrue(csv.startsWith("Agent Id,Agent Name,Patient Name"), csv);
		// The CSV joins the address parts into one field. The second field, the agent name, stays
		// empty, as no users.m_users row for test_bx1 is inserted in this test.
		assertTrue(csv.contains("test_bx1,,Meena,98001,98001,98002,m@x.org,Lake Rd Pune MH 411001,25 - Overweight,Rao,City,doctor,diet,walk"), csv);
		List<String> rows = xls(export("createExcelcrm", CRM));
		// Row 1 is the period line, and the first data row is at index 3.
		assertEquals("Report From : 2004-04-09 00:00:00 to 2004-04-09 23:59:59|", rows.get(1));
		// Ravi's BMI 45 lies above the highest band (40) and prints as Extremely Obese; the XLS
		// keeps only the street in its address cell.
		assertTrue(rows.get(3).startsWith("test_bx1||Ravi|98003|98003|98004|r@x.org|Hill Rd|45 - Extremely Obese|"), rows.toString());

		// BMI 10 lies under the lowest band; Uma has no bmi, city or referred doctor
		cc.update("insert into callcenter.t_agentdisposition (recordcreatedby, recordcreatedon, name, phonenumber, emailid, address, city, state,"
				+ " pincode, bmi, contactnumber, alternatecontactnumber, referreddoctor, referredhospital, transferto, agentremarks, doctorremarks)"
				+ " values ('test_bx1', '2004-04-09 12:00', 'Tara', '98005', 't@x.org', 'Bay Rd', 'Agra', 'UP', '282001', 10, '98005', '98006', 'Das',"
				+ " 'Apex', 'doctor', 'diet', 'walk'), ('test_bx1', '2004-04-09 13:00', 'Uma', '98007', 'u@x.org', 'Sea Rd', null, 'KL', '682001', null,"
				+ " '98007', '98008', null, 'Care', 'doctor', 'plan', 'rest')");
		// Tara's BMI 10 is under the lowest band (18.5) and prints as Underweight; Uma's nulls
		// leave gaps rather than failing the export.
		has(pdf(export("exporttopdfcrm", CRM)), "Bay Rd Agra UP 282001 10 - Underweight Das", "Uma", "Sea Rd KL 682001 Care");
		csv = export("createCSVcrm", CRM).getContentAsString();
		// Uma's null city leaves two spaces between Sea Rd and KL, and her null BMI and referred
		// doctor leave two empty fields.
		assertTrue(csv.contains("t@x.org,Bay Rd Agra UP 282001,10 - Underweight,Das,") && csv.contains("u@x.org,Sea Rd  KL 682001,,,Care,"), csv);
		rows = xls(export("createExcelcrm", CRM));
		// With the two new patients added, Uma now stands at index 3 and Tara at index 4.
		assertTrue(rows.get(3).startsWith("test_bx1||Uma|98007|98007|98008|u@x.org|Sea Rd|||Care|"), rows.toString());
		assertTrue(rows.get(4).startsWith("test_bx1||Tara|98005|98005|98006|t@x.org|Bay Rd|10 - Underweight|Das|"), rows.toString());
	}

	@Test
	void theCrmExportsKeepToTheChosenWeightClassAndFailOnAnUnknownOne() throws Exception {
		patients();
		// CRM[1] and CRM[3] are the from and to dates. Only the Overweight band is asked for,
		// which holds Meena (25) and not Ravi (45).
		String csv = export("createCSVcrm", "fromdate", CRM[1], "todate", CRM[3], "weightclassification", "Overweight").getContentAsString();
		assertTrue(csv.contains("Meena") && !csv.contains("Ravi"), csv);
		// Huge is not among the inserted bands, and the export throws instead of answering.
		assertThrows(Exception.class, () -> export("createCSVcrm", "fromdate", CRM[1], "todate", CRM[3], "weightclassification", "Huge"));
	}

	@Test
	void theServiceWiseIvrExportsCountTheCallsPerServiceAndPrintTheTotalsTheyAreSent() throws Exception {
		// IVR 7400 has two calls on 2004-04-06: one handed to agent 7401 at step toresettpin, and
		// one at step cml with no agent.
		sw.update("insert into pbx.extensions (extension, name, extension_type) values ('7400', 'Main IVR', 'autoattendant')");
		sw.update("insert into pbx.t_cdr (caller_id_number, destination_number, start_stamp, duration, billsec, coral_ivr_number, cc_agent, coral_ivr_step)"
				+ " values ('0991', '7400', '2004-04-06 10:00', 60, 40, '7400', '7401', 'toresettpin'), ('0992', '7400', '2004-04-06 11:00', 30, 0, '7400', null, 'cml')");
		// The total* parameters are printed as sent: totalnoofcallsonagent 9 shows as 9 in the
		// total row, though only one call went to an agent.
		String[] params = { "fromdate", "2004-04-06 00:00:00", "todate", "2004-04-06 23:59:59", "reporttitle", "IVR services", "reportType",
				"ServiceWiseIVR", "totaltoresettpin", "1", "totalnoofcml", "1", "totalnoofcalls", "2", "totalactualcalls", "2", "totalnoofcallsonagent", "9" };
		String text = pdf(export("createpdfservicewiseivr", params));
		// The IVR row's counts come from the CDRs, while the Total row repeats the posted totals 1
		// 1 2 2 9.
		has(text, "Report From : 2004-04-06 00:00:00 To 2004-04-06 23:59:59", "1 Main IVR 0 0 0 0 0 0 0 0 1 0 1 2 2 1", "2 Total : 1 1 2 2 9");
		List<String> rows = xls(export("createExcelservicewiseIVR", params));
		// Every cell ends in "|", so the trailing empty cells show as extra separators.
		assertEquals("Main IVR|0|0|0|0|0|0|0|0|1|0|1|2|2|1|||", rows.get(3));
		assertEquals("Total: |||||||||1||1|2|2|9|||", rows.get(4));
	}

	/** Agent test_bx1 (Asha Rao, extension 7401) of queue 740 on 2004-04-10: one answered and one abandoned call, a login and logout. */
	private void callCentre() {
		cc.update("insert into callcenter.m_queue (systemname, description, id) values ('740', 'Sales', 740)");
		cc.update("insert into users.m_users (loginid, firstname, surname, extension) values ('test_bx1', 'Asha', 'Rao', '7401')");
		// Three legs: test_bx1 is the answered caller leg, test_bx2 a 25-second caller leg with no
		// agent, and test_bx3 the agent's leg of the answered call.
		cc.update("insert into pbx.v_cdr (uuid, start_stamp, end_stamp, duration, talktime, billsec, queueid, queuename, systemname, cc_side, cc_agent,"
				+ " caller_id_number, destination_number) values ('test_bx1', '2004-04-10 10:00', '2004-04-10 10:05', 300, 280, 280, 740, 'Sales',"
				+ " '740', 'member', 'test_bx1', '0991', '740'), ('test_bx2', '2004-04-10 10:10', '2004-04-10 10:10:25', 25, 0, 0, 740, 'Sales', '740',"
				+ " 'member', null, '0992', '740'), ('test_bx3', '2004-04-10 10:00', '2004-04-10 10:05', 305, 300, 300, 740, 'Sales', '740', 'agent',"
				+ " 'test_bx1', '0991', '740')");
		// Positional values. 28800 s reads 08:00:00 and 1800 s reads 00:30:00 in the reports, and
		// 07:30:00 is their difference.
		cc.update("insert into callcenter.agent_summary_daily values ('test_bx1', 'Asha Rao', '2004-04-10', 2, 1, 28800, 30, 600, 1800, 120, 600)");
		// A login at 09:00 and a logout at 17:00; the report prints the first as Login.
		cc.update("insert into callcenter.t_agentlog values ('test_bx1', 'Available', '2004-04-10 09:00', null), ('test_bx1', 'Logged Out', '2004-04-10 17:00', null)");
	}

	/**
	 * listqueue takes dash-wrapped queue ids, and reportType also serves as the title. For
	 * monthlyreport the from value is MM/yyyy and the to value is empty.
	 */
	private String callCentrePdf(String reportType, String from, String to) throws Exception {
		return pdf(export("exportcallcenterpdf", "fromdate", from, "todate", to, "listagent", "", "abandoned", "YES", "answered", "YES", "listqueue",
				"-740-", "listcampaign", "", "search", "", "sortname", "", "sortorder", "", "filter", "", "reporttitle", reportType, "reportType",
				reportType, "realtimemode", "0"));
	}

	@Test
	void theCallCentrePdfsPrintTheAgentsDaysMonthsCallsAndAbandonedCalls() throws Exception {
		callCentre();
		String day = "2004-04-10", from = day + " 00:00:00", to = day + " 23:59:59";
		has(callCentrePdf("agentloginlogout", day, day), "1 test_bx1 Asha Rao 7401 2004-04-10 Login 09:00:00");
		String month = callCentrePdf("monthlyreport", "04/2004", "");
		has(month, "Report For : 04/2004", "1 test_bx1 Asha Rao 3 1 2 1 08:00:00 00:30:00 07:30:00");
		has(callCentrePdf("dailyreport", day, day), "1 test_bx1 Asha Rao 3 1 2 08:00:00 00:30:00 07:30:00");
		has(callCentrePdf("agentcalldataanalysis", from, to), "1 test_bx1", "Sales 0991 740 2004-04-10 10:00:00");
		String callers = callCentrePdf("callercalldataanalysis", from, to);
		has(callers, "0991 740 2004-04-10 10:00:00", "Answered", "Sales 0992 740 2004-04-10 10:10:00", "Abandoned");
		has(callCentrePdf("agentperformancequeuewise", from, to), "1 Sales test_bx1 Asha Rao 1 0 1 1");
		String abandoned = callCentrePdf("queueabandonedreport", from, to);
		// Only 0992, the 25-second call with no agent, appears as abandoned.
		has(abandoned, "1 Sales 2004-04-10 10:10:00 00:00:25 0992 Abandoned");
		hasNot(abandoned, "0991");
	}

	/** IVR 7400 hands two calls to ACD 7460: agent 7401 answers one; phone 7402 calls 7401 (2004-04-07). */
	private void acdCalls() {
		// 7460 is the ocgroup the calls queue to; 7401 is an agent and 7402 a phone.
		sw.update("insert into pbx.extensions (extension, name, extension_type) values ('7400', 'Main IVR', 'autoattendant'),"
				+ " ('7460', 'Sales ACD', 'ocgroup'), ('7401', 'Agent One', 'agent'), ('7402', 'Phone Two', 'phone')");
		// Two IN calls go through IVR 7400 to queue 7460: one is answered by 7401 and one lasts 10
		// seconds with no agent. The third is an INT call from 7402 to 7401.
		sw.update("insert into pbx.t_cdr (start_stamp, end_stamp, duration, billsec, coral_call_direction, caller_id_number, coral_ivr_number, cc_queue,"
				+ " cc_agent, destination_number) values ('2004-04-07 10:00', '2004-04-07 10:05', 300, 240, 'IN', '0991', '7400', '7460', '7401', '7400'),"
				+ " ('2004-04-07 10:30', '2004-04-07 10:30:10', 10, 0, 'IN', '0992', '7400', '7460', null, '7400'),"
				+ " ('2004-04-07 14:00', '2004-04-07 14:02', 120, 115, 'INT', '7402', null, null, null, '7401')");
	}

	/**
	 * Shared filters: the whole of 2004-04-07, with both answered and abandoned calls, sorted
	 * ascending.
	 */
	private static final String[] ACD = { "fromdate", "2004-04-07 00:00:00", "todate", "2004-04-07 23:59:59", "cdrmode", "0", "answered", "true",
			"abandoned", "true", "search", "", "filter", "", "sortorder", "asc" };

	@Test
	void theAcdDetailPdfListsTheAcdsCallsWithTheirAgents() throws Exception {
		acdCalls();
		String text = pdf(export(post("/app/billing/getacddetailExporttoPDF").param("agents", "").param("sortname", "acdno,start_stamp")
				.param("reporttitle", "ACD").param("reportType", "ACDDetail"), ACD));
		// The unanswered call of 7460 reads Abandoned here, while the IVR detail prints the same
		// call as Missed.
		has(text, "1 7460 Sales ACD External 0991 2004-04-07 10:00:00 2004-04-07 10:05:00 300 240 Agent One 7401 Answered",
				"2 7460 Sales ACD External 0992 2004-04-07 10:30:00 2004-04-07 10:30:10 10 0 Abandoned");
	}

	@Test
	void theIvrDetailPdfListsTheIvrsCallsAndWhereTheyWent() throws Exception {
		acdCalls();
		String text = pdf(export(post("/app/billing/getivrdetailExporttoPDF").param("autoattendantno", "").param("sortname", "autoattendantno,start_stamp")
				.param("reporttitle", "IVR").param("reportType", "IVRDetail"), ACD));
		has(text, "1 7400 External ACD 0991 2004-04-07 10:00:00 2004-04-07 10:05:00 300 240 7460 Agent One 7401 Answered",
				"2 7400 External ACD 0992 2004-04-07 10:30:00 2004-04-07 10:30:10 10 0 7460 Missed");
	}

	@Test
	void theExtensionPerformancePdfListsTheCallsEachExtensionReceivedAndDialed() throws Exception {
		acdCalls();
		String text = pdf(export(post("/app/billing/getextensionperformancedetailExporttoPDF").param("extension", "").param("sortname", "start_stamp")
				.param("reporttitle", "Extensions").param("reportType", "ExtensionPerformanceDetail"), ACD));
		// The internal call from 7402 to 7401 appears twice: once as received by 7401 and once as
		// dialed by 7402.
		has(text, "1 External Received 7401 0991 2004-04-07 10:00:00", "Internal Received 7401 7402 2004-04-07 14:00:00",
				"Internal Dialed 7402 7401 2004-04-07 14:00:00");
	}

	@Test
	void theBillingCsvAndColumnPdfExportsPrintTheFilteredCalls() throws Exception {
		sw.update("insert into pbx.extensions (extension, name, extension_type) values ('7411', 'Asha', 'phone')");
		// An OUT call from 7411 billed 125 s with pulse 60 and rate 1.5, and an IN call to 7411
		// with no pulse data.
		sw.update("insert into pbx.t_cdr (start_stamp, answer_stamp, end_stamp, duration, billsec, coral_call_direction, caller_id_number, caller_id_name,"
				+ " destination_number, coral_pulse, coral_pulserate) values ('2004-04-08 10:00', '2004-04-08 10:00:05', '2004-04-08 10:02:10', 130, 125,"
				+ " 'OUT', '7411', 'Asha', '00441234', 60, 1.5), ('2004-04-08 11:00', '2004-04-08 11:00:03', '2004-04-08 11:00:43', 43, 40, 'IN', '0987',"
				+ " null, '7411', null, null)");
		// direction is sent with its quotes ('OUT'). visibleColumnsField picks and orders the CSV
		// columns, and visibleColumnsTitle gives their headers.
		String[] filters = { "fromdate", "2004-04-08 00:00:00", "todate", "2004-04-09 00:00:00", "caller_id_number", "", "direction", "'OUT'",
				"destination_number", "", "status", "", "select_durations", ">", "duration", "", "call_type", "", "company", "", "department", "",
				"designation", "", "accountcode", "", "cdrmode", "0", "gatewayarr", "", "gatewaytype", "", "extension", "", "search", "", "sortname",
				"start_stamp", "sortorder", "asc", "filter", "", "hiddenColumnsField", "", "visibleColumnsField", "caller_id_number,destination_number,call_type,pulse,call_cost",
				"visibleColumnsTitle", "Extension,Destination,Call Type,Pulse,Call Cost", "reporttitle", "Calls", "reportType", "BillingDetail" };
		// CSV rows end in CRLF and hold only the five visible columns; the cost 4.5 equals the 3
		// pulses times the call's rate 1.5.
		assertEquals("Extension,Destination,Call Type,Pulse,Call Cost\r\n7411,00441234,ISD,3,4.5\r\n", export("createCSVbilling", filters).getContentAsString());
		// The V2 endpoint must give the same CSV character for character.
		assertEquals("Extension,Destination,Call Type,Pulse,Call Cost\r\n7411,00441234,ISD,3,4.5\r\n", export("createCSVbillingV2", filters).getContentAsString());
		String text = pdf(export("createpdfnew", filters));
		has(text, "Report From : 2004-04-08 00:00:00 To 2004-04-09 00:00:00", "1 7411 Asha OUT 00441234 2004-04-08 10:00:00", "125 Answered ISD 3 4.5");
		// The IN call from 0987 is left out by the direction filter.
		hasNot(text, "0987");
		has(pdf(export("createpdfnewV2", filters)), "1 7411 Asha OUT 00441234");
	}

	@Test
	void anExportFailsWithoutAReportOfItsKindOrOnAFieldItCannotRead() throws Exception {
		// Each case must throw out of perform: an unknown report type in the inventory path, a
		// non-numeric complaint number, a month in yyyy-MM form, and a cdrmode of archived in
		// place of a digit.
		assertThrows(Exception.class, () -> export(get("/app/billing/createpdfinventory/X/NoSuchReport")));
		assertThrows(Exception.class, () -> complaints("AllComplaint", "complaintno", "12a"));
		assertThrows(Exception.class, () -> callCentrePdf("monthlyreport", "2004-04", ""));
		assertThrows(Exception.class, () -> export("createpdfcalls", "starttime", "2004-04-05 09:00:00", "endtime", "2004-04-05 12:00:00", "search",
				"", "sortname", "start_stamp", "sortorder", "asc", "filter", "", "reporttitle", "Calls", "reportType", "CDR", "btnpressed", "fetch",
				"cdrmode", "archived"));
	}
}
