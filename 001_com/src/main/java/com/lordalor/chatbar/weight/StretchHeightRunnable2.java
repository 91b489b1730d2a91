/*
 * Applies the scroll view's current stretchHeight through setStretchViewHeight when it runs on the
 * view's thread.
 */
package com.lordalor.chatbar.weight;

final class StretchHeightRunnable2 implements Runnable {

	StretchHeightRunnable2(ScrollAnimThread2 thread) {
		this.thread = thread;
	}

	public final void run() {
		thread.scrollView.setStretchViewHeight(thread.scrollView.stretchHeight);
	}

	final ScrollAnimThread2 thread;
}
