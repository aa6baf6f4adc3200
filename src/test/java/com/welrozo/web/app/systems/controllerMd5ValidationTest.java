/*
 * Drives the admin MD5-validation endpoints end to end. Before each test it makes sure something
 * listens on local port 8060, writes one user XML file with a plain password into the directory,
 * and logs in as an admin. The test reads the password report through getdatafromapi, converts the
 * user with converttomd5, then checks both the rewritten file and the new report. It also checks
 * that a path-like extension and another address each give status 1. Setup and teardown share the
 * hostFiles handle and any spawned process.
 */
package com.welrozo.web.app.systems;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.welrozo.applicationTestBase;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * MD5 validation: the node's API (the stand-in stubs/md5api/server.py on port 8060, started here
 * when none runs) reports the user directory's passwords, and a user's password becomes an a1-hash.
 */
class controllerMd5ValidationTest extends applicationTestBase {

	/**
	 * This is a real host path that the tests write to directly, so they need write access there.
	 */
	static final String DIR = "/usr/local/freeswitch/conf/directory/default";

	hostFiles files;
	Process api;
	MockHttpSession admin;

	@BeforeEach
	void start() throws Exception {
		// This is created before the seed file is written, and stop() calls its restore() after
		// each test.
		files = new hostFiles(DIR);
		// A successful connect means a server already listens, so api stays null and stop() leaves
		// that server running.
		try (Socket s = new Socket("127.0.0.1", 8060)) {
			// already running
		} catch (Exception e) {
			api = new ProcessBuilder("python3", "stubs/md5api/server.py").inheritIO().start();
			// Polls up to 50 times at 100 ms, about 5 seconds in all. If the port never opens, the
			// loop simply ends and setup carries on.
			for (int i = 0; i < 50; i++) {
				try (Socket s = new Socket("127.0.0.1", 8060)) {
					break;
				} catch (Exception notYet) {
					Thread.sleep(100);
				}
			}
		}
		Files.createDirectories(Paths.get(DIR));
		Files.writeString(Paths.get(DIR, "test_9001.xml"), "<include><user id=\"test_9001\"><params>"
				+ "<param name=\"password\" value=\"1234\"/></params></user></include>");
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		admin = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void stop() throws Exception {
		files.restore();
		if (api != null) {
			api.destroy();
		}
	}

	private ResultActions post(String url, String name, String value) throws Exception {
		// Each call carries the admin session and a CSRF token and already asserts HTTP 200. The
		// error cases below are therefore judged by the JSON status field, not the HTTP code.
		return mvc.perform(MockMvcRequestBuilders.post(url).param(name, value).session(admin).with(csrfToken())).andExpect(status().isOk());
	}

	@Test
	void passwordsAreCheckedAndConvertedToA1Hash() throws Exception {
		mvc.perform(get("/app/systems/md5validation").session(admin)).andExpect(model().attributeExists("managemantip"));
		post("/app/systems/getdatafromapi", "_ip", "127.0.0.1").andExpect(jsonPath("$.status").value(0))
				.andExpect(jsonPath("$.data").value(containsString("test_9001: plain text")));
		post("/app/systems/converttomd5", "ext", "test_9001").andExpect(jsonPath("$.message").value("test_9001.xml changed successfully."));
		// After conversion, the file must hold an a1-hash param with exactly this value.
		assertTrue(Files.readString(Paths.get(DIR, "test_9001.xml")).contains("name=\"a1-hash\" value=\"828900a1522a8a6b50931475608ef3d7\""));
		post("/app/systems/getdatafromapi", "_ip", "127.0.0.1").andExpect(jsonPath("$.data").value(containsString("test_9001: md5 (a1-hash)")));
		// A relative path given as ext must be refused with status 1 and an Invalid extension
		// message.
		post("/app/systems/converttomd5", "ext", "../../../../../../etc/hostname").andExpect(jsonPath("$.status").value(1))
				.andExpect(jsonPath("$.message").value(containsString("Invalid extension")));
		// Asking a different address must produce status 1.
		post("/app/systems/getdatafromapi", "_ip", "127.0.0.2").andExpect(jsonPath("$.status").value(1));
	}
}
