package com.lordalor.chatbar.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.EdtCheckEntity;

/**
 * 
 * 根据输入框是否有内容动态设置Button状态
 * 
 */
public final class EditCheckWatcher implements TextWatcher {

	Activity activity;

	public int minCount = 3;

	private boolean flag = false;
	private boolean count = true;

	public EditCheckWatcher(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int len = s.toString().trim().length();
		Log.i("message", "len=========" + len);
		if (view != null) {
			if (len <= 0) {
				flag = false;
			} else {
				flag = true;
			}
		}
		if (flag) {
			if (this.count) {
				EdtCheckEntity.checkNum++;
				this.count = false;
				if (EdtCheckEntity.checkNum == minCount) {
					updateViewState(view, true);
				}
			}

		} else {
			if (!this.count) {
				EdtCheckEntity.checkNum--;
				this.count = true;
			}
			if (EdtCheckEntity.checkNum < minCount) {
				updateViewState(view, false);
			}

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

	/**
	 * 绑定要操作的对象
	 * 
	 */
	public void bindView(View v) {
		view = v;
		enabledColor = R.color.is_enabled;
		disabledColor = R.color.is_no_enabled;
		EdtCheckEntity.checkNum = 0;
	}

	/** View to set enabled state of, e.g. buttons, remaining characters etc */
	View view;

	/** Enabled color resource id */
	int enabledColor;

	/** Disabled color resource id */
	int disabledColor;

}
