/*
 * ShareSDK callback for a BaseShareActivity that acts only on errors. onError posts a
 * ShareErrorNotice carrying the Throwable to the UI thread; onCancel and onComplete do nothing.
 */
package com.lordalor.chatbar.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareErrorListener implements PlatformActionListener {
    final BaseShareActivity activity;

    ShareErrorListener(BaseShareActivity activity) {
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
        this.activity.runOnUiThread(new ShareErrorNotice(this, throwable));
    }
}
