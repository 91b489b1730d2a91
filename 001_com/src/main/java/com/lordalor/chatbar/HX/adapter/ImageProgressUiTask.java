/*
 * Runs on the UI thread to write an image upload's progress into the row's progress text as a
 * percentage, with 75 shown as "75%". Visibility is left as it is.
 */
package com.lordalor.chatbar.HX.adapter;

final class ImageProgressUiTask implements Runnable {
   private final ChatViewHolder holder;
   final ImageUploadCallback2 parent;
   private final int progress;

   ImageProgressUiTask(ImageUploadCallback2 parent, ChatViewHolder chatViewHolder, int progress) {
      super();
      this.parent = parent;
      this.holder = chatViewHolder;
      this.progress = progress;
   }

   public final void run() {
      this.holder.progressText.setText(this.progress + "%");
   }
}
