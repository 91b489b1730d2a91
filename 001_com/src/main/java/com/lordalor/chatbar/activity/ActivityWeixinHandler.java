/*
 * Handler tied to a BaseFragmentActivity. On message code 15978 it shows a toast saying that
 * WeChat does not exist, and it ignores every other code.
 */
package com.lordalor.chatbar.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ActivityWeixinHandler extends Handler {
    final BaseFragmentActivity activity;

    ActivityWeixinHandler(BaseFragmentActivity activity) {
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
