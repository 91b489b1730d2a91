package com.lordalor.chatbar.weight.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Volume meter of the video player: a row of bars, lit up to the given level (0 to 1). */
public class VolumnView extends View {
	private static final int BARS = 10;
	private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG), offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float progress;

	public VolumnView(Context context) {
		this(context, null);
	}

	public VolumnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		onPaint.setColor(Color.WHITE);
		offPaint.setColor(Color.argb(90, 255, 255, 255));
	}

	public void setProgress(float progress) {
		this.progress = Math.max(0f, Math.min(1f, progress));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (BARS * 8 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float slot = (float) getWidth() / BARS;
		int lit = Math.round(progress * BARS);
		for (int i = 0; i < BARS; i++) {
			float top = getHeight() * (1f - (i + 1f) / BARS);
			canvas.drawRect(i * slot + slot / 4, top, (i + 1) * slot - slot / 4, getHeight(), i < lit ? onPaint : offPaint);
		}
	}
}
