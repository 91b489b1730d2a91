package com.lordalor.chatbar.view.observablescrollview;

/** Callbacks a scrolling list sends about touches, scroll state and scroll position (pixels from the top). */
public interface ScrollViewCallbacks {
	void onScrollChanged(int scrollY);

	default void onScrollStarted() {
	}

	default void onScrollStateChanged(int scrollState) {
	}

	default void onScrollPositionChanged(int scrollY) {
	}

	default void onDownMotionEvent(int y) {
	}

	default void onUpMotionEvent(int y) {
	}

	default void clearPendingList() {
	}
}
