/*
 * Runs on the UI thread after a file send fails; it hides only the row's progress bar and leaves
 * the list unrefreshed.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

final class HideProgressTask implements Runnable {
   private final ChatViewHolder holder;
   final FileSendCallback2 parent;

   HideProgressTask(FileSendCallback2 parent, ChatViewHolder chatViewHolder) {
      super();
      this.parent = parent;
      this.holder = chatViewHolder;
   }

   public final void run() {
      this.holder.progressBar.setVisibility(View.INVISIBLE);
   }
}
