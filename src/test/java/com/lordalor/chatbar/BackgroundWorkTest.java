package com.lordalor.chatbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.service.DownloadService;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J25: when the network comes up, the receiver (registered by the main screen's network notice) tells its observers and checks for an update; a newer release on Wi-Fi is downloaded by the download service. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest extends AppTestSupport {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.store(AppTestSupport.register("13900000025", "钱包0025", 1));
	}

	/** Uploads bytes as a file to the server's upload page, as a release would be published; returns the URL it serves them under. */
	private static String upload(String name, byte[] data) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(MobileApplication.getInstance().serverAddress + "upload").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		OutputStream out = c.getOutputStream();
		out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		out.write(data);
		out.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
		out.close();
		Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
		return new JSONObject(s.next()).getString("url");
	}

	@Test
	public void networkUpChecksForUpdateAndDownloadsIt() throws Exception {
		byte[] apk = "new release".getBytes("UTF-8");
		String url = upload("chatbar.apk", apk);
		String inform = java.net.URLEncoder.encode("{\"title\":\"新版本\",\"content\":\"[修复闪退,优化聊天]\"}", "UTF-8");
		AppTestSupport.post("chatbar_space.php", "do=update&newversionCode=999&status=1&inform=" + inform + "&url=" + url);

		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setActiveNetworkInfo(null);
		// the main screen's network notice registers the receiver and shows while there is no network
		ActivityController<MainFragment> main = Robolectric.buildActivity(MainFragment.class).setup();
		View offline = main.get().findViewById(R.id.martianTextView);
		assertEquals(View.VISIBLE, offline.getVisibility());
		network.setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		final Intent[] download = new Intent[1];
		assertTrue(AppTestSupport.waitFor(() -> {
			for (Intent i; download[0] == null && (i = shadowOf(app).getNextStartedService()) != null;)
				if (DownloadService.class.getName().equals(i.getComponent().getClassName()))
					download[0] = i;
			return download[0] != null;
		}));
		assertEquals(View.GONE, offline.getVisibility());

		File target = new File(download[0].getStringExtra("localFilePath"));
		target.delete();
		final DownloadService service = Robolectric.buildIntentService(DownloadService.class, download[0]).create().get();
		final java.lang.reflect.Method handle = DownloadService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		// the service's worker thread: it waits for the download while the main looper delivers the callbacks
		Thread worker = new Thread(() -> {
			try {
				handle.invoke(service, download[0]);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		worker.start();
		assertTrue(AppTestSupport.waitFor(() -> !worker.isAlive()));
		assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
		// a second download on the same service also keeps the worker until it ends; the service stops when the worker is done
		final File second = new File(target.getPath() + "-2");
		second.delete();
		final Intent again = new Intent(download[0]).putExtra("downloadId", "second").putExtra("localFilePath", second.getPath());
		Thread worker2 = new Thread(() -> {
			try {
				handle.invoke(service, again);
				service.onDestroy();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		worker2.start();
		assertTrue(AppTestSupport.waitFor(() -> !worker2.isAlive()));
		assertArrayEquals(apk, Files.readAllBytes(second.toPath()));
		main.pause().stop().destroy();
	}
}
