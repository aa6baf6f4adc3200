/*
 * Exercises the /app/callcenter controller through MockMvc as a logged-in admin, against rows
 * placed in the call-center and switch databases. seed runs before each test and inserts the
 * queue, campaign, two agents with their tiers and two queue members, then logs in. call adds a
 * caller's leg to pbx.v_cdr, and each test adds further rows for the report under test. post_ and
 * get_ send requests with the shared session and return ResultActions without checking the status,
 * so tests assert on JSON paths, views, models or content. removeRows deletes the rows after each
 * test by their 990/99 numbers and test_ prefixes.
 */
package com.welrozo.web.app.callcenter;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.welrozo.applicationTestBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The call-center jobs from rows in PostgreSQL: queue 990 (id 990) with agents test_a1 (extension
 * 9901) and test_a2, campaign 990, and calls on 2001-02-01 (archive) or today (realtime); test rows
 * are removed afterwards.
 */
class controllerAppCallCenterTest extends applicationTestBase {

	/**
	 * The archive day most reports use: the whole of 2001-02-01.
	 */
	private static final String FROM = "2001-02-01 00:00:00", TO = "2001-02-01 23:59:59";
	/**
	 * Computed once when the class loads, from the JVM clock and default time zone.
	 */
	private static final String TODAY = LocalDate.now().toString(), YESTERDAY = LocalDate.now().minusDays(1).toString();

	/**
	 * Call-center database: queues, campaigns, users, agents, tiers, members, v_cdr and the report
	 * tables.
	 */
	@Autowired
	@Qualifier("dataSourceCallCenter")
	private DataSource dsCallCenter;

	/**
	 * Switch database: t_cdr, extensions, access rights, shifts and the command log.
	 */
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	/**
	 * Built in seed before each test; removeRows uses both.
	 */
	private JdbcTemplate cc, sw;
	private MockHttpSession session;

	/** A caller's leg (cc_side member) in queue 990; agent null means abandoned. */
	private void call(String start, int duration, int talktime, String agent, String caller, Integer campaign) {
		cc.update("insert into pbx.v_cdr (uuid, start_stamp, end_stamp, duration, talktime, billsec, queueid, queuename, systemname, campaignid,"
				+ " cc_side, cc_agent, caller_id_number, destination_number) values ('test-' || ?, ?::timestamp, ?::timestamp + ? * interval '1 second',"
				+ " ?, ?, ?, 990, 'Test queue', '990', ?, 'member', ?, ?, '990')", caller, start, start, duration, duration, talktime, talktime,
				campaign, agent, caller);
	}

	@BeforeEach
	void seed() throws Exception {
		cc = new JdbcTemplate(dsCallCenter);
		sw = new JdbcTemplate(dsSwitch);
		// Queue 990 with id 990, plus a campaign on it, so filters of -990- or campaign 990 find
		// the rows.
		cc.update("insert into callcenter.m_queue (systemname, description, id) values ('990', 'Test queue', 990)");
		cc.update("insert into callcenter.m_campaign (id, description, queue) values (990, 'Test campaign', 990)");
		cc.update("insert into users.m_users (loginid, firstname, surname, extension) values ('test_a1', 'Asha', 'Rao', '9901'), ('test_a2', 'Ravi', 'Kumar', null)");
		// test_a1 has been Available and in a queue call for five minutes (300 s), which falls
		// inside the 240-600 s range set in the colour test. test_a2 is On Break from now.
		cc.update("insert into agents (name, status, state, last_datetime, wrap_up_time) values ('test_a1', 'Available', 'In a queue call',"
				+ " localtimestamp - interval '5 minutes', 10), ('test_a2', 'On Break', 'Waiting', localtimestamp, 10)");
		cc.update("insert into tiers (queue, agent, state) values ('990', 'test_a1', 'Ready'), ('990', 'test_a2', 'Ready')");
		// Member 0991 is answered by test_a1 and 0992 is waiting, giving one call in progress and
		// one waiting.
		cc.update("insert into members (cid_number, serving_agent, queue, state, joined_epoch, session_uuid) values"
				+ " ('0991', 'test_a1', '990', 'Answered', 1, 'test-uuid'), ('0992', null, '990', 'Waiting', 2, null)");
		// The admin is created and logged in after the data rows, and the session is kept for all
		// requests of the test.
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		session = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void removeRows() {
		// Removes queue 990's v_cdr rows and those whose uuid starts with test, which covers every
		// call() row.
		cc.update("delete from pbx.v_cdr where systemname = '990' or uuid like 'test%'");
		// Each entry reads "table where column"; the loop reuses the column name for a second
		// pattern.
		for (String table : new String[] { "agents where name", "tiers where agent", "members where queue", "users.m_users where loginid",
				"callcenter.t_dynamicpopupdata where recordcreatedby", "callcenter.agent_summary_daily where cc_agent",
				"callcenter.t_agentlog where agentid", "callcenter.m_queuecustomfields where queue", "callcenter.m_disposition where description",
				"callcenter.m_reportthreshold where decisionfield", "callcenter.m_reportsettings where decisionfield", "callcenter.m_dncl where phonenumber" }) {
			// substring(lastIndexOf(' ')) keeps the leading space, so "agents where name" becomes:
			// delete from agents where name like 'test\_%' or  name like '99%'.
			cc.update("delete from " + table + " like 'test\\_%' or " + table.substring(table.lastIndexOf(' ')) + " like '99%'");
		}
		cc.update("delete from callcenter.t_uploadleaddata where referid = 990");
		cc.update("delete from callcenter.m_campaign where id = 990");
		cc.update("delete from callcenter.m_queue where systemname = '990'");
		// The t_cdr fixtures here are all dated 2001, so everything before 2002 goes.
		sw.update("delete from pbx.t_cdr where start_stamp < '2002-01-01'");
		sw.update("delete from pbx.extensions where extension like '99%'");
		sw.update("delete from callcenter.m_agentaccessrights where ipaddress like '10.99.%'");
		sw.update("delete from callcenter.m_shift where shiftname like 'test\\_%'");
		sw.update("delete from pbx.t_cliservercommandslog where recordcreatedby like 'test\\_%'");
	}

	/**
	 * Neither post_ nor get_ checks the status; callers assert on the result. params are
	 * name/value pairs.
	 */
	private ResultActions post_(String url, String... params) throws Exception {
		var request = post("/app/callcenter/" + url).session(session).with(csrfToken());
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request);
	}

