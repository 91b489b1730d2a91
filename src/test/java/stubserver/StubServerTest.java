package stubserver;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Sign-up with the SMS code the server logged, then login, then a login with a wrong password is refused. */
public class StubServerTest {
	private String base;

	@Before
	public void setUp() throws Exception {
		File dir = Files.createTempDirectory("stubserver").toFile();
		base = "http://127.0.0.1:" + StubServer.start(0, dir) + "/";
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	private String post(String page, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i + 1 < kv.length; i += 2)
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(base + page).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		return new String(StubServer.readAll(c.getInputStream()), "UTF-8");
	}

	@Test
	public void registerWithLoggedCodeThenLogin() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true, "UTF-8"));
		try {
			post("chatbar_do.php?ac=smsverify", "mobile", "13800000009");
		} finally {
			System.setOut(old);
		}
		Matcher m = Pattern.compile("SMS code for 13800000009: (\\d+)").matcher(log.toString("UTF-8"));
		assertTrue(m.find());
		assertTrue(post("chatbar_do.php?ac=smsverify", "mobile", "13800000009", "verify", m.group(1), "verifysubmit", "1")
				.contains("\"ret\":1"));
		String reg = post("chatbar_do.php?ac=register", "mobile", "13800000009", "password", "secret9", "nickname", "Nine");
		assertTrue(reg, reg.contains("\"ret\":1") && reg.contains("\"nickname\":\"Nine\""));
		String ok = post("chatbar_do.php?ac=login", "mobile", "13800000009", "password", "secret9");
		assertTrue(ok, ok.contains("\"ret\":1") && ok.contains("\"uid\""));
		assertTrue(post("chatbar_do.php?ac=login", "mobile", "13800000009", "password", "wrong99").contains("\"ret\":0"));
	}
}
