package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lordalor.chatbar.entity.ShareCollectBean;

/**
 * The collect list (CollectFragment) as a screen. Opened with a ShareCollectBean ("share") it
 * shares the tapped collect to that user, group or chat room; without one it just lists them.
 */
public class CollectActivity extends FragmentActivity {

	public static void start(Activity activity, ShareCollectBean bean) {
		Intent intent = new Intent(activity, CollectActivity.class);
		intent.putExtra("share", bean);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getSupportFragmentManager().findFragmentByTag("collect") == null) {
			ShareCollectBean bean = (ShareCollectBean) getIntent().getSerializableExtra("share");
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new CollectFragment(bean), "collect").commit();
		}
	}
}
