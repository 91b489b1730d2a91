/*
 * Plain public-field holder for one video's ID, title, duration, size and path.
 */
package com.lordalor.chatbar.HX.domain;

/**
 * 视频实体
 */
public class VideoEntity {
	public int ID;
	public String title;
	public int duration;
	public int size;
	public String filePath;
}
