/*
 * Toggles a collapsible text view between a ten-line limit and unlimited lines, swapping the
 * toggle label to match.
 */
package com.lordalor.chatbar.view;

import android.view.View;

final class CollapsibleToggleTask implements Runnable {
	final CollapsibleTextView owner;

	CollapsibleToggleTask(CollapsibleTextView textView) {
		this.owner = textView;
	}

	@Override
	public final void run() {
		// State 2 collapses to 1 and state 1 expands to 2; any other state leaves the view
		// unchanged.
		if (this.owner.state == 2) {
			this.owner.contentText.setMaxLines(10);
			this.owner.toggleText.setVisibility(View.VISIBLE);
			this.owner.toggleText.setText(this.owner.expandLabel);
			this.owner.state = 1;
		} else if (this.owner.state == 1) {
			// No line limit.
			this.owner.contentText.setMaxLines(Integer.MAX_VALUE);
			this.owner.toggleText.setVisibility(View.VISIBLE);
			this.owner.toggleText.setText(this.owner.collapseLabel);
			this.owner.state = 2;
		}
	}
}
