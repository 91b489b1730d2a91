/*
 * Confirmation dialog for resending a message. Cancel returns true and does nothing else. Confirm
 * dismisses the dialog, posts message 5 carrying the row position to the owner's progressHandler
 * after 500 ms, and stores a valid position in ChatGroupActivity.resendPosition.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Context;
import android.os.Message;

import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class ResendDialog2 extends ConfirmDialog {
   final ResendClickListener3 parent;
   private final int position;

   ResendDialog2(ResendClickListener3 parent, Context context, CharSequence charSequence, int position) {
      super(context, charSequence);
      this.parent = parent;
      this.position = position;
   }

   @Override
   public final boolean onNegativeClick(ConfirmDialog confirmDialog) {
      return true;
   }

   @Override
   public final boolean onPositiveClick(ConfirmDialog dialog) {
      dialog.dismiss();
      Message msg = this.parent.owner.progressHandler.obtainMessage();
      msg.what = 5;
      msg.obj = Integer.valueOf(this.position);
      this.parent.owner.progressHandler.sendMessageDelayed(msg, 500L);
      // -1 means no row, so the shared static keeps its previous value in that case; the handler
      // message is still sent.
      if(this.position != -1) {
         ChatGroupActivity.resendPosition = this.position;
      }

      return false;
   }
}
