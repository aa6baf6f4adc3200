/*
 * Exercises the NMS topology controller through MockMvc, using the admin session, the nms
 * JdbcTemplate and the JSON helpers from nmsTestBase, against rows built around the RLU TRLU1 and
 * nodes 901 to 903. Most tests check a change twice: through the controller's own JSON endpoints
 * and directly in the coralnms tables, so both the response and the stored rows are covered.
 * Several tests insert extra rows or write files and remove them in finally blocks so later tests
 * see the same starting data. values turns a JSON array into the text of one field per row, in
 * array order, which is what the order-sensitive assertions compare.
 */
package com.welrozo.web.app.nms;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;

/**
 * The topology page and its panels (controllerAppNMS): map, positions, drill-down, alerts,
 * categories, switches, MAC inventory, alert SMS, locations, primary categories, backups,
 * ping/traceroute and the external application.
 */
class controllerAppNMSTest extends nmsTestBase {

	/**
	 * path() returns a missing node for an absent field, whose asText() is an empty string, so
	 * rows without the field add "" instead of throwing. Example: [{"childnode":"a"},{}] with
	 * field childnode gives ["a", ""].
	 */
	private static List<String> values(JsonNode list, String field) {
		List<String> values = new ArrayList<>();
		list.forEach(row -> values.add(row.path(field).asText()));
		return values;
	}

	@Test
	void theTopologyShowsRlusAndDevicesWithTheirStatus() throws Exception {
		// The index view must carry the three model attributes and show the T-Switches category
		// name.
		mvc.perform(get("/app/nms/index").session(admin)).andExpect(view().name("app/nms/index"))
				.andExpect(model().attributeExists("macparentlist", "locationinfolist", "contextMenus"))
				.andExpect(content().string(containsString("T-Switches")));
		// Both devices under TRLU1 come back in this order, which the childnode and nodestatus
		// lists rely on.
		JsonNode devices = getJson("/app/nms/node/getNodeList/TRLU1/1");
		assertEquals(List.of("core-test", "ups-test"), values(devices, "childnode"));
		// the switch is in the inventory and up, the UPS is out of it and its ICMP is down
		assertEquals(List.of("Z:I", "E:O"), values(devices, "nodestatus"));
		// The second row, the UPS, hangs under the parent t1aa.
		assertEquals("t1aa", devices.get(1).path("parentnodeid").asText());
		// Every other RLU in the list is skipped; only TRLU1's total and status are compared.
		for (JsonNode rlu : getJson("/app/nms/node/getRLUListV2")) {
			if (rlu.path("rlucode").asText().equals("TRLU1")) {
				assertEquals(2, rlu.path("totalNodes").asInt());
				assertEquals("E", rlu.path("nodestatus").asText(), "1 of 2 devices alerting is half");
			}
		}
		// With _ in the RLU segment and 902 as node, only the UPS comes back.
		assertEquals(List.of("ups-test"), values(getJson("/app/nms/node/getallNodesDetailsinfo/_/902"), "childnode"));
		// the NMS addresses come from the nms.* settings
		assertEquals("http://127.0.0.1/zabbix/", getJson("/app/nms/app/getAppConfigValues/zabbix").path("message").asText());
	}

