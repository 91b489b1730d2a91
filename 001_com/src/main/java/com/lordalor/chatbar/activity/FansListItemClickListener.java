/*
 * Opens UserCenterActivity for the tapped user in the fans list, passing that user's uid as the
 * uid extra.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.bean.UserInfo;

/**
 * 粉丝列表中列表项点击的监听器
 *
 */
final class FansListItemClickListener implements AdapterView.OnItemClickListener {
	final FansOrAttentionListActivity activity;
	
	FansListItemClickListener(FansOrAttentionListActivity activity) {
		this.activity = activity;
	}
	
	@Override 
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter index is one less than the clicked position, so position 1 maps to adapter
		// item 0.
		UserInfo user = (UserInfo) activity.adapter.getItem(position - 1);
		Intent intent = new Intent();
		intent.putExtra("uid", user.getUid());
		intent.setClass(activity, UserCenterActivity.class);
		activity.startActivity(intent);
	}
}
