/*
 * Tests the billing report controllers end to end against rows in the switch and billing
 * databases. Before each test, seed() inserts extensions, departments, an outbound and an inbound
 * gateway, five realtime calls and one archived call, then logs in an admin. filters() builds the
 * full parameter set of the detail reports, and report() and send() issue it as a GET or a POST
 * under /app/billing. Expected totals are traced from the seeded durations, pulses and rates.
 * removeRows() deletes by the 2003 date range, the 97, T and test_ prefixes, and the 192.0.2
 * address range.
 */
package com.welrozo.web.app.billing;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.welrozo.applicationTestBase;
import com.welrozo.web.app.systems.IPStatusReport;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The billing reports from rows in PostgreSQL: extensions 9701 (company TC, department TD1 on
 * floor TF1) and 9702, gateways TGW (out) and TIGW (in), five calls on 2003-03-03/04 and one
 * archived call on 2003-03-02 (test rows are dated 2003 and removed afterwards).
 */
class controllerAPPBillingTest extends applicationTestBase {

	/**
	 * The span covers the realtime calls of 03-03 and 03-04 as well as the archived call of 03-02.
	 */
	private static final String FROM = "2003-03-01 00:00:00", TO = "2003-03-05 00:00:00";

	/**
	 * Holds the pbx and billing schemas: extensions, CDRs, gateways and report requests.
	 */
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	/**
	 * Holds the report preferences and the ip_status block log, which are cleaned up separately.
	 */
	@Autowired
	@Qualifier("dataSourceBillingDB")
	private DataSource dsBillingDB;

	private JdbcTemplate sw;
	private MockHttpSession session;

	/**
	 * Inserts one CDR into the given table. start is used for both start_stamp and answer_stamp,
	 * and end_stamp is start plus billsec seconds. billsec fills both duration and billsec, and
	 * location goes into coral_rlucode. For example, a 125-second call at 10:00:00 ends at
	 * 10:02:05.
	 */
	private void call(String table, String start, int billsec, String direction, String caller, String destination,
			String gateway, String inboundGateway, String featureCode, Integer pulse, Double rate, String location) {
		sw.update("insert into " + table + " (start_stamp, answer_stamp, end_stamp, duration, billsec, coral_call_direction,"
				+ " caller_id_number, destination_number, coral_gateway, coral_inboundgateway, coral_featurecode, coral_pulse,"
				+ " coral_pulserate, coral_rlucode) values (?::timestamp, ?::timestamp, ?::timestamp + ? * interval '1 second',"
				+ " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", start, start, start, billsec, billsec, billsec, direction, caller,
				destination, gateway, inboundGateway, featureCode, pulse, rate, location);
	}

