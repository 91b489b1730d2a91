/*
 * Holds one list item's height and top offset, both starting at zero.
 */
package com.lordalor.chatbar.bean;

/**
 * listview的itemView定位使用的参数类
 *
 */
public class ItemRecod {
	public int height = 0;//此item的高度
	public int top = 0;//此item距离listview顶部的高度
}
