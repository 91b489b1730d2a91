/*
 * A Runnable that asks the personal data view's profile source to refresh; the source must be
 * non-null when it runs.
 */
package com.lordalor.chatbar.view;

final class PersonalDataRefreshTask implements Runnable {
	final ItemClickListener owner;
	
	PersonalDataRefreshTask(final ItemClickListener itemClickListener) {
		this.owner = itemClickListener;
	}
	
	@Override
	public void run() {
		owner.owner.profileSource.refresh();
	}
}
