/*
 * Runs on the UI thread once an image transfer ends, whether it succeeded or failed. For IMAGE
 * messages it removes the progress bar and text. Then, for every message type, it asks the owning
 * adapter, reached through the parent callback, to redraw its rows.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

final class ImageSendDoneTask implements Runnable {
   private final EMMessage message;
   final ImageSendCallback3 parent;
   private final ChatViewHolder holder;

   ImageSendDoneTask(ImageSendCallback3 parent, EMMessage emMessage, ChatViewHolder chatViewHolder) {
      super();
      this.parent = parent;
      this.message = emMessage;
      this.holder = chatViewHolder;
   }

   public final void run() {
      if(this.message.getType() == Type.IMAGE) {
         this.holder.progressBar.setVisibility(View.GONE);
         this.holder.progressText.setVisibility(View.GONE);
      }

      this.parent.owner.notifyDataSetChanged();
   }
}
