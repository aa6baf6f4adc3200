/*
 * Drives the module and HA endpoints through MockMvc as a signed-in administrator, then checks the
 * JSON replies and the files and rows those endpoints leave on the host. keep() records the module
 * table, the attxfrring flag and the autoload_configs folder before each test, and putBack()
 * writes them back afterwards, so a test may overwrite modules.conf.xml or lua.conf.xml. The
 * post() helper adds the session and CSRF token and requires HTTP 200, so an endpoint that fails
 * must report it in its JSON status. lua() writes a fresh lua.conf.xml, and configureHA() then
 * rewrites that file.
 */
package com.welrozo.web.app.systems;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import java.util.List;
import java.util.Map;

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
 * FreeSWITCH module configuration (modules.conf.xml, pbx.m_modulesmaster, load and unload through
 * the fs_cli stand-in) and the HA hooks of lua.conf.xml. The switch's files are put back afterwards.
 */
class ControllerModuleconfTest extends applicationTestBase {

	/**
	 * An absolute host path, so every test here reads and writes the real folder rather than a
	 * temporary copy.
	 */
	static final String DIR = "/usr/local/freeswitch/conf/autoload_configs";
	/**
	 * The three hook lines are written exactly as the tests expect to find them once commented out
	 * or left active; REGISTER and UNREGISTER carry a space before the '=' of subclass.
	 */
	static final String ATTXFR = "<hook event=\"CHANNEL_UNHOLD\" script=\"atttransfer.lua\"/>";
	static final String REGISTER = "<hook event=\"CUSTOM\" subclass =\"sofia::register\" script=\"sofiaregister.lua register\"/>";
	static final String UNREGISTER = "<hook event=\"CUSTOM\" subclass =\"sofia::unregister\" script=\"sofiaregister.lua unregister\"/>";

	/**
	 * The switch's database; every row change in these tests goes through it.
	 */
	@Autowired
	@Qualifier("dataSourceSwitch")
	DataSource dsSwitch;

	JdbcTemplate sw;
	hostFiles files;
	/**
	 * Rows of pbx.m_modulesmaster in id order, captured so putBack() can rebuild the table after a
	 * save has replaced it.
	 */
	List<Map<String, Object>> modules;
	/**
	 * Kept as a raw Object so that whatever the column held, null included, is written back
	 * unchanged.
	 */
	Object attxfrring;
	MockHttpSession admin;

	@BeforeEach
	void keep() throws Exception {
		// A fresh JdbcTemplate and snapshot for each test, so one test's changes never become the
		// next test's baseline.
		sw = new JdbcTemplate(dsSwitch);
		files = new hostFiles(DIR);
		modules = sw.queryForList("select module, description, enabled from pbx.m_modulesmaster order by id");
		// queryForObject needs exactly one row, so pbx.m_systemconfigs must hold a single row
		// here.
		attxfrring = sw.queryForObject("select attxfrring from pbx.m_systemconfigs", Object.class);
		// Every test signs in as this administrator; the role is what lets it reach the
		// /app/systems URLs.
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		admin = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void putBack() throws Exception {
		// The folder's files are restored first, whatever the test wrote there.
		files.restore();
		// Removes only the nodes marked with servercode 'T', which are the ones
		// hooksAreUncommentedAndAddedTogether inserts.
		sw.update("delete from pbx.m_nodeconfiguration where servercode = 'T'");
		sw.update("update pbx.m_systemconfigs set attxfrring = ?", attxfrring);
		// Truncating and restarting identity, then reinserting in the saved order, gives the rows
		// back their original order with ids starting again from the sequence start.
		sw.update("truncate pbx.m_modulesmaster restart identity");
		for (Map<String, Object> m : modules) {
			sw.update("insert into pbx.m_modulesmaster (module, description, enabled) values (?, ?, ?)", m.get("module"), m.get("description"), m.get("enabled"));
		}
	}

	/**
	 * Sends a POST whose parameters come in name, value pairs: post(url, "jsondata", json) sets
	 * one parameter, and an odd count ends in an ArrayIndexOutOfBoundsException at params[i + 1].
	 */
	private ResultActions post(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url).session(admin).with(csrfToken());
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// Requires HTTP 200 before the caller checks the body, so endpoints are expected to signal
		// failure through the JSON status instead.
		return mvc.perform(request).andExpect(status().isOk());
	}

