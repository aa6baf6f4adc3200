/*
 * Exercises controllerAppSystems through its URLs as a signed-in administrator, checking both the
 * JSON replies and the host files, database rows and command-log entries each action leaves.
 * Before any test, standIns() confirms the host commands resolve to stubs/bin and makes sure a
 * real-time service answers on port 8989. keep(), made() and write() record every file or folder a
 * test touches in kept, and putBack() restores them in reverse order, then deletes the command-log
 * rows added since lastCommand and the test rows, which use the 97 prefixes. send(), sendJson()
 * and page() wrap requests with the session and, for POSTs, the CSRF token.
 */
package com.welrozo.web.app.systems;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.nullValue;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.jayway.jsonpath.JsonPath;
import com.welrozo.app.config.env.systemInfo;
import com.welrozo.applicationTestBase;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.matchers.GroupMatcher;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The jobs of controllerAppSystems through its URLs, signed in as an administrator. Host commands
 * run through the stand-ins of stubs/bin (checked first on PATH); every system file a test changes
 * is kept and put back; test rows use the numbers 97xx and are removed afterwards.
 */
class controllerAppSystemsTest extends applicationTestBase {

	/**
	 * Prefix of every controller URL used below.
	 */
	private static final String S = "/app/systems";
	/**
	 * Folder where the stubs/bin commands keep their state, such as the crontab, mounts and banned
	 * addresses; STUBS_STATE overrides the default.
	 */
	private static final Path STATE = Paths.get(System.getenv().getOrDefault("STUBS_STATE", "/tmp/stubs-state"));
	/**
	 * Set only when this class started the real-time server itself, so stopRealtime() never stops
	 * one it did not start.
	 */
	private static Process realtime;

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	@Autowired
	@Qualifier("dataSourceCoralAppsHost")
	private DataSource dsCoralApps;

	@Autowired
	@Qualifier("dataSourceNMS")
	private DataSource dsNMS;

	@Autowired
	private Scheduler scheduler;

	private JdbcTemplate sw;
	private MockHttpSession session;
	/**
	 * Highest command-log id before the test; rows above it belong to the test, which queued() and
	 * putBack() both rely on.
	 */
	private long lastCommand;
	/**
	 * Insertion order matters: putBack() walks it backwards, so files and inner folders are
	 * handled before the folders above them. A null value means the path did not exist and is to
	 * be deleted.
	 */
	private final Map<Path, byte[]> kept = new LinkedHashMap<>();

	@BeforeAll
	static void standIns() throws Exception {
		// command -v prints the resolved path of each of the eight commands; all eight must
		// resolve and each must lie under /stubs/bin/, or the tests would act on the real host.
		String found = run("for c in shutdown reboot mkfs.ext4 mount fdisk crontab fail2ban-client service; do command -v $c; done");
		assertTrue(found.lines().count() == 8 && found.lines().allMatch(l -> l.contains("/stubs/bin/")), "stubs/bin must come first on PATH: " + found);
		// A successful connection means a service already listens, so it is reused and realtime
		// stays null.
		try (Socket s = new Socket("127.0.0.1", 8989)) {
			return;
		} catch (IOException free) {
			realtime = new ProcessBuilder("python3", "stubs/realtime/server.py", "8989").inheritIO().start();
			// Polls up to 50 times at 100 ms, about five seconds, for the new server to accept
			// connections; when it never does, the loop just ends.
			for (int i = 0; i < 50; i++) {
				try (Socket s = new Socket("127.0.0.1", 8989)) {
					break;
				} catch (IOException notYet) {
					Thread.sleep(100);
				}
			}
		}
	}

	@AfterAll
	static void stopRealtime() {
		if (realtime != null) {
			realtime.destroy();
		}
	}

