/*
 * Handles taps in the expression grid by inserting the chosen expression into the message input,
 * or by acting as a backspace for the delete item. It does nothing while keyboardModeButton is
 * visible, and every exception is swallowed without feedback.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.HX.adapter.ExpressionAdapter;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;

import java.lang.reflect.Field;

final class ExpressionGridClickListener implements AdapterView.OnItemClickListener
{
	final ChatChannelActivity activity;
	
	private final ExpressionAdapter adapter;
	
	ExpressionGridClickListener(ChatChannelActivity activity, ExpressionAdapter adapter)
	{
		this.activity = activity;
		this.adapter = adapter;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String item = this.adapter.getItem(position);
		try
		{
			if (this.activity.keyboardModeButton.getVisibility() != View.VISIBLE)
			{
				// 不是删除键，显示表情
				if (item != "delete_expression")
				{
					// The item name is looked up by reflection as a public static field of
					// ExpressionUtil; its string value is rendered to a spannable and appended at
					// the end of the input, not at the cursor.
					Field field = Class.forName("com.lordalor.chatbar.HX.cache.ExpressionUtil").getField(item);
					this.activity.messageInput.append(ExpressionUtil.getSpannable(this.activity, (String)field.get(null), this.activity.displayMetrics));
				}
				else
				{ // 删除文字或者表情
					if (!TextUtils.isEmpty(this.activity.messageInput.getText()))
					{
						int selectionStart = this.activity.messageInput.getSelectionStart();
						if (selectionStart > 0)
						{
							String textBefore = this.activity.messageInput.getText().toString().substring(0, selectionStart);
							// Backspace removes a whole expression when the text from the last '['
							// before the cursor up to the cursor is one, else a single character:
							// with "ab[x]" and the cursor at 5, a recognized "[x]" deletes
							// characters 2 to 5.
							int bracketIndex = textBefore.lastIndexOf("[");
							if (bracketIndex != -1)
							{
								CharSequence candidate = textBefore.substring(bracketIndex, selectionStart);
								if (ExpressionUtil.isExpression(candidate.toString())) {
									this.activity.messageInput.getEditableText().delete(bracketIndex, selectionStart);
								} else {
									this.activity.messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
								}
							}
							else
							{
								this.activity.messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
							}
						}
					}
				}
			}
		}
		catch (Exception e) {}
		
	}
}