	@Test
	void modulesAreUnloadedLoadedAndSaved() throws Exception {
		mvc.perform(get("/app/systems/moduleconf").session(admin)).andExpect(view().name("app/systems/moduleconfiguration"));
		// A filter expression yields a list; Spring's value() unwraps a one-element list, so
		// exactly one module named mod_shout must be listed.
		mvc.perform(get("/app/systems/getjsondata").session(admin)).andExpect(jsonPath("$[?(@.modulename == 'mod_shout')].load_unload").value(true));
		// The trailing true or false in the URL chooses unloading or loading, and load_unload is
		// read back after each call.
		post("/app/systems/executeloadunloadcmd/mod_shout/true").andExpect(jsonPath("$.message").value("Module Unloaded Successfully.."));
		mvc.perform(get("/app/systems/getjsondata").session(admin)).andExpect(jsonPath("$[?(@.modulename == 'mod_shout')].load_unload").value(false));
		post("/app/systems/executeloadunloadcmd/mod_shout/false").andExpect(jsonPath("$.message").value("Module Loaded Successfully.."));
		mvc.perform(get("/app/systems/getjsondata").session(admin)).andExpect(jsonPath("$[?(@.modulename == 'mod_shout')].load_unload").value(true));

		String json = "[{\"modulename\":\"mod_sofia\",\"description\":\"Endpoints\",\"enabled\":true,\"load_unload\":true},"
				+ "{\"modulename\":\"mod_shout\",\"description\":\"\",\"enabled\":false,\"load_unload\":true}]";
		// Saved twice, so the second save finds the modules.conf.xml written by the first.
		post("/app/systems/insertalldatatodb", "jsondata", json).andExpect(jsonPath("$.status").value(0));
		post("/app/systems/insertalldatatodb", "jsondata", json).andExpect(jsonPath("$.status").value(0));
		// Strict comparison: the table must now hold exactly these two modules in this order, with
		// no other fields in the reply.
		mvc.perform(get("/app/systems/getmoduleconfdatafromdb").session(admin))
				.andExpect(content().json("[{\"module\":\"mod_sofia\",\"enabled\":true},{\"module\":\"mod_shout\",\"enabled\":false}]", true));
		String xml = Files.readString(Paths.get(DIR, "modules.conf.xml"));
		// A description is written as an XML comment above the load line; a disabled module's load
		// line is itself commented out and uses single quotes.
		assertTrue(xml.contains("<!--Endpoints-->") && xml.contains("<load module=\"mod_sofia\"/>"), xml);
		assertTrue(xml.contains("<!--<load module='mod_shout'/>-->"), xml);
		// The second save kept the first file as a timestamped copy.
		try (var list = Files.list(Paths.get(DIR))) {
			// Matches a copy named modules.conf_ plus eight digits, an underscore and six digits.
			assertTrue(list.anyMatch(p -> p.getFileName().toString().matches("modules\\.conf_\\d{8}_\\d{6}\\.xml")));
		}
		// An entry without modulename is refused with status 1.
		post("/app/systems/insertalldatatodb", "jsondata", "[{\"module\":\"x\"}]").andExpect(jsonPath("$.status").value(1));
		// a save that fails on its second module keeps the saved modules
		post("/app/systems/insertalldatatodb", "jsondata", "[{\"modulename\":\"mod_x\",\"enabled\":true},{\"enabled\":true}]")
				.andExpect(jsonPath("$.status").value(1));
		// The same two rows as before the failed saves prove that mod_x from the second failed
		// save was not left in the table.
		mvc.perform(get("/app/systems/getmoduleconfdatafromdb").session(admin))
				.andExpect(content().json("[{\"module\":\"mod_sofia\",\"enabled\":true},{\"module\":\"mod_shout\",\"enabled\":false}]", true));
	}

