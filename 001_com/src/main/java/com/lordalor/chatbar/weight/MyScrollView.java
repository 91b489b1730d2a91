/*
 * A ScrollView with a rubber-band edge: at the top or bottom scroll limit, drags move its single
 * child by a quarter of the finger movement, and release snaps the child back to its saved bounds
 * with a 200 ms slide. dispatchTouchEvent passes every event to onTouchEvent before normal
 * dispatch, so the edge drag works even when children handle the touch. onInterceptTouchEvent
 * decides direction from the down point; a horizontal drag is not intercepted, so children keep
 * horizontal swipes. Without a child, contentView stays null and the view behaves as a plain
 * ScrollView.
 */
package com.lordalor.chatbar.weight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 带回弹效果的ScrollView，判定为横向滑动时不拦截事件
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private View contentView;
	/**
	 * Rest bounds of the child while it is being pulled at an edge; empty means no pull is going
	 * on.
	 */
	private Rect restRect = new Rect();
	private float lastTouchY;
	private Attachable pullToRefreshListener;
	private float downX;
	private float downY;
	private final int directionHorizontal = 0;
	private final int directionVertical = 1;
	/**
	 * -1 means no direction decided yet; reset on every ACTION_DOWN and ACTION_UP.
	 */
	private int scrollDirection = -1;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 截获事件
		onTouchEvent(ev);
		// 执行事件
		return super.dispatchTouchEvent(ev);
	}

	// XMLlayout解析结束时出发
	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			scrollDirection = -1;
			return super.onInterceptTouchEvent(ev);
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();
			// The direction is fixed once chosen. If both axes pass 30 px in the same event,
			// vertical wins because it is checked second.
			if (scrollDirection == -1) {
				if (Math.abs(curX - downX) > 30)
					scrollDirection = directionHorizontal;
				if (Math.abs(curY - downY) > 30)
					scrollDirection = directionVertical;
			}
			break;
		case MotionEvent.ACTION_UP:
			scrollDirection = -1;
			return super.onInterceptTouchEvent(ev);
		}
		// Once the drag is judged horizontal, every later move returns false and the child gets
		// the events.
		return scrollDirection == directionHorizontal ? false : super.onInterceptTouchEvent(ev);
	}

	// 当点击事件传递到该事件时触发
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.onTouchEvent(ev);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			float y = lastTouchY;
			float currentY = ev.getY();
			// Cast before the division: a 10.8 px upward move gives 10 / 4 = 2 px, and the value
			// is positive when the finger moves up, so the child moves up too.
			int distanceY = (int) (y - currentY) / 4;
			lastTouchY = currentY;
			int measuredHeight = contentView.getMeasuredHeight();
			int height = getHeight();
			// The largest scroll position; scrollY equal to this or to 0 means the view is at an
			// edge.
			int offset = measuredHeight - height;
			int scrollY = getScrollY();
			if (scrollY == 0 || scrollY == offset) {
				// The first move at an edge only records the rest bounds; later moves shift the
				// child.
				if (restRect.isEmpty()) {
					restRect.set(contentView.getLeft(), contentView.getTop(),
							contentView.getRight(), contentView.getBottom());
				} else {
					contentView.layout(contentView.getLeft(), contentView.getTop()
							- distanceY, contentView.getRight(), contentView
							.getBottom() - distanceY);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// Only acts if an edge pull recorded bounds.
			if (!restRect.isEmpty()) {
				int top = contentView.getTop();
				int restTop = restRect.top;
				TranslateAnimation ta = new TranslateAnimation(0, 0,
						contentView.getTop(), restRect.top);
				ta.setDuration(200);
				contentView.startAnimation(ta);
				// The child is put straight back at its rest bounds while the animation slides it
				// there visually.
				contentView.layout(restRect.left, restRect.top, restRect.right,
						restRect.bottom);
				// Emptying the rect lets the next edge pull record fresh bounds.
				restRect.setEmpty();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setOnPullToRefreshListener(Attachable pullToRefreshListener) {
		this.pullToRefreshListener = pullToRefreshListener;
	}

}
