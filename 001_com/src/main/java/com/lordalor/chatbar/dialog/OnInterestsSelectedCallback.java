package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.adapter.CheckItem;

import java.util.Map;

/** 兴趣爱好管理对话框的监听器 */
public interface OnInterestsSelectedCallback {
	/**
	 * 确认兴趣爱好的选择时回调
	 * @param interests 当前选中的爱好
	 */
	void onInterestsSelected(Map<Integer, CheckItem> interests);
}
