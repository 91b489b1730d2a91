package com.lordalor.chatbar.activity;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareErrorLogHandler implements PlatformActionListener {
    final BaseShareActivity activity;

    ShareErrorLogHandler(BaseShareActivity activity) {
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
        // A failed share (Platform.ACTION_SHARE) posts message 15978 to the activity handler
        // after 500 ms. Every error is logged, while cancel and complete do nothing.
        if (action == Platform.ACTION_SHARE) {
            this.activity.handler.sendEmptyMessageDelayed(15978, 500);
        }
        Log.i("message", "分享失败====" + throwable.getLocalizedMessage());
    }
}
