/*
 * Click handler for a message's resend control that asks for confirmation by opening ResendDialog2
 * with the confirm_resend string and the row position it was built for.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.R;

final class ResendClickListener3 implements View.OnClickListener {
   private final int position;
   final ChatMessageAdapter owner;

   ResendClickListener3(ChatMessageAdapter owner, int position) {
      super();
      this.owner = owner;
      this.position = position;
   }

   public final void onClick(View view) {
      (new ResendDialog2(this, this.owner.context, this.owner.activity.getString(R.string.confirm_resend), this.position)).show();
   }
}
