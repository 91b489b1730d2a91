package com.lordalor.chatbar.util;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 限制输入文本框长度
 */
public final class TextLengthWatcher implements TextWatcher {

	Activity activity;
	public int maxLength = 0;
	public EditText editText = null;

	public TextLengthWatcher(Activity activity) {
		this.activity = activity;
	}

	public TextLengthWatcher(Activity activity, EditText editText) {
		this.activity = activity;
		this.maxLength = 140;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = editText.getText();
		int len = editable.length();

		if (toggleEnabled && view != null) {
			if (len <= 0) {
				updateViewState(view, false);
			} else {
				updateViewState(view, true);
			}
		}

		if (len > maxLength) {
			ToastUtils.showToast(activity, "超出最大长度限制:" + maxLength, Toast.LENGTH_SHORT);
			int selEndIndex = Selection.getSelectionEnd(editable);
			String text = editable.toString();
			// 截取新字符串
			String newStr = text.substring(0, maxLength);
			editText.setText(newStr);
			editable = editText.getText();

			// 新字符串的长度
			int newLen = editable.length();
			// 旧光标位置超过字符串长度
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 存在 TextView 和 Button 这两个视图整理为一个方法
	 * 
	 */
	private void updateViewState(View view, boolean enabled) {
		if (enabled) {
			if (view instanceof TextView) {
				((TextView) view).setTextColor(activity.getResources().getColor(
						enabledColor));
			} else if (view instanceof Button) {
				((Button) view).setTextColor(activity.getResources().getColor(
						enabledColor));
			}
		} else {
			if (view instanceof TextView) {
				((TextView) view).setTextColor(activity.getResources().getColor(
						disabledColor));
			} else if (view instanceof Button) {
				((Button) view).setTextColor(activity.getResources().getColor(
						disabledColor));
			}
		}
		view.setEnabled(enabled);
	}

	/** True to control a view to be enabled or not by length */
	public boolean toggleEnabled = false;

	/** View to set enabled state of, e.g. buttons, remaining characters etc */
	public View view;

	/** Enabled color resource id */
	public int enabledColor;

	/** Disabled color resource id */
	public int disabledColor;

}
