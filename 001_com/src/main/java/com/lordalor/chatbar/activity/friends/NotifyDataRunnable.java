/*
 * Notifies the user-center dynamics adapter that its data changed; DynamicListCallback posts this
 * to the UI thread after it updates the list.
 */
package com.lordalor.chatbar.activity.friends;

final class NotifyDataRunnable implements Runnable {
	final DynamicListCallback listCallback;

	NotifyDataRunnable(final DynamicListCallback dynamicListCallback) {
		listCallback = dynamicListCallback;
	}

	@Override
	public void run() {
		listCallback.activity.dynamicAdapter.notifyDataSetChanged();
	}
}
