/*
 * Handles the result of a request made by HelpActivity. On an error it shows a short toast and
 * closes the activity. On success it loads into the activity's WebView the address formed by the
 * app's server address followed by the activity's url.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class HelpRequestCallback extends ResultResponseHandler {
    final HelpActivity activity;

    HelpRequestCallback(HelpActivity helpActivity) {
        super();
        this.activity = helpActivity;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        ToastUtils.showToast(activity.getApplicationContext(), "\u656C\u8BF7\u671F\u5F85...", Toast.LENGTH_SHORT);
        activity.finish();
        return true;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        activity.webView.loadUrl((new StringBuilder(String.valueOf(activity.mobileApp.serverAddress))).append(activity.url).toString());
        return true;
    }
}
