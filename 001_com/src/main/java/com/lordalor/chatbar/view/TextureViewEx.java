/*
 * TextureView subclass that only forwards the two XML inflation constructors to the framework and
 * adds no behaviour of its own.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureViewEx extends TextureView {

	public TextureViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextureViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
}
