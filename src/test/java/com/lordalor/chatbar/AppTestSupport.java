package com.lordalor.chatbar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordalor.chatbar.app.MobileApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Test support: the web server stand-in on a free loopback port, and waiting for the app's answers. */
public final class AppTestSupport {
	private static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
	private static PrintStream originalOut;
	/** One port for the whole run: some classes keep the server address they saw first. */
	private static int port;

	private AppTestSupport() {
	}

	/** Starts the server in a new folder (on the run's port) and points the app at it; its log is kept for {@link #smsCode}. */
	public static String startServer() throws IOException {
		if (originalOut == null) {
			originalOut = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				@Override
				public void write(int b) {
					originalOut.write(b);
					synchronized (serverLog) {
						serverLog.write(b);
					}
				}
			}, true));
		}
		File dir = Files.createTempDirectory("server").toFile();
		port = StubServer.start(port, dir);
		String base = "http://127.0.0.1:" + port + "/";
		MobileApplication.getInstance().serverAddress = base;
		return base;
	}

	public static void stopServer() {
		StubServer.stop();
	}

	/** The last SMS code that the server issued for the mobile number. */
	public static String smsCode(String mobile) {
		String log;
		synchronized (serverLog) {
			log = new String(serverLog.toByteArray());
		}
		Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(log);
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/** Runs the main looper until the condition holds (network answers arrive on other threads); false after 10 s. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}
}
