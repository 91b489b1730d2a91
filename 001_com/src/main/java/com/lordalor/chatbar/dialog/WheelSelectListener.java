/*
 * Receives the index picked in WheelPickerDialog when its positive action fires.
 */
package com.lordalor.chatbar.dialog;

/**
 * 滚轮选择回调接口
 * 
 */
public interface WheelSelectListener {
	void onItemSelected(int index);
}
