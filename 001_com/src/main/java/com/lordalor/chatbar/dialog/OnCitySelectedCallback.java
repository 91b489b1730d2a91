/*
 * Receives the city chosen on confirm, or null when none was picked.
 */
package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.activity.City2;

/** 选择城市对话框的监听器 */
public interface OnCitySelectedCallback {
	void onCitySelected(City2 city);
}
