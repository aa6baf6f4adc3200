/*
 * Drives the login through the base class's login helper and reads the redirect target to see
 * where each outcome lands; the failed-attempt counter is read directly from the users database.
 * The cases cover the captcha, wrong and unknown names, lockout after repeated failures, expired
 * and disabled accounts, forced password changes, the agent landing page and the limit on
 * concurrent sessions.
 */
package com.welrozo.app.config.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.welrozo.applicationTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Signing in: the captcha, the password, the account's state and the session limit.
 */
class authenticationTest extends applicationTestBase {

	/**
	 * Reads the counter straight from m_user through the users data source; queryForObject throws
	 * if the name has no row.
	 */
	private int failedAttempts(String name) {
		return new JdbcTemplate(dsUsers).queryForObject("select failedattempts from m_user where username = ?", Integer.class, name);
	}

	@Test
	void aGoodLoginReachesTheHomePage() throws Exception {
		createUser("test_ann", "Secret1", "ROLE_ADMIN", true);
		assertEquals("/app/home/dashboard", login("test_ann", "Secret1", null).getResponse().getRedirectedUrl());
	}

	@Test
	void aWrongCaptchaIsRefusedBeforeThePassword() throws Exception {
		createUser("test_ann", "Secret1", "ROLE_ADMIN", true);
		// A captcha of wrong is refused even though the password is right.
		assertEquals("/site/auth/invalidcaptcha", login("test_ann", "Secret1", "wrong").getResponse().getRedirectedUrl());
		// The counter stays at 0, so captcha failures do not count toward a lockout.
		assertEquals(0, failedAttempts("test_ann"));
	}

	@Test
	void aWrongPasswordCountsAFailedAttemptWhateverTheCaseOfTheName() throws Exception {
		createUser("test_ann", "Secret1", "ROLE_ADMIN", true);
		// The name is given in a different case, yet the failure is still charged to test_ann.
		assertEquals("/site/auth/loginerror", login("TEST_Ann", "bad", null).getResponse().getRedirectedUrl());
		assertEquals(1, failedAttempts("test_ann"));
		// An unknown name lands on the same error page as a wrong password.
		assertEquals("/site/auth/loginerror", login("nobody_here", "bad", null).getResponse().getRedirectedUrl());
	}

	@Test
	void maxAttemptsFailuresLockTheAccountAndASuccessResetsTheCount() throws Exception {
		createUser("test_ann", "Secret1", "ROLE_ADMIN", true);
		// Four failures, one short of the lockout, and then a success sets the count back to 0.
		for (int i = 0; i < 4; i++) {
			login("test_ann", "bad", null);
		}
		login("test_ann", "Secret1", null);
		assertEquals(0, failedAttempts("test_ann"));
		// Five failures in a row lock the account, so even the right password then lands on
		// accountlocked.
		for (int i = 0; i < 5; i++) {
			login("test_ann", "bad", null);
		}
		assertEquals("/site/auth/accountlocked", login("test_ann", "Secret1", null).getResponse().getRedirectedUrl());
	}

	@Test
	void disabledAndExpiredAccountsGetTheirPages() throws Exception {
		createUser("test_ann", "Secret1", "ROLE_ADMIN", true);
		JdbcTemplate db = new JdbcTemplate(dsUsers);
		db.update("update m_user set accountexpired = true where username = 'test_ann'");
		assertEquals("/site/auth/accountexpired", login("test_ann", "Secret1", null).getResponse().getRedirectedUrl());
		// The expired flag is still set here, so reaching disabled shows that the disabled check
		// wins over the expired one.
		db.update("update m_user set enabled = 0 where username = 'test_ann'");
		assertEquals("/site/auth/disabled", login("test_ann", "Secret1", null).getResponse().getRedirectedUrl());
	}

	@Test
	void anOldOrMissingPasswordChangeForcesAChange() throws Exception {
		// Passing false leaves no password change on record, which sends the first login to
		// changepassword/0.
		createUser("test_ann", "Secret1", "ROLE_ADMIN", false);
		assertEquals("/site/auth/changepassword/0", login("test_ann", "Secret1", null).getResponse().getRedirectedUrl());
		// Moving the last change 91 days back makes it old enough to force changepassword/1.
		new JdbcTemplate(dsUsers).update("update m_user set lastpasswordchange = localtimestamp - interval '91 days' where username = 'test_ann'");
		MvcResult expired = login("test_ann", "Secret1", null);
		assertEquals("/site/auth/changepassword/1", expired.getResponse().getRedirectedUrl());
		// With only ROLE_TEMP, the ADMIN pages stay closed.
		mvc.perform(get("/app/systems/faqpage").session(session(expired))).andExpect(result -> assertEquals(403, result.getResponse().getStatus()));
	}

	@Test
	void agentsLandOnTheAgentForm() throws Exception {
		createUser("test_agent", "Secret1", "ROLE_AGENT", true);
		// ROLE_AGENT users are sent to the agent form instead of the dashboard.
		assertEquals("/app/agentform/agentform", login("test_agent", "Secret1", null).getResponse().getRedirectedUrl());
	}

	@Test
	void aThirdLoginEndsTheFirstSession() throws Exception {
		createUser("test_ann", "Secret1", "ROLE_ADMIN", true);
		// Two sessions are allowed. The third login expires the oldest session, first, while
		// second stays usable.
		MockHttpSession first = session(login("test_ann", "Secret1", null));
		MockHttpSession second = session(login("test_ann", "Secret1", null));
		login("test_ann", "Secret1", null);
		mvc.perform(get("/app/home/configure/systems").session(second)).andExpect(result -> assertEquals(200, result.getResponse().getStatus()));
		// the stale session cookie is cleared, so the expired page is not taken for an invalid session
		mvc.perform(get("/app/home/configure/systems").session(first)).andExpect(redirectedUrl("/site/auth/sessionexpired"))
				.andExpect(cookie().maxAge("JSESSIONID", 0));
	}
}
