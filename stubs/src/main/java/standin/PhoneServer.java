// Stand-in for the server the program logs in to and sends texts, URLs and files to for the user's phone:
// plain HTTP on loopback, printing one line for each thing sent to a session.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneServer {
	private final HttpServer server;
	private final String phoneName, status, latestVersion, details;
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();

	/** Starts listening on the loopback address; port 0 picks a free port. */
	public PhoneServer(int port, String phoneName, String status, String latestVersion, String details) throws IOException {
		this.phoneName = phoneName == null ? "" : phoneName;
		this.status = status == null || status.isEmpty() ? "OK" : status;
		this.latestVersion = latestVersion;
		this.details = details == null ? "" : details;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ex -> {
			try (ex) {
				handle(ex);
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String[] parts = path.split("/");
		boolean session = parts.length == 4 && parts[1].equals("session") && (parts[3].equals("send") || parts[3].equals("file"));
		boolean get = path.equals("/status") || path.equals("/version");
		if (!get && !session && !path.equals("/login")) {
			send(ex, HttpURLConnection.HTTP_NOT_FOUND, "Not found: " + path);
		} else if (!ex.getRequestMethod().equals(get ? "GET" : "POST")) {
			send(ex, HttpURLConnection.HTTP_BAD_METHOD, "Method not allowed: " + ex.getRequestMethod());
		} else if (path.equals("/status")) {
			sendProperties(ex, "status", status, "details", details);
		} else if (path.equals("/version")) {
			if (latestVersion == null || latestVersion.isEmpty()) {
				send(ex, HttpURLConnection.HTTP_NOT_FOUND, "No version known");
			} else {
				send(ex, HttpURLConnection.HTTP_OK, latestVersion);
			}
		} else if (path.equals("/login")) {
			if (phoneName.isEmpty()) {
				send(ex, HttpURLConnection.HTTP_FORBIDDEN, "No phone is paired");
				return;
			}
			String id = UUID.randomUUID().toString();
			sessions.add(id);
			String host = ex.getRequestHeaders().getFirst("Host");
			sendProperties(ex, "name", phoneName, "session", "http://" + (host != null ? host : "localhost:" + getPort()) + "/session/" + id);
		} else if (!sessions.contains(parts[2])) {
			send(ex, HttpURLConnection.HTTP_NOT_FOUND, "Unknown session");
		} else if (parts[3].equals("send")) {
			Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String text = form.get("text");
			print(form.get("command") + (text != null ? " text: " + text : " url: " + form.get("url")));
			sendProperties(ex);
		} else {
			Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
			long size = ex.getRequestBody().transferTo(OutputStream.nullOutputStream());
			print(query.get("command") + " file: " + query.get("name") + " (" + size + " bytes)");
			sendProperties(ex);
		}
	}

	private static Map<String, String> parse(String encoded) {
		Map<String, String> map = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int i = pair.indexOf('=');
				String key = i < 0 ? pair : pair.substring(0, i);
				map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static void print(String line) {
		System.out.println(line);
		System.out.flush();
	}

	/** Answers 200 with a properties document of the given key, value pairs. */
	private static void sendProperties(HttpExchange ex, String... keyValues) throws IOException {
		Properties props = new Properties();
		for (int i = 0; i < keyValues.length; i += 2) {
			props.setProperty(keyValues[i], keyValues[i + 1]);
		}
		StringWriter out = new StringWriter();
		props.store(out, null);
		send(ex, HttpURLConnection.HTTP_OK, out.toString());
	}

	private static void send(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	/** Arguments: port [phoneName] [status] [latestVersion] [statusDetails]. */
	public static void main(String[] args) throws IOException {
		PhoneServer s = new PhoneServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "", args.length > 2 ? args[2] : null,
				args.length > 3 ? args[3] : null, args.length > 4 ? args[4] : null);
		print("Phone server stand-in listening on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.getPort() + "/");
	}
}
