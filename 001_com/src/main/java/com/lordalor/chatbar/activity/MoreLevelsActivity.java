/*
 * Shows and edits the level names of a group passed in the launching intent. onCreate checks for
 * the "group" extra, reuses the base screen's delete button as a hidden confirm button, and posts
 * a request whose LevelsLoadCallback fills the shared levels list behind the adapter. submitLevels
 * sends ten names at once, and the requesting flag blocks a second send until resetRequesting
 * clears it.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.MoreLevelsItem;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多等级
 * 
 */
public class MoreLevelsActivity extends BaseActivity {
	
	/**
	 * Group read from the intent; its tagid identifies the group when levels are saved.
	 */
	GroupEnttiy group;
	
	MoreLevelsAdapter adapter;
	
	/**
	 * Backing list shared with the adapter, so it must be filled in place rather than replaced.
	 */
	List<MoreLevelsItem> levels = new ArrayList<MoreLevelsItem>();
	
	private ListView listView;
	
	private View.OnClickListener submitListener = new SubmitClickListener(this);
	
	public static void start(Activity activity, GroupEnttiy group){
		Intent intent = new Intent(activity, MoreLevelsActivity.class);
		intent.putExtra("group", group);
		// Started for a result with request code 1, so the caller can react when this screen
		// finishes.
		activity.startActivityForResult(intent, 1);
	}
	
	/**
	 * 提交十个等级名称，上一次请求结束前不再提交
	 */
	static void submitLevels(MoreLevelsActivity activity, MoreLevelsItem item) {
		// While a save is in flight, further taps are ignored; the flag stays set until
		// resetRequesting runs, so without that call no later save is sent.
		if (!activity.requesting) {
			activity.requesting = true;
			// The names are collected in a fixed order, from level1 to level10, so index 0 is the
			// first level.
			String[] levelNames = {item.level1, item.level2, item.level3, item.level4, item.level5,
					item.level6, item.level7, item.level8, item.level9, item.level10};
			GroupEnttiy.requestSetLevels(activity.group.tagid + "", levelNames,
					new LevelsSaveCallback(activity, levelNames));
		}
	}
	
	static void resetRequesting(MoreLevelsActivity activity) {
		activity.requesting = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_more_levels);
		deleteButton.setText("确定");
		deleteButton.setOnClickListener(submitListener);
		// The confirm button is wired up but hidden here, so it does not show until other code
		// makes it visible.
		deleteButton.setVisibility(View.GONE);
		
		Intent intent = getIntent();
		if(intent != null && intent.hasExtra("group")){
			group = intent.getParcelableExtra("group");
			// A missing extra or a null group both end in the same "parameter error" toast and
			// finish.
			if(group != null){
			listView = (ListView)findViewById(R.id.listView);
			adapter = new MoreLevelsAdapter(this, this, this.levels);
			listView.setAdapter(adapter);
			super.showLoading();
			LevelsLoadCallback callback = new LevelsLoadCallback(this);
			StringBuffer url = new StringBuffer();
			url.append(MobileApplication.getInstance()
					.serverAddress).append("chatbar_space.php");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("do", "mtag");
			params.put("op", "getmuserlevel");
			// The current user's uid is read from stored preferences; the request is keyed on it,
			// not on the group.
			params.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
			
			MyRequestParams2 rp = new MyRequestParams2(url,null, params);
			HttpUtils2.sendPostRequest(url.toString(), rp, callback);
			}else{
				ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
				finish();
			}
		}else{
			ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
			finish();
		}
	}
	boolean requesting = false;
	
}
