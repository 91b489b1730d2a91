package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.lordalor.chatbar.activity.ForgetActivity;
import com.lordalor.chatbar.activity.UpdatePasswordActivity;
import com.lordalor.chatbar.entity.UploadRequestEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** xUtils replacement at work: DbUtils behind UploadRequestEntity, ViewUtils.inject behind BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class LibraryReplacementsTest {
	@Test
	public void savedUploadRequestIsFoundAgain() {
		Context c = RuntimeEnvironment.getApplication();
		UploadRequestEntity.save(c, UploadRequestEntity.TYPE_VOI_WALL, "up-1", "http://127.0.0.1/x.php",
				Arrays.asList("/tmp/a.jpg"), Collections.singletonMap("msg", "hi"));
		UploadRequestEntity found = UploadRequestEntity.findAllByUploadid(c, "up-1");
		assertNotNull(found);
		assertEquals(UploadRequestEntity.TYPE_VOI_WALL, found.type);
		assertEquals("hi", found.get("msg"));
		assertEquals(Arrays.asList("/tmp/a.jpg"), found.getListFiles());
		assertEquals(1, UploadRequestEntity.countByStatus(c, UploadRequestEntity.STAUTS_CODE_INIT));
		UploadRequestEntity.deleteUploadid(c, "up-1");
		assertNull(UploadRequestEntity.findAllByUploadid(c, "up-1"));
	}

	@Test
	public void injectedViewsAndClicksWork() {
		UpdatePasswordActivity a = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
		TextView link = (TextView) a.findViewById(R.id.tv_register_mobnumber);
		assertTrue((link.getPaint().getFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		link.performClick();
		assertEquals(ForgetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
