/*
 * Scrolls the collect list to its first row and clears firstLoad, so later updates do not scroll
 * again.
 */
package com.lordalor.chatbar.view;

final class ScrollToTopTask implements Runnable {
	private final CollectShareController outer;

	ScrollToTopTask(CollectShareController outer) {
		this.outer=outer;
	}

	@Override
	public final void run() {
		outer.listView.setSelection(0);
		outer.firstLoad=false;
	}
}
