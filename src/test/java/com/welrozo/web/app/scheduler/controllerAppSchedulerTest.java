/*
 * Exercises the scheduler pages through MockMvc with a logged-in admin, fires background jobs
 * through the application's Quartz Scheduler, and checks the rows, files and HTTP requests they
 * produce. Tasks are created through /taskadd with a description of test_ plus their type; addTask
 * uses that description to find the stored job key, and removeTasks deletes every such job after
 * each test. runOnce attaches a job listener, starts the scheduler, fires the job, waits for it to
 * finish and restores standby. Shared configuration files are read first and written back, or
 * deleted if they were absent, in finally blocks.
 */
package com.welrozo.web.app.scheduler;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.welrozo.app.reportscheduler.jobbillingreport;
import com.welrozo.applicationTestBase;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.sun.net.httpserver.HttpServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.schema.Schema;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The scheduler's pages, and each background job fired once through the real Quartz scheduler
 * (jobs database) with the rows, files and stand-ins it works on. Tasks are described "test_..."
 * and removed afterwards; files the jobs change are kept and put back.
 */
class controllerAppSchedulerTest extends applicationTestBase {

	/**
	 * Base path of the scheduler controller; helpers prepend it to every request.
	 */
	private static final String URL = "/app/scheduler";
	/**
	 * File in which the start and stop endpoints record the scheduler state; only the start/stop
	 * test touches it, and it puts the bytes back.
	 */
	private static final Path CONF = Paths.get("/etc/coraltelecom/callserver.manager.conf");
	/**
	 * Connection settings the LDAP sync job reads; the LDAP test writes its own values and
	 * restores the old file afterwards.
	 */
	private static final Path LDAPCONF = Paths.get("/etc/coraltelecom/coralldap.conf");

	/**
	 * The application's own scheduler, so fired jobs run with the application's beans and data
	 * sources.
	 */
	@Autowired
	private Scheduler scheduler;
	/**
	 * The jobs database holds the Quartz tables, including qrtz_job_details with the task
	 * descriptions.
	 */
	@Autowired
	@Qualifier("dataSourceScheduler")
	private DataSource dsJobs;
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;
	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;

	/**
	 * Templates over the three data sources, built again before every test.
	 */
	private JdbcTemplate jobs, sw, nms;
	private MockHttpSession session;

