/*
 * Runnable that shows a short toast warning that memory may run low, with the given message
 * appended to the fixed warning text.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.util.ToastUtils;

final class LowMemoryToastRunnable implements Runnable {
    final WalletAccountAlipayActivity activity;
    private final String message;

    LowMemoryToastRunnable(WalletAccountAlipayActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(activity, "您的内存可能不够用哦~" + message, Toast.LENGTH_SHORT);
    }
}