	@BeforeEach
	void seed() throws Exception {
		sw = new JdbcTemplate(dsSwitch);
		sw.update("insert into pbx.extensions (extension, name, extension_type, accountcode, company, department, designation)"
				+ " values ('9701', 'Test A', 'phone', 'TA1', 'TC', 'TD1', 'TG'), ('9702', 'Test B', 'phone', 'TA2', 'TC', 'TD2', 'TG')");
		sw.update("insert into billing.m_department (code, description, companycode, floor) values ('TD1', 'Test sales', 'TC', 'TF1'),"
				+ " ('TD2', 'Test support', 'TC', 'TF2')");
		sw.update("insert into pbx.m_gatewaymaster (gwcode, gwname) values ('TGW', 'Test trunk')");
		sw.update("insert into pbx.inboundgateway (gwcode, gwname) values ('TIGW', 'Test PRI')");
		// This call is 125 seconds at a pulse of 60 and a rate of 1.5, i.e. 3 pulses costing 4.5.
		// It is the ISD call the first test expects in row 0.
		call("pbx.t_cdr", "2003-03-03 10:00:00", 125, "OUT", "9701", "0044111", "TGW", null, null, 60, 1.5, "R1");
		// This call is 30 seconds, so 1 pulse at 0.5. It is the only R2 call and the second call
		// of 9701.
		call("pbx.t_cdr", "2003-03-03 10:30:00", 30, "OUT", "9701", "0224455", "TGW", null, null, 60, 0.5, "R2");
		// A zero-second call, which the reports show as Unanswered with cost 0.
		call("pbx.t_cdr", "2003-03-03 11:00:00", 0, "OUT", "9702", "26789", "TGW", null, null, 60, 0.2, "R1");
		// An inbound call: only coral_inboundgateway is set, with no pulse or rate.
		call("pbx.t_cdr", "2003-03-03 11:30:00", 40, "IN", "0987", "9702", null, "TIGW", null, null, null, "R1");
		// The only call with a feature code, used by the feature reports.
		call("pbx.t_cdr", "2003-03-04 12:30:00", 4, "INT", "9702", "*72", null, null, "callforward", null, null, "R1");
		// An archived call of 61 seconds, i.e. 2 pulses at 2.0 costing 4. It is reached only by
		// cdrmode 1 or 2, and by the v3 reports.
		call("pbx.t_cdr_archived", "2003-03-02 09:00:00", 61, "OUT", "9701", "0033", "TGW", null, null, 60, 2.0, "R1");
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		session = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void removeRows() {
		// Both CDR tables are cleared by the 2003 date range, which is why every seeded call is
		// dated 2003.
		for (String table : new String[] { "pbx.t_cdr", "pbx.t_cdr_archived" }) {
			sw.update("delete from " + table + " where start_stamp between '2003-01-01' and '2003-12-31'");
		}
		sw.update("delete from pbx.extensions where extension like '97%'");
		sw.update("delete from billing.m_department where code like 'T%'");
		sw.update("delete from pbx.m_gatewaymaster where gwcode like 'T%'");
		sw.update("delete from pbx.inboundgateway where gwcode like 'T%'");
		// Report requests written by addreportrequest are removed by their creator's name.
		sw.update("delete from billing.t_reportrequest where createdby like 'test\\_%'");
		JdbcTemplate bdb = new JdbcTemplate(dsBillingDB);
		// Rows in the billing database: preferences saved by savePreferences and the block-log
		// addresses of the ip_status test.
		bdb.update("delete from t_reportpreferences where createdby like 'test\\_%'");
		bdb.update("delete from ip_status where ipaddress like '192.0.2.%'");
	}

	/** The filter fields of the detail reports, empty but for the dates, the mode and the ones given. */
	private MockHttpServletRequestBuilder filters(MockHttpServletRequestBuilder request, String... values) {
		// Every filter goes in first as empty, and the given pairs then overwrite by name. Each
		// parameter is therefore sent exactly once.
		Map<String, String> params = new LinkedHashMap<>();
		for (String name : new String[] { "caller_id_number", "direction", "destination_number", "status", "select_durations",
				"duration", "call_type", "company", "department", "designation", "accountcode", "floor", "gatewayarr", "gatewaytype",
				"extension" }) {
			params.put(name, "");
		}
		params.put("fromdate", FROM);
		params.put("todate", TO);
		params.put("cdrmode", "0");
		// values is read as name/value pairs; an odd count makes values[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < values.length; i += 2) {
			params.put(values[i], values[i + 1]);
		}
		params.forEach(request::param);
		return request.session(session).with(csrfToken());
	}

	/**
	 * report() uses GET and send() uses POST; both carry the admin session and the CSRF token.
	 */
	private ResultActions report(String url, String... values) throws Exception {
		return mvc.perform(filters(get("/app/billing/" + url), values));
	}

	private ResultActions send(String url, String... values) throws Exception {
		return mvc.perform(filters(post("/app/billing/" + url), values));
	}

