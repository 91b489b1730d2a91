/*
 * Base FragmentActivity that handles sharing, analytics and user lookup for screens that offer a
 * share sheet. onCreate caches the application and its share logo, initialises ShareSDK and
 * registers with ActivityStack; onDestroy unregisters and clears the ImageLoader memory cache.
 * showSharePopup dims the window, builds a bottom PopupWindow and fills its grid through
 * bindShareGrid, which sends item clicks to ShareItemClickListener2 along with the given
 * ShareDate. isCurrentUser compares an id with the uid of the stored profile.
 */
package com.lordalor.chatbar.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.ShareSDK;

import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.SaveGridAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.ShareDate;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseShareActivity extends FragmentActivity {

	/**
	 * Set in onCreate from getApplication; ShareImage.getImagePath reads through it, so shareImage
	 * can be used only after onCreate.
	 */
	public MobileApplication app;
	public UserInfo userInfo;
	/**
	 * Points at this activity once onCreate runs.
	 */
	public Context context;

	protected NotificationManager notificationManager;
	// 分享弹出对话框变量
	private View sharePopView; // 弹出窗体
	private LayoutInflater inflater;
	/**
	 * Package-visible and null until the first showSharePopup call, which replaces it with a new
	 * window every time.
	 */
	PopupWindow popupWindow = null;
	/** The app's share logo, as a file path and as a bitmap, for platforms that take one or the other. */
	public final class ShareImage {
		public Bitmap imageData;
		/**
		 * Looked up from the application on each call, not cached.
		 */
		public String getImagePath() { return app.getShareLogoPath(); }
	}
	/**
	 * imageData is filled in onCreate from app.shareLogo and is null before that.
	 */
	public final ShareImage shareImage = new ShareImage();

	Handler handler = new ShareActivityWeixinHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		app = (MobileApplication) getApplication();
		shareImage.imageData = app.shareLogo;
		// initSDK runs on every creation of a subclass, followed by the same 5 s connect and 10 s
		// read timeouts as the title-bar base.
		ShareSDK.initSDK(this);
		ShareSDK.setConnTimeout(5000);
		ShareSDK.setReadTimeout(10000);
		// 添加一个activity
		ActivityStack.addActivity(this);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// 统计
		MobclickAgent.setDebugMode(false); // log输出，上线前改为false
		MobclickAgent.openActivityDurationTrack(false); // 禁止默认的页面统计方式，这样将不会再自动统计Activity
		MobclickAgent.setSessionContinueMillis(1000); // 设置间隔时间
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
		// Clearing the ImageLoader memory cache drops images cached for every screen, not only
		// this one.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ImageLoader.getInstance().pause();
		// 统计
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The profile loads only while userInfo is null, and an empty uid leaves it null so
		// subclasses can test for a logged-out user.
		if (userInfo == null) {
			userInfo = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
			if ("".equals(userInfo.getUid())) {
				userInfo = null;
			}
		}

		// 统计
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
		EMChatManager.getInstance().activityResumed();
		ImageLoader.getInstance().resume();
	}

	/**
	 * 显示分享窗口
	 */

	public final void showSharePopup(ShareDate date, View view) {
		// The layout is inflated fresh on each call, so each call builds a new grid, new listeners
		// and a new window.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		sharePopView = inflater.inflate(R.layout.popwindow_share_button, null);
		// 设置显示阴影
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		// alpha 0.5 and dimAmount 0.5 darken the activity behind the sheet; this method does not
		// set them back.
		lp.alpha = 0.5f;
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);

		// Focusable (last argument true) and given a transparent background, so the back key and
		// touches outside can dismiss it.
		popupWindow = new PopupWindow(sharePopView, WindowManager.LayoutParams.MATCH_PARENT,
		        WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.popuStyle);
		ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOnDismissListener(new ShareActivityPopupDismissListener(BaseShareActivity.this));

		final GridView gridView = (GridView) sharePopView.findViewById(R.id.gl_saveshare);
		bindShareGrid(gridView, date);// 绑定事件分享图标 短 对话区域

		Button cancel = (Button) sharePopView.findViewById(R.id.btn_share_button_clear);
		cancel.setOnClickListener(new ShareDialogDismissClickListener(this));
		// Shown at the bottom of view's window with no offset; view only identifies the window.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 事件的分享图标 短区域
	 */
	private void bindShareGrid(GridView gridView, final ShareDate date) {
		if (gridView != null) {

			// icon and iconName are parallel arrays of seven entries, and index i of one must
			// match index i of the other.
			int[] icon = { R.drawable.logo_qq, R.drawable.logo_qzone, R.drawable.logo_sinaweibo,
			        R.drawable.logo_wechat, R.drawable.logo_wechatmoments,
			        R.drawable.icon_chatbar_friends, R.drawable.icon_chatbar_space };
			String[] iconName = { "QQ好友", "QQ空间", "新浪微博", "微信好友", "微信朋友圈", "时时宝好友", "时时宝动态" };
			ArrayList<Map<String, Object>> addList = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < icon.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("img", icon[i]);
				map.put("value", iconName[i]);
				addList.add(map);
			}
			// When the ShareDate carries a dynamicEntity, index 6 is removed and six items remain;
			// with dynamicEntity null all seven show. The item listener gets the same date, so
			// position mapping has to take the removal into account.
			boolean enable = date.dynamicEntity == null;
			if (!enable) {
				addList.remove(6);
			}
			SaveGridAdapter gridAdapter = new SaveGridAdapter(addList, this);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(new ShareItemClickListener2(this, date));
		}
	}

	int animDuration = 350;
	long lastClickTime = 0;

	private View.OnClickListener clickListener = new DebouncedShareClickListener(this);

	/**
	 * Reads the stored profile on every call. Null or empty ids return false, so two empty uids
	 * never match. For example, stored uid "42" with userid "42" gives true, and with "" gives
	 * false.
	 */
	public static boolean isCurrentUser(String userid) {
		String currentUserid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
		return userid != null && !userid.equals("") && userid.equals(currentUserid);
	}
}
