/*
 * Checks that a JSON post to the NMS reports endpoint, sent with no login session and no CSRF
 * token, answers with the posted name as plain text.
 */
package com.welrozo.web.api;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.welrozo.applicationTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class nmsApiControllerTest extends applicationTestBase {

	@Test
	void theNmsApiAnswersThePostedNameWithoutLoginOrToken() throws Exception {
		mvc.perform(post("/api/nms/reports/nms").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"core-switch\"}"))
				.andExpect(content().string("core-switch"));
	}
}
