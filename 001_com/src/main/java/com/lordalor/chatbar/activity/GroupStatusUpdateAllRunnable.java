/*
 * On the UI thread, removes a destroyed group's entry by id from every page adapter.
 */
package com.lordalor.chatbar.activity;

final class GroupStatusUpdateAllRunnable implements Runnable {
	private final String groupId;
	final GroupEventListener2 listener;

	GroupStatusUpdateAllRunnable(GroupEventListener2 listener, String groupId) {
		this.listener = listener;
		this.groupId = groupId;
	}

	@Override
	public final void run() {
		// The try wraps the whole loop, so one adapter throwing stops the removal for the adapters
		// after it and only logs the trace.
		try {
			for (int i = 0; i < this.listener.activity.adapters.length; i++) {
				this.listener.activity.adapters[i].removeById(this.groupId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
