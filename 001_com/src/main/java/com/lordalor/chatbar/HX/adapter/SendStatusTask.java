/*
 * Runs after a send ends and uses the adapter's retry count. A success clears the count, a first
 * failure resends once through the adapter, and a later failure shows a toast. The list is
 * refreshed in every case.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.R;

final class SendStatusTask implements Runnable {
    final MessageAdapter adapter;
    private final EMMessage message;
    private final InviteLayoutHolder holder;

    SendStatusTask(MessageAdapter messageAdapter, EMMessage message, InviteLayoutHolder inviteLayoutHolder) {
        this.adapter = messageAdapter;
        this.message = message;
        this.holder = inviteLayoutHolder;
    }

    @Override
    public final void run() {
        // Video rows lose their title view here whatever the status.
        if (this.message.getType() == Type.VIDEO) {
            this.holder.titleView.setVisibility(View.GONE);
        }
        if (this.message.status == Status.SUCCESS) {
            // count is one field on the adapter shared by all messages, so a success on any
            // message re-arms the single retry.
            this.adapter.count = 0;
        } else if (this.message.status == Status.FAIL) {
            // retry once before reporting the failure
            if (this.adapter.count == 0) {
                this.adapter.count = 1;
                // The retry reuses the same holder. count stays 1 until some send succeeds, so
                // further failures only show the toast.
                this.adapter.sendWithProgress(this.message, this.holder);
            } else {
                Toast.makeText(this.adapter.activity, String.valueOf(this.adapter.activity.getString(R.string.send_fail)) + this.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            }
        }
        // The refresh also runs for statuses that are neither SUCCESS nor FAIL.
        this.adapter.notifyDataSetChanged();
    }
}