	@BeforeEach
	void setUp() throws Exception {
		jobs = new JdbcTemplate(dsJobs);
		sw = new JdbcTemplate(dsSwitch);
		nms = new JdbcTemplate(dsNMS);
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		// The session from a real login, so pages see an authenticated admin.
		session = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void removeTasks() throws Exception {
		// The LIKE pattern escapes the underscore, so only descriptions starting with the literal
		// test_ match.
		for (Map<String, Object> job : jobs.queryForList("select job_name, job_group from qrtz_job_details where description like 'test\\_%'")) {
			// deleteJob goes through Quartz, so the job's triggers go with it, not just the detail
			// row.
			scheduler.deleteJob(new JobKey((String) job.get("job_name"), (String) job.get("job_group")));
		}
	}

	private ResultActions postJson(String url, String json) throws Exception {
		// Every call posts a JSON body with the admin session and a CSRF token; url is relative to
		// the scheduler path.
		return mvc.perform(post(URL + url).session(session).with(csrfToken()).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	/** Adds a task through /taskadd (userParameters as JSON) and answers its key. */
	private JobKey addTask(String type, String userParameters) throws Exception {
		// userParameters is spliced in as raw JSON, so callers pass "\"\"" for an empty string or
		// an object literal.
		postJson("/taskadd", "{\"jobType\": \"" + type + "\", \"jobDesc\": \"test_" + type + "\", \"userParameters\": " + userParameters + "}")
				.andExpect(jsonPath("$.status").value(0));
		// queryForMap needs exactly one job with this description, so a second task of the same
		// type in one test must wait until the first is deleted, as the external-script test does.
		Map<String, Object> job = jobs.queryForMap("select job_name, job_group from qrtz_job_details where description = ?", "test_" + type);
		return new JobKey((String) job.get("job_name"), (String) job.get("job_group"));
	}

	private ResultActions schedule(JobKey key, String cron, String more) throws Exception {
		// more is inserted inside the JSON object after jobDesc, so it must start with a comma or
		// be empty.
		return postJson("/taskaddschedule", "{\"jobName\": \"" + key.getName() + "\", \"jobGroup\": \"" + key.getGroup() + "\", \"jobCron\": \""
				+ cron + "\", \"jobDesc\": \"test schedule\"" + more + "}");
	}

	/** Fires the job once through the running scheduler (with the trigger data given) and waits for its end. */
	private void runOnce(JobKey key, JobDataMap data) throws Exception {
		// The listener counts this down once the job has ended.
		CountDownLatch done = new CountDownLatch(1);
		JobListenerSupport listener = new JobListenerSupport() {
			public String getName() {
				// Listener names must be unique in the manager; putting the key in the name keeps
				// it per job.
				return "test-" + key;
			}

			// Quartz calls this whether or not the job threw, so a failing job still ends the wait
			// and the test goes on to check its effects.
			public void jobWasExecuted(JobExecutionContext context, JobExecutionException error) {
				done.countDown();
			}
		};
		// KeyMatcher limits the listener to this job, so other jobs finishing cannot release the
		// latch.
		scheduler.getListenerManager().addJobListener(listener, KeyMatcher.keyEquals(key));
		// The earlier state is kept so the scheduler can be put back on standby after the run.
		boolean standby = scheduler.isInStandbyMode();
		try {
			scheduler.start();
			// triggerJob makes a one-off trigger that carries data as its JobDataMap and fires it
			// at once.
			scheduler.triggerJob(key, data);
			assertTrue(done.await(60, TimeUnit.SECONDS), "job ran");
			// The one-off trigger is removed just after the job's end is reported.
			for (int i = 0; i < 50 && scheduler.getTriggersOfJob(key).stream().anyMatch(t -> t.getKey().getName().startsWith("MT_")); i++) {
				Thread.sleep(100);
			}
		} finally {
			if (standby) {
				scheduler.standby();
			}
			// Removed by name so later runs of the same job are not reported to a listener whose
			// latch is already spent.
			scheduler.getListenerManager().removeJobListener(listener.getName());
		}
	}

	// status, start and stop (the setting survives a restart as chosen)
	@Test
	void theSchedulerStartsAndStopsAndKeepsTheChoice() throws Exception {
		// The old contents are kept so the file can be written back exactly; null marks that it
		// did not exist.
		byte[] kept = Files.exists(CONF) ? Files.readAllBytes(CONF) : null;
		if (kept == null) {
			Files.createDirectories(CONF.getParent());
			// An empty file is created when none exists, and the finally block deletes it again.
			Files.write(CONF, new byte[0]);
		}
		// The running state is kept so the scheduler can be restarted if the test's stop left it
		// idle.
		boolean standby = scheduler.isInStandbyMode();
		try {
			postJson("/start", "").andExpect(jsonPath("$.status").value(0));
			// Starting writes scheduler.status=enabled into the file, so the choice survives a
			// restart.
			assertTrue(Files.readString(CONF).contains("scheduler.status=enabled"));
			mvc.perform(get(URL + "/index").session(session)).andExpect(model().attribute("isSchedulerRunning", true));
			postJson("/stop", "").andExpect(jsonPath("$.status").value(0));
			// Stopping writes scheduler.status=disabled, and the index page then reports the
			// scheduler as not running.
			assertTrue(Files.readString(CONF).contains("scheduler.status=disabled"));
			mvc.perform(get(URL + "/index").session(session)).andExpect(model().attribute("isSchedulerRunning", false));
			// The active schedules list answers a JSON array even while the scheduler is stopped.
			postJson("/activeschedules", "").andExpect(jsonPath("$").isArray());
		} finally {
			if (kept != null) {
				Files.write(CONF, kept);
			} else {
				Files.delete(CONF);
			}
			// Only restarted if it was running before the test.
			if (!standby) {
				scheduler.start();
			}
		}
	}

	// each task type is stored in its group with its job class, listed and deleted
	@Test
	void eachTaskTypeIsStoredInItsGroupListedAndDeleted() throws Exception {
		// Each row holds the task type sent, the Quartz group it must be stored in, and the job
		// class it must run.
		Object[][] types = { { "backup", "BACKUP", jobBackup.class }, { "switchData", "SWITCHDATA", jobSwitchData.class },
				{ "externalScript", "SCRIPTS", jobExternalScript.class }, { "httpSynthetic", "HTTPSYNTHETIC", jobHttpSynthetic.class },
				{ "ldapSync", "Ldap Sync", jobLdapSync.class }, { "billingReport", "BILLINGREPORT", jobbillingreport.class },
				{ "other", "TEST", jobTest.class } };
		for (Object[] type : types) {
			// The external script type gets a script location object; every other type gets an
			// empty string.
			JobKey key = addTask((String) type[0], type[0].equals("externalScript") ? "{\"jobScriptLocation\": \"echo hi\"}" : "\"\"");
			assertEquals(type[1], key.getGroup());
			assertEquals(type[2], scheduler.getJobDetail(key).getJobClass());
		}
		// The job name is looked up again so the key can be built with the SCRIPTS group.
		JobKey script = new JobKey(jobs.queryForObject("select job_name from qrtz_job_details where description = 'test_externalScript'", String.class), "SCRIPTS");
		// userParameters is stored as compact JSON without the spaces of the request, so it was
		// parsed and written out again.
		assertEquals("{\"jobScriptLocation\":\"echo hi\"}", scheduler.getJobDetail(script).getJobDataMap().getString("userParameters"));
		mvc.perform(get(URL + "/tasklist").session(session)).andExpect(jsonPath("$[*].description", hasItem("test_ldapSync")));
		// Deleting by name and group must also remove the task from the listing.
		postJson("/taskdelete", "{\"jobName\": \"" + script.getName() + "\", \"jobGroup\": \"SCRIPTS\"}");
		mvc.perform(get(URL + "/tasklist").session(session)).andExpect(jsonPath("$[*].description", not(hasItem("test_externalScript"))));
	}

	// cron schedules added (seconds must be 0, the expression valid), shown and removed
	@Test
	void schedulesAreAddedCheckedAndRemoved() throws Exception {
		JobKey key = addTask("backup", "\"\"");
		// A cron whose seconds field is * fires every second and is refused with status -1 and the
		// seconds message.
		schedule(key, "* * * * * ?", "").andExpect(jsonPath("$.status").value(-1))
				.andExpect(jsonPath("$.message").value("Unable to define cron, ensure the seconds paramter is set to '0'"));
		// Minute 61 is out of range, so the expression itself is refused.
		schedule(key, "0 61 * * * ?", "").andExpect(jsonPath("$.status").value(-1)).andExpect(jsonPath("$.message").value("Invalid Cron expression"));
		// 0 0 6 * * ? fires daily at 06:00 and is accepted.
		schedule(key, "0 0 6 * * ?", "").andExpect(jsonPath("$.status").value(0));
		// The schedule page for the job shows its group and description.
		mvc.perform(get(URL + "/taskschedule/" + key.getName()).session(session)).andExpect(model().attribute("jobGroup", "BACKUP"))
				.andExpect(model().attribute("jobDescription", "test_backup"));
		List<? extends Trigger> triggers = scheduler.getTriggersOfJob(key);
		// Exactly one trigger was stored; its name is needed to unschedule it.
		assertEquals(1, triggers.size());
		String trigger = triggers.get(0).getKey().getName();
		postJson("/activeschedules", "").andExpect(jsonPath("$[*].trigger_name", hasItem(trigger)));
		// The unschedule path carries group, job name and trigger name, in that order.
		postJson("/unschedule/BACKUP/" + key.getName() + "/" + trigger, "").andExpect(jsonPath("$.status").value(0));
		assertTrue(scheduler.getTriggersOfJob(key).isEmpty());
	}

	// 20 and 17: an external script runs, its output is stored and shown as the task's history
	@Test
	void externalScriptRunsAndItsHistoryIsShown() throws Exception {
		JobKey key = addTask("externalScript", "{\"jobScriptLocation\": \"echo hello\"}");
		try {
			runOnce(key, new JobDataMap());
			mvc.perform(get(URL + "/taskhistory/SCRIPTS/" + key.getName()).session(session)).andExpect(view().name("app/scheduler/taskhistoryScripts"))
					.andExpect(model().attribute("jobHeading", "test_externalScript"));
			// Each output line is stored with a leading CRLF, so echo hello gives "\r\nhello", and
			// the error is empty.
			mvc.perform(get(URL + "/taskhistorydata/SCRIPTS/" + key.getName()).session(session)).andExpect(jsonPath("$[0].result").value("\r\nhello"))
					.andExpect(jsonPath("$[0].error").value(""));
			// Each group opens its own history page, and TEST gets the invalid page; the job name
			// x does not change which page opens.
			String[][] pages = { { "SWITCHDATA", "taskhistorySwitchData" }, { "BACKUP", "taskhistoryBackup" }, { "TEST", "taskhistoryInvalid" } };
			for (String[] page : pages) {
				mvc.perform(get(URL + "/taskhistory/" + page[0] + "/x").session(session)).andExpect(view().name("app/scheduler/" + page[1]));
			}
		} finally {
			// The stored script output is removed even when an assertion above fails.
			sw.update("delete from scheduler.externalscripts where jobname = ?", key.getName());
		}
		// an output larger than the pipe's buffer (64 KiB) is read while the script runs
		scheduler.deleteJob(key);
		// seq 1 20000 writes about 108,900 bytes: 18 for 1 to 9, 270 for 10 to 99, 3,600 for 100
		// to 999, 45,000 for 1,000 to 9,999 and 60,006 for 10,000 to 20,000.
		JobKey seq = addTask("externalScript", "{\"jobScriptLocation\": \"seq 1 20000\"}");
		try {
			runOnce(seq, new JobDataMap());
			// The result must end with the last number, so the job read all of the output.
			assertTrue(sw.queryForObject("select result from scheduler.externalscripts where jobname = ?", String.class, seq.getName()).endsWith("\r\n20000"));
		} finally {
			sw.update("delete from scheduler.externalscripts where jobname = ?", seq.getName());
		}
	}

	// the backup task runs the backup tool (its stand-in writes a backup set)
	@Test
	void backupTaskRunsTheBackupTool() throws Exception {
		Path folder = Paths.get("/var/sipserver/backup");
		// The names present before the run let the loop find the one new backup set.
		List<String> before = Files.exists(folder) ? List.of(folder.toFile().list()) : List.of();
		runOnce(addTask("backup", "\"\""), new JobDataMap());
		for (String name : folder.toFile().list()) {
			if (!before.contains(name)) {
				// The first new name must start with sipserver_; it is deleted at once and the
				// test returns.
				assertTrue(name.startsWith("sipserver_"));
				Files.delete(folder.resolve(name));
				return;
			}
		}
		// No new name in the folder means the job wrote nothing.
		throw new AssertionError("no backup set written");
	}

	// the switch-data task rebuilds the switch ports and node information from the switch's walk
	@Test
	void switchDataTaskRebuildsTheTopology() throws Exception {
		Path walk = Paths.get("/tmp/stubs-state/snmp/127.0.0.77");
		Files.createDirectories(walk.getParent());
		// the middle line has no port, so its walk line carries no integer value
		Files.write(walk, "1 00:11:22:aa:bb:0c 12\n1 00:11:22:aa:bb:0e\n1 00:11:22:aa:bb:0d 24\n".getBytes(StandardCharsets.UTF_8));
		// The cleanup deletes a default location row only if this test created it.
		boolean hadDefault = nms.queryForObject("select count(*) from coralnms.m_nodelocation where rlucode = 'default'", Integer.class) > 0;
		// The RLU server at the walk's address gives the switch its code TSW1 and its location
		// "Test site".
		sw.update("insert into pbx.m_control_rluserver (rlucode, ipaddress, location, macid) values ('TSW1', '127.0.0.77', 'Test site', 'ee0000000001')");
		// The switch's own MAC, to which the port rows below are attached.
		nms.update("insert into coralnms.m_networkdevices (rlucode, macaddress, ipaddr, parentmac) values ('TSW1', '001122aabb00', '127.0.0.77', '')");
		// Nodes 9001 and 9002 hold the MACs of the first and last walk lines; the middle MAC has
		// no node.
		nms.update("insert into coralnms.m_ipnettomedia (nodeid, netaddress, physaddress) values (9001, '10.77.0.12', '001122aabb0c'), (9002, '10.77.0.13', '001122aabb0d')");
		// Port 24 of this switch is recorded as a trunk port.
		nms.update("insert into coralnms.m_trunkports (portno, macaddress) values (24, '001122aabb00')");
		try {
			runOnce(addTask("switchData", "\"\""), new JobDataMap());
			// The walk's 00:11:22:aa:bb:0c on port 12 is stored without colons as 001122aabb0c,
			// with vlanid 1 and no ontrunk value.
			assertEquals("TSW1:001122aabb00:001122aabb0c:12:1:null", nms.queryForObject("select rlucode || ':' || networkdevicemac || ':' || ipdevicemac"
					+ " || ':' || portno || ':' || vlanid || ':' || coalesce(ontrunk::text, 'null') from coralnms.m_deviceswitchinfo where portno = 12", String.class));
			// Ports above 0 ordered: 12 gives 0c and 24 gives 0d; the middle MAC, which had no
			// port, is not among them.
			assertEquals(List.of("001122aabb0c", "001122aabb0d"), nms.queryForList("select ipdevicemac from coralnms.m_deviceswitchinfo"
					+ " where networkdevicemac = '001122aabb00' and portno > 0 order by portno", String.class));
			// Only node 9001 on port 12 gets node information; 9002 was seen on port 24, the trunk
			// port stored above.
			assertEquals(List.of("9001:10.77.0.12:001122aabb00:TSW1"), nms.queryForList("select nodeid || ':' || ipaddress || ':' || parentmacid || ':' || rlucode"
					+ " from coralnms.m_nodeinformation where macid like '001122aabb%'", String.class));
			// The switch's location row takes its name from the RLU server's location.
			assertEquals("Test site", nms.queryForObject("select locationname from coralnms.m_nodelocation where rlucode = 'TSW1'", String.class));
		} finally {
			Files.delete(walk);
			sw.update("delete from pbx.m_control_rluserver where rlucode = 'TSW1'");
			nms.update("delete from coralnms.m_networkdevices where rlucode = 'TSW1'");
			nms.update("delete from coralnms.m_ipnettomedia where physaddress like '001122aabb%'");
			nms.update("delete from coralnms.m_trunkports where macaddress = '001122aabb00'");
			nms.update("delete from coralnms.m_deviceswitchinfo where networkdevicemac = '001122aabb00' or ipdevicemac = '001122aabb00'");
			nms.update("delete from coralnms.m_nodeinformation where macid like '001122aabb%'");
			// The default row is deleted only when it did not exist before the run.
			nms.update("delete from coralnms.m_nodelocation where rlucode = 'TSW1'" + (hadDefault ? "" : " or rlucode = 'default'"));
		}
	}

	// the LDAP sync copies the directory to the company directory (a user without a display
	// name under the given name) and writes the pending extension names to the directory
	@Test
	void ldapSyncCopiesTheDirectoryAndWritesPendingNames() throws Exception {
		// The in-memory directory serves the base the configuration below points at.
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		config.setSchema(Schema.getSchema("stubs/ldap/schema.ldif"));
		// Off so entries keep just the attributes the LDIF files and adds give them.
		config.setGenerateOperationalAttributes(false);
		config.addAdditionalBindCredentials("cn=admin,dc=example,dc=com", "secret");
		// ldap.host in the file below gives no port, so the directory listens on the standard LDAP
		// port 389 on loopback.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 389, null));
		InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
		directory.importFromLDIF(true, "stubs/ldap/users.ldif");
		// Kiran has no displayName, so the sync must take the name from the entry's other
		// attributes.
		directory.add("dn: uid=1003,ou=users,dc=example,dc=com", "objectClass: top", "objectClass: inetOrgPerson", "uid: 1003", "cn: Kiran",
				"sn: Das", "givenName: Kiran", "telephoneNumber: 1003");
		directory.startListening();
		byte[] kept = Files.exists(LDAPCONF) ? Files.readAllBytes(LDAPCONF) : null;
		Files.write(LDAPCONF, ("ldap.dn=ou=users,dc=example,dc=com\nldap.user=cn=admin,dc=example,dc=com\nldap.password=secret\n"
				+ "ldap.host=127.0.0.1\nldap.ou=users\n").getBytes(StandardCharsets.UTF_8));
		// Old is an ldap row the sync replaces; test_manual has no source and must survive it.
		sw.update("insert into pbx.m_vipmaster (name, officeext, phone, source) values ('Old', '1001', '555', 'ldap'), ('test_manual', '9999', '777', null)");
		// A name waiting to be written to the directory for extension 1002.
		sw.update("insert into pbx.t_pendingforldapsync (extension, displayname) values ('1002', 'Ravi I')");
		try {
			JobKey key = addTask("ldapSync", "\"\"");
			runOnce(key, new JobDataMap());
			// Rows come back ordered by office extension; mobile numbers become rows of their own,
			// phone 555 stays on 1001, and a user without a designation gets "-".
			assertEquals(List.of("1001:Asha Rao:555:Sales", "1002:Ravi Iyer:null:Support", "1003:Kiran:null:-", "9800000001:Asha Rao:null:Sales",
					"9800000002:Ravi Iyer:null:Support"), sw.queryForList("select officeext || ':' || name || ':' || coalesce(phone, 'null') || ':' || designation"
					+ " from pbx.m_vipmaster where source = 'ldap' order by officeext", String.class));
			assertEquals(1, sw.queryForObject("select count(*) from pbx.m_vipmaster where name = 'test_manual'", Integer.class));
			// The pending row is marked as synced and carries an empty error message.
			assertEquals("", sw.queryForObject("select syncerrormessage from pbx.t_pendingforldapsync where extension = '1002' and syncedtoldapat is not null", String.class));
			// The pending name was written into the directory entry of 1002.
			assertEquals("Ravi I", directory.getEntry("uid=1002,ou=users,dc=example,dc=com").getAttributeValue("displayName"));

			// a user with two mobile numbers; the run before this one failed after deleting the ldap rows
			directory.modify("dn: uid=1003,ou=users,dc=example,dc=com", "changetype: modify", "add: mobile", "mobile: 9800000004", "mobile: 9800000005");
			// Deleting every ldap row makes the next run start from the state a failed run would
			// leave.
			sw.update("delete from pbx.m_vipmaster where source = 'ldap'");
			runOnce(key, new JobDataMap());
			// Kiran gets his extension and only the first of his two mobiles, 9800000004.
			assertEquals(List.of("1003", "9800000004"), sw.queryForList("select officeext from pbx.m_vipmaster where name = 'Kiran' order by officeext", String.class));
			// Phone 555 comes back for 1001 although its row was deleted before this run.
			assertEquals("555", sw.queryForObject("select phone from pbx.m_vipmaster where source = 'ldap' and officeext = '1001'", String.class));
		} finally {
			// true closes open client connections as the directory shuts down.
			directory.shutDown(true);
			if (kept != null) {
				Files.write(LDAPCONF, kept);
			} else {
				Files.delete(LDAPCONF);
			}
			sw.update("delete from pbx.m_vipmaster where source = 'ldap' or name = 'test_manual'");
			sw.update("delete from pbx.t_pendingforldapsync where extension = '1002'");
		}
	}

	/** A local HTTP target answering each request with "METHOD uri auth body", which it also records. */
	private HttpServer target(List<String> seen) throws Exception {
		// Port 0 lets the system pick a free port, which callers read from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// getFirst answers null when there is no Authorization header, and that null is
			// printed into the line.
			String line = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Authorization")
					+ " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			seen.add(line);
			byte[] answer = line.getBytes(StandardCharsets.UTF_8);
			// The exact length is sent, so the client sees one fixed-size body.
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		return server;
	}

	// the immediate HTTP check: GET with its query pairs and credentials, POST with a raw body
	@Test
	void syntheticCheckSendsGetAndPostRequests() throws Exception {
		List<String> seen = new CopyOnWriteArrayList<>();
		HttpServer server = target(seen);
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// str carries the key/value pair and the form_data mode; a GET puts q=42 in the query
			// string.
			mvc.perform(post(URL + "/submittaskData").session(session).with(csrfToken()).param("str", "key=q&value=42&form_data=form-data")
					.param("url", url + "/get").param("username", "u").param("password", "p").param("methodtype", "GET").param("rawtextarea", ""))
					.andExpect(jsonPath("$.status").value(200)).andExpect(jsonPath("$.data").value("GET /get?q=42 Basic dTpw \n"));
			mvc.perform(post(URL + "/submittaskData").session(session).with(csrfToken()).param("str", "key=&value=&form_data=raw")
					.param("url", url + "/post").param("username", "").param("password", "").param("methodtype", "POST").param("rawtextarea", "{\"a\":1}"))
					.andExpect(jsonPath("$.status").value(200));
			// With an empty user name no Authorization header is sent, and the raw text goes as
			// the POST body.
			assertEquals("POST /post null {\"a\":1}", seen.get(1));
		} finally {
			server.stop(0);
		}
	}

	// the HTTP synthetic task makes its saved request; the test task runs its test service
	@Test
	void httpSyntheticAndTestTasksRun() throws Exception {
		List<String> seen = new CopyOnWriteArrayList<>();
		HttpServer server = target(seen);
		try {
			// The saved request uses the same fields as the immediate check, with no credentials.
			String check = "{\"str\": \"key=k&value=v&form_data=form-data\", \"url\": \"http://127.0.0.1:" + server.getAddress().getPort()
					+ "/check\", \"username\": \"\", \"password\": \"\", \"methodtype\": \"GET\", \"rawtextarea\": \"\"}";
			// writeValueAsString of a String produces a JSON string literal, so userParameters
			// holds the request JSON as one quoted string.
			runOnce(addTask("httpSynthetic", new ObjectMapper().writeValueAsString(check)), new JobDataMap());
			// Exactly one request reached the target: a GET with k=v in the query, no credentials
			// and an empty body.
			assertEquals(List.of("GET /check?k=v null "), seen);
		} finally {
			server.stop(0);
		}
		long start = System.nanoTime();
		// The test task must take at least 5 seconds, measured from before it is added.
		runOnce(addTask("test", "\"\""), new JobDataMap());
		assertTrue(System.nanoTime() - start >= TimeUnit.SECONDS.toNanos(5));
	}

	// 25 (billing): a billing-report task's schedule stores its report; fired, it writes the PDF of
	// the calls of its period that pass its filter; unscheduling removes the report's row
	@Test
	void billingReportIsScheduledAndWritesItsPdf() throws Exception {
		// Both calls ran from 5 to 3 minutes ago, so they fall within the last hour the report
		// covers.
		String calls = "insert into pbx.t_cdr (start_stamp, answer_stamp, end_stamp, duration, billsec, coral_call_direction, caller_id_number,"
				+ " destination_number, coral_pulse, coral_pulserate) values (localtimestamp - interval '5 minutes', localtimestamp - interval '5 minutes',"
				+ " localtimestamp - interval '3 minutes', 120, 115, ?, ?, ?, 60, 1.5)";
		// An outgoing call from 9791 to 0044123456.
		sw.update(calls, "OUT", "9791", "0044123456");
		// An incoming call from 0987654 to 9791, which the OUT filter must leave out.
		sw.update(calls, "IN", "0987654", "9791");
		Path pdf = null;
		try {
			JobKey key = addTask("billingReport", "\"\"");
			schedule(key, "0 0 6 * * ?", ", \"reporttype\": \"BillingDetail\", \"reportname\": \"test_billing\", \"reportformat\": \"pdf\","
					+ " \"cronperiod\": \"hour\", \"direction\": \"'OUT'\"").andExpect(jsonPath("$.status").value(0));
			Trigger trigger = scheduler.getTriggersOfJob(key).get(0);
			String name = trigger.getKey().getName();
			// The trigger's data carries its own name as triggeruuid, which the report row is
			// keyed by.
			assertEquals(name, trigger.getJobDataMap().getString("triggeruuid"));
			Map<String, Object> row = sw.queryForMap("select * from billing.t_reportschedule where trigger_name = ?", name);
			assertEquals("test_admin", row.get("createdby"));
			// The direction value becomes an SQL IN clause stored with the report.
			assertEquals(" and direction in ('OUT') ", row.get("reportfilter"));
			assertTrue(row.get("reportquery").toString().contains("fn_billing_cdr"));

			// The trigger's own data map is passed, so the job sees the report settings as the
			// scheduled trigger would.
			runOnce(key, trigger.getJobDataMap());
			row = sw.queryForMap("select * from billing.t_reportschedule where trigger_name = ?", name);
			// Status 2 after the run, together with the path of the written file.
			assertEquals(2, row.get("reportstatus"));
			pdf = Paths.get((String) row.get("reportfilepath"));
			assertTrue(pdf.toString().startsWith("/var/log/coralswitch/schedulerreports/test_billing_"));
			String text = new PdfTextExtractor(new PdfReader(pdf.toString())).getTextFromPage(1);
			// The outgoing call's destination is in the PDF and the incoming call's caller is not,
			// so the direction filter was applied.
			assertTrue(text.contains("0044123456"), text);
			assertFalse(text.contains("0987654"), text);
			// The run was also written to the report history.
			assertNotNull(sw.queryForObject("select reportfilepath from billing.t_reportschedulehistory where trigger_name = ?", String.class, name));

			postJson("/unschedule/BILLINGREPORT/" + key.getName() + "/" + name, "");
			// Unscheduling removes the report row of that trigger.
			assertEquals(0, sw.queryForObject("select count(*) from billing.t_reportschedule where trigger_name = ?", Integer.class, name));

			// extensions as typed on the page, without quotes
			schedule(key, "0 0 6 * * ?", ", \"reporttype\": \"BillingDetail\", \"reportname\": \"test_billing\", \"reportformat\": \"pdf\","
					+ " \"cronperiod\": \"hour\", \"extension\": \"9701,9702\"").andExpect(jsonPath("$.status").value(0));
			// Unquoted extensions 9701,9702 are each quoted into the IN clause; the row is found
			// by creator because the earlier one was removed.
			assertEquals(" and caller_id_number in ('9701','9702') ", sw.queryForObject("select reportfilter from billing.t_reportschedule where createdby = 'test_admin'", String.class));
		} finally {
			if (pdf != null) {
				Files.deleteIfExists(pdf);
			}
			sw.update("delete from pbx.t_cdr where caller_id_number = '9791' or destination_number = '9791'");
			sw.update("delete from billing.t_reportschedulehistory where reportname = 'test_billing'");
			// Report rows are removed by creator, which covers both schedules made in this test.
			sw.update("delete from billing.t_reportschedule where createdby = 'test_admin'");
		}
	}
}
