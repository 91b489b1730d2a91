/*
 * Runs on the UI thread to show a progress value from ImageSendCallback3 as a percentage in the
 * row's progress text; for example, 42 becomes "42%".
 */
package com.lordalor.chatbar.HX.adapter;

final class ImageProgressTask2 implements Runnable {
   private final ChatViewHolder holder;
   final ImageSendCallback3 parent;
   private final int progress;

   ImageProgressTask2(ImageSendCallback3 parent, ChatViewHolder chatViewHolder, int progress) {
      super();
      this.parent = parent;
      this.holder = chatViewHolder;
      this.progress = progress;
   }

   public final void run() {
      this.holder.progressText.setText(this.progress + "%");
   }
}
