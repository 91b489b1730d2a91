/*
 * Receives the result of posting a comment. When ret is 1 it shows a success toast and calls
 * onCommentPosted on each listener in the static CallCommentActivity.callbacks. It then sets
 * RESULT_OK and finishes. Any other ret is ignored here.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultCallBack;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.RecordCallback;

import java.util.Iterator;

/**
 * 评论发布之后得到的回调
 * 
 */
final class CommentCallback extends ResultCallBack<String> {
	final CallCommentActivity activity;

	CommentCallback(CallCommentActivity callCommentActivity,
			RecordCallback recordCallback) {
		super(recordCallback);
		this.activity = callCommentActivity;
	}

	@Override
	public final void onResult(ResultEntity user) {
		if (user.ret == 1) {
			ToastUtils.showToast(this.activity, "评论成功",
					Toast.LENGTH_SHORT);
			// The loop is wrapped so that a listener that throws stops the loop, while the
			// activity still sets its result and finishes.
			try {
				for (Iterator iterator = CallCommentActivity.callbacks.iterator(); iterator.hasNext();) {
					CommentListener listener = (CommentListener) iterator.next();
					listener.onCommentPosted();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
		}
	}
}
