package stubserver;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.easemob.chat.EMAccountAdmin;
import com.easemob.chat.EMGroupAdmin;

/** Local web server stand-in for chatbar_do.php: SMS codes, sign-up, login, password change and recovery, catalogs. */
final class DoPage {
	private DoPage() {
	}

	private static final Random RANDOM = new Random();
	/** Fields a sign-up or a third-party login may set on the account. */
	static final String[] PROFILE = { "nickname", "sex", "birthyear", "birthmonth", "birthday", "longitude", "latitude", "provice",
			"city", "district", "street", "baiduchannelid", "baiduuserid", "channelid", "channeltag", "imsi", "code" };

	static String handle(Req r, Store s) {
		String ac = r.get("ac");
		if (ac.equals("smsverify"))
			return smsverify(r, s);
		if (ac.equals("register"))
			return register(r, s);
		if (ac.equals("login"))
			return login(r, s);
		if (ac.equals("loginthird"))
			return loginThird(r, s);
		if (ac.equals("lostpasswd"))
			return lostPassword(r, s);
		if (ac.equals("changepasswd"))
			return changePassword(r, s);
		if (ac.equals("servicelist"))
			return r.okPage(Catalog.services(s));
		if (ac.equals("provinces"))
			return Json.ok("", Json.map("list", Catalog.provinces(s)));
		return Generic.handle(r, s, r.page);
	}

