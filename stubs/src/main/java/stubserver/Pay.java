package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Local web server stand-in for the recharge orders (chatbar_cp.php ac=pay, index.php/pay/...), kept unpaid as the payment stand-ins never confirm one, and the payment SDK's number lookup. */
final class Pay {
	private Pay() {
	}

	static String order(Req r, Store s, String op) {
		if (op.equals("smsmoney")) {
			List<Object> points = new ArrayList<Object>();
			for (int yuan : new int[] { 2, 5, 10 })
				points.add(Json.map("id", "1000" + yuan, "money", String.valueOf(yuan), "remark", yuan + "元"));
			return r.okPage(points);
		}
		if (op.equals("notify"))
			return Json.fail("未支付");
		if (r.num("money", 0) <= 0)
			return Json.fail("金额不符合要求");
		Map<String, Object> o = s.insert("payorder", "tradeno", r.me(), Json.map("channel", op, "money", r.get("money"), "status", "0"));
		String tradeno = Store.str(o.get("tradeno"));
		if (op.equals("unionpay_tn"))
			return Json.write(Json.map("respCode", 0, "tn", tradeno));
		if (op.equals("wx_order"))
			return Json.ok("", Json.map("appid", "wx-local", "partnerid", "local", "prepayid", tradeno, "noncestr", o.get("dateline"),
					"timestamp", o.get("dateline"), "package", "Sign=WXPay", "sign", "local"));
		return Json.ok("下单成功", Json.map("tradeno", tradeno, "notify_url", r.base + "chatbar_cp.php?ac=pay&op=notify", "alipay_result", ""));
	}

	/** The payment SDK's phone-number lookup (billing/mobile?imsi=): the mobile of the account that last logged in with that SIM. */
	static String mobile(Req r, Store s) {
		String imsi = r.get("imsi");
		Map<String, Object> u = null;
		for (Map<String, Object> x : s.users.values())
			if (!imsi.isEmpty() && imsi.equals(x.get("imsi")) && (u == null || Store.num(x.get("_loginorder")) > Store.num(u.get("_loginorder"))))
				u = x;
		return Json.write(u == null ? Json.map("result", 404) : Json.map("result", 200, "mobile", u.get("mobile")));
	}
}
