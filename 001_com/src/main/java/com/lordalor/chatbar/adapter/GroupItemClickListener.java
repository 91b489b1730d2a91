/*
 * Shared click handler for group rows: it reads the GroupViewHolder from the tapped container's
 * tag and passes its group to the adapter's listener when one is set; other view ids are ignored.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class GroupItemClickListener implements View.OnClickListener {

	final GroupListAdapter adapter;

	GroupItemClickListener(GroupListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		switch(v.getId())
		{
		case R.id.container :
			GroupEnttiy group = ((GroupViewHolder) v.getTag()).group;
			if (adapter.listener != null) {
				adapter.listener.onGroupClick(group);
			}
			break;
		}
	}
}
