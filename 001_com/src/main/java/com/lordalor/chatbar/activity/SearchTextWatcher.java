/*
 * Filters the star list each time the search box text changes, passing the whole current text to
 * filterData. The callbacks before and after a change do nothing.
 */
package com.lordalor.chatbar.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框内容改变
 */
final class SearchTextWatcher implements TextWatcher {
	final StarSoltActivity activity;
	
	SearchTextWatcher(StarSoltActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// 根据输入的内容更新数据
		activity.filterData(s.toString());
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
