/*
 * Handles the reply to a summon-member request. A success with ret 1 posts a message to the
 * activity's uiHandler, with what set to activity.roomCode and obj set to the member id, delayed
 * by 100 ms; any other ret, or an error reply, shows the same refusal toast instead.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.os.Message;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class SummonMemberCallback extends ResultResponseHandler
{
	final ChatChannelActivity activity;
	
	private final String memberId;
	
	SummonMemberCallback(ChatChannelActivity activity, String memberId)
	{
		this.activity = activity;
		this.memberId = memberId;
	}
	
	public final boolean onError(ResultEntity result)
	{
		ToastUtils.showToast(this.activity, "今天不能再使用召集成员上线功能！", Toast.LENGTH_SHORT);
		return true;
	}
	
	public final void onFinish()
	{
		super.onFinish();
	}
	
	public final boolean onSuccess(ResultEntity result)
	{
		if (result.ret == 1)
		{
			Message message = activity.uiHandler.obtainMessage(activity.roomCode);
			message.obj = memberId;
			activity.uiHandler.sendMessageDelayed(message, 100L);
		}
		else
		{
			ToastUtils.showToast(this.activity, "今天不能再使用召集成员上线功能！", Toast.LENGTH_SHORT);
		}
		return true;
	}
}
