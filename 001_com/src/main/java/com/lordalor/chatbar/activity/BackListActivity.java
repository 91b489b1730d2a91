/*
 * Shows the current user's blacklist and lets them remove entries. onCreate binds BacklistAdapter
 * to blackList and posts a "blacklist" request, and BackListCallback handles the reply. Tapping an
 * item opens a confirmation dialog whose OK button passes the item position to BlockClickListener.
 * removeFromBlackList shows the progress bar and posts a "deleblack" request, and
 * BlacklistRemoveCallback handles the reply.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.adapter.BacklistAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.DialogUtils;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	Dialog dialog;
	/**
	 * Neither annotated field is assigned in this class; both rely on xUtils view injection.
	 */
	@ViewInject(R.id.lv_backlist)
	private ListView listView;
	@ViewInject(R.id.pb_backlist)
	ProgressBar blacklistProgressBar;
	private TextView clearView,okView;
	BacklistAdapter adapter;
	/**
	 * This is the list handed to the adapter at 289.
	 */
	List<UserInfo> blackList = new ArrayList<UserInfo>();
	boolean requesting = false;

	/**
	 * 将用户移出黑名单
	 */
	static void removeFromBlackList(BackListActivity activity, UserInfo info) {
		// The progress bar is shown before the removal request is sent. The removed user is handed
		// to BlacklistRemoveCallback.
		activity.blacklistProgressBar.setVisibility(View.VISIBLE);
		StringBuffer buffer = new StringBuffer();
		buffer.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
		Map<String, String> params = new HashMap<String, String>();
		params.put("do", "deleblack");
		params.put("lbuid", activity.currentUser.getUid());
		// buid is the blocked user being removed, while lbuid identifies the current user.
		params.put("buid", info.getUid());
		MyRequestParams2 myParams = new MyRequestParams2(buffer, params, null);
		HttpUtils2.sendPostRequest(buffer.toString(), myParams, new BlacklistRemoveCallback(activity, info));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("黑名单");
		inflateContent(R.layout.activity_backlist);
		// The back button uses a dedicated listener instead of the default one.
		backLayout.setOnClickListener(new BackListClickListener(this));

		hideDeleteButton();
		adapter = new BacklistAdapter(blackList, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		//判断是否登录
		if(currentUser == null){
			Intent intent = new Intent();
			intent.setClass(BackListActivity.this, LoginActivity.class);
			startActivity(intent);
			return;
		}

		StringBuffer buffer = new StringBuffer();
		buffer.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
		Map<String, String> params = new HashMap<String, String>();
		params.put("do", "blacklist");
		params.put("lbuid", currentUser.getUid());
		MyRequestParams2 myParams = new MyRequestParams2(buffer, params, null);
		HttpUtils2.sendPostRequest(buffer.toString(), myParams, new BackListCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A new dialog is created on every tap and stored in the field, replacing any earlier
		// reference.
		dialog = DialogUtils.createDialog(this, "提示", "取消拉入黑名单!");
		dialog.show();
		if (dialog != null) {
			clearView = (TextView) dialog.findViewById(R.id.tv_chat_clear);
			okView = (TextView) dialog.findViewById(R.id.tv_chat_isok);
			// The buttons are looked up inside the dialog's layout, and a listener is attached
			// only to those that are found.
			if(clearView!=null){
				clearView.setOnClickListener(new BackListDismissListener(this));
			}
			if(okView!=null){
				// The tapped position is passed so the listener can tell which entry was
				// confirmed.
				okView.setOnClickListener(new BlockClickListener(this, position));
			}
		}

	}

	/**
	 * This override only calls the superclass.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}
}
