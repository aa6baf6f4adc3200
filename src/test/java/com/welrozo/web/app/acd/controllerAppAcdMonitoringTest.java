/*
 * Integration tests for the ACD report endpoints. Each test starts from seed(), which writes
 * extensions, one agent, four call records and an agent status log to the switch database, then
 * logs in an admin. Each test posts through report() with that session and compares the JSON,
 * view, model or CSV text with counts traced from the seed. removeRows() then deletes everything
 * by the pre-2002 dates, the test_ prefix and the 99 extension prefix, so tests do not see each
 * other's rows.
 */
package com.welrozo.web.app.acd;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.welrozo.applicationTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;

/**
 * ACD monitoring from rows in PostgreSQL: IVR 9900, ACD 9960, agent test_agent on extension 9901,
 * phone 9902, and four calls on 2001-02-01 (test rows are dated 2001 and removed afterwards).
 */
class controllerAppAcdMonitoringTest extends applicationTestBase {

	/**
	 * Bounds the whole seeded day, so every call that seed() writes to pbx.t_cdr falls inside the
	 * range.
	 */
	private static final String FROM = "2001-02-01 00:00:00", TO = "2001-02-01 23:59:59";

	/**
	 * Holds the pbx tables, agents, channels and callcenter.t_agentlog.
	 */
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	/**
	 * Holds the agents, tiers, users.m_users and callcenter.m_queue rows that the agent status
	 * test inserts.
	 */
	@Autowired
	@Qualifier("dataSourceCallCenter")
	private DataSource dsCallCenter;

	/**
	 * Built in seed() and reused by call() and removeRows(), so it is null until seed() runs.
	 */
	private JdbcTemplate sw;
	/**
	 * Every request made through report() carries this logged-in admin session.
	 */
	private MockHttpSession session;

	/**
	 * Writes one CDR row into the named table, which is concatenated into the SQL, so only the two
	 * CDR table names used here are meant.
	 */
	private void call(String table, String start, int duration, int billsec, String direction, String caller,
			String ivr, String acd, String agent, String destination) {
		// The start is bound twice and the duration twice because end_stamp is computed as start
		// plus duration seconds; for example 10:00:00 with 300 gives 10:05:00, which the CSV
		// export test expects.
		sw.update("insert into " + table + " (start_stamp, end_stamp, duration, billsec, coral_call_direction, caller_id_number,"
				+ " coral_ivr_number, cc_queue, cc_agent, destination_number) values (?::timestamp, ?::timestamp + ? * interval '1 second',"
				+ " ?, ?, ?, ?, ?, ?, ?, ?)", start, start, duration, duration, billsec, direction, caller, ivr, acd, agent, destination);
	}

	@BeforeEach
	void seed() throws Exception {
		sw = new JdbcTemplate(dsSwitch);
		// All four numbers start with 99 so removeRows() clears them. The types place 9900 as the
		// IVR, 9960 as the ACD, 9901 as the agent and 9902 as a plain phone.
		sw.update("insert into pbx.extensions values ('9900', 'Test IVR', 'autoattendant', null), ('9960', 'Test ACD', 'ocgroup', null),"
				+ " ('9901', 'Test Agent', 'agent', null), ('9902', 'Test Phone', 'phone', null)");
		// The contact names extension 9901, the same number the seeded calls use for cc_agent.
		sw.update("insert into agents (name, contact, status) values ('test_agent', 'user/9901', 'Available')");
		// An IVR call routed to the ACD and answered by 9901: 300 seconds in total, 240 of them
		// billed talk time.
		call("pbx.t_cdr", "2001-02-01 10:00:00", 300, 240, "IN", "0991", "9900", "9960", "9901", "9900");
		// An IVR call routed to the ACD with no agent and 0 billed seconds; it lasts 10 seconds
		// and is the abandoned call counted under 20 seconds.
		call("pbx.t_cdr", "2001-02-01 10:30:00", 10, 0, "IN", "0992", "9900", "9960", null, "9900");
		// A direct ACD call offered to agent 9901 but never answered (billsec 0), which the
		// summary counts as abandoned on the agent.
		call("pbx.t_cdr", "2001-02-01 11:15:00", 60, 0, "IN", "0993", null, "9960", "9901", "9960");
		// An internal call from phone 9902 to 9901, answered for 115 of its 120 seconds.
		call("pbx.t_cdr", "2001-02-01 14:00:00", 120, 115, "INT", "9902", null, null, null, "9901");
		// The log gives a login from 09:00 to 17:00, which is 08:00:00, with a break from 12:00 to
		// 12:30, which is 00:30:00.
		sw.update("insert into callcenter.t_agentlog values ('test_agent', 'Available', '2001-02-01 09:00', '10.0.0.5'),"
				+ " ('test_agent', 'On Break', '2001-02-01 12:00', '10.0.0.5'), ('test_agent', 'Available', '2001-02-01 12:30', '10.0.0.5'),"
				+ " ('test_agent', 'Logged Out', '2001-02-01 17:00', '10.0.0.5')");
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		session = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void removeRows() {
		for (String table : new String[] { "pbx.t_cdr", "pbx.t_cdr_archived" }) {
			sw.update("delete from " + table + " where start_stamp < '2002-01-01'");
		}
		sw.update("delete from callcenter.t_agentlog where agentid like 'test\\_%'");
		sw.update("delete from agents where name like 'test\\_%'");
		sw.update("delete from channels where uuid like 'test%'");
		sw.update("delete from pbx.extensions where extension like '99%'");
		JdbcTemplate cc = new JdbcTemplate(dsCallCenter);
		cc.update("delete from agents where name like 'test\\_%'");
		cc.update("delete from tiers where agent like 'test\\_%'");
		cc.update("delete from users.m_users where loginid like 'test\\_%'");
		cc.update("delete from callcenter.m_queue where systemname like '99%'");
	}

	/**
	 * Params are read as alternating name and value pairs, so an odd count throws
	 * ArrayIndexOutOfBoundsException on the last name.
	 */
	private ResultActions report(String url, String... params) throws Exception {
		var request = post("/app/acd/" + url).session(session).with(csrfToken());
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request);
	}