	@Test
	void savedPositionsAreUpdatedInPlaceAndRedrawClearsThem() throws Exception {
		// The same node is saved twice with left 100 then 130; one m_noderelation row afterwards
		// shows the second save updated the first instead of adding a row.
		for (String left : new String[] {"100", "130"}) {
			assertEquals(0, json(multipart("/app/nms/app/updateNodeOffset").param("nodeid", "901").param("left", left).param("top", "90")
					.param("type", "NETWORK").param("location", "location").param("nodemacid", "t1aa").session(admin).with(csrfToken())).path("status").asInt());
		}
		assertEquals(1, nms.queryForObject("select count(*) from coralnms.m_noderelation where childnodeid = 901", Integer.class));
		// The later left value, 130, is the one the device list reports.
		assertEquals("130", getJson("/app/nms/node/getNodeList/TRLU1/1").get(0).path("nodelocationleft").asText());
		// an RLU tile position, then one RLU without a position: it must not take the other's
		mvc.perform(multipart("/app/nms/app/updateNodeOffset").param("nodeid", nms.queryForObject("select max(id) from coralnms.m_nodelocation where rlucode = 'TRLU1'", String.class))
				.param("left", "5").param("top", "6").param("type", "RLU").param("location", "rluloc").param("nodemacid", "TRLU1").session(admin).with(csrfToken()));
		// The tile saved just before for TRLU1's highest m_nodelocation id gives it top 6; every
		// other TRLU row must still report an empty top, so the position was not copied to another
		// RLU.
		for (JsonNode rlu : getJson("/app/nms/node/getRLUListV2")) {
			String rlucode = rlu.path("rlucode").asText();
			if (rlucode.startsWith("TRLU")) {
				assertEquals(rlucode.equals("TRLU1") ? "6" : "", rlu.path("nodelocationtop").asText(), rlucode);
			}
		}
		// An empty nodeid is refused with status 1.
		assertEquals(1, json(multipart("/app/nms/app/updateNodeOffset").param("nodeid", "").param("left", "1").param("top", "2")
				.param("type", "NETWORK").param("location", "").param("nodemacid", "x").session(admin).with(csrfToken())).path("status").asInt());
		// Redraw deletes every m_noderelation row, not only the ones for node 901.
		assertEquals(0, postJson("/app/nms/app/redrawNMS").path("status").asInt());
		assertEquals(0, nms.queryForObject("select count(*) from coralnms.m_noderelation", Integer.class));
	}

	@Test
	void theDrillDownShowsCardsFlexPortsAndConfiguredPriSlots() throws Exception {
		// Two cards for node 903, one of them on slot -1, so the card list has something to map to
		// 0.
		nms.update("insert into coralnms.t_ngxnodedetails values (903, 0, 1, 'PRI-1', 'UP', 'pri', 'OK'), (903, 0, -1, 'PSU', 'UP', 'psu', 'OK')");
		// The flex row sits on slot 1, the slot openFlexDetails/903/1 asks for.
		nms.update("insert into coralnms.t_ngxflexdetails (nodeid, rsuid, shelf, slot, port, flex, flexstatus) values (903, 0, 0, 1, 2, 'F2', 'UP')");
		// Two PRI slots report status, but m_tmgnodesdetails configures only slot 1; the result
		// keeps both, with the unconfigured slot given rsuid 0 and an empty status.
		nms.update("insert into coralnms.t_tmgpridetails (nodeid, ipaddress, slot, status) values (903, '10.9.0.3', 1, 'DOWN'), (903, '10.9.0.3', 2, 'UP')");
		nms.update("insert into coralnms.m_tmgnodesdetails (nodeid, ipaddr, slot) values (903, '10.9.0.3', 1)");
		// The finally block removes all four seeded tables' rows so node 903 has no drill-down
		// data in other tests.
		try {
			JsonNode cards = getJson("/app/nms/app/openRemoteShelf/903");
			assertEquals(List.of("0", "1"), values(cards, "slot"), "a negative slot is shown as 0");
			assertEquals(List.of("0", "1"), values(cards, "showflexdetail"));
			assertEquals("F2", getJson("/app/nms/app/openFlexDetails/903/1").get(0).path("flex").asText());
			JsonNode pri = getJson("/app/nms/app/opentmgnodedetails/903");
			assertEquals(List.of("1", "0"), values(pri, "rsuid"), "only slot 1 is configured");
			assertEquals(List.of("DOWN", ""), values(pri, "status"));
		} finally {
			nms.update("delete from coralnms.t_ngxnodedetails where nodeid = 903");
			nms.update("delete from coralnms.t_ngxflexdetails where nodeid = 903");
			nms.update("delete from coralnms.t_tmgpridetails where nodeid = 903");
			nms.update("delete from coralnms.m_tmgnodesdetails where nodeid = 903");
		}
	}

