/*
 * Handles a server result for the dynamic activity. Errors show the result's message as a short
 * toast through the application context, success reloads the current tab, and both paths return
 * true.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class DynamicResultListener extends ResultResponseHandler
{
	final HotMutiDynamicActivity	activity;

	DynamicResultListener(HotMutiDynamicActivity activity)
	{
		this.activity = activity;
		
	}

	public final boolean onError(ResultEntity result)
	{
		ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		return true;
	}

	public final boolean onSuccess(ResultEntity result)
	{
		activity.refreshCurrentTab();
		return true;
	}
}
