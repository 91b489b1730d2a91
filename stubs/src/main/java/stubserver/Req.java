package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Local web server stand-in: one request's merged query and body parameters, its uploaded files and the paged list reply. */
final class Req {
	static final int PER_PAGE = 20;
	final String page;
	final String base;
	final Map<String, String> p = new LinkedHashMap<String, String>();
	/** The URL's own query parameters, for pages that read them before the body's. */
	final Map<String, String> query = new LinkedHashMap<String, String>();
	/** Uploaded file parts: part name to the URL that serves the kept file. */
	final Map<String, String> files = new LinkedHashMap<String, String>();

	Req(String page, String base) {
		this.page = page;
		this.base = base;
	}

	String get(String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	String get(String k, String def) {
		String v = get(k);
		return v.isEmpty() ? def : v;
	}

	/** The first non-empty value among the names. */
	String any(String... keys) {
		for (String k : keys) {
			String v = get(k);
			if (!v.isEmpty())
				return v;
		}
		return "";
	}

	int num(String k, int def) {
		try {
			return Integer.parseInt(get(k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	String act() {
		return any("ac", "do");
	}

	String op() {
		return any("op", "view");
	}

	/** The signed-in user sending the request. */
	String me() {
		return get("lbuid");
	}

	/** The user a read is about: uid/userid when given, else the sender. */
	String target() {
		String t = any("userid", "uid", "touid", "fuid");
		return t.isEmpty() ? me() : t;
	}

	/** One page of items in the ResultList shape: count (items on this page), page, perpage, list, lasttime. */
	Map<String, Object> pageOf(List<?> all) {
		int page = Math.max(1, num("page", 1));
		int per = Math.max(1, num("perpage", PER_PAGE));
		int from = Math.min(all.size(), (page - 1) * per);
		List<Object> items = new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + per)));
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		return Json.map("count", items.size(), "total", all.size(), "page", page, "perpage", per,
				"list", items, "lasttime", now, "timestamp", now);
	}

	String okPage(List<?> all) {
		return Json.ok("", pageOf(all));
	}

	static <T> List<T> reversed(List<T> l) {
		List<T> r = new ArrayList<T>(l);
		Collections.reverse(r);
		return r;
	}
}
