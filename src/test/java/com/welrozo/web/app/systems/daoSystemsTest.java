/*
 * Calls the systems DAOs directly, with no HTTP, after putting a user into the Spring Security
 * context, and checks what they write to the switch database. Before each test it notes the
 * highest command-log id, so queued() and the cleanup see only the rows the test adds. The tests
 * cover how commands are queued by kind and by user, what happens when the context holds an
 * anonymous user, and the CSV load of the company directory.
 */
package com.welrozo.web.app.systems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.classes.postInfo;
import com.welrozo.applicationTestBase;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

/**
 * The command queue (pbx.t_cliservercommandslog) as the systems DAOs fill it, and the company
 * directory's CSV load, through the DAOs with the signed-in user in the security context.
 */
class daoSystemsTest extends applicationTestBase {

	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	private JdbcTemplate sw;
	/**
	 * Highest command-log id before the test, or 0 when the table is empty.
	 */
	private long lastId;

	@BeforeEach
	void signIn() {
		sw = new JdbcTemplate(dsSwitch);
		lastId = sw.queryForObject("select coalesce(max(id), 0) from pbx.t_cliservercommandslog", Long.class);
		UsernamePasswordAuthenticationToken auth = new UsernamePasswordAuthenticationToken("test_sys", "", AuthorityUtils.NO_AUTHORITIES);
		// Attached so the authentication carries web details, as it does after a sign-in through
		// the web.
		auth.setDetails(new WebAuthenticationDetails(new MockHttpServletRequest()));
		SecurityContextHolder.getContext().setAuthentication(auth);
	}

	@AfterEach
	void removeRows() {
		// Cleared so later tests do not inherit this user.
		SecurityContextHolder.clearContext();
		sw.update("delete from pbx.t_cliservercommandslog where id > ?", lastId);
		// The directory rows in these tests use office extensions starting with 97.
		sw.update("delete from pbx.m_vipmaster where officeext like '97%'");
	}

	private List<Map<String, Object>> queued() {
		return sw.queryForList("select recordcreatedby, executed, clicommand from pbx.t_cliservercommandslog where id > ? order by id", lastId);
	}

	@Test
	void aCommandThatDeletesWaitsForApproval() throws Exception {
		daoAutoProvision dao = new daoAutoProvision();
		// Rows come back in id order, so index 0 is this delete, 1 the update and 2 the alert.
		actionInfo deleted = dao.commandaction("rateannounce delete T1");
		actionInfo updated = dao.commandaction("rateannounce update T1 rate 2");
		actionInfo alert = dao.commandaction("nmsalert create backup backup taken");

		assertEquals(3, deleted.getStatus());
		assertEquals(0, updated.getStatus());
		assertEquals(0, alert.getStatus());
		List<Map<String, Object>> rows = queued();
		// The delete is stored as P, waiting for approval, while the update is stored as N.
		assertEquals("P", rows.get(0).get("executed"));
		assertEquals("N", rows.get(1).get("executed"));
		assertEquals("test_sys", rows.get(1).get("recordcreatedby"));
		// The nmsalert command is recorded under nmsalertadmin instead of the signed-in user.
		assertEquals("nmsalertadmin", rows.get(2).get("recordcreatedby"));
		assertTrue(!rows.get(1).get("clicommand").toString().contains("rateannounce"), "the command is stored encrypted");
	}

	@Test
	void anExpiredSessionQueuesNothingAndTheDirectorySaysSo() throws Exception {
		// An anonymous token replaces the user, as after the session has expired.
		SecurityContextHolder.getContext().setAuthentication(new AnonymousAuthenticationToken("key", "anonymousUser",
				AuthorityUtils.createAuthorityList("ROLE_ANONYMOUS")));
		rowCompanyDirectory row = new rowCompanyDirectory();
		// Extension 9701 falls under the cleanup's 97% pattern.
		row.setOfficeext("9701");
		row.setName("Test");
		row.setAlternatenumber("");
		row.setDesignation("");
		row.setDepartmentcode("");
		row.setGender("");
		row.setPhone("");
		row.setEmail("");
		row.setAddress1("");
		row.setAddress2("");
		row.setAddress3("");

		postInfo added = new daoCompanyDirectory().addCompanyDirectory(row);
		actionInfo command = new daoAutoProvision().commandaction("rateannounce update T1 rate 2");

		// Both DAOs answer status 2, and only the directory gives the message.
		assertEquals(2, added.getStatus());
		assertEquals("Session has been expired, please relogin.", added.getMessage());
		assertEquals(2, command.getStatus());
		assertTrue(queued().isEmpty());
	}

	@Test
	void theCsvLoadFillsTheDirectoryAndGivesBackItsConnectionInAutoCommit() throws Exception {
		File csv = File.createTempFile("directory", ".csv");
		// A header line and two rows: 9701 with most fields filled and 9702 with only a name.
		Files.write(csv.toPath(), ("officeext,name,alternatenumber,designation,department,gender,phone,email,address1,address2,address3\n"
				+ "9701,Test One,,Engineer,D1,F,0801,one@example.com,,,\n9702,Test Two,,,,,,,,,\n").getBytes());
		try {
			// The temp file is deleted in finally, even when loadcsv throws.
			new daoCompanyDirectory().loadcsv(csv, "pbx.tmp_contactcsvdata", true, false);
		} finally {
			csv.delete();
		}

		// Both CSV rows reach pbx.m_vipmaster, listed in officeext order.
		assertEquals(List.of("Test One", "Test Two"),
				sw.queryForList("select name from pbx.m_vipmaster where officeext like '97%' order by officeext", String.class));
		// Holding two connections at once makes the check cover more than one pooled connection;
		// both must be in auto-commit after the load.
		try (Connection a = dsSwitch.getConnection(); Connection b = dsSwitch.getConnection()) {
			assertTrue(a.getAutoCommit() && b.getAutoCommit());
		}
	}
}
