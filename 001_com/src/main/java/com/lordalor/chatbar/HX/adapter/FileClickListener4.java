/*
 * Handles a tap on a file message. If the file is already on disk at the given path, it opens it.
 * Otherwise it shows ShowNormalFileActivity with the message body. In both cases it then sends a
 * read receipt once for a received message.
 */
package com.lordalor.chatbar.HX.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.FileUtils;
import com.lordalor.chatbar.activity.HX.ShowNormalFileActivity;

import java.io.File;

final class FileClickListener4 implements OnClickListener {
	final MessageAdapter adapter;
	private final String filePath;
	private final NormalFileMessageBody body;
	private final EMMessage message;

	FileClickListener4(final MessageAdapter adapter, String filePath, NormalFileMessageBody body, EMMessage message) {
		super();
		this.adapter = adapter;
		this.filePath = filePath;
		this.body = body;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		File file = new File(filePath);
		// The direct-open branch casts the adapter's context to Activity, so the adapter must be
		// built with an Activity context.
		if (file.exists()) {
			// 文件存在，直接打开
			FileUtils.openFile(file, (Activity) adapter.context);
		} else {
			// The body goes in the "msgbody" extra, so the body type must be one an Intent can
			// carry.
			adapter.context.startActivity(new Intent(adapter.context, ShowNormalFileActivity.class).putExtra("msgbody", body));

		}
		// isAcked is set only after ackMessageRead returns, so if the call fails the next tap
		// tries again.
		if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				message.isAcked = true;
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}

}
