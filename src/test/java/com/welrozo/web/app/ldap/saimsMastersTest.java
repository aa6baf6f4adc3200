/*
 * Drives the SAIMS settings screens through MockMvc with a user that logIn creates before each
 * test, and checks add, edit and delete for each master against the JSON lists the controller
 * returns. Each test posts form fields through send, finds the new row's id straight from the
 * callcenter tables with id, and then reads the matching list endpoint filtered by that id. Rows
 * are tied to the user through the createdby column, which removeRows uses after every test to
 * delete whatever the test left, whether it passed or failed.
 */
package com.welrozo.web.app.ldap;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.welrozo.applicationTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;

/** The SAIMS masters (BMI ranges, doctors, hospitals) from rows in the switch database. */
class saimsMastersTest extends applicationTestBase {

	/**
	 * Prefix shared by send and the list and view GETs; it ends in a slash, so endpoint names are
	 * appended without one.
	 */
	private static final String URL = "/app/saims/settings/";

	/**
	 * The tables asserted on live in this database under the callcenter schema; the qualifier
	 * picks the switch DataSource by bean name.
	 */
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	private JdbcTemplate sw;
	private MockHttpSession session;

	@BeforeEach
	void logIn() throws Exception {
		// Built here rather than at the field because dsSwitch is injected only after the test
		// instance is constructed.
		sw = new JdbcTemplate(dsSwitch);
		// Every request below carries the session from this login so the settings controller sees
		// test_admin with ROLE_ADMIN.
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		session = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void removeRows() {
		// Each delete is limited to createdby = 'test_admin', so rows made by anyone else in these
		// tables are kept.
		for (String table : new String[] { "m_bmirange", "m_doctordetails", "m_hospitaldetails" }) {
			sw.update("delete from callcenter." + table + " where createdby = 'test_admin'");
		}
	}

	/**
	 * params are read as name/value pairs in order, so an odd count throws
	 * ArrayIndexOutOfBoundsException at params[i + 1]; send("deletedoctor/5") sends no fields at
	 * all. Every post gets the session and a CSRF token.
	 */
	private ResultActions send(String url, String... params) throws Exception {
		var request = post(URL + url).session(session).with(csrfToken());
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request);
	}

	/**
	 * The highest id among this user's rows is taken as the row just added. With no matching row,
	 * max returns null and unboxing to int throws NullPointerException.
	 */
	private int id(String table) {
		return sw.queryForObject("select max(id) from callcenter." + table + " where createdby = 'test_admin'", Integer.class);
	}

	@Test
	void bmiRangesAreAddedEditedRecolouredAndDeleted() throws Exception {
		// The configure page must link to the BMI screen under the same prefix.
		mvc.perform(get("/app/home/configure/saims").session(session)).andExpect(content().string(containsString(URL + "bmithreshmaster")));
		mvc.perform(get(URL + "bmithreshmaster").session(session)).andExpect(view().name("app/agentform/bmithreshmaster"));
		send("addbmithresholddetails", "fromrange", "25", "torange", "29.5", "classifywgt", "Test Over", "classifyobesity", "Pre-obese",
				"risk", "Increased", "color", "#ffff00").andExpect(jsonPath("$.status").value(0));
		// A non-numeric fromrange is refused with 400 instead of a JSON status.
		send("addbmithresholddetails", "fromrange", "abc", "torange", "29.5", "classifywgt", "x", "classifyobesity", "x", "risk", "x",
				"color", "x").andExpect(status().isBadRequest());
		int id = id("m_bmirange");
		send("editbmithresholddetails", "id", "" + id, "fromrange", "25", "torange", "30", "classifywgt", "Test Over",
				"classifyobesity", "Pre-obese", "risk", "High", "color", "#ffff00").andExpect(jsonPath("$.status").value(0));
		// The recolour is keyed by the weight class name, not by id, so it reaches the row edited
		// above through classifywgt "Test Over".
		send("editwgtclassificaioncolor", "wgttype", "Test Over", "colorhex", "#ff8800").andExpect(jsonPath("$.status").value(0));
		// The filter yields a list, and value() accepts it only when it holds exactly one element
		// equal to the expected value; torange and risk come from the edit, color from the
		// recolour.
		mvc.perform(get(URL + "getbmirange").session(session)).andExpect(jsonPath("$[?(@.id==" + id + ")].torange").value(30.0))
				.andExpect(jsonPath("$[?(@.id==" + id + ")].relativerisk").value("High"))
				.andExpect(jsonPath("$[?(@.id==" + id + ")].color").value("#ff8800"));
		send("deletebmivalues/" + id).andExpect(jsonPath("$.status").value(0));
		// An empty filtered list shows the row is gone from the list, not merely changed.
		mvc.perform(get(URL + "getbmirange").session(session)).andExpect(jsonPath("$[?(@.id==" + id + ")]").isEmpty());
	}

	@Test
	void doctorsAreAddedUpdatedAndDeleted() throws Exception {
		mvc.perform(get(URL + "doctormaster").session(session)).andExpect(view().name("app/agentform/doctordetailsmaster"));
		// status 0 in the JSON reply marks success for every add, update and delete in this class.
		send("adddoctordetails", "title", "Dr", "doctorname", "Test Anil", "address", "2 Main St", "contactnumber", "9811111111",
				"emailid", "anil@example.com", "hospital", "City Hospital", "extension", "2001").andExpect(jsonPath("$.status").value(0));
		int id = id("m_doctordetails");
		send("updatedoctordetails", "id", "" + id, "title", "Dr", "doctorname", "Test Anil", "address", "3 Main St", "contactnumber",
				"9811111111", "emailid", "anil@example.com", "hospital", "City Hospital", "extension", "2002").andExpect(jsonPath("$.status").value(0));
		// The list reports doctorname under the key name, and the new extension 2002 proves the
		// update replaced the row's fields.
		mvc.perform(get(URL + "getdoctorlist").session(session)).andExpect(jsonPath("$[?(@.id==" + id + ")].extension").value("2002"))
				.andExpect(jsonPath("$[?(@.id==" + id + ")].name").value("Test Anil"));
		send("deletedoctor/" + id).andExpect(jsonPath("$.status").value(0));
		mvc.perform(get(URL + "getdoctorlist").session(session)).andExpect(jsonPath("$[?(@.id==" + id + ")]").isEmpty());
	}

	@Test
	void hospitalsAreAddedUpdatedAndDeleted() throws Exception {
		mvc.perform(get(URL + "hospitalmaster").session(session)).andExpect(view().name("app/agentform/hospitalmaster"));
		send("addhospitaldetails", "hospitalname", "Test City", "address", "1 Main St", "contactnumber", "0221234", "emailid",
				"city@example.com").andExpect(jsonPath("$.status").value(0));
		int id = id("m_hospitaldetails");
		send("updatehospitaldetails", "id", "" + id, "hospitalname", "Test City", "address", "2 Main St", "contactnumber", "0221234",
				"emailid", "city@example.com").andExpect(jsonPath("$.status").value(0));
		// The address changed from 1 Main St to 2 Main St by the update is read back from the
		// list.
		mvc.perform(get(URL + "gethospitallist").session(session)).andExpect(jsonPath("$[?(@.id==" + id + ")].address").value("2 Main St"));
		send("deletehospital/" + id).andExpect(jsonPath("$.status").value(0));
		mvc.perform(get(URL + "gethospitallist").session(session)).andExpect(jsonPath("$[?(@.id==" + id + ")]").isEmpty());
	}
}
