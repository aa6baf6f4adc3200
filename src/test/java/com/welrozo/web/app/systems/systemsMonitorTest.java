/*
 * Checks the systems status and settings endpoints as a logged-in admin against rows whose keys
 * start with test. seed() adds a node named test with address localhost and server code T before
 * each test, so every node list includes it. remove() deletes the rows each test may have added,
 * clears the archiving table and removes that node. The post helper adds session and CSRF token
 * and requires HTTP 200. Results are then read from JSON fields such as data, message and status.
 */
package com.welrozo.web.app.systems;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.welrozo.applicationTestBase;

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
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The systems status pages (agents, extensions and subscriptions on every node, services, keep-alive
 * report, schema sizes, RLU history) and the archiving and gateway settings, from rows named test…
 * (removed afterwards). The second node is this machine's PostgreSQL reached as "localhost".
 */
class systemsMonitorTest extends applicationTestBase {

	@Autowired
	@Qualifier("dataSourceSwitch")
	DataSource dsSwitch;

	@Autowired
	@Qualifier("dataSourceCallCenter")
	DataSource dsCallCenter;

	/**
	 * Used directly in keepAliveReportOfAProfile, so a file name reaches getprofileresult exactly
	 * as written, without passing through a request URL.
	 */
	@Autowired
	ControllerKeepAlive keepAlive;

	JdbcTemplate sw, cc;
	MockHttpSession admin;