	/**
	 * GETs carry the session but no CSRF token.
	 */
	private ResultActions get_(String url) throws Exception {
		return mvc.perform(get("/app/callcenter/" + url).session(session));
	}

	/** The 8 filters of the call reports: from, to, abandoned, answered, agents, queue, campaign, realtimemode. */
	private ResultActions calls(String url, String from, String to, String abandoned, String answered, String agents, String mode) throws Exception {
		// queue is fixed to -990- and campaign to empty. agents takes dash-wrapped ids joined by
		// @, as in -test_a1-@-test_a2-.
		return post_(url, "fromdate", from, "todate", to, "abandoned", abandoned, "answered", answered, "agents", agents, "queue", "-990-",
				"campaign", "", "realtimemode", mode);
	}

	@Test
	void everyMenuPageOpensAndTheRealTimeSummaryCountsTheQueuesAgentsAndCalls() throws Exception {
		// The menu must link each listed report page, and each page must open.
		String menu = mvc.perform(get("/app/home/reports/callcenter").session(session)).andReturn().getResponse().getContentAsString();
		for (String page : new String[] { "calleranalysis", "dispositionanalysiscampaign", "ivrreport", "crmreport", "queuetimeintervalreport" }) {
			assertEquals(true, menu.contains("href=\"/app/callcenter/" + page + "\""), page);
			get_(page).andExpect(status().isOk());
		}
		// the dashboards whose lists take one queue offer no "All"
		for (String page : new String[] { "realtimeagentstatus?_varqueue=", "realtime", "realtimecallingstatus?_varqueue=",
				"realtimedispositionstatus?_varqueue=", "stiqueuereport" }) {
			get_(page).andExpect(status().isOk()).andExpect(content().string(not(containsString(">All</option>"))));
		}
		get_("realtimesummary").andExpect(view().name("app/callcenter/realtimesummary"))
				.andExpect(content().string(containsString("<option value=\"990\">Test queue</option>")));
		// From seed: two agents, one in a call and one on break, plus one member answered (in
		// progress) and one waiting.
		post_("getrealtimesummary", "_queue", "990").andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].counttotal").value(2))
				.andExpect(jsonPath("$[0].counttalk").value(1)).andExpect(jsonPath("$[0].countonbreak").value(1))
				.andExpect(jsonPath("$[0].callinprogress").value(1)).andExpect(jsonPath("$[0].totalcallwaiting").value(1));
	}

	@Test
	void agentStatusIsColouredByTheSettingsOfItsStatusAndOfTheTimeSpentInIt() throws Exception {
		cc.update("update agents set status = 'test_state' where name = 'test_a1'");
		// returning id gives the new settings row's key for the colour update below.
		int id = cc.queryForObject("insert into callcenter.m_reportsettings (pagename, decisionfield, defaultcolor, seq) values"
				+ " ('agentStatusDetails', 'test_state', '#000001', 99) returning id", Integer.class);
		post_("updateColorSettings", "id", "" + id, "color", "#000002").andExpect(jsonPath("$.status").value(0));
		post_("addNewRange", "agentstate", "test_state", "fromrange", "0", "torange", "60").andExpect(jsonPath("$.status").value(0));
		// A non-numeric from value is refused with status 1.
		post_("addNewRange", "agentstate", "test_state", "fromrange", "x", "torange", "60").andExpect(jsonPath("$.status").value(1));
		// The greedy regex keeps the digits after the last "id": key, which is the one range row's
		// id. Keys such as rowid do not match, because the quote must come right before id.
		String range = get_("getthresholdsetting/agentStatusDetails/test_state").andExpect(jsonPath("$", hasSize(1)))
				.andReturn().getResponse().getContentAsString().replaceAll(".*\"id\":(\\d+).*", "$1");
		// test_a1's last_datetime is 300 s old, inside 240-600, so its time colour becomes this
		// range's #000003.
		post_("updateReportSettingsThresh", "id", range, "fromrange", "240", "torange", "600").andExpect(jsonPath("$.status").value(0));
		post_("updatethreshcolorsettings", "id", range, "color", "#000003").andExpect(jsonPath("$.status").value(0));
		post_("getagentstatusdetails", "_queue", "990").andExpect(jsonPath("$[0].agentid").value("test_a1"))
				.andExpect(jsonPath("$[0].agentname").value("Asha Rao")).andExpect(jsonPath("$[0].cli").value("0991"))
				.andExpect(jsonPath("$[0].statecolor").value("#000002")).andExpect(jsonPath("$[0].statetimecolor").value("#000003"));
		// After the range is removed, the state's own colour stays as set.
		post_("removeRange", "rowid", range).andExpect(jsonPath("$.status").value(0));
		get_("getagentstatusdetailsreportsetting/agentStatusDetails").andExpect(jsonPath("$[?(@.decisionfield=='test_state')].color").value("#000002"));
	}

	@Test
	void supervisorActionsGoToTheCallServerAndListeningNeedsAnExtension() throws Exception {
		post_("postlogout", "agent", "test_a2").andExpect(jsonPath("$.status").value(0));
		// test_admin has no users.m_users row yet, so listening is refused with this message.
		post_("postlisten", "agent", "test_a1").andExpect(jsonPath("$.status").value(1))
				.andExpect(jsonPath("$.message").value("No Extension is Mapped with You."));
		// With extension 9909 mapped to test_admin, talk-to-agent succeeds and its message carries
		// +OK.
		cc.update("insert into users.m_users (loginid, extension) values ('test_admin', '9909')");
		post_("posttalktoagent", "agent", "test_a1").andExpect(jsonPath("$.status").value(0))
				.andExpect(jsonPath("$.message").value(containsString("+OK")));
	}

	@Test
	void realTimePiesAndTheCallingAndDispositionStatus() throws Exception {
		// Two Interested dispositions in queue 990 feed the disposition pie and list.
		cc.update("insert into callcenter.t_dynamicpopupdata (recordcreatedby, queue, valuetype, customerstatus, phonenumber) values"
				+ " ('test_a1', 990, 'q', 'Interested', '9990001'), ('test_a1', 990, 'q', 'Interested', '9990002')");
		get_("getagentstatuspie/990").andExpect(jsonPath("$[?(@.label=='On Break')].value").value(1));
		get_("getcallstatusdata/990").andExpect(jsonPath("$[?(@.label=='Waiting')].value").value(1));
		get_("getdispositiondata/990").andExpect(jsonPath("$[0].label").value("Interested")).andExpect(jsonPath("$[0].value").value(2));
		// Both seeded members are listed, with 0991 first.
		post_("getcallingstatusdetails", "_queue", "990").andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[0].cid").value("0991"));
		post_("getdispositionstatusdetails", "_queue", "990").andExpect(jsonPath("$", hasSize(2)))
				.andExpect(jsonPath("$[0].disposition").value("Interested"));
		get_("getmemberstatusdata").andExpect(jsonPath("$[?(@.queue=='990' && @.cid_number=='0992')].state").value("Waiting"));
	}

	@Test
	void theDateCheckSplitsAPeriodIntoItsRealtimeAndArchivePart() throws Exception {
		// A day wholly in 2001 gives status 1, today alone gives 0, and a period from yesterday to
		// today gives 2.
		post_("checkcdrdate_realtime_callcenter", "fromdate", FROM, "todate", TO).andExpect(jsonPath("$.status").value(1));
		post_("checkcdrdate_realtime_callcenter", "fromdate", TODAY + " 00:00:00", "todate", TODAY + " 23:59:59").andExpect(jsonPath("$.status").value(0));
		// One answered call yesterday and one abandoned call just after midnight today.
		call(YESTERDAY + " 10:00:00", 60, 50, "test_a1", "0991", null);
		call(TODAY + " 00:00:10", 30, 0, null, "0992", null);
		post_("checkcdrdate_realtime_callcenter", "fromdate", YESTERDAY + " 00:00:00", "todate", TODAY + " 23:59:59")
				.andExpect(jsonPath("$.status").value(2)).andExpect(jsonPath("$.message").value("Realtime and archived data"));
		// realtimemode 2 returns both calls, so one report spans the realtime and archived parts.
		calls("getcallerAnalysisReport", YESTERDAY + " 00:00:00", TODAY + " 23:59:59", "YES", "YES", "", "2")
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[0].caller_id_number").value("0991"))
				.andExpect(jsonPath("$[1].callstatus").value("Abandoned"));
		get_("getqueues").andExpect(jsonPath("$[?(@.queueid=='990')].queuename").value("Test queue"));
		get_("getSystemQueue").andExpect(jsonPath("$[?(@.queueid=='990')].queuename").value("Test queue"));
		get_("getcampaigns").andExpect(jsonPath("$[?(@.campaignid==990)].campaignname").value("Test campaign"));
	}

	@Test
	void callReportsFilterByAgentsAndAnsweredOrAbandoned() throws Exception {
		call("2001-02-01 10:00:00", 300, 280, "test_a1", "0991", null);
		call("2001-02-01 10:10:00", 25, 0, null, "0992", null);
		call("2001-02-01 11:00:00", 100, 90, "test_a2", "0993", null);
		cc.update("insert into pbx.v_cdr (uuid, start_stamp, duration, talktime, queueid, cc_side, cc_agent, caller_id_number, coral_call_direction)"
				+ " values ('test-d', '2001-02-01 12:00', 60, 50, 990, 'agent', 'test_a2', '9902', 'dialout')");
		// Filtered to the two agents, 2 rows come back out of the four inserted legs.
		calls("getcallerAnalysisReport", FROM, TO, "YES", "YES", "-test_a1-@-test_a2-", "1").andExpect(jsonPath("$", hasSize(2)));
		// The 25-second caller leg with no agent is the only abandoned call; its duration prints
		// as 00:00:25.
		calls("getqueueabandonedreport", FROM, TO, "YES", "YES", "", "1").andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].callstatus").value("Abandoned")).andExpect(jsonPath("$[0].duration").value("00:00:25"));
		calls("getqueueansweredreport", FROM, TO, "YES", "YES", "", "1").andExpect(jsonPath("$", hasSize(2)));
		// With abandoned NO, the first row is test_a2's.
		calls("getAgentAnalysisReport", FROM, TO, "NO", "YES", "", "1").andExpect(jsonPath("$[0].agentid").value("test_a2"));
		// The dialout leg (cc_side agent) is reported under its agent with the dialed number 9902.
		post_("getmanualdialoutReport", "fromdate", FROM, "todate", TO, "agents", "", "queue", "", "realtimemode", "1")
				.andExpect(jsonPath("$[?(@.agentid=='test_a2')].caller_id_number").value("9902"));
		post_("getqueueabandonedtransfercalls", "fromdate", FROM, "todate", TO, "abandoned", "YES", "answered", "YES", "queue", "-990-",
				"realtimemode", "1").andExpect(jsonPath("$", hasSize(1)));
	}

	@Test
	void queueAndGroupPerformanceCountAnswerAndAbandonTimes() throws Exception {
		// The answered call talks 292 of its 300 seconds, leaving 8 seconds, while the abandoned
		// one waits 25 seconds; sec10 and sec30_a each expect one.
		call("2001-02-01 10:00:00", 300, 292, "test_a1", "0991", null);
		call("2001-02-01 10:10:00", 25, 0, null, "0992", null);
		// Disposed at 10:06:00, one minute after the answered call ends at 10:05:00, matching the
		// expected disposetime 00:01:00.
		cc.update("insert into callcenter.t_dynamicpopupdata (recordcreatedby, recordcreatedon, queue, valuetype, uuid) values"
				+ " ('test_a1', '2001-02-01 10:06:00', 990, 'q', 'test-0991')");
		for (String url : new String[] { "getqueueperformananceanswered", "getqueueperformanancecomulative", "getqueueperformananceaverage" }) {
			// Two offered calls with one answered give the expected servicepercentage of 50.
			calls(url, FROM, TO, "YES", "YES", "", "1").andExpect(jsonPath("$[0].queuename").value("Test queue"))
					.andExpect(jsonPath("$[0].offercall").value(2)).andExpect(jsonPath("$[0].sec10").value(1))
					.andExpect(jsonPath("$[0].sec30_a").value(1)).andExpect(jsonPath("$[0].servicepercentage").value(50))
					.andExpect(jsonPath("$[0].disposetime").value("00:01:00")).andExpect(jsonPath("$[0].maxwaittime").value("00:00:25"));
		}
		calls("queueperformanancecomulativegrp", FROM, TO, "YES", "YES", "", "1").andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].queuename").value("Test queue")).andExpect(jsonPath("$[0].answered").value(1))
				.andExpect(jsonPath("$[0].disposetime").value("00:01:00"));
		// With 60-minute intervals, both calls fall in the one interval starting at 10:00, and one
		// of them is abandoned.
		post_("getqueuetimeintervalreport", "fromdate", FROM, "todate", TO, "callcount", "1", "queue", "-990-", "intrvlmin", "60",
				"realtimemode", "1").andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].interv_start").value("2001-02-01 10:00:00"))
				.andExpect(jsonPath("$[0].totalcallsabnd").value(1));
	}

	@Test
	void theStiStatusCountsTodaysCallsAndTheQueuesAgents() throws Exception {
		// Both calls start seconds after midnight, so they count as today's.
		call(TODAY + " 00:00:01", 300, 290, "test_a1", "0991", null);
		call(TODAY + " 00:00:02", 15, 0, null, "0992", null);
		// One answered call out of two offered gives sla 50; the 15-second abandoned call counts
		// under 20 seconds.
		get_("getqueuestirealtimestatus/990").andExpect(jsonPath("$[0].available").value(1)).andExpect(jsonPath("$[0].onbreak").value(1))
				.andExpect(jsonPath("$[0].totalabandoned20secs").value(1)).andExpect(jsonPath("$[0].callsinqueue").value(1))
				.andExpect(jsonPath("$[0].sla").value(50)).andExpect(jsonPath("$[0].availablecolor").value("#dff0d8"));
		// Empty dates still yield the two offered calls.
		get_("gettotalcalls?queueid=990&_fromdate=&_todate=").andExpect(jsonPath("$[0].offercall").value(2))
				.andExpect(jsonPath("$[0].totalabandoned").value(1));
	}

	@Test
	void dispositionAnalysisDetailAndCsvReadTheQueuesColumnsAndPage() throws Exception {
		cc.update("insert into callcenter.m_disposition (description) values ('test_Interested'), ('test_Callback')");
		// Three q-type rows in queue 990 (one Interested, two Callback) and one l-type Callback
		// row.
		cc.update("insert into callcenter.t_dynamicpopupdata (recordcreatedby, recordcreatedon, queue, valuetype, customerstatus, phonenumber) values"
				+ " ('test_a1', '2001-02-01 10:00', 990, 'q', 'test_Interested', '9990001'), ('test_a2', '2001-02-01 11:00', 990, 'q', 'test_Callback', '9990001'),"
				+ " ('test_a1', '2001-02-01 12:00', 990, 'q', 'test_Callback', '9990002'), ('test_a1', '2001-02-01 12:00', 990, 'l', 'test_Callback', '9990003')");
		cc.update("insert into callcenter.m_queuecustomfields (queue, valuetype, fieldname, description, fieldcontroltype) values"
				+ " ('990', 'q', 'phonenumber_s', 'Phone', 'T'), ('990', 'q', 'disposition_s', 'Disposition', 'D')");
		String[] filter = { "fromdate", FROM, "todate", TO, "agents", "", "queue", "-990-", "dispositions", "" };
		// Callback comes first with a count of 2, from the q rows only.
		post_("getDispositionAnalysis", concat(filter, "showalldata", "1", "realtimemode", "1")).andExpect(jsonPath("$[0].description").value("test_Callback"))
				.andExpect(jsonPath("$[0].count").value(2));
		// With showalldata 0, only one disposition row is returned.
		post_("getDispositionAnalysis", concat(filter, "showalldata", "0", "realtimemode", "1")).andExpect(jsonPath("$[0].count").value(2))
				.andExpect(jsonPath("$", hasSize(1)));
		// The lead variant counts the single l-type row.
		post_("getDispositionAnalysisLead", concat(filter, "showalldata", "1", "realtimemode", "1")).andExpect(jsonPath("$[0].count").value(1));
		post_("getdispositionreport", "queue", "990", "startdate", FROM, "todate", TO, "agent", "-test_a1-@-test_a2-", "disposition", "",
				"showalldata", "1", "realtimemode", "1").andExpect(view().name("app/callcenter/dispositionreport"))
				.andExpect(model().attribute("columnheader", containsString("data-field=disposition_s data-filter-Control=\"Select\">Disposition")))
				// the standard columns stand before the queue's custom fields
				.andExpect(content().string(containsString("<th data-field=\"agentname_s\">Agent Name</th>")))
				.andExpect(model().attribute("dataurl", "/app/callcenter/getdispositionreportdata/" + FROM + "/" + TO + "/'test_a1','test_a2'/990/0/q/1/1"));
		// Sorted desc by recordcreatedon, the three q rows run 12:00, 11:00, 10:00. Offset 1 with
		// limit 2 gives the 11:00 and 10:00 rows, so rows[1] is test_a1's 10:00 row, Asha Rao.
		mvc.perform(get("/app/callcenter/getdispositionreportdata/{f}/{t}/'test_a1','test_a2'/990/0/q/1/1?order=desc&limit=2&offset=1&sort=recordcreatedon",
				FROM, TO).session(session)).andExpect(jsonPath("$[0].total").value(3)).andExpect(jsonPath("$[0].rows", hasSize(2)))
				.andExpect(jsonPath("$[0].rows[1].agentname_s").value("Asha Rao")).andExpect(jsonPath("$[0].rows[1].queue_s").value("Test queue"));
		// The headers are the custom fields' descriptions, and the rows are the three q-type rows,
		// oldest first.
		post_("getDispositionReportCSVExport", "startdate", FROM, "todate", TO, "agent", "'0'", "queue", "990", "disposition", "0",
				"valuetype", "q", "showalldata", "1", "realtimemode", "1")
				.andExpect(content().string("Phone,Disposition\r\n9990001,test_Interested\r\n9990001,test_Callback\r\n9990002,test_Callback\r\n"));
	}

	private static String[] concat(String[] first, String... more) {
		// copyOf pads the copy with nulls up to the joint length, and arraycopy then fills that
		// tail with more.
		String[] all = java.util.Arrays.copyOf(first, first.length + more.length);
		System.arraycopy(more, 0, all, first.length, more.length);
		return all;
	}

	@Test
	void campaignLeadsAreCheckedCountedAndTheAbandonedOnesRedialled() throws Exception {
		// 9900003 is on the do-not-call list and 9900002 is uploaded twice, so the five uploads
		// hold one DNCL number and one duplicate.
		cc.update("insert into callcenter.m_dncl values ('9900003')");
		for (String number : new String[] { "9900001", "9900002", "9900003", "9900002", "9900004" }) {
			cc.update("insert into callcenter.t_uploadleaddata (recordcreatedon, phonenumber, referid, uuid, valuetype) values"
					+ " ('2001-02-01 08:00', ?, 990, '00000000-0000-0000-0000-000000000990', 'l')", number);
		}
		// Runs the database function over the batch with this uuid before the leads are read.
		cc.execute("select callcenter.fn_uploadlead('00000000-0000-0000-0000-000000000990')");
		// 9900001 talks for 90 seconds; 9900002 rings busy with no talk time.
		cc.update("insert into pbx.v_cdr (uuid, start_stamp, duration, talktime, campaignid, cc_side, destination_number, hangup_cause) values"
				+ " ('test-l1', '2001-02-01 09:00', 100, 90, 990, 'member', '9900001', 'NORMAL_CLEARING'),"
				+ " ('test-l2', '2001-02-01 09:05', 30, 0, 990, 'member', '9900002', 'USER_BUSY')");
		// Of 5 uploaded numbers, 1 is DNCL, 1 duplicate and 2 dialed, so 5 − 1 − 1 − 2 = 1
		// (9900004) is still pending; the busy 9900002 is the one abandoned pending.
		mvc.perform(get("/app/callcenter/getleadsummarydata/{f}/{t}/'0'/-990-/0/x/1/1?order=asc&limit=10&offset=0", FROM, TO).session(session))
				.andExpect(jsonPath("$[0].total").value(1)).andExpect(jsonPath("$[0].rows[0].uploaded").value(5))
				.andExpect(jsonPath("$[0].rows[0].dncl").value(1)).andExpect(jsonPath("$[0].rows[0].duplicate").value(1))
				.andExpect(jsonPath("$[0].rows[0].dialed").value(2)).andExpect(jsonPath("$[0].rows[0].dialingpending").value(1))
				.andExpect(jsonPath("$[0].rows[0].abondonedpending").value(1)).andExpect(jsonPath("$[0].rows[0].status").value("Running"));
		// Sorted by phonenumber, the four non-duplicate numbers give 9900002 at offset 1 with
		// limit 1.
		mvc.perform(get("/app/callcenter/getleaddetaildata/{f}/{t}/'0'/990/0/x/1?order=asc&limit=1&offset=1&sort=phonenumber", FROM, TO)
				.session(session)).andExpect(jsonPath("$[0].total").value(4)).andExpect(jsonPath("$[0].rows[0].phonenumber").value("9900002"))
				.andExpect(jsonPath("$[0].rows[0].userbusy").value(1));
		post_("getleaddetails", "fromdate", FROM, "todate", TO, "campaignid", "990", "phonenumber", "9900002", "showalldata", "1")
				.andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].hangup_cause").value("USER_BUSY"));
		// The redial uses the kept, non-duplicate row of 9900002.
		String id = cc.queryForObject("select id::text from callcenter.t_uploadleaddata where phonenumber = '9900002' and not isduplicate", String.class);
		mvc.perform(get("/app/callcenter/getRedialdata/990/{f}/{t}", FROM, TO).session(session)).andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].t_uploadleaddata_id").value(Integer.valueOf(id)));
		// An empty filearray is refused with status 1.
		post_("redial", "filearray", "").andExpect(jsonPath("$.status").value(1));
		post_("redial", "filearray", id).andExpect(jsonPath("$.status").value(0));
		// The redial adds one non-duplicate lead that points back at the original row through
		// insertedreferenceid.
		assertEquals(1, cc.queryForObject("select count(*) from callcenter.t_uploadleaddata where insertedreferenceid = ?::int and not isduplicate",
				Integer.class, id));
		// Once redialled, the number is no longer offered for redial.
		mvc.perform(get("/app/callcenter/getRedialdata/990/{f}/{t}", FROM, TO).session(session)).andExpect(jsonPath("$", hasSize(0)));
	}

	@Test
	void agentPerformanceSumsTheDailySummariesAndBucketsTheAnswerTimes() throws Exception {
		// Positional daily rows for two days.
		cc.update("insert into callcenter.agent_summary_daily values ('test_a1', 'Asha Rao', '2001-02-01', 2, 1, 28800, 30, 600, 1800, 120, 600),"
				+ " ('test_a1', 'Asha Rao', '2001-02-02', 1, 0, 3600, 5, 100, 0, 20, 0)");
		cc.update("insert into pbx.v_cdr (uuid, start_stamp, duration, talktime, queuename, cc_side, cc_agent) values"
				+ " ('test-a', '2001-02-01 10:00', 305, 300, 'Test queue', 'agent', 'test_a1'), ('test-b', '2001-02-01 11:00', 335, 300, 'Test queue', 'agent', 'test_a1')");
		// logintime 09:00:00 is 28800 + 3600 = 32400 s across the two days, and presentdays counts
		// the two rows. The agent legs differ by 5 and 35 s between duration and talk time, one in
		// each of sec10 and sec40.
		get_("getagentperformance/2001-02-01 00:00:00/2001-02-02 23:59:59/1").andExpect(jsonPath("$[?(@.agentid=='test_a1')].offercall").value(4))
				.andExpect(jsonPath("$[?(@.agentid=='test_a1')].logintime").value("09:00:00"))
				.andExpect(jsonPath("$[?(@.agentid=='test_a1')].presentdays").value(2))
				.andExpect(jsonPath("$[?(@.agentid=='test_a1')].sec10").value(1)).andExpect(jsonPath("$[?(@.agentid=='test_a1')].sec40").value(1));
		get_("getagentperformanceallnew/2001-02-01 00:00:00/2001-02-01 23:59:59/1").andExpect(jsonPath("$[?(@.agentid=='test_a2')].offercall").value(0));
		// ringtime 00:00:40 is 5 + 35 s from the two agent legs.
		get_("getagentperformancequeuewise/2001-02-01 00:00:00/2001-02-01 23:59:59/1").andExpect(jsonPath("$[?(@.agentid=='test_a1')].queue").value("Test queue"))
				.andExpect(jsonPath("$[?(@.agentid=='test_a1')].offercall").value(2)).andExpect(jsonPath("$[?(@.agentid=='test_a1')].ringtime").value("00:00:40"));
		get_("getdailyreport/2001-02-02/1").andExpect(jsonPath("$[?(@.agentid=='test_a1')].answered").value(1));
		// Month 02/2001 spans both day rows; talktime 00:11:40 = 700 s = 600 + 100.
		get_("getmonthlyreport/02/2001").andExpect(jsonPath("$[?(@.agentid=='test_a1')].presentdays").value(2))
				.andExpect(jsonPath("$[?(@.agentid=='test_a1')].talktime").value("00:11:40"));
	}

	@Test
	void loginLogoutListsTheFirstStatusAfterALogoutAndTheLogouts() throws Exception {
		// Login at 09:00, break at 12:00 and logout at 17:00.
		cc.update("insert into callcenter.t_agentlog values ('test_a1', 'Available', '2001-02-01 09:00', null), ('test_a1', 'On Break', '2001-02-01 12:00', null),"
				+ " ('test_a1', 'Logged Out', '2001-02-01 17:00', null)");
		// Two rows come back: the first status, shown as Login, and the logout at 17:00. The break
		// at 12:00 is not listed, and the extension 9901 comes from test_a1's users row.
		get_("getagentloginlogout/2001-02-01/test_a1").andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[0].status").value("Login"))
				.andExpect(jsonPath("$[0].extension").value(9901)).andExpect(jsonPath("$[1].logtime").value("17:00:00"));
		post_("getagentloginlogoutall", "fromdate", "2001-02-01", "agents", "-test_a1-", "realtimemode", "2").andExpect(jsonPath("$", hasSize(2)));
	}

	@Test
	void ivrReportsCountTheCallsOfTheIvrByWhereTheyEnded() throws Exception {
		// Positional values: extension, name, type and a null.
		sw.update("insert into pbx.extensions values ('9900', 'Test IVR', 'autoattendant', null)");
		// Three calls to IVR 9900: one to agent 9901 at step toresettpin, and two cml calls from
		// the same caller, 0992.
		sw.update("insert into pbx.t_cdr (caller_id_number, destination_number, start_stamp, duration, billsec, coral_ivr_number, cc_agent, coral_ivr_step)"
				+ " values ('0991', '9900', '2001-02-01 10:00', 60, 40, '9900', '9901', 'toresettpin'), ('0992', '9900', '2001-02-01 11:00', 30, 0, '9900', null, 'cml'),"
				+ " ('0992', '9900', '2001-02-01 12:00', 30, 0, '9900', null, 'cml')");
		get_("getivrtypenumbers").andExpect(jsonPath("$[?(@.extension=='9900')].extensionname").value("Test IVR"));
		// All three calls are counted, one of them handed to an agent.
		post_("getextensionsummary", "fromdate", FROM, "todate", TO, "extension", "9900", "realtimemode", "0")
				.andExpect(jsonPath("$[0].totalcalls").value(3)).andExpect(jsonPath("$[0].totalagentcalls").value(1));
		// calls ivr lists the two calls that stayed in the IVR.
		post_("getextensiondetail", "fromdate", FROM, "todate", TO, "extension", "9900", "calls", "ivr", "agent", "")
				.andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[0].coral_ivr_step").value("cml"));
		// cml counts both cml calls, and actualcalls is 2 for three calls from two caller numbers;
		// one call went to an agent.
		get_("getservicewiseivrreport/" + FROM + "/" + TO).andExpect(jsonPath("$[?(@.callercategory=='Test IVR')].cml").value(2))
				.andExpect(jsonPath("$[?(@.callercategory=='Test IVR')].actualcalls").value(2))
				.andExpect(jsonPath("$[?(@.callercategory=='Test IVR')].trfrtoagent").value(1));
	}

	@Test
	void agentsTheirAcdsAndAccessRightsAreAdministered() throws Exception {
		// the page offers only statuses that reach the controller unchanged (it drops brackets)
		get_("callcenteragentstatus").andExpect(content().string(containsString("<option>Available</option>")))
				.andExpect(content().string(not(containsString("(On Demand)"))));
		post_("updatecallcenteragentstatus", "contact", "user/9901", "status", "Logged Out", "agentstate", "M", "name", "test_a1",
				"wrap_up_time", "20", "ag_pv_ringtone", "ring").andExpect(jsonPath("$.status").value(0));
		// The wrap_up_time of 20 sent above is read back.
		get_("getcallcenteragentstatus").andExpect(jsonPath("$[?(@.name=='test_a1')].wrap_up_time").value(20));
		post_("syncagentstatus").andExpect(jsonPath("$.status").value(0));
		post_("addagentsacdtier", "acd", "991", "agent", "test_a2").andExpect(jsonPath("$.status").value(0));
		// Adding the same agent to the same ACD again is refused with status 1.
		post_("addagentsacdtier", "acd", "991", "agent", "test_a2").andExpect(jsonPath("$.status").value(1));
		post_("updateagentsacdtierlevel", "acd", "991", "agent", "test_a2", "updatedlevel", "3").andExpect(jsonPath("$.status").value(0));
		get_("getagentacdallocation").andExpect(jsonPath("$[?(@.acd=='991')].level").value(3));
		post_("deleteagentsacdtier", "acd", "991", "agent", "test_a2").andExpect(jsonPath("$.status").value(0));
		String[] rights = { "ipaddress", "10.99.0.1", "machinename", "desk", "c1", "true", "c2", "false", "c3", "false", "c4", "false", "c5", "true",
				"forwardcallto", "9901" };
		post_("addagentaccessrights", rights).andExpect(jsonPath("$.status").value(0));
		// A second add with the same IP address is refused by message.
		post_("addagentaccessrights", rights).andExpect(jsonPath("$.message").value("IP Address Already Exists"));
		get_("getagentaccessrights").andExpect(jsonPath("$[?(@.ipaddress=='10.99.0.1')].c5").value(true));
	}

	@Test
	void shiftChangesAreQueuedForTheCallServerAndADeleteWaitsForApproval() throws Exception {
		post_("addshift", "shiftname", "test_s1", "shiftinterval", "60", "fromtime", "09:00:00", "totime", "10:00:00")
				.andExpect(jsonPath("$.status").value(0)).andExpect(jsonPath("$.message").value("Data Submitted Successfully"));
		// The row is inserted directly, so the next add finds the name taken.
		sw.update("insert into callcenter.m_shift (shiftname, shiftinterval) values ('test_s1', 60)");
		post_("addshift", "shiftname", "test_s1", "shiftinterval", "60", "fromtime", "09:00:00", "totime", "")
				.andExpect(jsonPath("$.message").value("Shift Name Aleady Exists"));
		// A 60-minute interval reads 01:00.
		get_("getshift").andExpect(jsonPath("$[?(@.shiftname=='test_s1')].shiftintervalstr").value("01:00"));
		// Status 3 means the delete waits for approval, as the message says.
		post_("deleteshift", "id", "1", "shiftname", "test_s1").andExpect(jsonPath("$.status").value(3))
				.andExpect(jsonPath("$.message").value(containsString("approve")));
		// The two commands logged by test_admin, joined in id order, must read NP.
		assertEquals("NP", String.join("", sw.queryForList("select executed from pbx.t_cliservercommandslog where recordcreatedby = 'test_admin' order by id",
				String.class)));
	}

	@Test
	void callbacksArePagedPerModeAndPendingOnesUploadedAsLeads() throws Exception {
		cc.update("insert into callcenter.t_dynamicpopupdata (recordcreatedby, recordcreatedon, recordlastmodifiedon, queue, valuetype, customerstatus, phonenumber)"
				+ " values ('test_a1', '2001-02-01 10:00', '2001-02-01 12:00', 990, 'q', 'Call Back', '9990001'),"
				+ " ('test_a2', '2001-02-01 10:05', '2001-02-01 13:00', 990, 'q', 'Call Back', '9990002')");
		post_("getcallbackreportall", "fromdate", FROM, "todate", TO, "agents", "", "queue", "", "campaign", "", "realtimemode", "1")
				.andExpect(view().name("app/callcenter/callbackdetailreport"));
		// Every realtimemode gives the same total of two archived callbacks, with one row per
		// page.
		for (String mode : new String[] { "0", "1", "2" }) {
			mvc.perform(get("/app/callcenter/getcallbackdetailreport").session(session).param("fromdate", FROM).param("todate", TO)
					.param("agents", "-test_a1-@-test_a2-").param("queue", "-990-").param("campaign", "").param("realtimemode", mode)
					.param("limit", "1").param("sortname", "id")).andExpect(jsonPath("$[0].total").value(2)).andExpect(jsonPath("$[0].rows", hasSize(1)));
		}
		// both stores' rows in one order: the archived callbacks before today's
		cc.update("insert into callcenter.t_dynamicpopupdata (recordcreatedby, recordcreatedon, recordlastmodifiedon, queue, valuetype, customerstatus, phonenumber)"
				+ " values ('test_a1', current_date, current_date, 990, 'q', 'Call Back', '9990003')");
		// Mode 2 over the range up to today totals three, with the 2001 callback 9990001 first
		// when sorted by callbackscheduledon.
		mvc.perform(get("/app/callcenter/getcallbackdetailreport").session(session).param("fromdate", FROM).param("todate", TODAY + " 23:59:59")
				.param("agents", "-test_a1-@-test_a2-").param("queue", "-990-").param("campaign", "").param("realtimemode", "2")
				.param("limit", "1").param("sortname", "callbackscheduledon")).andExpect(jsonPath("$[0].total").value(3))
				.andExpect(jsonPath("$[0].rows[0].callerid").value("9990001"));
		String id = cc.queryForObject("select id::text from callcenter.t_dynamicpopupdata where phonenumber = '9990002' and recordcreatedby = 'test_a2'", String.class);
		// phonenumber carries a JSON array of [phone, row id] pairs.
		post_("uploadpendingcallbackaslead", "phonenumber", "[[\"9990002\",\"" + id + "\"]]", "campaignid", "990").andExpect(jsonPath("$.status").value(0));
		// The callback row is marked Lead Uploaded, and one lead for 9990002 is added to campaign
		// 990.
		assertEquals("Lead Uploaded", cc.queryForObject("select callback_finalstatus from callcenter.t_dynamicpopupdata where id = ?::int", String.class, id));
		assertEquals(1, cc.queryForObject("select count(*) from callcenter.t_uploadleaddata where referid = 990 and phonenumber = '9990002'", Integer.class));
	}

	@Test
	void feedbackCountsTheRatingsAndListsTheCallersOfOne() throws Exception {
		// Two feedback responses: caller 0991 rates 5 and 0992 rates 4, held in pin_number.
		cc.update("insert into pbx.v_cdr (uuid, start_stamp, duration, caller_id_number, cc_agent, coral_app, pin_number, cc_side) values"
				+ " ('test-f1', '2001-02-01 10:00', 10, '0991', 'test_a1', 'feedbackresponse', '5', 'member'),"
				+ " ('test-f2', '2001-02-01 11:00', 10, '0992', 'test_a1', 'feedbackresponse', '4', 'member')");
		get_("getfeedbackreport/" + FROM + "/" + TO).andExpect(jsonPath("$[0].totalfeedback").value(2)).andExpect(jsonPath("$[0].rating_5").value(1));
		// pinnumber 4 selects the single caller who gave that rating.
		post_("getratingsdetail", "fromdate", FROM, "todate", TO, "pinnumber", "4").andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].caller").value("0992"));
	}

	@Test
	void theReportRequestsAreListedDownloadedAndDeleted(@TempDir Path dir) throws Exception {
		// TempDir provides a file the endpoint can delete.
		Path file = Files.writeString(dir.resolve("test_calls.csv"), "report");
		int id = cc.queryForObject("insert into t_reportrequest (createdby, reporttype) values ('test_admin', 'VoicePicker') returning id", Integer.class);
		// A new request with no status or file path downloads as an empty body.
		get_("downloadFile/" + id).andExpect(content().string(""));
		// Status 2 and a file path make the download return the file's contents.
		cc.update("update t_reportrequest set reportstatus = 2, reportfilepath = ? where id = ?", file.toString(), id);
		get_("getreportrequest").andExpect(jsonPath("$[0].reportfilepath").value(file.toString()));
		get_("downloadFile/" + id).andExpect(content().string("report"));
		// Deleting removes both the request row and the file at filepath.
		post_("deletereportrequest", "id", "" + id, "filepath", file.toString()).andExpect(jsonPath("$.status").value(0));
		assertEquals(0, cc.queryForObject("select count(*) from t_reportrequest where id = ?", Integer.class, id));
		assertEquals(false, Files.exists(file));
	}
}
