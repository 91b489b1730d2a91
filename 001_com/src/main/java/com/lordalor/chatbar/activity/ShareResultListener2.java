/*
 * ShareSDK callback for a BaseShareActivity. Completion posts ShareSucceededNotice to the UI
 * thread, and cancel does nothing. The Throwable is not passed on, so every error shows the same
 * text-too-long toast.
 */
package com.lordalor.chatbar.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareResultListener2 implements PlatformActionListener {
    final BaseShareActivity activity;

    ShareResultListener2(BaseShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(Platform platform, int action) {
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        this.activity.runOnUiThread(new ShareSucceededNotice(this));
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        this.activity.runOnUiThread(new TextTooLongToast(this));
    }
}
