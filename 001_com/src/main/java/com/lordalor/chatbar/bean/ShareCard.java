/*
 * Share data for a user's card, picking an image URL, a message and a title from the card fields,
 * with fixed fallbacks.
 */
package com.lordalor.chatbar.bean;

/**
 * 我的名片、好友名片 分享对象
 */
public class ShareCard {
	public String note;
	public String nickname;
	public String bigface;
	public String middleface;
	public String smallface;
	public int uid;
	public int refresh;

	/**
	 * @param filePath
	 * 
	 *            获取默认头像路径
	 */
	public String getCardImg(String filePath) {
		String faceurl = "file://" + filePath;
		// Example: bigface empty and middleface set gives middleface; all three null or empty
		// gives the local file URL built from filePath.
		if (bigface != null && !bigface.equals("")) {
			faceurl = bigface;
		} else if (middleface != null && !middleface.equals("")) {
			faceurl = middleface;
		} else if (smallface != null && !smallface.equals("")) {
			faceurl = smallface;
		}
		return faceurl;
	}

	public String getShareMessage() {
		if (note == null || "".equals(note)) {
			return "快来看看我在时时宝里的精彩动态吧";
		} else {
			return note;
		}
	}

	public String getShareTitle() {
		return "[" + nickname + "]" + "的名片";
	}
}
