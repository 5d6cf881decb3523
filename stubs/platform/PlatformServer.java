/*
 * Stand-in for the game platform's server: a small HTTP server on this machine's loopback, on a
 * free port, that checks logins (login/aiwan/android1.0), creates orders (payments/create and
 * order/created) and echoes the config request (payInfos). Every answer is computed from the
 * request. start() points the base-URL setting (system property lingdo.base_url) at it.
 */
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class PlatformServer {

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", PlatformServer::handle);
		server.start();
		System.setProperty("lingdo.base_url", "http://" + server.getAddress().getHostString() + ":"
				+ server.getAddress().getPort() + "/");
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = parse(query);
		params.putAll(parse(body));
		String path = exchange.getRequestURI().getPath();
		String answer;
		if (path.endsWith("/login/aiwan/android1.0")) {
			answer = login(params);
		} else if (path.endsWith("/payments/create") || path.endsWith("/order/created")) {
			answer = order(params);
		} else if (path.endsWith("/payInfos")) {
			answer = json(params);
		} else {
			answer = null;
		}
		byte[] bytes = (answer == null ? "{\"error\":\"bad request\"}" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 400 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The channel's uid and token must be there; the open id is the channel's uid on this platform. */
	private static String login(Map<String, String> params) {
		String uid = params.get("uid");
		String token = params.get("access_token");
		if (blank(uid) || blank(token)) {
			return null;
		}
		String product = params.get("product_code");
		return "{\"openId\":" + quote(params.get("channel_id") + "_" + uid)
				+ ",\"sessionId\":" + quote(Integer.toHexString(token.hashCode()))
				+ ",\"userName\":" + quote(uid)
				+ ",\"game\":{\"id\":" + quote(product) + ",\"name\":" + quote("game " + product) + "}"
				+ ",\"player\":{\"id\":" + quote(uid) + "}}";
	}

	/** A positive price, a product and a server are needed; each order gets fresh ids. */
	private static String order(Map<String, String> params) {
		double price;
		try {
			price = Double.parseDouble(params.get("price"));
		} catch (RuntimeException e) {
			return null;
		}
		String server = params.get("server_id");
		if (price <= 0 || blank(params.get("product_id")) || blank(server) || "null".equals(server)) {
			return null;
		}
		String fresh = UUID.randomUUID().toString().replace("-", "");
		int paymethod = params.get("paymethod") == null ? 0 : Integer.parseInt(params.get("paymethod"));
		return "{\"id\":" + quote("P" + fresh.substring(0, 12)) + ",\"order_id\":" + quote("O" + fresh.substring(12))
				+ ",\"paymentstate\":0,\"paymethod\":" + paymethod
				+ ",\"submit_time\":" + quote(String.valueOf(System.currentTimeMillis() / 1000))
				+ ",\"product_id\":" + quote(params.get("product_id")) + "}";
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static String json(Map<String, String> params) {
		StringBuilder out = new StringBuilder("{");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			out.append(out.length() > 1 ? "," : "").append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
		}
		return out.append('}').toString();
	}

	private static String quote(String text) {
		return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}
}
