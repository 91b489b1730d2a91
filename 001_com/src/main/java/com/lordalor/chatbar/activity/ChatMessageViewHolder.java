/*
 * Holds the views of one chat message row, injected by xUtils @ViewInject from the given ids.
 * There is a left and a right set of time, nickname, avatar, content and report views, plus a
 * reply area on the left only. commentsHolder carries the row's comment data.
 */
package com.lordalor.chatbar.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.view.AlwaysMarqueeTextView;

final class ChatMessageViewHolder {
	final ChatMessageAdapter owner;

	@ViewInject(R.id.tvPubdateLeft)
	TextView timeLeftView;

	@ViewInject(R.id.tvNicknameLeft)
	AlwaysMarqueeTextView nicknameLeftView;

	@ViewInject(R.id.ivHeadLeft)
	ImageView headLeftView;

	@ViewInject(R.id.txtMessageContentLeft)
	EditText contentLeftEdit;

	@ViewInject(R.id.relBodyRight)
	RelativeLayout bodyRightLayout;

	@ViewInject(R.id.tvPubdateRight)
	TextView timeRightView;

	@ViewInject(R.id.tvNicknameRight)
	AlwaysMarqueeTextView nicknameRightView;

	@ViewInject(R.id.ivHeadRight)
	ImageView headRightView;

	@ViewInject(R.id.txtMsgContentRight)
	EditText contentRightEdit;

	@ViewInject(R.id.llReplyLeft)
	LinearLayout replyLeftLayout;

	@ViewInject(R.id.ivBtnReplyLeft)
	ImageView replyButtonLeft;

	@ViewInject(R.id.ivReportMsgLeft)
	ImageView reportLeftView;

	@ViewInject(R.id.ivReportMsgRight)
	ImageView reportRightView;

	/**
	 * Its comment list is parsed lazily; see ServiceCommentData.getComments.
	 */
	ServiceCommentData commentsHolder;

	ChatMessageViewHolder(ChatMessageAdapter owner) {
		this.owner = owner;
	}
}
