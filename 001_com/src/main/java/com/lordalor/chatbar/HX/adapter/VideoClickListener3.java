/*
 * Opens a tapped video message in ShowVideoActivity, passing the body's local path, secret and
 * remote path as extras. Before launching, an incoming one-to-one message that is not yet acked is
 * flagged as acked and a read ack is sent; group messages are skipped.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.VideoMessageBody;
import com.lordalor.chatbar.activity.HX.ShowVideoActivity;

final class VideoClickListener3 implements View.OnClickListener {
   private final EMMessage message;
   final ChatMessageAdapter owner;

   VideoClickListener3(ChatMessageAdapter owner, EMMessage emMessage) {
      super();
      this.owner = owner;
      this.message = emMessage;
   }

   public final void onClick(View view) {
      VideoMessageBody body = (VideoMessageBody)this.message.getBody();
      System.err.println("video view is on click");
      Intent intent = new Intent(this.owner.activity, ShowVideoActivity.class);
      intent.putExtra("localpath", body.getLocalUrl());
      intent.putExtra("secret", body.getSecret());
      intent.putExtra("remotepath", body.getRemoteUrl());
      if(this.message != null && this.message.direct == Direct.RECEIVE && !this.message.isAcked && this.message.getChatType() != ChatType.GroupChat) {
         // isAcked is set before the ack call, unlike in the image and file listeners, so a failed
         // ack is only printed and is not retried on a later tap.
         this.message.isAcked = true;

         try {
            EMChatManager.getInstance().ackMessageRead(this.message.getFrom(), this.message.getMsgId());
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.owner.activity.startActivity(intent);
   }
}
