/*
 * Handles a tap on a chat row that may carry an anonymous-avatar flag. Unflagged messages and the
 * user's own messages pass the row position to the adapter's delayed-progress step. A flagged
 * received message only shows a toast saying the other party is anonymous.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.util.ToastUtils;

final class AnonymousClickListener2 implements OnClickListener {
	final ChatMessageAdapter adapter;
	private final EMMessage message;
	private final int position;
    AnonymousClickListener2(final ChatMessageAdapter adapter, EMMessage message, int position) {
		super();
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		try {
			// If the attribute cannot be read, the exception is caught below and the tap does
			// nothing.
			if (!message.getBooleanAttribute("faceurlAnonymous")) {
				adapter.postDelayedProgress(position);
			} else {
				// Only received messages are blocked, so the user's own anonymous messages still
				// proceed.
				if (message.direct == EMMessage.Direct.RECEIVE) {
					ToastUtils.showToast(adapter.context, "对方已匿名", Toast.LENGTH_SHORT);
				} else {
					adapter.postDelayedProgress(position);
				}
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}
}
