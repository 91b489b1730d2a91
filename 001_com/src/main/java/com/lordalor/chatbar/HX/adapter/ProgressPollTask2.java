/*
 * Timer task that, on each tick, posts a ProgressUpdateTask to the owner's UI thread. It passes
 * the Timer along so that the UI task can cancel polling once the message succeeds or fails.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class ProgressPollTask2 extends TimerTask {
   private final ChatViewHolder holder;
   private final EMMessage message;
   final ChatMessageAdapter owner;
   private final Timer timer;

   ProgressPollTask2(ChatMessageAdapter owner, ChatViewHolder chatViewHolder, EMMessage emMessage, Timer timer) {
      super();
      this.owner = owner;
      this.holder = chatViewHolder;
      this.message = emMessage;
      this.timer = timer;
   }

   public final void run() {
      this.owner.activity.runOnUiThread(new ProgressUpdateTask(this, this.holder, this.message, this.timer));
   }
}
