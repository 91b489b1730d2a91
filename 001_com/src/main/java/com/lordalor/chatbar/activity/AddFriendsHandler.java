/*
 * Receives the friend-search HTTP response as raw text and hands it to
 * AddFriendsActivity.handleSearchResult. Any exception thrown while that result is handled is
 * logged and shown as a short toast with the exception message.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class AddFriendsHandler extends ResultResponseHandler {
    final AddFriendsActivity activity;

    AddFriendsHandler(AddFriendsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String content)
    {
        try
        {
            AddFriendsActivity.handleSearchResult(activity, content);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ToastUtils.showToast(activity, e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The parsed-entity callback does nothing and reports the response as handled, because the
     * raw-content overload does the work.
     */
    @Override
    public final boolean onSuccess(ResultEntity response)
    {
        return true;
    }
}
