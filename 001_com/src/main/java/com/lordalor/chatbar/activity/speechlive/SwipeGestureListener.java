/*
 * Gesture listener for the chat screen that opens the sliding menu on a rightward horizontal fling
 * and ignores all other gestures.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener implements GestureDetector.OnGestureListener {
	
	final ChatChannelActivity activity;
	
	SwipeGestureListener(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onDown(MotionEvent e)
	{
		// GestureDetector only reports a later fling if onDown returns true.
		return true;
	}
	
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// horizontal swipe to the right opens the sliding menu
		if (e1 != null && e2 != null && (e2.getX() - e1.getX()) > 100.0F && Math.abs(velocityX) > 100.0F && Math.abs(e2.getY() - e1.getY()) < 100.0F)
		{
			// Example: a fling from x=50 to x=200 at speed 300 with 40 of vertical drift passes
			// all three 100 limits. A drift of 120 would fail.
			activity.slidingMenu.a();
		}
		
		// false leaves the fling unconsumed in either case.
		return false;
	}
	
	@Override
	public final void onLongPress(MotionEvent e)
	{
		
	}
	
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}
	
	@Override
	public final void onShowPress(MotionEvent e)
	{
		
	}
	
	@Override
	public final boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
}
