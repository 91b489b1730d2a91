package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Local web server stand-in for chatbar_cp.php: the writes (profile, faces, posts, likes, relations, groups, rooms, services). */
final class CpPage {
	private CpPage() {
	}

	static String handle(Req r, Store s) {
		String ac = r.get("ac");
		String op = r.op();
		Map<String, Object> me = s.user(r.me());
		if (ac.equals("magic") && op.isEmpty())
			return r.okPage(Catalog.gifts(s));
		if (ac.equals("starprice"))
			return r.okPage(Catalog.starPrices(s));
		if (ac.equals("click"))
			return Posts.click(r, s, op);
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
			for (Map<String, Object> preset : Catalog.backgrounds(r, s, "0"))
				if (preset.get("id").equals(r.get("bgid")))
					bg = Store.str(preset.get("pic"));
			me.put("background", bg);
			Map<String, Object> v = s.view(r.me(), r.me());
			v.put("pic", bg);
			return Json.ok("背景已更新", v);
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
		if (ac.equals("friend") || ac.equals("attention") || ac.equals("contact"))
			return relation(r, s, ac, op);
		if (ac.equals("mtag"))
			return Groups.GROUPS.write(r, s, op);
		if (ac.equals("chatgroups"))
			return Groups.ROOMS.write(r, s, op);
		if (ac.equals("service"))
			return Services.write(r, s, op);
		if (ac.equals("call") && op.equals("call")) {
			Map<String, Object> to = s.user(r.get("touid"));
			if (to == null)
				return Json.fail("用户不存在");
			if (!"1".equals(Store.str(to.get("iscall"))))
				return Json.fail("对方没有开通接电话功能");
			if (IndexPage.balance(me) <= 0)
				return Json.fail(152002, "余额不足");
			return Json.ok("正在接通", s.insert("call", "callid", r.me(), Json.map("touid", r.get("touid"), "token", r.get("token"))));
		}
		if (ac.equals("call") && op.equals("comment"))
			return Services.reply(r, s);
		if (ac.equals("magic") && op.equals("present"))
			return present(r, s, me);
		if (ac.equals("realname")) {
			if (r.get("realname").isEmpty() || r.get("realface").isEmpty() || r.get("cardabove").isEmpty() || r.get("cardbelow").isEmpty())
				return Json.fail("认证资料不全");
			me.put("realname", Json.map("realname", r.get("realname"), "work", r.get("work"), "experience",
					r.get("experience"), "realface", r.get("realface"), "cardabove", r.get("cardabove"), "cardbelow",
					r.get("cardbelow"), "status", 1, "dateline", Store.now()));
			return Json.ok("已提交审核", s.view(r.me(), r.me()));
		}
		if (ac.equals("pay"))
			return Pay.order(r, s, op);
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

	/** Profile edits: every sent field but the money ones is kept on the account; a new mobile must be free and, with a code, verified. */
	static String profile(Req r, Store s, Map<String, Object> me, String op) {
		Map<String, Object> c = Generic.content(r);
		for (String k : new String[] { "uid", "id", "password", "verify", "mobile", "username", "sessionid", "wallet", "recharge", "earnings" })
			c.remove(k);
		if (c.containsKey("nickname") && r.get("nickname").isEmpty())
			return Json.fail("昵称不能为空");
		String mobile = r.get("mobile");
		if (!mobile.isEmpty() && !mobile.equals(me.get("mobile"))) {
			Map<String, Object> other = s.userBy("mobile", mobile);
			if (other != null && other != me)
				return Json.fail("该手机号已被使用");
			if ((op.equals("editmobile") || !r.get("verify").isEmpty()) && !r.get("verify").equals(s.sms.get(mobile)))
				return Json.fail("验证码错误");
			me.put("mobile", mobile);
		}
		if (op.equals("call") && !r.get("status").isEmpty()) {
			c.put("callstatus", r.get("status"));
			c.put("iscall", r.get("status"));
		}
		for (String k : new String[] { "blood", "constellation", "borntag", "character", "birthcity" })
			if (c.containsKey(k))
				c.put(k, Store.num(c.get(k)));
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
			String url = r.p.containsKey("audiowall") ? StubServer.resolve(r, r.get("audiowall"))
					: r.p.containsKey("file0") ? StubServer.resolve(r, r.get("file0")) : firstFile(r);
			if (url == null || url.isEmpty())
				return Json.fail("没有文件");
			rec = s.insert("audiowall", "audioid", r.me(), Json.map("filepath", url, "length", r.num("length", 0)));
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>(rec);
		out.putAll(r.pageOf(new ArrayList<Object>(s.where(tableOf(op), "uid", r.me()))));
		// The picture wall reads the new record as plain strings: a picture as (middle thumb, big thumb, picid), a video as
		// (path, videoid, big thumb, middle thumb), a recording as (path, audioid).
		if (op.equals("uploadpic"))
			out.putAll(Json.map("first", rec.get("middlethumb"), "second", rec.get("bigthumb"), "third", rec.get("picid")));
		else if (op.equals("uploadvideo"))
			out.putAll(Json.map("first", rec.get("videopath"), "second", rec.get("videoid"), "third", rec.get("bigthumb"), "fourth",
					rec.get("middlethumb")));
		else if (op.equals("uploadaudio"))
			out.putAll(Json.map("first", rec.get("audiopath"), "second", rec.get("audioid")));
		return Json.ok("上传成功", out);
	}

	private static String tableOf(String op) {
		return op.equals("uploadpic") ? "photo" : op.equals("uploadvideo") ? "video" : op.equals("uploadaudio") ? "audio" : "audiowall";
	}

	/** A gift costs its charge times count from the sender's balance (recharge first, then earnings) and goes to the receiver as earnings and a notice. */
	static String present(Req r, Store s, Map<String, Object> me) {
		Map<String, Object> gift = null;
		for (Map<String, Object> g : Catalog.gifts(s))
			if (r.get("mid").equals(g.get("mid")))
				gift = g;
		Map<String, Object> to = s.user(r.get("suid"));
		if (gift == null || to == null)
			return Json.fail("礼物或用户不存在");
		int cost = Store.num(gift.get("charge")) * Math.max(1, r.num("count", 1));
		int recharge = Store.num(me.get("recharge"));
		int earnings = Store.num(me.get("earnings"));
		if (cost > recharge + earnings)
			return Json.fail("余额不足");
		me.put("recharge", String.valueOf(Math.max(0, recharge - cost)));
		me.put("earnings", String.valueOf(earnings - Math.max(0, cost - recharge)));
		to.put("earnings", String.valueOf(Store.num(to.get("earnings")) + cost));
		String mine = r.me();
		String his = Store.str(to.get("uid"));
		s.insert("walletlog", null, mine, Json.map("type", "gift", "objid", his, "money", -cost, "remark", gift.get("name"), "status", "1"));
		s.insert("walletlog", null, his, Json.map("type", "gift", "objid", mine, "money", cost, "remark", gift.get("name"), "status", "1"));
		// A notice's type as the notice list reads it: 2 a gift (1 a message).
		s.insert("notice", "msgid", his, Json.map("type", 2, "fromuid", mine, "magicname", gift.get("name"), "magicpic",
				gift.get("img"), "count", r.num("count", 1), "title", gift.get("name"), "message", r.get("message"), "status", 0));
		return Json.ok("赠送成功", Json.map("allnum", IndexPage.balance(me)));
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
		for (String u : r.any("uids", "uid", "fuid", "touid", "suid").split(","))
			if (!u.trim().isEmpty() && !u.trim().equals(me))
				uids.add(u.trim());
		if (uids.isEmpty() && !op.equals("contsort"))
			return Json.fail("缺少用户");
		if (ac.equals("contact") && op.equals("contsort")) {
			Set<String> contacts = s.link("contact", me);
			Set<String> sorted = new LinkedHashSet<String>(uids);
			sorted.retainAll(contacts);
			sorted.addAll(contacts);
			contacts.clear();
			contacts.addAll(sorted);
			return Json.ok("排序成功", null);
		}
		if (op.equals("useratten"))
			return Json.ok("", Json.map("status", s.link("follow", me).contains(uids.get(0)) ? "1" : "0"));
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
			} else if (ac.equals("friend") && op.equals("shielduser")) {
				if (r.get("shield").equals("2"))
					s.link("shield", me).add(u);
				else
					s.link("shield", me).remove(u);
			} else if (ac.equals("attention") && op.equals("add")) {
				s.link("follow", me).add(u);
			} else if (ac.equals("attention") && op.equals("ignore")) {
				s.link("follow", me).remove(u);
			} else if (ac.equals("contact") && op.equals("add")) {
				s.link("contact", me).add(u);
			} else if (ac.equals("contact") && op.equals("delete")) {
				s.link("contact", me).remove(u);
			}
		}
		if (uids.isEmpty())
			return Generic.handle(r, s, "generic:" + ac, op);
		return Json.ok("操作成功", s.view(uids.get(0), me));
	}
}