	/**
	 * Runs a shell command with stderr merged into stdout and reads all output before waitFor(),
	 * so the child cannot stall on a full pipe.
	 */
	private static String run(String command) throws Exception {
		Process p = new ProcessBuilder("/bin/sh", "-c", command).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	@BeforeEach
	void signIn() throws Exception {
		sw = new JdbcTemplate(dsSwitch);
		// coalesce gives 0 when the log table is empty, so every row counts as new.
		lastCommand = sw.queryForObject("select coalesce(max(id), 0) from pbx.t_cliservercommandslog", Long.class);
		createUser("test_sys", "Secret1", "ROLE_ADMIN", true);
		session = session(login("test_sys", "Secret1", null));
	}

	@AfterEach
	void putBack() throws IOException {
		// Example: keep("/a/b/c.txt") with /a missing records /a, /a/b, then c.txt; the reverse
		// walk deletes c.txt, then /a/b, then /a.
		List<Path> paths = new ArrayList<>(kept.keySet());
		for (int i = paths.size() - 1; i >= 0; i--) {
			Path path = paths.get(i);
			if (kept.get(path) != null) {
				Files.write(path, kept.get(path));
			} else {
				try {
					// A recorded path that did not exist is removed, whether the test made it a
					// file or a folder.
					Files.deleteIfExists(path);
				} catch (DirectoryNotEmptyException others) {
					// a folder the test made and something else has filled since stays
				}
			}
		}
		// Drops every command queued during the test, so queued() in the next test starts from an
		// empty list.
		sw.update("delete from pbx.t_cliservercommandslog where id > ?", lastCommand);
		// Each statement matches only the test's own rows: 97-prefixed numbers, T97 codes, 00:97
		// MAC addresses, test-named trunks and profiles, and the log paths the tests add.
		for (String sql : new String[] { "delete from pbx.extensions where extension like '97%'", "delete from sip_registrations where sip_user like '97%'",
				"delete from location where username like '97%'", "delete from sip_subscriptions where sip_user like '97%'",
				"delete from pbx.m_vipmaster where officeext like '97%'", "delete from pbx.m_logpath where path like '/tmp/test%' or path = '/var/log/'",
				"delete from pbx.m_rateannouncement where caption like 'T97%'", "delete from pbx.m_gatewaysiptrunk where name like 'test%'",
				"delete from pbx.m_gatewaysiptrunkconfig where profile like 'test%'", "delete from pbx.autoprovision where macid like '00:97%'",
				"delete from pbx.m_extensionaccount where macid like '00:97%'", "delete from pbx.m_modeldetail where modelcode = 'T97'",
				"delete from pbx.m_manufacturer where code = 'T97'", "delete from pbx.m_control_rluserver where rlucode = 'T97'" }) {
			sw.update(sql);
		}
		// The inventory MAC table lives in a different database, reached through its own data
		// source.
		new JdbcTemplate(dsCoralApps).update("delete from pbx.m_inventorymacs where macaddress like '00:97%'");
	}

	/**
	 * Puts the file back after the test: a file that is there gets its content back, one that is
	 * missing now is deleted, and so are the missing folders above it, when empty.
	 */
	private Path keep(String file) throws IOException {
		// Walks up from the file's folder to the first existing one and records each missing
		// folder top-down, so the reverse walk in putBack() removes the deepest first.
		Path path = Paths.get(file);
		List<Path> missing = new ArrayList<>();
		for (Path folder = path.getParent(); folder != null && !Files.exists(folder); folder = folder.getParent()) {
			missing.add(0, folder);
		}
		missing.forEach(this::made);
		// An existing folder is not recorded, so a test never deletes a folder it found;
		// putIfAbsent keeps the first snapshot when the same file is kept again.
		if (!Files.isDirectory(path)) {
			kept.putIfAbsent(path, Files.exists(path) ? Files.readAllBytes(path) : null);
		}
		return path;
	}

	/**
	 * Marks a path the test created as one to delete, unless keep() already recorded it.
	 */
	private void made(Path path) {
		kept.putIfAbsent(path, null);
	}

	/**
	 * keep() runs before the folders are created, so any folders made here are recorded as missing
	 * and removed later.
	 */
	private Path write(String file, String text) throws IOException {
		Path path = keep(file);
		Files.createDirectories(path.getParent());
		return Files.write(path, text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * POSTs to S + url with name, value parameter pairs, and requires HTTP 200.
	 */
	private ResultActions send(String url, String... params) throws Exception {
		var request = post(S + url).session(session).with(csrfToken());
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request).andExpect(status().isOk());
	}

	/**
	 * Unlike send(), no status is required, so callers check only the JSON body.
	 */
	private ResultActions sendJson(String url, String json) throws Exception {
		return mvc.perform(post(S + url).session(session).with(csrfToken()).contentType(MediaType.APPLICATION_JSON).content(json));
	}

	private ResultActions page(String url) throws Exception {
		return mvc.perform(get(S + url).session(session)).andExpect(status().isOk());
	}

	/**
	 * recordcreatedby and executed of each command queued during the test, in queue order.
	 */
	private List<Map<String, Object>> queued() {
		return sw.queryForList("select recordcreatedby, executed from pbx.t_cliservercommandslog where id > ? order by id", lastCommand);
	}

	private String log() throws IOException {
		// The stubs/bin commands log their calls here; STUBS_LOG overrides the default, and an
		// absent file reads as empty.
		Path log = Paths.get(System.getenv().getOrDefault("STUBS_LOG", "/tmp/stubs-bin.log"));
		return Files.exists(log) ? Files.readString(log) : "";
	}

	// the token pages

	@Test
	void shutdownRunsOnlyWithThePageToken() throws Exception {
		// The page puts its one-time token in the model as randomNumber.
		int token = (int) page("/shutdown").andReturn().getModelAndView().getModel().get("randomNumber");
		// A value sure to differ from the token: 123456 sends 123457, and 999999 wraps to 100000.
		sendJson("/shutdown", "{\"randomNumber\": " + (token == 999999 ? 100000 : token + 1) + "}")
				.andExpect(jsonPath("$.status").value(-1)).andExpect(jsonPath("$.message").value("Invalid token"));
		// Remembers the log length so the check below looks only at text written by the accepted
		// request.
		int logged = log().length();

		sendJson("/shutdown", "{\"randomNumber\": " + token + "}").andExpect(jsonPath("$.status").value(0))
				.andExpect(jsonPath("$.message").value(containsString("stand-in: shutdown -h now")));
		assertTrue(log().substring(logged).contains("shutdown -h now"));
	}

	@Test
	void rebootRunsOnlyWithThePageToken() throws Exception {
		int token = (int) page("/reboot").andReturn().getModelAndView().getModel().get("randomNumber");
		// Token 0 is sent as the wrong value.
		sendJson("/reboot", "{\"randomNumber\": 0}").andExpect(jsonPath("$.message").value("Invalid token"));

		sendJson("/reboot", "{\"randomNumber\": " + token + "}").andExpect(jsonPath("$.status").value(0))
				.andExpect(jsonPath("$.message").value(containsString("stand-in: reboot")));
	}

	// system check

	@Test
	void theNonLocalBindCheckIsOkOnceUpdated() throws Exception {
		Path sysctl = write("/etc/sysctl.conf", "vm.swappiness=10\n");
		// The sysctl file lacks the setting, so the check alone fails with status 1.
		sendJson("/ipnonlocalbind", "{\"isUpdate\": false}").andExpect(jsonPath("$.status").value(1));

		// isUpdate true writes net.ipv4.ip_nonlocal_bind=1 into the file and then reports OK.
		sendJson("/ipnonlocalbind", "{\"isUpdate\": true}").andExpect(jsonPath("$.status").value(0)).andExpect(jsonPath("$.message").value("OK"));
		assertTrue(Files.readString(sysctl).contains("net.ipv4.ip_nonlocal_bind=1"));
		sendJson("/schedulerdatabase", "{\"isUpdate\": false}").andExpect(jsonPath("$.message").value("OK"));
	}

	// backup and restore

	// the host commands' output is read while they run, however long it is
	@Test
	void aCommandsLongOutputIsReadWhole() {
		// Twenty thousand lines exceed a pipe's buffer; the preemptive timeout turns a stalled
		// read into a failure instead of a hung build.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			assertEquals(20000, new systemInfo().execute("seq 1 20000").outputInfo.size());
			assertEquals(20000, new systemInfo().executecommand("seq 1 20000").outputInfo.size());
		});
	}

	@Test
	void aBackupSetIsTakenListedRestoredDownloadedAndRemoved() throws Exception {
		// The backup folder is kept, so it is removed afterwards if this test created it.
		Path folder = keep("/var/sipserver/backup");
		List<String> before = Files.exists(folder) ? List.of(folder.toFile().list()) : List.of();
		send("/immediatebackup").andExpect(jsonPath("$.message").value("Backup done"));
		// The new set is the one name not present before the backup ran.
		String set = Stream.of(folder.toFile().list()).filter(n -> !before.contains(n)).findFirst().get();
		// Marks the new set for deletion in case a later step fails before deletebackup.
		made(folder.resolve(set));

		send("/backuplist").andExpect(jsonPath("$[*].filename", hasItem(set)));
		sendJson("/restore", "{\"backupSetName\": \"" + set + "\"}").andExpect(jsonPath("$.status").value(0));
		// A set name containing ';' is refused.
		sendJson("/restore", "{\"backupSetName\": \"x;reboot\"}").andExpect(jsonPath("$.message").value("Invalid backup set"));
		mvc.perform(get(S + "/backupdownload/" + set).session(session))
				.andExpect(content().string(containsString("PostgreSQL database dump")));
		// "../backup/" leads back into the same folder, so this name still names the set and it is
		// removed.
		sendJson("/deletebackup", "{\"backupSetName\": \"../backup/" + set + "\"}").andExpect(jsonPath("$.message").value("Backup set removed"));
		assertFalse(Files.exists(folder.resolve(set)));
		// Exactly three command-log rows came from these calls, each recorded under that user
		// name.
		assertEquals(List.of("nmsalertadmin", "nmsalertadmin", "nmsalertadmin"),
				queued().stream().map(r -> r.get("recordcreatedby")).collect(java.util.stream.Collectors.toList()));
	}

