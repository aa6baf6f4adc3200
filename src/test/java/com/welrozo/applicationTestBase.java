package com.welrozo;

import com.welrozo.app.config.env.webApplication;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.Cookie;
import javax.sql.DataSource;

import nl.captcha.Captcha;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.RequestPostProcessor;

/**
 * The running application with its real security chain, against the PostgreSQL that setup.sh
 * prepares. Logins go through the captcha as a browser's do: the answer is read from the session.
 */
@SpringBootTest(classes = webApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
public abstract class applicationTestBase {

	/**
	 * Must match the key the server decrypts the login form with, or every login is refused.
	 */
	protected static final String LOGIN_SECRET = "REPLACE_WITH_SECRET";
	protected static final String PASSWORD_SECRET = "<SECRET_KEY_PLACEHOLDER>";

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected DataSource dsUsers;

	/** Creates a login (names start with "test_" and are removed after each test). */
	protected void createUser(String name, String password, String role, boolean passwordChanged) {
		JdbcTemplate db = new JdbcTemplate(dsUsers);
		// passwordChanged false stores a null lastpasswordchange, which forces a password change
		// at first login.
		db.update("insert into m_user (username, password, lastpasswordchange) values (?, ?, "
				+ (passwordChanged ? "localtimestamp" : "null") + ")", name, new BCryptPasswordEncoder(10).encode(password));
		// The role is found by shortcode. An unknown shortcode inserts no role row and raises no
		// error.
		db.update("insert into m_userrole (\"user\", role) select u.id, r.id from m_user u, m_role r where u.username = ? and r.shortcode = ?",
				name, role);
	}

	@AfterEach
	void removeTestUsers() {
		new JdbcTemplate(dsUsers).update("delete from m_user where username like 'test\\_%'");
	}

	/** The CSRF token as a browser sends it: its cookie, and the same value in the header. */
	protected static RequestPostProcessor csrfToken() {
		// The cookie and the header must carry the same value for the CSRF check to pass.
		return request -> {
			request.setCookies(new Cookie("XSRF-TOKEN", "test-token"));
			request.addHeader("X-XSRF-TOKEN", "test-token");
			return request;
		};
	}

	protected static String encrypt(String secret, String text) throws Exception {
		// The key is the first 16 of SHA-1's 20 bytes, so AES-128.
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(secret.getBytes(StandardCharsets.UTF_8)), 16);
		// PKCS5 padding rounds up to 16-byte blocks. For example, "Secret1" (7 bytes) becomes 16
		// bytes, which is 24 Base64 characters.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Opens the login page and posts the form (with the servlet path that the server gives it);
	 * captcha null means the one the page showed.
	 */
	protected MvcResult login(String name, String password, String captcha) throws Exception {
		// The GET creates the session and stores the captcha in it. The POST must reuse that same
		// session.
		MockHttpSession session = (MockHttpSession) mvc.perform(get("/site/auth/login")).andReturn().getRequest().getSession();
		String answer = captcha != null ? captcha : ((Captcha) session.getAttribute("captcha")).getAnswer();
		// MockMvc leaves the servlet path empty unless it is set. Here it is given as the server
		// would give it.
		return mvc.perform(post("/site/auth/login").servletPath("/site/auth/login").session(session).with(csrfToken())
				.param("username", encrypt(LOGIN_SECRET, name))
				.param("password", encrypt(LOGIN_SECRET, password))
				.param("j_captcha", encrypt(LOGIN_SECRET, answer))).andReturn();
	}

	protected MockHttpSession session(MvcResult result) {
		// getSession(false) returns null when the request ended with no session.
		return (MockHttpSession) result.getRequest().getSession(false);
	}
}
