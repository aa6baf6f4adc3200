/*
 * Drives the agent form controller as a logged-in agent against two databases. The switch database
 * holds the SMS config, SMS rows, routing rows and message templates. The call-center database
 * holds the agent, queue, tier, member, disposition, CDR and agent-log rows. seed builds one agent
 * serving one answered caller on one queue, and removeRows deletes all of it and restores the SMS
 * url. Commands sent to the switch are checked by reading the log file named by FS_CLI_LOG. fsLog
 * returns the whole file, so assertions use contains and may also see lines written by earlier
 * tests.
 */
package com.welrozo.web.app.ldap;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import com.welrozo.applicationTestBase;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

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
 * The agent form of agent test_agent (extension 9901, queue 9960) serving caller 9876543210 on call
 * test-s1, from rows in PostgreSQL; FreeSWITCH commands go to the fs_cli stand-in, whose log is read.
 */
class AgentFormTest extends applicationTestBase {

	private static final String URL = "/app/agentform/";
	/**
	 * The FS_CLI_LOG environment variable overrides the default log path.
	 */
	private static final Path FS_LOG = Paths.get(System.getenv().getOrDefault("FS_CLI_LOG", "/tmp/fs_cli.log"));

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	@Autowired
	@Qualifier("dataSourceCallCenter")
	private DataSource dsCallCenter;

	/**
	 * sw works on the switch database and cc on the call-center database.
	 */
	private JdbcTemplate sw, cc;
	private String smsurl;
	private MockHttpSession session;

	@BeforeEach
	void seed() throws Exception {
		sw = new JdbcTemplate(dsSwitch);
		cc = new JdbcTemplate(dsCallCenter);
		createUser("test_agent", "Secret1", "ROLE_ADMIN", true);
		JdbcTemplate users = new JdbcTemplate(dsUsers);
		// createUser gives only ROLE_ADMIN. This adds the ROLE_AGENT link row, which the agent
		// form reports as the session's role.
		users.update("insert into m_userrole (\"user\", role) select u.id, r.id from m_user u, m_role r where u.username = 'test_agent' and r.shortcode = 'ROLE_AGENT'");
		// cansendsms makes cansendsmsstatus return true. The description and contact number are
		// the agent name and number that the disposition SMS uses.
		users.update("update m_user set description = 'Asha', contactno = '9901', cansendsms = true where username = 'test_agent'");
		cc.update("insert into users.m_users (loginid, firstname, extension) values ('test_agent', 'Asha', '9901')");
		cc.update("insert into callcenter.m_queue (systemname, description, scriptpath) values ('9960', 'Test queue', 'test-faq.pdf')");
		cc.update("insert into tiers (queue, agent) values ('9960', 'test_agent')");
		cc.update("insert into agents (name, status, state) values ('test_agent', 'Available', 'In a queue call')");
		// The caller's member uuid test-m1 and session uuid test-s1 are the values that getstatus
		// reports and that dispose posts back. The transfer acts on the session uuid.
		cc.update("insert into members (cid_number, serving_agent, queue, state, uuid, session_uuid) values ('9876543210', 'test_agent', '9960', 'Answered', 'test-m1', 'test-s1')");
		// Saved before the next line overwrites it. queryForObject expects exactly one config row.
		smsurl = sw.queryForObject("select smsurl from pbx.m_systemconfigs", String.class);
		sw.update("update pbx.m_systemconfigs set smsurl = 'http://127.0.0.1:9/sms'");
		// The disposition SMS is built from this template. The ## placeholders are filled from the
		// posted form (name, bmi, weight class) and from the agent's user row, which yields the
		// text the first test expects.
		sw.update("insert into pbx.m_conferenceremailtext values ('agentdisp', '##patientname: ##agentname (##agentnumber), BMI ##bmi ##wgtclassificatn')");
		session = session(login("test_agent", "Secret1", null));
	}

