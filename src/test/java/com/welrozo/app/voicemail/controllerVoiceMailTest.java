/*
 * Tests the voice mail report against rows seeded in the switch database, with requests sent as a
 * logged-in admin. Each test starts with two messages and one extension row, then logs in a fresh
 * admin. The messages are a 5-second one for test_1001 from caller 9876543210 and a 45-second one
 * for test_1002 from 9123456789. report() posts the May 2024 span with the caller, mailbox and
 * length filters it is given. After each test, rows whose names begin with test_ are deleted. The
 * page test swaps in a config file on disk and puts back whatever was there.
 */
package com.welrozo.app.voicemail;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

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
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The voice mail report: messages of a time span, filtered by caller, mailbox and shortest length.
 */
class controllerVoiceMailTest extends applicationTestBase {

	/**
	 * The path is absolute, so the page test writes to this machine's real config and has to
	 * restore or remove it afterwards.
	 */
	private static final Path appConfig = Paths.get("/etc/coraltelecom/app.config");

	@Autowired
	@Qualifier("dataSourceSwitch")
	DataSource dsSwitch;
	JdbcTemplate db;
	MockHttpSession session;

	@BeforeEach
	void seed() throws Exception {
		db = new JdbcTemplate(dsSwitch);
		// created_epoch holds epoch seconds, so the dates are converted with extract(epoch ...).
		// Both dates fall inside the span that report() sends. The first message's cid_name
		// matches the extension 'test_2000' seeded next.
		db.update("insert into public.voicemail_msgs (created_epoch,username,domain,cid_name,cid_number,message_len,coralid) values"
				+ " (extract(epoch from timestamp '2024-05-01 10:00'),'test_1001','pbx','test_2000','9876543210',5,1),"
				+ " (extract(epoch from timestamp '2024-05-02 10:00'),'test_1002','pbx','1999','9123456789',45,2)");
		// With this row in place, the first test expects test_sales as the voicemailgroup of
		// test_1001's message.
		db.update("insert into pbx.extensions (name,extension,extension_type) values ('test_sales','test_2000','vmgroup')");
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		// A null captcha makes login() answer with the captcha stored in the session. session()
		// then takes the session of that login request.
		session = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void removeRows() {
		// The Java string yields a single backslash, so the underscore is matched literally and
		// only names starting with "test_" are deleted.
		db.update("delete from public.voicemail_msgs where username like 'test\\_%'");
		db.update("delete from pbx.extensions where name like 'test\\_%'");
	}

	/**
	 * voicemail carries the caller numbers and voicemail1 the mailboxes, both written as -a-@-b-.
	 * The tests below expect an empty value to leave that filter unused.
	 */
	private MockHttpServletRequestBuilder report(String voicemail, String voicemail1, String messagelength) {
		return post("/app/voicemail/getvoicemailreport").session(session).with(csrfToken()).param("fromdate", "2024-05-01 00:00:00")
				.param("todate", "2024-05-31 00:00:00").param("voicemail", voicemail).param("voicemail1", voicemail1)
				.param("messagelength", messagelength).param("cdrmode", "0");
	}

	@Test
	void theReportListsTheMessagesOfTheFilters() throws Exception {
		// No caller filter and both mailboxes listed: both seeded messages come back.
		mvc.perform(report("", "-test_1001-@-test_1002-", "")).andExpect(jsonPath("$.length()").value(2))
				.andExpect(jsonPath("$[?(@.username == 'test_1001')].voicemailgroup").value("test_sales"));
		// The caller filter alone keeps only the message from 9123456789, which belongs to
		// test_1002.
		mvc.perform(report("-9123456789-", "", "")).andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].username").value("test_1002"));
		// This endpoint takes no filter parameters; the test only requires that test_1002's
		// message is present.
		mvc.perform(post("/app/voicemail/getvoicemailtype1").session(session).with(csrfToken()))
				.andExpect(jsonPath("$[?(@.username == 'test_1002')]").isNotEmpty());
	}

	@Test
	void theMessageLengthIsTheShortestMessageListed() throws Exception {
		// A length of 10 drops the 5-second message and keeps the 45-second one; its length comes
		// back as the string "45".
		mvc.perform(report("", "-test_1001-@-test_1002-", "10")).andExpect(jsonPath("$.length()").value(1))
				.andExpect(jsonPath("$[0].message_len").value("45"));
		// A length that is not a number yields an empty body instead of a list.
		mvc.perform(report("", "-test_1001-@-test_1002-", "ten")).andExpect(content().string(""));
	}

	@Test
	void thePageShowsTheVoiceMailSpaceOfAppConfig() throws Exception {
		// saved stays null when no file existed, which makes the finally block delete the file
		// instead of restoring it.
		byte[] saved = Files.exists(appConfig) ? Files.readAllBytes(appConfig) : null;
		try {
			Files.createDirectories(appConfig.getParent());
			Files.write(appConfig, "totalsize.voicemail=2048\n".getBytes());
			// The model carries the value from the file as the string "2048".
			mvc.perform(get("/app/voicemail/voicemailreport").session(session)).andExpect(model().attribute("totalvoicemailsize", "2048"));
		} finally {
			if (saved != null) {
				Files.write(appConfig, saved);
			} else {
				Files.delete(appConfig);
			}
		}
	}
}
