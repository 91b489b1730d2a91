package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Local web server stand-in for chatbar_cp.php: the writes (profile, faces, posts, likes, relations, groups, rooms, services). */
final class CpPage {
	private CpPage() {
	}

	static String handle(Req r, Store s) {
		String ac = r.get("ac");
		String op = r.op();
		Map<String, Object> me = s.user(r.me());
		if (me == null && !ac.isEmpty())
			return Json.fail(10002, "请先登录");
		if (ac.equals("profile"))
			return profile(r, s, me, op);
		if (ac.equals("avatar")) {
			String url = op.equals("setavabypicid") ? photoUrl(s, r.get("picid")) : firstFile(r);
			if (url == null)
				return Json.fail("没有头像文件");
			DoPage.setFace(me, url);
			me.put("faceflag", "0");
			return Json.ok("头像已更新", s.view(r.me(), r.me()));
		}
		if (ac.equals("background")) {
			String bg = firstFile(r) != null ? firstFile(r) : r.any("background", "bgid", "id", "pic");
			me.put("background", bg);
			return Json.ok("背景已更新", s.view(r.me(), r.me()));
		}
		if (ac.equals("upload"))
			return upload(r, s, op);
		if (ac.equals("file")) {
			String kind = op.equals("removepic") ? "photo" : op.equals("removeaudio") ? "audio" : "video";
			String idf = kind.equals("photo") ? "picid" : kind + "id";
			s.remove(kind, idf, r.any(idf, "id"), "uid", r.me());
			return Json.ok("已删除", s.view(r.me(), r.me()));
		}
		if (ac.equals("doing"))
			return Posts.write(r, s, op);
		if (ac.equals("click"))
			return Posts.click(r, s, op);
		if (ac.equals("friend") || ac.equals("attention") || ac.equals("contact"))
			return relation(r, s, ac, op);
		if (ac.equals("mtag"))
			return Groups.GROUPS.write(r, s, op);
		if (ac.equals("chatgroups"))
			return Groups.ROOMS.write(r, s, op);
		if (ac.equals("service"))
			return Services.write(r, s, op);
		if (ac.equals("leavewords"))
			return Services.leaveWords(r, s);
		return Generic.handle(r, s, r.page);
	}

	static String firstFile(Req r) {
		return r.files.isEmpty() ? null : r.files.values().iterator().next();
	}

	static String photoUrl(Store s, String picid) {
		Map<String, Object> p = s.find("photo", "picid", picid);
		return p == null ? null : Store.str(p.get("bigthumb"));
	}

	/** Profile edits: every sent field is kept on the account; a new mobile must be free and, with a code, verified. */
	static String profile(Req r, Store s, Map<String, Object> me, String op) {
		Map<String, Object> c = Generic.content(r);
		for (String k : new String[] { "uid", "id", "password", "verify", "mobile", "username", "sessionid" })
			c.remove(k);
		if (c.containsKey("nickname") && r.get("nickname").isEmpty())
			return Json.fail("昵称不能为空");
		String mobile = r.get("mobile");
		if (!mobile.isEmpty() && !mobile.equals(me.get("mobile"))) {
			Map<String, Object> other = s.userBy("mobile", mobile);
			if (other != null && other != me)
				return Json.fail("该手机号已被使用");
			if (!r.get("verify").isEmpty() && !r.get("verify").equals(s.sms.get(mobile)))
				return Json.fail("验证码错误");
			me.put("mobile", mobile);
		}
		if (op.equals("call") && !r.get("status").isEmpty())
			c.put("callstatus", r.get("status"));
		me.putAll(c);
		if (!r.get("birthcity").isEmpty())
			me.put("birthcityname", Catalog.cityName(s, r.get("birthcity")));
		me.put("updatetime", Store.now());
		return Json.ok("保存成功", s.view(r.me(), r.me()));
	}

