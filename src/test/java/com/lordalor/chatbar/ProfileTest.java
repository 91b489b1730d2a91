package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.lordalor.chatbar.activity.ChoiceIndividualBackgroundActivity;
import com.lordalor.chatbar.activity.EditPersonalDataActivity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.app.MobileApplication;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** J12: the own profile is edited, saved on the server and shown again when the screen is opened anew; a picked background is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestSupport {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.logIn(AppTestSupport.register("13800000012", "Alice", 1));
	}

	@Test
	public void editedProfileIsSavedAndReadBack() throws Exception {
		final EditPersonalDataActivity edit = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> edit.deleteButton.getVisibility() == View.VISIBLE));
		edit.deleteButton.performClick();
		((EditText) edit.findViewById(R.id.et_nickname)).setText("Alicia");
		((EditText) edit.findViewById(R.id.et_note)).setText("Likes long walks");
		((EditText) edit.findViewById(R.id.et_work)).setText("Pilot");
		pickHometown(edit, "广东", 1);
		assertEquals("广东 深圳", text(edit, R.id.et_birthcity));
		edit.deleteButton.performClick();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.post("chatbar_space.php", "uid=" + uid()).contains("Pilot")));

		final EditPersonalDataActivity again = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> again.deleteButton.getVisibility() == View.VISIBLE));
		assertEquals("Alicia", text(again, R.id.et_nickname));
		assertEquals("Likes long walks", text(again, R.id.et_note));
		assertEquals("Pilot", text(again, R.id.et_work));
		assertEquals("广东 深圳", text(again, R.id.et_birthcity));
		// the picker opens on the kept hometown: confirming it unchanged keeps it
		again.deleteButton.performClick();
		pickHometown(again, null, -1);
		assertEquals("广东 深圳", text(again, R.id.et_birthcity));
	}

	/** Taps the hometown field until its picker shows (the first tap loads the cities), picks the province and its city at that index (null: leaves the picker as it opened), and confirms. */
	private static void pickHometown(final Activity screen, String province, int city) throws Exception {
		final View field = screen.findViewById(R.id.et_birthcity);
		assertTrue(AppTestSupport.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing() && d.findViewById(R.id.spinner_provinces) != null)
				return true;
			AppTestSupport.tap(field);
			return false;
		}));
		Dialog picker = ShadowDialog.getLatestDialog();
		if (province != null) {
			Spinner provinces = (Spinner) picker.findViewById(R.id.spinner_provinces);
			for (int i = 0; i < provinces.getCount(); i++)
				if (province.equals(provinces.getItemAtPosition(i)))
					provinces.setSelection(i);
			AppTestSupport.settle(200);
			((Spinner) picker.findViewById(R.id.spinner_cities)).setSelection(city);
		}
		AppTestSupport.settle(200);
		picker.findViewById(R.id.textView_positive_button).performClick();
	}

	@Test
	public void emptyNicknameIsRefused() throws Exception {
		final EditPersonalDataActivity edit = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> edit.deleteButton.getVisibility() == View.VISIBLE));
		edit.deleteButton.performClick();
		((EditText) edit.findViewById(R.id.et_nickname)).setText("  ");
		edit.deleteButton.performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(AppTestSupport.post("chatbar_space.php", "uid=" + uid()).contains("\"nickname\":\"Alice\""));
	}

	@Test
	public void pickedBackgroundIsCroppedAndUploaded() throws Exception {
		final EditPersonalDataActivity edit = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> edit.deleteButton.getVisibility() == View.VISIBLE));
		edit.findViewById(R.id.pictureWallView).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		((ViewGroup) menu.findViewById(R.id.ll_container)).getChildAt(0).performClick();
		Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(ChoiceIndividualBackgroundActivity.class.getName(), open.getComponent().getClassName());

		ChoiceIndividualBackgroundActivity choose = Robolectric.buildActivity(ChoiceIndividualBackgroundActivity.class, open).setup().get();
		choose.deleteButton.performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(0).performClick();
		Intent album = shadowOf(choose).getNextStartedActivityForResult().intent;
		File picked = AppTestSupport.jpeg("beach.jpg", 64);
		shadowOf(choose).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(choose).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(picked), crop.getData());
		AppTestSupport.jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 64);
		shadowOf(choose).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertTrue(AppTestSupport.waitFor(() -> choose.isFinishing()));
		String background = MobileApplication.getInstance().getPrefsHelper().getUserInfo(true).getBackground();
		assertTrue(background, background.startsWith(MobileApplication.getInstance().serverAddress + "files/"));
		assertTrue(AppTestSupport.post("chatbar_space.php", "uid=" + uid()).contains(background));
	}

	@Test
	public void pictureRecordingAndVideoAddedToTheWallAreSaved() throws Exception {
		final EditPersonalDataActivity edit = openOwnProfileEditor();
		assertTrue(AppTestSupport.waitFor(() -> edit.deleteButton.getVisibility() == View.VISIBLE));
		AppTestSupport.tap(edit.deleteButton);
		View wall = edit.findViewById(R.id.pictureWallView);
		ViewGroup slots = (ViewGroup) wall.findViewById(R.id.ll_images_wall2);
		final android.widget.ImageView slot = (android.widget.ImageView) slots.getChildAt(0).findViewById(R.id.imageView);
		final int addIconWidth = ((android.graphics.drawable.BitmapDrawable) slot.getDrawable()).getBitmap().getWidth();
		AppTestSupport.tap(slot);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_pick_picture_from_gallary).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppTestSupport.jpeg("wall.jpg", 320))));
		Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		AppTestSupport.jpeg(new File(cropped.getPath()), 320);
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
		// the picture shows in its slot before it is uploaded
		assertTrue(AppTestSupport.waitFor(() -> ((android.graphics.drawable.BitmapDrawable) slot.getDrawable()).getBitmap().getWidth() != addIconWidth));

		AppTestSupport.tap(slots.getChildAt(1).findViewById(R.id.imageView));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_video_local).performClick();
		Intent video = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(video, Activity.RESULT_OK, new Intent().putExtra("video_path", file("clip.mp4").getPath())
				.putExtra("image_path", AppTestSupport.jpeg("clip.jpg", 64).getPath()).putExtra("video_timetamp", 6000L));

		AppTestSupport.tap(wall.findViewById(R.id.audioView));
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_container)).getChildAt(0).performClick();
		Intent record = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("filePath", file("voice.amr").getPath())
				.putExtra("resultDuration", 4L));
		// the recording plays from the wall: 播放 runs the voice icon's frames
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
		AppTestSupport.tap(wall.findViewById(R.id.audioView));
		AppTestSupport.tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_container)).getChildAt(0));
		android.graphics.drawable.Drawable icon = ((android.widget.ImageView) wall.findViewById(R.id.iv_audio_icon)).getDrawable();
		assertTrue("voice playing", icon instanceof AnimationDrawable && ((AnimationDrawable) icon).isRunning());

		AppTestSupport.tap(edit.findViewById(R.id.et_nickname));
		AppTestSupport.tap(edit.findViewById(R.id.et_work));
		((EditText) edit.findViewById(R.id.et_work)).setText("Pilot");
		AppTestSupport.tap(edit.deleteButton);
		assertTrue(AppTestSupport.waitFor(edit::isFinishing));
		assertTrue(AppTestSupport.post("chatbar_space.php", "uid=" + uid()).contains("Pilot"));
		String saved = MobileApplication.getInstance().getPrefsHelper().getUserInfo(true).getPic_wall();
		assertTrue(saved, !saved.contains("file:") && saved.contains("\"picid\"") && saved.contains("\"videoid\"") && saved.contains("\"audioid\""));
		String stored = AppTestSupport.post("chatbar_space.php", "uid=" + uid());
		assertTrue(stored, stored.contains("\"picnum\":\"1\"") && stored.contains("\"videolist\":[{") && stored.contains("\"audiolist\":[{"));
	}

	@Test
	public void presetBackgroundIsListedAndChosen() throws Exception {
		ChoiceIndividualBackgroundActivity choose = Robolectric.buildActivity(ChoiceIndividualBackgroundActivity.class).setup().get();
		final android.widget.ListView groups = (android.widget.ListView) choose.findViewById(R.id.listView);
		assertTrue(AppTestSupport.waitFor(() -> groups.getAdapter().getCount() == 4));
		View first = groups.getAdapter().getView(0, null, groups);
		assertEquals("写真", ((android.widget.TextView) first.findViewById(R.id.textView)).getText().toString());
		android.widget.GridView grid = (android.widget.GridView) first.findViewById(R.id.gridView);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_picture_type_item_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive_button).performClick();
		assertTrue(AppTestSupport.waitFor(choose::isFinishing));
		String background = MobileApplication.getInstance().getPrefsHelper().getUserInfo(true).getBackground();
		assertTrue(AppTestSupport.post("chatbar_space.php", "uid=" + uid()).contains("\"background\":\"" + background + "\""));
		java.net.HttpURLConnection picture = (java.net.HttpURLConnection) new java.net.URL(background).openConnection();
		assertEquals("image/png", picture.getContentType());
	}

	/** From the main screen: 我, the own page at the tab's top right, scrolled until its title bar offers 编辑, then 编辑. */
	private static EditPersonalDataActivity openOwnProfileEditor() throws Exception {
		final MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		AppTestSupport.tap(((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4));
		assertTrue(AppTestSupport.waitFor(() -> main.findViewById(R.id.iv_right_btn) != null));
		AppTestSupport.tap(main.findViewById(R.id.iv_right_btn));
		UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		final android.widget.ListView list = (android.widget.ListView) page.findViewById(R.id.listView);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(list, "Alice")));
		list.scrollListBy(list.getHeight() / 2);
		AppTestSupport.tap(page.findViewById(R.id.my_noti_delete));
		Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(EditPersonalDataActivity.class, open).setup().get();
	}

	private static File file(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		java.nio.file.Files.write(f.toPath(), new byte[] { 1, 2, 3 });
		return f;
	}

	private static String text(android.app.Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	private static String uid() {
		return com.lordalor.chatbar.app.MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
	}

	@Test
	public void picturesViewerDeletesTheShownPicture() throws Exception {
		java.util.ArrayList<com.lordalor.chatbar.bean.FriendsDynamicEntity.Pic> pics = new java.util.ArrayList<>();
		pics.add(new com.lordalor.chatbar.bean.FriendsDynamicEntity.Pic(AppTestSupport.jpeg("first.jpg", 64).getPath()));
		pics.add(new com.lordalor.chatbar.bean.FriendsDynamicEntity.Pic(AppTestSupport.jpeg("second.jpg", 64).getPath()));
		Intent open = new Intent(RuntimeEnvironment.getApplication(), com.lordalor.chatbar.activity.ImageShowActivity.class)
				.putExtra("imgs", pics).putExtra("position", 1).putExtra("isEdit", true);
		com.lordalor.chatbar.activity.ImageShowActivity viewer = Robolectric.buildActivity(
				com.lordalor.chatbar.activity.ImageShowActivity.class, open).setup().get();
		// the second picture is shown: deleting it keeps the first
		AppTestSupport.tap(viewer.findViewById(R.id.img_myRightBtn));
		AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.setting_account_bind_confirm));
		AppTestSupport.settle(100);
		viewer.onBackPressed();
		@SuppressWarnings("unchecked")
		java.util.List<com.lordalor.chatbar.bean.FriendsDynamicEntity.Pic> left = (java.util.List<com.lordalor.chatbar.bean.FriendsDynamicEntity.Pic>) shadowOf(
				viewer).getResultIntent().getSerializableExtra("imgs");
		assertEquals(1, left.size());
		assertTrue(left.get(0).getFile(), left.get(0).getFile().endsWith("first.jpg"));
	}
}
