/*
 * Describes one entry of the discovery menu, or a divider when built with the public no-argument
 * constructor. defaultItems builds the eight stock entries, each with an action code, icon and
 * title. loadVisibility sets visible from a saved boolean preference or to true. launch opens the
 * screen for the action code from the given activity. Dividers stay invisible, and launch does
 * nothing for them.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.ChatroomAndGroupActivity;
import com.lordalor.chatbar.activity.ChatroomListActivity;
import com.lordalor.chatbar.activity.EnterKarmaActivity;
import com.lordalor.chatbar.activity.FriendsDynamicActivityNew;
import com.lordalor.chatbar.activity.RankActivity;
import com.lordalor.chatbar.activity.ServiceCategoriesctivity;
import com.lordalor.chatbar.activity.StarOrHusbandActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public final class FindMenuItem {
	public int iconRes;
	
	/**若为true，则为分割线*/
	public boolean isHeader;
	
	/**由hasVisibilityPreference决定该值*/
	public boolean visible;
	
	public String title;
	
	public byte actionType;
	
	/**为true时，该项的visible从本地保存的偏好中读取，否则始终为true*/
	public boolean hasVisibilityPreference = false;
	
	/**
	 * A divider: isHeader is true and visible is false, and loadVisibility never changes that.
	 */
	public FindMenuItem() {
		isHeader = true;
		visible = false;
	}
	
	/**
	 * isDynamicVisiblity fills hasVisibilityPreference, and visibility is loaded at once so a
	 * fresh item is ready for display.
	 */
	private FindMenuItem(byte actionType, int iconRes, String title, boolean isDynamicVisiblity) {
		this.actionType = actionType;
		this.iconRes = iconRes;
		this.title = title;
		this.hasVisibilityPreference = isDynamicVisiblity;
		loadVisibility();
	}
	
	/**
	 * Entries passing true read their visibility from preferences; the chatroom and ranking
	 * entries are always visible.
	 */
	public static List<FindMenuItem> defaultItems() {
		List<FindMenuItem> list = new ArrayList<FindMenuItem>();
		list.add(new FindMenuItem((byte) 14, R.drawable.icon_group, "群组", true));
		list.add(new FindMenuItem((byte) 12, R.drawable.icon_chatroom_by_find, "聊天室", false));
		list.add(new FindMenuItem((byte) 7, R.drawable.icon_service, "服务", true));
		list.add(new FindMenuItem((byte) 1, R.drawable.ranking, "排行榜", false));
		list.add(new FindMenuItem((byte) 6, R.drawable.fate, "与你有缘", true));
		list.add(new FindMenuItem((byte) 9, R.drawable.search_2, "星座搜索", true));
		list.add(new FindMenuItem((byte) 10, R.drawable.icon_menu_item_image_search, "图片搜索", true));
		list.add(new FindMenuItem((byte) 11, R.drawable.icon_menu_item_couple_looks, "夫妻相", true));
		return list;
	}

	/**
	 * 分别启动各个item的Activity
	 */
	public void launch(Activity context) {
		// One Intent is built up front and used only by the cases that start an activity directly.
		Intent intent = new Intent();
		// Headers skip the switch, and codes with no case, such as 8, do nothing.
		if (!isHeader)
			switch (actionType) {
			case 7:
				// 跳转到服务
				ServiceCategoriesctivity.start(context, 0);
				break;
				
			case 12:
				// 跳转到聊天室
				ChatroomListActivity.start(context);
				break;
				
			case 14:
				// 跳转到群组聊天室界面
				ChatroomAndGroupActivity.launch(context);
				break;
			
			// Cases 11 and 10 open the same StarOrHusbandActivity, told apart by the tag extra "2"
			// or "1".
			case 11:
				// 打开夫妻相搜索界面
				BaseActivity.logEvent(context, "fx_fqxss");
				intent.setClass(context, StarOrHusbandActivity.class);
				intent.putExtra("tag", "2");
				context.startActivity(intent);
				break;
				
			case 9:
				// 跳转到星座搜索
				ServiceCategoriesctivity.start(context, 1);
				break;
				
			// Like case 4, this opens its screen only after LoginUtils.checkLogin returns true.
			case 6:
				// 打开缘分Activity
				if (LoginUtils.checkLogin(context))
					EnterKarmaActivity.start(context);
				break;
			
			case 10:
				// 打开图片搜索界面
				BaseActivity.logEvent(context, "fx_tpss");
				intent.setClass(context, StarOrHusbandActivity.class);
				intent.putExtra("tag", "1");
				context.startActivity(intent);
				break;
				
			case 1:
				// 打开排行榜界面
				BaseActivity.logEvent(context, "fx_tpss");
				intent.setClass(context, RankActivity.class);
				context.startActivity(intent);
				break;
				
			case 2:
				FriendsDynamicActivityNew.openHotFeed(context);
				break;
				
			case 4:
				if (LoginUtils.checkLogin(context))
					FriendsDynamicActivityNew.openHotFeed(context);
				break;
				
			case 5:
				FriendsDynamicActivityNew.openVoiceFeed(context);
				break;
				
			case 3:
				ToastUtils.showToast(context, "附近动态", Toast.LENGTH_SHORT);
				break;
				
			case 13:
				FriendsDynamicActivityNew.openMicroVideoFeed(context);
				break;
			}
	}

	public void loadVisibility() {
		// The else belongs to the inner if, so headers keep visible false.
		if (!isHeader)
			if (hasVisibilityPreference) {
				UserPrefs prefsHelper = MobileApplication.getInstance().getPrefsHelper();
				// The key joins the prefix with the code's decimal value; for example, code 14
				// reads find_item_is_show_14. A missing key counts as visible.
				visible = prefsHelper.prefs.getBoolean("find_item_is_show_" + actionType, true);
			} else {
				visible = true;
			}
	}
}
