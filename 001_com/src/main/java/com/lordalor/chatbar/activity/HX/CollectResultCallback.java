/*
 * Handles the reply to a text collect sent by ChatMessageHandler. On success it shows the server's
 * result.msg as a short toast and returns true.
 */
package com.lordalor.chatbar.activity.HX;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class CollectResultCallback extends ResultResponseHandler {
    CollectResultCallback(ChatMessageHandler outerClass) {
        this.handler = outerClass;
    }

	@Override
	public final boolean onSuccess(ResultEntity result) {
		ToastUtils.showToast(handler.activity.app,
				result.msg, Toast.LENGTH_SHORT);
		return true;
	}
	
	final ChatMessageHandler handler;
}
