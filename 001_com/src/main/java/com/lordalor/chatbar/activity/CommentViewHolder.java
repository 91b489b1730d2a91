/*
 * Holds one comment row's views, filled by xUtils from the @ViewInject ids, together with the
 * row's ServiceCommentGroup and a link to the adapter, through which the bind methods and the
 * owning activity are reached. Views come in a left set for the main comment and its reply button
 * and a right set for a second entry, which the adapter hides for rows without exactly two
 * comments.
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

/**
 * 评论列表ViewHolder
 */
final class CommentViewHolder {
	final CommentListAdapter adapter;
	/**
	 * Replaced on every getView call, since the holder is reused with recycled views.
	 */
	ServiceCommentGroup comment;

	@ViewInject(R.id.ivHeadLeft)
	ImageView headLeftIcon;
	@ViewInject(R.id.tvPubdateLeft)
	TextView pubdateLeft;
	@ViewInject(R.id.tvNicknameLeft)
	AlwaysMarqueeTextView nicknameLeft;
	@ViewInject(R.id.txtMessageContentLeft)
	EditText contentLeft;
	//副数据节点
	@ViewInject(R.id.relBodyRight)
	RelativeLayout bodyRight;
	@ViewInject(R.id.ivHeadRight)
	ImageView headRightIcon;
	@ViewInject(R.id.tvPubdateRight)
	TextView pubdateRight;
	@ViewInject(R.id.tvNicknameRight)
	AlwaysMarqueeTextView nicknameRight;
	@ViewInject(R.id.txtMsgContentRight)
	EditText contentRight;
	@ViewInject(R.id.llReplyLeft)
	LinearLayout replyLeft;
	@ViewInject(R.id.llReportRight)
	LinearLayout reportRight;
	@ViewInject(R.id.llReportLeft)
	LinearLayout reportLeft;
	
	
	CommentViewHolder(CommentListAdapter adapter) {
		this.adapter = adapter;
	}
}
