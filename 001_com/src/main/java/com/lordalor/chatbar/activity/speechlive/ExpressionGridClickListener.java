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
					Field field = Class.forName("com.lordalor.chatbar.HX.cache.ExpressionUtil").getField(item);
					this.activity.messageInput.append(ExpressionUtil.getSpannable(this.activity, (String)field.get(null), this.activity.displayMetrics));
				}
				else
				{ // 删除文字或者表情
					if (!TextUtils.isEmpty(this.activity.messageInput.getText()))
					{
						int i = this.activity.messageInput.getSelectionStart();
						if (i > 0)
						{
							String s = this.activity.messageInput.getText().toString().substring(0, i);
							int j = s.lastIndexOf("[");
							if (j != -1)
							{
								CharSequence ss = s.substring(j, i);
								if (ExpressionUtil.isExpression(ss.toString())) {
									this.activity.messageInput.getEditableText().delete(j, i);
								} else {
									this.activity.messageInput.getEditableText().delete(i - 1, i);
								}
							}
							else
							{
								this.activity.messageInput.getEditableText().delete(i - 1, i);
							}
						}
					}
				}
			}
		}
		catch (Exception e) {}
		
	}
}
