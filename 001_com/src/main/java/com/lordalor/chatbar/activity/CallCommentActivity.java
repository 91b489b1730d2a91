/*
 * Screen for writing a comment on a call. Callers open it through startMyComment or startComment,
 * which pass the call id, the other party's nickname and a comment id as extras and add the given
 * listener to a static callbacks list; removeCallback takes it out again. onCreate reads the
 * extras, titles the screen with the nickname and turns the title-bar delete button into a confirm
 * button. onClick checks the text and posts it through RequestLogic with an anonymous flag and a
 * CommentCallback.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ServiceCommentEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.TextLengthWatcher;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class CallCommentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * From the is_own extra, false when absent.
	 */
	private boolean isOwn;
	private String serviceNickname;
	@ViewInject(R.id.rl_bottomParent)
	RelativeLayout bottomLayout;
	@ViewInject(R.id.rb_anonymous)
	CheckBox anonymousCheck;
	@ViewInject(R.id.et_comment)
	EditText commentEdit;

	private String commentId;
	
	String callId;
	
	/**
	 * Static, so listeners outlive any one activity instance. Each start call adds one and only
	 * removeCallback takes it out; a listener added twice stays until it has been removed twice.
	 */
	static List<CommentListener> callbacks = new ArrayList<CommentListener>();

	/**
	 * Adds the isMe extra, which onCreate uses to hide the bottom layout; it sets no is_own, so
	 * isOwn reads false.
	 */
	public static void startMyComment(Context context, String commentId, String callId,
	        String serviceNickname, CommentListener callback) {
		Intent intent = new Intent(context, CallCommentActivity.class);
		intent.putExtra("callid", callId);
		intent.putExtra("serviceNickname", serviceNickname);
		intent.putExtra("comment_id", commentId);
		intent.putExtra("isMe", true);
		context.startActivity(intent);
		// startActivity does not create the activity right away, so the listener is already in the
		// list by the time onCreate runs.
		addCallback(callback);
	}

	public static void startComment(Context context, String commentId, String callId,
	        String serviceNickname, CommentListener callback, boolean isOwn) {
		Intent intent = new Intent(context, CallCommentActivity.class);
		intent.putExtra("callid", callId);
		intent.putExtra("serviceNickname", serviceNickname);
		intent.putExtra("comment_id", commentId);
		intent.putExtra("is_own", isOwn);
		context.startActivity(intent);
		addCallback(callback);
	}

	public static void removeCallback(CommentListener callback) {
		callbacks.remove(callback);
	}

	private static void addCallback(CommentListener callback) {
		callbacks.add(callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_comment);
		Bundle bundle = getIntent().getExtras();
		serviceNickname = bundle.getString("serviceNickname");
		callId=bundle.getString("callid");
		commentId = bundle.getString("comment_id");
		// The default of false covers launches from startMyComment.
		isOwn = bundle.getBoolean("is_own", false);
		setTitle("给" + serviceNickname + "的评价");
		// deleteButton comes from BaseActivity; here it is relabelled as the confirm action and
		// routed to onClick.
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setText("确认");
		deleteButton.setOnClickListener(this);
		// Only the presence of isMe matters, not its value.
		if (bundle.containsKey("isMe")) {
			bottomLayout.setVisibility(View.GONE);
		}
		commentEdit.addTextChangedListener(new TextLengthWatcher(this, commentEdit));
	}

	@Override
	public void onClick(View view) {
		if (view == deleteButton) {
			// 获取提交信息
			String content = commentEdit.getText().toString();
			boolean isAnonymous = anonymousCheck.isChecked();
			// 检查提交消息
			if (content == null || content.isEmpty() || content.trim().isEmpty()) {
				ToastUtils.showToast(CallCommentActivity.this, "请输入评价的内容", Toast.LENGTH_SHORT);
			} else if (content.length() < 6) {
				ToastUtils.showToast(this, "请至少输入6个字的评论", Toast.LENGTH_SHORT);
			} else {
				// The request takes the anonymous flag as "1" or "0".
				String annonymous = isAnonymous ? "1" : "0";
		        try {
			        // Arguments go in the order content, commentId, callId, flag, and the
			        // LoadingDialog is handed to CommentCallback. A FileNotFoundException is only
			        // printed, and the user is not told.
			        RequestLogic.postWithCallBack(ServiceCommentEntity.CALL_COMMENT_ADD, new CommentCallback(this,new LoadingDialog(this)), content, commentId, callId, annonymous);
		        } catch (FileNotFoundException e) {
			        e.printStackTrace();
		        }
			}

		}
	}
}
