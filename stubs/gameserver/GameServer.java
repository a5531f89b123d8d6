package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the game's server, on loopback (the manifest's LOGIN_THREE and DOMAIN_URL point at
 * it). Pages: loginThree (the user from the session id), serverlist, center/{sid}/login (the
 * product list), sendImage (a multipart picture upload, kept in images; refused without a user), and stepInfo, deviceId
 * and roleInfo, whose decoded queries are kept in posts.
 */
public class GameServer {
	public static final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
	public static final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private static final String[] SERVERS = {"1", "龍城", "2", "鳳城"};
	private static HttpServer server;

	/** Starts the server on the loopback port, once. */
	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", GameServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		byte[] body = exchange.getRequestBody().readAllBytes();
		int code = 200;
		String reply;
		try {
			if (path.equals("/loginThree")) {
				String session = param(query, "sessionid");
				if (!session.matches("[A-Za-z0-9]+")) {
					code = 400;
					reply = "bad session";
				} else {
					// The session carries the user's number; one without digits has no user.
					String user = session.replaceAll("[^0-9]", "");
					reply = new JSONObject().put("userid", user)
							.put("serverlisturl", base + "/serverlist")
							.put("userinfourl", base + "/SelectUserinfo?userid=" + user).toString();
				}
			} else if (path.equals("/serverlist")) {
				JSONArray list = new JSONArray();
				for (int i = 0; i < SERVERS.length; i += 2) {
					list.put(new JSONObject().put("sid", SERVERS[i]).put("name", SERVERS[i + 1])
							.put("centerurl", "/center/" + SERVERS[i] + "/login"));
				}
				reply = new JSONObject().put("serverlist", list).toString();
			} else if (path.matches("/center/[^/]+/login") && isServer(path.split("/")[2])) {
				JSONArray products = new JSONArray();
				int[] amounts = {30, 150, 300};
				for (int amount : amounts) {
					products.put(new JSONObject().put("id", "gem" + amount * 2).put("name", amount * 2 + " 鑽石")
							.put("amount", String.valueOf(amount)).put("rate", "2"));
				}
				reply = new JSONObject().put("status", "success").put("productlist", products).toString();
			} else if (path.equals("/sendImage")) {
				String user = param(query, "userid");
				if (user.isEmpty()) {
					// An upload for no user is refused.
					reply = new JSONObject().put("status", "fail").toString();
				} else {
					String name = user + "-" + (images.size() + 1) + ".jpg";
					images.put(name, filePart(body, exchange.getRequestHeaders().getFirst("Content-Type")));
					reply = new JSONObject().put("status", "success").put("path", base + "/images/" + name).toString();
				}
			} else if (path.matches("/(stepInfo|deviceId|roleInfo)")) {
				posts.add(path + "?" + query);
				reply = new JSONObject().put("status", "success").toString();
			} else {
				code = 404;
				reply = "no page " + path;
			}
		} catch (JSONException e) {
			code = 500;
			reply = e.toString();
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, out.length);
		OutputStream stream = exchange.getResponseBody();
		stream.write(out);
		stream.close();
	}

	private static boolean isServer(String sid) {
		for (int i = 0; i < SERVERS.length; i += 2) {
			if (SERVERS[i].equals(sid)) {
				return true;
			}
		}
		return false;
	}

	/** The decoded value of name in the query, "" when absent. */
	private static String param(String query, String name) {
		for (String pair : (query == null ? "" : query).split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return "";
	}

	/** The bytes of the first part of a multipart/form-data body. */
	private static byte[] filePart(byte[] body, String contentType) {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
		int end = text.indexOf("\r\n" + boundary, start);
		return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
	}
}