	@Test
	void alertsAreMarkedReadForEachUserAlone() throws Exception {
		// A second user whose read marks must stay apart from the admin's.
		MockHttpSession other = login("test_nmsother");
		// Before any marking, the admin sees outage 901 and a faulty-device count of 1.
		assertEquals(List.of("901"), values(getJson("/app/nms/app/getalertsdetails/TRLU1"), "outageid"));
		assertEquals(1, getJson("/app/nms/app/getfaultydevicecount/TRLU1").path("status").asInt());
		// Marking by outageid hides the alert for the admin only: the list empties and the count
		// drops to 0.
		assertEquals(0, postJson("/app/nms/app/markalertsasreadoutageid", "outageid", "901").path("status").asInt());
		assertEquals(0, getJson("/app/nms/app/getalertsdetails/TRLU1").size());
		assertEquals(0, getJson("/app/nms/app/getfaultydevicecount/TRLU1").path("status").asInt());
		// the other user still sees it, and can mark it read too
		assertEquals(1, json(get("/app/nms/app/getalertsdetails/TRLU1").session(other)).size());
		// This marks every alert read for the other user without naming an outage; the reply is
		// not checked, only the list that follows.
		mvc.perform(post("/app/nms/app/markalertsasread").session(other).with(csrfToken()));
		assertEquals(0, json(get("/app/nms/app/getalertsdetails/TRLU1").session(other)).size());
	}

	@Test
	void theServiceSeverityWinsOverTheCategorysAndAlertsNeedThePrimaryLocation() throws Exception {
		// A second outage on node 902 makes two alerts; each expected list pairs them in the order
		// returned, the ICMP alert first.
		nms.update("insert into outages (outageid, nodeid, ipaddr, serviceid, iflostservice) values (902, 902, '10.9.0.2', 902, now())");
		JsonNode alerts = getJson("/app/nms/app/getalertsdetails/TRLU1");
		assertEquals(List.of("Critical (7)", "Minor (5)"), values(alerts, "severity"));
		assertEquals(List.of("#FF0000", "#F90"), values(alerts, "severitystatus"));
		assertEquals(List.of("ICMP - Communication Failure", "HTTP"), values(alerts, "servicename"));
		assertEquals("T-North", alerts.get(0).path("rludescription").asText());
		// With no location flagged primary, the alert list is empty; finally sets the flag back on
		// the lowest-id location only.
		nms.update("update coralnms.m_locations set isprimary = 'N' where isprimary = 'Y'");
		try {
			assertEquals(0, getJson("/app/nms/app/getalertsdetails/TRLU1").size());
		} finally {
			nms.update("update coralnms.m_locations set isprimary = 'Y' where id = (select min(id) from coralnms.m_locations)");
		}
	}

	@Test
	void categoriesAreAddedOnceRenamedAndDeleted() throws Exception {
		// Adding the same name again is refused with a message instead of a second row.
		assertEquals(0, postJson("/app/nms/app/addCategory", "categoryname", "T-Routers").path("status").asInt());
		assertEquals("Category Already Exists", postJson("/app/nms/app/addCategory", "categoryname", "T-Routers").path("message").asText());
		String id = nms.queryForObject("select categoryid from categories where categoryname = 'T-Routers'", String.class);
		// The rename reply is not checked; the category list is read back instead.
		postJson("/app/nms/app/editCate12", "categoryid", id, "categoryname", "T-Gateways");
		assertTrue(values(getJson("/app/nms/app/allCategoryDetails"), "categoryname").contains("T-Gateways"));
		// A non-numeric categoryid is refused with status 1; the real id then deletes the row.
		assertEquals(1, postJson("/app/nms/app/deleteCategory", "categoryid", "x").path("status").asInt());
		postJson("/app/nms/app/deleteCategory", "categoryid", id);
		assertEquals(0, nms.queryForObject("select count(*) from categories where categoryid = " + id, Integer.class));
		// After servicestatus the pair category 902 and service 901 is stored exactly once.
		assertEquals(0, postJson("/app/nms/app/servicestatus").path("status").asInt());
		assertEquals(1, nms.queryForObject("select count(*) from coralnms.m_servicewisestatus where categoryid = 902 and serviceid = 901", Integer.class));
	}

