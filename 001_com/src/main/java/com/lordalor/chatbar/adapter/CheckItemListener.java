/*
 * Callback through which the check-box list reports each toggle of an item.
 */
package com.lordalor.chatbar.adapter;

public interface CheckItemListener {

	/** 返回true时取消勾选 */
	boolean onItemChecked(CheckItem checkItem, boolean isChecked);
}
