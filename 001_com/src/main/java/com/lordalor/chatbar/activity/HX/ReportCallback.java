/*
 * Turns the report request's result into a toast: success shows a fixed thank-you text, error
 * shows the server's msg from the result, and both handlers return true.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class ReportCallback extends ResultResponseHandler {

    final CharRoomActivity activity;

    ReportCallback(CharRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final boolean onSuccess(ResultEntity result) {
        ToastUtils.showToast(activity.getApplicationContext(), "感谢的您检举!", Toast.LENGTH_SHORT);

        return true;
    }

    @Override
    public final boolean onError(ResultEntity result) {

        ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
        return true;
    }

}