	@BeforeEach
	void seed() throws Exception {
		sw = new JdbcTemplate(dsSwitch);
		cc = new JdbcTemplate(dsCallCenter);
		// servercode 'T' is the key remove() deletes this node by.
		sw.update("insert into pbx.m_nodeconfiguration (nodename, ipaddress, nodeip, servercode) values ('test', 'localhost', 'localhost', 'T')");
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		admin = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void remove() throws Exception {
		sw.update("delete from pbx.m_nodeconfiguration where servercode = 'T'");
		sw.update("delete from pbx.extensions where extension like 'test%'");
		sw.update("delete from sip_registrations where sip_user like 'test%'");
		sw.update("delete from sip_subscriptions where sip_user like 'test%'");
		sw.update("delete from pbx.m_profilemapping where profile_name like 'test%'");
		sw.update("delete from pbx.m_control_rluserver where rlucode like 'test%'");
		sw.update("delete from pbx.m_control_rluserver_logs where rlucode like 'test%'");
		// The whole table is emptied, as archivingSettingsRow expects at most the one row it adds
		// itself.
		sw.update("delete from pbx.m_archivingsetting");
		sw.update("delete from pbx.m_gatewaymaster where gwcode like 'test%'");
		cc.update("delete from agents where name like 'test%'");
		cc.update("delete from tiers where agent like 'test%'");
	}

	/**
	 * Params come as name, value pairs; an odd count fails on the last name with an index error.
	 */
	private ResultActions post(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url).session(admin).with(csrfToken());
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request).andExpect(status().isOk());
	}

	@Test
	void agentStatusOnEachNode() throws Exception {
		mvc.perform(get("/app/systems/Agent_Status").session(admin)).andExpect(view().name("app/systems/AgentStatus"));
		cc.update("insert into agents (name, contact, status, state) values ('test_a1', 'user/9901', 'Available', 'Waiting')");
		// Two tier rows for the same agent are what the "Agent Tiers Status(2)" text below counts.
		cc.update("insert into tiers (queue, agent) values ('test_q1', 'test_a1'), ('test_q2', 'test_a1')");
		post("/app/systems/getserverAgent").andExpect(jsonPath("$[*].nodeip", hasItem("localhost")));
		post("/app/systems/getextensionAgent/1").andExpect(jsonPath("$[*].name", hasItem("test_a1")));
		// The path carries the agent name and then the node address to query.
		post("/app/systems/getown_server_statusAgent/test_a1/localhost").andExpect(jsonPath("$.data").value("Agent Available"))
				.andExpect(jsonPath("$.message").value(containsString("Status : Available, State : Waiting")))
				.andExpect(jsonPath("$.message").value(containsString("Agent Tiers Status(2)")));
		// An agent with no row on the node is reported as not available.
		post("/app/systems/getown_server_statusAgent/test_none/127.0.0.1").andExpect(jsonPath("$.data").value("Agent Not Available"));
		// Only configured nodes are connected to.
		post("/app/systems/getown_server_statusAgent/test_a1/10.255.255.1").andExpect(jsonPath("$.data").value("Database Connection Error"));
	}

	@Test
	void extensionRegistrationsOnEachNode() throws Exception {
		mvc.perform(get("/app/systems/ExtensionStatus").session(admin)).andExpect(view().name("app/systems/extensionstatus"));
		sw.update("insert into pbx.extensions (extension, name, extension_type) values ('test1', 'T1', 'phone'), ('test2', 'T2', 'phone')");
		// Two registrations of test1 make it multi-registered; both rows are removed by the
		// sip_user filter in remove().
		sw.update("insert into sip_registrations values ('test1', 'sip:test1@10.0.0.5', '10.0.0.5', '5060', 4102444800),"
				+ " ('test1', 'sip:test1@10.0.0.6', '10.0.0.6', '5062', 4102444800)");
		post("/app/systems/getserver").andExpect(jsonPath("$[*].nodeip", hasItem("localhost")));
		int phones = sw.queryForObject("select count(*) from pbx.extensions where extension_type = 'phone'", Integer.class);
		// The count comes back as a bare number in the body, so it must equal the phone total read
		// straight from the table.
		post("/app/systems/getextensioncount").andExpect(content().string(String.valueOf(phones)));
		post("/app/systems/getextension/1").andExpect(jsonPath("$[*].extension", hasItem("test1")));
		// With pages of 100 rows, phones / 100 + 2 lies past the last page: 250 phones fill pages
		// 1 to 3 and ask for page 4, which must be an empty array.
		post("/app/systems/getextension/" + (phones / 100 + 2)).andExpect(content().string("[]"));
		// The message shows the count of registrations and the second registration's address and
		// port.
		post("/app/systems/getown_server_status/test1/localhost").andExpect(jsonPath("$.data").value("Extension Registered"))
				.andExpect(jsonPath("$.message").value(containsString("Multi Registered (2)")))
				.andExpect(jsonPath("$.message").value(containsString("Network Ip : 10.0.0.6, Network Port : 5062")));
		// test2 exists as an extension but has no registration, while test3 below has no extension
		// row at all; these give two different answers.
		post("/app/systems/getown_server_status/test2/127.0.0.1").andExpect(jsonPath("$.data").value("Extension Not Registered"));
		post("/app/systems/getown_server_status/test3/127.0.0.1").andExpect(jsonPath("$.data").value("Extension Not Available"));
	}

	@Test
	void subscriptionsOnEachNode() throws Exception {
		mvc.perform(get("/app/systems/subscription_status").session(admin)).andExpect(view().name("app/systems/Subscription"));
		sw.update("insert into pbx.extensions (extension, name, extension_type) values ('test1', 'T1', 'phone'), ('test2', 'T2', 'phone')");
		sw.update("insert into sip_subscriptions values ('sip', 'test1', 'pbx', 'test2', 'sip:test2@pbx', 4102444800, 'presence')");
		post("/app/systems/getserver1").andExpect(jsonPath("$[*].nodeip", hasItem("localhost")));
		post("/app/systems/getextension1/1").andExpect(jsonPath("$[*].extension", hasItem("test2")));
		// Only test1 has a subscription row; test2 appears in that row only as the other party, so
		// it is reported as not found.
		post("/app/systems/getown_server_status1/test1/localhost").andExpect(jsonPath("$.data").value("Subscription Found"));
		post("/app/systems/getown_server_status1/test2/127.0.0.1").andExpect(jsonPath("$.data").value("Subscription Not Found"));
		post("/app/systems/getown_server_status1/test3/127.0.0.1").andExpect(jsonPath("$.data").value("Extension Not Available"));
	}

	@Test
	void servicesAreCheckedStartedStoppedAndEnabled() throws Exception {
		// The service endpoints are checked against command stubs whose state folder and command
		// log come from these variables, with the defaults shown.
		String state = System.getenv().getOrDefault("STUBS_STATE", "/tmp/stubs-state");
		Path log = Paths.get(System.getenv().getOrDefault("STUBS_LOG", "/tmp/stubs-bin.log"));
		try {
			mvc.perform(get("/app/systems/monitorservice").session(admin)).andExpect(view().name("app/systems/monitservice"));
			post("/app/systems/servicestatusstop", "servicename", "lsyncd").andExpect(jsonPath("$.message").value("Success"));
			post("/app/systems/getservicestatus/lsyncd").andExpect(jsonPath("$.data").value("lsyncd is not running <br/>"));
			// an init-script service is removed from the boot links even while its script exists
			long logged = Files.size(log);
			post("/app/systems/disableservice", "servicename", "lsyncd").andExpect(jsonPath("$.message").value("Success"));
			assertTrue(Files.readString(log).substring((int) logged).contains("update-rc.d -f lsyncd remove"));
			post("/app/systems/servicestatusstart", "servicename", "test_unit").andExpect(jsonPath("$.message").value("Success"));
			post("/app/systems/getservicestatus/test_unit").andExpect(jsonPath("$.data").value(containsString("active (running)")));
			// This call has no expectation on its body; the next line checks that the unit now
			// appears in the enabled list.
			post("/app/systems/activateservice", "servicename", "test_unit", "servicetype", "enable");
			// The unit is listed under the coral- prefix with a .service suffix, not under the
			// bare name that was posted.
			post("/app/systems/getenableservicelist").andExpect(jsonPath("$.data").value(containsString("coral-test_unit.service")));
			post("/app/systems/disableservice", "servicename", "test_unit").andExpect(jsonPath("$.message").value("Success"));
			// A disabled unit is not listed as enabled.
			post("/app/systems/getenableservicelist").andExpect(jsonPath("$.data").value(not(containsString("coral-test_unit"))));
			post("/app/systems/getservicestatus/test_unit").andExpect(jsonPath("$.data").value(containsString("inactive")));
			// A name that could add a shell command runs nothing.
			post("/app/systems/servicestatusstart", "servicename", "lsyncd;true").andExpect(jsonPath("$.message").value(not("Success")));
		} finally {
			// The stub state files named after each service are removed even when an assertion
			// fails, so the next run starts with the services in their default state.
			for (String f : new String[] { "service.lsyncd", "rc.lsyncd", "unit.coral-test_unit.service", "enabled.coral-test_unit.service" }) {
				Files.deleteIfExists(Paths.get(state, f));
			}
		}
	}

	@Test
	void keepAliveReportOfAProfile() throws Exception {
		// hostFiles takes the report folder before the test writes to it, and restore() in the
		// finally block puts it back even on failure.
		hostFiles files = new hostFiles("/var/log/coralswitch/softswitch/hasync");
		try {
			// One test_profile row is added for each server code in m_systemconfigs.
			sw.update("insert into pbx.m_profilemapping (servercode, profile_name) select servercode, 'test_profile' from pbx.m_systemconfigs");
			Files.createDirectories(Paths.get("/var/log/coralswitch/softswitch/hasync"));
			Files.write(Paths.get("/var/log/coralswitch/softswitch/hasync/test_profile"), "synced with node 2\n".getBytes());
			mvc.perform(get("/app/systems/keepalivereport").session(admin)).andExpect(view().name("app/systems/keepalive"));
			mvc.perform(get("/app/systems/getprofilename").session(admin)).andExpect(jsonPath("$[*].profile_name", hasItem("test_profile")));
			// The data field is the report file's contents, trailing newline included.
			mvc.perform(get("/app/systems/getprofileresult/test_profile").session(admin)).andExpect(jsonPath("$.data").value("synced with node 2\n"));
			// A profile without a report file yields a single space, the same answer the next line
			// expects for a path that leads out of the folder.
			mvc.perform(get("/app/systems/getprofileresult/test_none").session(admin)).andExpect(jsonPath("$.data").value(" "));
			// A name that leads out of the report folder is not read.
			assertEquals(" ", keepAlive.getprofileresult(null, null, "../../../../../etc/hostname").getData());
		} finally {
			files.restore();
		}
	}

	@Test
	void schemaSizes() throws Exception {
		mvc.perform(get("/app/systems/schemainfo").session(admin)).andExpect(view().name("app/systems/schemainfo"));
		// Only the first row's size is checked, and only that it is numeric.
		mvc.perform(get("/app/systems/getschemainfo").session(admin)).andExpect(jsonPath("$[*].table_name", hasItem("m_archivingsetting")))
				.andExpect(jsonPath("$[0].pg_relation_size").isNumber());
	}

	@Test
	void rluChangeHistory() throws Exception {
		// test_R2 is inactive and has no virtual address, yet it is still offered in the selector
		// checked below.
		sw.update("insert into pbx.m_control_rluserver (rlucode, ipaddress, virtualip, recordupdatedon, currentstatus, rlustatus)"
				+ " values ('test_R1', '10.1.1.1', '10.1.1.100', '2001-01-03', 'master', true), ('test_R2', '10.2.2.1', null, '2001-01-03', 'backup', false)");
		sw.update("insert into pbx.m_control_rluserver_logs (rlucode, ipaddress, recordupdatedon, currentstatus) values"
				+ " ('test_R1', '10.1.1.2', '2001-01-01', 'backup'), ('test_R1', '10.1.1.1', '2001-01-02', 'master')");
		mvc.perform(get("/app/systems/controlrlusever").session(admin)).andExpect(view().name("app/systems/controlrluserver"))
				.andExpect(content().string(containsString("<option>test_R2</option>")));
		// The current row comes first and the two log rows follow, later one first; total 3 counts
		// them all, so rows[1] carries the later log row's change time.
		mvc.perform(get("/app/systems/getcontrolrluserver").param("rlucode", "test_R1").session(admin))
				.andExpect(jsonPath("$[0].total").value(3)).andExpect(jsonPath("$[0].rows[*].status").value(org.hamcrest.Matchers.contains("current", "history", "history")))
				.andExpect(jsonPath("$[0].rows[1].rlustatuschangedat").value("2001-01-02 00:00:00"));
		// Offset 2 with limit 1 returns only the third row, the older log row, while total still
		// reports all 3.
		mvc.perform(get("/app/systems/getcontrolrluserver").param("rlucode", "test_R1").param("limit", "1").param("offset", "2").session(admin))
				.andExpect(jsonPath("$[0].total").value(3)).andExpect(jsonPath("$[0].rows[0].ipaddress").value("10.1.1.2"));
	}

	@Test
	void archivingSettingsRow() throws Exception {
		mvc.perform(get("/app/systems/billingarchiving").session(admin)).andExpect(view().name("app/systems/billingarchiving"));
		// Updating before any row exists fails with status 1.
		post("/app/systems/updatebillingarchivingsetting").andExpect(jsonPath("$.status").value(1));
		post("/app/systems/addbillingarchivingsetting", "realtimedatadays", "30").andExpect(jsonPath("$.status").value(0));
		post("/app/systems/addbillingarchivingsetting").andExpect(jsonPath("$.message").value("Archiving setting already exists."));
		post("/app/systems/updatebillingarchivingsetting", "archivingdatadays", "365").andExpect(jsonPath("$.status").value(0));
		post("/app/systems/updatebillingarchivingCRON", "schedulertype", "daily", "schedulerruntime", "02:00").andExpect(jsonPath("$.status").value(0));
		// After the updates the row reads 90 real-time days, not the 30 it was added with, next to
		// the 365 archiving days and the scheduler time.
		mvc.perform(get("/app/systems/getbillingarchivingsetting").session(admin)).andExpect(jsonPath("$[0].realtimedatadays").value(90))
				.andExpect(jsonPath("$[0].archivingdatadays").value(365)).andExpect(jsonPath("$[0].schedulertime").value("02:00"));
		// A non-numeric day count fails parameter binding with HTTP 400 before any JSON answer is
		// produced.
		mvc.perform(MockMvcRequestBuilders.post("/app/systems/updatebillingarchivingsetting").param("realtimedatadays", "ninety")
				.session(admin).with(csrfToken())).andExpect(status().isBadRequest());
		post("/app/systems/deletebillingarchivingsetting").andExpect(jsonPath("$.status").value(0));
		mvc.perform(get("/app/systems/getbillingarchivingsetting").session(admin)).andExpect(content().string("[]"));
	}

	@Test
	void gatewayDialString() throws Exception {
		// returning id yields the new row's key, which the update below needs.
		int id = sw.queryForObject("insert into pbx.m_gatewaymaster (gwcode, gwname) values ('test_gw', 'Trunk') returning id", Integer.class);
		mvc.perform(get("/app/systems/gatewaymaster").session(admin)).andExpect(view().name("app/systems/gatewaymaster"));
		post("/app/systems/updategateway", "id", String.valueOf(id), "dialstring", "sofia/gateway/test_gw/$1").andExpect(jsonPath("$.status").value(0));
		mvc.perform(get("/app/systems/getgatewaydata").session(admin))
				.andExpect(jsonPath("$[?(@.gwcode == 'test_gw')].dialstring").value(hasItem("sofia/gateway/test_gw/$1")));
		// Id -1 matches no gateway, so the update reports status 1.
		post("/app/systems/updategateway", "id", "-1", "dialstring", "x").andExpect(jsonPath("$.status").value(1));
	}
}
