/*
 * Handles the server reply to a group message send in ChatGroupActivity. An error, or a success
 * without data, toasts the server's msg. A success with data is forwarded to the activity's
 * adapterHandler. anonymousFaceUrl is cleared on error and again on finish.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class GroupMessageSendHandler extends ResultResponseHandler {
	final ChatGroupActivity activity;

	GroupMessageSendHandler(ChatGroupActivity chatGroupActivity) {
		this.activity = chatGroupActivity;
	}

	@Override
	public final boolean onError(ResultEntity resultEntity) {
		this.activity.anonymousFaceUrl = null;
		// onError tolerates a null entity; in that case only the URL is reset and no toast
		// appears.
		if (resultEntity != null)
			ToastUtils.showToast(this.activity.mobileApp, resultEntity.msg, Toast.LENGTH_SHORT);
		return false;
	}

	@Override
	public final void onFinish() {
		this.activity.anonymousFaceUrl = null;
		super.onFinish();
	}

	@Override
	public final boolean onSuccess(ResultEntity resultEntity) {
		if (resultEntity.data == null) {
			ToastUtils.showToast(this.activity.mobileApp, resultEntity.msg, Toast.LENGTH_SHORT);
			return false;
		}
		else {
			// The whole result entity is handed over as message 5480, delivered after 100 ms,
			// rather than processed here.
			Message message = this.activity.adapterHandler
					.obtainMessage(5480);
			message.obj = resultEntity;
			this.activity.adapterHandler.sendMessageDelayed(message, 100L);
		}
		return false;
	}
}
