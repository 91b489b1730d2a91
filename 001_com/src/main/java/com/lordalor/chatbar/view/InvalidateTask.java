/*
 * While MyTextViewEx.running is set, runs each animated drawable in the owner's items, then calls
 * postInvalidate.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.weight.anim.AnimatedDrawable;

final class InvalidateTask implements Runnable {
	final MyTextViewEx owner;

	InvalidateTask(final MyTextViewEx textViewEx) {
		this.owner = textViewEx;
	}

	@Override
	public void run() {
		AnimatedDrawable d = null;
		if (MyTextViewEx.running) {
			int i = 0;
			// A null list runs nothing, and the loop also stops at the first null entry.
			for (d = (owner.items == null) ? null : (i < owner.items.size() ? owner.items.get(i++) : null); null != d; d = (owner.items == null) ? null
					: (i < owner.items.size() ? owner.items.get(i++) : null)) {
				d.run();
			}
		}
		if (MyTextViewEx.running) {
			owner.postInvalidate();
		}
	}
}
