/*
 * Shows the context menu dialog when a text message row is long-pressed. The dialog gets the
 * adapter's progress handler and the row position.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

/**
 * 长按text消息的点击listeer
 */
final class TextLongClickListener3 implements OnLongClickListener {
	final ChatMessageAdapter adapter;
	private final EMMessage message;
	private final int position;

	TextLongClickListener3(final ChatMessageAdapter adapter, EMMessage message, int position) {
		super();
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// showEdit is true only for received messages, so the dialog is told whether the row came
		// from the other party.
		boolean showEdit = message.direct == Direct.RECEIVE;
		new ContextMenuDialog(adapter.context, Type.TXT.ordinal(), adapter.progressHandler, position, false, showEdit).show();

		// Returning false leaves the long press unconsumed, so the view may also get a click on
		// release.
		return false;
	}

}
