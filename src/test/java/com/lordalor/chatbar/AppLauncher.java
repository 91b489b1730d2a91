package com.lordalor.chatbar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordalor.chatbar.app.MobileApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the program as a user would: the web server stand-in on the app's address, then the launcher activity from the manifest.
 * Lets the splash's delay run, goes through the guide pages to 进入 on a first launch, and prints and saves the screen that opens
 * next (the main screen) as target/screenshots/*.png. Run: mvn -q test -Dtest=AppLauncher (-Dclick=ID clicks that view on the
 * screen that is showing; the screen it opens is shown next).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		StubServer.start(new URL(MobileApplication.getInstance().serverAddress).getPort(), new File("target/server-data"));
		try {
			android.content.Context app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity activity = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			show(activity, "splash");
			AppTestSupport.settle(1000);
			ViewPager guide = (ViewPager) activity.findViewById(R.id.viewPager);
			if (activity.findViewById(R.id.viewPagerContainer).getVisibility() == View.VISIBLE) {
				for (int page = 0; page < guide.getAdapter().getCount(); page++) {
					guide.setCurrentItem(page);
					AppTestSupport.settle(200);
					show(activity, "guide-" + (page + 1));
				}
				View enter = activity.findViewById(R.id.btn_enter);
				System.out.println("tap " + ((TextView) enter).getText() + ": " + enter.performClick());
			}
			activity = open(activity, "main");
			String click = System.getProperty("click");
			if (click != null && !click.isEmpty()) {
				View v = activity.findViewById(app.getResources().getIdentifier(click, "id", app.getPackageName()));
				System.out.println("click " + click + ": " + (v != null && v.performClick()));
				AppTestSupport.settle(1000);
				show(activity, "after-click");
				open(activity, "next");
			}
		} finally {
			StubServer.stop();
		}
	}

	/** Opens the screen that the activity started, if any, and shows it as name; returns the screen showing. */
	private static Activity open(Activity activity, String name) throws Exception {
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return activity;
		}
		System.out.println("opens " + next.getComponent().getClassName());
		Activity opened = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		AppTestSupport.settle(1000);
		show(opened, name);
		return opened;
	}

	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getName() + " shows:");
		print(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screenshots/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file.getPath());
	}

	/** One line a visible view that has an id or text: its class, id name and text. */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
		String id = "";
		if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) { // ids the code gives (a guide page's index) are no resources
			try {
				id = " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (android.content.res.Resources.NotFoundException e) {
				id = "";
			}
		}
		if (text.length() > 0 || (id.length() > 0 && !(view instanceof ViewGroup))) {
			System.out.println("  " + view.getClass().getSimpleName() + id + (text.length() > 0 ? ": " + text : ""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
