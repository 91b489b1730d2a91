/*
 * Animates a fling on a TouchImageView. The constructor sets the FLING state and starts a Scroller
 * or OverScroller inside bounds taken from the image and view sizes. Each run() then moves the
 * image matrix by the scroller's change since the last frame and posts itself again until the
 * scroller stops. cancel() sets the state to NONE and forces the scroller to finish.
 */
package com.lordalor.chatbar.view;

import android.graphics.Matrix;

final class FlingRunnable implements Runnable {
	ScrollerHolder scroller;
	int lastX;
	int lastY;
    final TouchImageView view;

    FlingRunnable(TouchImageView view, int velocityX,
                         int velocityY) {
        super();
        this.view = view;
        view.setState(State.FLING);
        scroller = new ScrollerHolder(view, view.context);
		view.matrix.getValues(view.matrixValues);
		int startX = (int) view.matrixValues[Matrix.MTRANS_X];
		int startY = (int) view.matrixValues[Matrix.MTRANS_Y];
		int minX, maxX, minY, maxY;

		// A wider image may move from viewWidth minus imageWidth up to 0; for example, a 400-pixel
		// view and a 1000-pixel image give minX -600 and maxX 0. A narrower image has both bounds
		// pinned at startX, so it cannot move sideways.
		if (view.getImageWidth() > view.viewWidth) {
			minX = view.viewWidth - (int) view.getImageWidth();
			maxX = 0;
		} else {
			minX = maxX = startX;
		}

		// The vertical bounds follow the same rule as the horizontal ones, using heights.
		if (view.getImageHeight() > view.viewHeight) {
			minY = view.viewHeight - (int) view.getImageHeight();
			maxY = 0;
		} else {
			minY = maxY = startY;
		}

		if (scroller.useOldScroller) {
			scroller.scroller.fling(startX, startY, velocityX, velocityY, minX,
					maxX, minY, maxY);
		} else {
			scroller.overScroller.fling(startX, startY, velocityX, velocityY,
					minX, maxX, minY, maxY);
		}
		// The start position is stored so that run() can turn the scroller's absolute positions
		// into relative steps.
		lastX = startX;
		lastY = startY;
	}

	public final void cancel() {
        if (scroller != null) {
            // The state is reset to NONE before the scroller is stopped, so a new drag or
            // double-tap zoom can begin.
            view.setState(State.NONE);
            if (scroller.useOldScroller) {
                scroller.scroller.forceFinished(true);
            } else {
                scroller.overScroller.forceFinished(true);
            }

		}
	}

	@Override
	public final void run() {
		boolean finished = scroller.useOldScroller ? scroller.scroller
                .isFinished() : scroller.overScroller.isFinished();
		if (finished) {
			// Clearing the scroller once it has finished makes a later cancel() do nothing.
			scroller = null;
			return;
		}
		boolean more;
        if (scroller.useOldScroller) {
            more = scroller.scroller.computeScrollOffset();
        } else {
            scroller.overScroller.computeScrollOffset();
            more = scroller.overScroller.computeScrollOffset();
        }
		if (more) {
			int newX, newY, newX1, newY1;
			newX1 = scroller.useOldScroller ? scroller.scroller.getCurrX()
					: scroller.overScroller.getCurrX();
			newY1 = scroller.useOldScroller ? scroller.scroller.getCurrY()
					: scroller.overScroller.getCurrY();
			// postTranslate is relative, so only the change since the last frame is applied. For
			// example, lastX -100 and currX -140 give a step of -40.
			newX = newX1 - lastX;
			newY = newY1 - lastY;
			lastX = newX1;
			lastY = newY1;
            view.matrix.postTranslate(newX, newY);
            // fixTrans runs after each step, before the matrix is set on the view.
            view.fixTrans();
            view.setImageMatrix(view.matrix);
            // The runnable reposts itself only while the scroller reports more motion, which ends
            // the animation loop.
            view.compatPostOnAnimation(this);
        }
	}
	
	

}
