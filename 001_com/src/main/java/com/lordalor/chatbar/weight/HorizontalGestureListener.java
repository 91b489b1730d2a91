package com.lordalor.chatbar.weight;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

	HorizontalGestureListener(LikeNeteasePull2RefreshListView netspulllistview) {
		listView = netspulllistview;
	}

	public final boolean onScroll(MotionEvent motionevent1,
			MotionEvent motionevent2, float f, float f1) {
		// True when the vertical distance is at least the horizontal one, so ties count as
		// vertical.
		return Math.abs(f1) >= Math.abs(f);
	}

	final LikeNeteasePull2RefreshListView listView;
}
