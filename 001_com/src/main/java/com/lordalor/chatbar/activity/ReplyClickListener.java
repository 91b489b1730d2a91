/*
 * Opens the reply screen for one comment, passing its id and callid as strings, its nickname and
 * the list activity's commentCallback to CallCommentActivity.startMyComment.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.entity.ServiceCommentEntity;

final class ReplyClickListener implements View.OnClickListener {
	final CommentViewHolder holder;
	private final ServiceCommentEntity entity;

	ReplyClickListener(CommentViewHolder holder, ServiceCommentEntity entity) {
		this.holder = holder;
		this.entity = entity;
	}
	
	@Override
	public void onClick(View v) {
		CallCommentActivity.startMyComment(holder.adapter.activity.activity, 
				entity.id+"", 
				entity.callid+"",
				entity.nickname,
				holder.adapter.activity.commentCallback);
	}
}
