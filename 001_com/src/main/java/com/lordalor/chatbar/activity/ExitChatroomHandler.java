/*
 * Reports the outcome of the exit request sent by ExitChatroomConfirmDialog, reaching the activity
 * through the dialog. Success closes the screen. A server error or network failure shows a toast
 * and leaves the screen open.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class ExitChatroomHandler extends ResultResponseHandler {
    final ExitChatroomConfirmDialog outer;

    ExitChatroomHandler(ExitChatroomConfirmDialog dialog)
    {
        super();
        this.outer = dialog;
    }

    @Override
    public final boolean onError(ResultEntity response)
    {
        ToastUtils.showToast(outer.activity.getApplicationContext(),
                response.msg, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            byte[] responseString, Throwable throwable)
    {
        ToastUtils.showToastRes(outer.activity.getApplicationContext(),
                R.string.unknown_host);
    }

    @Override
    public final void onFinish()
    {
        // Clears the flag the dialog set before sending, so it is reset whatever the outcome.
        outer.activity.requesting = false;
    }

    @Override
    public final boolean onSuccess(ResultEntity response)
    {
        outer.activity.finish();
        return true;
    }
}
