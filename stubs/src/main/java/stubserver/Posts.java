package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Local web server stand-in: posts ("doings") with comments, likes, forwards, and the feeds that read them. */
final class Posts {
	private Posts() {
	}

	static final String[] KEPT = { "message", "cryptonym", "tagid", "latitude", "longitude", "address", "servid", "activity",
			"suid", "cgid", "mood" };

	/** ac=doing: a comment when commentsubmit and doid come, a forward on op=reprint, a delete on op=del*, else a new post. */
	static String write(Req r, Store s, String op) {
		String me = r.me();
		String doid = r.get("doid");
		if (op.startsWith("del")) {
			Map<String, Object> p = s.find("doing", "doid", doid);
			if (p == null)
				return Json.fail("动态不存在");
			if (!me.equals(p.get("uid")))
				return Json.fail("没有权限");
			s.remove("doing", "doid", doid);
			s.remove("reply", "doid", doid);
			return Json.ok("已删除", null);
		}
		if (!r.get("commentsubmit").isEmpty() && !doid.isEmpty()) {
			Map<String, Object> p = s.find("doing", "doid", doid);
			if (p == null)
				return Json.fail("动态不存在");
			if (r.get("message").isEmpty())
				return Json.fail("内容不能为空");
			Map<String, Object> c = s.insert("reply", "replyid", me, Json.map("doid", doid, "message", r.get("message"),
					"cryptonym", r.num("cryptonym", 0), "touid", r.get("touid")));
			p.put("replynum", s.where("reply", "doid", doid).size());
			return Json.ok("评论成功", s.withAuthor(c));
		}
		if (op.equals("reprint")) {
			Map<String, Object> p = s.find("doing", "doid", doid);
			if (p == null)
				return Json.fail("动态不存在");
			// A forward's message is its chain of texts as the app reads it: {"m":text,"n":name,"u":uid},... newest first.
			Map<String, Object> u = s.user(me);
			String chain = Json.write(Json.map("m", r.get("message"), "n", u == null ? "" : u.get("nickname"), "u", me));
			boolean again = p.get("formdo") != null;
			Map<String, Object> post = s.insert("doing", "doid", me, Json.map("message", again ? chain + "," + p.get("message") : chain,
					"doingtype", 5, "fromid", again ? p.get("fromid") : Store.num(doid), "fromtype", 1,
					"formdo", again ? p.get("formdo") : s.withAuthor(p), "good", 0, "replynum", 0, "reprintnum", 0));
			s.insert("reprint", null, me, Json.map("doid", doid, "newdoid", post.get("doid"), "message", r.get("message")));
			p.put("reprintnum", s.where("reprint", "doid", doid).size());
			return Json.ok("转发成功", view(s, post, me));
		}
		// The upload service sends every file of a post as file0..n (a recording's, a video's and its picture's too): the post's
		// type tells what they are.
		int sentType = r.num("doingtype", -1);
		List<String> sent = new ArrayList<String>();
		for (Map.Entry<String, String> f : r.files.entrySet())
			if (!f.getKey().startsWith("video") && !f.getKey().startsWith("audio"))
				sent.add(f.getValue());
		for (String k : r.p.keySet())
			if (k.matches("file\\d+") && !r.files.containsKey(k))
				sent.add(StubServer.resolve(r, r.get(k)));
		List<Object> pics = new ArrayList<Object>();
		List<Object> audio = new ArrayList<Object>();
		if (!r.get("audiodata").isEmpty())
			audio.add(Json.map("file", StubServer.resolve(r, r.get("audiodata")), "length", r.num("length", 0)));
		List<Object> video = new ArrayList<Object>();
		String videoPic = r.get("videopic").isEmpty() ? null : StubServer.resolve(r, r.get("videopic"));
		for (String url : sent)
			if (sentType == 4 && isPicture(url))
				videoPic = url;
		if (!r.get("videodata").isEmpty())
			video.add(Json.map("file", StubServer.resolve(r, r.get("videodata")), "thumb", videoPic, "length", r.num("length", 0)));
		for (String url : sent) {
			if (sentType == 3 && audio.isEmpty())
				audio.add(Json.map("file", url, "length", r.num("length", 0)));
			else if (sentType == 4 && !isPicture(url) && video.isEmpty())
				video.add(Json.map("file", url, "thumb", videoPic, "length", r.num("length", 0)));
			else if (sentType != 3 && sentType != 4)
				pics.add(Json.map("thumb", url, "file", url));
		}
		if (r.get("message").isEmpty() && pics.isEmpty() && audio.isEmpty() && video.isEmpty())
			return Json.fail("内容不能为空");
		int type = r.num("doingtype", -1);
		if (type < 0)
			type = !video.isEmpty() ? 4 : !audio.isEmpty() ? 3 : pics.size() > 1 ? 2 : pics.size() == 1 ? 1 : 0;
		Map<String, Object> f = Json.map("doingtype", type, "pic", pics, "audio", audio, "video", video, "good", 0,
				"replynum", 0, "reprintnum", 0, "hotnum", 0);
		for (String k : KEPT)
			f.put(k, r.get(k));
		f.put("cryptonym", r.num("cryptonym", 0));
		f.put("mood", r.num("mood", 0));
		Map<String, Object> post = s.insert("doing", "doid", me, f);
		return Json.ok("发布成功", view(s, post, me));
	}

