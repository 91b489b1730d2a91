package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordalor.chatbar.activity.ChoiceIndividualBackgroundActivity;
import com.lordalor.chatbar.activity.EditPersonalDataActivity;
import com.lordalor.chatbar.app.MobileApplication;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: the own profile is edited, saved on the server and shown again when the screen is opened anew; a picked background is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestSupport {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.logIn(AppTestSupport.register("13800000012", "Alice", 1));
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void editedProfileIsSavedAndReadBack() throws Exception {
		final EditPersonalDataActivity edit = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> edit.deleteButton.getVisibility() == View.VISIBLE));
		edit.deleteButton.performClick();
		((EditText) edit.findViewById(R.id.et_nickname)).setText("Alicia");
		((EditText) edit.findViewById(R.id.et_note)).setText("Likes long walks");
		((EditText) edit.findViewById(R.id.et_work)).setText("Pilot");
		edit.deleteButton.performClick();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.post("chatbar_space.php", "uid=" + uid()).contains("Pilot")));

		final EditPersonalDataActivity again = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> again.deleteButton.getVisibility() == View.VISIBLE));
		assertEquals("Alicia", text(again, R.id.et_nickname));
		assertEquals("Likes long walks", text(again, R.id.et_note));
		assertEquals("Pilot", text(again, R.id.et_work));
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

	/** A picture picked and cropped for the wall shows in its slot before it is uploaded. */
	@Test
	public void pictureAddedToTheWallShowsAtOnce() throws Exception {
		final EditPersonalDataActivity edit = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> edit.deleteButton.getVisibility() == View.VISIBLE));
		edit.deleteButton.performClick();
		final android.widget.ImageView slot = (android.widget.ImageView) ((ViewGroup) edit.findViewById(R.id.ll_images_wall2)).getChildAt(0).findViewById(R.id.imageView);
		final int addIconWidth = ((android.graphics.drawable.BitmapDrawable) slot.getDrawable()).getBitmap().getWidth();
		slot.performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pick_picture_from_gallary).performClick();
		Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppTestSupport.jpeg("wall.jpg", 400))));
		Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
		android.app.Activity cropper = Robolectric.buildActivity(com.lordalor.chatbar.weight.crop.CropImageActivity.class, crop).setup().get();
		shadowOf(edit).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		assertTrue(AppTestSupport.waitFor(() -> ((android.graphics.drawable.BitmapDrawable) slot.getDrawable()).getBitmap().getWidth() != addIconWidth));
	}

	private static String text(android.app.Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	private static String uid() {
		return com.lordalor.chatbar.app.MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
	}
}
