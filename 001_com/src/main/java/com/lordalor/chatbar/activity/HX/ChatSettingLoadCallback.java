/*
 * Parses the server's settings reply into a ChatSetBean and passes it to the activity's
 * ChatSettingHandler as message 2130 after a 100 ms delay; the handler then updates the views.
 * Errors and completion only close the loading indicator before deferring to the base handler. A
 * parse failure also closes the indicator, and onSuccess still returns true.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Message;

import com.lordalor.chatbar.bean.ChatSetBean;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

import org.json.JSONObject;

final class ChatSettingLoadCallback extends ResultResponseHandler {
	final ChatSettingActivity activity;

	ChatSettingLoadCallback(ChatSettingActivity activity) {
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
		try {
			// substring(1, length - 1) turns "[{...}]" into "{...}". A "list" value shorter than
			// two characters throws, and the catch then closes the loading indicator. A null bean
			// sends no message.
			JSONObject jsonObject = new JSONObject(result.data);
			// strip the surrounding brackets of the "list" array
			ChatSetBean currentBean = JsonUtil
					.parseObject(jsonObject.getString("list").substring(
							1,
							jsonObject.getString("list").length() - 1),
							ChatSetBean.class);
			if (currentBean != null) {
				Message msg = this.activity.chatSettingHandler
						.obtainMessage();
				msg.what = 2130;
				msg.obj = currentBean;
				this.activity.chatSettingHandler.sendMessageDelayed(
						msg, 100);
			}
		} catch (Exception e) {
			this.activity.dismissLoading();
			e.printStackTrace();
		}
		return true;
	}
}
