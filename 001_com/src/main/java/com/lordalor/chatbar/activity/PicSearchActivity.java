/*
 * Shows users matched to a chosen star face. Data arrives in one of two ways: a ready array of
 * users in the "userinfo" extra, or a star id that starts a search in onResume. The search runs a
 * ripple animation and a PicSearchDelayRunnable thread while it posts the request, and
 * PicSearchUserCallback handles the reply. Tapping a row opens that user's UserCenterActivity, and
 * the six found-avatar views can be revealed with a scale animation.
 */
package com.lordalor.chatbar.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.adapter.FriendsAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.weight.RippleBackground;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫星结果
 * 
 */
@TargetApi(11)
public class PicSearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/** 
	 *  水波动画View
	 */
	private RippleBackground rippleView;

	private ListView listView;

	FriendsAdapter adapter;

	/**
	 * Zero means no star was given, and onResume then never searches.
	 */
	private int starId = 0;

	/**
	 * Users passed in ready-made; when present they fill the list and no search runs.
	 */
	private Object[] userArray;

	ImageView centerImage;

	String starName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_pirsearch);
		starId = getIntent().getIntExtra("id", 0);
		starName = getIntent().getStringExtra("starname");
		if(starName != null){
			// The title names the star when one is given, and a generic match-result title is used
			// otherwise.
			setTitle("与" +starName+"匹配");
		}else{
			setTitle("匹配结果");
		}
		backLayout.setOnClickListener(new PicSearchBackListener(this));
		userArray = (Object[]) getIntent().getSerializableExtra("userinfo");
		bindViews();
	}

	/** 加载计数 */
	int loadCount = 0;

	
	/** 好友数据 */
	ArrayList<UserInfo> users = new ArrayList<UserInfo>();
	
	/** 
	 *  六个被扫出来的好友的头像
	 */
	private ImageView[] foundImages = new ImageView[6];
	
	/** 
	 *  六个被扫出来的好友的头像的ID
	 */
	int[] foundIds = {R.id.found_1,R.id.found_2,R.id.found_3,
			R.id.found_4,R.id.found_5,R.id.found_6};
	
	/**
	 * 初始化界面各个组件
	 */
	private void bindViews(){
		rippleView = (RippleBackground) findViewById(R.id.content_rippleBackground);
		listView = (ListView)findViewById(R.id.lv_picSearch);
		if(starName != null){
			// When a star name is given the list starts hidden.
			listView.setVisibility(View.GONE);
		}
		for(int i = 0 ; i < foundIds.length ; i ++){
			foundImages[i] = (ImageView)findViewById(foundIds[i]);
		}
		centerImage = (ImageView) findViewById(R.id.centerImage);
		// Cleared first so that binding again does not add users a second time.
		users.clear();
		if(userArray != null){
			// With ready users the ripple is hidden, and users is no longer empty, so onResume
			// skips the search.
			rippleView.setVisibility(View.GONE);
			for (Object object : userArray) {
				UserInfo user = (UserInfo)object;
				users.add(user);
			}
		}
		adapter = new FriendsAdapter(users, this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		centerImage.setOnClickListener(new PicSearchBackClickListener(this));
	}
	
	/**
	 * 以缩放动画显示头像
	 */
	static void showFoundImage(ImageView view) {
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(1000L);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		ArrayList<Animator> animators = new ArrayList<Animator>();
		// Each axis grows from 0 past 1.2 and settles at 1.0 over 1000 ms, so the avatar pops in
		// with a slight overshoot.
		animators.add(ObjectAnimator.ofFloat(view, "ScaleX", 0.0F, 1.2F, 1.0F));
		animators.add(ObjectAnimator.ofFloat(view, "ScaleY", 0.0F, 1.2F, 1.0F));
		animatorSet.playTogether(animators);
		// Made visible before starting, so the view is shown from scale 0 as the animation begins.
		view.setVisibility(View.VISIBLE);
		animatorSet.start();
	}
	
	static void openUserCenter(PicSearchActivity activity, UserInfo userInfo) {
		Intent intent = new Intent();
		intent.putExtra("uid", userInfo.getUid());
		intent.setClass(activity, UserCenterActivity.class);
		activity.startActivity(intent);
	}
	
	/** 
	 *  ImageLoader
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/** 
	 *  DisplayImageOptions
	 */
	DisplayImageOptions imageOptions = Const.getCircleOptions();
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserInfo userInfo = users.get(position);
			Intent intent = new Intent();
			intent.putExtra("uid", userInfo.getUid());
			intent.setClass(PicSearchActivity.this, UserCenterActivity.class);
			startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 匹配用户
		loadCount = 0;
		// Searches only while nothing has been loaded and a star id exists, so coming back after
		// results have loaded sends no new request.
		if (users.size() == 0 && this.starId != 0) {
			final int id = this.starId;
			// With no logged-in user the login screen opens instead, and the search runs on a
			// later resume once a user exists.
			if (currentUser == null) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}else{
				rippleView.startRippleAnimation();
				new Thread(new PicSearchDelayRunnable(this)).start();
				StringBuffer url = new StringBuffer();
				url.append(MobileApplication.getInstance()
						.serverAddress).append("chatbar_space.php");
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Object> postParams = new HashMap<String, Object>();
				params.put("do", "face");
				params.put("view", "search_user_by_starface");
				params.put("lbuid", currentUser.getUid());
				postParams.put("starid", id + "");
				// Fixed fallback coordinates are sent when the application has no location; a
				// known location replaces both values.
				String longitude = "114.10638";
				String latitude ="22.55189";
				BDLocation location = MobileApplication.getInstance().getLocation();
				if (location != null) {
					longitude = location.getLongitude() + "";
					latitude = location.getLatitude() + "";
				}
				postParams.put("longitude", longitude);
				postParams.put("latitude", latitude);
				MyRequestParams2 rp = new MyRequestParams2(url, params, postParams);
				HttpUtils2.sendPostRequest(url.toString(), rp, new PicSearchUserCallback(this));
			}
		}
	}

}
