/*
 * Binds a list of chat room members to rows that show an avatar, a remark and a room name, for
 * ChatroomAssistantActivity. Each row reuses a MemberViewHolder stored in the view's tag. One
 * click listener and one long-click listener are shared by all rows. Each bind stores the holder
 * on the row container, so those listeners can read the member of the tapped row.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ChatroomMember;
import com.lordalor.chatbar.util.Const;

import java.util.List;

final class ChatroomMemberAdapter extends ArrayAdapter<ChatroomMember> {

	final ChatroomAssistantActivity activity;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	LayoutInflater inflater;
	
	/**
	 * These listeners are created once per adapter and attached to every inflated row, so they
	 * must find the row through the view's tag rather than capture it.
	 */
	private View.OnClickListener itemClickListener = new ChatroomMemberClickListener(this);
	private View.OnLongClickListener itemLongClickListener = new ChatroomMemberLongClickListener(this);

	public ChatroomMemberAdapter(ChatroomAssistantActivity act, Context context, List<ChatroomMember> objects) {
		super(context, 0, objects);
		activity = act;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		displayOptions = Const.getCircleOptions();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder;
		if (convertView == null) {
			holder = new MemberViewHolder(this);
			convertView = inflater.inflate(R.layout.item_alias, parent, false);
			holder.container = (ViewGroup) convertView.findViewById(R.id.container);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_face);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_description);

			holder.container.setOnClickListener(itemClickListener);
			holder.container.setOnLongClickListener(itemLongClickListener);

			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}

		// The member and the container tag are reset on every bind, because a recycled row may
		// still hold the member of an earlier position.
		holder.member = getItem(position);
		holder.container.setTag(holder);

		imageLoader.displayImage(holder.member.getPicSmall(), holder.avatar, displayOptions);
		holder.nameView.setText(holder.member.remark);
		holder.descriptionView.setText(holder.member.cgname + "");

		return convertView;
	}
}
