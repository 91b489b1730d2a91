/*
 * Reports the outcome of a content report request made through ReportReasonListener. On error the
 * server message is shown, and on success a fixed message is shown; each appears as a short toast
 * on the listener's activity, and both paths return true.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class ReportCallback extends ResultResponseHandler {
    final ReportReasonListener reportListener;

    ReportCallback(ReportReasonListener reportlistener)
    {
        super();
        reportListener = reportlistener;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity)
    {
        ToastUtils.showToast(reportListener.activity, resultEntity.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity)
    {
        ToastUtils.showToast(reportListener.activity, "\u611f\u8c22\u7684\u60a8\u68c0\u4e3e!", Toast.LENGTH_SHORT);
        return true;
    }

}
