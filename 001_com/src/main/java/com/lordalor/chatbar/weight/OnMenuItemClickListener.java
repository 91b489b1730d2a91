package com.lordalor.chatbar.weight;

/**
 * Receives the id given to MenuItem, not the row position.
 */
public interface OnMenuItemClickListener {

	/**
	 * 菜单条目被点击后的动作
	 * @param itemId 条目id
	 */
	public abstract void onItemClick(int itemId);
	
}
