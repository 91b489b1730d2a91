/*
 * Handles the reply to a member report in ChatGroupActivity. A success shows a fixed thanks toast,
 * and an error shows the server's msg; both return true. onFinish only defers to the base class.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class ReportThanksHandler extends ResultResponseHandler {
	final ChatGroupActivity activity;

	ReportThanksHandler(ChatGroupActivity chatGroupActivity) {
		this.activity = chatGroupActivity;
	}

	@Override
	public final boolean onError(ResultEntity resultEntity) {
		ToastUtils.showToast(this.activity.getApplicationContext(),resultEntity.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public final void onFinish() {
		super.onFinish();
	}

	@Override
	public final boolean onSuccess(ResultEntity resultEntity) {
		ToastUtils.showToast(this.activity.getApplicationContext(), "感谢的您检举!",
				Toast.LENGTH_SHORT);
		return true;
	}
}