	@Test
	void layer2AndLayer3SwitchesAreKeptWithTheirIpRanges() throws Exception {
		try {
			// The layer 3 switch is added first so the layer 2 switch can name it as parent; it
			// then shows among the parentmac values.
			assertEquals(0, postJson("/app/nms/app/addLayer3", "macaddress", "t3:01", "parentmac", "", "iprangefrom", "10.9.0.0", "iprangeto", "10.9.0.255",
					"description", "T-core", "showinmap", "true", "active", "true").path("status").asInt());
			assertTrue(values(getJson("/app/nms/app/displayLayer2mac"), "parentmac").contains("t3:01"));
			// Ranges given in CIDR form are accepted and stored as sent, and active false still
			// saves the row.
			assertEquals(0, postJson("/app/nms/app/addLayer2", "macaddress", "t2:01", "parentmac", "t3:01", "iprangefrom", "10.9.0.0/25", "iprangeto", "10.9.0.128/25",
					"description", "T-edge", "showinmap", "true", "active", "false").path("status").asInt());
			// A from-range that is not an address is refused with status 1.
			assertEquals(1, postJson("/app/nms/app/addLayer2", "macaddress", "t2:02", "parentmac", "t3:01", "iprangefrom", "not-an-ip", "iprangeto", "10.9.0.1",
					"description", "T-edge", "showinmap", "true", "active", "true").path("status").asInt());
			JsonNode layer2 = getJson("/app/nms/app/displayLayer2");
			// The row is found by the index of its MAC in the same array; if t2:01 were absent,
			// indexOf gives -1, get returns null and path throws NullPointerException.
			JsonNode edge = layer2.get(values(layer2, "macaddress").indexOf("t2:01"));
			assertEquals("10.9.0.0/25", edge.path("iprangefrom").asText());
			postJson("/app/nms/app/deleteLayer2", "id", edge.path("id").asText());
			assertEquals(0, nms.queryForObject("select count(*) from coralnms.m_layer2switch where macaddress = 't2:01'", Integer.class));
		} finally {
			// Test switches are marked by descriptions starting with T-, which is what these
			// deletes match.
			nms.update("delete from coralnms.m_layer2switch where description like 'T-%'");
			nms.update("delete from coralnms.m_layer3switch where description like 'T-%'");
		}
	}

	@Test
	void theMacInventoryKeepsMacAndIpInTheirColumns() throws Exception {
		// The add takes a MAC and an IP; the edit then changes both and the model code.
		assertEquals(0, postJson("/app/nms/app/addMacinv", "macaddress", "t1:dd", "ipaddress", "10.9.0.4", "category", "T-phone",
				"manufacturercode", "AC", "modalcode", "M1").path("status").asInt());
		String id = nms.queryForObject("select id from coralnms.m_inventorymacs where macaddress = 't1:dd' and ipaddress = '10.9.0.4'", String.class);
		assertEquals(0, postJson("/app/nms/app/editMac", "id", id, "ipaddress", "10.9.0.5", "macaddress", "t1:de", "category", "T-phone",
				"manufacturercode", "AC", "modalcode", "M2").path("status").asInt());
		// Cast to text, the stored address shows with its /32 mask, so the IP sits in the address
		// column and the MAC in its own.
		assertEquals("10.9.0.5/32", nms.queryForObject("select ipaddress::text from coralnms.m_inventorymacs where macaddress = 't1:de'", String.class));
		// Posting the same MAC and IP to fixInventory twice leaves a single row.
		for (int i = 0; i < 2; i++) {
			mvc.perform(multipart("/app/nms/app/fixInventory").param("ipaddress", "10.9.0.6").param("macaddress", "t1:ff").session(admin).with(csrfToken()));
		}
		assertEquals(1, nms.queryForObject("select count(*) from coralnms.m_inventorymacs where macaddress = 't1:ff'", Integer.class));
		assertTrue(values(getJson("/app/nms/app/displayInventorymac"), "macaddress").contains("t1:de"));
	}

