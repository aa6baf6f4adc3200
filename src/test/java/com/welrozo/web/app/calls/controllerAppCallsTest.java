/*
 * Drives the calls controller through MockMvc with an administrator session and checks its JSON,
 * views and file downloads against rows put straight into the switch database. Each test inserts
 * its rows with row or a plain JdbcTemplate update, then sends requests through call, which adds
 * the shared session and a CSRF token. login runs before each test and must come first, since it
 * builds the JdbcTemplate and the session that every helper uses. removeRows afterwards deletes
 * rows by the fixed test day, by the test_ prefix, or by a path under the temporary folder, where
 * the recordings are written.
 */
package com.welrozo.web.app.calls;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.welrozo.applicationTestBase;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.UUID;
import java.util.zip.ZipInputStream;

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
import org.springframework.util.FileSystemUtils;

/**
 * The calls pages from rows in PostgreSQL: calls dated 2001-03-01 (removed afterwards), their
 * recordings in a temporary folder.
 */
class controllerAppCallsTest extends applicationTestBase {

	/**
	 * Both bounds fall on the single test day, and at() stamps every inserted row inside it, so
	 * whole-day queries see all of them and removeRows catches them by start_stamp.
	 */
	private static final String FROM = "2001-03-01 00:00:00", TO = "2001-03-01 23:59:59";
	/**
	 * A flat list of name/value pairs that call reads two at a time; index 17 holds the cc_agent
	 * value, and cdrmode is fixed at 0.
	 */
	private static final String[] PICKER = { "starttime", FROM, "endtime", TO, "caller_id_name", "", "destination_number", "",
			"billsec", "", "hangup_cause", "", "direction", "", "duration", "", "cc_agent", "", "abandoned", "", "answered", "", "cdrmode", "0" };

	/**
	 * The switch database, separate from the base class's data source; every insert, check and
	 * cleanup here goes through it.
	 */
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	/**
	 * JUnit makes a fresh folder for each test, so recording files never collide between tests.
	 */
	@TempDir
	Path dir;

	private JdbcTemplate sw;
	private MockHttpSession session;

	/** Inserts a row into table with the given columns and values and returns its id. */
	private long row(String table, String columns, Object... values) {
		// One placeholder is made per value, so columns must name exactly values.length columns in
		// the same order; for example row("t", "a, b", 1, 2) runs "insert into t (a, b) values
		// (?,?) returning id", and the id comes back as a Long.
		return sw.queryForObject("insert into " + table + " (" + columns + ") values ("
				+ String.join(",", Collections.nCopies(values.length, "?")) + ") returning id", Long.class, values);
	}

	private static Timestamp at(String time) {
		// Timestamp.valueOf needs the hh:mm:ss form, so at("10:05:00") gives 10:05 on the test
		// day.
		return Timestamp.valueOf("2001-03-01 " + time);
	}

	private String file(String name, String text) throws Exception {
		// Returns the written file's path as a string, which tests store in the file-name columns
		// the download endpoints read.
		return Files.writeString(dir.resolve(name), text).toString();
	}

