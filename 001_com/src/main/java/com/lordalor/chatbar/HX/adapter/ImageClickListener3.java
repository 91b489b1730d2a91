/*
 * Opens a tapped image message in ShowBigImage. It passes a file URI when the image is stored
 * locally, and otherwise the remote path plus the body's secret. When isRead is set, a message
 * whose id is stored as true in the owner's preferences is blocked with a toast instead of being
 * opened. An incoming one-to-one message that is not yet acked gets a read ack before the activity
 * starts; group messages are never acked here.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.ImageMessageBody;
import com.lordalor.chatbar.activity.HX.ShowBigImage;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;
import java.io.PrintStream;

final class ImageClickListener3 implements View.OnClickListener {
   /**
    * Read-finished flag: it gates the preferences check and is forwarded as the isreadfinsh extra.
    */
   private final boolean isRead;
   private final EMMessage message;
   private final String localPath;
   private final String remotePath;
   final ChatMessageAdapter owner;

   ImageClickListener3(ChatMessageAdapter owner, boolean readFinished, EMMessage emMessage, String localPath, String remote) {
      super();
      this.owner = owner;
      this.isRead = readFinished;
      this.message = emMessage;
      this.localPath = localPath;
      this.remotePath = remote;
   }

   public final void onClick(View view) {
      if(this.isRead) {
         PrintStream out = System.out;
         StringBuilder builder = new StringBuilder("messageid:");
         String msgId = this.message.getMsgId();
         out.println(builder.append(msgId).toString());
         // Preferences are keyed by message id, and a missing key defaults to false, so a message
         // never recorded there opens normally.
         if(this.owner.preferences.getBoolean(this.message.getMsgId(), false)) {
            ToastUtils.showToast(this.owner.context, "内容已焚毁", Toast.LENGTH_SHORT);
            return;
         }
      }

      Intent intent = new Intent(this.owner.activity, ShowBigImage.class);
      File file = new File(this.localPath);
      if(file.exists()) {
         intent.putExtra("uri", Uri.fromFile(file));
      } else {
         intent.putExtra("secret", ((ImageMessageBody)this.message.getBody()).getSecret());
         intent.putExtra("remotepath", this.remotePath);
      }

      intent.putExtra("isreadfinsh", this.isRead);
      intent.putExtra("msgid", this.message.getMsgId());
      // The ack runs before startActivity, and any exception is only printed. The image therefore
      // still opens when acking fails, and isAcked stays false so a later tap retries.
      if(this.message != null && this.message.direct == Direct.RECEIVE && !this.message.isAcked && this.message.getChatType() != ChatType.GroupChat) {
         try {
            EMChatManager.getInstance().ackMessageRead(this.message.getFrom(), this.message.getMsgId());
            this.message.isAcked = true;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.owner.activity.startActivity(intent);
   }
}
