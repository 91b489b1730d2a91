/*
 * Applies the scroll view's current stretchHeight through setStretchViewHeight when it runs on the
 * view's thread.
 */
package com.lordalor.chatbar.weight;

final class StretchHeightRunnable implements Runnable {

	StretchHeightRunnable(ScrollAnimThread thread) {
		this.thread = thread;
	}

	public final void run() {
		thread.scrollView.setStretchViewHeight(thread.scrollView.stretchHeight);
	}

	final ScrollAnimThread thread;
}
