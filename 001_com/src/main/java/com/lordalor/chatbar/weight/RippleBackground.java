package com.lordalor.chatbar.weight;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/** Layout that draws circles spreading out from its centre and fading, behind its other children. */
public class RippleBackground extends RelativeLayout {
	private static final int RIPPLE_COUNT = 6, DURATION = 3000;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final float strokeWidth;
	private final List<RippleCircleView> circles = new ArrayList<RippleCircleView>();
	private AnimatorSet animatorSet;
	private boolean running;

	public RippleBackground(Context context) {
		this(context, null);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidth = 2 * getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#3399ff"));
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		List<Animator> animators = new ArrayList<Animator>();
		for (int i = 0; i < RIPPLE_COUNT; i++) {
			RippleCircleView circle = new RippleCircleView(this, context);
			LayoutParams lp = new LayoutParams(size, size);
			lp.addRule(CENTER_IN_PARENT, TRUE);
			addView(circle, 0, lp);
			circles.add(circle);
			long delay = (long) i * DURATION / RIPPLE_COUNT;
			animators.add(repeat(ObjectAnimator.ofFloat(circle, "scaleX", 1f, 6f), delay));
			animators.add(repeat(ObjectAnimator.ofFloat(circle, "scaleY", 1f, 6f), delay));
			animators.add(repeat(ObjectAnimator.ofFloat(circle, "alpha", 1f, 0f), delay));
		}
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
	}

	private static Animator repeat(ObjectAnimator animator, long delay) {
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setStartDelay(delay);
		animator.setDuration(DURATION);
		return animator;
	}

	public void startRippleAnimation() {
		if (!running) {
			for (RippleCircleView circle : circles)
				circle.setVisibility(View.VISIBLE);
			animatorSet.start();
			running = true;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (running && !animatorSet.isStarted())
			animatorSet.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		animatorSet.cancel();
		super.onDetachedFromWindow();
	}
}
