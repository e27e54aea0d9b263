/*
 * A small working replacement for the sync server's push-notification endpoint,
 * <base path>/admin/noti/ws.jsp, which is not in this repository. It knows the users named on its
 * command line, issues login tokens (A=L), and keeps device subscriptions (A=S) in memory until they
 * are removed (A=U). It listens on 127.0.0.1 only.
 *
 * Run: java -cp target/classes syncserver.NotificationServer PORT USER:PASSWORD...
 */
package syncserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NotificationServer {
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>();
	private final Map<String, String> subscriptions = new HashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
		System.out.println("notification server on 127.0.0.1:" + server.getAddress().getPort());
	}

	/** Starts the server on the port (0 for a free one) with users given as "name:password". */
	public static HttpServer start(int port, String... users) throws IOException {
		NotificationServer ws = new NotificationServer();
		for (String user : users) {
			int colon = user.indexOf(':');
			ws.passwords.put(user.substring(0, colon), user.substring(colon + 1));
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ws::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int code = 200;
		String answer;
		if (exchange.getRequestURI().getPath().endsWith("/admin/noti/ws.jsp")) {
			answer = answer(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		} else {
			code = 404;
			answer = error("no such page");
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return fields;
	}

	private synchronized String answer(Map<String, String> form) {
		String action = form.getOrDefault("A", "");
		if (action.equals("L")) {
			String user = form.get("U");
			if (user == null || !form.getOrDefault("P", "").equals(passwords.get(user)))
				return error("wrong user name or password");
			String token = UUID.randomUUID().toString();
			tokens.put(token, user);
			return "{\"status\":1,\"success\":\"" + token + "\"}";
		}
		if (!action.equals("S") && !action.equals("U"))
			return error("unknown action");
		String user = tokens.get(form.get("T"));
		String device = form.getOrDefault("D", "");
		if (user == null)
			return error("unknown token");
		if (action.equals("S")) {
			subscriptions.put(device, user);
			return "{\"status\":1}";
		}
		if (!subscriptions.remove(device, user))
			return error("device not subscribed");
		return "{\"status\":1}";
	}

	private static String error(String why) {
		return "{\"status\":0,\"error\":\"" + why + "\"}";
	}
}
