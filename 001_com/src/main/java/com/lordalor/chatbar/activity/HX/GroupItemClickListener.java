package com.lordalor.chatbar.activity.HX;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.entity.GroupEnttiy;

/** Opens the group chat of the tapped group in GroupsActivity. */
final class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final GroupsActivity activity;

	GroupItemClickListener(GroupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupEnttiy group = activity.groups.get(position);
		Intent intent = new Intent(activity, ChatGroupActivity.class);
		intent.putExtra("groupId", group.hxgroupid);
		intent.putExtra("chatType", 2);
		intent.putExtra("groupEnttiy", group);
		activity.startActivity(intent);
	}
}
