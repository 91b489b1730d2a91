/*
 * Handler owned by a BaseShareActivity. On message 15978, the code that ShareRetryListener posts
 * to its activity's handler, it shows a toast saying that WeChat does not exist; other codes are
 * ignored.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ShareActivityWeixinHandler extends Handler {
    final BaseShareActivity activity;

    ShareActivityWeixinHandler(BaseShareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 15978:
                Toast.makeText(this.activity, "微信不存在", 2000).show();
            default:
        }
    }
}
