/*
 * Checks that the summary page and its JSON feeds answer under /api with no session and under
 * /app/nms with the admin session, against the TRLU1 rows. It reads the RLU list, the per-node
 * details and the alert list without login and compares the device count, one node's status column
 * and the alert text.
 */
package com.welrozo.web.app.nms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * The location-wise summary, open without login under /api and for a logged-in user under
 * /app/nms.
 */
class controllerAppdashboardTest extends nmsTestBase {

	@Test
	void theLocationSummaryShowsRlusDevicesAndAlertsWithoutLogin() throws Exception {
		mvc.perform(get("/api/locationwisesummary")).andExpect(view().name("app/nms/locationwisesummary"));
		mvc.perform(get("/app/nms/locationwisesummary").session(admin)).andExpect(view().name("app/nms/locationwisesummary"));
		// Stays 0 if TRLU1 is missing from the list, which then fails the count check.
		int nodes = 0;
		for (JsonNode rlu : json(get("/api/node/getRLUListV2"))) {
			if (rlu.path("rlucode").asText().equals("TRLU1")) {
				nodes = rlu.path("totalNodes").asInt();
			}
		}
		assertEquals(2, nodes);
		assertEquals("E:O", json(get("/api/node/getallNodesDetailsinfo/TRLU1/902")).get(0).path("col1").asText());
		// With -9090 in the node segment both TRLU1 devices come back; with -1 none do.
		assertEquals(2, json(get("/api/node/getallNodesDetailsinfo/TRLU1/-9090")).size());
		assertEquals(0, json(get("/api/node/getallNodesDetailsinfo/TRLU1/-1")).size());
		JsonNode alerts = json(get("/api/app/getalertsdetails/TRLU1"));
		assertEquals("ups-test is down", alerts.get(0).path("childnode").asText());
		assertEquals("T-North", alerts.get(0).path("rludescription").asText());
	}
}
