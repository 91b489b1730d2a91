package com.lordalor.chatbar.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/** On/off switch that flips when tapped. */
public class SwitchButton extends CompoundButton {

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnTouchListener(new SwitchButtonTouchListener(this));
	}
}
