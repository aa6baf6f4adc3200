/*
 * Integration tests for the complaint web endpoints, run through MockMvc against live databases.
 * Small helpers log in fresh users, post form parameters with a CSRF token and read JSON fields.
 * Other helpers seed complaint types and complaints directly with SQL, so each test starts from
 * rows it made itself. Every test then drives the endpoints in the order a real user would and
 * checks the JSON, views and models that come back. An after-each hook deletes every row whose key
 * starts with "test" from all three data sources.
 */
package com.welrozo.web.app.complaint;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.welrozo.applicationTestBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.jayway.jsonpath.JsonPath;

/**
 * The complaint manager: a complaint's life cycle, the lists and counters each role sees, the
 * reports, the masters and the recordings. Rows a test makes are named "test…" and removed.
 */
class controllerComplaintTest extends applicationTestBase {

	/**
	 * Main connection; most seeding, checks and cleanup go through it.
	 */
	@Autowired
	@Qualifier("dsCoralApps")
	DataSource dsCoralApps;

	/**
	 * Used only to clean location-engineer tagging, which the location endpoints store through
	 * this source.
	 */
	@Autowired
	@Qualifier("dsSwitch")
	DataSource dsSwitch;

	/**
	 * Holds the call-centre popup and queue rows that the CRM report joins to.
	 */
	@Autowired
	@Qualifier("dsCallCenter")
	DataSource dsCallCenter;

	/**
	 * Builds a new template on each call; it holds no state between calls.
	 */
	private JdbcTemplate ca() {
		return new JdbcTemplate(dsCoralApps);
	}

	/**
	 * Runs after every test, including failed ones, so seeded rows never reach the next test. It
	 * relies on each test naming its rows with a "test" prefix.
	 */
	@AfterEach
	void removeTestRows() {
		JdbcTemplate ca = ca();
		// History goes first because its subquery finds complaint numbers through pbx.t_cdr; once
		// those rows are deleted it would match nothing and leave history rows behind.
		ca.update("delete from complaint.m_complainthistory where complaintno in (select coral_dialid from pbx.t_cdr where coral_billaccount like 'test%')");
		ca.update("delete from pbx.t_cdr where coral_billaccount like 'test%'");
		ca.update("delete from complaint.m_complainthead where code like 'test%'");
		ca.update("delete from complaint.m_complainttype where description like 'test%'");
		ca.update("delete from complaint.m_escalation_level where level_name like 'test%'");
		ca.update("delete from users.m_users where loginid like 'test%'");
		ca.update("delete from complaint.m_dept_head_tagging where userid like 'test%'");
		ca.update("delete from complaint.m_dept_engineer_tagging where userid like 'test%'");
		// This tagging table is reached through the switch data source, not the main one.
		new JdbcTemplate(dsSwitch).update("delete from complaint.m_location_engineer_tagging where userid like 'test%'");
		// Matches the popup row the CRM test creates with creator test_agent.
		new JdbcTemplate(dsCallCenter).update("delete from callcenter.t_dynamicpopupdata where recordcreatedby like 'test%'");
		// An exact match, because the queue row has no other "test" column to key on.
		new JdbcTemplate(dsCallCenter).update("delete from callcenter.m_queue where description = 'testQueue'");
	}

	/**
	 * Each call creates the user with a fixed password and returns the logged-in session, so tests
	 * never share one.
	 */
	private MockHttpSession user(String name, String role) throws Exception {
		createUser(name, "Secret1", role, true);
		return session(login(name, "Secret1", null));
	}