	@AfterEach
	void removeRows() {
		cc.update("delete from users.m_users where loginid like 'test\\_%'");
		cc.update("delete from callcenter.m_queue where systemname = '9960'");
		cc.update("delete from tiers where agent like 'test\\_%'");
		cc.update("delete from agents where name like 'test\\_%'");
		cc.update("delete from members where serving_agent like 'test\\_%'");
		cc.update("delete from callcenter.t_agentdisposition where recordcreatedby like 'test\\_%'");
		cc.update("delete from pbx.v_cdr where cc_agent like 'test\\_%'");
		// These CDR rows carry no test prefix, so they are removed by the fixed ids the
		// performance test inserts.
		cc.update("delete from pbx.t_cdr where id in (99001, 99002, 99003)");
		cc.update("delete from callcenter.t_agentlog where agentid like 'test\\_%'");
		sw.update("update pbx.m_systemconfigs set smsurl = ?", smsurl);
		sw.update("delete from pbx.m_conferenceremailtext where type = 'agentdisp'");
		// SMS rows are matched by the two destinations the tests use, because their accesscode is
		// not always prefixed.
		sw.update("delete from pbx.smsdetails where destination in ('9876543210', '9800000005')");
		sw.update("delete from pbx.clibasedrouting where caller = '9876543210'");
	}