	@Test
	void theAlertSmsSettingIsOneRow() throws Exception {
		// The table starts empty so the first add succeeds and the second is the one refused with
		// the one-row message.
		nms.update("delete from coralnms.m_systemconfig");
		try {
			assertEquals(0, postJson("/app/nms/app/addSysconf", "smsurl", "http://sms.test/send", "active", "true").path("status").asInt());
			assertEquals("Only One Row Inserted", postJson("/app/nms/app/addSysconf", "smsurl", "http://sms.test/2", "active", "true").path("message").asText());
			// The id comes from the list; the edit sends smsurl, which the list reports as
			// alertsmsurl.
			String id = getJson("/app/nms/app/sysconfigtion").get(0).path("id").asText();
			postJson("/app/nms/app/editsysconf", "id", id, "smsurl", "http://sms.test/3", "active", "false");
			assertEquals("http://sms.test/3", getJson("/app/nms/app/sysconfigtion").get(0).path("alertsmsurl").asText());
			postJson("/app/nms/app/deleteSysconfig", "id", id);
			assertEquals(0, getJson("/app/nms/app/sysconfigtion").size());
		} finally {
			nms.update("delete from coralnms.m_systemconfig");
		}
	}

	@Test
	void aNewMapLocationKeepsItsUploadedBackground() throws Exception {
		// A three-byte upload under the locationimage part, so its stored size can be checked
		// exactly.
		MockMultipartFile image = new MockMultipartFile("locationimage", "map.png", "image/png", new byte[] {1, 2, 3});
		assertEquals(0, json(multipart("/app/nms/app/saveLocation").file(image).param("locationname", "T-East").param("isprimary", "N")
				.session(admin).with(csrfToken())).path("status").asInt());
		// The row keeps only the image's base name; the file lands under src/main/webapp, resolved
		// from the working directory, with .png added.
		String bgimage = nms.queryForObject("select bgimage from coralnms.m_locations where locationname = 'T-East'", String.class);
		Path file = Paths.get("src/main/webapp/resources/dist/jsplumb/bgimage", bgimage + ".png");
		try {
			assertEquals(3, Files.size(file));
			// The same file must then be served under /resources.
			mvc.perform(get("/resources/dist/jsplumb/bgimage/" + bgimage + ".png").session(admin)).andExpect(status().isOk());
			postJson("/app/nms/app/deleteLocation", "id", nms.queryForObject("select id::text from coralnms.m_locations where locationname = 'T-East'", String.class));
			assertEquals(0, nms.queryForObject("select count(*) from coralnms.m_locations where locationname = 'T-East'", Integer.class));
		} finally {
			// The file and every T- location are removed even when an assertion fails.
			Files.deleteIfExists(file);
			nms.update("delete from coralnms.m_locations where locationname like 'T-%'");
		}
	}

