/*
 * Runs the OpenNMS-backed report endpoints against a Python stub server that is started once per
 * class and serves a JSON data file this class writes. The class hooks create the file, pick a
 * free port, start the stub and wait for it. The per-test hooks point the shared configuration's
 * OpenNMS address at the stub and restore it afterwards. The tests call the endpoints with the
 * admin session from nmsTestBase, whose database seed supplies the category names behind the
 * stub's ids. The alert test also rewrites a host configuration file and the data file, and
 * restores both in finally.
 */
package com.welrozo.web.app.nms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The reports read from OpenNMS (asset report and its XLS, node graphs, resources) and the alert
 * count, against the OpenNMS stand-in (stubs/opennms) serving this test's own data.
 */
class controllerOpenNmsReportTest extends nmsTestBase {

	/**
	 * The single %s sits inside the alarms array and is filled by writeData. Node 901 has a
	 * primary and a secondary interface, 902 an empty list, 903 a JSON null and 904 no
	 * assetRecord, and the asset report test relies on each case. The free series has points at
	 * 1000, 2000 and 9000, so a 1000–2000 window keeps only the first two.
	 */
	private static final String DATA = "{\"nodes\": ["
			+ "{\"id\": 901, \"label\": \"core-test\", \"categories\": [{\"id\": 901}], \"assetRecord\": {\"id\": 11, \"category\": \"Network\", \"manufacturer\": \"Acme\", \"vendor\": \"null\", \"lastModifiedDate\": 0}},"
			+ "{\"id\": 902, \"label\": \"ups-test\", \"categories\": [], \"assetRecord\": {\"id\": 12, \"category\": \"Power\", \"lastModifiedDate\": 0}},"
			+ "{\"id\": 903, \"label\": \"gw-test\", \"categories\": [], \"assetRecord\": {\"id\": 13, \"category\": \"Gateway\", \"lastModifiedDate\": 0}},"
			+ "{\"id\": 904, \"label\": \"no-assets\", \"categories\": []}],"
			+ "\"ipInterfaces\": {\"901\": [{\"ipAddress\": \"10.9.0.1\", \"snmpPrimary\": \"P\"}, {\"ipAddress\": \"10.9.1.1\", \"snmpPrimary\": \"S\"}], \"902\": [], \"903\": null},"
			+ "\"graphs\": {\"wmi.memory.available\": {\"columns\": [\"free\"]}, \"wmi.processes\": {\"columns\": [\"procs\"]}},"
			+ "\"samples\": {\"node[901].nodeSnmp[]\": {\"free\": [[1000, 5.5], [2000, NaN], [9000, 7]], \"procs\": [[1000, 40]]},"
			+ "\"node[901].responseTime[10.9.0.1]\": {\"icmp\": [[1000, 1.5]], \"http\": [[1000, 12]]}},"
			+ "\"alarms\": [%s]}";

	/**
	 * Static because the stub process, its port and its data file serve every test of the class.
	 */
	private static Path data;
	private static Process stub;
	private static int port;

	@Autowired
	private nmsConfiguration config;
	/**
	 * The address configured before the test, put back afterwards because the configuration bean
	 * is shared beyond this test.
	 */
	private String savedAddress;

	/**
	 * Rewrites the whole file with the given number of empty alarm objects: 2 gives "{},{}" and 0
	 * gives an empty array. The alert test relies on the stub seeing the new count on its next
	 * request.
	 */
	private static void writeData(int alarms) throws Exception {
		Files.writeString(data, String.format(DATA, String.join(",", Collections.nCopies(alarms, "{}"))));
	}

