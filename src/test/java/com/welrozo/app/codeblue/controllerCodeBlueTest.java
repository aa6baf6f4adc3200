/*
 * Seeds two code-blue extensions, three call records and one SMS in the switch database, signs in
 * as an admin, then posts date-range report requests and checks the JSON rows. The codeblue
 * parameter selects extension data values in a dash-wrapped, @-separated form, and cdrmode picks
 * the call table. After each test, every row it added is deleted by its test_ prefix.
 */
package com.welrozo.app.codeblue;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.welrozo.applicationTestBase;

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
 * The code blue report: code blue calls of the chosen types with their SMS and IVR call.
 */
class controllerCodeBlueTest extends applicationTestBase {

	@Autowired
	@Qualifier("dataSourceSwitch")
	DataSource dsSwitch;
	JdbcTemplate db;
	MockHttpSession session;

	@BeforeEach
	void seed() throws Exception {
		db = new JdbcTemplate(dsSwitch);
		// Their data values, test_Adult and test_Child, are what the codeblue parameter names.
		db.update("insert into pbx.extensions (name,extension,extension_type,data) values ('test_a','test_7001','codeblue','test_Adult'),('test_c','test_7002','codeblue','test_Child')");
		// test_3 is an IVR call with the same dial id as test_1, 9100001, placed ten seconds
		// earlier; the report shows its 10 seconds as the ivrduration of test_1's row.
		db.update("insert into pbx.t_cdr (uuid,caller_id_number,cb_room,destination_number,coral_app,coral_dialid,userremarks,start_stamp,duration) values"
				+ " ('test_1','7001','Ward 3','9876543210','codeblue',9100001,'test_Adult','2024-05-03 08:00',55),"
				+ " ('test_2','7002',null,'9123456789','codeblue',9100002,'test_Child','2024-05-03 09:00',0),"
				+ " ('test_3','7001',null,'7001','codeblueivr',9100001,null,'2024-05-03 07:59:50',10)");
		// Linked to test_1 through dial_refid 9100001, so its text appears on that row as smstext.
		db.update("insert into pbx.smsdetails (cli,accesscode,smstext,destination,status,dial_refid) values ('test_cb','test_7001','Code blue','9876543210',1,9100001)");
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		session = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void removeRows() {
		// The backslash escapes the underscore, which LIKE would otherwise match as any single
		// character.
		db.update("delete from pbx.extensions where name like 'test\\_%'");
		db.update("delete from pbx.t_cdr where uuid like 'test\\_%'");
		db.update("delete from pbx.smsdetails where cli like 'test\\_%'");
	}

	/**
	 * Fixes the date range to the seeded day and varies only the types and the cdrmode.
	 */
	private MockHttpServletRequestBuilder report(String codeblue, String cdrmode) {
		return post("/app/codeblue/getcodebluereport").session(session).with(csrfToken()).param("fromdate", "2024-05-03 00:00:00")
				.param("todate", "2024-05-03 23:59:59").param("codeblue", codeblue).param("cdrmode", cdrmode);
	}

	@Test
	void theReportListsTheCallsOfTheTypesWithTheirSmsAndIvr() throws Exception {
		// Only test_1 matches test_Adult. Its caller_id_number comes back as the room Ward 3 from
		// cb_room rather than 7001.
		mvc.perform(report("-test_Adult-", "0")).andExpect(jsonPath("$.length()").value(1))
				.andExpect(jsonPath("$[0].caller_id_number").value("Ward 3")).andExpect(jsonPath("$[0].smstext").value("Code blue"))
				.andExpect(jsonPath("$[0].ivrduration").value("10"));
		// Two types joined by @ return both code-blue calls, while the IVR row test_3 is not
		// listed as a row of its own.
		mvc.perform(report("-test_Adult-@-test_Child-", "0")).andExpect(jsonPath("$.length()").value(2));
		// With cdrmode 1 the same day yields nothing, since the seeded calls were written only to
		// pbx.t_cdr.
		mvc.perform(report("-test_Adult-", "1")).andExpect(jsonPath("$").isEmpty());
	}
}
