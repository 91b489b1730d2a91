/*
 * Text view the user can drag. Each move shifts its layout bounds by the finger's raw screen
 * movement since the previous event, clamped to a fixed 720 by 1280 area.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class MoveTextView extends TextView {

	public MoveTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private int lastRawX = 0;
	private int lastRawY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int left, right, top, bottom, screenWidth, screenHight;
		screenWidth = 720;
		screenHight = 1280;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();

			break;
		case MotionEvent.ACTION_MOVE:
			// Deltas use raw screen coordinates, which do not change as the view moves under the
			// finger.
			int dx = (int) event.getRawX() - lastRawX;
			int dy = (int) event.getRawY() - lastRawY;
			left = getLeft() + dx;
			top = getTop() + dy;
			right = getRight() + dx;
			bottom = getBottom() + dy;
			if (left < 0) {
				left = 0;
				right = left + getWidth();
			}
			// Clamping keeps the width, e.g. a view at left 700 with width 100 moved 10 px right
			// ends at 620 to 720.
			if (right > screenWidth) {
				right = screenWidth;
				left = right - getWidth();
			}
			if (top < 0) {
				top = 0;
				bottom = top + getHeight();
			}
			if (bottom > screenHight) {
				bottom = screenHight;
				top = bottom - getHeight();
			}
			layout(left, top, right, bottom);
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();

			break;
		case MotionEvent.ACTION_UP:

			break;
		}
		// Returning true for every event, including the down, keeps the move events coming to this
		// view.
		return true;
	}

}