	@Test
	void aNodeGetsOnePrimaryCategory() throws Exception {
		// Node 901 gets category 902 as well, so it is linked to two categories.
		nms.update("insert into category_node values (901, 902)");
		postJson("/app/nms/app/updateisprimary", "nodeid", "901", "categoryid", "902");
		// Setting 901 after 902 moves the primary flag instead of adding one, giving 901Y and
		// 902N.
		postJson("/app/nms/app/updateisprimary", "nodeid", "901", "categoryid", "901");
		List<String> primary = new ArrayList<>();
		for (JsonNode row : getJson("/app/nms/app/noderel")) {
			if (row.path("nodeid").asText().equals("901")) {
				primary.add(row.path("categoryid").asText() + row.path("isprimary").asText());
			}
		}
		assertEquals(List.of("901Y", "902N"), primary);
		// queryForObject throws if linkcategory holds more than one row for node 901, so this also
		// proves a single link.
		assertEquals(901, nms.queryForObject("select categoryid from coralnms.linkcategory where nodeid = 901", Integer.class));
	}

	@Test
	void aBackupIsWrittenListedLoggedAndRestoredAndAnUploadJoinsThem() throws Exception {
		// The cast assumes dsNMS is a Tomcat JDBC pool; getActive counts borrowed connections and
		// is recorded here to compare after backup and restore.
		org.apache.tomcat.jdbc.pool.DataSource pool = (org.apache.tomcat.jdbc.pool.DataSource) dsNMS;
		int active = pool.getActive();
		// The newest log entry is the first one, so get(0) reads the run just made.
		assertEquals("Success", postJson("/app/nms/app/databasebackup", "databasename", "opennms").path("message").asText());
		JsonNode log = getJson("/app/nms/app/databaselog").get(0);
		assertEquals("Backup", log.path("databackuptype").asText());
		assertEquals("Success", log.path("status").asText());
		// backupid is the dump's file name: an epoch, then _opennms.sql, under /home/backup.
		String name = log.path("backupid").asText();
		Path dump = Paths.get("/home/backup", name);
		Path upload = Paths.get("/home/backup", "test_upload.sql");
		try {
			// The dump must carry a PostgreSQL dump header, and the file name is shown if it does
			// not.
			assertTrue(name.endsWith("_opennms.sql") && Files.readString(dump).contains("PostgreSQL database dump"), name);
			assertTrue(values(getJson("/app/nms/app/databaserestore"), "backupfile").contains(name));
			// The restore is asked for by the epoch before the first underscore of the file name.
			assertEquals("Success", postJson("/app/nms/app/restoredatabase", "epoch", name.split("_")[0], "databasename", "opennms",
					"backupfile", name, "size", "1K").path("message").asText());
			assertEquals("Restore", getJson("/app/nms/app/databaselog").get(0).path("databackuptype").asText());
			// an epoch with no dump behind it fails
			assertEquals("try Again", postJson("/app/nms/app/restoredatabase", "epoch", "1", "databasename", "opennms",
					"backupfile", "1_opennms.sql", "size", "1K").path("message").asText());
			assertEquals("Failed", getJson("/app/nms/app/databaselog").get(0).path("status").asText());
			// the backup and the restore give the NMS pool's connections back
			assertEquals(active, pool.getActive());
			// The uploaded file is stored in /home/backup under its own name with its exact
			// content.
			mvc.perform(multipart("/app/nms/app/inputbackup").file(new MockMultipartFile("backupfile", "test_upload.sql", "text/plain", "-- dump".getBytes()))
					.session(admin).with(csrfToken()));
			assertEquals("-- dump", Files.readString(upload));
		} finally {
			// Both the backup and the upload are deleted whatever the outcome.
			Files.deleteIfExists(dump);
			Files.deleteIfExists(upload);
		}
	}

