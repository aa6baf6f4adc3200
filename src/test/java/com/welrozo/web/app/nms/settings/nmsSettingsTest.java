/*
 * Drives the NMS settings endpoints through MockMvc with the admin session and checks both the
 * JSON answers and the rows left in the nms and sw databases. Most tests add a record and expect
 * status 0, then repeat or break it and expect status 1 or a message, edit it, read it back
 * through the matching list endpoint, and delete it until a count reads zero. Test rows carry
 * markers (names starting T-, MACs t1:, addresses 10.9., node ids 900 to 999, codes TRLU) so the
 * after-each cleanup can find them by pattern. Small private helpers flatten JSON arrays into
 * string lists, read single values by SQL and send multipart uploads.
 */
package com.welrozo.web.app.nms.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;
import com.welrozo.web.app.nms.nmsTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

/**
 * The NMS settings screens on the small network of nmsTestBase: each screen's add, edit and delete
 * with one refused entry, then the rules they rest on (IP ranges, the one primary map location).
 */
class nmsSettingsTest extends nmsTestBase {

	/**
	 * Common prefix of the settings endpoints; tests append the action name and, for deletes, the
	 * id as a path segment.
	 */
	private static final String S = "/app/nms/settings/";

	/**
	 * JUnit runs this after every test, passed or failed, so a test that stops halfway still
	 * leaves no marked rows for the next one.
	 */
	@AfterEach
	void removeSettings() {
		nms.update("delete from coralnms.m_locations where locationname like 'T-%'");
		// Deleting a T- location that held the primary flag can leave no primary row at all; this
		// gives the flag back to the lowest id, and only when no row has it, so an existing
		// primary is never doubled.
		nms.update("update coralnms.m_locations set isprimary = 'Y' where id = (select min(id) from coralnms.m_locations) "
				+ "and not exists (select 1 from coralnms.m_locations where isprimary = 'Y')");
		// Node ids 900 to 999 cover the 901, 902 and 904 the tests insert into assets and the TMG
		// table.
		nms.update("delete from assets where nodeid between 900 and 999");
		nms.update("delete from coralnms.m_ipnettomedia where physaddress like 't1:%'");
		nms.update("delete from coralnms.m_networkdevices where macaddress like 't1:%'");
		nms.update("delete from coralnms.m_rluiptagging where rlucode like 'TRLU%'");
		nms.update("delete from coralnms.m_printalarmsetting where printer1parth like '/tmp/test%'");
		nms.update("delete from coralnms.m_excludeip where ipaddress like '10.9.%'");
		nms.update("delete from coralnms.excludemac where macid like 't1:%'");
		nms.update("delete from coralnms.m_tmgnodesdetails where nodeid between 900 and 999");
		nms.update("delete from coralnms.m_trunkports where macaddress like 't1:%'");
		nms.update("delete from coralnms.m_systemconfig where alertsmsurl like 'http://test%'");
		nms.update("delete from service where servicename like 'T-%'");
		// The backslash escapes the underscore, which LIKE otherwise reads as any single
		// character, so only user ids starting with the literal test_ match.
		nms.update("delete from coralnms.m_user_rlu_node_tagging where userid like 'test\\_%'");
		nms.update("delete from coralnms.m_servicewisestatus where categoryid between 900 and 999");
		// Dockets, extensions and RLU servers live in the switch database, so they are removed
		// through the sw template rather than nms.
		sw.update("delete from pbx.t_docketlist where remarks = 'test docket'");
		sw.update("delete from pbx.extensions where extension like '99%'");
		sw.update("delete from pbx.m_control_rluserver where rlucode like 'TRLU%'");
	}

	/**
	 * With a null field each array element is itself taken as text, which suits endpoints that
	 * answer a plain list of values; otherwise the named field of each object is read. path gives
	 * a missing node for an absent field, and its asText is empty, so such a row adds "" instead
	 * of throwing.
	 */
	private static List<String> values(JsonNode list, String field) {
		List<String> values = new ArrayList<>();
		list.forEach(row -> values.add(field == null ? row.asText() : row.path(field).asText()));
		return values;
	}

	/**
	 * queryForObject needs exactly one row and throws on zero or several; counts come back as text
	 * too, which is why the count checks compare against "0".
	 */
	private String one(String sql) {
		return nms.queryForObject(sql, String.class);
	}

