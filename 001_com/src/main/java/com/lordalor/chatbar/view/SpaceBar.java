/*
 * Custom range slider drawn on a canvas, with a ruler from min to max and two 40-pixel handles.
 * Touch events pick the handle under a down event and move it by each move delta, pushing the
 * other handle along to keep a 40-pixel gap. Every onDraw repaints the ruler, the handles and a
 * value bubble while dragging. It then converts the offsets into currentMin and currentMax and
 * reports them to the listener.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.StyleableIds;

import java.math.BigDecimal;

/**
 * 滑动距离条
 */
public class SpaceBar extends View {
	private SpaceBarChangeListener listener = new SpaceBarChangeAdapter(this);
	
	private int currentMin;
	private int currentMax;
	
	public int min = 0;
	public int max = 100;
	
	private Paint paint = new Paint();
	
	private boolean draggingLeft = false;
	
	public boolean draggingRight = false;
	
	/**
	 * The offsets are the left x pixel of each handle; a handle's centre, offset plus 20, lines up
	 * with ruler ticks drawn from x 20.
	 */
	public float leftOffset = 0;
	
	public float rightOffset = 0;
	
	private MotionEvent lastTouch;

	private MotionEvent currentTouch;
	
	public SpaceBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attribute index 0 gives min and index 1 gives max, defaulting to 0 and 100.
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.SpaceBar);
		min = ta.getInteger(0, 0);
		max = ta.getInteger(1, 100);
	}
	
	public SpaceBar(Context context) {
		super(context);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// A new down event while a drag is still active is refused.
			if (draggingLeft || draggingRight) {
				return false;
			}
			lastTouch = MotionEvent.obtain(event);
			// A hit is any x within 40 pixels right of a handle's left edge. The left handle is
			// tested first, so it wins where the two overlap.
			if (event.getX() - leftOffset > 0 && (event.getX() - leftOffset < 40)) {
				draggingLeft = true;
			} else if (event.getX() - rightOffset > 0 && (event.getX() - rightOffset < 40)) {
				draggingRight = true;
			} else {
				return false;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (draggingLeft || draggingRight) {
				currentTouch = MotionEvent.obtain(event);
				// lastTouch only advances when a move is applied, so a rejected step's distance
				// carries into the next one.
				float offset = currentTouch.getX() - lastTouch.getX();//移动偏移量
				if (draggingLeft) {
					if (leftOffset + offset >= 0 && (leftOffset + offset + 40 < rightOffset)) {
						leftOffset = leftOffset + offset;
						invalidate();
						lastTouch = MotionEvent.obtain(event);
					} else if (leftOffset + offset + 40 >= rightOffset && (rightOffset + offset + 40) <= getWidth()) {
						leftOffset = leftOffset + offset;
						rightOffset = rightOffset + offset;
						invalidate();
						lastTouch = MotionEvent.obtain(event);
					}
				} else if (draggingRight) {
					if (rightOffset + offset + 40 <= getWidth() && (rightOffset + offset) > (leftOffset + 40)) {
						rightOffset = rightOffset + offset;
						invalidate();
						lastTouch = MotionEvent.obtain(event);
					} else if (rightOffset + offset <= leftOffset + 40 && leftOffset + offset >= 0) {
						leftOffset = leftOffset + offset;
						rightOffset = rightOffset + offset;
						invalidate();
						lastTouch = MotionEvent.obtain(event);
					}
				}
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			draggingRight = false;
			draggingLeft = false;
			lastTouch = null;
			currentTouch = null;
			invalidate();
		}
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		//绘制主横线
		paint.setColor(Color.rgb(0, 197, 48));
		canvas.drawRect(20, 70, width - 20, 80, paint);
		// num is the spacing of ten ruler segments; for width 440 it is 40, putting 11 major ticks
		// at x 20, 60 ... 420.
		int num = (width - 40) / 10;
		for (int i = 0; i < 11; i++) {
			paint.reset();
			paint.setColor(Color.GRAY);
			//绘制主竖线
			canvas.drawRect(20 + i * num, 60, 20 + i * num + 1, 70, paint);
			//绘制下方竖线
			canvas.drawRect(20 + i * num, 80, 20 + i * num + 1, 90, paint);
			if (i < 10) {
				for (int j = 1; j < 5; j++) {
					//绘制上方辅助竖线
					canvas.drawRect(20 + i * num + j * num / 5, 65, 20 + i * num + j * num / 5 + 1, 70, paint);
					//绘制辅助竖线
					canvas.drawRect(20 + i * num + j * num / 5, 80, 20 + i * num + j * num / 5 + 1, 85, paint);
				}
			}
			paint.setColor(Color.GRAY);
			paint.setTextSize(18);
			// Label for tick i; with min 0 and max 100, i = 3 gives 30, rounded half up to an
			// integer.
			double text = min + (max - min)/10.0D * i;
			BigDecimal bd = new BigDecimal(text + "");
			String s = bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + "";
			float length = paint.measureText(s);
			canvas.drawText(s, 20 + i * num - length / 2, 55, paint);
			//绘制下方标记
			canvas.drawText(s, 20 + i * num - length / 2, 110, paint);
		}
		//绘制拖动时的提示气泡
		if (draggingLeft || draggingRight) {
			paint.reset();
			paint.setColor(Color.WHITE);
			paint.setTextSize(18);
			float xIndex = 0;
			if (draggingLeft) {
				xIndex = leftOffset;
			}
			if (draggingRight) {
				xIndex = rightOffset;
			}
			//绘制背景
			canvas.drawBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.space_text_bg)).getBitmap(), null, new Rect((int)xIndex, 0, (int)xIndex + 40, 40), paint);
			// Inverse of the tick layout: with num 40 and a range of 0 to 100, an offset of 120
			// maps to 120 / 40 * 100 / 10 = 30.
			double text = 1.0d * min + xIndex / num * (max - min)/10.0F;
			BigDecimal bd = new BigDecimal(text + "");
			String s = bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + "";
			//绘制文字
			canvas.drawText(s, xIndex + (40 - paint.measureText(s)) / 2, 25, paint);
		}
		paint.reset();
		// A rightOffset of 0 is taken as unset and moves the right handle to width minus 40, its
		// far end; for width 440 that is 400, which reads as 100.
		if (rightOffset == 0) {
			rightOffset = width - 40;
		}
		//绘制按钮背景
		canvas.drawBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.space_button_bg)).getBitmap(), null, new Rect((int)leftOffset, 120, (int)leftOffset + 40, 160), paint);
		canvas.drawBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.space_button_bg)).getBitmap(), null, new Rect((int)rightOffset, 120, (int)rightOffset + 40, 160), paint);
		paint.reset();
		paint.setColor(Color.GRAY);
		//绘制当前范围之外的区域
		canvas.drawRect(20, 70, 20 + leftOffset, 80, paint);
		canvas.drawRect(20 + rightOffset, 70, width - 20, 80, paint);
		paint.reset();
		double left = 1.0d * min + leftOffset / num * (max - min)/10.0F;
		double right = 1.0d * min + rightOffset / num * (max - min)/10.0F;
		BigDecimal bd1 = new BigDecimal(left + "");
		BigDecimal bd2 = new BigDecimal(right + "");
		currentMin = bd1.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		currentMax = bd2.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		// The listener hears the values on every repaint, not only after a drag.
		listener.onSpaceChanged(currentMin, currentMax);
	}
	
	public void setOnSpaceChangeListener(SpaceBarChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentMax() {
		return currentMax;
	}

	public int getCurrentMin() {
		return currentMin;
	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}
	
}
