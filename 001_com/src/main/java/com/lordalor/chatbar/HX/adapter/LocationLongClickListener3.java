/*
 * On a long press of a location message, it opens a ContextMenuDialog with the LOCATION type
 * ordinal, the owner's progressHandler, the row position, and whether the message was received.
 * isReceived is true only for Direct.RECEIVE. It returns false, so the long press is not reported
 * as consumed.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

final class LocationLongClickListener3 implements View.OnLongClickListener {
   private final EMMessage message;
   private final int position;
   final ChatMessageAdapter owner;

   LocationLongClickListener3(ChatMessageAdapter owner, EMMessage emMessage, int position) {
      super();
      this.owner = owner;
      this.message = emMessage;
      this.position = position;
   }

   public final boolean onLongClick(View view) {
      boolean isReceived;
      if(this.message.direct == Direct.RECEIVE) {
         isReceived = true;
      } else {
         isReceived = false;
      }

      (new ContextMenuDialog(this.owner.context, Type.LOCATION.ordinal(), this.owner.progressHandler, this.position, false, isReceived)).show();
      return false;
   }
}
