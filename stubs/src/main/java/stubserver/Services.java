package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Local web server stand-in: the services users offer (id spaceserid, category serviceid) and the messages left on them. */
final class Services {
	private Services() {
	}

	/** ac=service: addservice makes one; editservice and addpic/addaudio/addvideo change the sender's own service. */
	static String write(Req r, Store s, String op) {
		String me = r.me();
		if (op.equals("addservice")) {
			if (r.get("serviceid").isEmpty())
				return Json.fail("请选择服务类别");
			Map<String, Object> f = Generic.content(r);
			f.put("servicenodeid", r.get("serviceid"));
			// A new service starts switched off, as the app shows it, and is the user's own (editable) one.
			f.put("status", "0");
			f.put("edit", "1");
			for (Map<String, Object> c : Catalog.services(s))
				if (r.get("serviceid").equals(Store.str(c.get("id")))) {
					f.put("sernodename", c.get("servicenode"));
					for (Map<String, Object> top : Catalog.services(s))
						if (Store.str(c.get("topid")).equals(Store.str(top.get("id"))))
							f.put("sername", top.get("service"));
				}
			Map<String, Object> sv = s.insert("service", "spaceserid", me, f);
			return Json.ok("添加成功", view(s, sv, me));
		}
		Map<String, Object> sv = s.find("service", "spaceserid", r.any("spaceserid", "id"));
		if (sv == null || !me.equals(sv.get("uid")))
			return Json.fail("服务不存在");
		if (op.startsWith("add")) {
			String kind = op.substring(3);
			String url = r.files.containsKey(kind) ? r.files.get(kind) : StubServer.resolve(r, r.get(kind));
			Map<String, Object> m = Json.map("file", url, "thumb", kind.equals("video") ? StubServer.resolve(r, r.get("videopic")) : url,
					"length", r.get("length"));
			m.put(kind + "id", s.newId());
			@SuppressWarnings("unchecked")
			List<Object> l = sv.get(kind) instanceof List ? (List<Object>) sv.get(kind) : new ArrayList<Object>();
			l.add(m);
			sv.put(kind, l);
		} else {
			for (Map.Entry<String, Object> e : Generic.content(r).entrySet())
				if (!e.getKey().equals("uid") && !e.getKey().equals("id"))
					sv.put(e.getKey(), e.getValue());
			if (!r.get("callprice").isEmpty())
				sv.put("price", r.get("callprice"));
		}
		return Json.ok("保存成功", view(s, sv, me));
	}

	static Map<String, Object> view(Store s, Map<String, Object> sv, String viewer) {
		Map<String, Object> v = s.withAuthor(sv);
		String id = Store.str(sv.get("spaceserid"));
		v.put("userInfo", s.view(Store.str(sv.get("uid")), viewer));
		v.put("leavenum", s.where("leavewords", "sid", id).size());
		v.put("leavemsgnum", s.where("leavewords", "sid", id).size());
		v.put("praise", s.where("click", "idtype", "serviceid", "cid", id).size());
		v.put("click_6", String.valueOf(s.where("click", "idtype", "serviceid", "cid", id).size()));
		v.put("ispraise", s.where("click", "idtype", "serviceid", "cid", id, "uid", viewer).isEmpty() ? 0 : 1);
		v.put("serprice", sv.get("price"));
		v.put("sernote", sv.get("note"));
		v.put("favourable", favourable(s, id));
		return v;
	}

	/** The share in percent of the messages on a service that rate it good (grade 1); 100 while it has none. */
	static int favourable(Store s, String id) {
		List<Map<String, Object>> words = s.where("leavewords", "sid", id);
		return words.isEmpty() ? 100 : 100 * s.where("leavewords", "sid", id, "grade", "1").size() / words.size();
	}

	/** The top category of a category id ("" when unknown). */
	static String topOf(Store s, String id) {
		for (Map<String, Object> c : Catalog.services(s))
			if (id.equals(Store.str(c.get("id"))))
				return Store.str(c.get("topid"));
		return "";
	}

