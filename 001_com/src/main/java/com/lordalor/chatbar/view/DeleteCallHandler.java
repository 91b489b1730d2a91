/*
 * Handles the server reply to a delete-call request. It shows the server's message, removes the
 * deleted record from the controller's list when the reply succeeds, and closes the progress
 * dialog in every case.
 */
package com.lordalor.chatbar.view;

import android.widget.Toast;

import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.entity.CallDetail;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class DeleteCallHandler extends ResultResponseHandler {
	final CallDetailController owner;
	private final CallDetail detail;
	private final LoadingDialog progressDialog;
	
	DeleteCallHandler(CallDetailController owner, CallDetail detail,
			LoadingDialog progressDialog) {
		super();
		this.owner = owner;
		this.detail = detail;
		this.progressDialog = progressDialog;
	}

	@Override
	public final boolean onSuccess(ResultEntity entity) {
		return false;
	}

	@Override
	public final void onFailure(Throwable error) {
		super.onFailure(error);
		// A network failure leaves the list unchanged, and the loading dialog is closed here
		// because no success callback follows.
		ToastUtils.showToast(owner.context, "网络错误", Toast.LENGTH_SHORT);
		progressDialog.dismissSafely();
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		System.out.println("content" + content);
		try {
			ResultEntity entity = JsonUtil.fromJson(content, ResultEntity.class);
			if (entity.ret == 1) {
				ToastUtils.showToast(owner.context, entity.msg, Toast.LENGTH_SHORT);
				// The detail is the same object taken from the list on long press, so removing it
				// by object drops that exact row, and the adapter is then told to redraw.
				owner.details.remove(detail);
				owner.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showToast(owner.context, entity.msg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after both ret branches and after a parse exception, so the loading dialog
		// never stays open once a response arrives.
		progressDialog.dismissSafely();
	}
}
