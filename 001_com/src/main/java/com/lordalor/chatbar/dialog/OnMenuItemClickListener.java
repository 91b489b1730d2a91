package com.lordalor.chatbar.dialog;

/** 菜单项被点击的监听器 */
public interface OnMenuItemClickListener {
	/**
	 * 监听菜单项被点击事件
	 * @param tip 被点击的菜单项目，也即点击按钮的提示
	 */
	void onItemClick(String tip);
}
