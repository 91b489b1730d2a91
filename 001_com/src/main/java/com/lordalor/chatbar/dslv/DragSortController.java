package com.lordalor.chatbar.dslv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Touch listener of a DragSortListView: starts a drag (on touch, long press or vertical drag of the handle) and removes rows by swipe or by a click on their remove view. */
public class DragSortController extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
	public static final int ON_DOWN = 0, ON_LONG_PRESS = 1, ON_DRAG = 2;
	public static final int CLICK_REMOVE = 1, FLING_REMOVE = 2;
	public int dragHandleId, clickRemoveId;
	public boolean removeEnabled, sortEnabled = true;
	public int removeMode = FLING_REMOVE, dragInitMode = ON_DOWN;
	private final DragSortListView listView;
	private final GestureDetector detector;
	private int downPosition = DragSortListView.INVALID_POSITION;
	private boolean onHandle;

	public DragSortController(DragSortListView listView) {
		this.listView = listView;
		detector = new GestureDetector(listView.getContext(), this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (listView.isDragging())
			return false;
		detector.onTouchEvent(ev);
		return listView.isDragging();
	}

	/** True when the touch lies on the child view with this id in the touched row, or on the row when it has no such view. */
	private boolean isOn(int viewId, MotionEvent e, boolean whenMissing) {
		View row = listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
		View target = row == null || viewId == 0 ? null : row.findViewById(viewId);
		if (target == null || target.getVisibility() != View.VISIBLE)
			return row != null && whenMissing;
		Rect rect = new Rect();
		target.getHitRect(rect);
		for (View p = (View) target.getParent(); p != row && p != null; p = (View) p.getParent())
			rect.offset(p.getLeft(), p.getTop());
		return rect.contains((int) e.getX() - row.getLeft(), (int) e.getY() - row.getTop());
	}

	private void startDrag(MotionEvent e) {
		if (sortEnabled && onHandle && listView.startDrag(downPosition, (int) e.getY()))
			listView.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		downPosition = listView.pointToPosition((int) e.getX(), (int) e.getY());
		onHandle = isOn(dragHandleId, e, true);
		if (dragInitMode == ON_DOWN)
			startDrag(e);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (dragInitMode == ON_LONG_PRESS)
			startDrag(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		if (dragInitMode == ON_DRAG && e1 != null && Math.abs(dy) > Math.abs(dx))
			startDrag(e1);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		if (removeEnabled && removeMode == FLING_REMOVE && e1 != null && Math.abs(vx) > 2 * Math.abs(vy)
				&& Math.abs(e2.getX() - e1.getX()) > listView.getWidth() / 4)
			listView.removeItem(downPosition);
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (removeEnabled && removeMode == CLICK_REMOVE && isOn(clickRemoveId, e, false))
			listView.removeItem(downPosition);
		return false;
	}

	/** The image that floats under the finger while the row is dragged. */
	public Bitmap onCreateFloatView(View row) {
		return snapshot(row);
	}

	static Bitmap snapshot(View row) {
		Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(bitmap));
		return bitmap;
	}
}
