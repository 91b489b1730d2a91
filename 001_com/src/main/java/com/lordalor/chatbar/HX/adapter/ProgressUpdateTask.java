/*
 * Runs on the UI thread each time the poll timer fires. It shows the message's current progress as
 * a percentage and stops the timer once the send has finished.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.lordalor.chatbar.R;

import java.util.Timer;

final class ProgressUpdateTask implements Runnable {
   private final ChatViewHolder holder;
   private final EMMessage message;
   final ProgressPollTask2 parent;
   private final Timer timer;

   ProgressUpdateTask(ProgressPollTask2 parent, ChatViewHolder chatViewHolder, EMMessage emMessage, Timer timer) {
      super();
      this.parent = parent;
      this.holder = chatViewHolder;
      this.message = emMessage;
      this.timer = timer;
   }

   public final void run() {
      // The views are made visible on every tick, so they reappear even if a recycled row had
      // hidden them; a final status hides them again within the same run.
      this.holder.progressBar.setVisibility(View.VISIBLE);
      this.holder.progressText.setVisibility(View.VISIBLE);
      this.holder.progressText.setText(this.message.progress + "%");
      // Only SUCCESS and FAIL end polling; any other status leaves the timer running for the next
      // tick. On FAIL, the fail icon and a toast made of the send_fail and connect_failuer_toast
      // strings are shown before the timer is cancelled.
      if(this.message.status == Status.SUCCESS) {
         this.holder.progressBar.setVisibility(View.INVISIBLE);
         this.holder.progressText.setVisibility(View.INVISIBLE);
         this.timer.cancel();
      } else if(this.message.status == Status.FAIL) {
         this.holder.progressBar.setVisibility(View.INVISIBLE);
         this.holder.progressText.setVisibility(View.INVISIBLE);
         this.holder.failIcon.setVisibility(View.VISIBLE);
         Toast.makeText(this.parent.owner.activity, this.parent.owner.activity.getString(R.string.send_fail) + this.parent.owner.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
         this.timer.cancel();
      }

   }
}
