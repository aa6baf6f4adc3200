/*
 * Runs the LDAP settings and directory pages against an UnboundID in-memory directory listening on
 * loopback port 389, with the conf file rewritten to point at it. The directory starts once for
 * the class. Before each test the users LDIF is reimported, the conf is written with the bind
 * password and an admin logs in. putBackConf then restores the saved conf, or deletes the written
 * one if none existed. Posts go through the admin session with a CSRF token.
 */
package com.welrozo.web.app.ldap;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItemInArray;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.flash;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.welrozo.applicationTestBase;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.schema.Schema;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The LDAP pages against the directory stand-in (UnboundID's in-memory server with stubs/ldap's
 * schema and users, on 127.0.0.1:389 as the code connects), with /etc/coraltelecom/coralldap.conf
 * pointing at it; the file is kept and put back.
 */
class controllerAppLdapTest extends applicationTestBase {

	private static final Path CONF = Paths.get("/etc/coraltelecom/coralldap.conf");
	private static final String DN = "ou=users,dc=example,dc=com", URL = "/app/ldap/settings";
	/**
	 * Shared by every test. It is started in startDirectory and shut down in stopDirectory.
	 */
	private static InMemoryDirectoryServer directory;
	/**
	 * null means no conf file existed before the test, so putBackConf deletes the one written
	 * here.
	 */
	private byte[] keptConf;
	private MockHttpSession session;

