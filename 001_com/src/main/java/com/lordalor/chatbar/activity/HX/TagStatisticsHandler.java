/*
 * After a successful reply, stores the current local time as the update time of the group, keyed
 * by its tagid, through the app's preferences helper. Errors are ignored, and both callbacks
 * return true.
 */
package com.lordalor.chatbar.activity.HX;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class TagStatisticsHandler extends ResultResponseHandler {
	final ChatGroupActivity activity;

	TagStatisticsHandler(ChatGroupActivity chatGroupActivity) {
		this.activity = chatGroupActivity;
	}

	@Override
	public final boolean onError(ResultEntity resultEntity) {
		return true;
	}

	@Override
	public final void onFinish() {
		super.onFinish();
	}

	@Override
	public final boolean onSuccess(ResultEntity resultEntity) {
		Date date = Calendar.getInstance().getTime();
		// HH is a 24-hour field, so an afternoon time is stored with an hour from 12 to 23.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		MobileApplication.getInstance().getPrefsHelper().saveGroupUpdate(simpleDateFormat.format(date), activity.groupInfo.tagid + "");
		return true;
	}
}
