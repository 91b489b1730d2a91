/*
 * Runs on the UI thread after a message send ends; it hides the progress text for video messages,
 * gives a failed send one automatic retry, and then redraws the list.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.R;

final class VideoSendTask implements Runnable {
   private final EMMessage message;
   final ChatMessageAdapter owner;
   private final ChatViewHolder holder;

   VideoSendTask(ChatMessageAdapter chatMessageAdapter, EMMessage emMessage, ChatViewHolder chatViewHolder) {
      super();
      this.owner = chatMessageAdapter;
      this.message = emMessage;
      this.holder = chatViewHolder;
   }

   public final void run() {
      if(this.message.getType() == Type.VIDEO) {
         this.holder.progressText.setVisibility(View.GONE);
      }

      // The owner's counter holds the retry state. A success resets it to 0. A failure while it is
      // 0 sets it to 1 and resends with sendMessageWithProgress, and a failure while it is already
      // 1 shows the send-failed toast instead. The counter lives on the adapter, so all of that
      // adapter's messages share it.
      if(this.message.status == Status.SUCCESS) {
         this.owner.counter = 0;
      } else if(this.message.status == Status.FAIL) {
         if(this.owner.counter == 0) {
            this.owner.counter = 1;
            this.owner.sendMessageWithProgress(this.message, this.holder);
         } else {
            Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.send_fail) + this.owner.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
         }
      }

      this.owner.notifyDataSetChanged();
   }
}