	/**
	 * The varargs hold name/value pairs in order; an odd count fails with an index error. A null
	 * session sends the request anonymously, as the public registration API expects.
	 */
	private ResultActions post(MockHttpSession session, String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url).with(csrfToken());
		if (session != null) {
			request.session(session);
		}
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// Every call insists on HTTP 200, so endpoint failures must show up in the JSON status or
		// message, not the HTTP code.
		return mvc.perform(request).andExpect(status().isOk());
	}

	/**
	 * The result type is inferred from the caller; if the JSON value has another type, the
	 * assignment fails with a cast error.
	 */
	private <T> T json(ResultActions result, String path) throws Exception {
		return JsonPath.read(result.andReturn().getResponse().getContentAsString(), path);
	}

	/** A complaint type with one subtype. */
	private void type(String type, String subtype) {
		// The type must exist before the subtype, because the second insert finds its id by
		// description. A duplicate description would create one subtype per match.
		JdbcTemplate ca = ca();
		ca.update("insert into complaint.m_complainttype (description, isdisabled) values (?, false)", type);
		// The code gets a "test" prefix so cleanup finds the subtype even when its description
		// does not start with "test".
		ca.update("insert into complaint.m_complainthead (description, isdisabled, complainttypeid, code) "
				+ "select ?, false, id, ? from complaint.m_complainttype where description = ?", subtype, "test" + subtype, type);
	}

	/** A complaint of the given type and state (coral_balance), registered now. */
	private void complaint(long no, String type, int state, String ext) {
		// Seeds a complaint: the extension goes in the bill-account column, so it must start with
		// "test" for cleanup to remove it. The state goes in coral_balance and the type in
		// column1. The agent is fixed to test_eng.
		ca().update("insert into pbx.t_cdr (coral_app, coral_dialid, coral_billaccount, coral_balance, column1, column2, cc_agent) "
				+ "values ('ivrsupport', ?, ?, ?, ?, 'sub', 'test_eng')", no, ext, state, type);
		// A registration history row dated now. The approval test counts history entries, so it
		// must be present.
		ca().update("insert into complaint.m_complainthistory (complaintno, actor, action, actiondate, remarks) "
				+ "values (?, 'x', 'New registration', now(), 'r')", no);
	}

	@Test
	void theComplaintManagerOpensFromTheMenu() throws Exception {
		MockHttpSession admin = user("test_admin", "ROLE_ADMIN");
		// The configuration page must link to both the manager and the pending-assignment list.
		mvc.perform(get("/app/home/configure/complaints").session(admin))
				.andExpect(content().string(containsString("href=\"/pbxconfig/complaintmanager\"")))
				.andExpect(content().string(containsString("href=\"/complaintManager/pendingAssignment\"")));
		mvc.perform(get("/pbxconfig/complaintmanager").session(admin)).andExpect(view().name("complaint/complaintManager"));
	}

	@Test
	void aComplaintIsRegisteredAssignedSolvedSentBackAndClosed() throws Exception {
		type("testPhone", "testDead");
		mvc.perform(get("/api/complaintRegistration")).andExpect(content().string(containsString("value=\"testPhone\"")));
		// The subtype lookup is keyed by the type's description, not its id.
		post(null, "/api/getcomplaintSubTypemaster", "id", "testPhone").andExpect(jsonPath("$[0].subheader").value("testDead"));
		// Registration needs no login. data carries the new complaint number as a string, which is
		// parsed later to compare with numeric JSON.
		String no = json(post(null, "/api/addnewcomplaint", "complaint_type", "testPhone", "complaint_subtype", "testDead",
				"extension", "test1001", "remarks", "no tone").andExpect(jsonPath("$.status").value(0)), "$.data");

		MockHttpSession admin = user("test_admin", "ROLE_ADMIN");
		MockHttpSession engineer = user("test_eng", "ROLE_ENGINEER");
		String filter = "{\"ext\":\"test1001\"}";
		// List endpoints answer with an array whose first element holds rows and total. Filtering
		// by extension keeps rows from outside this test out of the result.
		post(admin, "/complaintManager/getpendingforassignment", "filter", filter)
				.andExpect(jsonPath("$[0].rows[0].complaintno").value(Long.parseLong(no)));
		// Assigning with an empty mobile number is expected to succeed with status 0.
		post(admin, "/complaintManager/updatependingforassignment", "complaintno", no, "agentid", "test_eng",
				"agentremarks", "check it", "mobileno", "").andExpect(jsonPath("$.status").value(0));
		post(engineer, "/complaintManager/getpendingwithengineer").andExpect(jsonPath("$[0].agentremarks").value("check it"));

		// Reused for both solutions: after the first one and after the complaint is sent back.
		String[] solution = { "complaintno", no, "solution", "fixed", "approved", "true", "faultyno", "", "ext", "test1001",
				"complainttype", "testPhone", "latitude", "1.5", "longitude", "2.5" };
		post(engineer, "/complaintManager/updatependingwithengineer", solution).andExpect(jsonPath("$.status").value(0));
		// The log path comes from FS_CLI_LOG, or /tmp/fs_cli.log if that is unset. A missing file
		// makes the test fail here.
		List<String> calls = Files.readAllLines(Paths.get(System.getenv().getOrDefault("FS_CLI_LOG", "/tmp/fs_cli.log")));
		// After the engineer's solution, the log must hold a line with "originate", this complaint
		// number and the reporting extension.
		assertTrue(calls.stream().anyMatch(c -> c.contains("originate") && c.contains("complaintno=" + no) && c.contains("user/test1001")));

		// sent back: with the engineer again, then solved and approved
		post(admin, "/complaintManager/updatependingforapproval", "complaintno", no, "agentid", "test_eng", "approved", "false",
				"agentremarks", "again").andExpect(jsonPath("$.status").value(0));
		// The admin's send-back remarks replace the earlier ones on the engineer's list.
		post(engineer, "/complaintManager/getpendingwithengineer").andExpect(jsonPath("$[0].agentremarks").value("again"));
		// Only the helper's HTTP 200 check applies to this second solution.
		post(engineer, "/complaintManager/updatependingwithengineer", solution);
		// Latitude comes back as the string "1.5", not a number.
		post(admin, "/complaintManager/getpendingforapproval", "filter", filter)
				.andExpect(jsonPath("$[0].rows[0].latitude").value("1.5"));
		// Approving with an empty agent id closes the complaint. The closed list then names the
		// approving login as closedby.
		post(admin, "/complaintManager/updatependingforapproval", "complaintno", no, "agentid", "", "approved", "true",
				"agentremarks", "").andExpect(jsonPath("$.status").value(0));
		post(admin, "/complaintManager/getclosedcomplaint", "filter", filter)
				.andExpect(jsonPath("$[0].rows[0].closedby").value("test_admin"));
		// The query has no order, so the list is sorted before comparing.
		List<String> history = ca().queryForList("select action from complaint.m_complainthistory where complaintno = ?", String.class, Long.parseLong(no));
		// A null comparator sorts by natural String order, and upper case comes before lower case.
		// "New registration" (N) and "Solution Given" (S) therefore precede "Task Closed" (T), and
		// "assigned to agent" (a) comes last.
		history.sort(null);
		// Six rows: one registration, then two assignments and two solutions (one of each before
		// and after the send-back), then the close.
		assertEquals(List.of("New registration", "Solution Given", "Solution Given", "Task Closed", "assigned to agent", "assigned to agent"), history);

		// the day's thousandth complaint has a ten-digit number
		complaint(9912311000L, "testPhone", 0, "test1002");
		// 9912311000 is larger than the int maximum of 2147483647, so the number must be handled
		// as a long all the way through.
		post(admin, "/complaintManager/updatependingforassignment", "complaintno", "9912311000", "agentid", "test_eng",
				"agentremarks", "check it", "mobileno", "").andExpect(jsonPath("$.status").value(0));
		// Assignment moves the state from 0 to 1.
		assertEquals(1, ca().queryForObject("select coral_balance from pbx.t_cdr where coral_dialid = 9912311000", Integer.class));
	}

	@Test
	void listsAndCountersFollowTheUsersDepartments() throws Exception {
		// Level bounds are stored as text. testL is the only level whose counters this test reads.
		ca().update("insert into complaint.m_escalation_level (level_name, level_from, level_to) values ('testL', '-1', '30')");
		// Seeded states 1, 1, 3 and 0. Only the first two are counted at testL: the admin sees 2,
		// and each tagged user sees the one in their own type.
		complaint(990000001L, "testA", 1, "test1");
		complaint(990000002L, "testB", 1, "test2");
		complaint(990000003L, "testA", 3, "test3");
		complaint(990000004L, "testA", 0, "test4");
		// test_head2 also covers testA, so testA has two tagged heads; joins must not repeat its
		// complaints.
		ca().update("insert into complaint.m_dept_head_tagging (userid, deptname) values ('test_head', 'testA'), ('test_head2', 'testA,testB')");
		ca().update("insert into complaint.m_dept_engineer_tagging (userid, deptname) values ('test_deng', 'testB')");
		String filter = "{\"ext\":\"test\"}";

		MockHttpSession head = user("test_head", "ROLE_DEPTHEAD");
		// test_head covers only testA, so only 990000001 is listed. 990000003 (state 3) and
		// 990000004 (state 0) are left out.
		post(head, "/complaintManager/getpendingcomplaint", "level_name", "", "filter", filter)
				.andExpect(jsonPath("$[0].total").value(1)).andExpect(jsonPath("$[0].rows[0].complaintno").value(990000001L));
		// A one-element list also proves the testL counter appears exactly once.
		assertEquals(List.of(1), counts(head));
		post(head, "/complaintManager/getpendingforassignment", "filter", filter).andExpect(jsonPath("$[0].total").value(1));

		// one row per complaint whatever heads its type has
		MockHttpSession engineer = user("test_deng", "ROLE_COMPLAINT_DEPTENG");
		// With level testL, the engineer's pending list is expected to total 2.
		post(engineer, "/complaintManager/getpendingcomplaint", "level_name", "testL", "filter", filter)
				.andExpect(jsonPath("$[0].total").value(2));
		post(engineer, "/complaintManager/getpendingforassignment", "filter", filter).andExpect(jsonPath("$[0].total").value(1));
		assertEquals(List.of(1), counts(engineer));
		post(engineer, "/complaintManager/getallcomplaintreport", "level_name", "", "filter", filter)
				.andExpect(jsonPath("$[0].total").value(1));
		// a level that none of the engineer's complaints is at lists none
		post(engineer, "/complaintManager/getallcomplaintreport", "level_name", "testM", "filter", filter).andExpect(jsonPath("$[0].total").value(0));
		// The CRM list applies the level filter the same way as the all-complaints report.
		post(engineer, "/complaintManager/getcrmcomplaintsdata", "level_name", "testM", "filter", filter).andExpect(jsonPath("$[0].total").value(0));

		// The admin is not limited by department, so both state-1 complaints count.
		assertEquals(List.of(2), counts(user("test_admin", "ROLE_ADMIN")));
	}

	/** The escalation counters of level testL on the pending-complaint page. */
	@SuppressWarnings("unchecked")
	private List<Integer> counts(MockHttpSession session) throws Exception {
		// The counters are read from the page model rather than from JSON. The cast is unchecked,
		// so a model of another type fails only when the stream touches an element.
		List<rowcomplaintcount> counts = (List<rowcomplaintcount>) mvc.perform(get("/complaintManager/pendingComplaint").session(session))
				.andReturn().getModelAndView().getModel().get("complaintcountlist");
		// Other levels already in the database are ignored by keeping only testL.
		return counts.stream().filter(c -> c.getLevel_name().equals("testL")).map(rowcomplaintcount::getComplaintcount).collect(Collectors.toList());
	}

	@Test
	void theReportsShowEveryComplaintAndPrintThem() throws Exception {
		complaint(990000011L, "testA", 3, "test11");
		complaint(990000012L, "testA", 0, "test12");
		ca().update("update pbx.t_cdr set coral_rlucode = 'testRLU' where coral_dialid = 990000011");
		MockHttpSession admin = user("test_admin", "ROLE_ADMIN");
		// The extension filter "test1" matches both test11 and test12.
		post(admin, "/complaintManager/getallcomplaintreport", "level_name", "", "filter", "{\"ext\":\"test1\"}")
				.andExpect(jsonPath("$[0].total").value(2));
		String[] print = { "complainttype", "testA", "complaintno", "", "complainttimefrom", "", "complainttimeto", "",
				"extension", "test11", "complaintdesc", "", "currentstatus", "", "pendingat", "", "agentremarks", "",
				"assignedon", "", "recording", "", "closedon", "", "closedby", "", "pendingforapprovaldate", "" };
		// Only complaint 990000011 has extension test11. 990000012 must not appear anywhere in the
		// printed HTML.
		post(admin, "/complaintManager/printable", print).andExpect(view().name("complaint/printable"))
				.andExpect(model().attribute("htmldata", containsString("<td>990000011</td>")))
				.andExpect(model().attribute("htmldata", not(containsString("990000012"))));
		// "Assigned to" takes the engineer's login, which the lists show after his name
		complaint(990000013L, "testA", 1, "test13");
		ca().update("insert into users.m_users (loginid, firstname, surname) values ('test_eng', 'Ravi', 'Kumar')");
		// Index 9 is the extension value, so it is cleared to stop limiting the print to test11.
		print[9] = "";
		// Index 15 is the pendingat value. Filtering on the login picks 990000013, which was
		// assigned to test_eng by the seed helper, and drops 990000011.
		print[15] = "test_eng";
		post(admin, "/complaintManager/printable", print).andExpect(model().attribute("htmldata", containsString("<td>990000013</td>")))
				.andExpect(model().attribute("htmldata", containsString("Ravi Kumar (test_eng)")))
				.andExpect(model().attribute("htmldata", not(containsString("990000011"))));

		// a user with neither head nor engineer role may filter the reports too
		MockHttpSession viewer = user("test_user", "ROLE_COMPLAINT_USER");
		// The report page must open for a user who is neither head nor engineer.
		mvc.perform(get("/complaintManager/allComplaintReport").session(viewer)).andExpect(status().isOk());
		post(viewer, "/complaintManager/getallcomplaintreport", "level_name", "", "filter", "{\"ext\":\"test12\"}")
				.andExpect(jsonPath("$[0].total").value(1));
		post(viewer, "/complaintManager/getcrmcomplaintsdata", "level_name", "", "filter", "{\"ext\":\"test12\"}")
				.andExpect(jsonPath("$[0].rows[0].complaintno").value(990000012L));

		// a quote in the filter or search text is matched as text
		ca().update("update pbx.t_cdr set column2 = 'test can''t hear' where coral_dialid = 990000012");
		// The quote in the JSON filter is expected to be matched as text and still find the one
		// complaint.
		post(viewer, "/complaintManager/getallcomplaintreport", "level_name", "", "filter", "{\"complaintdesc\":\"test can't\"}")
				.andExpect(jsonPath("$[0].total").value(1));
		// The free-text search, sorted by description, must also accept the quote.
		post(admin, "/complaintManager/getallcomplaintreport", "level_name", "", "search", "test can't", "sortname", "complaintdesc")
				.andExpect(jsonPath("$[0].total").value(1));
		// The CRM list matches on part of the description, here from the middle of the text.
		post(viewer, "/complaintManager/getcrmcomplaintsdata", "level_name", "", "filter", "{\"complaintdesc\":\"can't hear\"}")
				.andExpect(jsonPath("$[0].rows[0].complaintno").value(990000012L));
	}

	@Test
	void crmComplaintsCarryTheirCallCentreRecord() throws Exception {
		// The generated popup id is read back and later stored on the complaint as text.
		Integer id = new JdbcTemplate(dsCallCenter).queryForObject("insert into callcenter.t_dynamicpopupdata "
				+ "(recordcreatedby, queue, alternateno, description, address, city) values ('test_agent', 5, '98', 'testLine', 'Main Road', 'Pune') returning id", Integer.class);
		// Queue system name '5' matches the popup's queue 5, so the report can show the
		// description testQueue.
		new JdbcTemplate(dsCallCenter).update("insert into callcenter.m_queue (systemname, description) values ('5', 'testQueue')");
		complaint(990000021L, "testA", 0, "test21");
		// column3 links the complaint to the popup row, and column4 holds the contact person's
		// name.
		ca().update("update pbx.t_cdr set column3 = ?, column4 = 'Ravi' where coral_dialid = 990000021", id.toString());
		// City and queue come through the popup link. The type shown is the popup's description
		// testLine, not the complaint's column1 value testA.
		post(user("test_admin", "ROLE_ADMIN"), "/complaintManager/getcrmcomplaintsdata", "level_name", "", "filter", "{\"ext\":\"test21\"}")
				.andExpect(jsonPath("$[0].rows[0].city").value("Pune"))
				.andExpect(jsonPath("$[0].rows[0].complainttype").value("testLine"))
				.andExpect(jsonPath("$[0].rows[0].concernpersonname").value("Ravi")).andExpect(jsonPath("$[0].rows[0].queue").value("testQueue"));
	}

	@Test
	void typesAndSubtypesAreKeptAndTheirFailuresReported() throws Exception {
		MockHttpSession admin = user("test_admin", "ROLE_ADMIN");
		// Status 0 means success and 1 failure throughout these endpoints.
		post(admin, "/complaintManager/addcomplainttype", "description", "testNet", "isdisabled", "false").andExpect(jsonPath("$.status").value(0));
		// Differs from testNet only by case and must be rejected.
		post(admin, "/complaintManager/addcomplainttype", "description", "TESTNET", "isdisabled", "false").andExpect(jsonPath("$.status").value(1));
		// Sent without the helper because the missing description must give HTTP 400, not 200.
		mvc.perform(MockMvcRequestBuilders.post("/complaintManager/addcomplainttype").session(admin).with(csrfToken())
				.param("isdisabled", "false")).andExpect(status().isBadRequest());
		String typeId = ca().queryForObject("select id from complaint.m_complainttype where description = 'testNet'", String.class);
		post(admin, "/complaintManager/addcomplaintsubtype", "complainttype", typeId, "code", "testSLOW", "description", "slow",
				"isdisabled", "true").andExpect(jsonPath("$.status").value(0));
		post(admin, "/complaintManager/getcomplaintsubtypedata").andExpect(content().string(containsString("\"code\":\"testSLOW\"")));
		String subtypeId = ca().queryForObject("select id from complaint.m_complainthead where code = 'testSLOW'", String.class);
		// Changing the subtype to type id 0 must fail.
		post(admin, "/complaintManager/updatecomplaintsubtype", "id", subtypeId, "complainttype", "0", "code", "testSLOW",
				"description", "slow", "isdisabled", "true").andExpect(jsonPath("$.status").value(1));
		// The type cannot be deleted while its subtype still exists. After the subtype is removed,
		// the same delete succeeds.
		post(admin, "/complaintManager/deletetcomplainttype", "id", typeId).andExpect(jsonPath("$.status").value(1));
		post(admin, "/complaintManager/deletetcomplaintsubtype", "id", subtypeId).andExpect(jsonPath("$.status").value(0));
		post(admin, "/complaintManager/deletetcomplainttype", "id", typeId).andExpect(jsonPath("$.status").value(0));
	}

	@Test
	void headsEngineersLocationsAndLevelsAreTagged() throws Exception {
		MockHttpSession admin = user("test_admin", "ROLE_ADMIN");
		post(admin, "/complaintManager/adddepartment", "userid", "test_head", "complainttype", "testA,testB").andExpect(jsonPath("$.status").value(0));
		post(admin, "/complaintManager/adddepartment", "userid", "test_head", "complainttype", "testC")
				.andExpect(jsonPath("$.message").value("Department Head Already Defined !!"));
		post(admin, "/complaintManager/getdepartmentdata").andExpect(content().string(containsString("\"deptname\":\"testA,testB\"")));

		post(admin, "/complaintManager/adddeptengineer", "userid", "test_eng", "complainttype", "testA,testB").andExpect(jsonPath("$.status").value(0));
		post(admin, "/complaintManager/getuserlist", "complainttype", "testB").andExpect(jsonPath("$[0].id").value("test_eng"));

		// The literal string "null" for the first list, plus an empty second list, counts as no
		// location chosen.
		post(admin, "/complaintManager/addlocationengineer", "userid", "test_eng", "complainttype", "null", "number", "")
				.andExpect(jsonPath("$.message").value("Please select atleast one location"));
		// Both lists are checked together. R1 appears in each, so the message names R1.
		post(admin, "/complaintManager/addlocationengineer", "userid", "test_eng", "complainttype", "R1,R2", "number", "R3,R1")
				.andExpect(jsonPath("$.message").value("Duplicate location, select location only once. i.e. R1"));
		post(admin, "/complaintManager/addlocationengineer", "userid", "test_eng", "complainttype", "R1", "number", "R3")
				.andExpect(jsonPath("$.status").value(0));
		// R1 and R3 are stored joined into one comma-separated location.
		post(admin, "/complaintManager/getlocationengineerdata").andExpect(content().string(containsString("\"location\":\"R1,R3\"")));

		post(admin, "/complaintManager/addescalation", "level_name", "testL", "level_from", "0", "level_to", "2").andExpect(jsonPath("$.status").value(0));
		post(admin, "/complaintManager/addescalation", "level_name", "testL", "level_from", "3", "level_to", "4")
				.andExpect(jsonPath("$.message").value("Level Already Exist!!!"));
		String id = ca().queryForObject("select id from complaint.m_escalation_level where level_name = 'testL'", String.class);
		// Only the helper's HTTP 200 check applies here; the stored colour is checked on the next
		// line.
		post(admin, "/complaintManager/updateColorEscalation", "id", id, "color", "#ff0000");
		post(admin, "/complaintManager/getescalation").andExpect(content().string(containsString("\"colourscheme\":\"#ff0000\"")));
		post(admin, "/complaintManager/deleteCode2", "id", id).andExpect(jsonPath("$.status").value(0));
	}

	@Test
	void aRecordingIsPlayedFromDisk(@TempDir Path dir) throws Exception {
		// Not real audio; the test only compares the bytes returned with those written.
		byte[] wave = "RIFF-test-WAVE".getBytes();
		Files.write(dir.resolve("a.wav"), wave);
		Files.write(dir.resolve("b.WAV"), wave);
		JdbcTemplate ca = ca();
		String insert = "insert into pbx.t_cdr (coral_billaccount, cc_record_filename) values ('test', ?) returning id";
		Long wav = ca.queryForObject(insert, Long.class, dir.resolve("a.wav").toString());
		Long upper = ca.queryForObject(insert, Long.class, dir.resolve("b.WAV").toString());
		// The cast passes a single null parameter. Without it, the null would be taken as the
		// whole varargs array.
		Long none = ca.queryForObject(insert, Long.class, (Object) null);
		MockHttpSession admin = user("test_admin", "ROLE_ADMIN");
		byte[] played = mvc.perform(get("/app/playcdrrecordings/" + wav).session(admin))
				.andExpect(content().contentType("audio/vnd.wave")).andReturn().getResponse().getContentAsByteArray();
		// A lowercase .wav file is streamed back unchanged with the wave content type.
		assertArrayEquals(wave, played);
		// Both the uppercase extension and a row with no file name answer 200 with an empty body.
		mvc.perform(get("/app/playcdrrecordings/" + upper).session(admin)).andExpect(status().isOk()).andExpect(content().bytes(new byte[0]));
		mvc.perform(get("/app/playcdrrecordings/" + none).session(admin)).andExpect(status().isOk()).andExpect(content().bytes(new byte[0]));
	}
}