	@Test
	void anUploadedBackupSetStaysInTheBackupFolder() throws Exception {
		// Recording the target before the upload lets putBack() remove the stored file.
		Files.createDirectories(keep("/var/sipserver/backup/test_set.sql").getParent());
		// The upload name carries "../../" and a space; the controller answers with a redirect.
		mvc.perform(multipart(S + "/backupupload").file(new MockMultipartFile("file", "../../test set.sql", "text/plain", "dump".getBytes()))
				.session(session).with(csrfToken())).andExpect(status().is3xxRedirection());

		// Nothing lands two folders up; the file is stored in the backup folder with the path
		// dropped and the space turned into '_'.
		assertFalse(Files.exists(Paths.get("/var/test_set.sql")));
		assertTrue(Files.exists(Paths.get("/var/sipserver/backup/test_set.sql")));
	}

	// OS logs

	@Test
	void logPathsAreAddedUpdatedAndDeleted() throws Exception {
		send("/addlogpath", "path", "/tmp/test1").andExpect(jsonPath("$.message").value("Inserted Successfully"));
		// The id assigned to the new row, used by the update and delete calls.
		int id = sw.queryForObject("select id from pbx.m_logpath where path = '/tmp/test1'", Integer.class);
		send("/updatelogpath", "path", "/tmp/test2", "id", "" + id).andExpect(jsonPath("$.message").value("Updated Successfully"));
		send("/getlogpath").andExpect(jsonPath("$[?(@.id == " + id + ")].path").value("/tmp/test2"));
		// The list page embeds every log path as JSON; /var/log must be among them.
		page("/logpathlist").andExpect(model().attribute("jsondata", containsString("/var/log")));

		send("/deletelogpath", "id", "" + id).andExpect(jsonPath("$.message").value("Deleted Successfully"));
		// The deleted id must be gone from the logging data.
		send("/getosloggingdata").andExpect(jsonPath("$[?(@.id == " + id + ")]").isEmpty());
	}