	/** Picture wall and voice wall uploads: each file kept becomes a record served back by its URL. */
	static String upload(Req r, Store s, String op) {
		Map<String, Object> rec;
		if (op.equals("uploadpic")) {
			String url = firstFile(r);
			if (url == null)
				return Json.fail("没有图片");
			rec = s.insert("photo", "picid", r.me(), Json.map("type", "pic", "bigthumb", url, "middlethumb", url, "pic", url));
		} else if (op.equals("uploadvideo")) {
			String video = StubServer.resolve(r, r.get("video"));
			String pic = StubServer.resolve(r, r.get("videopic"));
			rec = s.insert("video", "videoid", r.me(), Json.map("type", "video", "videopath", video, "bigthumb", pic,
					"middlethumb", pic, "length", r.get("length")));
		} else if (op.equals("uploadaudio")) {
			rec = s.insert("audio", "audioid", r.me(), Json.map("type", "audio", "audiopath",
					StubServer.resolve(r, r.get("audio")), "length", r.get("length")));
		} else {
			String url = r.p.containsKey("audiowall") ? StubServer.resolve(r, r.get("audiowall")) : firstFile(r);
			if (url == null || url.isEmpty())
				return Json.fail("没有文件");
			rec = s.insert("audiowall", "audioid", r.me(), Json.map("audio", url, "file", url, "length", r.get("length"),
					"good", 0));
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>(rec);
		out.putAll(r.pageOf(new ArrayList<Object>(s.where(tableOf(op), "uid", r.me()))));
		return Json.ok("上传成功", out);
	}

	private static String tableOf(String op) {
		return op.equals("uploadpic") ? "photo" : op.equals("uploadvideo") ? "video" : op.equals("uploadaudio") ? "audio" : "audiowall";
	}

	/** Friends (mutual), follows, blacklist and homepage contacts. */
	static String relation(Req r, Store s, String ac, String op) {
		String me = r.me();
		if (op.equals("finduser")) {
			String q = r.any("str", "keyword");
			List<String> found = new ArrayList<String>();
			for (Map<String, Object> u : s.users.values()) {
				String uid = Store.str(u.get("uid"));
				if (!q.isEmpty() && !uid.equals(me) && (uid.equals(q) || q.equals(u.get("mobile"))
						|| Store.str(u.get("nickname")).contains(q)))
					found.add(uid);
			}
			return r.okPage(s.views(found, me));
		}
		List<String> uids = new ArrayList<String>();
		for (String u : r.any("uids", "uid", "fuid", "touid").split(","))
			if (!u.trim().isEmpty() && !u.trim().equals(me))
				uids.add(u.trim());
		if (uids.isEmpty() && !op.equals("contsort") && !op.equals("shielduser"))
			return Json.fail("缺少用户");
		for (String u : uids) {
			if (s.user(u) == null)
				return Json.fail("用户不存在");
			if (ac.equals("friend") && op.equals("add")) {
				if (s.link("black", u).contains(me))
					return Json.fail("对方已将你拉黑");
				s.link("friend", me).add(u);
				s.link("friend", u).add(me);
			} else if (ac.equals("friend") && op.equals("ignore")) {
				s.link("friend", me).remove(u);
				s.link("friend", u).remove(me);
			} else if (ac.equals("friend") && op.equals("blacklist")) {
				s.link("black", me).add(u);
				s.link("friend", me).remove(u);
				s.link("friend", u).remove(me);
				s.link("follow", me).remove(u);
			} else if (ac.equals("attention") && (op.equals("add") || op.equals("useratten"))) {
				s.link("follow", me).add(u);
			} else if (ac.equals("attention") && op.equals("ignore")) {
				s.link("follow", me).remove(u);
			} else if (ac.equals("contact") && op.equals("add")) {
				s.link("contact", me).add(u);
			} else if (ac.equals("contact") && op.equals("delete")) {
				s.link("contact", me).remove(u);
			}
		}
		if (uids.isEmpty() || ac.equals("friend") && op.equals("shielduser"))
			return Generic.handle(r, s, "generic:" + ac, op);
		return Json.ok("操作成功", s.view(uids.get(0), me));
	}
}
