package com.lordalor.chatbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Text that is cut to 10 lines when longer, with a label below to show all of it or fold it again. */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
	final TextView contentText, toggleText;
	/** 0 not measured yet or short, 1 folded, 2 shown in full. */
	int state;
	String expandLabel = "全文", collapseLabel = "收起";

	public CollapsibleTextView(Context context) {
		this(context, null);
	}

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		contentText = new TextView(context);
		toggleText = new TextView(context);
		toggleText.setVisibility(GONE);
		toggleText.setOnClickListener(this);
		addView(contentText);
		addView(toggleText);
	}

	public void setText(CharSequence text) {
		state = 0;
		toggleText.setVisibility(GONE);
		contentText.setMaxLines(Integer.MAX_VALUE);
		contentText.setText(text);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (state == 0 && contentText.getLineCount() > 10) {
			state = 2;
			post(new CollapsibleToggleTask(this));
		}
	}

	@Override
	public void onClick(View v) {
		post(new CollapsibleToggleTask(this));
	}
}
