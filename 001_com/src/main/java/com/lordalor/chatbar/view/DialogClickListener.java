/*
 * Handles the server reply to a nickname save for the personal data view and reports back to the
 * dialog callback. A failure or server error shows a toast and calls onSaveFailed. Success adopts
 * any nickname returned in the data, clears the modified flag, saves the user info to preferences
 * and calls onSaveSuccess.
 */
package com.lordalor.chatbar.view;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONObject;

public final class DialogClickListener extends ResultResponseHandler {
	final PersonalDataView owner;
	/** 对话框对象 */
	private final NicknameUpdateCallback dialog;

	public DialogClickListener(final PersonalDataView personalData,
			final NicknameUpdateCallback kickOutDialog) {
		this.owner = personalData;
		this.dialog = kickOutDialog;
	}

	@Override
	public void onFailure(final int statusCode, final Throwable error, final String response) {
		ToastUtils.showToastRes(owner.getContext(), R.string.unknown_host);
		dialog.onSaveFailed();
	}

	@Override
	public boolean onError(ResultEntity result) {
		// 服务器拒绝修改：提示原因并结束提交，可再次保存
		ToastUtils.showToast(owner.getContext(), result.msg, Toast.LENGTH_SHORT);
		dialog.onSaveFailed();
		return true;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		try {
			// Null data, or a reply without "nickname", keeps the local nickname. A JSON error is
			// only logged and success is still reported.
			if (null != result.data) {
				JSONObject jo = new JSONObject(result.data);
				if (jo.has("nickname")) {
					String data = jo.getString("nickname");
					owner.userInfo.setNickname(data);
					owner.nicknameEdit.setText(owner.userInfo.getNickname());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		owner.isModified = false;
		// 保存个人信息
		MobileApplication.getInstance().getPrefsHelper().saveUserInfo(owner.userInfo);
		dialog.onSaveSuccess();
		return true;
	}
}
