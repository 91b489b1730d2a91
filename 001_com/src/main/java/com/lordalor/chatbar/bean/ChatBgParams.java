/*
 * Groups a local image path, a remote URL and a random flag; the empty constructor leaves the path
 * empty and the URL null.
 */
package com.lordalor.chatbar.bean;

import java.io.Serializable;

public class ChatBgParams implements Serializable {
	//聊天界面背景参数
	public String localFilePath = ""; // 本地背景图片的路径
	public String fileUrl;// 网络背景的路径
	public boolean isRandomBg = false;// 是否是随机背景
	
	public ChatBgParams() {
		
	}
	
	public ChatBgParams(String localFilePath,String fileUrl,boolean isRandomBg) {
		this.localFilePath = localFilePath;
		this.fileUrl = fileUrl;
		this.isRandomBg = isRandomBg;
	}
	
}
