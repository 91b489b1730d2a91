/*
 * Callback for an image message transfer that forwards each event to the UI thread through the
 * owner adapter's activity. Progress text is updated only for IMAGE messages. Success and error
 * both post ImageSendDoneTask, which hides the progress views and refreshes the list, so neither
 * path shows a failure of its own.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

final class ImageSendCallback3 implements EMCallBack {
   private final EMMessage message;
   final ChatMessageAdapter owner;
   private final ChatViewHolder holder;

   ImageSendCallback3(ChatMessageAdapter chatMessageAdapter, EMMessage emMessage, ChatViewHolder chatViewHolder) {
      super();
      this.owner = chatMessageAdapter;
      this.message = emMessage;
      this.holder = chatViewHolder;
   }

   public final void onError(int code, String error) {
      this.owner.activity.runOnUiThread(new ImageSendDoneTask(this, this.message, this.holder));
   }

   public final void onProgress(int progress, final String status) {
      if(this.message.getType() == Type.IMAGE) {
         this.owner.activity.runOnUiThread(new ImageProgressTask2(this, this.holder, progress));
      }

   }

   /**
    * Success is posted for every message type, and an error ends the download the same way.
    */
   public final void onSuccess() {
      this.owner.activity.runOnUiThread(new ImageSendDoneTask(this, this.message, this.holder));
   }
}
