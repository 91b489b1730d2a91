/*
 * Response handler for requests from ChatSettingActivity that only closes the activity's loading
 * indicator. onError and onFinish then defer to the base handler, while onSuccess returns true
 * without reading the result.
 */
package com.lordalor.chatbar.activity.HX;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

final class ChatSettingCallback extends ResultResponseHandler {
	final ChatSettingActivity activity;

	ChatSettingCallback(ChatSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onError(ResultEntity errorResult) {
		this.activity.dismissLoading();
		return super.onError(errorResult);
	}

	@Override
	public final void onFinish() {
		this.activity.dismissLoading();
		super.onFinish();
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		this.activity.dismissLoading();
		return true;
	}
}
