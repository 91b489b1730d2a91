/*
 * Runs on the UI thread after a file send succeeds: it hides the row's progress bar and asks the
 * owning adapter to redraw all its rows.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

final class HideProgressNotifyTask implements Runnable {
   private final ChatViewHolder holder;
   final FileSendCallback2 parent;

   HideProgressNotifyTask(FileSendCallback2 parent, ChatViewHolder chatViewHolder) {
      super();
      this.parent = parent;
      this.holder = chatViewHolder;
   }

   public final void run() {
      this.holder.progressBar.setVisibility(View.INVISIBLE);
      this.parent.owner.notifyDataSetChanged();
   }
}
