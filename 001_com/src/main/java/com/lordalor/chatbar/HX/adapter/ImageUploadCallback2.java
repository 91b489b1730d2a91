/*
 * Callback for sending an image message; it holds the given time so that
 * ChatMessageAdapter.recordMessageStats can be passed it when sending ends. Success and error both
 * record stats before posting to the UI thread. Success posts ImageDoneTask to hide the progress
 * views, while error posts ImageFailTask, which also shows the failure icon and a toast. Every
 * progress event posts ImageProgressUiTask with the new value.
 */
package com.lordalor.chatbar.HX.adapter;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class ImageUploadCallback2 implements EMCallBack {
   private final long time;
   private final EMMessage message;
   final ChatMessageAdapter owner;
   private final ChatViewHolder holder;

   ImageUploadCallback2(ChatMessageAdapter owner, EMMessage emMessage, long time, ChatViewHolder chatViewHolder) {
      super();
      this.owner = owner;
      this.message = emMessage;
      this.time = time;
      this.holder = chatViewHolder;
   }

   public final void onError(int code, String error) {
	  ChatMessageAdapter.recordMessageStats(this.owner, this.message, this.time);
      this.owner.activity.runOnUiThread(new ImageFailTask(this, this.holder));
   }

   public final void onProgress(int progress, final String status) {
      this.owner.activity.runOnUiThread(new ImageProgressUiTask(this, this.holder, progress));
   }

   public final void onSuccess() {
      Log.d("msg", "send image message successfully");
      ChatMessageAdapter.recordMessageStats(this.owner, this.message, this.time);
      this.owner.activity.runOnUiThread(new ImageDoneTask(this, this.holder));
   }
}
