// Stand-in for the company's HTTP server (systemAction.do, managerAction.do, image paths, upload), which can't
// be had here: a small JDK HTTP server on a free loopback port, its state in memory seeded from stubs/data.json,
// every reply computed from that state and the request.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
	/** A server method: returns a JSONObject, a String or a byte[] (sent as they are). */
	public interface Handler {
		Object handle(Request r) throws Exception;
	}

	public static class Request {
		public final String path;
		/** The raw query string, undecoded (saveOder's fields are GBK-encoded). */
		public final String query;
		public final byte[] body;
		public final String contentType;

		Request(String path, String query, byte[] body, String contentType) {
			this.path = path;
			this.query = query == null ? "" : query;
			this.body = body;
			this.contentType = contentType;
		}

		/** The query parameter k decoded as UTF-8; "" when absent. */
		public String param(String k) {
			return param(k, StandardCharsets.UTF_8);
		}

		public String param(String k, Charset cs) {
			String v = StubServer.param(query, k, cs);
			if (v == null && body != null && contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
				v = StubServer.param(new String(body, StandardCharsets.ISO_8859_1), k, cs);
			}
			return v == null ? "" : v;
		}
	}

	static String param(String query, String k, Charset cs) {
		for (String kv : query.split("&")) {
			int eq = kv.indexOf('=');
			String name = eq < 0 ? kv : kv.substring(0, eq);
			if (name.equals(k)) {
				try {
					return URLDecoder.decode(eq < 0 ? "" : kv.substring(eq + 1), cs.name());
				} catch (Exception e) {
					return kv.substring(eq + 1);
				}
			}
		}
		return null;
	}

	/** The seed data, stubs/data.json. */
	public final JSONObject seed;
	/** Accounts by mobile number: mobile, password, token, accountno, accounttype, customname, customlevel, balance, ... */
	public final Map<String, JSONObject> accounts = new LinkedHashMap<>();
	/** Care orders, created by saveOder and read by the order screens. */
	public final List<JSONObject> orders = new ArrayList<>();
	/** Home-service orders, created by saveHomeOrders and read by the home-order screens. */
	public final List<JSONObject> homeOrders = new ArrayList<>();
	/** Files served by path (images, uploads, downloads), e.g. "/app/upload/x.jpg". */
	public final Map<String, byte[]> files = new HashMap<>();

	private final Map<String, Handler> handlers = new HashMap<>();
	private HttpServer http;
	private ServerSocket front;

	public StubServer() throws Exception {
		File data = new File("stubs/data.json");
		seed = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
		Accounts.register(this);
		Booking.register(this);
		Orders.register(this);
		Shopping.register(this);
		HomeOrders.register(this);
		Messages.register(this);
	}

	/** Starts a server on a free loopback port. */
	public static StubServer start() throws Exception {
		StubServer s = new StubServer();
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.http.createContext("/", s::serve);
		ExecutorService pool = Executors.newCachedThreadPool();
		s.http.setExecutor(pool);
		s.http.start();
		s.front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		pool.execute(() -> {
			while (!s.front.isClosed()) {
				try {
					Socket c = s.front.accept();
					pool.execute(() -> s.relay(c, pool));
				} catch (Exception e) {
				}
			}
		});
		return s;
	}

	/*
	 * The app pastes JSON raw into query strings (saveHomeOrders' shoppinglist: { } [ ] "), which the company's
	 * server takes but com.sun.net.httpserver refuses (400). So the app talks to a front socket that
	 * percent-encodes such characters in the request line and passes the request on, one per connection.
	 */
	private void relay(Socket c, ExecutorService pool) {
		try (Socket client = c; Socket backend = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
			InputStream in = new java.io.BufferedInputStream(c.getInputStream());
			StringBuilder head = new StringBuilder();
			for (int ch; !head.toString().endsWith("\r\n\r\n") && (ch = in.read()) >= 0;) {
				head.append((char) ch);
			}
			String line = head.substring(0, head.indexOf("\r\n"));
			StringBuilder fixed = new StringBuilder(line.substring(0, line.indexOf(' ') + 1));
			for (char ch : line.substring(fixed.length(), line.lastIndexOf(' ')).toCharArray()) {
				fixed.append("{}[]\"|\\^`<> ".indexOf(ch) >= 0 || ch > 126 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
			}
			String rest = head.substring(line.length()).replaceAll("(?im)^connection:.*\r\n", "");
			OutputStream out = backend.getOutputStream();
			out.write((fixed + line.substring(line.lastIndexOf(' ')) + "\r\nConnection: close" + rest).getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			pool.execute(() -> {
				try {
					in.transferTo(out);
				} catch (Exception e) {
				}
			});
			backend.getInputStream().transferTo(c.getOutputStream());
		} catch (Exception e) {
		}
	}

	public int port() {
		return front.getLocalPort();
	}

	/** What UnionService.url_base is set to. */
	public String base() {
		return "http://127.0.0.1:" + port() + "/app/";
	}

	public void stop() {
		try {
			front.close();
		} catch (Exception e) {
		}
		http.stop(0);
	}

	/** Registers a server method (the method= parameter of systemAction.do and managerAction.do). */
	public void on(String method, Handler h) {
		handlers.put(method, h);
	}

	/** The account whose loginno and token match the request's, or null (the app's "1", token expired). */
	public JSONObject loggedIn(Request r) {
		JSONObject a = accounts.get(r.param("loginno"));
		return a != null && a.optString("token").length() > 0 && a.optString("token").equals(r.param("token")) ? a : null;
	}

	/** Logs the account in (what loginCust does on a right password): gives it a new token and returns it. */
	public JSONObject signIn(String mobile) throws Exception {
		JSONObject a = accounts.get(mobile);
		a.put("token", java.util.UUID.randomUUID().toString().replace("-", ""));
		return a;
	}

	/** The account whose accountno is given, or null. */
	public JSONObject accountByNo(String accountno) {
		for (JSONObject a : accounts.values()) {
			if (a.optString("accountno").equals(accountno)) {
				return a;
			}
		}
		return null;
	}

	public static JSONObject state(String state) throws Exception {
		return new JSONObject().put("state", state);
	}

	private void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			Request r = new Request(path, ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders().getFirst("Content-Type"));
			Object reply;
			if (path.endsWith(".do")) {
				Handler h = handlers.get(r.param("method"));
				reply = h == null ? null : h.handle(r);
			} else {
				reply = files.get(path);
			}
			byte[] out = reply instanceof byte[] ? (byte[]) reply
					: reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
			if (out == null) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "text/plain; charset=UTF-8");
				ex.sendResponseHeaders(200, out.length);
				try (OutputStream os = ex.getResponseBody()) {
					os.write(out);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	/** Copies of the seed array name's objects, so the state can change them. */
	public List<JSONObject> seedList(String name) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		JSONArray a = seed.optJSONArray(name);
		for (int i = 0; a != null && i < a.length(); i++) {
			list.add(new JSONObject(a.getJSONObject(i).toString()));
		}
		return list;
	}
}
