/*
 * Schedules delayedCheckRunnable for what remains of a 10000 ms window: with elapsedTime 3000 it
 * waits 7000 and logs that delay, and at 10000 or more it waits the full 10000.
 */
package com.lordalor.chatbar.weight;

final class RefreshTimeCheckRunnable implements Runnable {

	RefreshTimeCheckRunnable(LikeNeteasePull2RefreshListView netspulllistview) {
		listView = netspulllistview;
	}

	public final void run() {
		if (listView.elapsedTime < 10000L) {
			listView.postDelayed(listView.delayedCheckRunnable, 10000L - listView.elapsedTime);
			System.out.println((new StringBuilder())
							.append(listView.logTag)
							.append("——延时检查时间长度为 ")
							.append(10000L - listView.elapsedTime)
							.toString());
		} else {
			listView.postDelayed(listView.delayedCheckRunnable, 10000L);
		}
	}

	final LikeNeteasePull2RefreshListView listView;
}
