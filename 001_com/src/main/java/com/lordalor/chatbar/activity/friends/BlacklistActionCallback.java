/*
 * When the report dialog confirms, starts BlacklistThread so that the viewed user is blocked in
 * the chat SDK off the main thread.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.dialog.ReportListener;

final class BlacklistActionCallback implements ReportListener {
    final HandMoreActivity activity;
    BlacklistActionCallback(HandMoreActivity acitvity) {
        this.activity = acitvity;
    }

    @Override
    public final void onReported() {
        new BlacklistThread(this).start();
    }
}
