/*
 * Checks the job-details endpoint against a Jenkins-like server started as a separate Java process
 * from stubs/jenkins/jenkins.java, on the port taken from jenkins.url. While no server is running,
 * the endpoint answers an empty list. Once the server is up, the first job's name, builds and last
 * failed build come back. Agents are refused.
 */
package com.welrozo.app.jenkins;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.welrozo.applicationTestBase;

import java.net.Socket;
import java.net.URI;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockHttpSession;

/**
 * The Jenkins job details, read from the stand-in stubs/jenkins/jenkins.java at jenkins.url.
 */
class ControllerAppJenkinsTest extends applicationTestBase {

	@Value("${jenkins.url}")
	String jenkinsUrl;

	@Test
	void theJobIsAnsweredWithItsBuildsAndNothingWhenJenkinsIsDown() throws Exception {
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		MockHttpSession session = session(login("test_admin", "Secret1", null));
		// Nothing is listening yet, so the empty answer covers the case where Jenkins is down.
		mvc.perform(get("/app/jenkins/app/getjobdetails").session(session)).andExpect(jsonPath("$").isEmpty());

		int port = URI.create(jenkinsUrl).getPort();
		// Runs the single-file source with the same JDK as the tests and passes it the port;
		// inheritIO sends its output to the test log.
		Process jenkins = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "stubs/jenkins/jenkins.java",
				String.valueOf(port)).inheritIO().start();
		try {
			// Polls up to 100 times, 200 ms apart (about 20 seconds), until a connection succeeds.
			// If none does, the loop ends and the assertions below fail.
			for (int i = 0; i < 100; i++) {
				try (Socket socket = new Socket("127.0.0.1", port)) {
					break;
				} catch (java.io.IOException notYet) {
					Thread.sleep(200);
				}
			}
			mvc.perform(get("/app/jenkins/app/getjobdetails").session(session)).andExpect(jsonPath("$[0].name").value("api-test1"))
					.andExpect(jsonPath("$[0].builds.length()").value(2)).andExpect(jsonPath("$[0].lastFailedBuild.number").value(1));
		} finally {
			// Stops the server even when an assertion fails, so it does not keep holding the port.
			jenkins.destroy();
		}
	}

	@Test
	void onlyAnAdministratorReadsTheJobs() throws Exception {
		createUser("test_agent", "Secret1", "ROLE_AGENT", true);
		// The endpoint is for administrators only, so an agent session gets 403.
		mvc.perform(get("/app/jenkins/app/getjobdetails").session(session(login("test_agent", "Secret1", null)))).andExpect(status().isForbidden());
	}
}
