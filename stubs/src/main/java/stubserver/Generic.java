package stubserver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Local web server stand-in: requests without their own rule are stored under their action and listed back by reads of it. */
final class Generic {
	private Generic() {
	}

	static final Set<String> CONTROL = new HashSet<String>(Arrays.asList("ac", "do", "op", "view", "lbuid", "page", "perpage",
			"lasttime", "formhash", "sessionid", "sign", "t", "timestamp", "type", "a", "lastid"));

	static boolean isRead(String op) {
		return op.isEmpty() || op.startsWith("get") || op.startsWith("list") || op.startsWith("show") || op.startsWith("my")
				|| op.endsWith("list") || op.equals("all") || op.startsWith("search") || op.startsWith("is") || op.equals("me");
	}

	static boolean isDelete(String op) {
		return op.startsWith("del") || op.startsWith("remove") || op.startsWith("cancel") || op.startsWith("out")
				|| op.startsWith("kick") || op.startsWith("ignore") || op.startsWith("quit");
	}

	static final Set<String> QUERY = new HashSet<String>(Arrays.asList("id", "uid", "userid", "longitude", "latitude", "provice",
			"city", "district", "street", "keyword", "key", "sex", "imsi", "versionCode", "channelid", "channeltag"));

	/** A write carries content: with no op, content beyond the usual query values. */
	static boolean isWrite(Req r, String op) {
		Map<String, Object> c = content(r);
		if (!op.isEmpty())
			return !isRead(op) && !c.isEmpty();
		c.keySet().removeAll(QUERY);
		return !c.isEmpty();
	}

	/** Params other than the page/action selectors. */
	static Map<String, Object> content(Req r) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> e : r.p.entrySet())
			if (!CONTROL.contains(e.getKey()) && !e.getKey().matches("([a-z])\\1{2,}|kaaa|jhhhhh|jjjjjjhhhh"))
				m.put(e.getKey(), e.getValue());
		return m;
	}

	static String handle(Req r, Store s, String page) {
		String act = r.act();
		String table = "generic:" + (act.isEmpty() ? page : act);
		return handle(r, s, table, r.op());
	}

	/** Stores a write (or removes on a delete op with an id) and answers with the stored record and the table's list. */
	static String handle(Req r, Store s, String table, String op) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		String id = r.any("id", r.act().isEmpty() ? "id" : r.act() + "id");
		if (isDelete(op) && !id.isEmpty()) {
			s.remove(table, "id", id);
		} else if (isWrite(r, op)) {
			Map<String, Object> f = content(r);
			f.put("op", op);
			f.put("srcpage", r.page);
			data.putAll(s.insert(table, null, r.me(), f));
		} else if (isRead(op) && !id.isEmpty() && s.find(table, "id", id) != null) {
			data.putAll(s.find(table, "id", id));
		}
		List<Object> list = s.withAuthors(s.where(table));
		data.putAll(r.pageOf(list));
		return Json.ok("", data);
	}
}
