/*
 * Opens a file message when its view is tapped. A file already present at the local path goes to
 * FileUtils.openFile; otherwise ShowNormalFileActivity is started with the message body under
 * "msgbody". After either branch, an incoming message that is not yet acked gets a read ack and is
 * flagged as acked.
 */
package com.lordalor.chatbar.HX.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.FileUtils;
import com.lordalor.chatbar.activity.HX.ShowNormalFileActivity;

import java.io.File;

final class FileClickListener3 implements View.OnClickListener {
   private final NormalFileMessageBody body;
   private final String filePath;
   private final EMMessage message;
   final ChatMessageAdapter owner;

   FileClickListener3(ChatMessageAdapter owner, String filePath, NormalFileMessageBody normalFileMessageBody, EMMessage emMessage) {
      super();
      this.owner = owner;
      this.filePath = filePath;
      this.body = normalFileMessageBody;
      this.message = emMessage;
   }

   public final void onClick(View view) {
      File file = new File(this.filePath);
      if(file.exists()) {
         // The owner's context is cast to Activity, so the adapter must have been built with an
         // Activity context.
         FileUtils.openFile(file, (Activity)this.owner.context);
      } else {
         Context context = this.owner.context;
         Intent intent = new Intent(this.owner.context, ShowNormalFileActivity.class);
         context.startActivity(intent.putExtra("msgbody", this.body));
      }

      if(this.message.direct == Direct.RECEIVE && !this.message.isAcked) {
         try {
            EMChatManager.getInstance().ackMessageRead(this.message.getFrom(), this.message.getMsgId());
            // isAcked is set only after ackMessageRead returns; on EaseMobException it stays
            // false, so a later tap tries the ack again.
            this.message.isAcked = true;
         } catch (EaseMobException e) {
            e.printStackTrace();
         }
      }

   }
}
