/*
 * Exercises the public meeting-share endpoints against the switch database through MockMvc. Each
 * test drives the share form pages and submit endpoints for one seeded room, then reads back the
 * queued e-mail or SMS rows. seed and removeRows bracket every test. The SMS url that seed reads
 * is written back afterwards, so tests that set or clear it leave the config as they found it.
 * Every created row carries a test_ prefix so cleanup can match it with an escaped like.
 */
package com.welrozo.web.app.coralmeet;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.welrozo.applicationTestBase;

import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Sharing a booked meeting from the public pages: by e-mail (a queued share row) and by SMS (one
 * pbx.smsdetails row per number).
 */
class ControllerCoralMeetShareEmailTest extends applicationTestBase {

	@Autowired
	@Qualifier("dataSourceSwitch")
	DataSource dsSwitch;
	/**
	 * Built in seed over the switch data source and shared by the setup, the tests and the
	 * cleanup.
	 */
	JdbcTemplate db;
	/**
	 * Holds the config value from before any test changes it. max() always yields exactly one row,
	 * which is null when the table is empty, so queryForObject cannot fail on the row count.
	 */
	String smsurl;

	@BeforeEach
	void seed() {
		db = new JdbcTemplate(dsSwitch);
		// The room has pin 1234 and a duration of 3600 seconds. The share pages look it up by an
		// id of the form name:pin.
		db.update("insert into coralmeet.m_coralmeetrandomroomstatus (username,name,pin,duration,moderatorpassword) values ('test_ann','test_room1',1234,3600,'modpw')");
		smsurl = db.queryForObject("select max(smsurl) from pbx.m_systemconfigs", String.class);
	}

	@AfterEach
	void removeRows() {
		// The underscore is escaped because in like it matches any single character, so an
		// unescaped 'test_%' would also delete rows such as 'testX...'.
		db.update("delete from coralmeet.m_coralmeetrandomroomstatus where name like 'test\\_%'");
		db.update("delete from coralmeet.t_coralmeetemailshare where meetingid like 'test\\_%'");
		db.update("delete from pbx.smsdetails where accesscode like 'test\\_%'");
		// There is no where clause, so the saved url is written back to every config row.
		db.update("update pbx.m_systemconfigs set smsurl=?", smsurl);
	}

	/**
	 * Posts the seeded room's fields. sharehostcredential decides whether the host name and
	 * password go into the SMS text, as the last two tests show.
	 */
	private MockHttpServletRequestBuilder share(String url, String sharehostcredential) {
		return post(url).param("id", "1").param("meetingid", "test_room1").param("meetingpin", "1234").param("duration", "3600")
				.param("hostusername", "test_room1").param("hostpassword", "modpw").param("sharehostcredential", sharehostcredential);
	}

	@Test
	void aMeetingIsSharedByEmailWithoutLogin() throws Exception {
		// With the right pin the page renders with the moderator password filled in. With pin 9
		// the next request gets "No booked meeting" instead.
		mvc.perform(get("/api/coralmeetshareEmail").param("id", "test_room1:1234")).andExpect(view().name("app/coralmeetreport/coralmeetshareEmail"))
				.andExpect(content().string(containsString("value=\"modpw\"")));
		mvc.perform(get("/api/coralmeetshareEmail").param("id", "test_room1:9")).andExpect(content().string(containsString("No booked meeting")));
		mvc.perform(share("/api/submitcoralmeetemailsharedata", "false").param("emailrecepient", "ann@example.com").param("emailid", "eve@example.com"))
				.andExpect(jsonPath("$.status").value(0));
		// One row holds both addresses, the recipient field first and then emailid, joined by a
		// comma. emailsent 0 marks it as queued.
		assertEquals("ann@example.com,eve@example.com", db.queryForObject(
				"select emailrecepient from coralmeet.t_coralmeetemailshare where meetingid='test_room1' and emailsent=0", String.class));
	}

	@Test
	void aMeetingIsSharedBySmsToEachNumber() throws Exception {
		// The phone submit refuses to queue anything unless an SMS url is set. Any non-empty value
		// is enough.
		db.update("update pbx.m_systemconfigs set smsurl='http://127.0.0.1/sms'");
		mvc.perform(get("/api/coralmeetsharePhone").param("id", "test_room1:1234")).andExpect(view().name("app/coralmeetreport/coralmeetsharePhone"));
		mvc.perform(share("/api/submitcoralmeetphonesharedata", "true").param("mobilerecepient", "9876543210").param("contactno", "9123456789"))
				.andExpect(jsonPath("$.status").value(0));
		// Ordering by destination makes the list comparison deterministic. The duration of 3600
		// seconds appears as 60 min.
		List<String> sms = db.queryForList("select destination||' '||smstext from pbx.smsdetails where accesscode='test_room1' order by destination", String.class);
		assertEquals(List.of("9123456789 Meeting ID: test_room1 PIN: 1234 Duration: 60 min Host: test_room1 Password: modpw",
				"9876543210 Meeting ID: test_room1 PIN: 1234 Duration: 60 min Host: test_room1 Password: modpw"), sms);
	}

	@Test
	void noSmsIsQueuedWithoutAnSmsUrlNorHostCredentialsUnlessShared() throws Exception {
		db.update("update pbx.m_systemconfigs set smsurl=null");
		// A null url returns status 1 with the message, and no row is written.
		mvc.perform(share("/api/submitcoralmeetphonesharedata", "true").param("mobilerecepient", "").param("contactno", "9123456789"))
				.andExpect(jsonPath("$.status").value(1)).andExpect(jsonPath("$.message").value("SMS Url Not Defined."));
		db.update("update pbx.m_systemconfigs set smsurl='http://127.0.0.1/sms'");
		// With sharehostcredential false the text drops Host and Password. The empty mobile
		// recipient gets no row, so string_agg returning a single text with no '|' shows exactly
		// one row was queued.
		mvc.perform(share("/api/submitcoralmeetphonesharedata", "false").param("mobilerecepient", "").param("contactno", "9123456789"))
				.andExpect(jsonPath("$.status").value(0));
		assertEquals("Meeting ID: test_room1 PIN: 1234 Duration: 60 min",
				db.queryForObject("select string_agg(smstext,'|') from pbx.smsdetails where accesscode='test_room1'", String.class));
	}
}