	@BeforeAll
	static void startOpenNms() throws Exception {
		data = Files.createTempFile("opennms", ".json");
		writeData(2);
		// Port 0 lets the system choose a free port; the socket is closed again so the stub can
		// bind the same number.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Output goes to DISCARD, so whatever the stub prints cannot fill a pipe and block it.
		ProcessBuilder builder = new ProcessBuilder("python3", "stubs/opennms/server.py", String.valueOf(port)).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD);
		builder.environment().put("OPENNMS_DATA", data.toString());
		stub = builder.start();
		// Tries to connect up to 100 times, 100 ms apart (about 10 seconds), so no test starts
		// before the stub listens; after the last failed try the method returns anyway.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception notYet) {
				Thread.sleep(100);
			}
		}
	}

	@AfterAll
	static void stopOpenNms() throws Exception {
		stub.destroy();
		Files.deleteIfExists(data);
	}

	@BeforeEach
	void pointAtOpenNms() {
		// Saved before the change so that pointBack can restore it.
		savedAddress = config.getOpennmsIP();
		config.setOpennmsIP("http://127.0.0.1:" + port + "/opennms");
	}

	@AfterEach
	void pointBack() {
		config.setOpennmsIP(savedAddress);
	}

	@Test
	void theAssetReportGivesARowPerInterfaceWithTheCategoryName() throws Exception {
		// The page itself only checks the view name; the rows come from the separate JSON
		// endpoint.
		mvc.perform(get("/app/nms/node_assetreport").session(admin)).andExpect(view().name("app/nms/node_assetreport"));
		JsonNode rows = getJson("/app/nms/getnode_assetreport");
		List<String> lines = new ArrayList<>();
		rows.forEach(row -> lines.add(row.path("node").asText() + " " + row.path("ipAddress").asText() + " " + row.path("categoriesname").asText()));
		// a secondary interface, no interfaces and a JSON null all give "--"; a node without assets is left out
		assertEquals(List.of("901 -- T-Switches", "901 10.9.0.1 T-Switches", "902 -- null", "903 -- null"), lines);
		assertEquals("Acme", rows.get(0).path("manufacturer").asText());
		// The stub sends vendor as the string "null", and the report shows it as "--", the same as
		// a missing value.
		assertEquals("--", rows.get(0).path("vendor").asText());
	}

	@Test
	void theAssetXlsHasAHeaderAndARowPerReportRow() throws Exception {
		// The body is read as raw bytes of an old-style .xls workbook, which HSSF parses.
		byte[] xls = mvc.perform(get("/app/nms/assetAllRecordExcel").session(admin)).andReturn().getResponse().getContentAsByteArray();
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("Asset");
		// Indexes are zero-based: the title is in row 0, the column header in row 4, and the IP
		// address in column 72.
		assertEquals("Asset Report", sheet.getRow(0).getCell(4).getStringCellValue());
		assertEquals("Ip Address", sheet.getRow(4).getCell(72).getStringCellValue());
		assertEquals("core-test", sheet.getRow(6).getCell(2).getStringCellValue());
		assertEquals("10.9.0.1", sheet.getRow(6).getCell(72).getStringCellValue());
		assertEquals(8, sheet.getLastRowNum());
	}

	@Test
	void nodeGraphsReadTheNodesOwnMeasurements() throws Exception {
		mvc.perform(get("/app/nms/graph").session(admin)).andExpect(view().name("app/nms/graph")).andExpect(model().attributeExists("categorylist"));
		// The 1000–2000 window keeps the free samples at 1000 and 2000 (5.5 and NaN) and drops the
		// one at 9000.
		JsonNode memory = json(get("/app/nms/graph/wmi.memory.available").param("starttime", "1000").param("endtime", "2000").param("nodeid", "901").session(admin));
		assertEquals("[5.5,0.0]", memory.path("free").path("columns").get(0).path("values").toString(), "NaN is read as 0");
		// The procs column of node 901's nodeSnmp samples has a single point, at 1000, inside
		// 0–5000.
		assertEquals("[40]", json(get("/app/nms/graph/wmiprocess").param("starttime", "0").param("endtime", "5000").param("nodeid", "901").session(admin))
				.path("procs").path("columns").get(0).path("values").toString());
		// the response times are kept under the node's own interface address
		assertEquals("[1.5]", json(get("/app/nms/graph/measurementicmp").param("starttime", "0").param("endtime", "5000").param("nodeid", "901").session(admin))
				.path("columns").get(0).path("values").toString());
		// HTTP times come from the same interface resource as ICMP, from the http column instead
		// of icmp.
		assertEquals("[12]", json(get("/app/nms/graph/measurementhttp").param("starttime", "0").param("endtime", "5000").param("nodeid", "901").session(admin))
				.path("columns").get(0).path("values").toString());
	}

	@Test
	void theResourcesPageReadsTheNodesResources() throws Exception {
		mvc.perform(get("/app/nms/resources").param("starttime", "0").param("endtime", "1").param("nodeid", "901").session(admin))
				.andExpect(view().name("opennms/resources"));
	}

	@Test
	void theAlertCountIsCappedAt100() throws Exception {
		// The file must exist and be readable, because readAllBytes throws here before anything is
		// changed.
		Path conf = Paths.get("/etc/coraltelecom/callserver.manager.conf");
		byte[] saved = Files.readAllBytes(conf);
		try {
			// Replaces the whole file with one line pointing the alert-count URL at the stub.
			Files.writeString(conf, "alertSize-URL=http://127.0.0.1:" + port + "/opennms/alertcount\n");
			assertEquals("2", getJson("/app/nms/getalertcount").path("Alerts").asText());
			writeData(101);
			// 101 alarms are over the cap, so "100 +" is shown instead of the number.
			assertEquals("100 +", getJson("/app/nms/getalertcount").path("Alerts").asText());
		} finally {
			// Puts back the original file and the two-alarm data even when an assertion fails.
			Files.write(conf, saved);
			writeData(2);
		}
	}
}
