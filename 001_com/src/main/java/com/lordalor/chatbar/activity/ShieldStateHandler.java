/*
 * Applies the result of a request that sets a member's shield state. On success the member's
 * bloprichat takes the requested state and the shield toggle is redrawn. Errors show a toast, and
 * the requesting flag is cleared when the request finishes.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class ShieldStateHandler extends ResultResponseHandler {
    final ChatroomDialogInformationActivity activity;

	private final int shieldState;

	ShieldStateHandler(ChatroomDialogInformationActivity activity, int shieldState)
	{
		super();
        this.activity = activity;
		this.shieldState = shieldState;
	}

	@Override
	public final boolean onError(ResultEntity response)
	{
		ToastUtils.showToast(activity.getApplicationContext(), response.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable)
	{
		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
	}

	@Override
	public final void onFinish()
	{
		activity.requesting = false;
	}

	@Override
	public final boolean onSuccess(ResultEntity response)
	{
		activity.member.bloprichat = shieldState;
		// The toggle is set from the member's updated state rather than from the tap, so it
		// changes only on success.
		activity.shieldToggle.setChecked(activity.member.isOppositeShielded());
		return true;
	}
}
