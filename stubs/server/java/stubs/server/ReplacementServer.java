/*
 * Replacement for the app's backend (http://203.0.113.10:8080/NineZero) and for the qianmi.elife recharge
 * gateway that com.talmevo.ninezero.sign.RequestSigner signs for. One com.sun.net.httpserver server on
 * 127.0.0.1 serves both: the backend under /NineZero, the gateway under /gateway (the app's settings
 * ninezero.host and ninezero.gateway point there). Its data comes from the files in
 * stubs/server/resources/stubs/server/; users, SMS codes, orders and bills live in memory.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement server. Tests start it in-process with {@link #start(int)}; {@link #main(String[])}
 * starts it from the command line.
 */
public class ReplacementServer {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer server;
	private final ExecutorService executor;
	final Backend backend;
	final Gateway gateway;

	private ReplacementServer(int port) throws IOException {
		backend = new Backend(outboxFile());
		gateway = new Gateway(backend);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/NineZero", exchange -> handle(exchange, "/NineZero"));
		server.createContext("/gateway", exchange -> handle(exchange, "/gateway"));
		executor = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "replacement-server");
			thread.setDaemon(true);
			return thread;
		});
		server.setExecutor(executor);
		server.start();
	}

	/** Starts a server on 127.0.0.1; port 0 picks a free port. */
	public static ReplacementServer start(int port) {
		try {
			return new ReplacementServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The last SMS code sent to the phone, read back from the outbox file; null when none was sent. */
	public String lastSmsCode(String phone) {
		return backend.lastSmsCode(phone);
	}

	/** Marks a pay order paid: the tests' own call, the only way an order becomes paid. */
	public void markPaid(String orderNumber) {
		backend.markPaid(orderNumber);
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		ReplacementServer server = start(port);
		String host = "http://127.0.0.1:" + server.port();
		System.out.println("Replacement server listening on " + host
				+ " (backend " + host + "/NineZero, gateway " + host + "/gateway; SMS outbox "
				+ server.backend.outbox + ")");
		System.out.println("Point the app at it with -Dninezero.host=" + host);
	}

	/** SMS outbox: system property stubs.outbox, by default a file in java.io.tmpdir. */
	private static File outboxFile() {
		String path = System.getProperty("stubs.outbox");
		if (path == null || path.isEmpty()) {
			path = new File(System.getProperty("java.io.tmpdir"), "ninezero-sms-outbox.txt").getPath();
		}
		return new File(path);
	}

	private void handle(HttpExchange exchange, String context) throws IOException {
		Reply reply;
		try {
			Request request = new Request(exchange, context);
			reply = "/gateway".equals(context) ? gateway.handle(request) : backend.handle(request);
		} catch (RuntimeException e) {
			e.printStackTrace();
			// Any runtime failure in a handler becomes a 500 reply carrying a status object with
			// code "0", rather than a dropped connection.
			reply = Reply.json(500, Backend.status("0", "服务器错误: " + e));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		// answers change with the server's state, so no client keeps a copy
		exchange.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
		// A length of -1 tells HttpServer the reply has no body, so an empty reply still sends its
		// headers and closes cleanly.
		exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
		exchange.close();
	}

	/** Reads a data file shipped with the server. */
	static JsonObject loadJson(String name) {
		try (InputStream in = ReplacementServer.class.getResourceAsStream("/stubs/server/" + name)) {
			if (in == null) {
				throw new IllegalStateException("missing data file stubs/server/" + name);
			}
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static byte[] loadResource(String name) {
		try (InputStream in = ReplacementServer.class.getResourceAsStream("/stubs/server/" + name)) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** One request: path below its context, the query parameters (UTF-8) and the body. */
	static final class Request {
		final HttpExchange exchange;
		final String path;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final byte[] body;

		Request(HttpExchange exchange, String context) throws IOException {
			this.exchange = exchange;
			String fullPath = exchange.getRequestURI().getPath();
			this.path = fullPath.substring(Math.min(context.length(), fullPath.length()));
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null) {
				for (String pair : query.split("&")) {
					if (pair.isEmpty()) {
						continue;
					}
					int eq = pair.indexOf('=');
					String key = eq < 0 ? pair : pair.substring(0, eq);
					String value = eq < 0 ? "" : pair.substring(eq + 1);
					params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
				}
			}
			try (InputStream in = exchange.getRequestBody()) {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				in.transferTo(buffer);
				this.body = buffer.toByteArray();
			}
		}

		String get(String key) {
			return params.get(key);
		}

		/** The parameter, trimmed; "" when absent. */
		String text(String key) {
			String value = params.get(key);
			return value == null ? "" : value.trim();
		}

		String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}

		/** The address the caller used for this server, e.g. http://127.0.0.1:8080. */
		String origin() {
			String host = header("Host");
			if (host == null || host.isEmpty()) {
				host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
			}
			return "http://" + host;
		}

		List<Multipart.Part> parts() {
			return Multipart.parse(header("Content-Type"), body);
		}
	}

	/** One answer. */
	static final class Reply {
		final int code;
		final String contentType;
		final byte[] body;

		Reply(int code, String contentType, byte[] body) {
			this.code = code;
			this.contentType = contentType;
			this.body = body;
		}

		static Reply json(int code, Object value) {
			return new Reply(code, "application/json;charset=UTF-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
		}

		static Reply json(Object value) {
			return json(200, value);
		}

		static Reply html(int code, String html) {
			return new Reply(code, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		}

		static Reply file(String name, byte[] data) {
			String lower = name.toLowerCase();
			String type = lower.endsWith(".png") ? "image/png"
					: lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
					: lower.endsWith(".html") ? "text/html;charset=UTF-8"
					: "application/octet-stream";
			return new Reply(200, type, data);
		}
	}

	/** Builds a JSON object from key, value pairs, in order. */
	static Map<String, Object> obj(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	static byte[] readFile(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			return null;
		}
	}
}
