/*
 * Drives the media centre and music-on-hold chime endpoints through MockMvc as a logged-in admin,
 * then checks the files, XML and database rows they leave. keep() runs before each test. It hands
 * the test_lang, moh_chime and autoload folders to hostFiles, copies callserver.manager.conf and
 * the m_systemconfigs row, and makes test_lang the only primary IVR language. putBack() undoes
 * each of these afterwards. The upload and post helpers add the admin session and a CSRF token and
 * require HTTP 200, so a failure shows only in the JSON status and message.
 */
package com.welrozo.web.app.systems;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.welrozo.applicationTestBase;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The media centre (sound files of the IVR language test_lang), the music-on-hold chime files and
 * the chime configuration (local_stream.conf.xml, pbx.m_systemconfigs, reloadxml). The switch's
 * folders and callserver.manager.conf are put back afterwards.
 */
class mediacentreTest extends applicationTestBase {

	/**
	 * Every path the tests write or read is built from these constants, so LANG resolves to
	 * /usr/local/freeswitch/sounds/test_lang.
	 */
	static final String SOUNDS = "/usr/local/freeswitch/sounds/", LANG = SOUNDS + "test_lang", CHIME = SOUNDS + "moh_chime",
			CONF = "/etc/coraltelecom/callserver.manager.conf", AUTOLOAD = "/usr/local/freeswitch/conf/autoload_configs";
	/**
	 * Only the first bytes look like a RIFF header, which is enough here: playback is checked by
	 * comparing the returned bytes with this array, not by decoding them.
	 */
	static final byte[] WAV = "RIFF test sound".getBytes();

	@Autowired
	@Qualifier("dataSourceSwitch")
	DataSource dsSwitch;

	@Autowired
	@Qualifier("dataSourceCallCenter")
	DataSource dsCallCenter;

	/**
	 * State saved by keep() and written back by putBack(); each test gets fresh copies because
	 * JUnit creates a new instance per test method.
	 */
	hostFiles files;
	Map<String, Object> chime;
	byte[] conf;
	String[] primaries;
	MockHttpSession admin;

	@BeforeEach
	void keep() throws Exception {
		files = new hostFiles(LANG, CHIME, AUTOLOAD);
		conf = Files.readAllBytes(Paths.get(CONF));
		// queryForMap needs exactly one row, so the saved frequency and chime path assume
		// m_systemconfigs holds a single row; the update in putBack() writes them back to every
		// row.
		chime = new JdbcTemplate(dsSwitch).queryForMap("select frequency, chimefilepath from pbx.m_systemconfigs");
		JdbcTemplate cc = new JdbcTemplate(dsCallCenter);
		// The current primary names are kept before they are cleared, so putBack() can set the
		// flag on exactly these again.
		primaries = cc.queryForList("select languagename from callcenter.m_ivrlanguage where isprimary", String.class).toArray(new String[0]);
		cc.update("update callcenter.m_ivrlanguage set isprimary = false");
		// After the previous line test_lang is the only primary language, which the page check
		// expecting primaryLanguage test_lang relies on.
		cc.update("insert into callcenter.m_ivrlanguage values ('test_lang', true)");
		Files.createDirectories(Paths.get(LANG));
		createUser("test_admin", "Secret1", "ROLE_ADMIN", true);
		admin = session(login("test_admin", "Secret1", null));
	}

	@AfterEach
	void putBack() throws Exception {
		files.restore();
		// The file is rewritten only when its bytes differ, so a test that never touched it leaves
		// it as it was.
		if (!Arrays.equals(conf, Files.readAllBytes(Paths.get(CONF)))) {
			Files.write(Paths.get(CONF), conf);
		}
		new JdbcTemplate(dsSwitch).update("update pbx.m_systemconfigs set frequency = ?, chimefilepath = ?", chime.get("frequency"), chime.get("chimefilepath"));
		JdbcTemplate cc = new JdbcTemplate(dsCallCenter);
		cc.update("delete from callcenter.m_ivrlanguage where languagename = 'test_lang'");
		// isprimary becomes true for names in the saved array and false for the rest; the cast to
		// Object makes the whole String[] one bind parameter instead of spreading it over the
		// varargs.
		cc.update("update callcenter.m_ivrlanguage set isprimary = languagename = any(?)", (Object) primaries);
	}

