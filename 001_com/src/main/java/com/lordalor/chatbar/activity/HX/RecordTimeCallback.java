/*
 * Handles the server response for the room. On success it saves the current local time through the
 * prefs helper as the group's update time, keyed by the room's cgid as a string. Errors are
 * ignored, and both paths return true.
 */
package com.lordalor.chatbar.activity.HX;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class RecordTimeCallback extends ResultResponseHandler {

    final CharRoomActivity activity;

    RecordTimeCallback(CharRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        Date myDate = Calendar.getInstance().getTime();
        // The pattern gives a 19-character timestamp on a 24-hour clock in the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(myDate);
        MobileApplication.getInstance().getPrefsHelper()
                .saveGroupUpdate(date, "" + activity.chatRoom.cgid);

        return true;
    }

    @Override
    public final boolean onError(ResultEntity result) {
        return true;
    }

}
