/*
 * Stand-in for the Jenkins server that ControllerAppJenkins reads (setting jenkins.url): a small
 * HTTP server answering the two GETs that jenkins-client makes, /api/json (the job list) and
 * /job/<name>/api/json (one job with its builds), from the JOBS below. It does not check the login.
 * Start: java stubs/jenkins/jenkins.java [port]   (default 8085, on 127.0.0.1)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.StringJoiner;

public class jenkins {

	/** Job name -> description and build numbers, newest first (the last one failed). */
	static final Map<String, Object[]> JOBS = Map.of("api-test1", new Object[] { "API tests of the call server", new int[] { 2, 1 } });

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8085), 0);
		server.createContext("/", jenkins::answer);
		server.start();
	}

	static void answer(HttpExchange exchange) throws IOException {
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		String[] parts = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
		String body = null;
		if (parts.length == 2 && parts[0].equals("api") && parts[1].equals("json")) {
			StringJoiner jobs = new StringJoiner(",");
			JOBS.keySet().forEach(name -> jobs.add(String.format("{\"name\":\"%s\",\"url\":\"%s/job/%s/\"}", name, base, name)));
			body = "{\"jobs\":[" + jobs + "]}";
		} else if (parts.length == 4 && parts[0].equals("job") && JOBS.containsKey(parts[1]) && parts[2].equals("api") && parts[3].equals("json")) {
			String url = base + "/job/" + parts[1] + "/";
			int[] builds = (int[]) JOBS.get(parts[1])[1];
			StringJoiner list = new StringJoiner(",");
			for (int number : builds) {
				list.add(build(url, number));
			}
			// Unlike Jenkins, which tracks each build's result, this stub always reports the
			// newest build as last successful and the oldest as last failed.
			body = String.format("{\"name\":\"%s\",\"displayName\":\"%s\",\"url\":\"%s\",\"description\":\"%s\",\"buildable\":true,\"inQueue\":false,"
					+ "\"nextBuildNumber\":%d,\"builds\":[%s],\"firstBuild\":%s,\"lastBuild\":%s,\"lastSuccessfulBuild\":%s,\"lastFailedBuild\":%s}",
					parts[1], parts[1], url, JOBS.get(parts[1])[0], builds[0] + 1, list, build(url, builds[builds.length - 1]),
					build(url, builds[0]), build(url, builds[0]), build(url, builds[builds.length - 1]));
		}
		byte[] data = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	static String build(String jobUrl, int number) {
		return String.format("{\"number\":%d,\"url\":\"%s%d/\"}", number, jobUrl, number);
	}
}
