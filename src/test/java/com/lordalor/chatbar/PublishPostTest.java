package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.GridView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordalor.chatbar.activity.CustomGalleryActivity;
import com.lordalor.chatbar.activity.FriendsDynamicActivityNew;
import com.lordalor.chatbar.activity.HotMutiDynamicActivity;
import com.lordalor.chatbar.activity.PushImgDynamicActivity;
import com.lordalor.chatbar.activity.PushMsgDynamicActivity;
import com.lordalor.chatbar.activity.PushVideoDynamicActivity;
import com.lordalor.chatbar.activity.ReleaseDynamicActivity;
import com.lordalor.chatbar.service.UploadFilesService;
import com.lordalor.soundtounch.JNISoundTouch;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** J13: a text or picture post written on the publish screens, or a chat text shared as a post, is stored on the server and shows in the feed; the composer's expressions and voice presets. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest extends AppTestSupport {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.logIn(AppTestSupport.register("13800000013", "Bob", 1));
	}

	@Test
	public void textPostIsPublished() throws Exception {
		final HotMutiDynamicActivity feeds = Robolectric.buildActivity(HotMutiDynamicActivity.class).setup().get();
		((ViewPager) feeds.findViewById(R.id.viewPager)).setCurrentItem(4);
		feeds.findViewById(R.id.img_myRightBtn).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) menu.getContentView().findViewById(R.id.ll_container)).getChildAt(0).performClick();
		Intent next = shadowOf(feeds).getNextStartedActivityForResult().intent;
		assertEquals(PushMsgDynamicActivity.class.getName(), next.getComponent().getClassName());

		PushMsgDynamicActivity push = Robolectric.buildActivity(PushMsgDynamicActivity.class, next).setup().get();
		push.deleteButton.performClick();
		assertEquals("不能一点正常文字都没有哦", ShadowToast.getTextOfLatestToast());
		((EditText) push.findViewById(R.id.edit_pushMsg_input)).setText("Hello from the test");
		push.deleteButton.performClick();
		assertTrue(push.isFinishing());
		shadowOf(feeds).receiveResult(next, Activity.RESULT_OK, shadowOf(push).getResultIntent());
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.post("chatbar_space.php", "do=doing&view=me&lbuid=" + uid())
				.contains("Hello from the test")));
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(feeds.findViewById(R.id.viewPager), "Hello from the test")));
	}

	@Test
	public void chatTextSharedAsPostIsPublishedAndShown() throws Exception {
		Intent share = new Intent().putExtra("sourceType", 1).putExtra("content", "Shared from a chat")
				.putExtra("isAnonymous", false).putExtra("type", 3).putExtra("isShareChat", true);
		ReleaseDynamicActivity release = Robolectric.buildActivity(ReleaseDynamicActivity.class, share).setup().get();
		release.deleteButton.performClick();
		Intent open = shadowOf(release).getNextStartedActivity();
		assertEquals(FriendsDynamicActivityNew.class.getName(), open.getComponent().getClassName());
		final FriendsDynamicActivityNew feed = Robolectric.buildActivity(FriendsDynamicActivityNew.class, open).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(feed.findViewById(R.id.listView), "Shared from a chat")));
		assertTrue(AppTestSupport.post("chatbar_space.php", "do=doing&view=me&lbuid=" + uid()).contains("Shared from a chat"));
	}

	@Test
	public void picturePostIsUploadedAndShown() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final HotMutiDynamicActivity feeds = Robolectric.buildActivity(HotMutiDynamicActivity.class).setup().get();
		((ViewPager) feeds.findViewById(R.id.viewPager)).setCurrentItem(4);
		feeds.findViewById(R.id.img_myRightBtn).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) menu.getContentView().findViewById(R.id.ll_container)).getChildAt(4).performClick();
		Intent next = shadowOf(feeds).getNextStartedActivityForResult().intent;
		assertEquals(PushImgDynamicActivity.class.getName(), next.getComponent().getClassName());

		PushImgDynamicActivity push = Robolectric.buildActivity(PushImgDynamicActivity.class, next).setup().get();
		Intent gallery = shadowOf(push).getNextStartedActivityForResult().intent;
		assertEquals(CustomGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		push.deleteButton.performClick();
		assertEquals("亲，没有照片哦～", ShadowToast.getTextOfLatestToast());
		File photo = AppTestSupport.jpeg("beach.jpg", 64);
		shadowOf(push).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[] { photo.getPath() }));
		((EditText) push.findViewById(R.id.edit_pushImgDyn_think)).setText("Beach day");
		push.deleteButton.performClick();
		assertTrue(push.isFinishing());
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(UploadFilesService.class, upload).create().startCommand(0, 1);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.post("chatbar_space.php", "do=doing&view=me&lbuid=" + uid())
				.contains("Beach day")));
		assertTrue(AppTestSupport.post("chatbar_space.php", "do=doing&view=me&lbuid=" + uid())
				.contains("\"pic\":[{\"thumb\":\"" + com.lordalor.chatbar.app.MobileApplication.getInstance().serverAddress + "files/"));
		shadowOf(feeds).receiveResult(next, Activity.RESULT_OK, shadowOf(push).getResultIntent());
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(feeds.findViewById(R.id.viewPager), "Beach day")));
	}

	@Test
	public void soundAndVideoPostsReadBackWithTheirFiles() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HotMutiDynamicActivity feeds = Robolectric.buildActivity(HotMutiDynamicActivity.class).setup().get();
		((ViewPager) feeds.findViewById(R.id.viewPager)).setCurrentItem(4);
		Intent record = publish(feeds, "语音");
		shadowOf(feeds).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("filePath", media("talk.amr").getPath())
				.putExtra("resultDuration", 5L));
		upload();
		String mine = "do=doing&view=me&lbuid=" + uid();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.post("chatbar_space.php", mine)
				.matches(".*\"audio\":\\[\\{\"file\":\"http[^\"]*\\.amr\".*")));

		Intent pick = publish(feeds, "本地视频");
		shadowOf(feeds).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("video_path", media("trip.mp4").getPath())
				.putExtra("image_path", AppTestSupport.jpeg("trip.jpg", 64).getPath()).putExtra("video_timetamp", 7000L));
		Intent write = shadowOf(feeds).getNextStartedActivityForResult().intent;
		// The write screen starts its player without a source: the host's player needs one to know the length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(7000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(DataSource.toDataSource("preview")));
		PushVideoDynamicActivity push = Robolectric.buildActivity(PushVideoDynamicActivity.class, write).setup().get();
		((EditText) push.findViewById(R.id.edit_pushVideoDyn_think)).setText("Trip video");
		push.deleteButton.performClick();
		shadowOf(feeds).receiveResult(write, Activity.RESULT_OK, shadowOf(push).getResultIntent());
		upload();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.post("chatbar_space.php", mine)
				.matches(".*\"video\":\\[\\{\"file\":\"http[^\"]*\\.mp4\",\"thumb\":\"http[^\"]*\\.jpg\".*")));
	}

	/** Taps the publish menu's item of that name; returns what it opens for a result. */
	private static Intent publish(HotMutiDynamicActivity feeds, String item) {
		feeds.findViewById(R.id.img_myRightBtn).performClick();
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.ll_container);
		for (int i = 0; i < items.getChildCount(); i++)
			if (items.getChildAt(i) instanceof TextView && item.equals(((TextView) items.getChildAt(i)).getText().toString()))
				AppTestSupport.tap(items.getChildAt(i));
		return shadowOf(feeds).getNextStartedActivityForResult().intent;
	}

	private static void upload() {
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(UploadFilesService.class, upload).create().startCommand(0, 1);
	}

	private static File media(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		java.nio.file.Files.write(f.toPath(), name.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void composerExpressionShowsAsPictureAndVoicePresetChangesThePitch() throws Exception {
		ReleaseDynamicActivity release = Robolectric.buildActivity(ReleaseDynamicActivity.class, new Intent().putExtra("tagid", "")).setup().get();
		release.findViewById(R.id.expressionType).performClick();
		assertEquals(View.VISIBLE, release.findViewById(R.id.faceContainer).getVisibility());
		ViewPager faces = (ViewPager) release.findViewById(R.id.vPager);
		assertTrue(AppTestSupport.waitFor(() -> faces.getChildCount() > 0 && ((GridView) faces.getChildAt(0).findViewById(R.id.gridview)).getChildCount() > 0));
		GridView grid = (GridView) faces.getChildAt(0).findViewById(R.id.gridview);
		// the first face shows on the screen, and a tap on it types it
		assertTrue(grid.getChildAt(0).getGlobalVisibleRect(new Rect()));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Spanned typed = ((EditText) release.findViewById(R.id.content)).getText();
		assertEquals("[ee_36]", typed.toString());
		assertEquals(1, typed.getSpans(0, typed.length(), ImageSpan.class).length);
		// the page's last face and its delete key show: the last face types, the delete key takes it away
		int last = grid.getCount() - 1;
		AppTestSupport.tap(grid.getChildAt(last - 1));
		grid.performItemClick(grid.getChildAt(last - 1), last - 1, last - 1);
		assertEquals("[ee_36][ee_55]", typed.toString());
		AppTestSupport.tap(grid.getChildAt(last));
		grid.performItemClick(grid.getChildAt(last), last, last);
		assertEquals("[ee_36]", typed.toString());

		release.findViewById(R.id.voiceType).performClick();
		assertEquals(View.VISIBLE, release.findViewById(R.id.voiceContain).getVisibility());
		release.findViewById(R.id.iv_original_sound).performClick();
		double original = crossingsPerSample();
		release.findViewById(R.id.iv_girl_sound).performClick();
		assertEquals("女声", ((TextView) release.findViewById(R.id.tv_girl_sound)).getText().toString());
		int yellow = release.getResources().getColor(R.color.yellow1);
		assertEquals(yellow, ((TextView) release.findViewById(R.id.tv_girl_sound)).getCurrentTextColor());
		assertTrue(yellow != ((TextView) release.findViewById(R.id.tv_original_sound)).getCurrentTextColor());
		// the girl preset raises the recording's pitch by 3.2 semitones (a factor of 1.2)
		assertEquals(1.2, crossingsPerSample() / original, 0.05);
		// the voice changer is shared: later recordings start from the original voice
		release.findViewById(R.id.iv_original_sound).performClick();
	}

	/** Puts a tone through the voice changer that the composer's recorder records through; how often its output crosses zero. */
	private static double crossingsPerSample() {
		JNISoundTouch processor = new JNISoundTouch();
		short[] tone = new short[16000];
		for (int i = 0; i < tone.length; i++)
			tone[i] = (short) (8000 * Math.sin(2 * Math.PI * i / 32));
		processor.putSamples(tone, tone.length);
		processor.receiveSamples();
		processor.putSamples(tone, tone.length);
		short[] out = processor.receiveSamples();
		int crossings = 0;
		for (int i = 1; i < out.length; i++)
			if ((out[i - 1] < 0) != (out[i] < 0))
				crossings++;
		return (double) crossings / out.length;
	}

	private static String uid() {
		return com.lordalor.chatbar.app.MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
	}
}
