package com.lordalor.chatbar.activity.HX;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/** Lists the members blocked in a group (extra "groupId"), loaded off the UI thread. */
public class GroupBlacklistActivity extends Activity {
	String groupId;
	ListView listView;
	ProgressBar loadingView;
	BlacklistAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		listView = new ListView(this);
		loadingView = new ProgressBar(this);
		root.addView(listView);
		root.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		setContentView(root);
		groupId = getIntent().getStringExtra("groupId");
		new Thread(new LoadBlacklistRunnable(this)).start();
	}
}
