/*
 * Base FragmentActivity that gives subclasses a shared title bar and a content container, plus
 * common lifecycle work. onCreate inflates common_title, finds the title widgets, registers with
 * ActivityStack, reads the storage directory into photoDir and sets up ShareSDK and analytics;
 * onDestroy unregisters and recycles bitmap. onResume and onPause pair analytics page start and
 * end with ImageLoader resume and pause, and onResume also loads the logged-in user when needed.
 * Photo picking goes through onActivityResult: request 1 (camera file temp.jpg under photoDir) or
 * request 2 (gallery Uri) leads to startCrop, which relaunches with request 3 for a square
 * thumbnail.
 */
package com.lordalor.chatbar.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.ActivityStack;
import com.lordalor.chatbar.util.Const;

import java.io.File;
import java.util.HashMap;

/**
 * Activity基类 用来实现自定义标题栏等功能
 * 
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Root of the title area, found in onCreate; titleBar, titleText, titleRightImage, backLayout
	 * and deleteButton are looked up inside it, so all of them are null until onCreate runs.
	 */
	protected View titleView;
	/**
	 * Recycled in onDestroy when non-null, so a subclass that stores a bitmap here must not draw
	 * it after the activity is destroyed.
	 */
	public Bitmap bitmap;
	private ViewGroup contentLayout;
	private TextView titleText;
	/**
	 * Logged-in user, loaded in onResume only while this is still null; it stays null when the
	 * stored profile has an empty uid.
	 */
	public UserInfo userInfo;

	private ImageView titleRightImage;
	private LinearLayout backLayout;
	private View titleBar;

	protected NotificationManager notificationManager;

	private Button deleteButton;
	private ImageView rightImage;

	/**
	 * Storage directory from the application, set in onCreate; the camera branch of
	 * onActivityResult expects the capture at photoDir/temp.jpg.
	 */
	public String photoDir;

	private PopupWindow popupWindow = null;
	private boolean paused = false;

	/**
	 * Launches the system crop action on uri with a 1:1 frame scaled to Const.thumbWidth by
	 * Const.thumbHeight. With return-data on, the cropped image comes back inside the result
	 * Intent under request code 3, not as a file.
	 */
	private void startCrop(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", Const.thumbWidth);
		intent.putExtra("outputY", Const.thumbHeight);

		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);// 若为false则表示不返回数据
		startActivityForResult(intent, 3);

	}

	private Handler handler = new ActivityWeixinHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery or crop step ends the chain here.
		if (resultCode == RESULT_CANCELED) {
			return;
		}

		// Request 1 is the camera capture: the crop reads the fixed temp file instead of a
		// returned Uri, so this branch runs even when data is null.
		if (requestCode == 1) {
			File temp = new File(photoDir + "/temp.jpg");
			startCrop(Uri.fromFile(temp));
		}
		if (data != null) {
			// Request 2 is a gallery pick, and its chosen Uri goes to the crop; request 3 and any
			// other code only fall through to super.
			if (requestCode == 2) {
				startCrop(data.getData());
			}

			// Results with null data never reach FragmentActivity, so fragments do not receive
			// them.
			super.onActivityResult(requestCode, resultCode, data);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// common_title holds both the title bar and the ly_content container; subclasses add their
		// own views through setContentLayout rather than calling setContentView again.
		setContentView(R.layout.common_title);

		/*
		 * 增加微信分享功能
		 */
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// The same map, with BypassApproval set to false, is applied to both the Wechat and
		// WechatMoments entries, and then the 5 s connect and 10 s read timeouts are set.
		hashMap.put("BypassApproval", false);
		ShareSDK.setPlatformDevInfo("Wechat", hashMap);
		ShareSDK.setPlatformDevInfo("WechatMoments", hashMap);
		ShareSDK.setConnTimeout(5000);
		ShareSDK.setReadTimeout(10000);
		titleView = findViewById(R.id.titleView);
		titleBar = titleView.findViewById(R.id.ll_title);
		titleText = (TextView) titleView.findViewById(R.id.textView1);
		titleRightImage = (ImageView) titleView.findViewById(R.id.iv_title_right);
		backLayout = (LinearLayout) titleView.findViewById(R.id.base_back);
		deleteButton = (Button) titleView.findViewById(R.id.my_noti_delete);
		contentLayout = (ViewGroup) findViewById(R.id.ly_content);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		rightImage = (ImageView) findViewById(R.id.img_myRightBtn);

		// 添加一个activity
		ActivityStack.addActivity(this);
		// Read on each creation; startCrop's camera branch depends on this being set before any
		// result arrives.
		photoDir = MobileApplication.getInstance().getStorageDir();
		// 返回按钮监听
		backLayout.setOnClickListener(new FragmentBackClickListener(this));

		// 统计
		MobclickAgent.setDebugMode(false); // log输出，上线前改为false
		// Automatic activity tracking is off because onResume and onPause report pages by hand,
		// with onPageStart and onPageEnd keyed by the subclass's simple name.
		MobclickAgent.openActivityDurationTrack(false); // 禁止默认的页面统计方式，这样将不会再自动统计Activity
		MobclickAgent.setSessionContinueMillis(1000); // 设置间隔时间
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check lets subclasses that never set a bitmap skip recycling.
		if (bitmap != null) {
			bitmap.recycle();
		}
		// 移除一个activity
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
		ImageLoader.getInstance().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
		ImageLoader.getInstance().resume();
		// The profile loads once per instance, and an empty uid counts as logged out. For example,
		// prefs holding uid "" leave userInfo null, while uid "42" keeps the loaded object.
		if (userInfo == null) {
			userInfo = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
			if ("".equals(userInfo.getUid())) {
				userInfo = null;
			}
		}
		EMChatManager.getInstance().activityResumed();
	}

	/**
	 * Appends view to the ly_content container. Calling it twice stacks both views, and it does
	 * nothing if the layout has no such container.
	 */
	public void setContentLayout(View view) {
		if (contentLayout != null) {
			contentLayout.addView(view);
		}
	}

	@Override
	public void setTitle(int resId) {
		// Unlike the CharSequence overload, this has no null guard, so it must be called after
		// onCreate has found titleText.
		titleText.setText(getString(resId));
	}

	@Override
	public void setTitle(CharSequence title) {
		// With this guard, a call made before onCreate does nothing.
		if (titleText != null) {
			titleText.setText(title);
		}
	}

}
