package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/** Answer to posting a leave-message: on success the waiting lists are told and the screen closes. */
final class CommentAddCallback extends ResultResponseHandler {
	final ServiceLeaveMessageActivity activity;

	CommentAddCallback(ServiceLeaveMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		if (result.ret == 1) {
			ToastUtils.showToast(activity, "留言成功", Toast.LENGTH_SHORT);
			for (CommentListener listener : ServiceLeaveMessageActivity.pendingCallbacks) {
				listener.onCommentPosted();
			}
			ServiceLeaveMessageActivity.pendingCallbacks.clear();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtils.showToast(activity, result.msg, Toast.LENGTH_SHORT);
		}
		return true;
	}
}
