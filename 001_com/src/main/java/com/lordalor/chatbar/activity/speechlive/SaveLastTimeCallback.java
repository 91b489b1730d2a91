/*
 * On a successful reply, stores the current local time formatted as yyyy-MM-dd HH:mm:ss in the
 * preferences, keyed by the group's tagid as a string. Errors are ignored but still reported as
 * handled by returning true, and onFinish only delegates to the base class.
 */
package com.lordalor.chatbar.activity.speechlive;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class SaveLastTimeCallback extends ResultResponseHandler
{
	final ChatChannelActivity activity;
	
	SaveLastTimeCallback(ChatChannelActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onError(ResultEntity result)
	{
		return true;
	}
	
	public final void onFinish()
	{
		super.onFinish();
	}
	
	public final boolean onSuccess(ResultEntity result)
	{
		Date now = Calendar.getInstance().getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		MobileApplication.getInstance().getPrefsHelper().saveGroupUpdate(dateFormat.format(now), activity.group.tagid + "");
		return true;
	}
}
