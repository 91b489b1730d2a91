package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Local web server stand-in: everything the server keeps (accounts, SMS codes, links between users, record tables), saved to store.ser in its folder. */
final class Store implements Serializable {
	private static final long serialVersionUID = 1L;
	final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
	final Map<String, String> sms = new HashMap<String, String>();
	final Set<String> verified = new LinkedHashSet<String>();
	final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
	final Map<String, Set<String>> links = new HashMap<String, Set<String>>();
	long seq = 1;
	long nextUid = 10001;
	transient File dir;

	static Store load(File dir) {
		Store s = null;
		File f = new File(dir, "store.ser");
		if (f.isFile()) {
			try {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
				try {
					s = (Store) in.readObject();
				} finally {
					in.close();
				}
			} catch (Exception e) {
				StubServer.log("could not read " + f + ": " + e);
			}
		}
		if (s == null)
			s = new Store();
		s.dir = dir;
		return s;
	}

	void save() {
		try {
			File tmp = new File(dir, "store.ser.tmp");
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp));
			try {
				out.writeObject(this);
			} finally {
				out.close();
			}
			File f = new File(dir, "store.ser");
			f.delete();
			tmp.renameTo(f);
		} catch (Exception e) {
			StubServer.log("could not save the store: " + e);
		}
	}

	File filesDir() {
		File f = new File(dir, "files");
		f.mkdirs();
		return f;
	}

	static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** A time kept as now() keeps it (epoch seconds), written in the given pattern for an answer. */
	static String date(Object seconds, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(num(seconds) * 1000L));
	}

	String newId() {
		return String.valueOf(seq++);
	}

	List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null)
			tables.put(name, t = new ArrayList<Map<String, Object>>());
		return t;
	}

	/** Adds a record with a fresh id (stored under "id" and under idField), the sender and the time. */
	Map<String, Object> insert(String table, String idField, String uid, Map<String, ?> fields) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		String id = newId();
		r.put("id", id);
		if (idField != null)
			r.put(idField, id);
		r.put("uid", uid);
		r.put("dateline", now());
		for (Map.Entry<String, ?> e : fields.entrySet())
			if (!r.containsKey(e.getKey()))
				r.put(e.getKey(), e.getValue());
		table(table).add(r);
		return r;
	}

	Map<String, Object> find(String table, String field, String value) {
		for (Map<String, Object> r : table(table))
			if (value != null && value.equals(str(r.get(field))))
				return r;
		return null;
	}

	/** The records whose fields equal the given pairs, newest first. */
	List<Map<String, Object>> where(String table, String... kv) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : table(table)) {
			boolean ok = true;
			for (int i = 0; i + 1 < kv.length && ok; i += 2)
				ok = kv[i + 1].equals(str(r.get(kv[i])));
			if (ok)
				out.add(0, r);
		}
		return out;
	}

	int remove(String table, String... kv) {
		int n = 0;
		for (Iterator<Map<String, Object>> it = table(table).iterator(); it.hasNext();) {
			Map<String, Object> r = it.next();
			boolean ok = true;
			for (int i = 0; i + 1 < kv.length && ok; i += 2)
				ok = kv[i + 1].equals(str(r.get(kv[i])));
			if (ok) {
				it.remove();
				n++;
			}
		}
		return n;
	}

	static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	static int num(Object o) {
		try {
			return Integer.parseInt(str(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A set of user ids tied to a user, such as "friend", "follow", "black", "request" or "contact". */
	Set<String> link(String kind, String uid) {
		String k = kind + ":" + uid;
		Set<String> s = links.get(k);
		if (s == null)
			links.put(k, s = new LinkedHashSet<String>());
		return s;
	}

	/** Users who hold uid in their set of that kind (for example the fans of uid for "follow"). */
	List<String> linkedTo(String kind, String uid) {
		List<String> out = new ArrayList<String>();
		for (Map.Entry<String, Set<String>> e : links.entrySet())
			if (e.getKey().startsWith(kind + ":") && e.getValue().contains(uid))
				out.add(e.getKey().substring(kind.length() + 1));
		return out;
	}

	Map<String, Object> user(String uid) {
		return uid == null ? null : users.get(uid);
	}

	Map<String, Object> userBy(String field, String value) {
		if (value == null || value.isEmpty())
			return null;
		for (Map<String, Object> u : users.values())
			if (value.equals(str(u.get(field))))
				return u;
		return null;
	}

	Map<String, Object> newUser() {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		String uid = String.valueOf(nextUid++);
		u.put("uid", uid);
		u.put("id", uid);
		u.put("regdate", now());
		u.put("chatbarnum", uid);
		u.put("sex", "1");
		u.put("wallet", "0");
		u.put("recharge", "0");
		u.put("earnings", "0");
		u.put("faceflag", "0");
		users.put(uid, u);
		return u;
	}

	/** A user as others (or the user) see it: stored fields without the private ones, plus counts and relations. */
	Map<String, Object> view(String uid, String viewer) {
		Map<String, Object> u = user(uid);
		if (u == null)
			return null;
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : u.entrySet())
			if (!e.getKey().startsWith("_"))
				v.put(e.getKey(), e.getValue());
		if (!uid.equals(viewer))
			for (String k : new String[] { "sessionid", "mobile", "imsi", "lastlogin" })
				v.remove(k);
		v.put("regdate", date(u.get("regdate"), "yyyy-MM-dd"));
		int year = num(u.get("birthyear"));
		if (year > 0)
			v.put("age", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - year));
		v.putAll(signs(u));
		v.put("friendnum", String.valueOf(link("friend", uid).size()));
		v.put("attentionnum", link("follow", uid).size());
		v.put("fans", linkedTo("follow", uid).size());
		v.put("praisenum", where("click", "idtype", "uid", "cid", uid).size());
		v.put("collectnum", String.valueOf(where("docollect", "uid", uid).size()));
		v.put("picnum", String.valueOf(where("photo", "uid", uid).size()));
		List<Object> wall = new ArrayList<Object>();
		for (String kind : new String[] { "photo", "video", "audio" })
			for (Map<String, Object> r : where(kind, "uid", uid))
				wall.add(r);
		v.put("pic_wall", wall);
		v.put("piclist", where("photo", "uid", uid));
		v.put("videolist", where("video", "uid", uid));
		v.put("audiolist", where("audio", "uid", uid));
		List<Object> services = new ArrayList<Object>();
		for (Map<String, Object> sv : where("service", "uid", uid)) {
			Map<String, Object> m = new LinkedHashMap<String, Object>(sv);
			m.put("serprice", sv.get("price"));
			m.put("sernote", sv.get("note"));
			m.put("favourable", Services.favourable(this, str(sv.get("spaceserid"))));
			services.add(m);
		}
		v.put("serviceBeans", services);
		v.put("service", services);
		List<Object> tags = new ArrayList<Object>();
		for (Map<String, Object> m : where(Groups.GROUPS.members, "uid", uid)) {
			Map<String, Object> g = find(Groups.GROUPS.table, Groups.GROUPS.idField, str(m.get(Groups.GROUPS.idField)));
			if (g != null)
				tags.add(Groups.GROUPS.view(this, g, uid));
		}
		v.put("mtags", tags);
		if (viewer != null && !viewer.isEmpty()) {
			v.put("attention", link("follow", viewer).contains(uid) ? "1" : "0");
			v.put("isfriend", link("friend", viewer).contains(uid) ? "1" : "0");
			v.put("iscontact", link("contact", viewer).contains(uid) ? "1" : "0");
			v.put("inmyblacklist", link("black", viewer).contains(uid) ? "1" : "0");
			v.put("inotherblacklist", link("black", uid).contains(viewer) ? "1" : "0");
			v.put("ispraise", where("click", "idtype", "uid", "cid", uid, "uid", viewer).isEmpty() ? 0 : 1);
		}
		return v;
	}

	/**
	 * The star sign and animal sign of the kept birth date, numbered as the app sends them: constellation 1 摩羯 to 12 射手 (the month
	 * each sign ends in) on the app's boundaries (util/Const.ZODIAC_START: June 21 starts 巨蟹), borntag 1 猴 to 12 羊 (the birth
	 * year mod 12, plus 1); none without the date.
	 */
	static Map<String, Object> signs(Map<String, Object> u) {
		Map<String, Object> m = new HashMap<String, Object>();
		int year = num(u.get("birthyear")), month = num(u.get("birthmonth")), day = num(u.get("birthday"));
		if (month >= 1 && month <= 12 && day > 0)
			m.put("constellation", day < new int[] { 20, 19, 21, 20, 21, 21, 23, 23, 23, 24, 23, 22 }[month - 1] ? month : month % 12 + 1);
		if (year > 0)
			m.put("borntag", year % 12 + 1);
		return m;
	}

	List<Object> views(Iterable<String> uids, String viewer) {
		List<Object> out = new ArrayList<Object>();
		for (String id : uids) {
			Map<String, Object> v = view(id, viewer);
			if (v != null)
				out.add(v);
		}
		return out;
	}

	/** Puts the author's current name and faces into a record that names a user by uid. */
	Map<String, Object> withAuthor(Map<String, Object> r) {
		Map<String, Object> v = new LinkedHashMap<String, Object>(r);
		Map<String, Object> u = user(str(r.get("uid")));
		if (u != null)
			for (String k : new String[] { "username", "nickname", "avatar", "bigface", "middleface", "smallface", "sex" })
				if (u.get(k) != null)
					v.put(k, u.get(k));
		return v;
	}

	List<Object> withAuthors(List<Map<String, Object>> rs) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> r : rs)
			out.add(withAuthor(r));
		return out;
	}
}
