package com.lordalor.chatbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Text view that always counts as focused, so a marquee ellipsize keeps scrolling. */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