	private ResultActions call(String url, String... params) throws Exception {
		var request = post("/app/calls/" + url).session(session).with(csrfToken());
		// Parameters are read as name/value pairs; an odd count makes params[i + 1] throw
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request);
	}

	@BeforeEach
	void login() throws Exception {
		sw = new JdbcTemplate(dsSwitch);
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		session = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void removeRows() {
		// The range ends at the start of the next day, so it covers every time at() can produce.
		for (String table : new String[] { "pbx.t_cdr", "pbx.t_cdr_archived", "pbx.t_tmgcdr" }) {
			sw.update("delete from " + table + " where start_stamp between '2001-03-01' and '2001-03-02'");
		}
		// The backslash escapes the underscore, which LIKE would otherwise treat as a
		// one-character wildcard; remarks are made by test_admin.
		sw.update("delete from callcenter.m_cdrauditremarks where createdby like 'test\\_%'");
		sw.update("delete from pbx.t_callback where fromuser like 'test\\_%'");
		sw.update("delete from pbx.smsdetails where cli like 'test\\_%'");
		sw.update("delete from pbx.t_epvoicepicker where location like 'test\\_%'");
		// Voicemail rows have no test_ marker, so they are found by a path that starts with this
		// test's folder.
		sw.update("delete from public.voicemail_msgs where file_path like ?", dir + "%");
	}

	@Test
	void theMenuLeadsToThePagesAndOnlyAdministratorsMayUseThem() throws Exception {
		// The reports menu must link to the voice picker, the siprec page must render its view,
		// and getuuiddata must echo the id into the page; an agent is then refused
		// getcallbackstatus with 403.
		mvc.perform(get("/app/home/reports/calls").session(session))
				.andExpect(content().string(containsString("href=\"/app/calls/voicepicker\"")));
		mvc.perform(get("/app/calls/siprecvoicepicker").session(session)).andExpect(view().name("app/calls/siprec"));
		mvc.perform(get("/app/calls/getuuiddata/abc-1").session(session)).andExpect(content().string(containsString("value=\"abc-1\"")));
		createUser("test_agent", "Secret1", "ROLE_AGENT", true);
		MockHttpSession agent = session(login("test_agent", "Secret1", null));
		mvc.perform(get("/app/calls/getcallbackstatus").session(agent)).andExpect(status().isForbidden());
	}

	@Test
	void callQualityAveragesDelayAndMosPerInterval() throws Exception {
		// Mode 0 reads only t_cdr: both rows fall in the 10:00 to 11:00 bucket, giving pdd (100 +
		// 200) / 2 = 150 and mos (4.4 + 3.6) / 2 = 4.0, while the archived 11:00 row is left out,
		// so there is one bucket.
		row("pbx.t_cdr", "start_stamp, pdd_ms, rtp_audio_in_mos", at("10:05:00"), 100, 4.4);
		row("pbx.t_cdr", "start_stamp, pdd_ms, rtp_audio_in_mos", at("10:50:00"), 200, 3.6);
		row("pbx.t_cdr_archived", "start_stamp, pdd_ms, rtp_audio_in_mos", at("11:00:00"), 50, 2.0);
		call("getcdrreportcalldatagraph/" + FROM + "/" + TO + "/hourly/0").andExpect(jsonPath("$", hasSize(1)))
				.andExpect(jsonPath("$[0].start_stamp").value("2001-03-01 10:00:00")).andExpect(jsonPath("$[0].end_stamp").value("2001-03-01 11:00:00"))
				.andExpect(jsonPath("$[0].pdd_ms").value(150)).andExpect(jsonPath("$[0].rtp_audio_in_mos").value(4))
				.andExpect(jsonPath("$[0].calls").value(2));
		// Daily mode 2 counts all three rows, so it reads t_cdr_archived too.
		call("getcdrreportcalldatagraph/" + FROM + "/" + TO + "/daily/2").andExpect(jsonPath("$[0].calls").value(3));
	}

	@Test
	void callRecordsArePagedFromTheChosenTableAndTakeAuditorRemarks() throws Exception {
		// The id is kept for the remark checks at the end.
		long id = row("pbx.t_cdr", "start_stamp, caller_id_number, duration, coral_call_direction", at("10:00:00"), "test1", 30, "IN");
		row("pbx.t_cdr", "start_stamp, caller_id_number, duration, coral_call_direction", at("11:00:00"), "test2", 90, "OUT");
		// 20:00 lies outside the 09:00 to 12:00 window used below.
		row("pbx.t_cdr", "start_stamp, caller_id_number, duration", at("20:00:00"), "test3", 10);
		row("pbx.t_cdr_archived", "start_stamp, caller_id_number", at("10:30:00"), "test4");
		String[] window = { "starttime", "2001-03-01 09:00:00", "endtime", "2001-03-01 12:00:00" };
		// Only test1 and test2 count: test3 is out of the window and test4 is archived; OUT is
		// shown as Outbound.
		call("getcdrreport", window).andExpect(jsonPath("$[0].total").value(2)).andExpect(jsonPath("$[0].rows[0].direction").value("Outbound"));
		// cdrmode 1 switches to the archive table, where test4 is the only row.
		call("getcdrreport", "starttime", "2001-03-01 09:00:00", "endtime", "2001-03-01 12:00:00", "cdrmode", "1")
				.andExpect(jsonPath("$[0].rows[0].caller_id_number").value("test4"));
		// The whole day has three t_cdr rows with durations 10, 30 and 90; ascending with offset 1
		// and limit 1 returns the 30-second row, test1.
		call("getcdrreportall", "starttime", FROM, "endtime", TO, "sortname", "duration", "sortorder", "asc", "limit", "1", "offset", "1")
				.andExpect(jsonPath("$[0].total").value(3)).andExpect(jsonPath("$[0].rows[0].caller_id_number").value("test1"));
		// An INT row in the window checks that the Inbound filter matches only the IN row, giving
		// a total of 1.
		row("pbx.t_cdr", "start_stamp, caller_id_number, duration, coral_call_direction", at("10:30:00"), "test5", 20, "INT");
		call("getcdrreport", "starttime", "2001-03-01 09:00:00", "endtime", "2001-03-01 12:00:00", "filter", "{\"direction\":\"Inbound\"}")
				.andExpect(jsonPath("$[0].total").value(1));
		call("getcdrreportall", "starttime", FROM, "endtime", TO, "filter", "{\"direction\":\"Inbound\"}")
				.andExpect(jsonPath("$[0].total").value(1));
		// Empty bounds give an empty page rather than an error.
		call("getcdrreport", "starttime", "", "endtime", "").andExpect(jsonPath("$[0].total").value(0));
		// The remark holds a comma and a colon, which must come back unchanged, with the logged-in
		// user as its author.
		call("updateAuditorRemarks", "_dataid", "" + id, "value", "Checked, ok at 10:00").andExpect(jsonPath("$.status").value(0));
		call("getremarks", "cdrid", "" + id).andExpect(jsonPath("$[0].remarks").value("Checked, ok at 10:00"))
				.andExpect(jsonPath("$[0].createdby").value("test_admin"));
	}

	@Test
	void theSwitchLogOfACallStaysInsideTheLogFolders() throws Exception {
		// A real folder outside the temporary one; the parent must not exist yet so the finally
		// block can remove it whole without touching anything else.
		Path folder = Path.of("/usr/local/test_calls/log");
		assertFalse(Files.exists(folder.getParent()));
		try {
			Files.createDirectories(folder);
			Files.writeString(folder.resolve("switch.log"), "10:00 abc-1 new channel\n10:00 xyz other call\n10:01 abc-1 hangup\n");
			// Only the log lines that contain the uuid are returned, in file order.
			call("readuuidFile", "filepath", "abc-1", "switchs", "test_calls").andExpect(jsonPath("$.status").value(0))
					.andExpect(jsonPath("$.data").value("10:00 abc-1 new channel\n10:01 abc-1 hangup\n"));
			// A uuid found on no line gives status 1.
			call("readuuidFile", "filepath", "none", "switchs", "test_calls").andExpect(jsonPath("$.status").value(1));
			Files.createDirectories(dir.resolve("log"));
			Files.writeString(dir.resolve("log/switch.log"), "10:00 abc-1 elsewhere\n");
			// A switch name climbing out to the temporary folder returns null data even though a
			// matching log exists there.
			call("readuuidFile", "filepath", "abc-1", "switchs", "../.." + dir).andExpect(content().json("{\"status\":0,\"data\":null}"));
			// A uuid carrying path segments also returns null data.
			call("readuuidFile", "filepath", "../../../etc/abc-1", "switchs", "test_calls").andExpect(content().json("{\"status\":0,\"data\":null}"));
		} finally {
			FileSystemUtils.deleteRecursively(folder.getParent());
		}
	}

	@Test
	void transitCallsAreFilteredByListedColumnsOnly() throws Exception {
		String columns = "start_stamp, caller_id_number, slot, channel, duration";
		sw.update("insert into pbx.t_tmgcdr (" + columns + ") values (?, 'test1', 1, 12, 60), (?, 'test2', 2, 3, 120)", at("10:00:00"), at("11:00:00"));
		// Date-only bounds on the same day still include the 10:00 and 11:00 rows; sorting by
		// channel puts channel 3, slot 2, first.
		call("gettransitcdrreport", "starttime", "2001-03-01", "endtime", "2001-03-01", "sortname", "channel", "sortorder", "asc")
				.andExpect(jsonPath("$[0].total").value(2)).andExpect(jsonPath("$[0].rows[0].slot").value(2));
		// Channel 12 matches the filter value 1 while channel 3 does not; the unknown key x;drop
		// leaves the total at 1.
		call("gettransitcdrreport", "starttime", "2001-03-01", "endtime", "2001-03-01", "filter", "{\"channel\":\"1\",\"x;drop\":\"1\"}")
				.andExpect(jsonPath("$[0].total").value(1)).andExpect(jsonPath("$[0].rows[0].caller_id_number").value("test1"));
		// An unusable sort name and a search of x still return both rows.
		call("gettransitcdrreport", "starttime", "2001-03-01", "endtime", "2001-03-01", "sortname", "1;drop", "search", "x")
				.andExpect(jsonPath("$[0].total").value(2));
	}

	@Test
	void callbackStatusIsUpdatedAndDeletedByItsNumber() throws Exception {
		// waitforactivity true is reported as Yes; the second row gets default flags.
		long id = row("pbx.t_callback", "fromuser, touser, waitforactivity, expired", "test_0991", "600", true, false);
		long other = row("pbx.t_callback", "fromuser, touser", "test_0992", "600");
		call("getcallbackstatus").andExpect(jsonPath("$[?(@.id==" + id + ")].waitforactivity").value("Yes"));
		// expired true and waitforactivity Yes must both be stored as true, which the next query
		// checks.
		call("updatecallbackstatus", "id", "" + id, "expired", "true", "waitforactivity", "Yes").andExpect(jsonPath("$.status").value(0));
		assertTrue(sw.queryForObject("select expired and waitforactivity from pbx.t_callback where id = ?", Boolean.class, id));
		call("deletecallbackstatus", "id", "" + other).andExpect(jsonPath("$.message").value("Data Deleted Succesfully!!"));
		assertEquals(0, sw.queryForObject("select count(*) from pbx.t_callback where id = ?", Integer.class, other));
		// A non-numeric id is rejected with 400.
		call("deletecallbackstatus", "id", "first").andExpect(status().isBadRequest());
	}

	@Test
	void smsStatusSortsByTheChosenColumnAndCountsWhatItShows() throws Exception {
		// Destinations 98002 and 98001, so sorting descending puts test_1 first.
		sw.update("insert into pbx.smsdetails (createdon, cli, destination, issent) values (?, 'test_1', '98002', true), (?, 'test_2', '98001', false)",
				at("10:00:00"), at("11:00:00"));
		call("getsmsstatusReport", "starttime", FROM, "endtime", TO, "sortname", "destination", "sortorder", "desc")
				.andExpect(jsonPath("$[0].total").value(2)).andExpect(jsonPath("$[0].rows[0].cli").value("test_1"));
		// The No filter matches the row with issent false.
		call("getsmsstatusReport", "starttime", FROM, "endtime", TO, "filter", "{\"issent\":\"No\"}")
				.andExpect(jsonPath("$[0].total").value(1)).andExpect(jsonPath("$[0].rows[0].cli").value("test_2"));
	}

	@Test
	void voicePickerFindsRecordedCallsWithTheirOtherLegAndDownloadsThem() throws Exception {
		// Leg a names b as its bleg_uuid, which links the two rows.
		String a = UUID.randomUUID().toString(), b = UUID.randomUUID().toString();
		long ida = row("pbx.t_cdr", "start_stamp, answer_stamp, caller_id_number, cc_agent, cc_record_filename, uuid, bleg_uuid",
				at("10:00:00"), at("10:00:05"), "test1", "1001", file("a.wav", "AAA"), a, b);
		long idb = row("pbx.t_cdr", "start_stamp, caller_id_number, cc_record_filename, uuid", at("10:00:00"), "test2", file("b.wav", "BB"), b);
		// test3 has no recording and test4 is a siprec call; neither should appear, leaving two
		// results.
		row("pbx.t_cdr", "start_stamp, caller_id_number", at("10:00:00"), "test3");
		row("pbx.t_cdr", "start_stamp, caller_id_number, cc_record_filename, coral_app", at("10:00:00"), "test4", "s.wav", "siprec");
		// The row for leg a must report the id of leg b as b_cdrid.
		call("getvoicepickerdata", PICKER).andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[?(@.id==" + ida + ")].b_cdrid").value((int) idb));
		String[] agent = PICKER.clone();
		// Sets the cc_agent value, so only the row with agent 1001 matches.
		agent[17] = "1001";
		call("getvoicepickerdata", agent).andExpect(jsonPath("$", hasSize(1)));
		call("getrecords", "starttime", FROM, "endtime", TO, "caller_id_number", "test1", "billsec", "0").andExpect(jsonPath("$[0].id").value((int) ida));

		mvc.perform(get("/app/calls/downloadFiles/" + ida).session(session)).andExpect(content().string("AAA"));
		// An unknown id gives an empty body.
		mvc.perform(get("/app/calls/downloadFiles/0").session(session)).andExpect(content().string(""));
		// Comma-separated ids give a zip whose entries carry the file names in the order the ids
		// were given.
		byte[] zip = mvc.perform(get("/app/calls/downLoadFileDL/" + ida + "," + idb).session(session)).andReturn().getResponse().getContentAsByteArray();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			assertEquals("a.wav", in.getNextEntry().getName());
			assertEquals("b.wav", in.getNextEntry().getName());
		}
	}

	@Test
	void ngxAndSiprecPickersReadTheirOwnRecordings() throws Exception {
		// The NGX picker takes the recording path from last_arg.
		long ngx = row("pbx.t_cdr", "start_stamp, caller_id_number, last_arg", at("10:00:00"), "test1", file("n.wav", "NGX"));
		long siprec = row("pbx.t_cdr", "start_stamp, caller_id_number, cc_record_filename, coral_app, siprec_fromname", at("10:00:00"), "test2",
				file("s.wav", "SIP"), "siprec", "Asha");
		call("getngxvoicepickerdata", PICKER).andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].id").value((int) ngx));
		mvc.perform(get("/app/calls/downloadFilesNGX/" + ngx).session(session)).andExpect(content().string("NGX"));
		call("getsiprecvoicepickerdata", PICKER).andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].siprec_fromname").value("Asha"));
		// A siprec row downloads through the ordinary downloadFiles path.
		mvc.perform(get("/app/calls/downloadFiles/" + siprec).session(session)).andExpect(content().string("SIP"));
	}

	@Test
	void emergencyRecordingsAreListedAndDeletedWithTheirFiles() throws Exception {
		String one = file("ep1.wav", "1"), two = file("ep2.wav", "2");
		String columns = "location, caller_id_number, filetime, start_stamp, cc_record_filename";
		long id1 = row("pbx.t_epvoicepicker", columns, "test_gate1", "1001", at("10:00:00"), at("10:00:00"), one);
		long id2 = row("pbx.t_epvoicepicker", columns, "test_gate2", "1002", at("12:00:00"), at("12:00:00"), two);
		// An empty file name, timed at 20:00, outside the first window.
		long id3 = row("pbx.t_epvoicepicker", columns, "test_gate2", "1003", at("20:00:00"), at("20:00:00"), "");
		// The 09:00 to 13:00 window keeps id1 and id2; descending filetime puts gate2 at 12:00
		// first.
		mvc.perform(get("/app/calls/getDownloademergencyvoicepicker").session(session).param("starttime", "2001-03-01 09:00:00")
				.param("endtime", "2001-03-01 13:00:00").param("sortname", "filetime").param("sortorder", "desc"))
				.andExpect(jsonPath("$[0].total").value(2)).andExpect(jsonPath("$[0].rows[0].location").value("test_gate2"));
		// Across the whole day the location filter finds both gate2 rows.
		mvc.perform(get("/app/calls/getDownloademergencyvoicepicker").session(session).param("starttime", FROM).param("endtime", TO)
				.param("_location", "test_gate2")).andExpect(jsonPath("$[0].total").value(2));
		// only the deleted rows' own recordings are removed
		String other = file("ep3.wav", "3");
		call("deletedata", "id", id1 + "," + id2, "filepath", one + "," + two + "," + other).andExpect(jsonPath("$.message").value("Data Deleted Successfully"));
		assertFalse(Files.exists(Path.of(one)) || Files.exists(Path.of(two)));
		assertTrue(Files.exists(Path.of(other)));
		// Only id3 is left, so the delete touched exactly the listed ids.
		assertEquals(Collections.singletonList(id3), sw.queryForList("select id from pbx.t_epvoicepicker where location like 'test\\_%'", Long.class));
		call("fetchdirectory").andExpect(jsonPath("$.status").value(0));
	}

	@Test
	void voicemailAndFaxFilesAreDownloadedByTheirRows() throws Exception {
		// A fixed coralid; the row is removed afterwards by its file path.
		int voicemail = 900001;
		sw.update("insert into public.voicemail_msgs (coralid, file_path) values (?, ?)", voicemail, file("vm.wav", "VM"));
		long fax = row("pbx.t_cdr", "start_stamp, cc_record_filename", at("10:00:00"), file("fax.tif", "FAX"));
		mvc.perform(get("/app/calls/downloadvoicemailFiles/" + voicemail).session(session)).andExpect(content().string("VM"))
				.andExpect(content().contentType("application/download"));
		mvc.perform(get("/app/calls/downloadfaxFiles/" + fax).session(session)).andExpect(content().string("FAX"));
		// An unknown voicemail id gives an empty body.
		assertTrue(mvc.perform(get("/app/calls/downloadvoicemailFiles/0").session(session)).andReturn().getResponse().getContentAsString().isEmpty());
	}
}
