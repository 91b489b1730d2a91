// Replacement for SlidingMenu: a menu view behind the content; the content slides aside to show it (by toggle or a horizontal swipe).
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0, RIGHT = 1, TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1, TOUCHMODE_NONE = 2;
	private View menu;
	private int mode = LEFT, touchMode = TOUCHMODE_MARGIN, behindWidth = -1, behindOffset = 0, shadowWidth;
	private Drawable shadow;
	private boolean open;
	private float downX, downY, startShift;
	private boolean dragging;
	private l openedListener;
	private o closeListener;

	public SlidingMenu(Context context) { super(context); }

	public SlidingMenu(Context context, AttributeSet attrs) { super(context, attrs); }

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

	public void setMode(int mode) { this.mode = mode; requestLayout(); }

	public void setTouchModeAbove(int mode) { touchMode = mode; }

	public void setShadowWidth(int px) { shadowWidth = px; invalidate(); }

	public void setShadowWidthRes(int res) { setShadowWidth(getResources().getDimensionPixelSize(res)); }

	public void setShadowDrawable(Drawable d) { shadow = d; invalidate(); }

	public void setShadowDrawable(int res) { setShadowDrawable(getResources().getDrawable(res)); }

	public void setBehindWidth(int px) { behindWidth = px; behindOffset = -1; requestLayout(); }

	public void setBehindOffset(int px) { behindOffset = px; behindWidth = -1; requestLayout(); }

	public void setBehindOffsetRes(int res) { setBehindOffset(getResources().getDimensionPixelSize(res)); }

	public void setOnOpenedListener(l listener) { openedListener = listener; }

	public void setOnCloseListener(o listener) { closeListener = listener; }

	public void setMenu(int layoutRes) { setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, this, false)); }

	public void setMenu(View v) {
		if (menu != null) removeView(menu);
		menu = v;
		addView(v, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, mode == LEFT ? Gravity.LEFT : Gravity.RIGHT));
		menu.setVisibility(open ? VISIBLE : INVISIBLE);
	}

	public View getMenu() { return menu; }

	public boolean isMenuShowing() { return open; }

	/** True while the menu is showing. */
	public boolean b() { return open; }

	private int menuWidth() {
		int w = getWidth();
		return behindWidth >= 0 ? Math.min(behindWidth, w > 0 ? w : behindWidth) : Math.max(0, w - behindOffset);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		if (menu != null) {
			int w = MeasureSpec.getSize(widthSpec);
			menu.getLayoutParams().width = behindWidth >= 0 ? Math.min(behindWidth, w) : Math.max(0, w - behindOffset);
		}
		super.onMeasure(widthSpec, heightSpec);
	}

	private void shift(float px) {
		for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) != menu) getChildAt(i).setTranslationX(px);
		invalidate();
	}

	private float shift() {
		for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) != menu) return getChildAt(i).getTranslationX();
		return 0;
	}

	private void slide(final boolean show) {
		if (menu == null) return;
		if (!show && open && closeListener != null) closeListener.a();
		open = show;
		if (show) menu.setVisibility(VISIBLE);
		float to = show ? (mode == LEFT ? menuWidth() : -menuWidth()) : 0;
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			if (c == menu) continue;
			c.animate().translationX(to).setDuration(250).start();
		}
		postDelayed(new Runnable() {
			public void run() {
				if (open != show) return;
				if (!show) menu.setVisibility(INVISIBLE);
				else if (openedListener != null) openedListener.a();
				invalidate();
			}
		}, 260);
	}

	public void showMenu() { slide(true); }

	public void showContent() { slide(false); }

	public void toggle() { slide(!open); }

	/** Shows the menu if the content is showing, else the content. */
	public void a() { toggle(); }

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float s = shift();
		if (shadow != null && shadowWidth > 0 && s != 0) {
			int edge = (int) (mode == LEFT ? s : getWidth() + s);
			shadow.setBounds(mode == LEFT ? edge - shadowWidth : edge, 0, mode == LEFT ? edge : edge + shadowWidth, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (menu == null || touchMode == TOUCHMODE_NONE) return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startShift = shift();
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX, dy = ev.getY() - downY;
			boolean fromEdge = touchMode == TOUCHMODE_FULLSCREEN || open || (mode == LEFT ? downX < getWidth() / 10f : downX > getWidth() * 0.9f);
			if (fromEdge && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(dx) > 2 * Math.abs(dy)) {
				dragging = true;
				menu.setVisibility(VISIBLE);
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) return super.onTouchEvent(ev);
		int w = menuWidth();
		float s = startShift + ev.getX() - downX;
		s = mode == LEFT ? Math.max(0, Math.min(w, s)) : Math.min(0, Math.max(-w, s));
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			shift(s);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			slide(Math.abs(s) > w / 2f);
			return true;
		default:
			return true;
		}
	}
}
