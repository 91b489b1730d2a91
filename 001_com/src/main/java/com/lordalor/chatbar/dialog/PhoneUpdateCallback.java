/*
 * Handles the reply to PhoneUpdateDialog's mobile-change request and toasts the server message
 * whether or not the change succeeded.
 */
package com.lordalor.chatbar.dialog;

import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

final class PhoneUpdateCallback extends ResultResponseHandler {
	final PhoneUpdateDialog dialog;
	private final String mobile;

	PhoneUpdateCallback(PhoneUpdateDialog dialog, String mobile) {
		this.dialog = dialog;
		this.mobile = mobile;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Hides the progress spinner that the confirm click showed.
		this.dialog.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			ResultEntity resultEntity = JsonUtil.parseObject(content,
					ResultEntity.class);
			// On success the dialog is dismissed, the new number is stored on the dialog's user
			// and saved to preferences, and then the optional listener runs.
			if (resultEntity.ret == 1) {
				Toast.makeText(dialog.context, resultEntity.msg,
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				dialog.user.setMobile(mobile);
				 MobileApplication.getInstance().getPrefsHelper().saveUserInfo(dialog.user);
				if(dialog.listener != null){
					dialog.listener.execute();
				}
			} else {
				Toast.makeText(dialog.context, resultEntity.msg,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any exception from parsing or saving is only printed.
			e.printStackTrace();
		}

	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		return true;
	}
}
