/*
 * Shows a list screen whose rows come from FindItemAdapter. launch starts it from another
 * activity; onCreate inflates the layout into the base screen and hands the ListView to
 * FindItemAdapter.create, keeping the adapter it returns.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.FindItemAdapter;

public class AdministerFindItemsActivity extends BaseActivity {
	
	private FindItemAdapter adapter;
	private ListView listView;
	
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, AdministerFindItemsActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.inflateContent(R.layout.activity_administer_find_items);
		listView = (ListView) findViewById(R.id.listView);
		adapter = FindItemAdapter.create(this, listView);
	}

}