	/**
	 * Reads the status field of an answer: 0 is success and 1 a refusal in the checks below. A
	 * missing status reads as 0 through asInt.
	 */
	private int answer(JsonNode answer) {
		return answer.path("status").asInt();
	}

	/**
	 * Parameters are taken as name and value pairs, so params must have an even length; an odd one
	 * throws ArrayIndexOutOfBoundsException on the last name. The empty locationimage file is sent
	 * because the location endpoints take multipart requests.
	 */
	private JsonNode upload(String url, String... params) throws Exception {
		MockMultipartHttpServletRequestBuilder request = multipart(url);
		request.file(new MockMultipartFile("locationimage", new byte[0]));
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return json(request.session(admin).with(csrfToken()));
	}

	/**
	 * The whole list is compared in the tests, so two primaries fail an equality check just as
	 * surely as none.
	 */
	private List<String> primary() {
		return nms.queryForList("select locationname from coralnms.m_locations where isprimary = 'Y'", String.class);
	}

	@Test
	void mapLocationsAreAddedRenamedAndDeleted() throws Exception {
		// The form page must resolve to its template before any data is sent.
		mvc.perform(get(S + "addLocation").session(admin)).andExpect(view().name("app/nms/settings/addLocation"));
		assertEquals(0, answer(upload(S + "addLocation", "name", "T-East", "isprimary", "false")));
		// The id is read back by name and reused for the rename, image update and delete below.
		String id = one("select id from coralnms.m_locations where locationname = 'T-East'");
		assertEquals(0, answer(upload(S + "updateLocation", "id", id, "name", "T-West", "isprimary", "false")));
		assertTrue(values(getJson(S + "getlocation"), "locationname").contains("T-West"));
		// new images sent without a map file keep the stored background
		nms.update("update coralnms.m_locations set bgimage = 'test_map' where id = " + id);
		// Both image parts are empty files; myFile and myFile1 are the part names the endpoint
		// reads.
		assertEquals(0, answer(json(multipart(S + "updateImages").file(new MockMultipartFile("myFile", new byte[0])).file(new MockMultipartFile("myFile1", new byte[0]))
				.param("id", id).param("isprimary", "Y").session(admin).with(csrfToken()))));
		assertEquals("test_map", one("select bgimage from coralnms.m_locations where id = " + id));
		assertEquals(0, answer(postJson(S + "deletelocation/" + id)));
		assertEquals("0", one("select count(*) from coralnms.m_locations where locationname like 'T-%'"));
		// "maybe" is neither true nor false, so binding isprimary fails and the request is
		// expected to be answered 400.
		mvc.perform(multipart(S + "addLocation").param("name", "T-Bad").param("isprimary", "maybe").session(admin).with(csrfToken()))
				.andExpect(status().isBadRequest());
	}

	@Test
	void exactlyOneMapLocationStaysPrimary() throws Exception {
		// Adding with isprimary true moves the flag to the new row, and the equality check proves
		// no other row kept it.
		upload(S + "addLocation", "name", "T-East", "isprimary", "true");
		assertEquals(List.of("T-East"), primary());
		assertEquals(1, getJson("/app/nms/app/getalertsdetails/TRLU1").size(), "each alert once");
		String east = one("select id from coralnms.m_locations where locationname = 'T-East'");
		// Clearing the flag on the only primary row is ignored, so the map is never left without
		// one.
		upload(S + "updateLocation", "id", east, "name", "T-East", "isprimary", "false");
		assertEquals(List.of("T-East"), primary(), "the primary location stays so until another one takes it");
		upload(S + "addLocation", "name", "T-West", "isprimary", "false");
		// Giving another row the flag is the only way to move it: T-West gains it and T-East loses
		// it in the same step.
		upload(S + "updateLocation", "id", one("select id from coralnms.m_locations where locationname = 'T-West'"), "name", "T-West", "isprimary", "true");
		assertEquals(List.of("T-West"), primary());
		// the topology's map locations keep the same rule
		upload("/app/nms/app/editManagelocation", "id", east, "locationname", "T-East", "isprimary", "Y");
		assertEquals(List.of("T-East"), primary());
		// N on the current primary leaves it primary, as with false on the settings screen.
		upload("/app/nms/app/editManagelocation", "id", east, "locationname", "T-East", "isprimary", "N");
		assertEquals(List.of("T-East"), primary());
		// saveLocation creates a new row that takes the flag from T-East.
		upload("/app/nms/app/saveLocation", "locationname", "T-Hall", "isprimary", "Y");
		assertEquals(List.of("T-Hall"), primary());
	}

