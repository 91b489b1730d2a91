package com.lordalor.chatbar.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** Flat progress bar: a reached bar, the percentage as text, and the unreached bar after it. */
public class NumberProgressBar extends View {
	private int max = 100, progress;
	private ProgressBarListener listener;
	private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG), unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float barHeight, textOffset;

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		barHeight = 2 * dp;
		textOffset = 3 * dp;
		reachedPaint.setColor(Color.rgb(66, 145, 241));
		unreachedPaint.setColor(Color.rgb(204, 204, 204));
		textPaint.setColor(Color.rgb(66, 145, 241));
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
	}

	public void setOnProgressBarListener(ProgressBarListener listener) {
		this.listener = listener;
	}

	public int getProgress() {
		return progress;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		if (max > 0) {
			this.max = max;
			invalidate();
		}
	}

	/** Sets the progress (kept within 0..max); the listener hears of a change. */
	public void setProgress(int value) {
		value = Math.max(0, Math.min(max, value));
		if (value == progress)
			return;
		progress = value;
		invalidate();
		if (listener != null)
			listener.onProgress(value);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) Math.max(barHeight, textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = progress * 100 / max + "%";
		float textWidth = textPaint.measureText(text);
		float left = getPaddingLeft(), right = getWidth() - getPaddingRight(), centerY = getHeight() / 2f;
		float reachedEnd = left + (right - left - textWidth - 2 * textOffset) * progress / max;
		if (reachedEnd > left)
			canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
		canvas.drawText(text, reachedEnd + textOffset, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		float unreachedStart = reachedEnd + textWidth + 2 * textOffset;
		if (unreachedStart < right)
			canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
	}
}
