/*
 * Drives the schema browser and the table-compare endpoints, posting JSON bodies through postBody
 * and reading stored state in the switch database through sw. The compare test registers a node
 * whose addresses are localhost, saves a column selection, then expects the per-node results to
 * match, since each node read is the same database. It also checks the messages for a table that
 * does not exist and that removeTable deletes the saved table and column rows.
 */
package com.welrozo.web.app.nms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/**
 * The schema browser and the cross-node table compare (controllerDatabase), against this
 * machine's PostgreSQL; the compare's other node is this machine again, as "localhost".
 */
class controllerDatabaseTest extends nmsTestBase {

	/**
	 * Sends the raw JSON body with its content type, the admin session and a CSRF token, for
	 * endpoints that bind a request body instead of form fields.
	 */
	private JsonNode postBody(String url, String body) throws Exception {
		return json(post(url).contentType(MediaType.APPLICATION_JSON).content(body).session(admin).with(csrfToken()));
	}

	@Test
	void theSchemaBrowserListsDatabasesSchemasTablesAndColumns() throws Exception {
		mvc.perform(get("/app/nms/database").session(admin)).andExpect(view().name("app/nms/DatabaseDetails"));
		assertTrue(getJson("/app/nms/databaseList").toString().contains("\"opennms\""));
		assertTrue(postJson("/app/nms/schema/opennms").toString().contains("\"coralnms\""));
		assertTrue(postBody("/app/nms/table", "{\"schema\":\"coralnms\",\"database\":\"opennms\"}").toString().contains("\"m_locations\""));
		// the schema of the path is the one read, whatever the last table list asked for
		JsonNode columns = postJson("/app/nms/column/public/node");
		// node in public gives two columns, nodeid first.
		assertEquals("nodeid", columns.get(0).path("columnName").asText());
		assertEquals(2, columns.size());
		assertEquals(1, postJson("/app/nms/column/coralnms/m_locations").get(0).path("specialColumn").asInt());
	}

	@Test
	void aSavedColumnIsComparedAcrossTheNodes() throws Exception {
		// servercode T marks the test node so finally can delete it by that value.
		sw.update("insert into pbx.m_nodeconfiguration (nodename, ipaddress, nodeip, servercode) values ('test-node', 'localhost', 'localhost', 'T')");
		sw.update("insert into pbx.m_control_rluserver (rlucode, ipaddress) values ('TRLU1', '10.9.1.1')");
		try {
			mvc.perform(get("/app/nms/tableReport").session(admin)).andExpect(view().name("app/nms/TableDetails"));
			String table = "\"database\":\"switch\",\"schema\":\"pbx\",\"table\":\"m_control_rluserver\"";
			// Saving the table with two chosen columns answers [0].
			assertEquals("[0]", postBody("/app/nms/submitTableReport", "{" + table + ",\"columnArray\":[\"rlucode\",\"ipaddress\"]}").toString());
			JsonNode saved = getJson("/app/nms/tableReport/tableList");
			assertTrue(saved.path("tableList").toString().contains("m_control_rluserver"));
			assertTrue(saved.path("ipList").toString().contains("localhost"));
			// Both saved columns come back for the table.
			assertEquals(2, postBody("/app/nms/tableReport/columnList", "{" + table + "}").size());
			JsonNode compare = postBody("/app/nms/tableReport/serverColumnData", "{" + table + ",\"column\":\"rlucode\"}");
			// The expected text is built from the live row count, so rows already in the table do
			// not break the check; it must appear twice in a row, once per node read.
			String count = "Record count: " + sw.queryForObject("select count(*) from pbx.m_control_rluserver", Integer.class);
			assertEquals(count, compare.path("dataCountList").get(0).asText());
			assertTrue(compare.path("dataCountList").toString().contains(count + "\",\"" + count));
			assertTrue(compare.path("serverData").toString().contains("[\"TRLU1\",\"TRLU1\""));
			// For the missing table, the first entry reads "* Database not found" and the same
			// list also holds "* Table not found".
			JsonNode missing = postBody("/app/nms/tableReport/serverColumnData", "{\"database\":\"switch\",\"schema\":\"pbx\",\"table\":\"no_such\",\"column\":\"x\"}");
			assertEquals("* Database not found", missing.path("dataCountList").get(0).asText());
			assertTrue(missing.path("dataCountList").toString().contains("* Table not found"));
			// A saved table is named by database, schema and table joined with +.
			postBody("/app/nms/tableReport/removeTable", "{\"tableArray\":[\"switch+pbx+m_control_rluserver\"]}");
			assertEquals(0, sw.queryForObject("select count(*) from t_comparetablelist where tablename = 'm_control_rluserver'", Integer.class));
			assertEquals(0, sw.queryForObject("select count(*) from t_comparecolumnlist where tablename = 'm_control_rluserver'", Integer.class));
		} finally {
			// The node, the RLU row and any saved compare rows are removed whatever the outcome.
			sw.update("delete from pbx.m_nodeconfiguration where servercode = 'T'");
			sw.update("delete from pbx.m_control_rluserver where rlucode = 'TRLU1'");
			sw.update("delete from t_comparetablelist where tablename = 'm_control_rluserver'");
			sw.update("delete from t_comparecolumnlist where tablename = 'm_control_rluserver'");
		}
	}
}