	@BeforeAll
	static void startDirectory() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		config.setSchema(Schema.getSchema("stubs/ldap/schema.ldif"));
		// Turning off operational attributes keeps server-generated attributes out of entries, so
		// listings and exports hold only the stored ones.
		config.setGenerateOperationalAttributes(false);
		// This bind DN and password match what writeConf puts in the conf. writeConf("wrong")
		// therefore makes the bind fail.
		config.addAdditionalBindCredentials("cn=admin,dc=example,dc=com", "secret");
		// The conf names only a host, and this port matches the one the code connects to.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 389, null));
		directory = new InMemoryDirectoryServer(config);
		directory.startListening();
	}

	@AfterAll
	static void stopDirectory() {
		directory.shutDown(true);
	}

	@BeforeEach
	void setUp() throws Exception {
		// The true flag clears existing entries first, so entries added or deleted by one test do
		// not carry into the next.
		directory.importFromLDIF(true, "stubs/ldap/users.ldif");
		keptConf = Files.exists(CONF) ? Files.readAllBytes(CONF) : null;
		writeConf("secret");
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		session = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void putBackConf() throws Exception {
		// The settings test replaces the conf with a directory. It must be removed before the
		// saved bytes can be written back.
		if (Files.isDirectory(CONF)) {
			Files.delete(CONF);
		}
		if (keptConf != null) {
			Files.write(CONF, keptConf);
		} else {
			Files.deleteIfExists(CONF);
		}
	}

	private static void writeConf(String password) throws Exception {
		Files.createDirectories(CONF.getParent());
		// Writes key=value lines, with ldap.ou given separately from ldap.dn.
		Files.write(CONF, ("ldap.dn=" + DN + "\nldap.user=cn=admin,dc=example,dc=com\nldap.password=" + password
				+ "\nldap.host=127.0.0.1\nldap.ou=users\n").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Same pairing rule as in the agent tests: alternating names and values, where an odd count
	 * throws.
	 */
	private ResultActions post_(String url, String... params) throws Exception {
		var request = post(URL + url).session(session).with(csrfToken());
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request);
	}

	/**
	 * Posts a full entry. The telephone becomes the entry's uid, as in uid=1003 under DN.
	 */
	private ResultActions add(String telephone) throws Exception {
		return post_("/ldap/save", "telephone", telephone, "cn", "Meera", "sn", "Nair", "deptnum", "Ops", "discrpt", "undefined",
				"dispname", "Meera Nair", "mail", "meera@example.com", "empnum", "7", "emptype", "staff", "givename", "Meera",
				"mobile", "9800000003");
	}

	private ResultActions delete(String dn) throws Exception {
		// The dn is passed as a URI template variable, so MockMvc encodes it into the path.
		return mvc.perform(post(URL + "/ldap/{dn}/delete", dn).session(session).with(csrfToken()));
	}

	@Test
	void settingsAreReadAndSavedToTheConfFile() throws Exception {
		mvc.perform(get("/app/home/configure/ldap").session(session)).andExpect(content().string(containsString("/app/ldap/settings/ldapsettings")));
		mvc.perform(get(URL + "/getldapsettings").session(session)).andExpect(jsonPath("$.host").value("127.0.0.1"))
				.andExpect(jsonPath("$.dn").value(DN));
		post_("/savesettings", "dn", DN, "user", "cn=admin,dc=example,dc=com", "password", "other", "host", "127.0.0.1", "ou", "users")
				.andExpect(jsonPath("$.status").value(0));
		mvc.perform(get(URL + "/getldapsettings").session(session)).andExpect(jsonPath("$.password").value("other"));
		// A backslash in the password survives the save and read-back unchanged.
		post_("/savesettings", "dn", DN, "user", "cn=admin,dc=example,dc=com", "password", "se\\cret", "host", "127.0.0.1", "ou", "users")
				.andExpect(jsonPath("$.status").value(0));
		mvc.perform(get(URL + "/getldapsettings").session(session)).andExpect(jsonPath("$.password").value("se\\cret"));
		// A password holding a newline followed by another key is rejected with status 1, so a
		// value cannot add lines to the file.
		post_("/savesettings", "dn", DN, "user", "u", "password", "a\nldap.host=elsewhere", "host", "127.0.0.1", "ou", "users")
				.andExpect(jsonPath("$.status").value(1));
		Files.delete(CONF);
		// With a directory at the conf path the write cannot succeed, and the save reports status
		// 1.
		Files.createDirectory(CONF);
		post_("/savesettings", "dn", DN, "user", "u", "password", "p", "host", "127.0.0.1", "ou", "users")
				.andExpect(jsonPath("$.status").value(1));
	}

	@Test
	void directoryEntriesAreListedAddedChangedAndDeleted() throws Exception {
		mvc.perform(get(URL + "/ldaphome").session(session)).andExpect(model().attribute("headers", hasItemInArray("displayName")));
		mvc.perform(get(URL + "/ldap/1").session(session)).andExpect(jsonPath("$[?(@.telephonenumber=='1001')].displayName").value("Asha Rao"));
		// On these directory endpoints status 1 means success. A second add of the same telephone
		// reports that the entry already exists.
		add("1003").andExpect(jsonPath("$.status").value(1)).andExpect(jsonPath("$.message").value("Entry succesfully in ldap database"));
		mvc.perform(get(URL + "/ldap/1").session(session)).andExpect(jsonPath("$[?(@.telephonenumber=='1003')].mobile").value("9800000003"))
				.andExpect(jsonPath("$[?(@.telephonenumber=='1003')].givenName").value("Meera"));
		add("1003").andExpect(jsonPath("$.message").value("Entry already found in ldap database"));
		// The trailing space is part of the dn the tests pass to update and delete.
		String dn = "uid=1003," + DN + " ";
		// The path segment x is not the target. The dn comes from the JSON body.
		mvc.perform(post(URL + "/ldap/x/update").session(session).with(csrfToken()).contentType(MediaType.APPLICATION_JSON)
				.content("{\"dn\":\"" + dn + "\",\"attributeName\":\"displayName\",\"attributeValue\":\"Meera N\"}"))
				.andExpect(jsonPath("$.status").value(1));
		mvc.perform(post(URL + "/ldap/x/update").session(session).with(csrfToken()).contentType(MediaType.APPLICATION_JSON)
				.content("{\"dn\":\"" + dn + "\"}")).andExpect(jsonPath("$.message").value("attributeName is required"));
		mvc.perform(get(URL + "/ldap/1").session(session)).andExpect(jsonPath("$[?(@.telephonenumber=='1003')].displayName").value("Meera N"));
		// The first delete removes the entry with status 1. Repeating it on the absent entry gives
		// status 0.
		delete(dn).andExpect(jsonPath("$.status").value(1));
		delete(dn).andExpect(jsonPath("$.status").value(0));
		mvc.perform(get(URL + "/ldap/1").session(session)).andExpect(content().string(not(containsString("1003"))));
	}

	@Test
	void theCsvExportImportsBack() throws Exception {
		add("1003");
		byte[] csv = post_("/ldap/users/export").andExpect(content().contentType("application/csv")).andReturn().getResponse().getContentAsByteArray();
		// MockMvc also keeps the "success" that the handler returns after closing the stream; a
		// servlet container drops it.
		String text = new String(csv, StandardCharsets.UTF_8).replaceAll("success$", "");
		assertTrue(text.startsWith("cn,sn,givenName,displayName,telephonenumber"), text);
		// Columns are separated by ", " and each row ends with the object class.
		assertTrue(text.contains(" Meera, Nair, Meera, Meera Nair, 1003, 9800000003, Ops, , meera@example.com, 7, staff,inetOrgPerson\n"), text);
		delete("uid=1003," + DN + " ");
		// Entries still in the directory are reported as duplicates, 2 here, while the deleted
		// entry is added back, as the mail check below confirms.
		mvc.perform(multipart(URL + "/uploadcsv").file(new MockMultipartFile("file", "users.csv", "text/csv", text.getBytes(StandardCharsets.UTF_8))).session(session).with(csrfToken()))
				.andExpect(jsonPath("$.status").value(0)).andExpect(jsonPath("$.message").value(containsString("Duplicate Entry Founds(2)")));
		mvc.perform(get(URL + "/ldap/1").session(session)).andExpect(jsonPath("$[?(@.telephonenumber=='1003')].mail").value("meera@example.com"));
		// a hand-made file whose last columns are left empty
		String made = "cn,sn,telephonenumber,objectclass,mobile,mail\nKiran,Das,1004,inetOrgPerson,,\n";
		mvc.perform(multipart(URL + "/uploadcsv").file(new MockMultipartFile("file", "users.csv", "text/csv", made.getBytes(StandardCharsets.UTF_8))).session(session).with(csrfToken()))
				.andExpect(jsonPath("$.status").value(0));
		mvc.perform(get(URL + "/ldap/1").session(session)).andExpect(jsonPath("$[?(@.telephonenumber=='1004')].cn").value("Kiran"));
		// An empty upload returns status 1.
		mvc.perform(multipart(URL + "/uploadcsv").file(new MockMultipartFile("file", new byte[0])).session(session).with(csrfToken()))
				.andExpect(jsonPath("$.status").value(1));
	}

	@Test
	void directoryErrorsGoBackToTheDirectoryPageWithTheMessage() throws Exception {
		writeConf("wrong");
		// A bind failure on the listing redirects to the directory page with the error in a flash
		// attribute.
		mvc.perform(get(URL + "/ldap/1").session(session)).andExpect(redirectedUrl(URL + "/ldaphome"))
				.andExpect(flash().attribute("message", containsString("Unable to bind")));
		createUser("test_agent", "Secret1", "ROLE_AGENT", true);
		// An agent-only user is refused the directory page with 403.
		mvc.perform(get(URL + "/ldaphome").session(session(login("test_agent", "Secret1", null)))).andExpect(status().isForbidden());
	}
}