	@Test
	void theMenuLeadsToTheAgentStatusWhichShowsAcwDuringWrapUp() throws Exception {
		mvc.perform(get("/app/home/reports/acd").session(session)).andExpect(content().string(containsString("href=\"/app/acd/acdreport\"")));
		mvc.perform(get("/app/acd/agentstatus").session(session)).andExpect(view().name("app/acd/agentstatus"));
		JdbcTemplate cc = new JdbcTemplate(dsCallCenter);
		// The positional insert depends on the table's column order; the test still expects state
		// ACW even though the row's state value is Waiting.
		cc.update("insert into agents values ('test_a1', 'Available', 'Waiting', localtimestamp, 600)");
		cc.update("insert into tiers values ('9960', 'test_a1', 'Ready')");
		cc.update("insert into callcenter.m_queue values ('9960', 'Test queue')");
		cc.update("insert into users.m_users values ('test_a1', 'Asha', null, 'Rao', '9901', 'M')");
		report("getagentstatusdetails").andExpect(jsonPath("$[?(@.agentid=='test_a1')].state").value("ACW"))
				.andExpect(jsonPath("$[?(@.agentid=='test_a1')].queuename").value("Test queue"))
				.andExpect(jsonPath("$[?(@.agentid=='test_a1')].agentmode").value("Manual"));
	}

	@Test
	void agentRealTimeCountsTheAgentsLiveChannels() throws Exception {
		// test-1 runs from 0991 to 9901 and is ACTIVE; test-2 runs from 9901 to 9902 and is HELD.
		// This is why ontalk and onhold are each 1 and onring is 0.
		sw.update("insert into channels values ('test-1', '0991', '9901', 'ACTIVE'), ('test-2', '9901', '9902', 'HELD')");
		report("getagentrealtime").andExpect(jsonPath("$[?(@.name=='test_agent')].agentname").value("Test Agent"))
				.andExpect(jsonPath("$[?(@.name=='test_agent')].ontalk").value(1))
				.andExpect(jsonPath("$[?(@.name=='test_agent')].onhold").value(1))
				.andExpect(jsonPath("$[?(@.name=='test_agent')].onring").value(0));
	}

