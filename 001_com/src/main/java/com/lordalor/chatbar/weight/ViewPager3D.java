package com.lordalor.chatbar.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** View pager that turns its pages in 3D while scrolling and springs back when pulled past the first or last page. */
public class ViewPager3D extends ViewPager {
	private static final float MAX_ROTATION = 30f, MAX_OVERSCROLL_ROTATION = 20f;
	ViewPager.OnPageChangeListener pageChangeListener;
	int scrollPosition;
	float scrollOffset;
	int scrollOffsetPixels;
	int overscrollAnimationDuration = 400;
	private final PullBackAnimator pullBack;
	private float lastX;
	private int activePointerId = -1;

	public ViewPager3D(Context context) {
		this(context, null);
	}

	public ViewPager3D(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullBack = new PullBackAnimator(this, (byte) 0);
		super.setOnPageChangeListener(new ViewPager3DPageListener(this, (byte) 0));
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/** Turns each page by how far it is from the centre, plus the edge pull. */
	void transformPages() {
		int width = getWidth();
		if (width == 0)
			return;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			float position = (child.getLeft() - getScrollX()) / (float) width;
			float rotation = Math.max(-1f, Math.min(1f, position)) * MAX_ROTATION - pullBack.pullOffset * MAX_OVERSCROLL_ROTATION;
			child.setPivotX(position < 0 ? child.getWidth() : 0);
			child.setPivotY(child.getHeight() / 2f);
			child.setRotationY(rotation);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			activePointerId = ev.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE:
			int index = ev.findPointerIndex(activePointerId);
			if (index >= 0 && getWidth() > 0) {
				float offset = pullBack.pullOffset + (lastX - ev.getX(index)) / getWidth();
				lastX = ev.getX(index);
				pullBack.pullOffset = offset;
				if (PullBackAnimator.access$500(pullBack)) {
					pullBack.pullOffset = Math.max(-1f, Math.min(1f, offset));
					transformPages();
					return true;
				}
				pullBack.pullOffset = 0f;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activePointerId = -1;
			if (pullBack.pullOffset != 0f)
				PullBackAnimator.access$400(pullBack);
			break;
		}
		return super.onTouchEvent(ev);
	}
}
