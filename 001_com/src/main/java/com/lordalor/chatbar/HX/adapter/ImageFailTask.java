/*
 * Runs on the UI thread when an image upload fails. It removes the progress bar and percentage
 * text, shows the row's failure icon, and shows a short toast made of the send_fail and
 * connect_failuer_toast strings joined with no separator.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;

final class ImageFailTask implements Runnable {
   private final ChatViewHolder holder;
   final ImageUploadCallback2 parent;

   ImageFailTask(ImageUploadCallback2 parent, ChatViewHolder chatViewHolder) {
      super();
      this.parent = parent;
      this.holder = chatViewHolder;
   }

   public final void run() {
      this.holder.progressBar.setVisibility(View.GONE);
      this.holder.progressText.setVisibility(View.GONE);
      this.holder.failIcon.setVisibility(View.VISIBLE);
      Toast.makeText(this.parent.owner.activity, this.parent.owner.activity.getString(R.string.send_fail) + this.parent.owner.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
   }
}
