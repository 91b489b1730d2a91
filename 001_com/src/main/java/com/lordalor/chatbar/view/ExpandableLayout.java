/*
 * Collapsible linear layout. After inflation it finds its showMore, moreDate and linearMore
 * children, hides moreDate and gives linearMore a ToggleClickListener built on this layout. Each
 * measure pass then stores the natural heights of moreDate and showMore in package-visible fields,
 * which sit next to the expanded flag and the two HeightAnimation fields.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordalor.chatbar.R;

/**
 * 可以折叠的layout，继承LinearLayout
 * 
 */
public class ExpandableLayout extends LinearLayout {
	public ExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	Context context;

	// 被扩展的高度
	int moreDateHeight = 0,showMoreHeight=0;

	// 是否已经展开
	boolean expanded;

	public View moreDateView;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		showMoreView = (ImageView) findViewById(R.id.showMore);
		moreDateView = findViewById(R.id.moreDate);
		moreLayout = findViewById(R.id.linearMore);
		moreLayout.setOnClickListener(new ToggleClickListener(this, (byte) 0));
		// 默认隐藏
		moreDateView.setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(
			int widthMeasureSpec, int heightMeasureSpec) {
		// A height spec of 0 is UNSPECIFIED mode, so the child reports its full content height
		// even while it is GONE; onFinishInflate must already have run.
		moreDateView.measure(widthMeasureSpec, 0);
		moreDateHeight = moreDateView.getMeasuredHeight();
		
		showMoreView.measure(widthMeasureSpec, 0);
		showMoreHeight = showMoreView.getMeasuredHeight();
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	HeightAnimation expandAnimator,collapseAnimator;
	ImageView showMoreView;
	private View moreLayout;
}
