/*
 * Item click listener for the release activity's expression grid: an ordinary item is rendered as
 * a spannable and appended to the content input, while the delete item removes either a whole
 * expression token or one character before the cursor.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.HX.adapter.ExpressionAdapter;

import java.lang.reflect.Field;

final class ExpressionClickListener implements AdapterView.OnItemClickListener {
	
		ExpressionClickListener(ReleaseDynamicActivity activity, ExpressionAdapter adapter) {
			this.activity = activity;
			this.adapter = adapter;
		}

		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			String filename = adapter.getItem(position);
			try {
				if (filename != "delete_expression") { // 不是删除键，显示表情
					// 这里用反射按名字取表情字段
					Class clz = Class.forName("com.lordalor.chatbar.HX.cache.ExpressionUtil");
					Field field = clz.getField(filename);
					DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
					CharSequence spanStr = com.lordalor.chatbar.HX.cache.ExpressionUtil.getSpannable(activity, (String) field.get(null), metrics);
					activity.contentInput.append(spanStr);
				} else { // 删除文字或者表情
					if (!TextUtils.isEmpty(activity.contentInput.getText())) {

						int selectionStart = activity.contentInput.getSelectionStart();// 获取光标的位置
						// With the cursor at position 0 there is nothing before it, so nothing is
						// deleted.
						if (selectionStart > 0) {
							String body = activity.contentInput.getText().toString().substring(0, selectionStart);
							// Tokens start with "["; for text "ab[x]" with the cursor at 5, the
							// slice from 2 to 5 is deleted whole if isExpression accepts "[x]",
							// otherwise only the character at index 4.
							int tempSelectionStart = body.lastIndexOf("[");// 获取最后一个表情的位置
							if (tempSelectionStart != -1) {
								CharSequence cs = body.substring(tempSelectionStart, selectionStart);
								if (com.lordalor.chatbar.HX.cache.ExpressionUtil.isExpression(cs.toString()))
									activity.contentInput.getEditableText().delete(tempSelectionStart, selectionStart);
								else
									activity.contentInput.getEditableText().delete(selectionStart - 1, selectionStart);
							} else {
								activity.contentInput.getEditableText().delete(selectionStart - 1, selectionStart);
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}

		private final ExpressionAdapter adapter;

		final ReleaseDynamicActivity activity;

	}
