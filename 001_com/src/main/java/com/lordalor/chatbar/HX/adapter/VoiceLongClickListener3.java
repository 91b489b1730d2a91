/*
 * Shows the context menu dialog when a voice message row is long-pressed. The dialog gets the
 * adapter's handler and the row position, with the last flag true only for received voice
 * messages.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

final class VoiceLongClickListener3 implements OnLongClickListener {
	final MessageAdapter adapter;
	private final EMMessage message;
	private final int position;

	VoiceLongClickListener3(final MessageAdapter adapter, EMMessage message, int position) {
		super();
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// showEdit is true only when the message direction is RECEIVE.
		boolean showEdit = message.direct == Direct.RECEIVE;
		new ContextMenuDialog(adapter.context, Type.VOICE.ordinal(), adapter.handler, position, true, showEdit).show();

		// Returning false leaves the long press unconsumed, so a click may still be delivered.
		return false;
	}

}