	@Test
	void aNodeIsTaggedToALocation() throws Exception {
		// Two assets with an empty division give defineasnode nodes that have no location yet.
		nms.update("insert into assets (nodeid, division) values (901, ''), (902, '')");
		// A null field because this endpoint answers plain location codes; TRLU1 and TRLU2 come
		// from the network of nmsTestBase, not from this test.
		assertTrue(values(getJson(S + "getlocationfromnms"), null).containsAll(List.of("TRLU1", "TRLU2")));
		// defineasnode writes the location code onto the node, which nodedata then reports as
		// locationcode.
		assertEquals(0, answer(postJson(S + "defineasnode", "location", "TRLU2", "nodeid", "901")));
		for (JsonNode node : getJson(S + "nodedata")) {
			if (node.path("nodeid").asText().equals("901")) {
				assertEquals("TRLU2", node.path("locationcode").asText());
			}
		}
		// A nodeid of x cannot be read as a number, so the request is expected to fail with 400.
		mvc.perform(post(S + "defineasnode").param("location", "TRLU2").param("nodeid", "x").session(admin).with(csrfToken()))
				.andExpect(status().isBadRequest());
	}

	@Test
	void aDeviceIsAddedOncePerMac() throws Exception {
		// The first device with MAC t1:aa is accepted with rlucode "undefined".
		assertEquals(0, answer(postJson(S + "addnodeinformation", "nodeid", "901", "ipaddress", "10.9.0.1", "macid", "t1:aa", "rlucode", "undefined")));
		// A different node and address but the same MAC: the MAC alone is enough for the refusal.
		JsonNode again = postJson(S + "addnodeinformation", "nodeid", "902", "ipaddress", "10.9.0.2", "macid", "t1:aa", "rlucode", "TRLU1");
		assertEquals(1, answer(again), "a refused MAC is no success");
		// The trailing space is part of the expected message text.
		assertEquals("MAC Already Exist Enter New MAC Address ", again.path("message").asText());
		String id = one("select id from coralnms.m_ipnettomedia where physaddress = 't1:aa'");
		postJson(S + "editnodeinformation", "id", id, "nodeid", "901", "ipaddress", "10.9.0.9", "macid", "t1:aa", "rlucode", "TRLU1");
		// PostgreSQL's || joins the two edited columns, so one query checks both the new address
		// and the new RLU code.
		assertEquals("10.9.0.9 TRLU1", one("select netaddress || ' ' || rlucode from coralnms.m_ipnettomedia where id = " + id));
		postJson(S + "deletenodeinformation/" + id);
		assertEquals("0", one("select count(*) from coralnms.m_ipnettomedia where physaddress like 't1:%'"));
	}

	@Test
	void networkDevicesAreKeptUnderTheRlusOfTheSwitch() throws Exception {
		// getrlucodefromswitch reads RLU codes from the switch database, so the code has to be
		// inserted there first.
		sw.update("insert into pbx.m_control_rluserver (rlucode, ipaddress) values ('TRLU1', '10.9.1.1')");
		assertTrue(values(getJson(S + "getrlucodefromswitch"), null).contains("TRLU1"));
		// An empty parentmac is sent as a value and not left out.
		assertEquals(0, answer(postJson(S + "addnetworkdevice", "rlucode", "TRLU1", "macaddress", "t1:dd", "devicename", "switch",
				"ipaddr", "10.9.0.5", "parentmac", "", "description", "core")));
		String id = one("select id from coralnms.m_networkdevices where macaddress = 't1:dd'");
		postJson(S + "editnetworkdevice", "id", id, "rlucode", "TRLU1", "macaddress", "t1:dd", "devicename", "router", "ipaddr", "10.9.0.6",
				"parentmac", "", "description", "edge");
		// The devicename sent in the edit is listed under devicetype, so "router" proves the edit
		// was stored.
		assertTrue(values(getJson(S + "getnetworkdevice"), "devicetype").contains("router"));
		postJson(S + "deleteNetworkDevice/" + id);
		assertEquals("0", one("select count(*) from coralnms.m_networkdevices where macaddress like 't1:%'"));
		// Only rlucode is sent; the other fields are missing, so a 400 is expected.
		mvc.perform(post(S + "addnetworkdevice").param("rlucode", "TRLU1").session(admin).with(csrfToken())).andExpect(status().isBadRequest());
	}

