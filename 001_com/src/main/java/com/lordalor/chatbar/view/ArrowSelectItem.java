package com.lordalor.chatbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 选择框
 *
 */
public class ArrowSelectItem extends LinearLayout {

    /**
     * Inflation constructor; passes defStyle 0 so both constructors end in the three-argument one.
     */
    public ArrowSelectItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowSelectItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
