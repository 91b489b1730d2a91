/*
 * onScroll returns true when the vertical step is at least the horizontal one. For example,
 * distanceY 8 with distanceX 5 gives true, while 3 with 5 gives false.
 */
package com.lordalor.chatbar.weight;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

	HorizontalGestureListener(LikeNeteasePull2RefreshListView listView) {
		this.listView = listView;
	}

	public final boolean onScroll(MotionEvent e1,
			MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) >= Math.abs(distanceX);
	}

	final LikeNeteasePull2RefreshListView listView;
}
