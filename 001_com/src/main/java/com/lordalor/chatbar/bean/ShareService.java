/*
 * Share data for a service: it picks the first non-empty face URL or a local file fallback, trims
 * the note for the message, and reports isDelete when spaceserid is 0.
 */
package com.lordalor.chatbar.bean;

/**
 * 我的服务、按钮服务 分享实体
 */
public class ShareService {
	public String title;
	public String note;
	public String bigface;
	public String middleface;
	public String smallface;
	public String nickname;
	public int uid;
	public int spaceserid;

	/**
	 * 展示图片地址
	 */
	public String getServiceImg(String filePath) {
		String faceUrl = "file://" + filePath;
		if (bigface != null && !bigface.equals("")) {
			faceUrl = bigface;
		} else if (middleface != null && !middleface.equals("")) {
			faceUrl = middleface;
		} else if (smallface != null && !smallface.equals("")) {
			faceUrl = smallface;
		}
		return faceUrl;
	}

	/**
	 * 分享内容详情
	 */
	public String getServiceMsg() {
		String msg;
		if (note == null || note.equals("")) {
			msg = "";
		} else {
			// 只保留最后一个“/”及其后的内容
			if (note.lastIndexOf("/") != -1) {
				msg = note.substring(note.lastIndexOf("/"), note.length());
			} else {
				msg = note;
			}
		}
		return msg;
	}

	public String getShareTitle() {
		return title;
	}

	public boolean isDelete() {
		if (spaceserid == 0) {
			return true;
		} else {
			return false;
		}
	}
}
