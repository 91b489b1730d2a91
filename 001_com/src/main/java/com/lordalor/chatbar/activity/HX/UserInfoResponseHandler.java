/*
 * Handles the reply to a user info request for ChatActivity. A success parses the data into a
 * UserInfo stored on the activity and then calls the callback. Errors toast the server's msg, any
 * failure toasts a fixed string, and onFinish resets the activity's loading state.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.BaseCallback;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;

final class UserInfoResponseHandler extends ResultResponseHandler {
	private final BaseCallback callback;

	final ChatActivity activity;

	UserInfoResponseHandler(ChatActivity chatActivity, BaseCallback callback) {
		this.activity = chatActivity;
		this.callback = callback;
	}

	@Override
	public final boolean onError(ResultEntity resultEntity) {
		ToastUtils.showToast(activity.getApplicationContext(),
				resultEntity.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// Every failure shows the same unknown_host string, whatever the status code or error.
		ToastUtils.showToastRes(activity.getApplicationContext(),
				R.string.unknown_host);
	}

	@Override
	public final void onFinish() {
		// This override does not call super, so only the activity reset runs here.
		activity.resetUserInfoLoading();
	}

	@Override
	public final boolean onSuccess(ResultEntity resultEntity) {
		// substring(1, length - 1) keeps indices 1 through length - 2. Data shorter than two
		// characters throws an index exception, which this catch does not handle.
		try {
			// the data is wrapped in one extra character on each side
			activity.remoteUserInfo = JsonUtil.parseObject(
					resultEntity.data.substring(1,
							resultEntity.data.length() - 1), UserInfo.class);
			callback.onDone();
		} catch (JSONException e) {
			// On a parse failure the exception is only printed: remoteUserInfo keeps its old
			// value, and the callback is not called.
			e.printStackTrace();
		}
		return true;
	}
}
