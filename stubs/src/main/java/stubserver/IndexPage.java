package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Local web server stand-in for ssbapi/index.php/... and the wallet reads: balance, records, payout accounts, security, withdrawal. */
final class IndexPage {
	private IndexPage() {
	}

	static String handle(Req r, Store s, String route) {
		String me = r.me();
		Map<String, Object> u = s.user(me);
		if (u == null)
			return Json.fail(10002, "请先登录");
		if (route.equals("purse/purse_info"))
			return Json.ok("", purse(s, me));
		if (route.equals("purse/set_user_account")) {
			if (r.get("account").isEmpty() || r.get("name").isEmpty())
				return Json.fail("请填写账户和姓名");
			boolean first = s.where("account", "uid", me).isEmpty();
			s.insert("account", "apid", me, Json.map("acctype", r.get("type", "alipay"), "account", r.get("account"),
					"name", r.get("name"), "use", first ? "1" : "0"));
			return Json.ok("绑定成功", purse(s, me));
		}
		if (route.equals("purse/set_default_purse")) {
			if (s.find("account", "apid", r.get("apid")) == null)
				return Json.fail("账户不存在");
			for (Map<String, Object> a : s.where("account", "uid", me))
				a.put("use", r.get("apid").equals(a.get("apid")) ? "1" : "0");
			return Json.ok("设置成功", purse(s, me));
		}
		if (route.equals("purse/set_user_security")) {
			if (!r.get("safepass").isEmpty()) {
				if (u.get("_safepass") != null && !r.get("usedsafepass").equals(u.get("_safepass")))
					return Json.fail("原密码错误");
				u.put("_safepass", r.get("safepass"));
			}
			for (String k : new String[] { "q1", "q2", "q3", "a1", "a2", "a3" })
				if (!r.get(k).isEmpty())
					u.put("_" + k, r.get(k));
			return Json.ok("设置成功", purse(s, me));
		}
		if (route.equals("Spacecollect/add_collect")) {
			Map<String, Object> c = Generic.content(r);
			return Json.ok("收藏成功", s.insert("docollect", "collectid", me, c));
		}
		if (route.startsWith("pay/"))
			return Pay.order(r, s, route.substring(4));
		if (route.equals("Audio_room/create_audio_room"))
			return Groups.CHANNELS.write(r, s, "create");
		return Generic.handle(r, s, "generic:" + route, "add");
	}

	static Map<String, Object> purse(Store s, String me) {
		Map<String, Object> u = s.user(me);
		List<Object> info = new ArrayList<Object>();
		info.add(Json.map("allnum", balance(u), "recharge", u.get("recharge"), "earnings", u.get("earnings"), "uid", me,
				"issafepass", u.get("_safepass") == null ? "0" : "1", "isquestion", u.get("_q1") == null ? "0" : "1",
				"q1", u.get("_q1"), "q2", u.get("_q2"), "q3", u.get("_q3"), "safe_pass", u.get("_safepass")));
		return Json.map("accounts", s.where("account", "uid", me), "acc_info", info, "user_money",
				Json.map("uid", me, "allnum", balance(u), "recharge", Store.num(u.get("recharge")), "earnings", Store.num(u.get("earnings"))));
	}

	static int balance(Map<String, Object> u) {
		return Store.num(u.get("recharge")) + Store.num(u.get("earnings"));
	}

	/** chatbar_space.php do=money/account/detail/extracts. */
	static String wallet(Req r, Store s, String act, String op) {
		String me = r.me();
		Map<String, Object> u = s.user(me);
		if (u == null)
			return Json.fail(10002, "请先登录");
		if (act.equals("money"))
			return Json.ok("", Json.map("allnum", balance(u), "recharge", u.get("recharge"), "earnings", u.get("earnings")));
		if (act.equals("account")) {
			if (op.equals("setaccount")) {
				for (String k : new String[] { "account", "cardid", "phonenum1", "phonenum2", "cardabove", "cardbelow" })
					if (!r.get(k).isEmpty())
						u.put("_bank_" + k, r.get(k));
			}
			Map<String, Object> a = Json.map();
			for (String k : new String[] { "account", "cardid", "phonenum1", "phonenum2", "cardabove", "cardbelow" })
				a.put(k, u.get("_bank_" + k));
			return Json.ok("", a);
		}
		if (act.equals("extracts")) {
			// The app sends the amount in 元; earnings are kept in 聊币, ten to the 元.
			int amount = r.num("extractnum", 0) * 10;
			if (amount <= 0)
				return Json.fail("请输入提现金额");
			if (u.get("_safepass") != null && !r.get("password").equals(u.get("_safepass")))
				return Json.fail("提现密码错误");
			if (amount > Store.num(u.get("earnings")))
				return Json.fail("余额不足");
			u.put("earnings", String.valueOf(Store.num(u.get("earnings")) - amount));
			s.insert("walletlog", null, me, Json.map("type", "extract", "money", -amount, "remark", "提现", "status", "0"));
			return Json.ok("提现申请已提交", Json.map("allnum", balance(u)));
		}
		List<Object> out = new ArrayList<Object>();
		long from = r.num("starttime", 0), to = r.num("endtime", Integer.MAX_VALUE);
		for (Map<String, Object> w : s.where("walletlog", "uid", me)) {
			int m = Store.num(w.get("money"));
			long at = Store.num(w.get("dateline"));
			if (at < from || at >= to)
				continue;
			if (op.equals("all") || op.isEmpty() || (op.equals("revenue") || op.equals("earnings")) && m > 0
					|| op.equals("expenses") && m < 0 || op.equals("recharge") && "recharge".equals(w.get("type")))
				out.add(w);
		}
		return r.okPage(out);
	}
}
