package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Local stand-in for the app's web server (chatbar_do.php, chatbar_cp.php, chatbar_space.php, a.php, ssbapi/index.php/...),
 * bound to 127.0.0.1 only, answering from what it stored. Run: java -cp CLASSES stubserver.StubServer [port] [dataDir]
 */
public final class StubServer implements HttpHandler {
	static final Charset UTF8 = Charset.forName("UTF-8");
	private static HttpServer server;
	private static Store store;
	/** Held while a request is answered; not the class lock, which stop() keeps while it waits for the requests in hand. */
	private static final Object requestLock = new Object();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		File dir = new File(args.length > 1 ? args[1] : "stub-server-data");
		start(port, dir);
		log("listening on http://127.0.0.1:" + server.getAddress().getPort() + "/ , data in " + dir.getAbsolutePath());
	}

	/** Starts the server on 127.0.0.1:port (0 picks a free port) keeping its data in dir; returns the port. */
	public static synchronized int start(int port, File dir) throws IOException {
		stop();
		dir.mkdirs();
		store = Store.load(dir);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", new StubServer());
		server.start();
		return server.getAddress().getPort();
	}

	/** Empties the running server's store (in its folder); false when no server runs. */
	public static synchronized boolean clear() {
		if (server == null)
			return false;
		synchronized (requestLock) {
			Store empty = new Store();
			empty.dir = store.dir;
			store = empty;
			store.save();
		}
		return true;
	}

	/** A test's own call: gives the running server's account uid this balance in 聊币 (as paid orders and received gifts leave it). */
	public static synchronized void setBalanceForTest(String uid, int recharge, int earnings) {
		synchronized (requestLock) {
			store.user(uid).put("recharge", String.valueOf(recharge));
			store.user(uid).put("earnings", String.valueOf(earnings));
			store.save();
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	static void log(String s) {
		System.out.println("[stub-server " + new SimpleDateFormat("HH:mm:ss").format(new Date()) + "] " + s);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			while (path.startsWith("/"))
				path = path.substring(1);
			if (path.startsWith("files/") && !path.contains("..")) {
				serveFile(ex, URLDecoder.decode(path.substring(6), "UTF-8"));
				return;
			}
			if (path.equals("chatbar_help.php")) {
				// The help screen's page: a plain page.
				send(ex, 200, "text/html; charset=utf-8",
						"<html><head><meta charset=\"utf-8\"><title>用户帮助</title></head><body><h1>用户帮助</h1></body></html>".getBytes(UTF8));
				return;
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			Req r = new Req(path, "http://" + (host == null ? "127.0.0.1:" + server.getAddress().getPort() : host) + "/");
			String body;
			synchronized (requestLock) {
				parse(ex, r);
				body = dispatch(r);
				store.save();
			}
			Map<String, String> shown = new LinkedHashMap<String, String>(r.p);
			for (String k : r.p.keySet())
				if (k.contains("pass"))
					shown.put(k, "***");
			log(ex.getRequestMethod() + " " + path + " " + shown + (r.files.isEmpty() ? "" : " files=" + r.files) + " -> "
					+ (body.length() > 300 ? body.substring(0, 300) + "..." : body));
			send(ex, 200, "application/json; charset=utf-8", body.getBytes(UTF8));
		} catch (Exception e) {
			log("error: " + e);
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8", Json.fail(500, String.valueOf(e)).getBytes(UTF8));
		}
	}

	static String dispatch(Req r) {
		String page = r.page;
		if (page.equals("chatbar_do.php"))
			return DoPage.handle(r, store);
		if (page.equals("chatbar_cp.php"))
			return CpPage.handle(r, store);
		if (page.equals("chatbar_space.php"))
			return SpacePage.handle(r, store);
		if (page.equals("a.php"))
			return r.base + "upload?token=" + UUID.randomUUID();
		if (page.equals("billing/mobile"))
			return Pay.mobile(r, store);
		if (page.equals("upload"))
			return upload(r);
		if (page.equals("v2/me"))
			return meizuUser(r);
		if (page.contains("index.php/"))
			return IndexPage.handle(r, store, page.substring(page.indexOf("index.php/") + 10));
		return Generic.handle(r, store, page);
	}

	/** The Meizu sign-in stand-in's user lookup: the token it issued is "token-" + the account id; the name is the sign-in setting's (stub.signin.userName), else the id. */
	static String meizuUser(Req r) {
		String id = r.get("access_token", "").replaceFirst("^token-", "");
		return Json.write(Json.map("value", Json.map("openId", id, "nickname", System.getProperty("stub.signin.userName", id), "icon", "")));
	}

	/** The cloud-storage style upload (fields token, key, file); the file is kept and served back under files/KEY. */
	static String upload(Req r) {
		String url = r.files.isEmpty() ? null : r.files.values().iterator().next();
		if (url == null)
			return Json.write(Json.map("error", "no file"));
		String stored = url.substring(url.lastIndexOf('/') + 1);
		String key = r.get("key", stored);
		File from = new File(store.filesDir(), decode(stored));
		File to = new File(store.filesDir(), key);
		if (!key.contains("/") && !key.contains("..") && !to.equals(from)) {
			to.delete();
			from.renameTo(to);
		} else {
			key = decode(stored);
		}
		return Json.write(Json.map("key", key, "hash", key, "url", fileUrl(r, key)));
	}

	static String fileUrl(Req r, String name) {
		try {
			return r.base + "files/" + java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20");
		} catch (IOException e) {
			return r.base + "files/" + name;
		}
	}

	/** A value that names a kept file (a key from the upload) becomes that file's URL; anything else stays. */
	static String resolve(Req r, String value) {
		if (value == null || value.isEmpty() || value.startsWith("http://") || value.contains("/"))
			return value;
		return new File(store.filesDir(), value).isFile() ? fileUrl(r, value) : value;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		File f = new File(store.filesDir(), name);
		if (!f.isFile() || name.contains("/")) {
			send(ex, 404, "text/plain", "not found".getBytes(UTF8));
			return;
		}
		String n = name.toLowerCase();
		String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
				: n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
		send(ex, 200, type, readAll(new FileInputStream(f)));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				bo.write(buf, 0, n);
			return bo.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Query first, then the body (form or multipart); a later value for the same name wins, as on the original pages. */
	private static void parse(HttpExchange ex, Req r) throws IOException {
		form(ex.getRequestURI().getRawQuery(), r);
		r.query.putAll(r.p);
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			int b = type.indexOf("boundary=");
			if (b >= 0)
				multipart(body, type.substring(b + 9).replace("\"", "").split(";")[0].trim(), r);
		} else if (body.length > 0) {
			form(new String(body, UTF8), r);
		}
	}

	private static void form(String s, Req r) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			r.p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static void multipart(byte[] body, String boundary, Req r) throws IOException {
		byte[] delim = ("--" + boundary).getBytes(UTF8);
		List<Integer> marks = new ArrayList<Integer>();
		for (int i = indexOf(body, delim, 0); i >= 0; i = indexOf(body, delim, i + delim.length))
			marks.add(i);
		for (int m = 0; m + 1 < marks.size(); m++) {
			int start = marks.get(m) + delim.length + 2;
			int end = marks.get(m + 1) - 2;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
			if (headEnd < 0 || headEnd > end)
				continue;
			String head = new String(body, start, headEnd - start, UTF8);
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			int from = headEnd + 4;
			if (name == null)
				continue;
			if (filename == null) {
				r.p.put(name, new String(body, from, Math.max(0, end - from), UTF8));
			} else {
				String safe = filename.replaceAll("[^A-Za-z0-9._-]", "_");
				String stored = store.newId() + "_" + (safe.isEmpty() ? "file" : safe);
				FileOutputStream out = new FileOutputStream(new File(store.filesDir(), stored));
				try {
					out.write(body, from, Math.max(0, end - from));
				} finally {
					out.close();
				}
				String url = fileUrl(r, stored);
				r.files.put(name, url);
				r.p.put(name, url);
			}
		}
	}

	private static String attr(String head, String name) {
		int i = head.indexOf(" " + name + "=\"");
		if (i < 0)
			i = head.indexOf(";" + name + "=\"");
		if (i < 0)
			return null;
		int s = i + name.length() + 3;
		int e = head.indexOf('"', s);
		return e < 0 ? null : head.substring(s, e);
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
