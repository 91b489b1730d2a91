/*
 * Send callback for a file message that hides the row's progress bar on the UI thread when sending
 * ends. Success also refreshes the list through the owner adapter, and progress events are
 * ignored.
 */
package com.lordalor.chatbar.HX.adapter;

import com.easemob.EMCallBack;

final class FileSendCallback2 implements EMCallBack {
   private final ChatViewHolder holder;
   final ChatMessageAdapter owner;

   FileSendCallback2(ChatMessageAdapter owner, ChatViewHolder chatViewHolder) {
      super();
      this.owner = owner;
      this.holder = chatViewHolder;
   }

   public final void onError(int code, String error) {
      this.owner.activity.runOnUiThread(new HideProgressTask(this, this.holder));
   }

   public final void onProgress(int progress, String status) {
   }

   public final void onSuccess() {
      this.owner.activity.runOnUiThread(new HideProgressNotifyTask(this, this.holder));
   }
}
