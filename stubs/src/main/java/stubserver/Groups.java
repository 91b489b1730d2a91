package stubserver;

import com.easemob.chat.EMGroupAdmin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Local web server stand-in: groups (ac/do=mtag, id tagid), chat rooms (ac/do=chatgroups, id cgid) and, apart from them, speech channels
 * (Audio_room, id arid) with their members and levels, and the aliases and shields a room's member sets on another (reid).
 * Each has its own chat group (hxgroupid) in the chat SDK replacement, made and given its members through EMGroupAdmin when the app's
 * chat SDK runs in this JVM (the tests, the launcher); run alone, the server keeps just the id.
 */
final class Groups {
	static final Groups GROUPS = new Groups("mtag", "tagid", "tagname");
	static final Groups ROOMS = new Groups("chatgroups", "cgid", "cgname");
	static final Groups CHANNELS = new Groups("audio_room", "arid", "ar_name");

	final String table;
	final String idField;
	final String nameField;
	final String members;
	final String remarks;

	private Groups(String table, String idField, String nameField) {
		this.table = table;
		this.idField = idField;
		this.nameField = nameField;
		this.members = table + ":member";
		this.remarks = table + ":remark";
	}

	boolean isMember(Store s, String id, String uid) {
		return !s.where(members, idField, id, "uid", uid).isEmpty();
	}

	void join(Store s, String id, String uid, int grade) {
		if (s.user(uid) != null && !isMember(s, id, uid)) {
			s.insert(members, null, uid, Json.map(idField, id, "grade", grade, "msgalert", "1", "lastactivity", Store.now()));
			if (EMGroupAdmin.running())
				EMGroupAdmin.addMember(Store.str(s.find(table, idField, id).get("hxgroupid")), uid);
		}
	}

	Map<String, Object> view(Store s, Map<String, Object> g, String viewer) {
		Map<String, Object> v = new LinkedHashMap<String, Object>(g);
		String id = Store.str(g.get(idField));
		v.put("membernum", s.where(members, idField, id).size());
		List<Map<String, Object>> mine = s.where(members, idField, id, "uid", viewer);
		v.put("ismember", mine.isEmpty() ? 0 : 1);
		v.put("ischat", mine.isEmpty() ? 0 : 1);
		if (!mine.isEmpty()) {
			Map<String, Object> m = mine.get(0);
			for (Map.Entry<String, Object> e : m.entrySet())
				if (!v.containsKey(e.getKey()))
					v.put(e.getKey(), e.getValue());
			v.put("grade", m.get("grade"));
			v.put("level", m.get("grade"));
			v.put("msgalert", m.get("msgalert"));
			v.put("msgalter", m.get("msgalert"));
			v.put("tagnick", m.get("tagnick"));
			v.put("faceurl", Store.str(s.user(viewer).get("bigface")));
		}
		v.put("userid", g.get("uid"));
		v.put("groupid", id);
		if (g.containsKey("level1")) { // the level names saved (setlevelname's level1..level10), as the screens read them
			StringBuilder names = new StringBuilder(Store.str(g.get("level1")));
			for (int i = 2; i <= 10; i++)
				names.append(',').append(Store.str(g.get("level" + i)));
			v.put("levelname", names.toString());
		}
		return v;
	}

	/** Chat room member who as the sender (me) sees it: its face, the sender's alias on and shield of it (reid, remark, bloprichat), its shield of the sender. */
	Map<String, Object> member(Store s, Map<String, Object> g, String me, String who) {
		String id = Store.str(g.get(idField));
		Map<String, Object> m = Json.map(idField, id, nameField, g.get(nameField), "pic", g.get("pic"), "reuid", who,
				"faceurl", Store.str(s.user(who).get("bigface")));
		for (Map<String, Object> a : s.where(remarks, idField, id, "uid", me, "reuid", who)) {
			m.put("reid", a.get("reid"));
			m.put("remark", a.get("remark"));
			m.put("bloprichat", a.get("bloprichat"));
		}
		for (Map<String, Object> a : s.where(remarks, idField, id, "uid", who, "reuid", me))
			m.put("bybloprichat", a.get("bloprichat"));
		return m;
	}

	/** The group as its info page reads it ("taginfo"): the group with its members' faces and group nicknames in "taguser". */
	Map<String, Object> tagInfo(Store s, Map<String, Object> g, String viewer) {
		Map<String, Object> v = view(s, g, viewer);
		List<Object> users = new ArrayList<Object>();
		for (Map<String, Object> m : s.where(members, idField, Store.str(g.get(idField)))) {
			Map<String, Object> u = s.view(Store.str(m.get("uid")), viewer);
			if (u != null)
				users.add(Json.map("uid", m.get("uid"), "bigface", Store.str(u.get("bigface")), "smallface", Store.str(u.get("smallface")),
						"middleface", Store.str(u.get("middleface")), "tagnick", Store.str(m.get("tagnick")), "grade", m.get("grade")));
		}
		v.put("taguser", users);
		return v;
	}

