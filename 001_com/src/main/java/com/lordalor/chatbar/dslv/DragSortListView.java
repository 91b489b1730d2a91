package com.lordalor.chatbar.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/** ListView whose rows can be dragged to a new place (drawn as a floating image under the finger) and removed; a DragSortController decides when. */
public class DragSortListView extends ListView {
	private DropListener dropListener;
	private RemoveListener removeListener;
	private DragSortController floatViewManager;
	private boolean dragEnabled = true;
	private Bitmap floatBitmap;
	private final Paint floatPaint = new Paint();
	private int dragFrom = -1, dragTo = -1, floatTop, touchOffset;

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		floatPaint.setAlpha(180);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	public void setFloatViewManager(DragSortController manager) {
		floatViewManager = manager;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
		if (!enabled)
			stopDrag(false);
	}

	public boolean isDragging() {
		return floatBitmap != null;
	}

	private boolean isItem(int position) {
		return position != INVALID_POSITION && position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount();
	}

	/** Starts dragging the row at the given list position, grabbed at height y. */
	public boolean startDrag(int position, int y) {
		View row = getChildAt(position - getFirstVisiblePosition());
		if (!dragEnabled || isDragging() || !isItem(position) || row == null || row.getWidth() == 0 || row.getHeight() == 0)
			return false;
		floatBitmap = floatViewManager != null ? floatViewManager.onCreateFloatView(row) : DragSortController.snapshot(row);
		touchOffset = y - row.getTop();
		dragFrom = dragTo = position;
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		super.onTouchEvent(cancel);
		cancel.recycle();
		moveDrag(y);
		return true;
	}

	/** Moves the floating row to height y, scrolling the list when it nears an edge. */
	public void moveDrag(int y) {
		floatTop = y - touchOffset;
		int position = pointToPosition(getWidth() / 2, y);
		if (isItem(position))
			dragTo = position;
		int edge = getHeight() / 8;
		if (y < edge)
			smoothScrollBy(-edge / 2, 50);
		else if (y > getHeight() - edge)
			smoothScrollBy(edge / 2, 50);
		invalidate();
	}

	/** Ends the drag; with drop the drop listener gets the move. */
	public void stopDrag(boolean drop) {
		if (!isDragging())
			return;
		floatBitmap = null;
		int from = dragFrom - getHeaderViewsCount(), to = dragTo - getHeaderViewsCount();
		dragFrom = dragTo = -1;
		invalidate();
		if (drop && dropListener != null)
			dropListener.onItemMoved(from, to);
	}

	/** Removes the row at the given list position through the remove listener. */
	public void removeItem(int position) {
		if (isItem(position) && removeListener != null)
			removeListener.onItemRemoved(position - getHeaderViewsCount());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatBitmap != null)
			canvas.drawBitmap(floatBitmap, 0, floatTop, floatPaint);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isDragging() || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isDragging())
			return super.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			moveDrag((int) ev.getY());
			break;
		case MotionEvent.ACTION_UP:
			moveDrag((int) ev.getY());
			stopDrag(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag(false);
			break;
		}
		return true;
	}
}
