/*
 * Runs on the UI thread to reflect a sent message's status in its row, then redraws the list. The
 * adapter's lastPosition acts as a flag shared by all rows, not as a position: SUCCESS sets it
 * back to 0, and a failure while it is 1 only shows a toast. Any other status leaves the flag
 * untouched and just redraws.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.R;

final class MessageStatusUpdater implements Runnable {
    final MessageListAdapter adapter;
    private final ChatItemViewHolder holder;
    private final EMMessage message;

    MessageStatusUpdater(MessageListAdapter adapter, EMMessage message, ChatItemViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Video rows hide their percent text whatever the status is.
        if (message.getType() == Type.VIDEO) {
            holder.sendStatusText.setVisibility(View.GONE);
        }

        if (message.status == Status.SUCCESS) {
            adapter.lastPosition = 0;
        } else if (message.status == Status.FAIL) {
            // the first failure resends once; a further failure shows a toast
            if (adapter.lastPosition == 0) {
                adapter.lastPosition = 1;
                adapter.resendMessage(message, holder);
            } else {
                Toast.makeText(adapter.activity,
                        adapter.activity.getString(R.string.send_fail) + adapter.activity.getString(R.string.connect_failuer_toast),
                        Toast.LENGTH_SHORT).show();
            }
        }
        adapter.notifyDataSetChanged();
    }
}
