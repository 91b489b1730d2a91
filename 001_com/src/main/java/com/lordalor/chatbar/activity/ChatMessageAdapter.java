package com.lordalor.chatbar.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ServiceCommentEntity;

import java.util.ArrayList;
import java.util.List;

/** Rows of a service's leave-message list: the visitor's message on the left, the owner's reply (grade 2) on the right. */
final class ChatMessageAdapter extends BaseAdapter {
	final ServiceLeaveMessageListActivity activity;
	List<ServiceCommentData> items = new ArrayList<ServiceCommentData>();

	ChatMessageAdapter(ServiceLeaveMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_comment, null);
			ChatMessageViewHolder holder = new ChatMessageViewHolder(this);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}
		ChatMessageViewHolder holder = (ChatMessageViewHolder) convertView.getTag();
		holder.commentsHolder = items.get(position);
		holder.bodyRightLayout.setVisibility(View.GONE);
		holder.replyLeftLayout.setVisibility(View.GONE);
		List<ServiceCommentEntity> comments = holder.commentsHolder.getComments();
		if (comments != null) {
			for (ServiceCommentEntity comment : comments) {
				if ("2".equals(comment.grade)) {
					holder.bodyRightLayout.setVisibility(View.VISIBLE);
					holder.timeRightView.setText(ServiceLeaveMessageListActivity.formatTime(comment.dateline));
					holder.nicknameRightView.setText(comment.getNickNameString());
					holder.contentRightEdit.setText(comment.message);
					comment.showImg(activity, holder.headRightView, comment.bigface);
				} else {
					holder.timeLeftView.setText(ServiceLeaveMessageListActivity.formatTime(comment.dateline));
					holder.nicknameLeftView.setText(comment.getNickNameString());
					holder.contentLeftEdit.setText(comment.message);
					comment.showImg(activity, holder.headLeftView, comment.bigface);
				}
			}
		}
		holder.headLeftView.setOnClickListener(new LeftAvatarClickListener(holder));
		holder.headRightView.setOnClickListener(new RightAvatarClickListener(holder));
		holder.reportLeftView.setOnClickListener(new ReportClickListener(holder));
		holder.reportRightView.setOnClickListener(new ReportClickListener(holder));
		return convertView;
	}
}
