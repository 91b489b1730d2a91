package com.lordalor.chatbar.dialog;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

/** Reply to setting the withdrawal password: on ret 1 closes the dialog and tells its listener; the server message is shown either way. */
final class SetSafePasswordCallback extends ResultResponseHandler {
	final WithdrawPasswordDialog dialog;

	SetSafePasswordCallback(WithdrawPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		dialog.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			ResultEntity result = JsonUtil.parseObject(content, ResultEntity.class);
			Toast.makeText(dialog.context, result.msg, Toast.LENGTH_SHORT).show();
			if (result.ret == 1) {
				dialog.dismiss();
				if (dialog.listener != null)
					dialog.listener.onPurseRefreshed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		return true;
	}
}