	/** ac=leavewords: a message on a service (sid). */
	static String leaveWords(Req r, Store s) {
		String sid = r.any("sid", "id");
		if (s.find("service", "spaceserid", sid) == null)
			return Json.fail("服务不存在");
		if (r.get("message").isEmpty())
			return Json.fail("内容不能为空");
		Map<String, Object> m = s.insert("leavewords", null, r.me(), Json.map("sid", sid, "message", r.get("message"),
				"cryptonym", r.get("cryptonym", "0"), "grade", "1"));
		return Json.ok("留言成功", s.withAuthor(m));
	}

	/** ac=call op=comment: a reply (grade 2) to a message (id) left on a service, kept with that message (upid). */
	static String reply(Req r, Store s) {
		Map<String, Object> m = s.find("leavewords", "id", r.get("id"));
		if (m == null)
			return Json.fail("评论不存在");
		if (r.get("message").isEmpty())
			return Json.fail("内容不能为空");
		Map<String, Object> re = s.insert("leavereply", null, r.me(), Json.map("sid", m.get("sid"), "upid", r.get("id"), "message",
				r.get("message"), "callid", r.get("callid"), "cryptonym", r.get("cryptonym", "0"), "grade", "2"));
		return Json.ok("评论成功", s.withAuthor(re));
	}

	/** do=myservice, do=service, do=mywords, a service's comments (do=call op=servcomment: each message with its replies) and the service reads by serviceid. */
	static String read(Req r, Store s, String act, String op) {
		String me = r.me();
		if (act.equals("mywords") || op.equals("servcomment")) {
			List<Object> threads = new ArrayList<Object>();
			for (Map<String, Object> m : s.where("leavewords", "sid", r.any("sid", "spaceserid", "id"))) {
				List<Object> thread = Groups.listOf(s.withAuthor(m));
				if (op.equals("servcomment"))
					thread.addAll(s.withAuthors(s.where("leavereply", "upid", Store.str(m.get("id")))));
				threads.add(Json.map(act.equals("mywords") ? "jsonData" : "json", Json.write(thread)));
			}
			return r.okPage(threads);
		}
		Map<String, Object> one = s.find("service", "spaceserid", op.equals("mydetails") ? r.any("spaceserid", "id", "serviceid")
				: r.any("spaceserid", "id"));
		if (op.equals("deleteservice")) {
			if (one == null || !me.equals(one.get("uid")))
				return Json.fail("服务不存在");
			s.remove("service", "spaceserid", Store.str(one.get("spaceserid")));
			return Json.ok("已删除", null);
		}
		if (op.equals("onservicecall") && one != null && me.equals(one.get("uid"))) {
			one.put("status", r.get("status", "1"));
			return Json.ok("已更新", view(s, one, me));
		}
		List<Object> out = new ArrayList<Object>();
		String cat = r.any("servicenodeid", "serviceid");
		String sex = r.get("sex");
		for (Map<String, Object> sv : s.where("service")) {
			boolean keep;
			if (op.equals("mydetails"))
				keep = one == sv || one == null && me.equals(sv.get("uid"));
			else if (op.equals("getmyservice"))
				keep = r.target().equals(sv.get("uid"));
			else if (op.equals("uid"))
				keep = r.target().equals(sv.get("uid"));
			else
				keep = cat.isEmpty() || cat.equals(sv.get("serviceid")) || cat.equals(sv.get("servicenodeid"))
						|| cat.equals(topOf(s, Store.str(sv.get("serviceid"))));
			Map<String, Object> u = s.user(Store.str(sv.get("uid")));
			if (keep && (sex.isEmpty() || sex.equals("0") || u != null && sex.equals(u.get("sex"))))
				out.add(view(s, sv, me));
		}
		return r.okPage(out);
	}
}
