/*
 * Shows the outcome of a member report as a toast: the server's msg text on error and a fixed
 * thanks message on success. Both handlers return true to mark the reply as handled, and onFinish
 * adds nothing to the base behaviour.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class ReportThanksCallback extends ResultResponseHandler
{
	final ChatChannelActivity activity;
	
	ReportThanksCallback(ChatChannelActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onError(ResultEntity result)
	{
		ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		return true;
	}
	
	public final void onFinish()
	{
		super.onFinish();
	}
	
	public final boolean onSuccess(ResultEntity result)
	{
		ToastUtils.showToast(activity.getApplicationContext(), "感谢的您检举!", Toast.LENGTH_SHORT);
		return true;
	}
}
