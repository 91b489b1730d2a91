/*
 * Holds a menu row's id and title plus a clickable flag read on click. The id defaults to -1, and
 * the title and icon to null.
 */
package com.lordalor.chatbar.weight;

import android.graphics.drawable.Drawable;

public final class MenuItem {
	
	public MenuItem() {
		this(-1, null);
	}
	
	private MenuItem(int itemId, String itemTitle) {
		title = itemTitle;
		icon = null;
		id = itemId;
	}
	
	public MenuItem(int itemId, String itemTitle, byte b) {
		this(itemId, itemTitle);
	}
	
	String title;
	boolean clickable;
	private Drawable icon;
	int id = -1;
}