	static boolean isPicture(String url) {
		String u = url.toLowerCase();
		return u.endsWith(".jpg") || u.endsWith(".jpeg") || u.endsWith(".png") || u.endsWith(".gif");
	}

	/** ac=click: a like (one per user and item) on a post (idtype doid) or any other item; op=cancel takes it back. */
	static String click(Req r, Store s, String op) {
		// A post like's body carries the author's uid and a flag under id and lbuid: the URL's own values count there.
		String me = r.query.containsKey("lbuid") ? r.query.get("lbuid") : r.me();
		String idtype = r.get("idtype", "doid");
		String id = r.query.containsKey("id") && idtype.equals("doid") ? r.query.get("id") : r.any("id", "doid");
		if (s.user(me) == null)
			return Json.fail(10002, "请先登录");
		if (id.isEmpty())
			return Json.fail("缺少id");
		if (idtype.equals("doid") && s.find("doing", "doid", id) == null
				|| idtype.equals("audioid") && s.find("audiowall", "audioid", id) == null)
			return Json.fail("内容不存在");
		if (op.equals("cancel")) {
			s.remove("click", "idtype", idtype, "cid", id, "uid", me);
		} else {
			if (!s.where("click", "idtype", idtype, "cid", id, "uid", me).isEmpty())
				return Json.fail("已经赞过了");
			s.insert("click", null, me, Json.map("idtype", idtype, "cid", id, "clickid", r.get("clickid")));
		}
		int n = s.where("click", "idtype", idtype, "cid", id).size();
		Map<String, Object> item = idtype.equals("doid") ? s.find("doing", "doid", id)
				: idtype.equals("audioid") ? s.find("audiowall", "audioid", id) : null;
		if (item != null)
			item.put(idtype.equals("doid") ? "good" : "click_6", n);
		return Json.ok(op.equals("cancel") ? "已取消" : "点赞成功", Json.map("good", n, "num", n, "id", id));
	}

	/** A post as the viewer sees it: author's current name and faces, whether the viewer liked it, the last likers. */
	static Map<String, Object> view(Store s, Map<String, Object> p, String viewer) {
		Map<String, Object> v = s.withAuthor(p);
		String doid = Store.str(p.get("doid"));
		List<Map<String, Object>> likes = s.where("click", "idtype", "doid", "cid", doid);
		v.put("good", likes.size());
		v.put("isclick", s.where("click", "idtype", "doid", "cid", doid, "uid", viewer).isEmpty() ? 0 : 1);
		v.put("clickuser", s.withAuthors(likes.subList(0, Math.min(10, likes.size()))));
		v.put("replynum", s.where("reply", "doid", doid).size());
		v.put("hotnum", likes.size() + Store.num(v.get("replynum")) + Store.num(v.get("reprintnum")));
		return v;
	}

	/** chatbar_space.php do=doing: the feeds by view, or one post by doid. */
	static String read(Req r, Store s) {
		String me = r.me();
		String view = r.get("view");
		String doid = r.get("doid");
		List<Map<String, Object>> all = s.where("doing");
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		Set<String> friends = s.link("friend", me);
		Set<String> follows = s.link("follow", me);
		String user = r.any("userid", "uid");
		for (Map<String, Object> p : all) {
			String uid = Store.str(p.get("uid"));
			boolean anon = Store.num(p.get("cryptonym")) == 1;
			int type = Store.num(p.get("doingtype"));
			if (s.link("black", me).contains(uid) || s.link("black", uid).contains(me))
				continue;
			boolean keep;
			if (view.isEmpty() && !doid.isEmpty())
				keep = doid.equals(p.get("doid"));
			else if (view.equals("friend"))
				keep = uid.equals(me) || friends.contains(uid) || follows.contains(uid);
			else if (view.equals("me"))
				keep = uid.equals(me);
			else if (view.equals("user"))
				keep = uid.equals(user.isEmpty() ? me : user) && (!anon || uid.equals(me));
			else if (view.equals("cryp"))
				keep = anon;
			else if (view.equals("mycryp"))
				keep = anon && uid.equals(me);
			else if (view.equals("audiowall"))
				keep = type == 3;
			else if (view.equals("videowall"))
				keep = type == 4;
			else if (view.equals("tagdoing"))
				keep = r.get("tagid").equals(p.get("tagid"));
			else
				keep = !anon || uid.equals(me);
			if (keep)
				out.add(view(s, p, me));
		}
		if (view.equals("hotdoing"))
			Collections.sort(out, new Comparator<Map<String, Object>>() {
				@Override
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return Store.num(b.get("hotnum")) - Store.num(a.get("hotnum"));
				}
			});
		return r.okPage(out);
	}

	/** Comments (do=reply), likes (do=click) and forwards (do=reprint) of one post. */
	static String parts(Req r, Store s, String table) {
		String doid = r.any("doid", "id");
		List<Object> out = new ArrayList<Object>();
		List<Map<String, Object>> rows = table.equals("click") ? s.where("click", "idtype", "doid", "cid", doid)
				: s.where(table, "doid", doid);
		for (Map<String, Object> row : rows) {
			Map<String, Object> v = s.withAuthor(row);
			if (table.equals("click")) {
				v.put("clickusername", v.get("nickname"));
				v.put("lbuid", row.get("uid"));
			}
			out.add(v);
		}
		return r.okPage(out);
	}
}
