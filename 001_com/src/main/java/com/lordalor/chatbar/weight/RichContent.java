/*
 * Editor content: placeholder-marked text plus the images it refers to.
 */
package com.lordalor.chatbar.weight;

import java.util.List;

public final class RichContent {
	/**
	 * 文字内容
	 */
	public String text;
	/**
	 * 图片列表
	 */
	public List<RichImage> images;
}
