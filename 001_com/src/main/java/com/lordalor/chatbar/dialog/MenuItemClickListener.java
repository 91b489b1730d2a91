package com.lordalor.chatbar.dialog;

/**
 * Listener to handle menu item clicks.
 * 
 */
public interface MenuItemClickListener {
	/**
	 * 菜单选项的索引号，从0到N-1
	 * @param index
	 */
	public void onItemClick(int index);
}
