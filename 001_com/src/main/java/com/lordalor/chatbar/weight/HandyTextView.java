package com.lordalor.chatbar.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Plain text view used in the profile header. */
public class HandyTextView extends TextView {

	public HandyTextView(Context context) {
		super(context);
	}

	public HandyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
