/*
 * Plain holder pairing a resource id, a name and a read flag; both constructors only assign
 * fields.
 */
package com.lordalor.chatbar.bean;

/**
 *群聊天界面按钮参数
 * 
 */
public class GroupBtnParams {
	public int resoureId;
	public String name;
	public boolean isReadfinsh;
	
	public GroupBtnParams() {
		
	}
	
	public GroupBtnParams(int resoureId,String name,boolean isReadfinsh) {
		this.resoureId = resoureId;
		this.name = name;
		this.isReadfinsh = isReadfinsh;
	}
}
