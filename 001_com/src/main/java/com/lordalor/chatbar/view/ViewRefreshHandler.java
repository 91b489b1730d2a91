/*
 * Repeats an animation tick for MyTextViewEx. While running, each message runs the owner's
 * animated drawables, redraws, and queues the next message 350 ms later, with what set to 1 and
 * arg1 counting up.
 */
package com.lordalor.chatbar.view;

import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.weight.anim.AnimatedDrawable;

final class ViewRefreshHandler extends Handler {
	final MyTextViewEx owner;

	ViewRefreshHandler(final MyTextViewEx myTextView) {
		this.owner = myTextView;
	}

	@Override
	public void handleMessage(Message msg) {
		AnimatedDrawable d = null;
		// This condition reads items.size(), so items must be set whenever running is true.
		if (MyTextViewEx.running && (owner.items.size() > 0)) {
			int i = 0;
			for (d = (owner.items == null) ? null : (i < owner.items.size() ? owner.items.get(i++) : null); null != d; d = (owner.items == null) ? null
					: (i < owner.items.size() ? owner.items.get(i++) : null)) {
				d.run();
			}
		}
		if (MyTextViewEx.running) {
			owner.postInvalidate();
			Message message = owner.handler.obtainMessage(1, msg.arg1 + 1, 0);
			owner.handler.sendMessageDelayed(message, 350);
		}
	}
}
