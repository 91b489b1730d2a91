package com.lordalor.chatbar.activity.speechlive;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Only fling is acted on. onDown returns true because GestureDetector ignores the rest of a
 * gesture whose down event is not consumed.
 */
final class SwipeGestureListener implements GestureDetector.OnGestureListener {
	
	final ChatChannelActivity activity;
	
	SwipeGestureListener(ChatChannelActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onDown(MotionEvent motionevent)
	{
		return true;
	}
	
	@Override
	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		// horizontal swipe to the right opens the sliding menu
		if (motionevent != null && motionevent1 != null && (motionevent1.getX() - motionevent.getX()) > 100.0F && Math.abs(f) > 100.0F && Math.abs(motionevent1.getY() - motionevent.getY()) < 100.0F)
		{
			// Needs over 100 px rightward travel, over 100 px/s horizontal speed and under 100 px
			// vertical drift.
			activity.slidingMenu.a();
		}
		
		// Returns false even after opening.
		return false;
	}
	
	@Override
	public final void onLongPress(MotionEvent motionevent)
	{
		
	}
	
	@Override
	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		return false;
	}
	
	@Override
	public final void onShowPress(MotionEvent motionevent)
	{
		
	}
	
	@Override
	public final boolean onSingleTapUp(MotionEvent motionevent)
	{
		return false;
	}
}
