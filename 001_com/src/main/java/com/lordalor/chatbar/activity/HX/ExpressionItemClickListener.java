package com.lordalor.chatbar.activity.HX;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lordalor.chatbar.HX.adapter.ExpressionAdapter;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;

import java.lang.reflect.Field;

/**
 * Handles taps in the expression grid. It acts only while keyboardModeButton is not visible.
 */
final class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
	private final ExpressionAdapter adapter;

	ExpressionItemClickListener(ChatActivity chat,
			ExpressionAdapter expressionAdapter) {
		activity = chat;
		this.adapter = expressionAdapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
                                  final View view, int position, long id) {
		String filename = adapter.getItem(position);
		try {
			if (activity.keyboardModeButton.getVisibility() != View.VISIBLE) {
				if (filename != "delete_expression") { // 不是删除键，显示表情
					// (这里用的反射，所以表情对应的字符串一定要页code相同，否则找不到)
					Class clz = Class
							.forName("com.lordalor.chatbar.HX.cache.ExpressionUtil");
					// The adapter item must be the exact name of a public static field on ExpressionUtil.
					// Otherwise getField throws, the exception below is caught, and nothing is
					// appended.
					Field field = clz.getField(filename);
					activity.inputEdit.append(ExpressionUtil.getSpannable(
							activity, (String) field.get(null),
							activity.displayMetrics));
				} else {
					// 模拟手机系统删除操作
					if (!TextUtils.isEmpty(activity.inputEdit.getText())) {
						int selectionStart = activity.inputEdit.getSelectionStart(); // 当前光标位置
						// With the cursor at 0 there is nothing before it, so nothing is deleted.
						if (selectionStart > 0) {
							String body = activity.inputEdit.getText().toString();
							String tempStr = body.substring(0, selectionStart);
							int i = tempStr.lastIndexOf("["); // 获取最后一个“[”

							if (i != -1) {
								CharSequence cs = tempStr.substring(i,
										selectionStart);
								// If the text from the last "[" up to the cursor passes
								// ExpressionUtil.isExpression, that whole span is removed. Otherwise only the
								// one character before the cursor is removed, as a normal
								// backspace would.
								if (ExpressionUtil
										.isExpression(cs.toString()))
									activity.inputEdit.getEditableText().delete(
											i, selectionStart);
								else
									activity.inputEdit.getEditableText().delete(
											selectionStart - 1, selectionStart);
							} else {
								activity.inputEdit.getEditableText().delete(
										selectionStart - 1, selectionStart);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private final ChatActivity activity;
}
