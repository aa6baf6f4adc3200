/*
 * Checks the nms report and table endpoints that read the opennms database, using the network that
 * nmsTestBase seeds before each test. Tests that need more rows insert them through nms. Rows in
 * tables that the base cleanup does not touch are deleted again in a finally block. Paged grids
 * answer with an array whose first element holds total and rows. byField keys rows by one field,
 * so the assertions do not depend on row order. The system details test also drives the backup and
 * upgrade request endpoints and reads their histories.
 */
package com.welrozo.web.app.nms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The NMS reports (system outages, node status, node outages) and the NMS data tables of
 * controllernmsreport, with the backup and upgrade scheduling of the system details.
 */
class nmsReportTest extends nmsTestBase {

	/**
	 * A wide window around the present, so the seed's open outage, which began an hour before the
	 * test, falls inside it.
	 */
	private static final String FROM = "2020-01-01 00:00:00";
	private static final String TO = "2030-01-01 00:00:00";

	/**
	 * Keys each row by the text of the given field; a later row with the same key replaces an
	 * earlier one, and an empty array gives an empty map.
	 */
	private static Map<String, JsonNode> byField(JsonNode rows, String field) {
		Map<String, JsonNode> map = new HashMap<>();
		rows.forEach(row -> map.put(row.path(field).asText(), row));
		return map;
	}

	@Test
	void systemOutagesAddUpTheDowntimePerCategoryOrPerNode() throws Exception {
		// Outage 902 on node 901 lasts 30:00 and outage 903 on node 903 lasts 15:30, both on
		// 2024-05-01. Both nodes are in category 901, T-Switches. The seed's outage on node 902
		// falls outside that day and belongs to T-Power.
		nms.update("insert into outages (outageid, nodeid, ipaddr, serviceid, iflostservice, ifregainedservice) values "
				+ "(902, 901, '10.9.0.1', 902, '2024-05-01 10:00:00', '2024-05-01 10:30:00'), (903, 903, '10.9.0.3', 901, '2024-05-01 11:00:00', '2024-05-01 11:15:30')");
		mvc.perform(get("/app/nms/systemoutages_category").session(admin)).andExpect(view().name("app/nms/systemoutages_category"))
				.andExpect(model().attributeExists("categorylist"));
		// A last path segment of 0 groups by category: 2 outages, and 30:00 + 15:30 = 00:45:30 for
		// T-Switches.
		JsonNode perCategory = byField(getJson("/app/nms/getsystemoutages_categoryReport/2024-05-01 00:00:00/2024-05-02 00:00:00/0"), "categoryname").get("T-Switches");
		assertEquals("2", perCategory.path("totallostcount").asText());
		assertEquals("00:45:30", perCategory.path("totaldowntime").asText());
		// With a category id such as 901, the rows are per node of that category, and categoryname
		// holds the node label.
		Map<String, JsonNode> perNode = byField(getJson("/app/nms/getsystemoutages_categoryReport/2024-05-01 00:00:00/2024-05-02 00:00:00/901"), "categoryname");
		assertEquals("00:30:00", perNode.get("core-test").path("totaldowntime").asText());
		assertEquals("00:15:30", perNode.get("gw-test").path("totaldowntime").asText());
		// A start that is not a date gives an empty array.
		assertEquals(0, getJson("/app/nms/getsystemoutages_categoryReport/not-a-date/2024-05-02 00:00:00/0").size());
	}

