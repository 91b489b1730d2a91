/*
 * Main touch handler of a TouchImageView. Every event goes first to the scale and gesture
 * detectors, then drives dragging in the NONE, DRAG and FLING states. The resulting matrix is
 * applied to the view on each event, and then the user's touch listener, if any, is notified.
 */
package com.lordalor.chatbar.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {
    final TouchImageView view;
    private PointF lastPoint ;

	@Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The detectors run first, so a pinch start or fling has already changed the state before
        // the switch below checks it.
        view.scaleDetector.onTouchEvent(event);
        view.gestureDetector.onTouchEvent(event);
		PointF curr = new PointF(event.getX(), event.getY());
        // During ZOOM or ANIMATE_ZOOM, drag handling is skipped, but the matrix is still applied
        // below.
        if (view.state == State.NONE || view.state == State.DRAG
                || view.state == State.FLING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastPoint.set(curr);
                if (view.fling != null) {
                    // Touching down stops a running fling, so the finger takes over the image at
                    // once.
                    view.fling.cancel();
                }
                view.setState(State.DRAG);
				break;
			case MotionEvent.ACTION_MOVE:
                if (view.state == State.DRAG) {
					float deltaX = curr.x - lastPoint.x;
					float deltaY = curr.y - lastPoint.y;
                    // Each axis delta goes through getFixDragTrans with that axis's view and image
                    // sizes before it is applied, and fixTrans runs afterwards.
                    float fixTransX = TouchImageView.getFixDragTrans(deltaX, view.viewWidth,
                            view.getImageWidth());
                    float fixTransY = TouchImageView.getFixDragTrans(deltaY, view.viewHeight,
                            view.getImageHeight());
                    view.matrix.postTranslate(fixTransX, fixTransY);
                    view.fixTrans();
					// Updating lastPoint keeps the next move relative to this one; without it,
					// movement would add up from the touch-down point.
					lastPoint.set(curr.x, curr.y);
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
                // Lifting any pointer ends the drag and returns the state to NONE.
                view.setState(State.NONE);
				break;
			}
		}
        // The matrix is set on every event, including events handled only by the detectors.
        view.setImageMatrix(view.matrix);

		// 通知touch事件的监听者
        if (view.userTouchListener != null) {
			// a touch occurred on the TouchImageView
            view.userTouchListener.onTouch(v, event);
		}
		// indicate event was handled
		return true;
	}

    private TouchListener(TouchImageView view) {
        super();
        this.view = view;
        lastPoint = new PointF();
    }

    TouchListener(TouchImageView view, byte b) {
        this(view);
    }

}
