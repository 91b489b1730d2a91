/*
 * Shows the outcome of a chat room report sent by ChatroomPicSelectListener: a thanks toast on
 * success or the server message on error. It clears activity.modified when the request finishes,
 * so the screen's gated actions work again.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class ReportHandler extends ResultResponseHandler {
    final ChatroomPicSelectListener outer;

    ReportHandler(ChatroomPicSelectListener listener)
    {
        super();
        this.outer = listener;
    }

    @Override
    public final boolean onError(ResultEntity response)
    {
        ToastUtils.showToast(outer.activity, response.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFinish()
    {
        super.onFinish();
        outer.activity.modified = false;
    }

    @Override
    public final boolean onSuccess(ResultEntity response)
    {
        ToastUtils.showToast(outer.activity, "感谢的您检举!", Toast.LENGTH_SHORT);
        return true;
    }
}
