/*
 * Defines an EditText that registers two text watchers, EmojiFilterWatcher and HintWatcher, at
 * construction. It clears its hint while it holds text and restores the hint read at construction
 * once it is empty again. It turns null text into an empty string.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public class NoEmojiEditText extends EditText {
    private TextWatcher emojiFilterWatcher = new EmojiFilterWatcher(this);
    private TextWatcher hintWatcher = new HintWatcher(this);
    private CharSequence hint;
    private boolean hintShown = true;

    public NoEmojiEditText(Context context) {
        super(context);
        init();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        hint = getHint();
        addTextChangedListener(emojiFilterWatcher);
        addTextChangedListener(hintWatcher);
        updateHint();
    }
    
    /**
     * The hintShown flag tracks the current state, so setHint runs only when emptiness actually
     * changes.
     */
    final void updateHint() {
    	boolean empty = TextUtils.isEmpty(getText());
    	if (empty) {
    		if (!hintShown) {
    			setHint(hint);
    			hintShown = true;
    		}
    	} else {
    		if (hintShown) {
    			setHint("");
    			hintShown = false;
    		}
    	}
    }
    
    /**
     * Uses no instance field, so it also works when TextView's constructor calls it before this
     * class's fields are set.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
    	if (text == null) {
    		text = "";
    	}
    	super.setText(text, type);
    }
}
