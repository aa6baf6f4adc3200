/*
 * Checks the password change forced at first login, using users made by createUser with its last
 * argument false. change() encrypts the old password and both new ones with PASSWORD_SECRET and
 * posts them as JSON with the session and a CSRF token. The tests cover a wrong old password, a
 * mismatched confirmation, a successful change followed by a login with the new password, and
 * locking after repeated wrong old passwords.
 */
package com.welrozo.web.site;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.welrozo.applicationTestBase;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The first login's forced password change.
 */
class changePasswordTest extends applicationTestBase {

	private ResultActions change(MockHttpSession session, String old, String new1, String new2) throws Exception {
		String body = String.format("{\"oldPassword\":\"%s\",\"newPassword1\":\"%s\",\"newPassword2\":\"%s\"}",
				encrypt(PASSWORD_SECRET, old), encrypt(PASSWORD_SECRET, new1), encrypt(PASSWORD_SECRET, new2));
		return mvc.perform(post("/site/auth/changepassword").session(session).with(csrfToken())
				.contentType(MediaType.APPLICATION_JSON).content(body));
	}

	@Test
	void theFirstLoginChangesThePasswordAndThenReachesHome() throws Exception {
		createUser("test_new", "Initial1", "ROLE_ADMIN", false);
		MockHttpSession session = session(login("test_new", "Initial1", null));
		// changeReasonId 2 is the reason this first-login user is given on the change page.
		mvc.perform(get("/site/auth/changepassword/0").session(session))
				.andExpect(view().name("site/auth/changepassword")).andExpect(model().attribute("changeReasonId", 2));

		change(session, "Wrong1", "Next1", "Next1")
				.andExpect(jsonPath("$.status").value(1)).andExpect(jsonPath("$.message").value("Invalid password"));
		change(session, "Initial1", "Next1", "Other1")
				.andExpect(jsonPath("$.message").value("Password and Confirm password do not match"));
		change(session, "Initial1", "Next1", "Next1")
				.andExpect(jsonPath("$.status").value(0)).andExpect(jsonPath("$.message").value("Password changed successfully"));

		// Logging in with the new password now redirects straight to the dashboard instead of the
		// change page.
		Assertions.assertEquals("/app/home/dashboard", login("test_new", "Next1", null).getResponse().getRedirectedUrl());
	}

	@Test
	void aLockedAccountCannotChangeItsPassword() throws Exception {
		createUser("test_new", "Initial1", "ROLE_ADMIN", false);
		MockHttpSession session = session(login("test_new", "Initial1", null));
		// Five wrong old passwords lock the account, after which even the correct one is refused.
		for (int i = 0; i < 5; i++) {
			change(session, "Wrong1", "Next1", "Next1");
		}
		change(session, "Initial1", "Next1", "Next1").andExpect(jsonPath("$.message").value("Your account is locked"));
	}
}