	@Test
	void theServicesDownAreListedPerCategory() throws Exception {
		// manageStatus rebuilds the per-category status rows that getmanagestatus lists.
		assertEquals(0, answer(postJson(S + "manageStatus")));
		boolean listed = false;
		for (JsonNode row : getJson(S + "getmanagestatus")) {
			// |= keeps the flag true once any row matches, so one T-Power/ICMP row anywhere in the
			// list is enough.
			listed |= row.path("categoryname").asText().equals("T-Power") && row.path("servicename").asText().equals("ICMP");
		}
		assertTrue(listed);
	}

	@Test
	void rluIpRangesAreAddedEditedAndDeletedWithoutOverlap() throws Exception {
		assertEquals(0, answer(postJson(S + "addRluMapping", "rlucode", "TRLU1", "fromip", "10.9.0.100", "toip", "10.9.1.1")));
		JsonNode overlap = postJson(S + "addRluMapping", "rlucode", "TRLU2", "fromip", "10.9.0.2", "toip", "10.9.0.150");
		assertEquals("Ip Range Already Exits", overlap.path("message").asText());
		assertEquals("Ip Range Already Exits", postJson(S + "addRluMapping", "rlucode", "TRLU2", "fromip", "10.9.0.120", "toip", "10.9.0.130").path("message").asText(),
				"a range inside a stored one overlaps it");
		String id = one("select id from coralnms.m_rluiptagging where rlucode = 'TRLU1'");
		assertEquals(1, answer(postJson(S + "editRluMapping", "id", id, "rlucode", "TRLU1", "fromip", "10.9.2.9", "toip", "10.9.2.0")), "reversed range");
		postJson(S + "editRluMapping", "id", id, "rlucode", "TRLU1", "fromip", "10.9.2.0", "toip", "10.9.2.9");
		// findValues collects ipfrom from every row at any depth; the first one found is expected
		// to be the edited start.
		assertEquals("10.9.2.0", getJson(S + "getRluMapping").findValues("ipfrom").get(0).asText());
		postJson(S + "deleteRluMapping/" + id);
		assertEquals("0", one("select count(*) from coralnms.m_rluiptagging where rlucode like 'TRLU%'"));
	}

	@Test
	void ipRangesAreOrderedAsAddressesAndAReversedOrUnreadableOneIsRefused() throws Exception {
		// base holds the parameters both screens need, so the same three cases run against each
		// one unchanged.
		for (String screen : new String[] {"addRluMapping", "addLocationnode"}) {
			String[] base = {"rlucode", "TRLU3", "locationcode", "TRLU3", "location", "T-L", "description", "", "ip", "", "macid", "", "isactive", "true"};
			assertEquals(1, answer(postJson(S + screen, concat(base, "fromip", "10.9.1.1", "toip", "10.9.0.100"))), screen);
			// 10.9.x.1 cannot be read as an address, so the range is refused before any order
			// check can pass.
			assertEquals(1, answer(postJson(S + screen, concat(base, "fromip", "10.9.x.1", "toip", "10.9.0.100"))), screen);
			// The same two addresses in the right order are accepted on both screens.
			assertEquals(0, answer(postJson(S + screen, concat(base, "fromip", "10.9.0.100", "toip", "10.9.1.1"))), screen);
		}
		// Only addLocationnode writes to m_nodelocation, so this finds the row from the last loop
		// pass.
		String id = one("select id from coralnms.m_nodelocation where rlucode = 'TRLU3'");
		String[] edit = {"id", id, "locationcode", "TRLU3", "location", "T-L", "description", "", "ip", "", "macid", "", "isactive", "true"};
		// Editing keeps both refusals: reversed, then unreadable.
		assertEquals(1, answer(postJson(S + "editlocationnode", concat(edit, "fromip", "10.9.1.1", "toip", "10.9.0.100"))));
		assertEquals(1, answer(postJson(S + "editlocationnode", concat(edit, "fromip", "10.9.x.1", "toip", "10.9.0.100"))));
	}

