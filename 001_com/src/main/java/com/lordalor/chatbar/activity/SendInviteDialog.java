/*
 * Lets the user write a short greeting and sends it to the member as an EaseMob command message
 * with action privateChat. The room's name, ids, introduction, pictures and the chat face URL
 * travel as attributes. The text must be non-empty and at most 20 characters, or a toast is shown
 * and the dialog stays open. Send errors are only logged.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lordalor.chatbar.dialog.ApplyJoinDialog;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.util.ToastUtils;

final class SendInviteDialog extends ApplyJoinDialog {
    final ChatroomDialogInformationActivity activity;

	private final ChatRoom room;

	SendInviteDialog(ChatroomDialogInformationActivity act, Context context, String title, ChatRoom room)
	{
		super(context, title);
        activity = act;
		this.room = room;
	}

	@Override
	public void onSubmit(Dialog dialog, String content) {
		if (TextUtils.isEmpty(content))
		{
			ToastUtils.showToast(activity.getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT);
			return;
		}
		// length() counts UTF-16 units, so 20 Chinese characters pass and 21 do not.
		if (content.length() > 20)
		{
			ToastUtils.showToast(activity.getApplicationContext(), "信息不能超过20个字", Toast.LENGTH_SHORT);
			return;
		}
		dialog.dismiss();
		try {
			// 创建一条消息
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
			message.setAttribute("isreadfinsh", false);
			message.setAttribute("cgname", room.getCgname());
			// tagid carries the room's cgid, and groupid carries its hxgroupid.
			message.setAttribute("tagid", room.cgid);
			message.setAttribute("groupid", room.hxgroupid);
			message.setAttribute("introduction", room.introduction);
			message.setAttribute("pic", room.pic);// 封面图片地址
			message.setAttribute("faceurl", room.faceurl);// 头像图片地址
			message.setAttribute("content", content);
			message.setAttribute("chatfaceurl", activity.chatFaceUrl);

			
			
			CmdMessageBody body = new CmdMessageBody("privateChat");
			message.addBody(body);
			// 设置接收人userName
			message.setReceipt(activity.reuid);

			// 发送消息
			EMChatManager.getInstance().sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