	static String hash(String password) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(("chatbar:" + password).getBytes(StubServer.UTF8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Without "verify" a code is issued and logged; with it the code is checked and the mobile marked verified. */
	static String smsverify(Req r, Store s) {
		String mobile = r.get("mobile");
		if (!mobile.matches("1\\d{10}"))
			return Json.fail("请正确填写手机号码");
		Map<String, Object> owner = s.userBy("mobile", mobile);
		String verify = r.get("verify");
		if (!verify.isEmpty()) {
			if (!verify.equals(s.sms.get(mobile)))
				return Json.fail("验证码错误");
			s.verified.add(mobile);
			return Json.ok("验证成功", Json.map("mobile", mobile));
		}
		boolean recover = r.get("sendsms").equals("lostpassword");
		if (recover && owner == null)
			return Json.fail("该手机号未注册");
		if (!recover && owner != null && !Store.str(owner.get("uid")).equals(r.me()) && owner.get("nickname") != null)
			return Json.fail("该手机号已注册");
		String code = String.valueOf(1000 + RANDOM.nextInt(9000));
		s.sms.put(mobile, code);
		s.verified.remove(mobile);
		StubServer.log("SMS code for " + mobile + ": " + code);
		return Json.ok("验证码已发送", Json.map("mobile", mobile));
	}

	/** Needs a mobile verified with its SMS code; a second call for the same mobile and password completes the profile. */
	static String register(Req r, Store s) {
		String mobile = r.get("mobile");
		String password = r.get("password");
		if (!password.matches("\\w{6,20}"))
			return Json.fail("密码长度为6-20位");
		Map<String, Object> u = s.userBy("mobile", mobile);
		if (u != null) {
			if (!hash(password).equals(u.get("_password")))
				return Json.fail("该手机号已注册");
		} else {
			String verify = r.get("verify");
			if (!s.verified.contains(mobile) && (verify.isEmpty() || !verify.equals(s.sms.get(mobile))))
				return Json.fail("请先验证手机号");
			s.verified.remove(mobile);
			s.sms.remove(mobile);
			u = s.newUser();
			u.put("mobile", mobile);
			u.put("username", mobile);
			u.put("_password", hash(password));
		}
		for (String k : PROFILE)
			if (!r.get(k).isEmpty())
				u.put(k, r.get(k));
		String face = r.files.isEmpty() ? null : r.files.values().iterator().next();
		if (face != null)
			setFace(u, face);
		u.put("sessionid", UUID.randomUUID().toString());
		StubServer.log("registered " + u.get("uid") + " for " + mobile);
		return Json.ok("注册成功", s.view(Store.str(u.get("uid")), Store.str(u.get("uid"))));
	}

	static void setFace(Map<String, Object> u, String url) {
		u.put("avatar", url);
		u.put("bigface", url);
		u.put("middleface", url);
		u.put("smallface", url);
	}

	static String login(Req r, Store s) {
		Map<String, Object> u = s.userBy("mobile", r.get("mobile"));
		if (u == null)
			return Json.fail("账号不存在");
		if (!hash(r.get("password")).equals(u.get("_password")))
			return Json.fail("密码错误");
		return loggedIn(r, s, u);
	}

	static String loggedIn(Req r, Store s, Map<String, Object> u) {
		// The SIM of the account's last login, an empty one too (a phone without SIM), is the signed-in device: a login with another
		// one is on another device. Logins that send no imsi (third-party ones, the app's repeated login) leave it.
		Object device = u.get("_loginimsi");
		if (r.p.containsKey("imsi")) {
			if (device != null && !device.equals(r.get("imsi")) && EMGroupAdmin.running())
				EMAccountAdmin.loggedInElsewhere(Store.str(u.get("uid")));
			u.put("_loginimsi", r.get("imsi"));
		}
		for (String k : new String[] { "longitude", "latitude", "provice", "city", "district", "street", "baiduchannelid",
				"baiduuserid", "imsi" })
			if (!r.get(k).isEmpty())
				u.put(k, r.get(k));
		u.put("sessionid", UUID.randomUUID().toString());
		u.put("lastlogin", Store.now());
		u.put("_loginorder", s.newId());
		String uid = Store.str(u.get("uid"));
		return Json.ok("登录成功", s.view(uid, uid));
	}

	/** Finds or makes the account of a third-party id; a new one answers isregister "1" so the app asks for the profile. */
	static String loginThird(Req r, Store s) {
		String key = r.get("thirdtag") + ":" + r.get("id");
		if (r.get("id").isEmpty())
			return Json.fail("缺少第三方账号");
		Map<String, Object> u = s.userBy("_third", key);
		if (u == null) {
			u = s.newUser();
			u.put("_third", key);
			u.put("thirdtag", r.get("thirdtag"));
			u.put("username", key);
			for (String k : PROFILE)
				if (!r.get(k).isEmpty())
					u.put(k, r.get(k));
			if (!r.get("faceurl").isEmpty())
				setFace(u, r.get("faceurl"));
		}
		u.put("isregister", u.get("mobile") == null ? "1" : "0");
		return loggedIn(r, s, u);
	}

	static String lostPassword(Req r, Store s) {
		String mobile = r.get("mobile");
		Map<String, Object> u = s.userBy("mobile", mobile);
		if (u == null)
			return Json.fail("该手机号未注册");
		if (!r.get("verify").equals(s.sms.get(mobile)) && !s.verified.contains(mobile))
			return Json.fail("验证码错误");
		return newPassword(r, s, u);
	}

	static String changePassword(Req r, Store s) {
		Map<String, Object> u = s.user(r.me());
		if (u == null)
			return Json.fail(10002, "请先登录");
		if (!hash(r.get("password")).equals(u.get("_password")))
			return Json.fail("原密码错误");
		return newPassword(r, s, u);
	}

	static String newPassword(Req r, Store s, Map<String, Object> u) {
		String p1 = r.get("newpasswd1");
		if (!p1.matches("\\w{6,20}"))
			return Json.fail("密码长度为6-20位");
		if (!p1.equals(r.get("newpasswd2")))
			return Json.fail("两次输入密码不一致");
		u.put("_password", hash(p1));
		s.sms.remove(Store.str(u.get("mobile")));
		s.verified.remove(Store.str(u.get("mobile")));
		return Json.ok("密码修改成功", null);
	}
}