	/**
	 * PdfReader numbers pages from 1, and each page's text is followed by a newline.
	 */
	private static String pdfText(byte[] pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
		}
		return text.toString();
	}

	@Test
	void theBillingDetailReportRatesTheCallsAndSumsThem() throws Exception {
		// The reports menu links to the billing page, which in turn links to the report action.
		mvc.perform(get("/app/home/reports/billing").session(session)).andExpect(content().string(containsString("/app/billing/billingReport")));
		mvc.perform(get("/app/billing/billingReport").session(session)).andExpect(content().string(containsString("/app/billing/getbillingReport")));
		send("getbillingReport").andExpect(view().name("app/billing/billingreportdetail"))
				.andExpect(model().attribute("dataurl", "/app/billing/getbillingReportdetaildata"));
		// Traced from the five realtime calls (archived excluded in mode 0): billsec 125+30+0+40+4
		// = 199, pulses 3+1+0 = 4, cost 4.5+0.5+0 = 5.0. Sorted by start_stamp, row 0 is the call
		// to 0044111 on gateway TGW, named Test trunk. Row 2 is the zero-second call to 26789.
		report("getbillingReportdetaildata", "sortname", "start_stamp").andExpect(jsonPath("$[0].total").value(5))
				.andExpect(jsonPath("$[0].totalbillsec").value("199")).andExpect(jsonPath("$[0].totalpulse").value("4"))
				.andExpect(jsonPath("$[0].totalcost").value("5.0"))
				.andExpect(jsonPath("$[0].rows[0].call_type").value("ISD")).andExpect(jsonPath("$[0].rows[0].pulse").value("3"))
				.andExpect(jsonPath("$[0].rows[0].call_cost").value("4.5")).andExpect(jsonPath("$[0].rows[0].coral_gatewayname").value("Test trunk"))
				.andExpect(jsonPath("$[0].rows[2].status").value("Unanswered")).andExpect(jsonPath("$[0].rows[2].call_type").value("LOCAL"));
		// 9701 has one STD call (0224455) and one ISD call (0044111). The Total: row counts all
		// five calls.
		send("getbillingsummary").andExpect(jsonPath("$[?(@.caller_id_number=='9701')].std").value("1"))
				.andExpect(jsonPath("$[?(@.caller_id_number=='9701')].isd").value("1"))
				.andExpect(jsonPath("$[?(@.caller_id_number=='Total:')].total_call").value("5"));
	}

	@Test
	void theListsPrefixesAndLocationFilterTheCalls() throws Exception {
		// The list filters use -a-@-b-, while status and call_type take quoted SQL-style lists.
		// Department TD1 leaves only 9701, whose two answered ISD/STD calls remain.
		report("getbillingReportdetaildata", "caller_id_number", "-9701-@-9702-", "company", "-TC-", "department", "-TD1-",
				"status", "'Answered'", "call_type", "'ISD','STD'").andExpect(jsonPath("$[0].total").value(2));
		// Designation TG and account code TA1 also match only 9701, so again 2 calls.
		send("getbillingsummaryv2", "caller_id_number", "-9701-@-9702-", "company", "-TC-", "department", "-TD1-", "designation", "-TG-",
				"accountcode", "-TA1-").andExpect(jsonPath("$[?(@.caller_id_number=='Total:')].total_call").value("2"));
		// Several prefixes stay within the other filters: 9702 dialled neither 00 nor 02.
		report("getbillingReportdetaildata", "caller_id_number", "-9702-", "destination_number", "00,02").andExpect(jsonPath("$[0].total").value(0));
		// Of the calls starting with 00 or 02, only the 125-second one lasts longer than 100
		// seconds.
		report("getbillingReportdetaildata", "destination_number", "00,02", "select_durations", ">", "duration", "100")
				.andExpect(jsonPath("$[0].total").value(1));
		// A user of location R2 sees its calls only, whatever the prefixes.
		new JdbcTemplate(dsUsers).update("update m_user set location = 'R2' where username = 'test_admin'");
		// The location is set before a new login, and that new session is used for the request
		// below.
		MockHttpSession located = session(login("test_admin", "Secret1", null));
		// The session set inside filters() is replaced by this later .session() call. Location R2
		// leaves only the call to 0224455.
		mvc.perform(filters(get("/app/billing/getbillingReportdetaildatav2"), "destination_number", "02,00").session(located))
				.andExpect(jsonPath("$[0].total").value(1)).andExpect(jsonPath("$[0].rows[0].destination_number").value("0224455"));
	}

	@Test
	void theCdrModeChoosesRealtimeOrArchivedCalls() throws Exception {
		// The test expects status 0 when the span starts on 03-03 and status 2 when it starts on
		// 03-01, before the archived call's date.
		mvc.perform(post("/app/billing/checkcdrdate").session(session).with(csrfToken()).param("fromdate", "2003-03-03 10:00:00")
				.param("todate", TO)).andExpect(jsonPath("$.status").value(0));
		mvc.perform(post("/app/billing/checkcdrdate").session(session).with(csrfToken()).param("fromdate", FROM)
				.param("todate", TO)).andExpect(jsonPath("$.status").value(2));
		// Mode 1 returns only the archived call: 61 seconds is 2 pulses of 60, at 2.0 that costs
		// 4.
		report("getbillingReportdetaildata", "cdrmode", "1").andExpect(jsonPath("$[0].total").value(1))
				.andExpect(jsonPath("$[0].rows[0].call_cost").value("4"));
		// Mode 2 counts 6, the five realtime calls plus the archived one.
		report("getbillingReportdetaildatav2", "cdrmode", "2").andExpect(jsonPath("$[0].total").value(6));
		// The path holds from, to and the mode. The first row is 03-03, the day with four of the
		// calls.
		mvc.perform(get("/app/billing/getbillingpeakdayReport/2003-03-01/2003-03-05/2").session(session))
				.andExpect(jsonPath("$[0].start_stamp").value("2003-03-03 00:00:00"));
	}

	@Test
	void theOtherDetailReportsShowTheirCalls() throws Exception {
		// the column PDF gets only the exported columns it draws
		send("getbillingReportV2").andExpect(view().name("app/billing/billingreportdetailV2"))
				.andExpect(content().string(containsString("createpdfbillingV2_v2', pdfColumns(this.form,")));
		// The auto attendant report follows the same pattern: a view whose dataurl points to its
		// JSON endpoint.
		send("getAutoAttendantReport").andExpect(model().attribute("dataurl", "/app/billing/getAutoAttendantReportdata"));
		// All five realtime calls are counted in mode 0.
		report("getAutoAttendantReportdata").andExpect(jsonPath("$[0].total").value(5));
		// The test checks only the number of summary entries.
		send("getAutoAttendantsummary").andExpect(jsonPath("$", hasSize(4)));
		send("getfeaturedetails").andExpect(view().name("app/billing/featuredetailsreportdata"));
		// Only the INT call to *72 has a feature code, so one row is named callforward.
		report("getfeaturedetailsdata").andExpect(jsonPath("$[0].total").value(1))
				.andExpect(jsonPath("$[0].rows[0].featurecodename").value("callforward"));
		// That feature call was made by 9702.
		send("getfeaturedetailsummary").andExpect(jsonPath("$[0].caller_id_number").value("9702"));
		send("getbillingReportV3").andExpect(view().name("app/billing/billingreportv3"));
		// v3 counts 6 in mode 0, so it includes the archived call as well.
		report("getbillingReportdetaildatav3", "sortname", "start_stamp").andExpect(jsonPath("$[0].total").value(6));
		send("getbillingsummaryv3").andExpect(jsonPath("$[?(@.caller_id_number=='Total:')].total_call").value("6"));
	}

	@Test
	void theGatewayReportSplitsOutboundAndInboundGateways() throws Exception {
		// The gateway page lists the inbound gateway names from pbx.inboundgateway.
		mvc.perform(get("/app/billing/billingReportgateway").session(session)).andExpect(content().string(containsString("Test PRI")));
		// gatewayarr uses the -a-@-b- form, and gatewaytype chooses the outbound or inbound side.
		send("getbillinggatewayDetailReport", "gatewayarr", "-TGW-", "gatewaytype", "OUTBOUND")
				.andExpect(model().attribute("dataurl", "/app/billing/getbillingReportgatewaydata"));
		// 9701 made two realtime calls over TGW; the archived one is left out in mode 0.
		report("getbillingReportgatewaydata", "gatewayarr", "-TGW-", "gatewaytype", "OUTBOUND", "extension", "-9701-")
				.andExpect(jsonPath("$[0].total").value(2));
		// For inbound calls the row shows the inbound gateway code and its name from
		// pbx.inboundgateway.
		report("getbillingReportgatewaydata", "gatewayarr", "-TIGW-", "gatewaytype", "INBOUND")
				.andExpect(jsonPath("$[0].rows[0].coral_gateway").value("TIGW")).andExpect(jsonPath("$[0].rows[0].coral_gatewayname").value("Test PRI"));
		// A second inbound gateway with one call, so the summary has two gateways to split.
		sw.update("insert into pbx.inboundgateway (gwcode, gwname) values ('TIGW2', 'Test PRI 2')");
		call("pbx.t_cdr", "2003-03-03 11:40:00", 10, "IN", "0988", "9701", null, "TIGW2", null, null, null, "R1");
		// The summary gives three entries for the two gateways, and TIGW2 shows its single call.
		send("getbillinggatewayreportsummary", "gatewayarr", "-TIGW-@-TIGW2-", "gatewaytype", "INBOUND")
				.andExpect(jsonPath("$", hasSize(3))).andExpect(jsonPath("$[?(@.coral_gateway=='TIGW2')].total_call").value("1"));
	}

	@Test
	void theCallCountReportsGroupByDestinationHourAndDay() throws Exception {
		// Only the two calls to 0044111 and 0224455 are ISD or STD, giving one row each plus a
		// Total: row costing 4.5 + 0.5 = 5.0.
		mvc.perform(post("/app/billing/getbillingfrequentcallReport").session(session).with(csrfToken()).param("fromdate", FROM)
				.param("todate", TO).param("call_type", "-ISD-@-STD-").param("cdrmode", "0"))
				.andExpect(jsonPath("$", hasSize(3))).andExpect(jsonPath("$[2].destination_number").value("Total:"))
				.andExpect(jsonPath("$[2].call_cost").value("5.0"));
		// The hour report for 03-03 in mode 0 marks its total row with Total: in end_stamp.
		mvc.perform(get("/app/billing/getbillingpeakhourReport/2003-03-03/0").session(session))
				.andExpect(jsonPath("$[0].start_stamp").value("2003-03-03 09:00:00")).andExpect(jsonPath("$[0].isd").value("1"))
				.andExpect(jsonPath("$[3].end_stamp").value("Total:")).andExpect(jsonPath("$[3].total_call").value("3"));
		mvc.perform(get("/app/billing/getbillingdailyReport/2003-03-01/2003-03-05/0").session(session))
				.andExpect(jsonPath("$", hasSize(3))).andExpect(jsonPath("$[1].caller_id_number").value("1"));
		// One row, whose cost 5.0 matches the realtime total of the detail report.
		mvc.perform(get("/app/billing/getmenoyutilizeReport/2003-03-01/2003-03-05/0").session(session))
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].call_cost").value("5.0"));
	}

	@Test
	void theActivityReportCountsPerExtensionAndSearchesItsColumns() throws Exception {
		send("getactivityReport").andExpect(view().name("app/billing/activityreportdetail"));
		mvc.perform(get("/app/billing/getfloor").session(session)).andExpect(content().string(containsString("TF1")));
		// Searching 9702 leaves one extension row. It counts one inbound call (the 40 seconds to
		// 9702) and one outbound call (to 26789). Its floor TF2 comes from department TD2.
		report("getactivityReportdetaildata", "search", "9702").andExpect(jsonPath("$[0].total").value(1))
				.andExpect(jsonPath("$[0].rows[0].inbound").value(1)).andExpect(jsonPath("$[0].rows[0].outbound").value(1))
				.andExpect(jsonPath("$[0].rows[0].floor").value("TF2"));
		// The lower-case search "test a" is expected to match the name Test A, and the floor
		// filter TF1 keeps extension 9701.
		report("getactivityReportdetaildata", "sortname", "caller_id_name", "search", "test a", "floor", "-TF1-")
				.andExpect(jsonPath("$[0].rows[0].extension").value("9701"));
	}

	@Test
	void theReportRequestsAreListedAndTheirFilesDownloaded(@org.junit.jupiter.api.io.TempDir Path dir) throws Exception {
		// The offered CDR date range reaches 2003-03-02, the archived call's date.
		mvc.perform(get("/app/billing/reportrequest").session(session)).andExpect(model().attribute("cdr_date_range", containsString("2003-03-02")));
		// A request with valid dates is stored and answered with status 0.
		mvc.perform(post("/app/billing/addreportrequest").session(session).with(csrfToken()).param("reporttype", "BillingDetail")
				.param("reportfrom", FROM).param("reportto", TO)).andExpect(jsonPath("$.status").value(0));
		// A from date that cannot be parsed is answered with status 1.
		mvc.perform(post("/app/billing/addreportrequest").session(session).with(csrfToken()).param("reporttype", "BillingDetail")
				.param("reportfrom", "someday").param("reportto", TO)).andExpect(jsonPath("$.status").value(1));
		mvc.perform(get("/app/billing/getreportrequest").session(session)).andExpect(jsonPath("$[0].createdby").value("test_admin"))
				.andExpect(jsonPath("$[0].reportstatus").value(0));
		// The stored request is looked up by its creator to get the id that the download URL
		// needs.
		Integer id = sw.queryForObject("select id from billing.t_reportrequest where createdby = 'test_admin'", Integer.class);
		// While the request still has status 0 and no file, the download body is empty.
		mvc.perform(get("/app/billing/downloadFile/" + id).session(session)).andExpect(content().string(""));
		Path file = Files.writeString(dir.resolve("may.csv"), "report");
		// Marking the request with status 2 and a real file path makes the download return that
		// file.
		sw.update("update billing.t_reportrequest set reportstatus = 2, reportfilepath = ? where createdby = 'test_admin'", file.toString());
		mvc.perform(get("/app/billing/downloadFile/" + id).session(session))
				.andExpect(header().string("Content-Disposition", containsString("may.csv"))).andExpect(content().string("report"));
	}

	@Test
	void thePrintViewAndThePdfExportsShowTheRows() throws Exception {
		// The rows are posted as a JSON string. The expected cells show billsec placed before
		// end_stamp in the printed table.
		String rows = "[{\"caller_id_number\":\"9701\",\"start_stamp\":\"2003-03-03 10:00:00\",\"end_stamp\":\"2003-03-03 10:02:05\",\"billsec\":\"125\"}]";
		mvc.perform(post("/app/billing/printtopdf").session(session).with(csrfToken()).param("alldata", rows).param("_title", "Calls")
				.param("reportType", "BillingDetailReport"))
				.andExpect(content().string(containsString("<td>125</td><td>2003-03-03 10:02:05</td>")));
		// The PDF's file name is taken from the report type, and the caller filter uses a quoted
		// SQL-style list.
		byte[] pdf = send("createpdfbilling", "caller_id_number", "'9701'", "sortname", "start_stamp", "reportType", "BillingDetail")
				.andExpect(header().string("Content-disposition", containsString("Billing Detail Report.pdf")))
				.andReturn().getResponse().getContentAsByteArray();
		String text = pdfText(pdf);
		assertTrue(text.contains("0044111") && text.contains("Grand Total"), text);
		pdf = send("createpdfbillingV2_v2", "visibleColumnsField", "caller_id_number,destination_number,call_cost",
				"visibleColumnsTitle", "Extension,Destination,Cost", "reportType", "BillingDetail").andReturn().getResponse().getContentAsByteArray();
		text = pdfText(pdf);
		// The columns PDF draws only the visible columns, so destination 0224455 is followed by
		// its cost 0.5. The print date is expected in the form dd-MMM-yyyy.
		assertTrue(text.contains("0224455 0.5") && text.matches("(?s).*Print Date Time: +\\d\\d-\\w{3}-\\d{4} .*"), text);
	}

	@Test
	void theHiddenColumnsAreSavedPerUser() throws Exception {
		// The hidden columns are saved under the report name for the logged-in user.
		mvc.perform(post("/app/billing/savePreferences").session(session).with(csrfToken()).param("reportName", "BillingDetail")
				.param("columnNames", "did_number,dod_number")).andExpect(jsonPath("$.status").value(0));
		send("getbillingReportV3").andExpect(model().attribute("hiddencolumns", "did_number,dod_number"));
		// The gateway report does not get the columns saved for BillingDetail.
		send("getbillinggatewayDetailReport").andExpect(model().attribute("hiddencolumns", not(containsString("did_number"))));
	}

	@Test
	void theRequestBlockLogKeepsToTheChosenDates() throws Exception {
		// Two blocked addresses, of which only the one on 2003-03-03 falls inside FROM..TO.
		new JdbcTemplate(dsBillingDB).update("insert into ip_status (ipaddress, status, created_on) values ('192.0.2.1', 'blocked', '2003-03-03 10:00'),"
				+ " ('192.0.2.2', 'blocked', '2003-04-03 10:00')");
		// The DAO is called directly rather than through a request, so the login's security
		// context is placed on this thread first and cleared in finally.
		SecurityContextHolder.setContext((SecurityContext) session.getAttribute("SPRING_SECURITY_CONTEXT"));
		try {
			List<IPStatusReport> log = new daobillingReport().getIPStatus(FROM, TO, "asc", 10, 0, "created_on", "", "");
			assertEquals(1, log.get(0).getTotal());
			assertEquals("192.0.2.1", log.get(0).getRows().get(0).getIpaddress());
		} finally {
			SecurityContextHolder.clearContext();
		}
	}

	@Test
	void theAcdBillingReportReadsItsAcdList() throws Exception {
		// An inbound call to 9760 with feature code ocgroup, for the ACD report below.
		call("pbx.t_cdr", "2003-03-03 12:00:00", 20, "IN", "0989", "9760", null, null, "ocgroup", null, null, "R1");
		// filters() also sends the billing filter parameters to this ACD URL, along with the
		// agents list.
		mvc.perform(filters(post("/app/acd/getacdReportSummary"), "agents", "-9760-")).andExpect(jsonPath("$[0].caller_id_number").value("0989"));
	}
}
