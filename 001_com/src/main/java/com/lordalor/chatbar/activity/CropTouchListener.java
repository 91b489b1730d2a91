/*
 * Turns touches on the crop screen into value changes and taps. On each move, a mainly vertical
 * drag on the left or right half of the screen raises or lowers that side by the vertical
 * distance. A touch that ends within the slop of its down point counts as a tap that hides the
 * controls. The touch state lives in the activity's touchStartX/Y, downX/Y and tapPending fields.
 */
package com.lordalor.chatbar.activity;

import android.view.MotionEvent;
import android.view.View;

final class CropTouchListener implements View.OnTouchListener {

	private final VideoCropActivity activity;

	CropTouchListener(VideoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean ret = true;
		float currentX = event.getX();
		float currentY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.touchStartX = currentX;
			activity.touchStartY = currentY;
			activity.downX = (int) activity.touchStartX;
			activity.downY = (int) activity.touchStartY;
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = currentX - activity.touchStartX;
			float moveY = currentY - activity.touchStartY;
			float moveXAbs = Math.abs(moveX);
			float moveYAbs = Math.abs(moveY);
			// only a mainly vertical swipe changes the value of the touched screen half
			boolean vertical = false;
			// Past the slop on both axes, the drag is vertical only if Y moved more: dx 20 and dy
			// 30 with slop 8 is vertical.
			if (moveXAbs > activity.touchSlop && moveYAbs > activity.touchSlop) {
				if (moveXAbs < moveYAbs) {
					vertical = true;
				}
			} else if (moveXAbs < activity.touchSlop && moveYAbs > activity.touchSlop) {
				vertical = true;
			} else if (!(moveXAbs > activity.touchSlop && moveYAbs < activity.touchSlop)) {
				break;
			}
			if (vertical) {
				if (currentX < activity.screenWidth / 2.0f) {
					if (moveY > 0) {
						activity.increaseLeft(moveYAbs);
					} else if (moveY < 0) {
						activity.decreaseLeft(moveYAbs);
					}
				} else {
					if (moveY > 0) {
						activity.increaseRight(moveYAbs);
					} else if (moveY < 0) {
						activity.decreaseRight(moveYAbs);
					}
				}
			}
			// Moving the reference point makes the next move measure only the new distance.
			activity.touchStartX = currentX;
			activity.touchStartY = currentY;
			break;
		case MotionEvent.ACTION_UP:
			// A release farther than the slop from the down point cancels the tap; tapPending is
			// re-armed below for the next gesture.
			if (Math.abs(currentX - activity.downX) > activity.touchSlop || Math.abs(currentY - activity.downY) > activity.touchSlop) {
				activity.tapPending = false;
			}
			activity.touchStartX = 0.0f;
			activity.touchStartY = 0.0f;
			activity.downX = 0;
			if (activity.tapPending) {
				activity.hideControls();
			}
			activity.tapPending = true;
			break;
		default:
			break;
		}
		// Every touch is consumed.
		return ret;
	}
}
