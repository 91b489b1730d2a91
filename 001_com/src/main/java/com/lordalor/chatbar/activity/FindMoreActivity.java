package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.FindListAdapter;

/** "More" page of the discover tab: every find entry the user has not hidden, with a button to manage them. */
public class FindMoreActivity extends BaseActivity {
	private FindListAdapter adapter;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, FindMoreActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_find_more);
		setTitle("更多");
		deleteButton.setText("管理");
		deleteButton.setOnClickListener(new FindMoreClickListener(this));
		adapter = FindListAdapter.setAdapter(this, (ListView) findViewById(R.id.listView));
	}

	/** Entries hidden or shown on the manage page take effect on return. */
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
