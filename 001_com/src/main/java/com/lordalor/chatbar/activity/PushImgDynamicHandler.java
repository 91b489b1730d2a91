/*
 * Handler that reacts the same way to every message, whatever its what or obj. It sets a red error
 * on the input field saying that at most 2000 characters may be entered.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

final class PushImgDynamicHandler extends Handler {

    final PushImgDynamicActivity activity;

    PushImgDynamicHandler(PushImgDynamicActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        // Html.fromHtml turns the font tag into styled text, so the error message shows in red.
        activity.inputText.setError(Html.fromHtml((new StringBuilder("<font color='red'>")).append("最多输入2000个字～")
                .append("</font>").toString()));
    }
}
