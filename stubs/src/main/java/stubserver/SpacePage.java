package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Local web server stand-in for chatbar_space.php: the reads (profiles, feeds, relations, groups, rooms, services, favourites, wallet). */
final class SpacePage {
	private SpacePage() {
	}

	static String handle(Req r, Store s) {
		String act = r.get("do");
		String op = r.op();
		String me = r.me();
		if (act.isEmpty() && !r.get("serviceid").isEmpty())
			return Services.read(r, s, "service", op);
		if (act.isEmpty() && !r.target().isEmpty()) {
			Map<String, Object> u = s.view(r.target(), me);
			if (u == null)
				return Json.fail("用户不存在");
			Map<String, Object> viewer = s.user(me);
			if (viewer != null)
				distance(u, parse(Store.str(viewer.get("latitude"))), parse(Store.str(viewer.get("longitude"))));
			return Json.ok("", Groups.listOf(u));
		}
		if (act.equals("doing"))
			return Posts.read(r, s);
		if (act.equals("reply") || act.equals("click") || act.equals("reprint"))
			return Posts.parts(r, s, act);
		if (act.equals("friend") && op.equals("gettalk")) {
			String su = r.get("suid");
			Map<String, Object> u = s.view(su, me);
			if (u == null)
				return Json.fail("用户不存在");
			u.put("suid", su);
			u.put("shield", s.link("shield", me).contains(su) ? 2 : 1);
			u.put("isfriend", s.link("friend", me).contains(su) ? 2 : 1);
			return r.okPage(Groups.listOf(u));
		}
		if (act.equals("friend") && op.isEmpty())
			return r.okPage(s.views(s.link("friend", me), me));
		if (act.equals("attention")) {
			String who = r.target();
			return r.okPage(s.views(op.equals("fans") ? s.linkedTo("follow", who) : s.link("follow", who), me));
		}
		if (act.equals("blacklist"))
			return r.okPage(s.views(s.link("black", me), me));
		if (act.equals("deleblack")) {
			s.link("black", me).remove(r.any("buid", "uid"));
			return r.okPage(s.views(s.link("black", me), me));
		}
		if (act.equals("contact") && !op.startsWith("del"))
			return r.okPage(s.views(s.link("contact", me), me));
		if (act.equals("message")) {
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> n : s.where("notice", "uid", r.target())) {
				Map<String, Object> c = new LinkedHashMap<String, Object>(n);
				c.put("uid", n.get("fromuid"));
				out.add(s.withAuthor(c));
			}
			return r.okPage(out);
		}
		if (act.equals("face") && op.equals("starface"))
			return r.okPage(Catalog.stars(s));
		if (act.equals("homepage")) {
			Map<String, Object> page = r.pageOf(people(r, s));
			page.put("contactnum", r.num("contactnum", 0));
			return Json.ok("", page);
		}
		if (act.equals("rich") || act.equals("beauty"))
			return r.okPage(ranked(r, s, act.equals("rich")));
		if (act.equals("nearby"))
			return r.okPage(nearby(r, people(r, s)));
		if (act.equals("luck"))
			return luck(r, s);
		// The star-face, couple-face and look-alike searches (star, face) can't match faces here: plain stand-ins listing the
		// other users, as the recommended list (recom) does.
		if (act.equals("star") || act.equals("recom") || act.equals("face"))
			return r.okPage(people(r, s));
		if (act.equals("background"))
			return r.okPage(Catalog.backgrounds(r, s, r.get("classify", "0")));
		if (act.equals("msgalert")) {
			// The message alert of each group and chat room the sender is in (1 shown, 2 not), as their memberships keep it.
			List<Object> out = new ArrayList<Object>();
			for (Groups kind : new Groups[] { Groups.GROUPS, Groups.ROOMS })
				for (Map<String, Object> m : s.where(kind.members, "uid", me)) {
					Map<String, Object> g = s.find(kind.table, kind.idField, Store.str(m.get(kind.idField)));
					if (g != null)
						out.add(kind.view(s, g, me));
				}
			return r.okPage(out);
		}
		if (act.equals("mtag"))
			return Groups.GROUPS.read(r, s, op);
		if (act.equals("chatgroups"))
			return Groups.ROOMS.read(r, s, op);
		if (act.equals("myservice") || act.equals("service") || act.equals("serviceid") || act.equals("mywords")
				|| act.equals("call") && op.equals("servcomment"))
			return Services.read(r, s, act, op);
		if (act.equals("docollect") || act.equals("collect"))
			return collect(r, s, act, op);
		if (act.equals("myphoto") || act.equals("myvideo") || act.equals("myaudio")) {
			String kind = act.equals("myphoto") ? "photo" : act.substring(2);
			return r.okPage(s.where(kind, "uid", r.target()));
		}
		if (act.equals("audio")) {
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> a : s.where("audiowall")) {
				Map<String, Object> v = s.withAuthor(a);
				String id = Store.str(a.get("audioid"));
				v.put("click_6", String.valueOf(s.where("click", "idtype", "audioid", "cid", id).size()));
				v.put("isclick", s.where("click", "idtype", "audioid", "cid", id, "uid", me).isEmpty() ? 0 : 1);
				out.add(v);
			}
			return r.okPage(out);
		}
		if (act.equals("money") || act.equals("account") || act.equals("detail") || act.equals("extracts"))
			return IndexPage.wallet(r, s, act, op);
		return Generic.handle(r, s, r.page);
	}

	/**
	 * Other users for the people finders, leaving out the sender and blacklists; when sent, sex ("1"/"2"), city, constellation,
	 * blood, borntag (the signs taken from the birth date), age to age2 (years), scope (km from the sent place) and lastactivity
	 * (minutes since the last login) filter.
	 */
	static List<Object> people(Req r, Store s) {
		String me = r.me();
		String sex = r.get("sex");
		String city = r.get("city");
		double lat = parse(r.get("latitude")), lng = parse(r.get("longitude"));
		int year = Calendar.getInstance().get(Calendar.YEAR), now = Store.num(Store.now());
		Set<String> black = s.link("black", me);
		List<String> ids = new ArrayList<String>();
		for (Map<String, Object> u : s.users.values()) {
			String uid = Store.str(u.get("uid"));
			if (uid.equals(me) || black.contains(uid) || s.link("black", uid).contains(me) || u.get("nickname") == null)
				continue;
			if ((sex.equals("1") || sex.equals("2")) && !sex.equals(u.get("sex")))
				continue;
			if (!city.isEmpty() && !city.equals(u.get("city")) && !r.get("do").equals("nearby"))
				continue;
			Map<String, Object> signs = Store.signs(u);
			if (!sent(r, signs, "constellation") || !sent(r, u, "blood") || !sent(r, signs, "borntag"))
				continue;
			int age = Store.num(u.get("birthyear")) > 0 ? year - Store.num(u.get("birthyear")) : -1;
			if (r.num("age", 0) > 0 && age < r.num("age", 0) || r.num("age2", 0) > 0 && (age < 0 || age > r.num("age2", 0)))
				continue;
			double d = km(lat, lng, parse(Store.str(u.get("latitude"))), parse(Store.str(u.get("longitude"))));
			if (r.num("scope", 0) > 0 && !(d <= r.num("scope", 0)))
				continue;
			int seen = Math.max(Store.num(u.get("lastlogin")), Store.num(u.get("regdate")));
			if (r.num("lastactivity", 0) > 0 && now - seen > 60 * r.num("lastactivity", 0))
				continue;
			ids.add(uid);
		}
		return s.views(Req.reversed(ids), me);
	}

	/** True when the criterion k was not sent or the user's value equals it. */
	private static boolean sent(Req r, Map<String, Object> u, String k) {
		return r.get(k).isEmpty() || r.get(k).equals(Store.str(u.get(k)));
	}

	/** A shake, kept with its time and place: the other users whose last shake came within a minute of it, nearest first. */
	static String luck(Req r, Store s) {
		s.insert("shake", null, r.me(), Json.map("latitude", r.get("latitude"), "longitude", r.get("longitude")));
		List<Object> found = new ArrayList<Object>();
		for (Object o : people(r, s)) {
			@SuppressWarnings("unchecked")
			Map<String, Object> u = (Map<String, Object>) o;
			List<Map<String, Object>> shakes = s.where("shake", "uid", Store.str(u.get("uid")));
			if (!shakes.isEmpty() && Store.num(Store.now()) - Store.num(shakes.get(0).get("dateline")) <= 60) {
				u.put("latitude", shakes.get(0).get("latitude"));
				u.put("longitude", shakes.get(0).get("longitude"));
				found.add(u);
			}
		}
		return found.isEmpty() ? Json.fail(101002, "未找到有缘用户") : r.okPage(nearby(r, found));
	}

	/** The rankings: wealth by what each user spent (gifts given), glamour by what each received, highest first, in allnum (聊币). */
	static List<Object> ranked(Req r, Store s, boolean wealth) {
		List<Object> out = people(r, s);
		for (Object o : out) {
			@SuppressWarnings("unchecked")
			Map<String, Object> u = (Map<String, Object>) o;
			int sum = 0;
			for (Map<String, Object> w : s.where("walletlog", "uid", Store.str(u.get("uid")), "type", "gift")) {
				int m = Store.num(w.get("money"));
				sum += wealth ? Math.max(0, -m) : Math.max(0, m);
			}
			u.put("allnum", String.valueOf(sum));
		}
		Collections.sort(out, new Comparator<Object>() {
			@Override
			@SuppressWarnings("unchecked")
			public int compare(Object a, Object b) {
				return Store.num(((Map<String, Object>) b).get("allnum")) - Store.num(((Map<String, Object>) a).get("allnum"));
			}
		});
		return out;
	}

	/** The people given, nearest to the sent latitude/longitude first, with their distance in km; those with no location come last. */
	static List<Object> nearby(Req r, List<Object> out) {
		double lat = parse(r.get("latitude")), lng = parse(r.get("longitude"));
		for (Object o : out) {
			@SuppressWarnings("unchecked")
			Map<String, Object> u = (Map<String, Object>) o;
			distance(u, lat, lng);
		}
		Collections.sort(out, new Comparator<Object>() {
			@Override
			@SuppressWarnings("unchecked")
			public int compare(Object a, Object b) {
				return Double.compare(dist((Map<String, Object>) a), dist((Map<String, Object>) b));
			}
		});
		return out;
	}

	/** Puts the user's distance in km from the place into the user's view, when both the place and the user's kept one are known. */
	static void distance(Map<String, Object> u, double lat, double lng) {
		double ulat = parse(Store.str(u.get("latitude"))), ulng = parse(Store.str(u.get("longitude")));
		if (!Double.isNaN(lat) && !Double.isNaN(lng) && !Double.isNaN(ulat) && !Double.isNaN(ulng))
			u.put("distance", String.format(java.util.Locale.US, "%.3f", km(lat, lng, ulat, ulng)));
	}

	private static double dist(Map<String, Object> u) {
		double d = parse(Store.str(u.get("distance")));
		return Double.isNaN(d) ? Double.MAX_VALUE : d;
	}

	private static double parse(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Favourites, each action (docollect, collect) in its own table: op=add keeps the sent content (collect: the service id as
	 * collid), op=delcollect removes one, op=me reads one, else the sender's list, each time as yyyy-MM-dd HH:mm (collect: with the
	 * service's title and note and its owner's name and face). */
	static String collect(Req r, Store s, String table, String op) {
		String me = r.me();
		if (op.equals("add")) {
			Map<String, Object> c = Generic.content(r);
			if (c.isEmpty())
				return Json.fail("没有内容");
			if (table.equals("collect"))
				c.put("collid", r.get("id"));
			return Json.ok("收藏成功", s.insert(table, "collectid", me, c));
		}
		if (op.equals("delcollect")) {
			s.remove(table, "id", r.get("id"), "uid", me);
			return Json.ok("已删除", r.pageOf(s.where(table, "uid", me)));
		}
		if (op.equals("me") && !r.get("id").isEmpty())
			return r.okPage(s.where(table, "id", r.get("id"), "uid", me));
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> c : s.where(table, "uid", me)) {
			Map<String, Object> v = new LinkedHashMap<String, Object>(c);
			v.put("dateline", Store.date(c.get("dateline"), "yyyy-MM-dd HH:mm"));
			out.add(v);
			if (table.equals("docollect"))
				continue;
			Map<String, Object> sv = s.find("service", "spaceserid", Store.str(c.get("collid")));
			Map<String, Object> owner = s.user(Store.str(c.get("colluid")));
			if (sv != null)
				v.putAll(Json.map("title", sv.get("title"), "note", sv.get("note"), "price", sv.get("price")));
			if (owner != null)
				v.putAll(Json.map("conickname", owner.get("nickname"), "bigface", owner.get("bigface")));
		}
		return r.okPage(out);
	}
}