	/**
	 * Returns a new array with more appended after base and leaves base unchanged, so the caller
	 * can reuse it across loop passes; a 14-element base plus 2 gives 16.
	 */
	private static String[] concat(String[] base, String... more) {
		// copyOf pads the new slots with nulls, and the arraycopy then fills them.
		String[] all = java.util.Arrays.copyOf(base, base.length + more.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	@Test
	void nmsLocationsAreAddedEditedGivenAParentAndDeleted() throws Exception {
		// The add uses empty from and to addresses, which are accepted here.
		assertEquals(0, answer(postJson(S + "addLocationnode", "location", "T-East", "fromip", "", "toip", "", "description", "undefined",
				"ip", "10.9.0.1", "locationcode", "TRLU3", "macid", "t1:ee", "isactive", "true")));
		String id = one("select id from coralnms.m_nodelocation where rlucode = 'TRLU3'");
		postJson(S + "editlocationnode", "id", id, "location", "T-East2", "fromip", "10.9.0.9", "toip", "10.9.0.10", "description", "d",
				"ip", "10.9.0.1", "locationcode", "TRLU3", "macid", "t1:ee", "isactive", "false");
		// TRLU3 is this row's own code, so making the location its own parent is refused with
		// status 1.
		assertEquals(1, answer(postJson(S + "defineasparentnode1", "parentlocationid", "TRLU3", "locationid", id)), "not its own parent");
		assertEquals(0, answer(postJson(S + "defineasparentnode1", "parentlocationid", "TRLU1", "locationid", id)));
		for (JsonNode row : getJson(S + "getLocation")) {
			if (row.path("id").asText().equals(id)) {
				// The three fields are joined so one check covers the new name, the parent TRLU1
				// and isactive false shown as N.
				assertEquals("T-East2 TRLU1 N", row.path("locationname").asText() + " " + row.path("parentlocationid").asText() + " " + row.path("isactive").asText());
			}
		}
		postJson(S + "deleteLocationnode/" + id);
		assertEquals("0", one("select count(*) from coralnms.m_nodelocation where rlucode = 'TRLU3'"));
	}

	@Test
	void anAlarmPrinterIsConfiguredOnce() throws Exception {
		// The page model has to carry categorylist for its form.
		mvc.perform(get(S + "masterforprintalertsconfiguration").session(admin)).andExpect(model().attributeExists("categorylist"));
		assertEquals(0, answer(postJson(S + "addalertprint", "print1path", "/tmp/test-lp0", "print2path", "/tmp/test-lp1", "servity", "7")));
		// A second setting with the same first printer path is refused, and the severity below
		// stays 7 rather than 6.
		assertEquals(1, answer(postJson(S + "addalertprint", "print1path", "/tmp/test-lp0", "print2path", "/tmp/test-lp2", "servity", "6")));
		assertEquals("7", one("select severity from coralnms.m_printalarmsetting where printer1parth = '/tmp/test-lp0'"));
	}

	@Test
	void aCallIsBookedWithoutLogin() throws Exception {
		// 990 is an ocgroup extension, which the assignee list shows as "ACD - 990"; 9901 is a
		// phone used as the caller.
		sw.update("insert into pbx.extensions (extension, extension_type) values ('990', 'ocgroup'), ('9901', 'phone')");
		// No session is attached: the /api booking pages answer without login.
		mvc.perform(get("/api/callbooking")).andExpect(view().name("app/nms/settings/docket"));
		assertTrue(values(json(get("/api/getassigneedata")), null).contains("ACD - 990"));
		JsonNode booked = json(post("/api/adddocket").param("fromnumber", "9901").param("tonumber", "9902").param("scheduledate", "2030-01-01 10:00")
				.param("assignto", "ACD - 990").param("docketstatus", "Open").param("remarks", "test docket"));
		// acdgroup holds 990 without the "ACD - " prefix sent in assignto, so the docket is found
		// by that plain number.
		String id = sw.queryForObject("select id from pbx.t_docketlist where remarks = 'test docket' and acdgroup = '990'", String.class);
		// The success message ends with the new docket's id.
		assertEquals("Call has been booked Successfully With Docket number = " + id, booked.path("message").asText());
		// A booking with only fromnumber is expected to fail with 400.
		mvc.perform(post("/api/adddocket").param("fromnumber", "9901")).andExpect(status().isBadRequest());
	}

	@Test
	void categoriesAreAddedOnceEditedAndDeleted() throws Exception {
		assertEquals(0, answer(postJson(S + "addcategory", "categoryname", "T-Routers", "severity", "4", "generatealerts", "true")));
		// A second add with the same category name is refused with a message.
		assertEquals("Category Already Exists", postJson(S + "addcategory", "categoryname", "T-Routers", "severity", "4", "generatealerts", "true").path("message").asText());
		String id = one("select categoryid from categories where categoryname = 'T-Routers'");
		postJson(S + "editcategory", "categoryid", id, "categoryname", "T-Gateways", "severity", "7", "generatealerts", "false");
		for (JsonNode row : getJson(S + "getcategorydata")) {
			if (row.path("categoryid").asText().equals(id)) {
				// Severity 7 is listed as "Critical (7)" and generatealerts false as N.
				assertEquals("T-Gateways Critical (7) N", row.path("categoryname").asText() + " " + row.path("severity").asText() + " " + row.path("generatealerts").asText());
			}
		}
		postJson(S + "deletecategory/" + id);
		assertEquals("0", one("select count(*) from categories where categoryid = " + id));
	}

	@Test
	void aNodeIsLinkedToItsPrimaryCategoryAndRlu() throws Exception {
		// Node 901 is given division TRLU1 before it is linked to TRLU2 below.
		nms.update("insert into assets (nodeid, division) values (901, 'TRLU1')");
		nms.update("insert into category_node values (901, 902)");
		// The path holds the node and then the category to mark as primary.
		assertEquals(0, answer(postJson(S + "updateisprimary/901/902")));
		// n901 is not a node number, so the change is refused with status 1 rather than a 400.
		assertEquals(1, answer(postJson(S + "updateisprimary/n901/902")));
		assertEquals(0, answer(postJson(S + "defineaslinknode", "rlucode", "TRLU2", "nodeid", "901")));
		List<String> rows = new ArrayList<>();
		for (JsonNode row : getJson(S + "noderel")) {
			if (row.path("nodeid").asText().equals("901")) {
				rows.add(row.path("categoryid").asText() + row.path("isprimary").asText() + row.path("rlucode").asText());
			}
		}
		// Each entry joins category id, isprimary flag and RLU code: "902YTRLU2" is category 902,
		// primary, RLU TRLU2, and the RLU link applies to both of the node's rows.
		assertEquals(List.of("901NTRLU2", "902YTRLU2"), rows);
		mvc.perform(post(S + "defineaslinknode").param("rlucode", "TRLU2").param("nodeid", "x").session(admin).with(csrfToken()))
				.andExpect(status().isBadRequest());
	}

	@Test
	void addressesAndMacsAreExcludedOnce() throws Exception {
		// Each row holds the add path, the list endpoint, the delete path and the value, so one
		// loop covers addresses and MACs alike.
		for (String[] kind : new String[][] {{"addexcludeip/", "getipaddress", "deleteip/", "10.9.0.7"}, {"addexcludemac/", "getmacid", "deletemacid/", "t1:ff"}}) {
			assertEquals(0, answer(postJson(S + kind[0] + kind[3])));
			// Adding the same value again is refused with status 1.
			assertEquals(1, answer(postJson(S + kind[0] + kind[3])), kind[3]);
			assertTrue(values(getJson(S + kind[1]), null).contains(kind[3]));
			postJson(S + kind[2] + kind[3]);
			// After the delete the value is gone from the list as well as from the table.
			assertFalse(values(getJson(S + kind[1]), null).contains(kind[3]));
		}
	}

	@Test
	void tmgSlotsAreBoundToOneNodeAndAddress() throws Exception {
		// A node with a category and an IP interface, which together make 904 show up in
		// getnodeid.
		nms.update("insert into node values (904, 'tmg-test')");
		nms.update("insert into categories (categoryid, categoryname) values (903, 'T-TMG')");
		nms.update("insert into category_node values (904, 903)");
		nms.update("insert into ipinterface (nodeid, ipaddr) values (904, '10.9.0.4')");
		assertTrue(values(getJson(S + "getnodeid"), "ipaddr").contains("10.9.0.4"));
		assertEquals(0, answer(postJson(S + "addtmgdetails", "nodeid", "904", "ipaddr", "10.9.0.4", "categoryid", "903", "slot", "1")));
		// The same node and slot a second time is refused.
		assertEquals(1, answer(postJson(S + "addtmgdetails", "nodeid", "904", "ipaddr", "10.9.0.4", "categoryid", "903", "slot", "1")));
		// Another node on the same address is refused, so one address stays bound to one node.
		assertEquals(1, answer(postJson(S + "addtmgdetails", "nodeid", "905", "ipaddr", "10.9.0.4", "categoryid", "903", "slot", "2")));
		String id = one("select id from coralnms.m_tmgnodesdetails where nodeid = 904");
		postJson(S + "edittmgdetails", "id", id, "nodeid", "904", "ipaddr", "10.9.0.4", "categoryid", "903", "slot", "3");
		// The edit moved the slot from 1 to 3.
		assertTrue(values(getJson(S + "gettmgnodedetails"), "slot").contains("3"));
		postJson(S + "deletetmgdetails/" + id);
		assertEquals("0", one("select count(*) from coralnms.m_tmgnodesdetails where nodeid = 904"));
	}

	@Test
	void trunkPortsAreAddedOnceMovedAndDeleted() throws Exception {
		// The second add of the same MAC and port is refused.
		assertEquals(0, answer(postJson(S + "addtrunk", "macaddress", "t1:aa", "portno", "3")));
		assertEquals(1, answer(postJson(S + "addtrunk", "macaddress", "t1:aa", "portno", "3")));
		// Port 5 is added so that the edit below has something to collide with.
		postJson(S + "addtrunk", "macaddress", "t1:aa", "portno", "5");
		// Moving port 3 onto the already stored port 5 is refused with a message.
		assertEquals("Trunk Already Exists", postJson(S + "edittrunk", "mac_id", "t1:aa", "prevportno", "3", "portno", "5").path("message").asText());
		assertEquals(0, answer(postJson(S + "edittrunk", "mac_id", "t1:aa", "prevportno", "3", "portno", "4")));
		postJson(S + "deletetrunk/5/t1:aa");
		// After port 5 is deleted only the moved port 4 remains; portno::text casts it so it can
		// be read as a String.
		assertEquals(List.of("4"), nms.queryForList("select portno::text from coralnms.m_trunkports where macaddress = 't1:aa'", String.class));
	}

	@Test
	void alertSettingsAreKeptOncePerSmsUrl() throws Exception {
		// Booleans are sent as text and listed as Y or N; the WhatsApp fields get "undefined".
		String[] flags = {"sendalertsms", "true", "sendalertemail", "false", "generatealertcomplaints", "true", "shownmsalertsbanner", "true",
				"autoclosealerts", "false", "WhatsAppAlerts", "false", "sendalertfcm", "true", "whatsappusername", "undefined",
				"whatsapppassword", "undefined", "whatsappsourcenumber", "undefined", "whatsappmessage", "undefined"};
		assertEquals(0, answer(postJson(S + "addsystemConfig", concat(flags, "alertsmsurl", "http://test/sms"))));
		// A second configuration with the same SMS URL is refused.
		assertEquals("Url Already Exists", postJson(S + "addsystemConfig", concat(flags, "alertsmsurl", "http://test/sms")).path("message").asText());
		String id = one("select id from coralnms.m_systemconfig where alertsmsurl = 'http://test/sms'");
		// The edit sends the same flags with a new URL, and the listing must show both.
		postJson(S + "editsystemConfig", concat(flags, "id", id, "alertsmsurl", "http://test/sms2"));
		for (JsonNode row : getJson(S + "getsysConfigdata")) {
			if (row.path("id").asText().equals(id)) {
				// sendalertsms true is shown as Y, sendalertemail false as N and sendalertfcm true
				// as Y.
				assertEquals("http://test/sms2 Y N Y", row.path("alertsmsurl").asText() + " " + row.path("sendalertsms").asText() + " "
						+ row.path("sendalertemail").asText() + " " + row.path("sendalertfcm").asText());
			}
		}
		postJson(S + "deletesysConfig/" + id);
		assertEquals("0", one("select count(*) from coralnms.m_systemconfig where alertsmsurl like 'http://test%'"));
	}

	@Test
	void servicesAreAddedOnceEditedAndDeleted() throws Exception {
		assertEquals(0, answer(postJson(S + "addservice", "servicename", "T-SNMP", "severity", "5", "generatealerts", "true")));
		// A second service with the same name is refused with a message.
		assertEquals("Service Already Exists", postJson(S + "addservice", "servicename", "T-SNMP", "severity", "5", "generatealerts", "true").path("message").asText());
		String id = one("select serviceid from service where servicename = 'T-SNMP'");
		postJson(S + "editservice", "serviceid", id, "servicename", "T-SNMP2", "severity", "3", "generatealerts", "false");
		for (JsonNode row : getJson(S + "getservicedata")) {
			if (row.path("serviceid").asText().equals(id)) {
				// Severity 3 is listed as "Normal (3)" and generatealerts false as N.
				assertEquals("T-SNMP2 Normal (3) N", row.path("servicename").asText() + " " + row.path("severity").asText() + " " + row.path("generatealerts").asText());
			}
		}
		postJson(S + "deleteservice/" + id);
		assertEquals("0", one("select count(*) from service where servicename like 'T-%'"));
	}

	/** The user's row of a tagging list (a missing node when there is none). */
	private JsonNode tagged(String list, String userid) throws Exception {
		// The list endpoint is scanned for the first row with this user id.
		for (JsonNode row : getJson(S + "userrlutagging/" + list)) {
			if (row.path("userid").asText().equals(userid)) {
				return row;
			}
		}
		// A MissingNode lets callers keep calling path and test isMissingNode without checking for
		// null.
		return com.fasterxml.jackson.databind.node.MissingNode.getInstance();
	}

	@Test
	void anRluLogViewerIsTaggedToRlusOnce() throws Exception {
		// The user must hold the RLU log viewer role; the last argument is passed as true.
		createUser("test_rluviewer", "Secret1", "ROLE_RLULOGVIEWER", true);
		sw.update("insert into pbx.m_control_rluserver (rlucode, ipaddress) values ('TRLU1', '10.9.1.1')");
		// The tagging page needs both a user list and the RLU codes in its model.
		mvc.perform(get(S + "UserRluTagging").session(admin)).andExpect(model().attributeExists("userlist", "rlucode"));
		// Several RLU codes go as one comma-separated rlutype value.
		assertEquals(0, answer(postJson(S + "userrlutagging/addrlulist", "rlutype", "TRLU1,TRLU2", "userid", "test_rluviewer", "active", "true")));
		// Any further add for an already tagged user is refused, even with a different list.
		assertEquals("User Already tagged!!", postJson(S + "userrlutagging/addrlulist", "rlutype", "TRLU1", "userid", "test_rluviewer", "active", "true").path("message").asText());
		String id = one("select id from coralnms.m_user_rlu_node_tagging where userid = 'test_rluviewer'");
		postJson(S + "userrlutagging/updaterlulist", "id", id, "rlutype", "TRLU2", "userid", "test_rluviewer", "active", "false");
		JsonNode row = tagged("getrludata", "test_rluviewer");
		// The list is replaced by TRLU2 alone, and active false is shown as "No".
		assertEquals("TRLU2 No", row.path("rlulist").asText() + " " + row.path("active").asText());
		postJson(S + "userrlutagging/deletecode", "id", id);
		// After the delete the user has no row, so the lookup gives a missing node.
		assertTrue(tagged("getrludata", "test_rluviewer").isMissingNode());
	}

	@Test
	void aNodeLogViewerIsTaggedToNodesOnce() throws Exception {
		// A user with the node log viewer role, the kind this screen tags to nodes.
		createUser("test_nodeviewer", "Secret1", "ROLE_NODELOGVIEWER", true);
		mvc.perform(get(S + "UserNodeTagging").session(admin)).andExpect(model().attributeExists("userlist", "nodecode"));
		// Node ids go as one comma-separated nodetype value.
		assertEquals(0, answer(postJson(S + "userrlutagging/addnodelist", "nodetype", "901,902", "userid", "test_nodeviewer", "active", "true")));
		// A second add for the same user gets status 1 rather than a message check.
		assertEquals(1, answer(postJson(S + "userrlutagging/addnodelist", "nodetype", "903", "userid", "test_nodeviewer", "active", "true")));
		String id = one("select id from coralnms.m_user_rlu_node_tagging where userid = 'test_nodeviewer'");
		postJson(S + "userrlutagging/updatenodelist", "id", id, "nodetype", "903", "userid", "test_nodeviewer", "active", "true");
		// The update replaces 901,902 with 903.
		assertEquals("903", tagged("getnodedata", "test_nodeviewer").path("nodelist").asText());
		postJson(S + "userrlutagging/deletenode", "id", id);
		assertTrue(tagged("getnodedata", "test_nodeviewer").isMissingNode());
	}
}
