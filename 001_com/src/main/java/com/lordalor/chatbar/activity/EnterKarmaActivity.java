/*
 * Shows a search screen that starts a search when tapped, and a result list of users whose rows
 * open UserCenterActivity. startSearch runs one search at a time: it starts a looping bounce
 * animation on the search image and hands a DelayedRequestTask to TaskExecutor. An accelerometer
 * listener is registered when the search screen is shown and on resume, and removed when results
 * are shown or the activity pauses.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.FateEntity;
import com.lordalor.chatbar.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class EnterKarmaActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(R.id.lv_fate_list)
	ListView fateListView;
	@ViewInject(R.id.lin_fate_bodyParentListview)
	LinearLayout bodyLayout;
	@ViewInject(R.id.rel_fate_bodyParentSearch)
	RelativeLayout searchLayout;
	@ViewInject(R.id.ivStartSearch)
	ImageView searchImage;
	TranslateAnimation floatAnimation;
	protected TranslateAnimation slideOutAnimation;
	BaseAdapter adapter;
	FateEntity fateEntity;
	List<UserInfo> users = new ArrayList<UserInfo>();
	boolean searching = false;
	UserInfo userInfo;

	public static void start(Activity content) {
		MobclickAgent.onEvent(content, "fx_ynyy");
		Intent intent = new Intent(content, EnterKarmaActivity.class);
		content.startActivity(intent);
	}

	private SensorEventListener sensorListener = new ShakeSensorListener(this);

	private SensorManager sensorManager;
	Vibrator vibrator;

	/**
	 * Unregisters before registering, so repeated enable calls from onResume and showSearchState
	 * leave the listener registered only once. Does nothing if the sensor service was not
	 * obtained.
	 */
	private void setSensorListening(boolean enable) {
		if (enable) {
			if (sensorManager != null) {
				sensorManager.unregisterListener(sensorListener);
				sensorManager.registerListener(sensorListener,
						sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_NORMAL);
			}

		} else {
			if (sensorManager != null) {
				sensorManager.unregisterListener(sensorListener);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_enter_karma);
		userInfo = new UserInfo();
		setTitle("与你有缘");
		backLayout.setOnClickListener(this);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Starts on the search screen, which also turns the sensor on.
		showSearchState(false);
	}

	/**
	 * 更新页面显示
	 * 
	 * @param s
	 *            是否显示结果列表
	 */
	void showSearchState(boolean s) {
		bodyLayout.setVisibility(s ? View.VISIBLE : View.GONE);
		searchLayout.setVisibility(s ? View.GONE : View.VISIBLE);
		// 设置监听
		setSensorListening(!s);
	}

	@Override
	@OnClick({ 2131296732, 2131296730 })
	public void onClick(View v) {
		// 处理公用事件
		if (v == backLayout) {
			// From the search screen back closes the activity; from the results it returns to the
			// search screen.
			if (searchLayout.getVisibility() == View.VISIBLE) {
				finish();
			} else {
				showSearchState(false);
			}
		}

		// Both the search area and its image start a search.
		switch (v.getId()) {
		case R.id.rel_fate_bodyParentSearch:
		case R.id.ivStartSearch:
			startSearch();
			break;
		}
	}

	final void startSearch() {
		// A second tap while searching is true is ignored.
		if (!searching) {
			searching = true;

			// Both animations are built together on first use and reused after that.
			if (floatAnimation == null) {
				// Drops the image in from 50 px above with a bounce, taking 1 s per loop after a
				// 0.3 s delay and repeating without end.
				floatAnimation = new TranslateAnimation(0, 0, -50, 0);
				floatAnimation.setDuration(1000);
				floatAnimation.setStartOffset(300);
				floatAnimation.setRepeatMode(Animation.RESTART);
				floatAnimation.setRepeatCount(Animation.INFINITE);
				floatAnimation.setInterpolator(AnimationUtils.loadInterpolator(
						this, android.R.anim.bounce_interpolator));

				// Moves the image up 80 px once, speeding up, over 1 s after a 0.3 s delay.
				slideOutAnimation = new TranslateAnimation(0, 0, 0, -80);
				slideOutAnimation.setDuration(1000);
				slideOutAnimation.setStartOffset(300);
				slideOutAnimation.setRepeatCount(0);
				slideOutAnimation.setInterpolator(AnimationUtils
						.loadInterpolator(this,
								android.R.anim.accelerate_interpolator));
				slideOutAnimation
						.setAnimationListener(new EmptyAnimationListener(this));
			}
			searchImage.startAnimation(floatAnimation);
			TaskExecutor.execute(new DelayedRequestTask(this));
		}
	}

	Handler handler = new ShakeHandler(this);
	com.loopj.android.http.AsyncHttpResponseHandler httpHandler = new EnterKarmaCallback(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fateEntity = null;
		userInfo = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked row's UserInfo from the adapter supplies the uid extra for
		// UserCenterActivity.
		UserInfo user = (UserInfo) adapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("uid", user.getUid());
		intent.setClass(this, UserCenterActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The sensor is dropped while paused and registered again in onResume.
		setSensorListening(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setSensorListening(true);
	}
}
