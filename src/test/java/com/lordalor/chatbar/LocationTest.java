package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;
import com.lordalor.chatbar.activity.BaiduMapByDynamicActivity;
import com.lordalor.chatbar.activity.HX.BaiduMapActivity;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.activity.ReleaseDynamicActivity;
import com.lordalor.chatbar.bean.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J24: the chat's location picker finds the device's location and returns it to the chat, which sends it to the other account; a post takes a place found near it. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppTestSupport {
	@After
	public void tearDown() {
		System.clearProperty("stub.location.lat");
		System.clearProperty("stub.location.lng");
		System.clearProperty("stub.poi.places");
	}

	@Test
	public void locationPickedInChatReachesTheOtherAccount() throws Exception {
		System.setProperty("stub.location.lat", "31.2304");
		System.setProperty("stub.location.lng", "121.4737");
		UserInfo alice = AppTestSupport.register("13800000061", "Alice", 1);
		UserInfo bob = AppTestSupport.register("13800000062", "Bob", 1);
		AppTestSupport.logIn(bob);
		AppTestSupport.logOut();
		AppTestSupport.logIn(alice);
		bob.setBigface("");
		Intent open = new Intent().putExtra("userId", bob.getUid()).putExtra("userinfo", bob);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		chat.findViewById(R.id.btn_location).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(BaiduMapActivity.class.getName(), pick.getComponent().getClassName());

		final BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, pick).setup().get();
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

		// the location alone, with no later message to refresh the list, is sent
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, result);
		final EMConversation sent = EMChatManager.getInstance().getConversation(bob.getUid());
		assertTrue(AppTestSupport.waitFor(() -> sent.getMsgCount() > 0 && sent.getLastMessage().status == EMMessage.Status.SUCCESS));
		chat.finish();
		AppTestSupport.logOut();
		AppTestSupport.logIn(bob);
		EMMessage got = EMChatManager.getInstance().getConversation(alice.getUid()).getLastMessage();
		assertEquals(EMMessage.Type.LOCATION, got.getType());
		assertEquals(result.getStringExtra("address"), ((LocationMessageBody) got.getBody()).getAddress());
		assertEquals(31.2304, ((LocationMessageBody) got.getBody()).getLatitude(), 1e-6);
	}

	/** A group chat's 更多 → 位置 → 发送: the location goes out to the group and the other member gets it. */
	@Test
	public void locationSentInAGroupChatReachesTheOtherMember() throws Exception {
		UserInfo bob = AppTestSupport.register("13800000064", "Bob", 1);
		AppTestSupport.logIn(bob);
		AppTestSupport.logOut();
		ChatGroupActivity chat = GroupTest.ownGroupChat("13800000063", bob.getUid());
		AppTestSupport.tap(chat.findViewById(R.id.btn_more));
		AppTestSupport.tap(chat.findViewById(R.id.btn_location));
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, pick).setup().get();
		final Button send = (Button) ((ViewGroup) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		assertTrue(AppTestSupport.waitFor(send::isEnabled));
		AppTestSupport.tap(send);
		shadowOf(chat).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		String group = chat.getIntent().getStringExtra("groupId");
		final EMConversation sent = EMChatManager.getInstance().getConversation(group);
		assertTrue("location sent", AppTestSupport.waitFor(() -> sent.getMsgCount() > 0 && sent.getLastMessage().status == EMMessage.Status.SUCCESS));
		chat.finish();
		AppTestSupport.logOut();
		AppTestSupport.logIn(bob);
		EMMessage got = EMChatManager.getInstance().getConversation(group).getLastMessage();
		assertEquals(EMMessage.Type.LOCATION, got.getType());
		assertEquals(shadowOf(map).getResultIntent().getStringExtra("address"), ((LocationMessageBody) got.getBody()).getAddress());
	}

	@Test
	public void postTakesAPlaceFoundNearTheDevice() throws Exception {
		System.setProperty("stub.location.lat", "31.2304");
		System.setProperty("stub.location.lng", "121.4737");
		System.setProperty("stub.poi.places", "外滩小区|上海市中山东一路|31.2400|121.4900;人民广场小区|上海市人民大道|31.2320|121.4750;"
				+ "西溪小区|杭州市西溪路|30.2741|120.1551");
		Intent share = new Intent().putExtra("sourceType", 1).putExtra("content", "Near here").putExtra("type", 3);
		ReleaseDynamicActivity release = Robolectric.buildActivity(ReleaseDynamicActivity.class, share).setup().get();
		release.findViewById(R.id.address).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
		BaiduMapByDynamicActivity map = Robolectric.buildActivity(BaiduMapByDynamicActivity.class, pick.intent).setup().get();
		final ListView places = (ListView) map.findViewById(R.id.listView);
		assertTrue(AppTestSupport.waitFor(() -> places.getAdapter().getCount() == 3));
		places.performItemClick(null, 1, 1);
		shadowOf(release).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		assertEquals("上海市人民大道", ((TextView) release.findViewById(R.id.address)).getText().toString());
	}
}