	/**
	 * Replaces any lua.conf.xml with a settings block holding the script directory and the given
	 * lines, joined by newlines; the folder is created first so the write also works when it is
	 * missing.
	 */
	private Path lua(String... lines) throws Exception {
		Files.createDirectories(Paths.get(DIR));
		return Files.write(Paths.get(DIR, "lua.conf.xml"), ("<configuration name=\"lua.conf\">\n  <settings>\n"
				+ "    <param name=\"script-directory\" value=\"/usr/share/lua\"/>\n" + String.join("\n", lines) + "\n  </settings>\n</configuration>\n").getBytes());
	}

	/**
	 * Requires status 0 and returns the raw body, so callers can check the message text.
	 */
	private String configureHA() throws Exception {
		return post("/app/systems/configureHA").andExpect(jsonPath("$.status").value(0)).andReturn().getResponse().getContentAsString();
	}

	@Test
	void hooksAreUncommentedAndAddedTogether() throws Exception {
		sw.update("update pbx.m_systemconfigs set attxfrring = true");
		// Two nodes marked 'T', so the HA setup has peer nodes to configure; putBack() deletes
		// them.
		sw.update("insert into pbx.m_nodeconfiguration (nodename, ipaddress, nodeip, servercode) values ('test1', '10.0.0.1', '10.0.0.1', 'T'), ('test2', '10.0.0.2', '10.0.0.2', 'T')");
		Path file = lua("\t<!--" + ATTXFR + "-->");
		assertTrue(configureHA().contains("HA Configured Successfully"));
		String xml = Files.readString(file);
		// The attended-transfer hook must be active and no commented hook may remain.
		assertTrue(xml.contains(ATTXFR) && !xml.contains("<!--<hook"), xml);
		// The register and unregister hooks were absent before and are written with no space
		// before '=', unlike the REGISTER and UNREGISTER constants.
		assertTrue(xml.contains("subclass=\"sofia::register\"") && xml.contains("subclass=\"sofia::unregister\""), xml);
	}

	@Test
	void hooksAreCommentedWhenNotWanted() throws Exception {
		// With the flag off and all three hooks active, each of them must be commented out.
		sw.update("update pbx.m_systemconfigs set attxfrring = false");
		Path file = lua("\t" + ATTXFR, "\t" + REGISTER, "\t" + UNREGISTER);
		configureHA();
		String xml = Files.readString(file);
		assertTrue(xml.contains("<!--" + ATTXFR + "-->") && xml.contains("<!--" + REGISTER + "-->") && xml.contains("<!--" + UNREGISTER + "-->"), xml);
		// Nothing left to change: the file stays as it is.
		configureHA();
		// A second run on a file with nothing left to change must leave its text byte for byte
		// identical.
		assertEquals(xml, Files.readString(file));
	}

	@Test
	void haFailsWithoutLuaConf() throws Exception {
		Files.deleteIfExists(Paths.get(DIR, "lua.conf.xml"));
		// The failure still comes with HTTP 200, since post() requires it; only the body reports
		// status 1 and "Failed".
		post("/app/systems/configureHA").andExpect(jsonPath("$.status").value(1)).andExpect(jsonPath("$.message").value("Failed"));
	}

	@Test
	void onlyAnAdministratorConfiguresModules() throws Exception {
		createUser("test_agent", "Secret1", "ROLE_AGENT", true);
		// An agent session is refused with 403 on the data URL.
		MockHttpSession agent = session(login("test_agent", "Secret1", null));
		mvc.perform(get("/app/systems/getjsondata").session(agent)).andExpect(status().isForbidden());
		// The administrator's configure page must link to the module page.
		mvc.perform(get("/app/home/configure/systems").session(admin))
				.andExpect(content().string(containsString("href=\"/app/systems/moduleconf\"")));
	}
}