	/** Writes: create, join/invite, leave/kick, and edits of the group or of the sender's membership. */
	String write(Req r, Store s, String op) {
		String me = r.me();
		if (op.equals("create")) {
			if (r.get(nameField).isEmpty())
				return Json.fail("名称不能为空");
			Map<String, Object> f = Generic.content(r);
			String hx = r.get("hxgroupid");
			Map<String, Object> g = s.insert(table, idField, me, f);
			if (hx.isEmpty()) {
				g.put("hxgroupid", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
				if (EMGroupAdmin.running())
					EMGroupAdmin.create(Store.str(g.get("hxgroupid")), me, r.get(nameField));
			}
			if (r.p.containsKey("file0"))
				g.put("pic", StubServer.resolve(r, r.get("file0")));
			join(s, Store.str(g.get(idField)), me, 9);
			Map<String, Object> data = Json.map("list", view(s, g, me), idField, g.get(idField), "hxgroupid", g.get("hxgroupid"));
			if (this == ROOMS) {
				Map<String, Object> mine = new LinkedHashMap<String, Object>(s.where(members, idField, Store.str(g.get(idField)), "uid", me).get(0));
				mine.put("faceurl", s.user(me) == null ? "" : Store.str(s.user(me).get("bigface")));
				data.put("cginfo", view(s, g, me));
				data.put("userinfo", mine);
			}
			return Json.ok("创建成功", data);
		}
		if (op.equals("delremark")) {
			for (Map<String, Object> a : s.where(remarks, "reid", r.get("reid"), "uid", me))
				a.put("remark", "");
			return Json.ok("操作成功", Json.map("reid", r.get("reid")));
		}
		String id = r.get(idField);
		Map<String, Object> g = s.find(table, idField, id);
		if (g == null)
			return id.isEmpty() ? Generic.handle(r, s, "generic:" + table, op) : Json.fail("不存在");
		String target = r.any("uids", "uid");
		if (op.equals("addtaguser") || op.equals("userapply") || op.equals("join")) {
			String[] who = (target.isEmpty() ? me : target).split(",");
			for (String u : who)
				join(s, id, u.trim(), 0);
			List<Map<String, Object>> joined = s.where(members, idField, id, "uid", who[0].trim());
			if (joined.isEmpty())
				return Json.fail("用户不存在");
			// the joining member as the room's join reads it (faceurl, dateline, lastactivity), with the group under "list"
			Map<String, Object> m = new LinkedHashMap<String, Object>(joined.get(0));
			m.put("faceurl", Store.str(s.user(who[0].trim()).get("bigface")));
			m.put("list", view(s, g, me));
			return Json.ok("操作成功", m);
		} else if (op.equals("outgroup") || op.equals("kickuser")) {
			String who = target.isEmpty() ? me : target;
			if (!who.equals(me) && !me.equals(g.get("uid")))
				return Json.fail("没有权限");
			for (String w : who.split(",")) {
				if (s.remove(members, idField, id, "uid", w.trim()) == 0)
					return Json.fail("不是成员");
				if (EMGroupAdmin.running())
					EMGroupAdmin.removeMember(Store.str(g.get("hxgroupid")), w.trim(), !w.trim().equals(me));
			}
			if (who.equals(g.get("uid"))) {
				s.remove(table, idField, id);
				s.remove(members, idField, id);
				if (EMGroupAdmin.running())
					EMGroupAdmin.delete(Store.str(g.get("hxgroupid")));
			}
		} else if (op.equals("setuserdata")) {
			for (Map<String, Object> m : s.where(members, idField, id, "uid", me))
				for (Map.Entry<String, Object> e : Generic.content(r).entrySet())
					if (!e.getKey().equals(idField) && !e.getKey().equals("uid"))
						m.put(e.getKey(), e.getValue());
		} else if (op.equals("addremark")) {
			String who = r.get("reuid");
			if (!isMember(s, id, who))
				return Json.fail("不是成员");
			List<Map<String, Object>> had = s.where(remarks, idField, id, "uid", me, "reuid", who);
			Map<String, Object> a = had.isEmpty() ? s.insert(remarks, "reid", me, Json.map(idField, id, "reuid", who)) : had.get(0);
			for (Map.Entry<String, Object> e : Generic.content(r).entrySet())
				if (!e.getKey().equals(idField) && !e.getKey().equals("uid"))
					a.put(e.getKey(), e.getValue());
			return Json.ok("操作成功", member(s, g, me, who));
		} else if (op.equals("manage") && !target.isEmpty() && !r.get("grade").isEmpty()) {
			if (!me.equals(g.get("uid")))
				return Json.fail("没有权限");
			for (Map<String, Object> m : s.where(members, idField, id, "uid", target))
				m.put("grade", r.get("grade"));
		} else if (op.equals("manage") && r.get("subop").equals("setcryp")) {
			if (!isMember(s, id, me))
				return Json.fail("不是成员");
			// the member's messages go out under the anonymous face: a plain grey picture kept with the uploads
			return Json.ok("操作成功", Json.map("list", Arrays.asList(Json.map("faceurl", Catalog.plainPicture(r, s, "anonymous.png", 48, 0x808080)))));
		} else if (op.equals("chatmemberreport") || op.equals("convene") || op.equals("active")) {
			return Generic.handle(r, s, "generic:" + table + ":" + op, "add");
		} else {
			if (!isMember(s, id, me))
				return Json.fail("不是成员");
			for (Map.Entry<String, Object> e : Generic.content(r).entrySet())
				if (e.getKey().equals("msgalter")) // a room's alert is the sender's own, kept on the membership as groups keep it
					s.where(members, idField, id, "uid", me).get(0).put("msgalert", e.getValue());
				else if (e.getKey().equals("file0")) // a new picture's address, as the create path takes it
					g.put("pic", StubServer.resolve(r, Store.str(e.getValue())));
				else if (!e.getKey().equals(idField) && !e.getKey().equals("uid"))
					g.put(e.getKey(), e.getValue());
			if (!r.files.isEmpty())
				g.put(op.contains("bg") ? "tagbg" : "pic", r.files.values().iterator().next());
		}
		return Json.ok("操作成功", Json.map("list", view(s, g, me), idField, id));
	}

	/** Reads: one group (info/details/privileges), its members, or lists (mine, friends', search, all). */
	String read(Req r, Store s, String op) {
		String me = r.me();
		String id = r.get(idField);
		Map<String, Object> g = s.find(table, idField, id);
		if (op.equals("groupuser") || op.equals("chatmember") || op.equals("getmember")) {
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> m : s.where(members, idField, id)) {
				Map<String, Object> u = s.view(Store.str(m.get("uid")), me);
				if (u != null) {
					u.putAll(m);
					out.add(u);
				}
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>(r.pageOf(out));
			List<Map<String, Object>> mine = s.where(members, idField, id, "uid", me);
			data.put("grade", mine.isEmpty() ? "-1" : Store.str(mine.get(0).get("grade")));
			return Json.ok("", data);
		}
		if (op.equals("getmuserlevel"))
			return r.okPage(Catalog.levels(s));
		if (op.equals("getmyremark")) {
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> a : s.where(remarks, "uid", me)) {
				Map<String, Object> room = s.find(table, idField, Store.str(a.get(idField)));
				if (room != null && !Store.str(a.get("remark")).isEmpty())
					out.add(member(s, room, me, Store.str(a.get("reuid"))));
			}
			return r.okPage(out);
		}
		if (g != null && op.equals("getprichat"))
			return isMember(s, id, r.get("reuid")) ? r.okPage(listOf(member(s, g, me, r.get("reuid")))) : Json.fail("不是成员");
		if (!id.isEmpty() && g == null && (op.startsWith("get") || op.equals("chatdetails")))
			return Json.fail("不存在");
		if (g != null && (op.startsWith("get") || op.equals("chatdetails"))) {
			Map<String, Object> data = new LinkedHashMap<String, Object>(r.pageOf(listOf(view(s, g, me))));
			if (table.equals("mtag")) {
				if (!op.equals("getprivilege")) // the privileges screens read the one-element list
					data.put("list", view(s, g, me));
				data.put("taginfo", tagInfo(s, g, me));
				List<Map<String, Object>> mine = s.where(members, idField, id, "uid", me);
				data.put("mtginfo", mine.isEmpty() ? "0" : mine.get(0));
			}
			return Json.ok("", data);
		}
		if (op.endsWith("taggroup")) {
			String kind = op.startsWith("my") ? "my" : op.startsWith("friend") ? "friend" : "all";
			Map<String, Object> data = new LinkedHashMap<String, Object>(r.pageOf(filtered(r, s, kind)));
			data.put("mtag", r.pageOf(filtered(r, s, kind)));
			data.put("chatgroup", r.pageOf(ROOMS.filtered(r, s, kind)));
			return Json.ok("", data);
		}
		return r.okPage(filtered(r, s, op));
	}

	/** The groups an op lists: my* the sender's, friend* the sender's friends', search* by name, else all (by cgtype when sent). */
	List<Object> filtered(Req r, Store s, String op) {
		String me = r.me();
		String q = r.any("str", "keyword", nameField);
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> x : s.where(table)) {
			String gid = Store.str(x.get(idField));
			boolean keep;
			if (op.startsWith("my") || op.equals("grouplist"))
				keep = isMember(s, gid, me);
			else if (op.startsWith("friend")) {
				keep = false;
				for (String f : s.link("friend", me))
					keep |= isMember(s, gid, f);
			} else if (op.startsWith("search"))
				keep = Store.str(x.get(nameField)).contains(q) || gid.equals(q);
			else if (!r.get("cgtype").isEmpty())
				keep = r.get("cgtype").equals(Store.str(x.get("cgtype")));
			else
				keep = true;
			if (keep)
				out.add(view(s, x, me));
		}
		return out;
	}

	static List<Object> listOf(Object o) {
		List<Object> l = new ArrayList<Object>();
		l.add(o);
		return l;
	}
}
