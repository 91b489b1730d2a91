/*
 * When clicked, opens a BlacklistReportDialog for the comment's author. The numeric uid is turned
 * into a string and set on a new UserInfo, and that UserInfo, holding only the uid, is handed to
 * the dialog.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.BlacklistReportDialog;
import com.lordalor.chatbar.entity.ServiceCommentEntity;

final class CommentUserClickListener
  implements View.OnClickListener
{
	final CommentListActivity activity;
	private final ServiceCommentEntity comment;

	CommentUserClickListener(CommentListActivity activity, ServiceCommentEntity comment)
	{
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public final void onClick(View view)
	{
		String uid = String.valueOf(comment.uid);
		UserInfo info = new UserInfo();
		info.setUid(uid);
		new BlacklistReportDialog(activity, info).show();
	}
}