	@Test
	void theNodeStatusReportListsEachNodeOnceWithItsLatestRequests() throws Exception {
		// hdnid is a comma-separated list of node ids; node 901 gets a second, later request on
		// the next line.
		postJson("/app/nms/addbackuprequest", "hdnid", "901,902", "lastbackupscheduledat", "2031-01-01 10:00:00");
		postJson("/app/nms/addbackuprequest", "hdnid", "901", "lastbackupscheduledat", "2031-01-02 10:00:00");
		// The filter value TRLU matches both TRLU1 and TRLU2, so all three seeded nodes count, and
		// limit 0 does not cut the rows.
		JsonNode answer = json(get("/app/nms/getsystem_nodestatusdata").param("limit", "0").param("filter", "{\"rlucode\":\"TRLU\"}").session(admin)).get(0);
		assertEquals(3, answer.path("total").asInt());
		Map<String, JsonNode> rows = byField(answer.path("rows"), "nodeid");
		assertEquals(3, rows.size());
		// Only the later of 901's two requests is shown, and 901 still appears once.
		assertEquals("2031-01-02 10:00:00", rows.get("901").path("lastbackupscheduledat").asText());
		// Node 901 is the one whose MAC, t1:aa, is in the seeded MAC inventory.
		assertEquals("I", rows.get("901").path("inventorstatus").asText());
		// the words of the page are searched as the stored letters: Down is E
		JsonNode down = getJson("/app/nms/getsystem_nodestatusdata?limit=10&sortname=nodestatus&search=Down").get(0).path("rows");
		// Node 902 has the seed's open ICMP outage; 901 has none.
		assertTrue(byField(down, "nodeid").containsKey("902"));
		assertTrue(!byField(down, "nodeid").containsKey("901"));
	}

	@Test
	void theNodeOutagesReportGivesSeverityAndLocation() throws Exception {
		// In TRLU1 only node 902 has an outage, the seed's, so the total is 1.
		JsonNode answer = json(get("/app/nms/getnodeoutages_Report").param("starttime", FROM).param("endtime", TO).param("sortname", "nodelabel")
				.param("filter", "{\"rlucode\":\"TRLU1\"}").session(admin)).get(0);
		assertEquals(1, answer.path("total").asInt());
		JsonNode outage = answer.path("rows").get(0);
		// The severity comes from service 901, ICMP, seeded with severity 7; the location T-North
		// is TRLU1's row in m_nodelocation.
		assertEquals("Critical (7)", outage.path("severity").asText());
		assertEquals("#C00", outage.path("severitystatus").asText());
		assertEquals("T-North", outage.path("location").asText());
		assertEquals("ICMP - Communication Failure", outage.path("servicename").asText());
		// node label and node id are columns of several joined tables: searching and filtering by them still work
		assertEquals(1, json(get("/app/nms/getnodeoutages_Report").param("starttime", FROM).param("endtime", TO).param("sortname", "nodelabel")
				.param("search", "ups-te").session(admin)).get(0).path("total").asInt());
		assertEquals(1, json(get("/app/nms/getnodeoutages_Report").param("starttime", FROM).param("endtime", TO).param("sortname", "nodelabel")
				.param("filter", "{\"nodeid\":\"902\"}").session(admin)).get(0).path("total").asInt());
	}

	@Test
	void theDeviceSwitchTableListsPortsPerRlu() throws Exception {
		// Values are positional, and the fourth, 7, is read back as portno. m_deviceswitchinfo is
		// outside the base cleanup, hence the delete in finally.
		nms.update("insert into coralnms.m_deviceswitchinfo values ('TRLU1', 't1:sw', 't1:bb', 7, 10, 0)");
		try {
			mvc.perform(get("/app/nms/deviceswitchinfo").session(admin)).andExpect(view().name("app/nms/deviceswitchinfo"));
			assertEquals(7, byField(getJson("/app/nms/getdeviceswitchinfo"), "rlucode").get("TRLU1").path("portno").asInt());
		} finally {
			nms.update("delete from coralnms.m_deviceswitchinfo where rlucode = 'TRLU1'");
		}
	}

	@Test
	void theIpNetToMediaTableListsTheRecordedAddresses() throws Exception {
		// m_ipnettomedia is outside the base cleanup, so the row is deleted here by its node id.
		nms.update("insert into coralnms.m_ipnettomedia (recordtime, isdeleted, nodeid, netaddress, physaddress, createtime, lastpolltime) values (now(), false, 901, '10.9.9.9', 't1:99', now(), now())");
		try {
			assertEquals("10.9.9.9", byField(getJson("/app/nms/getipnettomedia"), "nodeid").get("901").path("netaddress").asText());
		} finally {
			nms.update("delete from coralnms.m_ipnettomedia where nodeid = 901");
		}
	}

