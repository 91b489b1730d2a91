/*
 * A ScrollView that, when dragged while already at its top or bottom, moves its first child with
 * the finger at a reduced rate and slides it back to its recorded place on release.
 * onInterceptTouchEvent passes every event to onTouchEvent. onTouchEvent tracks the last Y, a
 * running pull offset and the content's original bounds across down, move and up events.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.lidroid.xutils.util.LogUtils;

/**
 * 可监听位子移动的 ScrollView.
 */
public class PullScrollView extends ScrollView {

	// 上一次触摸的 Y 坐标.
	private float lastY;
	// 内容区域原始位置. 用于手指释放时相回弹动画.
	private Rect originalRect = new Rect();
	// 滚动位置改变回调接口.
	private ItemMarker scrollListener;
	// 拉动系数,在onTouchEvent中生效.越大拉动越慢.
	private float dragFactor = 3.5f;
	/** The pull down listener. */
	private SelectableItem pullDownListener;
	/** The pull offset. */
	private int pullOffset = 0;

	public PullScrollView(Context context) {
		super(context);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 下拉回调接口.
	 */
	private void setOnPullDownListener(SelectableItem l) {
		this.pullDownListener = l;
	}

	private View contentView;

	/** 处理xml中ScrollView中的内容. */
	protected void onFinishInflate() {
		super.onFinishInflate();
		// With no child, contentView stays null and onTouchEvent falls back to plain ScrollView
		// behaviour.
		if (getChildCount() > 0) {
			// 保留需要处理的容器.
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Events are tracked here as well, so moves that a child would consume still update lastY
		// and the pull offset.
		onTouchEvent(event);
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * 当位置改变时回调.
	 */
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		LogUtils.d(new StringBuilder().append("onScrollChanged:l=")
				.append(l).append(",t=").append(t).append(",oldl=")
				.append(oldl).append(",oldt:").append(oldt).toString());
	}

	/**
	 * 监听touch,加入下拉及上拉功能.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (contentView == null) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			float nowY = event.getY();
			// Finger travel is divided by dragFactor and doubled for a net downward pull. Moving
			// down 35 px gives (-35) / 3.5 = -10, then -20, and the content is laid out 20 px
			// lower.
			int deltaY = (int) ((lastY - nowY) / dragFactor);
			pullOffset += deltaY;
			lastY = nowY;
			// 处于下拉时,移动加大.
			if (pullOffset < 0) {
				deltaY = deltaY * 2;
			}
			int childHeight = contentView.getMeasuredHeight();
			int scrollViewHeight = getHeight();
			int scrollY = getScrollY();
			// 当滚动到最上或者最下时就不会再滚动，这时移动布局.
			boolean isScrollTop = ((scrollY == 0) || (childHeight - scrollY == scrollViewHeight));// 滑到最上或最下
			if (isScrollTop) {
				// The first move at an edge only records the original bounds; the content starts
				// moving on the next move.
				if (originalRect.isEmpty()) {
					// 记录下原始位置,在释放手指时移回.
					originalRect.set(contentView.getLeft(), contentView.getTop(),
							contentView.getRight(), contentView.getBottom());
				} else if (pullOffset < 0 && null != pullDownListener) {
					Math.abs(pullOffset);
				} else {
					contentView.layout(contentView.getLeft(),
							contentView.getTop() - deltaY,
							contentView.getRight(), contentView
									.getBottom()
									- deltaY);
				}
			} else if (pullOffset < 0 && null != pullDownListener) {
				Math.abs(pullOffset);
				pullOffset = 0;
				originalRect.setEmpty();
			}
			break;

		case MotionEvent.ACTION_UP:
			if (pullOffset < 0 && null != pullDownListener) {
				Math.abs(pullOffset);
				pullOffset = 0;
				originalRect.setEmpty();
			} else {
				// On release, the content animates over 200 ms from its current top toward the
				// recorded one and is laid out at the original bounds. The record and the offset
				// are then cleared for the next drag.
				boolean needBack = !originalRect.isEmpty();
				if (needBack) {
					// 开启移动动画
					TranslateAnimation anim = new TranslateAnimation(0, 0,
							contentView.getTop(), originalRect.top);
					anim.setDuration(200);
					contentView.startAnimation(anim);
					// 设置回到正常的布局位置
					contentView.layout(originalRect.left, originalRect.top,
							originalRect.right, originalRect.bottom);
					originalRect.setEmpty();
				}
				pullOffset = 0;
			}
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 设置滚动接口
	 * 
	 * @param listener
	 */
	public void setOnScrollChangedListner(ItemMarker listener) {
		this.scrollListener = listener;
	}
}