	@Test
	void aLogFileIsListedReadNewestFirstThroughItsTokenAndDeleted() throws Exception {
		Path log = write("/var/log/test-systems.log", "first\nsecond\nthird\n");
		// Registers /var/log/ as a log path so its files can be browsed; putBack() removes this
		// exact row.
		send("/addlogpath", "path", "/var/log/");
		page("/oslogging?id=/var/log").andExpect(model().attribute("parentDirectory", "/var/log"))
				.andExpect(content().string(containsString("test-systems.log")));
		// "Up" from a log path leaves it: that folder is not listed
		page("/oslogging?id=/var").andExpect(model().attribute("curDirectory", nullValue()));
		// Files are read through the token returned in message, not through the plain path.
		String token = JsonPath.read(send("/pbxconfig/encrypt", "filepath", log.toString()).andReturn().getResponse().getContentAsString(), "$.message");
		page("/readlogfiledata?path=" + token).andExpect(view().name("app/systems/filedata"));

		// nooflines 2 returns the last two lines, newest first: third, then second.
		send("/readFile", "filepath", token, "nooflines", "2").andExpect(jsonPath("$.data").value("third\nsecond\n"));
		// a log larger than the pipe's buffer (64 KiB) is read whole, newest line first
		Files.writeString(log, IntStream.rangeClosed(1, 20000).mapToObj(i -> "line " + i).collect(Collectors.joining("\n", "", "\n")));
		// The preemptive timeout makes a stalled read fail rather than hang the suite.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> send("/readFile", "filepath", token, "nooflines", "20000")
				.andExpect(jsonPath("$.data").value(startsWith("line 20000\nline 19999\n"))));
		send("/deleteosloggingSeletedFile", "filepath", log.toString()).andExpect(jsonPath("$.message").value("File Deleted Successfully"));
		assertFalse(Files.exists(log));
	}

	@Test
	void onlyFilesUnderVarLogAreDeletedAndOnlyTokensAreRead() throws Exception {
		Path outside = write("/tmp/test-systems/keep.log", "stays\n");
		// The parent is /var/log, but the path leaves it through "..", so the delete is refused.
		send("/deleteoslogging", "parent", "/var/log", "filepath", "/var/log/../../tmp/test-systems/keep.log")
				.andExpect(jsonPath("$.message").value("Not a Valid File!!!!"));
		// A path that does not exist gets no token.
		send("/pbxconfig/encrypt", "filepath", "/a/b/c/d").andExpect(jsonPath("$.status").value(1));

		// A plain path is not a token, so nothing is read.
		send("/readFile", "filepath", outside.toString(), "nooflines", "5").andExpect(jsonPath("$.data").value(""));
		assertTrue(Files.exists(outside));
	}

	// registrations, subscriptions and not-reachable numbers of a node

	private void extensions() {
		// 9701 has a SIP registration, 9702 has none, and 971 appears only in the location table.
		sw.update("insert into pbx.extensions (extension, name, extension_type) values ('9701', 'Test One', 'phone'), ('9702', 'Test Two', 'phone'),"
				+ " ('971', 'Test Desk', 'phone')");
		sw.update("insert into sip_registrations (sip_user, contact, expires) values ('9701', '<sip:9701@192.0.2.5:5062>', 0)");
		sw.update("insert into location (username, contact) values ('971', 'sip:971@192.0.2.7')");
	}

	@Test
	void registrationsOfTheLocalNodeAreShownAndRemoved() throws Exception {
		extensions();
		// Only the local node is offered as an address to query.
		page("/registrationstatus").andExpect(model().attribute("managemantip", hasSize(1)));

		// The registered contact is shown without its angle brackets.
		mvc.perform(get(S + "/getdataonip?_ip=127.0.0.1").session(session))
				.andExpect(jsonPath("$[?(@.extension == '9701')].data").value("Registered."))
				.andExpect(jsonPath("$[?(@.extension == '9701')].name").value("sip:9701@192.0.2.5:5062"))
				.andExpect(jsonPath("$[?(@.extension == '9702')].status").value(0));
		// After removal 9701 reports status 0 like the never-registered 9702.
		send("/deleteregistration", "id", "9701").andExpect(jsonPath("$.status").value(0));
		mvc.perform(get(S + "/getdataonip?_ip=127.0.0.1").session(session)).andExpect(jsonPath("$[?(@.extension == '9701')].status").value(0));
		// An address with extra text is refused with an empty list.
		mvc.perform(get(S + "/getdataonip?_ip=localhost; drop").session(session)).andExpect(jsonPath("$").isEmpty());
	}

	@Test
	void subscriptionsOfTheLocalNodeAreShown() throws Exception {
		// Positional values, matching the column order of sip_subscriptions; full_to is stored
		// with angle brackets and read back without them.
		sw.update("insert into sip_subscriptions values ('sip', '9701', 'pbx', '9702', '<sip:9702@pbx>', 1700000000, 'presence')");
		page("/subscriptionstatus").andExpect(model().attributeExists("managemantip"));

		mvc.perform(get(S + "/getdataonipforsubscription?_ip=127.0.0.1").session(session))
				.andExpect(jsonPath("$[?(@.sip_user == '9701')].full_to").value("sip:9702@pbx"))
				.andExpect(jsonPath("$[?(@.sip_user == '9701')].event").value("presence"));
	}

	@Test
	void landLinesWithoutRegistrationAreLessLikelyToBeReached() throws Exception {
		extensions();
		page("/notreachablenumber");
		// 971 has a location entry, so it is not marked as hard to reach.
		mvc.perform(get(S + "/getnotrechabledataonipnumber?_ip=127.0.0.1").session(session))
				.andExpect(jsonPath("$[?(@.extension == '971')].lesschancetoreach").value("No"));

		// Once removed, 971 counts as unregistered and is listed as hard to reach; 9701 must not
		// be listed.
		send("/deletenotreachablenumber", "id", "971");
		send("/getnotreachablenumber").andExpect(jsonPath("$[?(@.extension == '971')].status").value("UnRegistered"))
				.andExpect(jsonPath("$[?(@.extension == '971')].lesschancetoreach").value("Yes"))
				.andExpect(jsonPath("$[?(@.extension == '9701')]").isEmpty());
	}

	// company directory

	@Test
	void directoryChangesAreQueuedAndCsvEntriesListed() throws Exception {
		page("/companydirectory").andExpect(model().attributeExists("departmentlist"));
		// Name, value pairs for send(); entry[3] is the officeext value.
		String[] entry = { "name", "Test One", "officeext", "9701", "phone", "0801", "designation", "", "email", "one@example.com",
				"alternatenumber", "", "departmentcode", "", "gender", "F", "address1", "", "address2", "", "address3", "" };
		send("/addcompanydirectory", entry).andExpect(jsonPath("$.message").value("Number Added in Directory Successfully"));
		entry[3] = "";
		// The same entry without an extension is refused.
		send("/addcompanydirectory", entry).andExpect(jsonPath("$.status").value(1));
		send("/deleteCompanyDirectory", "id", "0", "officeext", "9701").andExpect(jsonPath("$.message").value("Number Deleted Successfully"));
		// Two command-log rows come from these three calls.
		assertEquals(2, queued().size());

		String sample = mvc.perform(get(S + "/downloadsample/").session(session)).andReturn().getResponse().getContentAsString();
		// The upload reuses the header of the downloaded sample, so its columns match what the
		// import reads.
		String header = sample.lines().findFirst().get();
		mvc.perform(multipart(S + "/savecontactcsvdata").file(new MockMultipartFile("csvfile", "test-directory.csv", "text/csv",
				(header + "\n9703,Test Three,,,,,,,,,\n").getBytes())).param("truncatemaintable", "false").session(session).with(csrfToken()))
				.andExpect(jsonPath("$.message").value("CSV Uploaded successfully"));
		send("/getcompanydirectory").andExpect(jsonPath("$[?(@.officeext == '9703')].name").value("Test Three"));
		// The sync reply reports both its start and its completion.
		send("/syncVipTable").andExpect(jsonPath("$.message").value(containsString("Data Syncing Started")))
				.andExpect(jsonPath("$.message").value(containsString("CSV Data Syncing Completed")));
	}

	// the system config page and its parts

	@Test
	void syslogToTheDatabaseIsSwitchedOnAndOff() throws Exception {
		page("/systemconfig").andExpect(view().name("app/systems/systemconfig"));
		// The database line starts commented, so the first read reports an empty level and false.
		Path conf = write("/etc/rsyslog.d/pgsql.conf", "$ModLoad ompgsql\n#*.info :ompgsql:127.0.0.1,Syslog,postgres,\n");
		send("/getsyslogdata").andExpect(jsonPath("$.data").value(",false"));

		// Activating with level warning is read back as "warning,true".
		send("/updatesystemlogdata", "syslogactive", "true", "sysloglevel", "warning").andExpect(jsonPath("$.status").value(0));
		send("/getsyslogdata").andExpect(jsonPath("$.data").value("warning,true"));
		// A level carrying colons is refused.
		send("/updatesystemlogdata", "syslogactive", "true", "sysloglevel", "info :x:").andExpect(jsonPath("$.message").value("Invalid syslog level."));
		send("/updatesystemlogdata", "syslogactive", "false", "sysloglevel", "");
		// Switching off comments the line out again but keeps the warning level written into it.
		assertTrue(Files.readString(conf).contains("#*.warning :ompgsql"));
		assertTrue(log().contains("service rsyslog restart"));
	}

	/**
	 * Two static interfaces, eth0 and eth1; the settings are read back under keys shaped
	 * inet_<interface>_<field>.
	 */
	private static final String INTERFACES = "auto eth0\niface eth0 inet static\n\taddress 192.0.2.10\n\tnetmask 255.255.255.0\n\n"
			+ "auto eth1\niface eth1 inet static\n\taddress 198.51.100.10\n\tnetmask 255.255.255.0\n";

	@Test
	void interfaceSettingsAreReadAndRewritten() throws Exception {
		Path file = write("/etc/network/interfaces", INTERFACES);
		send("/getipv4data").andExpect(jsonPath("$.inet_eth0_address").value("192.0.2.10"))
				.andExpect(jsonPath("$.inet_eth1_netmask").value("255.255.255.0"));

		// listinterface is a JSON list of key, value pairs.
		send("/updateipv4data", "listinterface", "[[\"inet_eth1_address\", \"198.51.100.11\"]]").andExpect(jsonPath("$.status").value(0));
		send("/getipv4data").andExpect(jsonPath("$.inet_eth1_address").value("198.51.100.11"));
		// A value with a newline and an extra directive is refused, and the file never receives
		// it.
		send("/updateipv4data", "listinterface", "[[\"inet_eth1_address\", \"1.2.3.4\\nup reboot\"]]")
				.andExpect(jsonPath("$.message").value("Invalid interface value"));
		assertFalse(Files.readString(file).contains("reboot"));
	}

	@Test
	void theDhcpServerIsWrittenFromTheTemplateAndTheOldFileKept() throws Exception {
		Path conf = write("/etc/dhcp/dhcpd.conf", "# old\n");
		// Files present before the save, so any copy made by the save can be recognised and
		// removed.
		List<String> before = List.of(conf.getParent().toFile().list());
		String settings = "[[\"subnet\",\"192.0.2.0\"],[\"netmask\",\"255.255.255.0\"],[\"range1\",\"192.0.2.100\"],[\"range2\",\"192.0.2.200\"],"
				+ "[\"domain-name-servers\",\"192.0.2.1\"],[\"domain-name\",\"pbx.example\"],[\"routers\",\"192.0.2.1\"],"
				+ "[\"broadcast-address\",\"192.0.2.255\"],[\"default-lease-time\",\"600\"],[\"max-lease-time\",\"7200\"],[\"tftp-server-name\",\"192.0.2.10\"]]";
		send("/updatedhcpconf", "listdhcpconf", settings).andExpect(jsonPath("$.message").value("File Saved Successfully"));
		// Every new file in /etc/dhcp is marked for deletion, including the copy of the old file.
		Stream.of(conf.getParent().toFile().list()).filter(n -> !before.contains(n)).forEach(n -> made(conf.getParent().resolve(n)));

		send("/getdhcpdata").andExpect(jsonPath("$.range2").value("192.0.2.200")).andExpect(jsonPath("$.domain-name").value("pbx.example"));
		// The previous file is kept under a name starting dhcpd.conf_.
		assertTrue(Stream.of(conf.getParent().toFile().list()).anyMatch(n -> n.startsWith("dhcpd.conf_")));
		// A subnet value with "; }" is refused.
		send("/updatedhcpconf", "listdhcpconf", "[[\"subnet\",\"1; }\"]]").andExpect(jsonPath("$.status").value(1));
	}

	@Test
	void aCrontabIsSavedOnlyWhenCrontabTakesIt() throws Exception {
		// The crontab lives in a stubs state file, which is kept and put back.
		keep(STATE.resolve("crontab").toString());
		// The encoding shows in the read-back below: '!' becomes '*', '+' separates lines, a
		// backtick becomes a double quote, and AEIOU and UOIEA become the brackets around weekly.
		send("/updatecrondata", "crondata", "0 5 ! ! ! /usr/bin/sipserver_backup+30 1 ! ! 1 echo `x` AEIOUweeklyUOIEA")
				.andExpect(jsonPath("$.status").value(0)).andExpect(jsonPath("$.message").value("Cron Saved Successfully"));
		send("/getcrondata").andExpect(jsonPath("$.data").value("0 5 * * * /usr/bin/sipserver_backup\n30 1 * * 1 echo \"x\" (weekly)\n"));

		// Unparseable text and empty text are both refused, and the saved crontab stays in place.
		send("/updatecrondata", "crondata", "not a crontab line").andExpect(jsonPath("$.status").value(1));
		send("/updatecrondata", "crondata", "").andExpect(jsonPath("$.status").value(1));
		send("/getcrondata").andExpect(jsonPath("$.data").value(containsString("sipserver_backup")));
	}

	@Test
	void aSipTrunkAddressGetsItsAliasAndProfileAndLosesThemOnRemoval() throws Exception {
		write("/etc/network/interfaces", INTERFACES);
		// The profile file is kept so its removal here, or anything left behind, is undone.
		Path profile = keep("/usr/local/freeswitch/conf/sip_profiles/test97.xml");
		Files.createDirectories(profile.getParent());
		String line = "[[\"sipline\",\"test97\"],[\"address\",\"192.0.2.50\"],[\"netmask\",\"255.255.255.0\"]]";
		send("/updatesiptrunkaddconfig", "listinterface", line).andExpect(jsonPath("$.status").value(0));
		// A second add of the same line is refused, naming the eth0:test97 alias.
		send("/updatesiptrunkaddconfig", "listinterface", line).andExpect(jsonPath("$.message").value("SIP Trunk eth0:test97 already exist"));
		assertTrue(Files.readString(profile).contains("value=\"192.0.2.50\""));

		Map<String, String> keys = JsonPath.read(send("/getsiptrunkconfigData").andReturn().getResponse().getContentAsString(), "$");
		// The alias address key starts eth0_inet_test97_ and ends _address; its middle part is
		// taken from the reply rather than assumed.
		String address = keys.keySet().stream().filter(k -> k.startsWith("eth0_inet_test97_") && k.endsWith("_address")).findFirst().get();
		send("/updatesiptrunkconfig", "listinterface", "[[\"" + address + "\",\"192.0.2.51\"]]");
		assertTrue(Files.readString(profile).contains("value=\"192.0.2.51\""));
		// Removing the line deletes the profile file and drops the alias from the interfaces file.
		send("/removesiptrunkconfig", "listinterface", "[[\"sipline\",\"test97\"],[\"" + address + "\",\"192.0.2.51\"]]");
		assertFalse(Files.exists(profile));
		assertFalse(Files.readString(Paths.get("/etc/network/interfaces")).contains("test97"));
	}

	@Test
	void aSpareDiskIsFormattedMountedAndAddedToFstab() throws Exception {
		// fstab, the mount folder and the stubs' mount and UUID state are all kept, since the
		// mount changes each of them.
		Path fstab = keep("/etc/fstab");
		keep("/home/coralswitch/s1/recordings");
		keep(STATE.resolve("mounts").toString());
		keep(STATE.resolve("sdb.uuid").toString());
		// The disk is offered by its descriptive line, and the mount request sends that same text
		// back.
		send("/gethddData").andExpect(jsonPath("$[0]").value("Disk /dev/sdb: 20 GiB,"));

		send("/mounthdddata", "mounthdd", "Disk /dev/sdb: 20 GiB,").andExpect(jsonPath("$.status").value(0));
		String uuid = Files.readString(STATE.resolve("sdb.uuid")).trim();
		// The new fstab entry names the disk by the UUID the stubs recorded for it.
		assertTrue(Files.readString(fstab).endsWith("\nUUID=" + uuid + " /home/coralswitch/s1 ext4 defaults 0 0"));
		send("/mounthdddata", "mounthdd", "Disk /dev/sdb: 20 GiB,").andExpect(jsonPath("$.message").value("/dev/sdb HDD Already Mounted."));
		// A disk text carrying ';' is refused with " Please select HDD.", leading space included.
		send("/mounthdddata", "mounthdd", "Disk /dev/sdb;reboot: 20").andExpect(jsonPath("$.message").value(" Please select HDD."));
	}

	// phone auto-provisioning

	@Test
	void aFoundPhoneIsProvisionedPublishedAndRevoked() throws Exception {
		// The firmware file name is the MAC without colons plus the model's extension, cfg.
		Path firmware = keep("/tmp/test-systems-firmware/009765aabb01.cfg").getParent();
		Files.createDirectories(firmware);
		Path conf = Paths.get("/etc/coraltelecom/callserver.manager.conf");
		String setting = "firmwarepath=" + firmware + "/";
		// Appends a firmwarepath setting to the manager conf; the finally block removes exactly
		// this text even when the test fails.
		Files.writeString(conf, "\n" + setting + "\n", java.nio.file.StandardOpenOption.APPEND);
		try {
			// One phone is found through the DHCP leases, the other through the inventory table.
			write("/var/lib/dhcp/dhcpd.leases", "lease 192.0.2.101 {\n  hardware ethernet 00:97:65:aa:bb:01;\n}\n");
			new JdbcTemplate(dsCoralApps).update("insert into pbx.m_inventorymacs values ('00:97:65:aa:bb:02', '192.0.2.102')");
			// The password is stored encrypted the same way the controller will decrypt it.
			sw.update("insert into pbx.extensions (extension, name, extension_type, sip_password) values ('9701', 'Test One', 'phone', ?)",
					new daoAutoProvision().encryptContains("test-9701"));
			int maker = sw.queryForObject("insert into pbx.m_manufacturer (code, description) values ('T97', 'Test') returning id", Integer.class);
			// The template's # placeholders are filled in when the phone is published.
			int model = sw.queryForObject("insert into pbx.m_modeldetail (modelcode, manufacturerid, firmwarexml, fileextension) values"
					+ " ('T97', ?, '<phone mac=\"#mac\" ext=\"#extension\" name=\"#displayname\" ext2=\"#extension2\" name2=\"#displayname2\"/>', 'cfg')"
					+ " returning id", Integer.class, maker);
			page("/autoprovisioning").andExpect(model().attributeExists("extlist", "modellist", "manufacturerlist"));

			send("/executescriptdata").andExpect(jsonPath("$.status").value(0));
			send("/getautoprovisiondata").andExpect(jsonPath("$[?(@.macid == '00:97:65:aa:bb:01')].ip").value("192.0.2.101"))
					.andExpect(jsonPath("$[?(@.macid == '00:97:65:aa:bb:02')].ip").value("192.0.2.102"));
			String phone = "[{\"macid\":\"00:97:65:aa:bb:01\",\"ip\":\"192.0.2.101\",\"extension\":\"9701\",\"modeldetailid\":" + model
					+ ",\"manufacturerid\":" + maker + ",\"modelcode\":\"T97\",\"manufacturercode\":\"T97\"}]";
			send("/updateautoprovisiondata", "tabledata", phone, "dssdata", "null", "accountdata", "null")
					.andExpect(jsonPath("$.message").value("Extension Published Sucessfully."));
			// Placeholders with no value, the second account here, become empty strings.
			assertEquals("<phone mac=\"00:97:65:aa:bb:01\" ext=\"9701\" name=\"Test One\" ext2=\"\" name2=\"\"/>",
					Files.readString(firmware.resolve("009765aabb01.cfg")));
			// Three command-log rows came from these calls.
			assertEquals(3, queued().size());
			// the phone's first account keeps the extension's own SIP password
			send("/getconfiguremultipleaccount", "extension", "9701", "macid", "00:97:65:aa:bb:01", "ip", "192.0.2.101")
					.andExpect(jsonPath("$[0].dsskeyparam8").value("test-9701"));

			send("/revokeautoprovisiondata", "tabledata", phone).andExpect(jsonPath("$.message").value("Extension Revoked Sucessfully."));
			// Revoking deletes the firmware file.
			assertFalse(Files.exists(firmware.resolve("009765aabb01.cfg")));
		} finally {
			String text = Files.readString(conf);
			Files.writeString(conf, text.replace("\n" + setting + "\n", ""));
		}
	}

	// database optimization

	@Test
	void daysKeptAreSetAndTheDailyJobScheduledOnce() throws Exception {
		// The first optimization row and its day count, written back in the finally block.
		int id = sw.queryForObject("select min(id) from pbx.m_optimization", Integer.class);
		int days = sw.queryForObject("select noofdays from pbx.m_optimization where id = ?", Integer.class, id);
		// Jobs already scheduled before the test; when there are some, the first add is skipped
		// and nothing is deleted afterwards.
		List<JobKey> jobs = new ArrayList<>(scheduler.getJobKeys(GroupMatcher.jobGroupEquals("dboptimization")));
		boolean standby = scheduler.isInStandbyMode();
		try {
			send("/updateNoofDays", "_dataid", "" + id, "value", "45").andExpect(jsonPath("$.status").value(0));
			send("/getdatabaseoptimization").andExpect(jsonPath("$[?(@.id == " + id + ")].noofdays").value(45));
			if (jobs.isEmpty()) {
				send("/addscheduledboptimization").andExpect(jsonPath("$.message").value("DB Optimization schedule added successfully."));
			}
			// A second add is refused, so exactly one job remains in the group.
			send("/addscheduledboptimization").andExpect(jsonPath("$.message").value("DB Optimization schedule already added."));
			assertEquals(1, scheduler.getJobKeys(GroupMatcher.jobGroupEquals("dboptimization")).size());
		} finally {
			sw.update("update pbx.m_optimization set noofdays = ? where id = ?", days, id);
			if (jobs.isEmpty()) {
				// Deletes the job only when this test created it.
				scheduler.deleteJobs(new ArrayList<>(scheduler.getJobKeys(GroupMatcher.jobGroupEquals("dboptimization"))));
			}
			if (standby) {
				// Returns the scheduler to standby when it was in standby before the test.
				scheduler.standby();
			}
		}
	}

	// rate announcements

	@Test
	void rateAnnouncementsAreKeptRecordedAndPlayed() throws Exception {
		send("/addrateannouncement", "caption", "T971", "rate", "1.5").andExpect(jsonPath("$.status").value(0));
		int id = sw.queryForObject("select id from pbx.m_rateannouncement where caption = 'T971'", Integer.class);
		send("/updaterateannouncement", "id", "" + id, "caption", "T971", "rate", "2.5", "sequence", "4");
		send("/getrateannouncement").andExpect(jsonPath("$[?(@.id == " + id + ")].rate").value(2.5));
		// Creating a code that already exists is refused.
		send("/rateannouncement_command", "action", "CREATE", "rsuext", "[]", "param1", "", "param2", "T971", "param3", "3")
				.andExpect(jsonPath("$.message").value("Rate Announcement Code : T971 Already Exists !"));
		// Deleting T972 is answered with status 3.
		send("/rateannouncement_command", "action", "DELETE", "rsuext", "[\"T972\"]", "param1", "", "param2", "", "param3", "")
				.andExpect(jsonPath("$.status").value(3));

		// The folder is created if missing and recorded so putBack() can remove it.
		Files.createDirectories(keep("/usr/local/freeswitch/sounds/en/us/callie/ivr/rateannouncement").getParent());
		mvc.perform(multipart(S + "/savefile").file(new MockMultipartFile("mediafile", "r.wav", "audio/wav", "RIFF-test".getBytes()))
				.param("filename", "").param("caption", "T971").param("id", "" + id).session(session).with(csrfToken()))
				.andExpect(jsonPath("$.message").value("File Uploaded successfully"));
		Path wav;
		try (Stream<Path> files = Files.list(Paths.get("/usr/local/freeswitch/sounds/en/us/callie/ivr/rateannouncement"))) {
			// The upload is saved under the caption followed by '_'.
			wav = files.filter(f -> f.getFileName().toString().startsWith("T971_")).findFirst().get();
		}
		made(wav);
		mvc.perform(get(S + "/playuploadfile").param("_varfilename", wav.toString()).session(session)).andExpect(content().string("RIFF-test"));
		// A path that leaves the folder through ".." returns an empty body.
		mvc.perform(get(S + "/playuploadfile").param("_varfilename", wav.getParent() + "/../../../../../../../../tmp/x.wav").session(session))
				.andExpect(content().string(""));
		send("/deleteRateAnnouncement", "id", "" + id).andExpect(jsonPath("$.message").value("Deleted Successfully"));
	}

	@Test
	void aCommandWaitingForApprovalIsNotReportedAsDone() throws Exception {
		send("/updatesequnce", "listsequence", "[[\"T971\", \"2\"]]").andExpect(jsonPath("$.message").value("Sequence Updated successfully"));

		// The second call waits for approval, so the reply asks for it and its queued row stays at
		// executed 'P'.
		send("/updatesequnce", "listsequence", "[[\"T97delete\", \"3\"]]").andExpect(jsonPath("$.status").value(3))
				.andExpect(jsonPath("$.message").value(containsString("approve")));
		// get(1) assumes the first call queued exactly one row.
		assertEquals("P", queued().get(1).get("executed"));
	}

	// SIP-trunk gateways

	@Test
	void gatewayParametersAreKept() throws Exception {
		send("/addGatewaySipTrunk", "name", "test-proxy", "defaultvalue", "192.0.2.30", "isenable", "true").andExpect(jsonPath("$.status").value(0));
		int id = sw.queryForObject("select id from pbx.m_gatewaysiptrunk where name = 'test-proxy'", Integer.class);
		// The update disables the gateway and moves its value to 192.0.2.31.
		send("/updateGatewaySipTrunk", "id", "" + id, "name", "test-proxy", "defaultvalue", "192.0.2.31", "isenable", "false");
		send("/getgatewaysiptrunk").andExpect(jsonPath("$[?(@.id == " + id + ")].defaultvalue").value("192.0.2.31"))
				.andExpect(jsonPath("$[?(@.id == " + id + ")].isenable").value(false));

		send("/deleteGatewaySipTrunk", "id", "" + id);
		send("/getgatewaysiptrunk").andExpect(jsonPath("$[?(@.id == " + id + ")]").isEmpty());
	}

	@Test
	void aGatewayFileIsWrittenReadBackAndRemovedInsideTheProfileFolder() throws Exception {
		// The gateway file belongs in sip_profiles/external; its folder is used for the checks
		// below.
		Path folder = keep("/usr/local/freeswitch/conf/sip_profiles/external/test97.xml").getParent();
		send("/updategatewaysiptrunkconfig", "listinterface", "[[\"profile\",\"test97\"],[\"proxy\",\"192.0.2.30\"],[\"realm\",\"\"]]")
				.andExpect(jsonPath("$.status").value(0));
		// A profile name that leaves the folder through ".." is refused.
		send("/updategatewaysiptrunkconfig", "listinterface", "[[\"profile\",\"../../test97\"],[\"proxy\",\"x\"]]").andExpect(jsonPath("$.status").value(1));
		Map<String, Object> row = sw.queryForMap("select id, xmlfilepath from pbx.m_gatewaysiptrunkconfig where profile = 'test97'");
		assertEquals(folder.resolve("test97.xml").toString(), row.get("xmlfilepath"));

		// An empty realm is not written, so proxy is the only parameter read back.
		send("/getxmlfilevalues", "id", "" + row.get("id"), "xmlfilepath", "" + row.get("xmlfilepath")).andExpect(jsonPath("$.data").value("test97"))
				.andExpect(jsonPath("$.listdata[0].name").value("proxy")).andExpect(jsonPath("$.listdata", hasSize(1)));
		// A path outside the profile folder is refused.
		send("/getxmlfilevalues", "id", "0", "xmlfilepath", "/etc/passwd").andExpect(jsonPath("$.status").value(1));
		send("/deleteGatewaySipTrunkConfiguration", "id", "" + row.get("id"), "xmlfilepath", "" + row.get("xmlfilepath"));
		assertFalse(Files.exists(folder.resolve("test97.xml")));
	}

	// fail2ban

	@Test
	void aBannedSipAddressIsListedAndUnbanned() throws Exception {
		keep(STATE.resolve("fail2ban.freeswitch").toString());
		// Bans the address through the fail2ban-client on PATH, which keeps the ban in its state
		// file.
		run("fail2ban-client set freeswitch banip 192.0.2.77");
		page("/failtobanfreeswitch");
		// result reports counts for the jail, "1,1" with one address banned.
		send("/getfailtobanfreeswitchdata").andExpect(jsonPath("$.data").value("[{\"ipaddress\":\"192.0.2.77\"}]"))
				.andExpect(jsonPath("$.result").value("1,1"));

		send("/unbanipfreeswitch", "banip", "192.0.2.77").andExpect(jsonPath("$.status").value(0));
		// A second unban of the same address fails, as does an address carrying ';'.
		send("/unbanipfreeswitch", "banip", "192.0.2.77").andExpect(jsonPath("$.status").value(1));
		send("/unbanipfreeswitch", "banip", "1.2.3.4;reboot").andExpect(jsonPath("$.status").value(1));
	}

	@Test
	void aBannedSshAddressIsListedAndUnbanned() throws Exception {
		keep(STATE.resolve("fail2ban.sshd").toString());
		run("fail2ban-client set sshd banip 198.51.100.7");
		page("/failtobansshd");
		send("/getfailtobansshddata").andExpect(jsonPath("$.data").value("[{\"ipaddress\":\"198.51.100.7\"}]"));

		send("/unbanipsshd", "banip", "198.51.100.7").andExpect(jsonPath("$.status").value(0));
		// The counts drop to "0,0" once the address is unbanned.
		send("/getfailtobansshddata").andExpect(jsonPath("$.result").value("0,0"));
	}

	@Test
	void theSipJailSettingsAreReadAndSaved() throws Exception {
		Path jail = write("/etc/fail2ban/jail.local", "[sshd]\nmaxretry = 5\n\n[freeswitch]\nenabled = true\nmaxretry = 10\nbantime = 600\n");
		send("/getfail2banconfiguration").andExpect(jsonPath("$[0].maxretry").value("10")).andExpect(jsonPath("$[0].bantime").value("600"));

		send("/updatefail2banconfiguration", "maxretry", "3", "bantime", "3600").andExpect(jsonPath("$.status").value(0));
		// Only the freeswitch section changes; sshd's maxretry stays 5.
		assertEquals("[sshd]\nmaxretry = 5\n\n[freeswitch]\nenabled = true\nmaxretry = 3\nbantime = 3600\n", Files.readString(jail));
	}

	// application downloads

	@Test
	void applicationsAreUploadedListedDownloadedAndDeletedInTheirFolder() throws Exception {
		// The name the upload is expected to be stored under, with the space turned into '_'.
		keep("/mnt/applications/test_app.apk");
		page("/api/DownloadApplication");
		mvc.perform(multipart(S + "/applicationupupload").file(new MockMultipartFile("file", "test app.apk", "application/octet-stream", "apk".getBytes()))
				.session(session).with(csrfToken())).andExpect(jsonPath("$.status").value(0));
		// A name containing "../" is refused.
		mvc.perform(multipart(S + "/applicationupupload").file(new MockMultipartFile("file", "../test.apk", "application/octet-stream", "x".getBytes()))
				.session(session).with(csrfToken())).andExpect(jsonPath("$.message").value("Invalid File Name"));
		// the public page links each file to the download that needs no login
		mvc.perform(get("/api/DownloadApplication")).andExpect(view().name("app/systems/DownloadApplication"))
				.andExpect(content().string(containsString("href=\"/api/download/test_app.apk\"")));
		// No session is attached: the download answers without a login.
		mvc.perform(get("/api/download/test_app.apk")).andExpect(content().string("apk"));

		send("/deleteapplication", "filename", "test_app.apk").andExpect(jsonPath("$.status").value(0));
		assertFalse(Files.exists(Paths.get("/mnt/applications/test_app.apk")));
	}

	// the real-time service (stubs/realtime)

	@Test
	void extensionsCallbacksAndRluMastersComeFromTheRealtimeService() throws Exception {
		// Every row here comes from the service on port 8989, not from the databases.
		page("/RealtimeExtension").andExpect(view().name("app/systems/Realtimeextensions"));
		mvc.perform(get(S + "/Realtimeextensionsdata").session(session)).andExpect(jsonPath("$[0].extension").value("1001"))
				.andExpect(jsonPath("$[0].contact").exists());
		page("/RealtimeCallback");
		mvc.perform(get(S + "/callbackdata").session(session)).andExpect(jsonPath("$", hasSize(2)));
		page("/getAllFailedCallBack");
		// Every failed callback is expired and none is not.
		mvc.perform(get(S + "/callbackdataget").session(session)).andExpect(jsonPath("$[*].expired").value(hasItem(true)))
				.andExpect(jsonPath("$[*].expired").value(not(hasItem(false))));
		page("/RluMaster");
		mvc.perform(get(S + "/rlumasterdata").session(session)).andExpect(jsonPath("$[0].rluCode").value("RLU1"));
	}

	@Test
	void channelsGetTheirOwnRluCodeAndCanBeDropped() throws Exception {
		String channels = mvc.perform(get(S + "/Realtimechannelsdata").session(session)).andReturn().getResponse().getContentAsString();
		// The first two channel users get extension rows, the first tied to RLU T97 and the second
		// to none.
		List<String> users = JsonPath.read(channels, "$[*].channelKey.entityUser");
		sw.update("insert into pbx.m_control_rluserver (rlucode, virtualip, ipaddress) values ('T97', '127.0.0.1', '127.0.0.1')");
		sw.update("insert into pbx.extensions (extension, name, extension_type, rlucode) values (?, 'test_channel', 'phone', 'T97'),"
				+ " (?, 'test_channel', 'phone', null)", users.get(0), users.get(1));
		try {
			page("/RealtimeChannels").andExpect(model().attributeExists("hiddencolumns"));
			page("/RealtimeChannelsNMSTab");
			// A channel takes the RLU code of its extension's row; the second has none, so no code
			// and no host name.
			mvc.perform(get(S + "/Realtimechannelsdata").session(session)).andExpect(jsonPath("$[0].rlucode").value("T97"))
					.andExpect(jsonPath("$[1].rlucode").value(nullValue())).andExpect(jsonPath("$[1].hostName").value(nullValue()));

			String callId = JsonPath.read(channels, "$[0].channelKey.callId");
			send("/DropChanneldata", "callId", callId).andExpect(jsonPath("$.message").value("dropchannel !!!"));
			// The dropped call must be gone from the next listing.
			mvc.perform(get(S + "/Realtimechannelsdata").session(session)).andExpect(jsonPath("$[*].channelKey.callId").value(not(hasItem(callId))));
		} finally {
			sw.update("delete from pbx.extensions where name = 'test_channel'");
		}
	}

	@Test
	void channelsAreReadFromTheMasterNode() throws Exception {
		JdbcTemplate nms = new JdbcTemplate(dsNMS);
		// A master node at an address where no service answers makes the channel list come back
		// empty.
		nms.update("insert into coralnms.m_nodeinformation (nodeid, ipaddress, currentstatus) values (9797, '127.0.0.2', 'master')");
		try {
			// no real-time service listens on the master's address
			mvc.perform(get(S + "/Realtimechannelsdata").session(session)).andExpect(jsonPath("$", hasSize(0)));
		} finally {
			nms.update("delete from coralnms.m_nodeinformation where nodeid = 9797");
		}
	}

	// request-block log

	@Test
	void theRequestBlockLogPageNamesItsDataUrl() throws Exception {
		page("/unauthorizediplog").andExpect(view().name("app/systems/unauthroisedip"))
				.andExpect(model().attribute("dataurl", "/app/systems/unauthorizediplogData"));
		// Only HTTP 200 is required for a one-day range; the rows themselves are not checked.
		mvc.perform(get(S + "/unauthorizediplogData").param("fromdate", "2024-01-01 00:00:00").param("todate", "2024-01-02 00:00:00").session(session))
				.andExpect(status().isOk());
	}
}