	@Test
	void agentPerformanceCountsTheOfferedCallsAndTheTimeInEachStatus() throws Exception {
		// The agent name is wrapped in dashes. The offered calls are the 10:00 and 11:15 calls
		// that name 9901, and only the 10:00 call is answered. Its 240 billed seconds give
		// 00:04:00.
		report("getagentperformance", "fromdate", FROM, "todate", TO, "agents", "-test_agent-", "cdrmode", "0")
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].callsoffered").value(2))
				.andExpect(jsonPath("$[0].callsanswered").value(1)).andExpect(jsonPath("$[0].ans_at").value(1))
				.andExpect(jsonPath("$[0].abd_as").value(1)).andExpect(jsonPath("$[0].totaltalktime").value("00:04:00"))
				.andExpect(jsonPath("$[0].totallogintime").value("08:00:00"))
				.andExpect(jsonPath("$[0].totalbreaktime").value("00:30:00"));
	}

	@Test
	void shiftWiseReportKeepsTheCallsOfTheShiftStartingAtItsTime() throws Exception {
		// Of the agent's two calls only the unanswered 11:15 call is counted, because the 10:00
		// call comes before the 10:15 shift start. The 12:00 break falls outside the shift, so the
		// break time is zero.
		report("getshiftwiseagentperformance", "fromdate", "2001-02-01", "agents", "-test_agent-", "shiftid", "1",
				"shiftstarttime", "10:15:00", "shiftinterval", "60")
				.andExpect(jsonPath("$[0].callsoffered").value(1)).andExpect(jsonPath("$[0].callsanswered").value(0))
				.andExpect(jsonPath("$[0].totalbreaktime").value("00:00:00"));
	}

	@Test
	void loginLogoutListsOnlyTheLoginsAndLogouts() throws Exception {
		// Of the four log rows only the 09:00 Available and the 17:00 Logged Out rows come back.
		// The break and the 12:30 return to Available are left out.
		report("getagentloginlogoutall", "fromdate", "2001-02-01", "agents", "-test_agent-")
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[0].status").value("Login"))
				.andExpect(jsonPath("$[0].logtime").value("09:00:00")).andExpect(jsonPath("$[1].status").value("Logout"));
	}

	@Test
	void ivrSummaryHourlyAndDetailSplitTheCallsThatWentToAnAcd() throws Exception {
		// IVR 9900 took the 10:00 and 10:30 calls, and both carry cc_queue 9960, hence type ACD
		// with two offered and one answered. The 10-second unanswered call is the one missed under
		// 20 seconds.
		report("getivrsummary", "fromdate", FROM, "todate", TO, "agents", "-9900-", "cdrmode", "0")
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].ivrcalltype").value("ACD"))
				.andExpect(jsonPath("$[0].callsoffered").value(2)).andExpect(jsonPath("$[0].callsanswered").value(1))
				.andExpect(jsonPath("$[0].missedcalls_lt_20sec").value(1));
		// An empty agents value is sent, and the first hourly bucket starts at the 10:00 call.
		report("getivrsummary_hourly", "fromdate", FROM, "todate", TO, "agents", "", "cdrmode", "0")
				.andExpect(jsonPath("$[0].start_stamp").value("2001-02-01 10:00:00"));
		// Asking for unanswered but abandoned calls leaves only caller 0992.
		report("getivrdetail", "fromdate", FROM, "todate", TO, "agents", "", "answered", "NO", "abandoned", "YES", "cdrmode", "0")
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].caller_id_number").value("0992"));
	}

	@Test
	void pagedIvrAndAcdDetailsSortByNumberAndTimeWhenNoSortIsSent() throws Exception {
		// The IVR has two calls, and with limit 1 the single row is the earlier 0991.
		report("getivrreportdetail_data", "fromdate", FROM, "todate", TO, "autoattendantno", "", "answered", "YES", "abandoned", "YES",
				"cdrmode", "0", "limit", "1").andExpect(jsonPath("$[0].total").value(2))
				.andExpect(jsonPath("$[0].rows[0].caller_id_number").value("0991"));
		// Three seeded calls carry cc_queue 9960. Offset 1 with limit 2 returns the second and
		// third by time, so rows[1] is the 11:15 call from 0993.
		report("getacdreportdetail_data", "fromdate", FROM, "todate", TO, "acdno", "-9960-", "answered", "YES", "abandoned", "YES",
				"cdrmode", "0", "limit", "2", "offset", "1").andExpect(jsonPath("$[0].total").value(3))
				.andExpect(jsonPath("$[0].rows[1].caller_id_number").value("0993"));
	}

	@Test
	void acdReportSummarisesAndExportsItsCalls() throws Exception {
		// The 10-second call from 0992 and the 60-second call from 0993 are both abandoned and
		// fall on either side of the threshold. Only the 0993 call had an agent.
		report("getacdsummary", "fromdate", FROM, "todate", TO, "agents", "-9960-", "cdrmode", "0")
				.andExpect(jsonPath("$[0].callsoffered").value(3)).andExpect(jsonPath("$[0].callsabandoned").value(2))
				.andExpect(jsonPath("$[0].callsabandoned_lt_threshold").value(1))
				.andExpect(jsonPath("$[0].callsabandoned_gt_threshold").value(1))
				.andExpect(jsonPath("$[0].callsabandonedonagent").value(1));
		report("getacdreport_detail", "fromdate", FROM, "todate", TO, "acdno", "-9960-", "answered", "YES", "abandoned", "NO", "cdrmode", "0")
				.andExpect(model().attribute("dataurl", "/app/acd/getacdreportdetail_data"));
		// Answered calls only, so the expected CSV holds the header and the 0991 row. Lines end in
		// CRLF, and the end time comes from call() adding 300 seconds.
		report("getacddetailCSVExport", "fromdate", FROM, "todate", TO, "agents", "-9960-", "answered", "YES", "abandoned", "NO",
				"cdrmode", "0", "search", "", "sortname", "start_stamp", "sortorder", "asc", "filter", "")
				.andExpect(content().string("ACDNo,ACDName,CallType,CallerNumber,StartDateTime,EndDateTime,Duration,TalkTime,AgentName,AgentExtension,Status\r\n"
						+ "9960,Test ACD,External,0991,2001-02-01 10:00:00,2001-02-01 10:05:00,300,240,Test Agent,9901,Answered\r\n"));
	}

	@Test
	void extensionPerformanceCountsReceivedAndDialledCalls() throws Exception {
		// Extensions are separated by @. For 9901 the two external calls are the ACD calls naming
		// it, one of them unanswered; the one internal call is from 9902. Entry [1] is 9902 with
		// its one dialled call.
		report("getextensionperformancesummary", "fromdate", FROM, "todate", TO, "extension", "-9901-@-9902-", "cdrmode", "0")
				.andExpect(jsonPath("$[0].internal_received").value(1)).andExpect(jsonPath("$[0].external_received").value(2))
				.andExpect(jsonPath("$[0].external_received_abnd").value(1)).andExpect(jsonPath("$[1].internal_dialed").value(1));
		// Three calls involve 9901. Sorting by duration descending puts the 300-second call first,
		// and it comes back as a string.
		report("getextensionperformance_detaildata", "fromdate", FROM, "todate", TO, "extension", "-9901-", "cdrmode", "0",
				"sortname", "duration", "sortorder", "desc").andExpect(jsonPath("$[0].total").value(3))
				.andExpect(jsonPath("$[0].rows[0].duration").value("300"));
		// a column filter, sent with "-" for its quotes
		report("getextensionperformance_detaildata", "fromdate", FROM, "todate", TO, "extension", "-9901-", "cdrmode", "0",
				"filter", "{-status-:-not-}").andExpect(jsonPath("$[0].total").value(1));
		report("getextensionperformancedetailCSVExport", "fromdate", FROM, "todate", TO, "extension", "-9902-", "cdrmode", "0",
				"search", "", "sortname", "start_stamp", "sortorder", "asc", "filter", "")
				.andExpect(content().string(containsString("Internal,Dialed,9902,9901,2001-02-01 14:00:00")));
	}

	@Test
	void theBillingAcdReportOpensItsDetailPage() throws Exception {
		mvc.perform(get("/app/acd/acdreportnew1").session(session)).andExpect(content().string(containsString("/app/acd/getacdreportnew1")));
		String[] params = { "fromdate", FROM, "todate", TO, "caller_id_number", "", "direction", "", "destination_number", "", "status", "",
				"select_durations", "", "duration", "", "call_type", "", "company", "", "department", "", "designation", "",
				"accountcode", "", "cdrmode", "0", "agents", "-9960-" };
		report("getacdreportnew", params).andExpect(view().name("app/acd/acdreportdetail"))
				.andExpect(model().attribute("dataurl", "/app/acd/getacdReportdetaildata"));
	}

	@Test
	void theDateCheckAndCdrModeChooseTheRealtimeOrArchivedCalls() throws Exception {
		// This archived row lies outside the realtime table and is what cdr mode 1 counts.
		call("pbx.t_cdr_archived", "2001-01-10 09:00:00", 30, 0, "IN", "0981", null, "9960", null, "9960");
		// The status is 0 for a range inside the seeded day, 1 for a range ending on January 20
		// and 2 for a range that spans both.
		report("checkcdrdate_realtime", "fromdate", "2001-02-01 12:00:00", "todate", TO).andExpect(jsonPath("$.status").value(0));
		report("checkcdrdate_realtime", "fromdate", "2001-01-01 00:00:00", "todate", "2001-01-20 00:00:00").andExpect(jsonPath("$.status").value(1));
		report("checkcdrdate_realtime", "fromdate", "2001-01-01 00:00:00", "todate", TO).andExpect(jsonPath("$.status").value(2));
		report("checkcdrdate_realtime", "fromdate", "someday", "todate", TO).andExpect(jsonPath("$.message").value("Error at checkcdr"));
		// The values pair a cdrmode with the expected calls offered to 9960: mode 0 gives the 3
		// realtime calls, mode 1 gives the 1 archived call and mode 2 gives all 4.
		String[] modes = { "0", "3", "1", "1", "2", "4" };
		for (int i = 0; i < modes.length; i += 2) {
			report("getacdsummary", "fromdate", "2001-01-01 00:00:00", "todate", TO, "agents", "", "cdrmode", modes[i])
					.andExpect(jsonPath("$[?(@.acdno=='9960')].callsoffered").value(Integer.parseInt(modes[i + 1])));
		}
	}
}
