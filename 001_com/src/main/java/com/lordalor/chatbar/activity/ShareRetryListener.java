/*
 * Receives ShareSDK results for a BaseShareActivity and turns a failed share into a delayed
 * message on the activity's handler instead of touching the UI directly. That Handler then
 * processes the message on the thread of its own Looper.
 */
package com.lordalor.chatbar.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareRetryListener implements PlatformActionListener {
    final BaseShareActivity activity;

    ShareRetryListener(BaseShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(Platform platform, int action) {
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        // Only a failed share (Platform.ACTION_SHARE) reacts, posting 15978 after 500 ms. Nothing
        // is logged and other results are silent.
        if (action == Platform.ACTION_SHARE) {
            // sendEmptyMessageDelayed carries only the what code; an error at time t reaches
            // handleMessage no earlier than t + 500 ms.
            this.activity.handler.sendEmptyMessageDelayed(15978, 500);
        }
    }
}
