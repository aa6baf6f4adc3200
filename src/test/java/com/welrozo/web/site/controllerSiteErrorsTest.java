/*
 * Sends real HTTP requests to the running embedded server on its random port, so error pages come
 * from the container's own error handling. The tests check that an unknown URL and a post with a
 * mismatched CSRF token show the 404 and 403 pages.
 */
package com.welrozo.web.site;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welrozo.applicationTestBase;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.web.server.LocalServerPort;

/**
 * The embedded server sends 404 and 403 to the site error pages.
 */
class controllerSiteErrorsTest extends applicationTestBase {

	@LocalServerPort
	private int port;

	/**
	 * A new client per call; the path is appended to the loopback address and the local server
	 * port.
	 */
	private HttpResponse<String> send(HttpRequest.Builder request, String path) throws Exception {
		return HttpClient.newHttpClient().send(request.uri(URI.create("http://127.0.0.1:" + port + path)).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	@Test
	void anUnknownUrlShowsThe404Page() throws Exception {
		HttpResponse<String> page = send(HttpRequest.newBuilder(), "/site/no-such-page");
		assertEquals(404, page.statusCode());
		assertThat(page.body(), containsString("<h1>404</h1>"));
	}

	@Test
	void aForbiddenRequestShowsThe403Page() throws Exception {
		// A post whose CSRF token does not match its cookie is forbidden.
		HttpResponse<String> page = send(HttpRequest.newBuilder().POST(HttpRequest.BodyPublishers.ofString("{}"))
				.header("Cookie", "XSRF-TOKEN=issued").header("X-XSRF-TOKEN", "forged"), "/site/auth/changepassword");
		// The status must be 403 and the body the site's 403 page.
		assertEquals(403, page.statusCode());
		assertThat(page.body(), containsString("<h1>403</h1>"));
	}
}
