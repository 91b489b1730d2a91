/*
 * Opens the group information screen for a tapped tag. It reads the GroupEnttiy back from the view
 * tag that GroupTagAdapter set and passes its tagid as a string, using the adapter's activity as
 * the context.
 */
package com.lordalor.chatbar.activity.friends;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.GroupInformationActivity;
import com.lordalor.chatbar.entity.GroupEnttiy;

/**
 * 群点击事件
 * 
 */
final class GroupTagClickListener implements View.OnClickListener {
	final GroupTagAdapter adapter;

	GroupTagClickListener(final GroupTagAdapter groupTagAdapter) {
		adapter = groupTagAdapter;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.textView:
			GroupEnttiy mTag = (GroupEnttiy) v.getTag();
			GroupInformationActivity.open(adapter.activity, mTag.tagid + "");
			break;
		default:
			break;
		}
	}
}
