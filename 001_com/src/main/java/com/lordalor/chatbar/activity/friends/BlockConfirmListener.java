/*
 * Handles a confirmed report by starting BlockUserFallbackThread, which keeps the chat SDK
 * blacklisting off the UI thread.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.dialog.ReportListener;

final class BlockConfirmListener implements ReportListener {
    final MoreMenuItemListener menuItemListener;

    BlockConfirmListener(MoreMenuItemListener listener) {
        menuItemListener = listener;
    }

    @Override
    public final void onReported() {
        new BlockUserFallbackThread(this).start();
    }
}
