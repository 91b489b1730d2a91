package com.lordalor.chatbar.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.lordalor.chatbar.view.MGridView;

/** Grid view that takes the full height of all its rows: the name the chat and post screens use for MGridView. */
public class ExpandGridView extends MGridView {

	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
