/*
 * Handles taps in ChatGroupActivity's expression grid. Taps are ignored while the keyboard mode
 * button is visible. An ordinary key appends its expression text to the input field. The delete
 * key removes the expression or the single character just before the cursor. Any exception during
 * handling is swallowed.
 */
package com.lordalor.chatbar.activity.HX;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.HX.adapter.ExpressionAdapter;

import java.lang.reflect.Field;

final class ExpressionItemClickListener2 implements
		AdapterView.OnItemClickListener {
	final ChatGroupActivity activity;

	private final ExpressionAdapter adapter;

	ExpressionItemClickListener2(ChatGroupActivity chatGroupActivity,ExpressionAdapter expressionAdapter) {
		this.activity = chatGroupActivity;
		this.adapter = expressionAdapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String key = adapter.getItem(position);
		try {
			// Taps are ignored while the keyboard mode button shows.
			if (activity.keyboardModeButton.getVisibility() == View.VISIBLE) {
				return;
			}
			// A key with no matching field throws, and the empty catch absorbs it, so that tap
			// changes nothing.
			if (key != "delete_expression") {
				// the expression text is a static field of the expression class, looked up by key
				Field field = Class.forName("com.lordalor.chatbar.HX.cache.ExpressionUtil").getField(key);
				// field.get(null) reads the field as static. The value is rendered by getSpannable
				// using the activity's display metrics and appended at the end of the text, not at
				// the cursor.
				activity.inputEdit.append(com.lordalor.chatbar.HX.cache.ExpressionUtil.getSpannable(activity,(String) field.get(null),activity.displayMetrics));
			} else {
				if (!TextUtils.isEmpty(activity.inputEdit.getText())) {
					int selectedPosition = activity.inputEdit.getSelectionStart();
					// A cursor at position 0, or -1 when there is no selection, deletes nothing.
					if (selectedPosition > 0) {
						String temp = activity.inputEdit.getText().toString().substring(0, selectedPosition);
						// Example: for text "ab[xy]" with the cursor at 6, the last "[" is at 2,
						// so "[xy]" is tested. If it is an expression, indices 2 to 6 are removed;
						// otherwise only the character at 5 is.
						int startIndex = temp.lastIndexOf("[");
						if (startIndex != -1) {
							CharSequence text = temp.substring(startIndex, selectedPosition);
							if (com.lordalor.chatbar.HX.cache.ExpressionUtil.isExpression(text.toString()))
								activity.inputEdit.getEditableText().delete(
										startIndex, selectedPosition);
							else
								activity.inputEdit.getEditableText().delete(selectedPosition - 1,selectedPosition);
						} else {
							// With no "[" before the cursor, just the one character left of it is
							// deleted.
							activity.inputEdit.getEditableText().delete(
									selectedPosition - 1, selectedPosition);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
