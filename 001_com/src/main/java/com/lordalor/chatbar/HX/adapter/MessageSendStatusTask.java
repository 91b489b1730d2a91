/*
 * Reacts to a message's final send state and then redraws the adapter. A failure triggers one
 * automatic resend through sendMessageTracked, guarded by the adapter's shared pendingRefresh
 * flag. A second failure shows a toast, and a success clears the flag.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.R;

final class MessageSendStatusTask implements Runnable {
    private final EMMessage            message;
    private final MessageViewHolder    holder;
    final ChatAdapter                  adapter;

    MessageSendStatusTask(ChatAdapter adapter, EMMessage message, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;

    }

    @Override
    public final void run() {

        if (message.getType() == Type.VIDEO) {
            this.holder.progressText.setVisibility(View.GONE);
        }
        if (this.message.status == Status.SUCCESS) {
            // Clearing the retry guard lets a later failure retry once again.
            this.adapter.pendingRefresh = 0;
        } else if (this.message.status == Status.FAIL) {
            // Example: with the flag at 0, a FAIL sets it to 1 and resends; if that resend also
            // fails, the flag is 1 and the toast shows.
            if (this.adapter.pendingRefresh == 0) {
                this.adapter.pendingRefresh = 1;
                this.adapter.sendMessageTracked(this.message, this.holder);
            } else {
                Toast.makeText(
                    this.adapter.activity,
                    this.adapter.activity.getString(R.string.send_fail)
                            + this.adapter.activity.getString(R.string.connect_failuer_toast), 0).show();
            }

        }
        this.adapter.notifyDataSetChanged();
    }
}
