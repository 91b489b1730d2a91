/*
 * Shows and switches a group's member-level feature: a toggle for whether levels are on, and up to
 * ten level names. The group arrives in the intent, and toggleLevels sends the opposite of its
 * current state. The static helpers clear busy, hide loading, mark the result and redraw. Once
 * resultCode is RESULT_OK, finish returns the updated group to the caller.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.ToastUtils;

public class GroupMembersLevelActivity extends BaseActivity {
	
	ToggleButton levelsToggle;//会员等级开关
	private View moreLevelsButton;//更多等级按钮
	private ViewGroup levelViews;//会员等级容器
	private TextView[] levelTexts = new TextView[10];//会员等级
	GroupEnttiy group;
	/**
	 * Matched in onActivityResult, where the result carries an updated group.
	 */
	private final int REQ_LEVEL = 1;
	private View.OnClickListener clickListener = new LevelsClickListener(this);
	/**
	 * Stays 0 until a change is recorded; finish reads it to decide whether to set a result.
	 */
	int resultCode = 0;
	boolean busy = false;
	
	public static void start(Activity activity, GroupEnttiy group) {
		Intent intent = new Intent(activity, GroupMembersLevelActivity.class);
		intent.putExtra("group", group);
		// Request code 4 is REQ_GROUP_UPDATE in GroupInformationActivity, which stores and saves
		// the returned group.
		activity.startActivityForResult(intent, 4);
	} 
	
	static void toggleLevels(GroupMembersLevelActivity activity) {
		// Sends the opposite of the current state; busy blocks repeated taps until resetBusy runs.
		if (!activity.busy) {
			activity.busy = true;
			GroupEnttiy.requestToggleLevels(activity.group.tagid + "", !activity.group.isLevelsOpened(), new LevelsRequestCallback(activity));
		}
	}
	
	static void markResultOk(GroupMembersLevelActivity activity) {
		activity.resultCode = RESULT_OK;
	}
	
	static void resetBusy(GroupMembersLevelActivity activity) {
		activity.busy = false;
	}
	
	static void hideLoading(GroupMembersLevelActivity activity) {
		resetBusy(activity);
		activity.hideLoading();
	}
	
	/**
	 * Redraws from the current group field after marking the result, so finish will return that
	 * group.
	 */
	static void showLevelsChanged(GroupMembersLevelActivity activity) {
		markResultOk(activity);
		activity.refreshLevels();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_group_members_level);
		
		Intent intent = getIntent();
		if (intent == null || !intent.hasExtra("group") || (group = intent.getParcelableExtra("group")) == null) {
			ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
			finish();
			return;
		} 
		
		levelsToggle = (ToggleButton) findViewById(R.id.tb_levels);
		moreLevelsButton = findViewById(R.id.container_more_levels);
		levelViews = (ViewGroup) findViewById(R.id.container_levelViews);
		// Filled in reverse, but each index i still holds tv_level(i+1).
		levelTexts[9] = (TextView) findViewById(R.id.tv_level10);
		levelTexts[8] = (TextView) findViewById(R.id.tv_level9);
		levelTexts[7] = (TextView) findViewById(R.id.tv_level8);
		levelTexts[6] = (TextView) findViewById(R.id.tv_level7);
		levelTexts[5] = (TextView) findViewById(R.id.tv_level6);
		levelTexts[4] = (TextView) findViewById(R.id.tv_level5);
		levelTexts[3] = (TextView) findViewById(R.id.tv_level4);
		levelTexts[2] = (TextView) findViewById(R.id.tv_level3);
		levelTexts[1] = (TextView) findViewById(R.id.tv_level2);
		levelTexts[0] = (TextView) findViewById(R.id.tv_level1);
		
		levelsToggle.setOnClickListener(clickListener);
		moreLevelsButton.setOnClickListener(clickListener);
		
		refreshLevels();
	} 
	
	private void refreshLevels() {
		levelsToggle.setChecked(group.isLevelsOpened());
		if (!TextUtils.isEmpty(group.levelname)) {
			// levelname is comma-separated, with at most ten names since levelTexts has ten slots.
			// For example, "A,B,C" fills slots 1–3 and clears the others.
			// Trailing empty names are dropped by split.
			String[] levels = group.levelname.split(",");
			// Names past the tenth are never shown by this loop.
			for (int i = 0; i < levelTexts.length; i++) {
				levelTexts[i].setText(i < levels.length ? levels[i] : "");
			} 
			levelViews.setVisibility(View.VISIBLE);
		} else {
			levelViews.setVisibility(View.GONE);
		} 
	}
	
	@Override
	public void finish() {
		// Without a recorded change no result is set, so the caller sees RESULT_CANCELED.
		if (resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("group", group);
			setResult(resultCode, intent);
		} 
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_LEVEL) {
				if (data != null && data.hasExtra("group")) {
					group = data.getParcelableExtra("group");
					// this.resultCode is the field, since the parameter of the same name hides it
					// here.
					this.resultCode = RESULT_OK;
					refreshLevels();
				} 
			} 
		} 
	}
}
