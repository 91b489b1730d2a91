/*
 * When the range bar changes, seeks to the handle being dragged, times timeScale: value 45 at
 * scale 100 seeks to 4500 ms.
 */
package com.lordalor.chatbar.activity;

final class SpaceBarChangeListener implements com.lordalor.chatbar.view.SpaceBarChangeListener {
	private final VideoCropActivity activity;

	SpaceBarChangeListener(VideoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSpaceChanged(int leftValue, int rightValue) {
		if (activity.spaceBar.draggingRight) {
			activity.seekToPosition(rightValue * activity.timeScale);
		} else {
			activity.seekToPosition(leftValue * activity.timeScale);
		}
	}

}