	/**
	 * params are alternating name and value pairs, so an odd count throws
	 * ArrayIndexOutOfBoundsException. Each call posts with the agent session and a CSRF token.
	 */
	private ResultActions send(String url, String... params) throws Exception {
		var request = post(URL + url).session(session).with(csrfToken());
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request);
	}

	/**
	 * Posts a complete disposition form for the seeded call. Only the transfer target, the
	 * disposition type and the callback date vary between tests.
	 */
	private ResultActions dispose(String transferto, String disposetype, String callbackdate) throws Exception {
		return send("addagentdetails", "name", "Ravi", "mobileno", "9800000002", "emailid", "ravi@example.com", "address", "1 Main St",
				"state", "Karnataka", "city", "Bengaluru", "pincode", "560001", "hgtinch", "68", "hgtcm", "172.7", "weight", "80", "bmi", "26.8",
				"contactno", "9876543210", "altcontactno", "", "doctor", "", "hospital", "", "transferto", transferto, "agentremarks", "ok",
				"consultantremarks", "", "disposetype", disposetype, "title", "Mr", "age", "40", "maritalstatus", "", "dob", "", "uuid", "test-m1",
				"sessionuuid", "test-s1", "queue", "9960", "wgtclassification", "Overweight", "docmob", "", "callbackdate", callbackdate);
	}

	private String fsLog() throws Exception {
		// A missing log yields an empty string, so the contains assertions fail instead of
		// throwing.
		return Files.exists(FS_LOG) ? new String(Files.readAllBytes(FS_LOG), StandardCharsets.UTF_8) : "";
	}

	@Test
	void theFormDisposesTheCallQueuesItsSmsOnlyWithAnSmsUrlAndMakesTheAgentAvailable() throws Exception {
		mvc.perform(get(URL + "agentform").session(session)).andExpect(model().attribute("role", "ROLE_AGENT"));
		mvc.perform(get(URL + "getstatus").session(session)).andExpect(jsonPath("$.session_uuid").value("test-s1"))
				.andExpect(jsonPath("$.queueleadname").value("Test queue"));
		// A successful disposition queues the template SMS to the caller's number with cli SAIMS.
		// It also sets the agent back to Available through the log command.
		dispose("", "Interested", "").andExpect(jsonPath("$.status").value(0)).andExpect(jsonPath("$.message").value("Call Disposed Successfully.."));
		assertEquals("Ravi: Agent Asha (9901), BMI 26.8 Overweight", sw.queryForObject(
				"select smstext from pbx.smsdetails where destination = '9876543210' and cli = 'SAIMS'", String.class));
		assertTrue(fsLog().contains("callcenter_config agent set status test_agent 'Available'"));
		// A number with a 0091 prefix and a space still finds the disposition saved for the bare
		// ten-digit number.
		mvc.perform(get(URL + "getvaluesofcurrentcli/0091 9876543210").session(session)).andExpect(jsonPath("$[0].name").value("Ravi"))
				.andExpect(jsonPath("$[0].dispositiontype").value("Interested"));
		// With an empty url the disposition still succeeds but queues nothing, so the count stays
		// at the one row from the first dispose.
		sw.update("update pbx.m_systemconfigs set smsurl = ''");
		dispose("", "Interested", "").andExpect(jsonPath("$.status").value(0));
		assertEquals(1, sw.queryForObject("select count(*) from pbx.smsdetails where destination = '9876543210'", Integer.class));
	}

	@Test
	void aTransferRoutesTheCallerToTheNumberWhichCanBeChanged() throws Exception {
		// A non-empty transferto reports the transfer and issues uuid_transfer on session uuid
		// test-s1.
		dispose("9811111111", "Interested", "").andExpect(jsonPath("$.data").value("Call is tranferring to 9811111111"));
		assertTrue(fsLog().contains("uuid_transfer test-s1 9811111111"));
		// The transfer leaves a routing row for the caller. Note that the extension and the number
		// are in opposite order in getcbrdata and updatecbr.
		mvc.perform(get(URL + "getcbrdata/9901/9811111111").session(session)).andExpect(jsonPath("$.caller").value("9876543210"));
		send("updatecbr/9811111111/9901").andExpect(jsonPath("$.status").value(0));
		mvc.perform(get(URL + "getcbrdata/9901/9811111111").session(session)).andExpect(jsonPath("$.routingno").value("9901"));
	}

	@Test
	void theAgentStartsPausesStopsAndDialsOutFromHisExtension() throws Exception {
		// isondemand t selects 'Available (On Demand)'. Pause and stop log 'On Break' and 'Logged
		// Out'.
		send("agentstart", "isondemand", "t").andExpect(jsonPath("$.status").value(0));
		send("agentpause").andExpect(jsonPath("$.status").value(0));
		send("agentstop").andExpect(jsonPath("$.status").value(0));
		String log = fsLog();
		assertTrue(log.contains("test_agent 'Available (On Demand)'") && log.contains("test_agent 'On Break'") && log.contains("test_agent 'Logged Out'"));
		// The dial-out rings the agent's extension 9901 first, with the dialed number as caller id
		// and cc_agent set, and then bridges to the number.
		send("startmanualdialout", "dialoutnumber", "9800000009").andExpect(jsonPath("$.status").value(0));
		assertTrue(fsLog().contains("{origination_caller_id_number=9800000009,cc_agent=test_agent}user/9901 &bridge(user/9800000009)"));
		send("startmanualdialout", "dialoutnumber", "").andExpect(jsonPath("$.message").value("Please Define Dial Out Number First."));
	}

	@Test
	void aDueCallbackIsPendingUntilDialed() throws Exception {
		// The callback date is long past, so the callback is due at once.
		dispose("", "Call back", "2001-02-01 10:00:00");
		int id = cc.queryForObject("select max(id) from callcenter.t_agentdisposition where recordcreatedby = 'test_agent'", Integer.class);
		// While the due callback is undialed, the count reports status 1 with message "0". After
		// updatecallback with type dial it reports status 0.
		send("getcallbackcount").andExpect(jsonPath("$.status").value(1)).andExpect(jsonPath("$.message").value("0"));
		mvc.perform(get(URL + "getagentcallback").session(session)).andExpect(jsonPath("$[0].queuename").value("Test queue"))
				.andExpect(jsonPath("$[0].callbackscheduledon").value("2001-02-01 10:00:00"));
		send("startcallbackdialout", "dialoutnumber", "9876543210", "cidname", "qid:9960").andExpect(jsonPath("$.status").value(0));
		send("updatecallback", "id", "" + id, "type", "dial").andExpect(jsonPath("$.status").value(0));
		send("getcallbackcount").andExpect(jsonPath("$.status").value(0));
	}

	@Test
	void theAgentSeesHisPerformanceCallsRecordingsAndHistory() throws Exception {
		// The first call is answered 8 s after start and the second rings 30 s unanswered. That
		// gives 2 offered, 1 answered and a ring time of 8 + 30 = 38 s, shown as 00:00:38. The
		// single sec10 count matches the one call answered within 8 s.
		cc.update("insert into pbx.v_cdr (uuid, start_stamp, answer_stamp, end_stamp, talktime, queuename, cc_side, cc_agent) values"
				+ " ('test-1', '2001-02-01 10:00:00', '2001-02-01 10:00:08', '2001-02-01 10:05:00', 292, 'Test queue', 'agent', 'test_agent'),"
				+ " ('test-2', '2001-02-01 11:00:00', null, '2001-02-01 11:00:30', 0, 'Test queue', 'agent', 'test_agent')");
		// Login runs from 09:00 (Available) to 12:30 (Logged Out), which gives 03:30:00. The break
		// runs from 12:00 to 12:30, which gives 00:30:00.
		cc.update("insert into callcenter.t_agentlog values ('test_agent', 'Available', '2001-02-01 09:00', null),"
				+ " ('test_agent', 'On Break', '2001-02-01 12:00', null), ('test_agent', 'Logged Out', '2001-02-01 12:30', null)");
		mvc.perform(get(URL + "getagentperformancedaily/2001-02-01 00:00:00/2001-02-01 23:59:59").session(session))
				.andExpect(jsonPath("$[0].totalcalloff").value(2)).andExpect(jsonPath("$[0].totalcallans").value(1))
				.andExpect(jsonPath("$[0].ringtime").value("00:00:38")).andExpect(jsonPath("$[0].logintime").value("03:30:00"))
				.andExpect(jsonPath("$[0].breaktime").value("00:30:00")).andExpect(jsonPath("$[0].sec10").value(1));
		// playrecordings streams this file's bytes back unchanged.
		Path wav = Files.createTempFile("test", ".wav");
		Files.write(wav, "RIFF test".getBytes(StandardCharsets.UTF_8));
		// Agent leg 99001 bridges to member leg 99002, which carries the recording, so receive
		// lists 99002. Agent leg 99003 has billsec 0 and is the only missed call.
		cc.update("insert into pbx.t_cdr (id, uuid, bridge_uuid, cc_side, cc_agent, start_stamp, duration, billsec, cc_record_filename) values"
				+ " (99001, 'test-a', 'test-b', 'agent', 'test_agent', now(), 60, 50, null), (99002, 'test-b', null, 'member', null, now(), 60, 50, ?),"
				+ " (99003, 'test-c', null, 'agent', 'test_agent', now(), 20, 0, null)", wav.toString());
		mvc.perform(get(URL + "getagentrecord/receive").session(session)).andExpect(jsonPath("$[0].cdrid").value(99002));
		mvc.perform(get(URL + "getagentrecord/missed").session(session)).andExpect(jsonPath("$.length()").value(1))
				.andExpect(jsonPath("$[0].cc_agent").value("test_agent"));
		mvc.perform(get(URL + "playrecordings/99002").session(session)).andExpect(content().contentType("audio/vnd.wave"))
				.andExpect(content().string("RIFF test"));
		Files.delete(wav);
		dispose("", "Interested", "");
		// The partial description matches the name saved by the dispose above, and the row returns
		// the caller's number.
		send("searchhistory", "phonenumber", "", "description", "Rav", "emailid", "", "address", "", "agentremarks", "")
				.andExpect(jsonPath("$[0].phonenumber").value("9876543210"));
	}

	@Test
	void theQueuesFaqOpensAsPdf() throws Exception {
		// The file name comes from the queue's scriptpath. made records whether the faq directory
		// was created here, so that only such a directory is removed.
		Path faq = Paths.get("/etc/coraltelecom/faq/test-faq.pdf");
		boolean made = !Files.exists(faq.getParent());
		Files.createDirectories(faq.getParent());
		Files.write(faq, "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.UTF_8));
		try {
			// The message is the file name without its .pdf extension, which openfaq then takes as
			// its path.
			send("validatefaqdocs", "queue", "9960").andExpect(jsonPath("$.status").value(0)).andExpect(jsonPath("$.message").value("test-faq"));
			mvc.perform(get(URL + "openfaq/test-faq").session(session)).andExpect(content().contentType("application/pdf"))
					.andExpect(content().string(containsString("%PDF")));
		} finally {
			Files.delete(faq);
			if (made) {
				Files.delete(faq.getParent());
			}
		}
		// Once the file is deleted, the same queue reports File Not Found.
		send("validatefaqdocs", "queue", "9960").andExpect(jsonPath("$.message").value("File Not Found"));
	}

	@Test
	void anSmsIsQueuedOnlyWithAnSmsUrl() throws Exception {
		mvc.perform(get(URL + "cansendsmsstatus").session(session)).andExpect(content().string("true"));
		send("sendsmsdata", "destination", "9800000005", "smstext", "See you at 10").andExpect(jsonPath("$.status").value(0));
		// The queued row's accesscode is the sending agent's login.
		assertEquals("test_agent", sw.queryForObject("select accesscode from pbx.smsdetails where destination = '9800000005'", String.class));
		sw.update("update pbx.m_systemconfigs set smsurl = ''");
		send("sendsmsdata", "destination", "9800000005", "smstext", "x").andExpect(jsonPath("$.message").value("SMS Url Not Defined."));
	}
}
