/*
 * Turns detected gestures into TouchImageView actions. Single taps and double-tap events go to the
 * user's double-tap listener when one is set. A fling starts a FlingRunnable, and a double tap in
 * the NONE state starts a ZoomAnimator that toggles the zoom.
 */
package com.lordalor.chatbar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final TouchImageView view;
	
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// A user listener takes priority; performClick is used only when no listener is set.
		if (view.doubleTapListener != null) {
			return view.doubleTapListener.onSingleTapConfirmed(e);
		}
		return view.performClick();
	}

    @Override
	public final void onLongPress(MotionEvent e) {
		view.performLongClick();
	}

    @Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
                                 float velocityX, float velocityY) {
        // Any fling still running is cancelled so that two runnables never move the matrix
        // together.
        if (view.fling != null) {
            view.fling.cancel();
		}
        view.fling = new FlingRunnable(view, (int) velocityX, (int) velocityY);
        view.compatPostOnAnimation(view.fling);
		// The result comes from the superclass, so the fling is reported the same way
		// SimpleOnGestureListener reports it.
		return super.onFling(e1, e2, velocityX, velocityY);
	}

    @Override
	public final boolean onDoubleTap(MotionEvent e) {
		boolean consumed = false;
		if (view.doubleTapListener != null) {
			consumed = view.doubleTapListener.onDoubleTap(e);
		}
        // A double-tap zoom starts only when no drag, pinch, fling or zoom animation is active.
        if (view.state == State.NONE) {
            // At exactly minScale the target is doubleTapScale if it is positive, otherwise
            // maxScale; at any other zoom the target is minScale. For example, with min 1, max 3
            // and doubleTapScale 0, a zoom of 1 goes to 3 and a zoom of 2 goes back to 1.
            float targetZoom = (view.currentZoom == view.minScale) ? (view.doubleTapScale > 0 ? view.doubleTapScale : view.maxScale) : view.minScale;
            ZoomAnimator doubleTap = new ZoomAnimator(view, targetZoom, e.getX(),
					e.getY(), false);
            view.compatPostOnAnimation(doubleTap);
			consumed = true;
		}
		return consumed;
	}

    @Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		if (view.doubleTapListener != null) {
			return view.doubleTapListener.onDoubleTapEvent(e);
		}
		return false;
	}

    private GestureListener(TouchImageView view) {
        super();
        this.view = view;
    }

    GestureListener(TouchImageView view, byte b) {
        this(view);
    }
}