	private ResultActions upload(String url, String filename, byte[] content, String... params) throws Exception {
		// The file travels as the multipart part "mediafile" and its name also as the "filename"
		// parameter, so both carry the same value.
		MockHttpServletRequestBuilder request = multipart(url).file(new MockMultipartFile("mediafile", filename, "audio/wav", content))
				.param("filename", filename).session(admin).with(csrfToken());
		// Extra params come as name, value pairs; an odd count fails on the last name with an
		// index error.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request).andExpect(status().isOk());
	}

	private ResultActions post(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url).session(admin).with(csrfToken());
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request).andExpect(status().isOk());
	}

	@Test
	void mediaFilesAreUploadedPlayedSearchedAndDeleted() throws Exception {
		// Adds a soundfolder line pointing at SOUNDS only when the config has none; putBack()
		// restores the original bytes either way.
		if (!Files.readString(Paths.get(CONF)).contains("soundfolder=")) {
			Files.writeString(Paths.get(CONF), "\nsoundfolder=" + SOUNDS + "\n", StandardOpenOption.APPEND);
		}
		mvc.perform(get("/app/systems/mediacentre").session(admin)).andExpect(view().name("app/systems/mediacentre"));
		upload("/app/systems/addnewfile", "test_hello.wav", WAV, "languagename", "test_lang").andExpect(jsonPath("$.status").value(0));
		upload("/app/systems/addnewfile", "test_hello.wav", WAV, "languagename", "test_lang")
				.andExpect(jsonPath("$.status").value(1)).andExpect(jsonPath("$.message").value("File Already exists"));
		// names that hold another listed name each get their own row
		upload("/app/systems/addnewfile", "hello.wav", WAV, "languagename", "test_lang").andExpect(jsonPath("$.status").value(0));
		upload("/app/systems/addnewfile", "test_new_hello.wav", WAV, "languagename", "test_lang").andExpect(jsonPath("$.status").value(0));
		// Relative to LANG, ../../ would land in /usr/local/freeswitch, which is why the next line
		// checks that no test_out.wav appeared there.
		upload("/app/systems/addnewfile", "../../test_out.wav", WAV, "languagename", "test_lang")
				.andExpect(jsonPath("$.message").value("Invalid file location."));
		assertFalse(Files.exists(Paths.get("/usr/local/freeswitch/test_out.wav")));
		mvc.perform(get("/app/systems/mediacentre").session(admin)).andExpect(model().attribute("primaryLanguage", "test_lang"))
				.andExpect(content().string(containsString("<td>test_hello.wav</td><td data-langname=\"test_lang\">True</td>")))
				.andExpect(content().string(containsString("<td>hello.wav</td>")));
		// _varfolderpath names the language folder; the response must carry the exact uploaded
		// bytes with the audio/vnd.wave type.
		byte[] played = mvc.perform(get("/app/systems/playfilemediacentre").param("_varfilename", "test_hello.wav")
				.param("_varfolderpath", "test_lang").session(admin)).andExpect(content().contentType("audio/vnd.wave")).andReturn().getResponse().getContentAsByteArray();
		assertArrayEquals(WAV, played);
		// A search hit reports the full path in languagename, here
		// /usr/local/freeswitch/sounds/test_lang/test_hello.wav.
		mvc.perform(get("/app/systems/searchFiles").param("search", "test_hello").param("maxRows", "10").session(admin))
				.andExpect(jsonPath("$[*].languagename", hasItem(LANG + "/test_hello.wav")));
		post("/app/systems/deletemediacentrefile", "filename", "../../../test_x", "languagename", "test_lang")
				.andExpect(jsonPath("$.message").value("Invalid file location."));
		post("/app/systems/deletemediacentrefile", "filename", "test_hello.wav", "languagename", "test_lang").andExpect(jsonPath("$.status").value(0));
		assertFalse(Files.exists(Paths.get(LANG, "test_hello.wav")));
		// Still empty though two similar files remain, since neither "hello.wav" nor
		// "test_new_hello.wav" contains "test_hello".
		mvc.perform(get("/app/systems/searchFiles").param("search", "test_hello").param("maxRows", "10").session(admin))
				.andExpect(jsonPath("$", empty()));
	}

	@Test
	void chimeFilesAreUploadedPlayedAndDeletedFromTheirFolder() throws Exception {
		upload("/app/systems/savemohchime", "test_bell.wav", WAV).andExpect(jsonPath("$.status").value(0));
		// The upload still reports success: its leading ../ is dropped and the file is stored as
		// test_up.wav inside the chime folder, as the next line checks.
		upload("/app/systems/savemohchime", "../test_up.wav", WAV).andExpect(jsonPath("$.status").value(0));
		assertTrue(Files.exists(Paths.get(CHIME, "test_up.wav")));
		mvc.perform(get("/app/systems/mohchime").session(admin)).andExpect(view().name("app/systems/mohchime"))
				.andExpect(content().string(containsString("<td>test_bell.wav</td>")));
		// Unlike the media centre player, this endpoint takes no folder parameter and serves the
		// name from the chime folder.
		assertArrayEquals(WAV, mvc.perform(get("/app/systems/playfile").param("_varfilename", "test_bell.wav").session(admin))
				.andReturn().getResponse().getContentAsByteArray());
		// The media centre's list is read first: the chime is still deleted from its own folder.
		Files.write(Paths.get(LANG, "test_bell.wav"), WAV);
		// getmediacentrefiles lists the file just written to test_lang, so the same name now
		// exists in both folders.
		mvc.perform(get("/app/systems/getmediacentrefiles").session(admin)).andExpect(jsonPath("$", hasItem("test_bell.wav")));
		post("/app/systems/deletemohchimefile", "filename", "test_bell.wav").andExpect(jsonPath("$.status").value(0));
		assertFalse(Files.exists(Paths.get(CHIME, "test_bell.wav")));
		// The copy in test_lang survives, showing the delete touched only the chime folder.
		assertTrue(Files.exists(Paths.get(LANG, "test_bell.wav")));
	}

	@Test
	void chimeIsConfiguredForEachLanguageAndFrequency() throws Exception {
		Files.write(Paths.get(LANG, "test_chime.wav"), WAV);
		mvc.perform(get("/app/systems/configuremohchime").session(admin)).andExpect(view().name("app/systems/configuremohchime"));
		// The strict comparison requires exactly this one name in the list, nothing before or
		// after it.
		mvc.perform(get("/app/systems/getmediacentrefiles").session(admin)).andExpect(content().json("[\"test_chime.wav\"]", true));
		post("/app/systems/configuremohchimesubmit", "frequency", "30", "mediacentre", "test_chime.wav")
				.andExpect(jsonPath("$.status").value(0)).andExpect(jsonPath("$.message").value("File Configured Successfully!!"));
		String xml = Files.readString(Paths.get(AUTOLOAD, "local_stream.conf.xml"));
		// The stream directory's name joins "moh", the frequency and the language, so frequency 30
		// for test_lang gives moh30test_lang; its value is the file's full path.
		assertTrue(xml.contains("<directory name=\"moh30test_lang\"") && xml.contains("value=\"" + LANG + "/test_chime.wav\""), xml);
		Map<String, Object> row = new JdbcTemplate(dsSwitch).queryForMap("select frequency, chimefilepath from pbx.m_systemconfigs");
		assertEquals(30, row.get("frequency"));
		assertEquals(LANG + "/test_chime.wav", row.get("chimefilepath"));
		// A frequency that is not a number is reported as a failed database update with status 1,
		// not as an HTTP error.
		post("/app/systems/configuremohchimesubmit", "frequency", "half a minute", "mediacentre", "test_chime.wav")
				.andExpect(jsonPath("$.status").value(1)).andExpect(jsonPath("$.message").value("Database Updation Failed!!"));
	}
}
