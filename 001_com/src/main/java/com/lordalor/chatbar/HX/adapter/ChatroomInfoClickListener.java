/*
 * Opens the chatroom information screen when a shared chatroom card in a message is tapped. It
 * copies the card's attributes into a ChatRoom object, then starts ChatroomInformationActivity
 * with only the room id.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.activity.ChatroomInformationActivity;
import com.lordalor.chatbar.entity.ChatRoom;

final class ChatroomInfoClickListener implements OnClickListener {
	final ChatMessageAdapter adapter;
	private final EMMessage message;
	ChatroomInfoClickListener(final ChatMessageAdapter adapter, EMMessage message) {
		super();
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {

		ChatRoom item = new ChatRoom();
		// The reads run in order and the first failing one stops the rest. Later fields keep their
		// defaults, but the screen still opens.
		try {
			item.cgname = message.getStringAttribute("cgname_iv");
			item.cgid = message.getIntAttribute("tagid_iv");
			item.hxgroupid = message.getStringAttribute("hxid_iv");
			item.pic = message.getStringAttribute("pic_iv");

		} catch (EaseMobException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(adapter.context, ChatroomInformationActivity.class);
		// The id is sent as a String, so the receiving activity must read the extra as a String,
		// not an int.
		intent.putExtra("cgid", item.cgid + "");
		intent.putExtra("startType", 1);
		adapter.context.startActivity(intent);

	}
}
