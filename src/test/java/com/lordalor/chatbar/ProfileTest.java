package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.lordalor.chatbar.activity.EditPersonalDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J12: the own profile is edited, saved on the server and shown again when the screen is opened anew. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		SocialSupport.register("13800000012", "Alice");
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
		assertTrue(AppTestSupport.waitFor(() -> SocialSupport.post("chatbar_space.php", "uid=" + uid()).contains("Pilot")));

		final EditPersonalDataActivity again = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> again.deleteButton.getVisibility() == View.VISIBLE));
		assertEquals("Alicia", text(again, R.id.et_nickname));
		assertEquals("Likes long walks", text(again, R.id.et_note));
		assertEquals("Pilot", text(again, R.id.et_work));
	}

	private static String text(android.app.Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	private static String uid() {
		return com.lordalor.chatbar.app.MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
	}
}
