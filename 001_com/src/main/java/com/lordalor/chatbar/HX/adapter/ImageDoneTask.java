/*
 * Runs on the UI thread when an image upload succeeds. It removes the row's progress bar and
 * percentage text from the layout with GONE and does not refresh the list.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

final class ImageDoneTask implements Runnable {
   private final ChatViewHolder holder;
   final ImageUploadCallback2 parent;

   ImageDoneTask(ImageUploadCallback2 parent, ChatViewHolder chatViewHolder) {
      super();
      this.parent = parent;
      this.holder = chatViewHolder;
   }

   public final void run() {
      this.holder.progressBar.setVisibility(View.GONE);
      this.holder.progressText.setVisibility(View.GONE);
   }
}
