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
    public final void onCancel(Platform platform, int i) {
    }

    @Override
    public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
    }

    @Override
    public final void onError(Platform platform, int i, Throwable th) {
        // Only error code 9 reacts, posting 15978 after 500 ms. Nothing is logged and other
        // results are silent.
        if (i == 9) {
            this.activity.handler.sendEmptyMessageDelayed(15978, 500);
        }
    }
}
