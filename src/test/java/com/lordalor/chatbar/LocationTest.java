package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lordalor.chatbar.activity.HX.BaiduMapActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J24: the chat's location picker finds the device's location and returns it to the chat for sending. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppTestSupport {
	@After
	public void tearDown() {
		System.clearProperty("stub.location.lat");
		System.clearProperty("stub.location.lng");
	}

	@Test
	public void pickerReturnsTheFoundLocation() throws Exception {
		System.setProperty("stub.location.lat", "31.2304");
		System.setProperty("stub.location.lng", "121.4737");
		final BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class)).setup().get();
		ViewGroup screen = (ViewGroup) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
		final TextView address = (TextView) screen.getChildAt(0);
		final Button send = (Button) screen.getChildAt(1);
		assertTrue(AppTestSupport.waitFor(send::isEnabled));
		send.performClick();
		assertTrue(map.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		Intent result = shadowOf(map).getResultIntent();
		assertEquals(31.2304, result.getDoubleExtra("latitude", 0), 1e-6);
		assertEquals(121.4737, result.getDoubleExtra("longitude", 0), 1e-6);
		assertEquals(address.getText().toString(), result.getStringExtra("address"));
		assertTrue(result.getStringExtra("address").length() > 0);
	}
}
