/*
 * Polls the list through its message queue: each run calls checkState and then re-posts
 * checkRunnable until checkStopped is set.
 */
package com.lordalor.chatbar.weight;

final class RefreshCheckRunnable implements Runnable {

	RefreshCheckRunnable(LikeNeteasePull2RefreshListView netspulllistview) {
		listView = netspulllistview;
	}

	public final void run() {
		if (!listView.checkStopped)
			listView.checkState();
		// Checked again so that a checkState which sets checkStopped also ends the re-posting.
		if (!listView.checkStopped)
			listView.post(listView.checkRunnable);
	}

	final LikeNeteasePull2RefreshListView listView;
}