	@Test
	void aBackupWithoutTheBackupToolIsLoggedAsFailed() throws Exception {
		// The backup tool is moved aside to make it absent, which needs write access to /usr/bin;
		// finally moves it back only if it was there before.
		Path tool = Paths.get("/usr/bin/backup");
		Path saved = Paths.get("/usr/bin/backup.test-saved");
		boolean present = Files.exists(tool);
		if (present) {
			Files.move(tool, saved);
		}
		try {
			JsonNode answer = postJson("/app/nms/app/databasebackup", "databasename", "opennms");
			assertEquals(1, answer.path("status").asInt());
			assertEquals("try Again", answer.path("message").asText());
			assertEquals("Failed", getJson("/app/nms/app/databaselog").get(0).path("status").asText());
		} finally {
			if (present) {
				Files.move(saved, tool);
			}
		}
		// the tool is there but fails: a database that does not exist
		try {
			// With the tool present, a database that does not exist makes the backup fail and log
			// Failed.
			assertEquals(1, postJson("/app/nms/app/databasebackup", "databasename", "test_nodb").path("status").asInt());
			assertEquals("Failed", getJson("/app/nms/app/databaselog").get(0).path("status").asText());
		} finally {
			// Any *_test_nodb.sql file the failed run left in /home/backup is deleted.
			try (DirectoryStream<Path> left = Files.newDirectoryStream(Paths.get("/home/backup"), "*_test_nodb.sql")) {
				for (Path file : left) {
					Files.delete(file);
				}
			}
		}
	}

	@Test
	void pingAndTracerouteOpenTheirOwnPagesForTheChosenIp() throws Exception {
		// The POST answers with the page path as plain text; the chosen IP must then appear in the
		// following GET of that page in the same session.
		mvc.perform(post("/app/nms/node/getallNodesDetailsPing").param("ip", "10.9.0.2").session(admin).with(csrfToken()))
				.andExpect(content().string("/app/nms/ping"));
		mvc.perform(get("/app/nms/ping").session(admin)).andExpect(view().name("app/nms/ping")).andExpect(content().string(containsString("10.9.0.2")));
		mvc.perform(post("/app/nms/node/getallNodesDetailsTraceroute").param("ip", "10.9.0.3").session(admin).with(csrfToken()))
				.andExpect(content().string("/app/nms/traceroute"));
		mvc.perform(get("/app/nms/traceroute").session(admin)).andExpect(view().name("app/nms/traceroute")).andExpect(content().string(containsString("10.9.0.3")));
	}

	@Test
	void onlyAnUpsNodeLaunchesTheExternalApplication() throws Exception {
		// The UPS node 902 gets a three-line text naming its node and RLU; node 901 gets an empty
		// body.
		mvc.perform(get("/app/nms/app/launchExternalApplication").param("actionid", "902").param("rlucode", "TRLU1").session(admin))
				.andExpect(content().string("ups.capps\nNodeID : 902\nRluCode : TRLU1"));
		mvc.perform(get("/app/nms/app/launchExternalApplication").param("actionid", "901").param("rlucode", "TRLU1").session(admin))
				.andExpect(content().string(""));
	}

	@Test
	void aSwitchPortTrapNamesTheDeviceOnThatPort() throws Exception {
		nms.update("insert into coralnms.m_networkdevices (rlucode, macaddress, ipaddr, description) values ('TRLU1', 't1:sw', '10.9.0.254', 'T-switch')");
		nms.update("insert into coralnms.m_deviceswitchinfo values ('TRLU1', 't1:sw', 't1:bb', 7, 1, 0)");
		try {
			// Port 7 has a mapped device, so it is named; port 8 has none and is reported without
			// a name. State 0 reads Down, 1 reads UP.
			assertEquals("Switch IP (10.9.0.254), Port No. 7 (ups-test) is Down", getJson("/app/nms/node/gettrapmessage/10.9.0.254/7/0").path("message").asText());
			assertEquals("Switch IP (10.9.0.254), Port No. 8 is UP", getJson("/app/nms/node/gettrapmessage/10.9.0.254/8/1").path("message").asText());
		} finally {
			nms.update("delete from coralnms.m_networkdevices where description = 'T-switch'");
			nms.update("delete from coralnms.m_deviceswitchinfo where rlucode = 'TRLU1'");
		}
	}
}
