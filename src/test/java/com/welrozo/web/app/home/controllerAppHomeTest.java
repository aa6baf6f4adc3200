/*
 * Checks the home controller's dashboard, configure, reports and FAQ pages for a logged-in admin
 * through MockMvc. The dashboard test rewrites the callserver manager conf file. It saves the
 * file's bytes first and writes them back in finally, so the file is restored even when an
 * assertion fails.
 */
package com.welrozo.web.app.home;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.welrozo.applicationTestBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Home: the dashboard (or the NMS index), the per-app configure and reports pages, and the FAQ.
 */
class controllerAppHomeTest extends applicationTestBase {

	/**
	 * A fixed system path, so the dashboard test needs read and write access to it.
	 */
	private static final Path conf = Paths.get("/etc/coraltelecom/callserver.manager.conf");

	/**
	 * Creates the admin user and logs in on each call, returning a fresh authenticated session.
	 */
	private MockHttpSession admin() throws Exception {
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		return session(login("test_admin", "Secret1", null));
	}

	@Test
	void theConfFileChoosesTheDashboardOrTheNmsIndex() throws Exception {
		MockHttpSession session = admin();
		byte[] saved = Files.readAllBytes(conf);
		try {
			// With directtonms=False the dashboard renders and links to the systems configure
			// page.
			Files.write(conf, "directtonms=False\n".getBytes());
			mvc.perform(get("/app/home/dashboard").session(session)).andExpect(view().name("app/home/dashboard"))
					.andExpect(content().string(containsString("/app/home/configure/systems")));
			// With a file holding only a servercode line, the same request redirects to the NMS
			// index instead.
			Files.write(conf, "servercode=1\n".getBytes());
			mvc.perform(get("/app/home/dashboard").session(session)).andExpect(redirectedUrl("/app/nms/index"));
		} finally {
			Files.write(conf, saved);
		}
	}

	@Test
	void theConfigureAndReportsPagesListTheAppsMenus() throws Exception {
		MockHttpSession session = admin();
		// The path segment becomes the model's appId, and the page links to that app's FAQ page.
		mvc.perform(get("/app/home/configure/systems").session(session))
				.andExpect(model().attribute("appId", "systems"))
				.andExpect(content().string(containsString("href=\"/app/systems/faqpage\"")));
		mvc.perform(get("/app/home/reports/systems").session(session)).andExpect(view().name("app/home/reports"));
	}

	@Test
	void theFaqPageShowsTheFaqFile() throws Exception {
		// The FAQ file's contents reach the view as the jsondata model string, which contains
		// question keys.
		mvc.perform(get("/app/systems/faqpage").session(admin()))
				.andExpect(view().name("app/systems/faqpage"))
				.andExpect(model().attribute("jsondata", containsString("\"question\"")));
	}
}
