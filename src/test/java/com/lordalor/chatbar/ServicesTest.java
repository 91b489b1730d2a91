package com.lordalor.chatbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordalor.chatbar.activity.AdministerFindItemsActivity;
import com.lordalor.chatbar.activity.CallCommentActivity;
import com.lordalor.chatbar.activity.CommentListActivity;
import com.lordalor.chatbar.activity.EditMyService;
import com.lordalor.chatbar.activity.FindMoreActivity;
import com.lordalor.chatbar.activity.ListByServiceCategoryActivity;
import com.lordalor.chatbar.activity.MyServiceActivity;
import com.lordalor.chatbar.activity.ServiceCategoriesctivity;
import com.lordalor.chatbar.activity.ServiceLeaveMessageActivity;
import com.lordalor.chatbar.activity.ServiceLeaveMessageListActivity;
import com.lordalor.chatbar.activity.ServiceInfoActivity;
import com.lordalor.chatbar.activity.friends.FriendsInfoActivity;
import com.lordalor.chatbar.activity.friends.GiftAcitvity;
import com.lordalor.chatbar.bean.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J17: a user adds a service in "my services", edits, switches on, deletes it and opens its detail; others find it by category or on its owner's page, like it once, leave messages on it and read them as its comments; find items can be hidden. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTestSupport {
	/** Adds a service through the add row's dialog of "my services", tapping as a finger would; returns the screen. */
	static MyServiceActivity addService(String title, String price) throws Exception {
		MyServiceActivity mine = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.lv_my_services);
		AppTestSupport.settle(500);
		AppTestSupport.tap(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ll_add_my_service));
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(AppTestSupport.waitFor(() -> ((com.lordalor.chatbar.view.wheelview.WheelView) dialog.findViewById(R.id.type1))
				.getViewAdapter() != null));
		((EditText) dialog.findViewById(R.id.et_price)).setText(price);
		((EditText) dialog.findViewById(R.id.et_title)).setText(title);
		AppTestSupport.tap(dialog.findViewById(R.id.btn_positive));
		return mine;
	}

	@Test
	public void ownerAddsAServiceAndOpensItsDetail() throws Exception {
		UserInfo me = AppTestSupport.store(AppTestSupport.register("13800001701", "服务者", 1));
		MyServiceActivity mine = addService("帮你跑腿买东西", "0");
		assertEquals(mine.getString(R.string.price_over_limit_toast), ShadowToast.getTextOfLatestToast());
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_price)).setText("15");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		final ListView list = (ListView) mine.findViewById(R.id.lv_my_services);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("帮你跑腿买东西", ((TextView) row.findViewById(R.id.tv_my_service_title)).getText().toString());
		String stored = AppTestSupport.post("chatbar_space.php", "do=myservice&op=getmyservice&lbuid=" + me.getUid());
		assertTrue(stored, stored.contains("\"price\":\"150"));

		row.findViewById(R.id.btn_edit_my_service).performClick();
		Intent edit = shadowOf(mine).getNextStartedActivityForResult().intent;
		EditMyService editor = Robolectric.buildActivity(EditMyService.class, edit).setup().get();
		AppTestSupport.settle(300);
		((EditText) editor.findViewById(R.id.et_title)).setText("帮你跑腿送文件");
		editor.deleteButton.performClick();
		assertTrue(AppTestSupport.waitFor(() -> editor.isFinishing()));
		shadowOf(mine).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		row = list.getAdapter().getView(0, null, list);
		assertEquals("帮你跑腿送文件", ((TextView) row.findViewById(R.id.tv_my_service_title)).getText().toString());
		assertTrue(AppTestSupport.post("chatbar_space.php", "do=myservice&op=getmyservice&lbuid=" + me.getUid()).contains("帮你跑腿送文件"));

		row.performClick();
		Intent detail = shadowOf(mine).getNextStartedActivity();
		assertEquals(ServiceInfoActivity.class.getName(), detail.getComponent().getClassName());
		ServiceInfoActivity info = Robolectric.buildActivity(ServiceInfoActivity.class, detail).setup().get();
		final TextView title = (TextView) info.findViewById(R.id.tv_title);
		assertTrue(AppTestSupport.waitFor(() -> "帮你跑腿送文件".equals(title.getText().toString())));
		assertEquals(View.GONE, info.findViewById(R.id.ll_call).getVisibility());
		// 留言 on one's own service lists the messages left on it, without the button to leave one
		AppTestSupport.tap(info.findViewById(R.id.ll_ly));
		ServiceLeaveMessageListActivity own = Robolectric.buildActivity(ServiceLeaveMessageListActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		assertFalse("no 留言 button for the owner", own.findViewById(R.id.tv_add).isShown());

		// 评价 → 回复 on a message left on it: the reply shows in that message's thread
		UserInfo guest = AppTestSupport.register("13800001706", "顾客", 2);
		AppTestSupport.post("chatbar_cp.php", "ac=leavewords&message=Free+on+Sunday&sid=" + detail.getStringExtra("serviceId") + "&lbuid="
				+ guest.getUid());
		AppTestSupport.tap(info.findViewById(R.id.ll_pj));
		CommentListActivity read = Robolectric.buildActivity(CommentListActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		final View comments = read.findViewById(R.id.lv_comment_list);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(comments, "Free on Sunday")));
		AppTestSupport.tap(comments.findViewById(R.id.llReplyLeft));
		CallCommentActivity reply = Robolectric.buildActivity(CallCommentActivity.class, shadowOf(read).getNextStartedActivity()).setup().get();
		((EditText) reply.findViewById(R.id.et_comment)).setText("Yes, all day");
		AppTestSupport.tap(reply.deleteButton);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(comments, "Yes, all day")));
	}

	@Test
	public void visitorFindsTheServiceByCategoryAndLeavesAMessage() throws Exception {
		UserInfo owner = AppTestSupport.store(AppTestSupport.register("13800001702", "老师傅", 1));
		String made = AppTestSupport.post("chatbar_cp.php", "ac=service&op=addservice&serviceid=12&title=chat&price=30&lbuid="
				+ owner.getUid());
		String sid = new JSONObject(made).getJSONObject("data").getString("id");
		AppTestSupport.post("chatbar_cp.php", "ac=service&op=addservice&serviceid=14&title=tidy&price=50&lbuid=" + owner.getUid());
		AppTestSupport.store(AppTestSupport.register("13800001703", "访客", 2));

		ServiceCategoriesctivity cats = Robolectric.buildActivity(ServiceCategoriesctivity.class).setup().get();
		AppTestSupport.tap(cats.findViewById(R.id.tv_qtfw));
		Intent byCat = shadowOf(cats).getNextStartedActivity();
		ListByServiceCategoryActivity listed = Robolectric.buildActivity(ListByServiceCategoryActivity.class, byCat).setup().get();
		final ListView people = (ListView) listed.findViewById(R.id.listView);
		assertTrue(AppTestSupport.waitFor(() -> people.getAdapter().getCount() - people.getHeaderViewsCount()
				- people.getFooterViewsCount() == 1));
		assertEquals("老师傅", ((UserInfo) people.getAdapter().getItem(people.getHeaderViewsCount())).getNickname());
		View her = people.getChildAt(people.getHeaderViewsCount());
		assertTrue(her.isShown());
		people.performItemClick(her, people.getHeaderViewsCount(), 0);
		Intent herPage = shadowOf(listed).getNextStartedActivity();
		// the filter dialog: only women, and the one male provider is no longer listed
		listed.deleteButton.performClick();
		Dialog filter = ShadowDialog.getLatestDialog();
		filter.findViewById(R.id.sex_female).performClick();
		filter.findViewById(R.id.textView_positive_button).performClick();
		assertTrue(AppTestSupport.waitFor(() -> people.getAdapter().getCount() - people.getHeaderViewsCount()
				- people.getFooterViewsCount() == 0));

		// the page is drawn before the owner's data comes back, as on a phone: shown first, then resumed, which loads the data
		FriendsInfoActivity page = Robolectric.buildActivity(FriendsInfoActivity.class, herPage).create().start().postCreate(null).visible()
				.resume().get();
		final ListView offered = (ListView) page.findViewById(R.id.lv_service);
		assertTrue(AppTestSupport.waitFor(() -> offered.getAdapter().getCount() == 2));
		AppTestSupport.drawFrames(page); // the pager slides to the service page as the screen is drawn
		assertEquals("both services laid out", 2, offered.getChildCount());
		AppTestSupport.tap(offered.getChildAt(1).findViewById(R.id.ll_serviceParent)); // her second service
		ServiceInfoActivity info = Robolectric.buildActivity(ServiceInfoActivity.class, shadowOf(page).getNextStartedActivity())
				.setup().get();
		assertTrue(AppTestSupport.waitFor(() -> info.findViewById(R.id.ll_call).getVisibility() == View.VISIBLE));
		assertEquals("情感咨询>聊天", ((TextView) info.findViewById(R.id.tv_serviceType)).getText().toString());
		assertEquals("好评率100%", ((TextView) info.findViewById(R.id.tv_serviceUp)).getText().toString());
		info.findViewById(R.id.ll_dz).performClick();
		final TextView likes = (TextView) info.findViewById(R.id.tv_serviceDZ);
		assertTrue(AppTestSupport.waitFor(() -> "1".equals(likes.getText().toString())));
		ServiceInfoActivity again = Robolectric.buildActivity(ServiceInfoActivity.class, new Intent(info.getIntent())).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> "1".equals(((TextView) again.findViewById(R.id.tv_serviceDZ)).getText().toString())));
		again.findViewById(R.id.ll_dz).performClick();
		assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.ll_jl).performClick();
		assertEquals(GiftAcitvity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		info.findViewById(R.id.ll_ly).performClick();
		ServiceLeaveMessageListActivity words = Robolectric.buildActivity(ServiceLeaveMessageListActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) words.findViewById(R.id.lv_comment_list);
		AppTestSupport.settle(300);
		words.findViewById(R.id.tv_add).performClick();
		ServiceLeaveMessageActivity write = Robolectric.buildActivity(ServiceLeaveMessageActivity.class,
				shadowOf(words).getNextStartedActivity()).setup().get();
		((EditText) write.findViewById(R.id.et_comment)).setText("几点");
		write.deleteButton.performClick();
		assertEquals("请至少输入6个字的评论", ShadowToast.getTextOfLatestToast());
		((EditText) write.findViewById(R.id.et_comment)).setText("请问周末可以上门吗");
		write.deleteButton.performClick();
		assertTrue(AppTestSupport.waitFor(() -> write.isFinishing()));
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount() == 1));
		String stored = AppTestSupport.post("chatbar_space.php", "do=mywords&op=getmyleavewords&sid=" + sid);
		assertTrue(stored, stored.contains("请问周末可以上门吗"));
		info.findViewById(R.id.ll_pj).performClick();
		CommentListActivity read = Robolectric.buildActivity(CommentListActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(read.findViewById(R.id.lv_comment_list), "请问周末可以上门吗")));
		// a comment with no reply shows nothing on the reply's side
		assertFalse(read.findViewById(R.id.lv_comment_list).findViewById(R.id.tvNicknameRight).isShown());
	}

	@Test
	public void ownerSwitchesAServiceOffAndDeletesIt() throws Exception {
		UserInfo me = AppTestSupport.store(AppTestSupport.register("13800001704", "开关", 1));
		AppTestSupport.post("chatbar_cp.php", "ac=service&op=addservice&serviceid=5&title=logo-design&price=80&lbuid=" + me.getUid());
		MyServiceActivity mine = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.lv_my_services);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2));
		View row = list.getAdapter().getView(0, null, list);
		ToggleButton onOff = (ToggleButton) row.findViewById(R.id.tb_my_service_switch);
		assertFalse(onOff.isChecked());
		onOff.performClick();
		String mineNow = "do=myservice&op=getmyservice&lbuid=" + me.getUid();
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.post("chatbar_space.php", mineNow).contains("\"status\":\"1\"")));

		row.findViewById(R.id.btn_del_my_service).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_positive_button).performClick();
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1));
		assertTrue(AppTestSupport.post("chatbar_space.php", mineNow).contains("\"count\":0"));
	}

	@Test
	public void itemHiddenInManageFindItemsLeavesTheMoreList() throws Exception {
		AppTestSupport.store(AppTestSupport.register("13800001705", "管理", 1));
		ActivityController<FindMoreActivity> moreScreen = Robolectric.buildActivity(FindMoreActivity.class).setup();
		FindMoreActivity more = moreScreen.get();
		ListView moreList = (ListView) more.findViewById(R.id.listView);
		assertTrue(AppTestSupport.shows(moreList, "与你有缘"));
		more.deleteButton.performClick();
		AdministerFindItemsActivity manage = Robolectric.buildActivity(AdministerFindItemsActivity.class,
				shadowOf(more).getNextStartedActivity()).setup().get();
		ListView items = (ListView) manage.findViewById(R.id.listView);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			View row = items.getAdapter().getView(i, null, items);
			if ("与你有缘".equals(((TextView) row.findViewById(R.id.tv_text)).getText().toString()))
				((ToggleButton) row.findViewById(R.id.tottle_button_is_show)).performClick();
		}
		manage.finish();
		moreScreen.pause().resume();
		assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.shows(moreList, "与你有缘") && AppTestSupport.shows(moreList, "星座搜索")));
	}

	@Test
	public void ownersUneditedServicesStayListedWhenHerPageIsShownAgain() throws Exception {
		UserInfo owner = AppTestSupport.register("13800001707", "家教", 2);
		for (String title : new String[] { "math", "english", "piano" }) {
			String made = AppTestSupport.post("chatbar_cp.php", "ac=service&op=addservice&serviceid=12&title=" + title + "&price=30&lbuid="
					+ owner.getUid());
			// english and piano as the server sends services their owner has not edited
			if (!title.equals("math"))
				AppTestSupport.post("chatbar_cp.php", "ac=service&op=editservice&edit=0&spaceserid="
						+ new JSONObject(made).getJSONObject("data").getString("id") + "&lbuid=" + owner.getUid());
		}
		AppTestSupport.store(AppTestSupport.register("13800001708", "家长", 1));
		ActivityController<FriendsInfoActivity> page = Robolectric.buildActivity(FriendsInfoActivity.class,
				new Intent().putExtra("userinfo", owner)).create().start().postCreate(null).visible().resume();
		final ListView offered = (ListView) page.get().findViewById(R.id.lv_service);
		assertTrue(AppTestSupport.waitFor(() -> offered.getAdapter().getCount() == 2));
		// the visitor leaves her page and comes back to it
		page.pause().resume();
		assertEquals(2, offered.getAdapter().getCount());
		assertTrue(AppTestSupport.shows(offered, "math") && AppTestSupport.shows(offered, "piano"));
	}

	@Test
	public void ownersReplyAfterLoadingMoreKeepsTheFirstCommentsListed() throws Exception {
		UserInfo owner = AppTestSupport.store(AppTestSupport.register("13800001709", "店主", 1));
		String sid = new JSONObject(AppTestSupport.post("chatbar_cp.php", "ac=service&op=addservice&serviceid=12&title=chat&price=30&lbuid="
				+ owner.getUid())).getJSONObject("data").getString("id");
		UserInfo guest = AppTestSupport.register("13800001710", "常客", 2);
		for (int i = 1; i <= 21; i++)
			AppTestSupport.post("chatbar_cp.php", "ac=leavewords&message=Question+" + i + "&sid=" + sid + "&lbuid=" + guest.getUid());
		Intent open = new Intent().putExtra("serviceId", sid).putExtra("serviceNickname", "店主").putExtra("is_own", true);
		CommentListActivity read = Robolectric.buildActivity(CommentListActivity.class, open).setup().get();
		final com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView list = (com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView) read
				.findViewById(R.id.lv_comment_list);
		final java.util.concurrent.Callable<Integer> rows = () -> list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount();
		assertTrue(AppTestSupport.waitFor(() -> rows.call() == 20));
		list.startLoadMore(); // as a scroll to the end of the first page does
		assertTrue(AppTestSupport.waitFor(() -> rows.call() == 21));
		AppTestSupport.tap(list.findViewById(R.id.llReplyLeft));
		CallCommentActivity reply = Robolectric.buildActivity(CallCommentActivity.class, shadowOf(read).getNextStartedActivity()).setup().get();
		((EditText) reply.findViewById(R.id.et_comment)).setText("Yes, on weekdays");
		AppTestSupport.tap(reply.deleteButton);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(list, "Yes, on weekdays")));
		assertEquals(20, (int) rows.call());
	}

	@Test
	public void pictureRefusedByTheServerClosesTheUploadDialog() throws Exception {
		UserInfo me = AppTestSupport.store(AppTestSupport.register("13800001711", "上传", 1));
		String made = AppTestSupport.post("chatbar_cp.php", "ac=service&op=addservice&serviceid=5&title=logo-design&price=80&lbuid="
				+ me.getUid());
		MyServiceActivity mine = Robolectric.buildActivity(MyServiceActivity.class).setup().get();
		final ListView list = (ListView) mine.findViewById(R.id.lv_my_services);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2));
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_edit_my_service).performClick();
		// not laid out: the host cannot decode a picked file into an ImageView
		EditMyService editor = Robolectric.buildActivity(EditMyService.class, shadowOf(mine).getNextStartedActivityForResult().intent)
				.create().start().resume().get();
		AppTestSupport.settle(600);
		editor.findViewById(R.id.btn_pick_image).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		shadowOf(editor).receiveResult(pick, android.app.Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.fromFile(AppTestSupport.jpeg("service.jpg", 64))));
		// the service was deleted meanwhile on another phone: the server refuses the picture
		AppTestSupport.post("chatbar_space.php", "do=myservice&op=deleteservice&id=" + new JSONObject(made).getJSONObject("data")
				.getString("id") + "&lbuid=" + me.getUid());
		AppTestSupport.settle(600);
		editor.deleteButton.performClick();
		final Dialog uploading = ShadowDialog.getLatestDialog();
		assertTrue(uploading.isShowing());
		assertTrue(AppTestSupport.waitFor(() -> !uploading.isShowing()));
	}
}