	@Test
	void theTmgPriTableListsTheSlots() throws Exception {
		// t_tmgpridetails is outside the base cleanup, so the row is deleted here by node 903.
		nms.update("insert into coralnms.t_tmgpridetails (createdby, nodeid, ipaddress, slot, status) values ('test_x', 903, '10.9.0.3', 4, 'UP')");
		try {
			assertEquals(4, byField(getJson("/app/nms/gettmgpridetails"), "nodeid").get("903").path("slot").asInt());
		} finally {
			nms.update("delete from coralnms.t_tmgpridetails where nodeid = 903");
		}
	}

	@Test
	void theNodeInformationTableListsTheDevices() throws Exception {
		// Relies on the seed alone: t1:bb is node 902's macid in m_nodeinformation.
		assertEquals("t1:bb", byField(getJson("/app/nms/getnodeinformation"), "nodeid").get("902").path("macid").asText());
	}

	@Test
	void ipInterfacesShowTheirStatusAndCanBeIncluded() throws Exception {
		// The base cleanup removes this ipinterface row through node 901, but not m_includeip,
		// hence the finally.
		nms.update("insert into ipinterface (nodeid, ipaddr, ismanaged, ipstatus, issnmpprimary, snmpinterfaceid) values (901, '10.9.0.1', 'M', 1, 'P', 5)");
		try {
			// Posting No makes the row show Yes, and posting Yes below turns it back to No.
			assertEquals(0, postJson("/app/nms/includeip", "ipaddr", "10.9.0.1", "includeip", "No").path("status").asInt());
			JsonNode row = byField(getJson("/app/nms/getipinterface"), "ipaddr").get("10.9.0.1");
			assertEquals("Yes", row.path("includeip").asText());
			assertEquals(1, row.path("ipstatus").asInt());
			assertEquals(5, row.path("snmpinterfaceid").asInt());
			postJson("/app/nms/includeip", "ipaddr", "10.9.0.1", "includeip", "Yes");
			assertEquals("No", byField(getJson("/app/nms/getipinterface"), "ipaddr").get("10.9.0.1").path("includeip").asText());
		} finally {
			nms.update("delete from coralnms.m_includeip where ipaddress = '10.9.0.1'");
		}
	}

	@Test
	void thePublicIpNetToMediaTableListsTheMonitorsRows() throws Exception {
		// The public ipnettomedia table is outside the base cleanup; sourcenodeid 901 identifies
		// the row to delete.
		nms.update("insert into ipnettomedia (netaddress, physaddress, sourcenodeid, sourceifindex, createtime, lastpolltime) values ('198.51.100.9', 't1:77', 901, 3, now(), now())");
		try {
			assertEquals(901, byField(getJson("/app/nms/getcoralipnettomedia"), "netaddress").get("198.51.100.9").path("sourcenodeid").asInt());
		} finally {
			nms.update("delete from ipnettomedia where sourcenodeid = 901");
		}
	}

	@Test
	void systemDetailsScheduleBackupsAndUpgradesAndShowTheirHistory() throws Exception {
		// hdnid1 separates node ids with @; the schedule then appears as node 903's nextupgrade.
		assertEquals(0, postJson("/app/nms/addupgraderequest", "hdnid1", "901@903", "lastupgradescheduledat", "2031-02-01 10:00:00").path("status").asInt());
		// A node id that is not a number gives status 1.
		assertEquals(1, postJson("/app/nms/addbackuprequest", "hdnid", "x", "lastbackupscheduledat", "2031-01-01 10:00:00").path("status").asInt());
		// A completed backup from yesterday until now. createdby test_x keeps the row within reach
		// of the base cleanup of t_adminactivity.
		nms.update("insert into coralnms.t_adminactivity (createdby, nodeid, lastbackupscheduledat, lastbackupcompletedat, backupstatus) values ('test_x', 901, now() - interval '1 day', now(), 'done')");
		Map<String, JsonNode> rows = byField(getJson("/app/nms/getsystemdetails"), "nodeid");
		assertEquals("2031-02-01 10:00:00", rows.get("903").path("nextupgrade").asText());
		assertEquals("done", rows.get("901").path("backupstatus").asText());
		assertEquals("done", postJson("/app/nms/getbackuphistory", "nodeid", "901").get(0).path("backupstatus").asText());
		// Scheduling the upgrade leaves node 901's upgrade history empty.
		assertEquals(0, postJson("/app/nms/getupgradehistory", "nodeid", "901").size());
	}
}
