/*
 * Holds one user's id, face images, nickname, sort order and checked state.
 */
package com.lordalor.chatbar.entity;

public class HomepageManagerItem {
	public int uid;
	public String bigface;
	public String middleface;
	public String smallface;
	public String nickname;
	public int sortnum;
	
	public boolean checked;
}
