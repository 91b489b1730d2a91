/*
 * Send callback for a message with no progress display of its own. Success and error are handled
 * the same way: first it records timing stats through ChatMessageAdapter.recordMessageStats with
 * the stored time, then it calls updateSendState to refresh the row's view holder. Progress events
 * are ignored, so the row changes only when sending ends.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

final class MessageSendCallback implements EMCallBack {
   private final long time;
   private final EMMessage message;
   private final ChatViewHolder holder;
   final ChatMessageAdapter owner;

   MessageSendCallback(ChatMessageAdapter chatMessageAdapter, EMMessage emMessage, long time, ChatViewHolder chatViewHolder) {
      super();
      this.owner = chatMessageAdapter;
      this.message = emMessage;
      this.time = time;
      this.holder = chatViewHolder;
   }

   public final void onError(int code, String error) {
	  ChatMessageAdapter.recordMessageStats(this.owner, this.message, this.time);
      ChatMessageAdapter.updateSendState(this.owner, this.message, this.holder);
   }

   public final void onProgress(int progress, String status) {
   }

   public final void onSuccess() {
	  ChatMessageAdapter.recordMessageStats(this.owner, this.message, this.time);
      ChatMessageAdapter.updateSendState(this.owner, this.message, this.holder);
   }
}
