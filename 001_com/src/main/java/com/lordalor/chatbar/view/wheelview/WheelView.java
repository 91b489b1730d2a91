package com.lordalor.chatbar.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lordalor.chatbar.view.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/** Vertical picker wheel: shows a few adapter items around the current one, scrolls and flings by touch and snaps to an item. */
public class WheelView extends View {
	private static final int SNAP_MS = 300;
	private int currentItem;
	private int visibleItems = 5;
	private int itemHeight;
	private int scrollingOffset;
	private int lastScrollY;
	private boolean cyclic;
	private boolean scrolling;
	private WheelViewAdapter viewAdapter;
	private Drawable centerDrawable;
	private final LinearLayout itemsLayout;
	private final List<View> recycled = new ArrayList<View>();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final DataSetObserver dataObserver = new DataSetObserver() {
		public void onChanged() {
			requestLayout();
			invalidate();
		}
	};
	private final Runnable animation = new Runnable() {
		public void run() {
			scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = lastScrollY - y;
			lastScrollY = y;
			if (delta != 0)
				doScroll(delta);
			if (scroller.isFinished())
				finishScrolling();
			else
				postDelayed(this, 16);
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onDown(MotionEvent e) {
				if (!scroller.isFinished()) {
					scroller.forceFinished(true);
					removeCallbacks(animation);
				}
				return true;
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				startScrolling();
				doScroll((int) -dy);
				return true;
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) -vy, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				startScrolling();
				post(animation);
				return true;
			}

			public boolean onSingleTapUp(MotionEvent e) {
				int offset = Math.round((e.getY() - getHeight() / 2f) / Math.max(1, getItemHeight()));
				int index = wrap(currentItem + offset);
				if (index >= 0)
					for (OnWheelClickedListener l : new ArrayList<OnWheelClickedListener>(clickingListeners))
						l.onItemClicked(WheelView.this, index);
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null)
			viewAdapter.unregisterDataSetObserver(dataObserver);
		viewAdapter = adapter;
		recycled.clear();
		itemsLayout.removeAllViews();
		itemHeight = 0;
		if (adapter != null)
			adapter.registerDataSetObserver(dataObserver);
		if (currentItem >= getItemsCount())
			currentItem = Math.max(0, getItemsCount() - 1);
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setCenterDrawableRes(int resId) {
		centerDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Moves to the item; out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0)
			return;
		index = wrap(index);
		if (index < 0 || index == currentItem)
			return;
		if (animated && getItemHeight() > 0) {
			scrollBy((currentItem - index) * getItemHeight());
			return;
		}
		scrollingOffset = 0;
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners))
			l.onChanged(this, old, currentItem);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private int wrap(int index) {
		int count = getItemsCount();
		if (count == 0)
			return -1;
		if (cyclic)
			return ((index % count) + count) % count;
		return index < 0 || index >= count ? -1 : index;
	}

	private int getItemHeight() {
		if (itemHeight == 0 && getItemsCount() > 0) {
			View v = viewAdapter.getItem(0, null, itemsLayout);
			if (v != null) {
				v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				itemHeight = v.getMeasuredHeight();
			}
			if (itemHeight <= 0)
				itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		}
		return itemHeight;
	}

	/** Fills the item strip with the visible items around the current one, plus one above and below. */
	private int buildItems(int width) {
		for (int i = 0; i < itemsLayout.getChildCount(); i++)
			recycled.add(itemsLayout.getChildAt(i));
		itemsLayout.removeAllViews();
		int half = visibleItems / 2 + 1;
		int first = currentItem - half;
		for (int i = first; i <= currentItem + half; i++) {
			View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
			int index = wrap(i);
			View v = index >= 0 ? viewAdapter.getItem(index, convert, itemsLayout) : viewAdapter.getEmptyItem(convert, itemsLayout);
			if (v == null)
				v = new View(getContext());
			if (v.getParent() instanceof ViewGroup)
				((ViewGroup) v.getParent()).removeView(v);
			itemsLayout.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight()));
		}
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
		return first;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
			width = (int) (80 * getResources().getDisplayMetrics().density);
		int height = getItemsCount() > 0 ? getItemHeight() * visibleItems : (int) (40 * getResources().getDisplayMetrics().density) * visibleItems;
		height += getPaddingTop() + getPaddingBottom();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
			height = MeasureSpec.getSize(heightMeasureSpec);
		else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getItemsCount() > 0) {
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			int first = buildItems(Math.max(1, width));
			int h = getItemHeight();
			int top = (currentItem - first) * h + (h - getHeight()) / 2;
			canvas.save();
			canvas.translate(getPaddingLeft(), -top + scrollingOffset);
			itemsLayout.draw(canvas);
			canvas.restore();
		}
		if (centerDrawable != null) {
			int h = getItemHeight();
			int center = getHeight() / 2;
			centerDrawable.setBounds(0, center - h / 2, getWidth(), center + h / 2);
			centerDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0)
			return true;
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished())
			justify();
		return true;
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners))
				l.onScrollingStarted(this);
		}
	}

	private void finishScrolling() {
		if (Math.abs(scrollingOffset) > 1) {
			justify();
			return;
		}
		scrollingOffset = 0;
		invalidate();
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners))
				l.onScrollingFinished(this);
		}
	}

	/** Snaps the wheel to the nearest item. */
	private void justify() {
		int h = getItemHeight();
		int offset = scrollingOffset;
		if (offset > h / 2 && (cyclic || currentItem > 0))
			offset -= h;
		else if (offset < -h / 2 && (cyclic || currentItem < getItemsCount() - 1))
			offset += h;
		if (offset == 0) {
			finishScrolling();
			return;
		}
		scrollBy(-offset);
	}

	private void scrollBy(int distance) {
		scroller.forceFinished(true);
		removeCallbacks(animation);
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, -distance, SNAP_MS);
		startScrolling();
		post(animation);
	}

	/** Moves the wheel by delta pixels, changing the current item for each whole item passed. */
	private void doScroll(int delta) {
		int h = getItemHeight();
		scrollingOffset += delta;
		int count = scrollingOffset / h;
		int pos = currentItem - count;
		int items = getItemsCount();
		if (cyclic && items > 0) {
			pos = wrap(pos);
		} else if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= items) {
			count = currentItem - items + 1;
			pos = items - 1;
		}
		int offset = scrollingOffset;
		if (pos != currentItem)
			setCurrentItem(pos, false);
		scrollingOffset = offset - count * h;
		if (!cyclic && scrollingOffset > getHeight())
			scrollingOffset = getHeight();
		else if (!cyclic && scrollingOffset < -getHeight())
			scrollingOffset = -getHeight();
		invalidate();
	}
}
