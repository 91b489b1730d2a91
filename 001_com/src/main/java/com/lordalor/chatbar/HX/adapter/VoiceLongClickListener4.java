package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.easemob.chat.EMMessage.Type;
import com.lordalor.chatbar.activity.HX.ContextMenuDialog;

/** Shows the voice context menu for a row of ChatAdapter; the long click stays unconsumed. */
final class VoiceLongClickListener4 implements OnLongClickListener {
	private final int position;
	final ChatAdapter adapter;

	VoiceLongClickListener4(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		new ContextMenuDialog(adapter.context, Type.VOICE.ordinal(), adapter.handler, position, false, false).show();
		return false;
	}
}
