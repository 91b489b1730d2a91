/*
 * A form for writing a leave-message on a service. start puts the ids and nickname into the intent
 * and appends the caller's CommentListener to a static list. onCreate reads the extras back and
 * turns the title bar's deleteButton into a confirm button. onClick checks the text, then posts it
 * with an anonymous flag through RequestLogic, and CommentAddCallback receives the result.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ServiceCommentEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ServiceLeaveMessageActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.et_comment)
	EditText commentEdit;
	@ViewInject(R.id.rb_anonymous)
	CheckBox anonymousCheck;

	private String serviceNickname;
	String callId;
	private String commentId;
	int requestCode = 0;

	/**
	 * Static, so all instances share it. start appends to it and nothing in this class removes
	 * entries.
	 */
	static List<CommentListener> pendingCallbacks = new ArrayList<CommentListener>();

	public static void start(Context context, String callId,
			String serviceUID, String serviceNickname,
			CommentListener resultListener) {
		Intent i = new Intent(context, ServiceLeaveMessageActivity.class);

		// The callid extra carries the serviceUID argument and comment_id carries the callId
		// argument. onCreate reads them back into callId and commentId under the same keys.
		i.putExtra("callid", serviceUID);
		i.putExtra("serviceNickname", serviceNickname);
		i.putExtra("comment_id", callId);
		// The value 158 reaches requestCode in onCreate only because both sides use this exact key
		// string.
		i.putExtra("reqeustCode", 158);

		context.startActivity(i);
		// The listener is added after startActivity and is only stored here.
		pendingCallbacks.add(resultListener);
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's confirm button is handled.
		if (v == this.deleteButton) {
			String comment = commentEdit.getText().toString();
			// Blank or whitespace-only text gets a prompt. The length check that follows uses the
			// untrimmed text, so "  abc " (six characters) passes.
			boolean isNull = comment == null || comment.isEmpty()
					|| comment.trim().isEmpty();
			if (isNull) {
				ToastUtils.showToast(this, "请输入评价的内容", Toast.LENGTH_SHORT);
			} else if (comment.length() < 6) {
				ToastUtils.showToast(this, "请至少输入6个字的评论",
						Toast.LENGTH_SHORT);
			} else {
				boolean isAnonymous = anonymousCheck.isChecked();
				// The two swaps cancel out. The callId argument of start is posted in the callid
				// slot, and serviceUID is posted in the comment_id slot.
				String callid = this.commentId;
				String comment_id = this.callId;
				String anonymous = isAnonymous ? "1" : "0";
				// The loading dialog is constructed here and no reference to it is kept.
				new LoadingDialog(this,true);
					RequestLogic.postWithParams(
							ServiceCommentEntity.COMMENT_ADD,
							new CommentAddCallback(this), comment, callid,
							comment_id, anonymous);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_service_leave_message);

		Bundle extra = getIntent().getExtras();
		// getExtras is used without a null check. start always adds extras, so it is non-null on
		// that path.
		serviceNickname = extra.getString("serviceNickname");
		callId = extra.getString("callid");
		commentId = extra.getString("comment_id");
		
		// requestCode keeps 0 unless the extra is present.
		if(extra.containsKey("reqeustCode"))
			requestCode  = extra.getInt("reqeustCode");
		
		setTitle("给" + serviceNickname + "的留言");
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setText("确认");
		deleteButton.setOnClickListener(this);
	}

}
