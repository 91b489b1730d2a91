/*
 * Handles the server reply to a dial request by parsing the raw body itself. On status 200 with
 * ret 1 it places a call to the fixed number, opens the dialer if that throws, and dismisses the
 * dialog. Error code 152002 swaps the dialog for an insufficient-balance dialog. Any other outcome
 * shows a message as a long toast, and transport failures show a short toast.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.dialog.InsufficientBalanceDialog;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 用户在拨号之后得到回调之后的处理结果
 * 
 */
final class CallDialogHandler extends ResultResponseHandler {

	final CallDialogActivity activity;

	CallDialogHandler(CallDialogActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns false without acting, because the raw-string overload below handles the reply.
	 */
	@Override
	public final boolean onSuccess(ResultEntity result) {
		// 拿到了具体的结果
		return false;
	}

	/**
	 * 自行解析原始响应
	 */
	@Override
	public final void onSuccess(int statusCode, String responseString) {
		// This default is what gets toasted when the status isn't 200.
		String message = "未知";
		switch (statusCode) {
		case 200:
			try {
				ResultEntity result = JsonUtil.fromJson(responseString,
						ResultEntity.class);
				if (result.ret == 1) {
					try {
						CallDialogActivity.callNumber(this.activity.activity,
								"4000000000");
					} catch (Exception e) {
						e.printStackTrace();
						CallDialogActivity.dialNumber(this.activity.activity,
								"4000000000");
					}
					this.activity.dismiss();
					return;
				} else if (result.error_code == 152002) {
					this.activity.dismiss();
					InsufficientBalanceDialog dlg = new InsufficientBalanceDialog(
							this.activity.activity);
					dlg.show();
					return;
				} else {
					int errorCode = result.error_code;
					message = result.msg;
				}
			} catch (Exception e) {
				// Any exception while parsing or reading the result, such as malformed JSON,
				// replaces the message with this text.
				message = "遇到神机一枚,拨号调用失败啦";
				e.printStackTrace();
			}
		// Case 200 falls through to here when it hasn't returned early, so the toast below also
		// runs for server errors and parse failures.
		default:
			break;
		}
		ToastUtils.showToast(this.activity.activity, message,
				Toast.LENGTH_LONG);
	}

	@Override
	public final void onFailure(Throwable error) {
		ToastUtils.showToast(this.activity.activity, "获取数据失败", Toast.LENGTH_SHORT);
	}
}
