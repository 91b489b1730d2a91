package com.lordalor.chatbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/** Frame that flashes an outline around its content and fades it out over half a second. */
public class OutlineContainer extends FrameLayout {
	final Interpolator interpolator = new CubicOutInterpolator(this);
	final Runnable animationTask = new OutlineAnimationTask(this);
	long startTime;
	float progress;
	private boolean running;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public OutlineContainer(Context context) {
		this(context, null);
	}

	public OutlineContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	public void start() {
		if (!running) {
			running = true;
			startTime = AnimationUtils.currentAnimationTimeMillis();
			post(animationTask);
		}
	}

	public void stop() {
		running = false;
		removeCallbacks(animationTask);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (progress > 0) {
			paint.setAlpha((int) (255 * progress));
			float inset = paint.getStrokeWidth() / 2;
			canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
		}
	}
}
