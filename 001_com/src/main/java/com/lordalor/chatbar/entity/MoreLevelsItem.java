package com.lordalor.chatbar.entity;

import java.io.Serializable;

/** One level table (its type and the names of its ten levels) with its checked and expanded state in the list. */
public class MoreLevelsItem implements Serializable {
	public String leveltype;
	public String level1, level2, level3, level4, level5, level6, level7, level8, level9, level10;
	public boolean checked;
	public boolean expanded;
}
