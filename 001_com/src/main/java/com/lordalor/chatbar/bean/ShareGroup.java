/*
 * Share data for a group: the image falls back to a local file URL when pic is null or empty, and
 * isDelete is true only when tagid is null.
 */
package com.lordalor.chatbar.bean;

/**
 * 圈子 分享实体
 */
public class ShareGroup {
	public String pic;
	public String tagname;
	public Integer tagid;
	public String announcement;

	public String getShareImg(String filePath) {
		String picUrl = "file://" + filePath;
		if (pic != null && !pic.equals("")) {
			picUrl = pic;
		}
		return picUrl;
	}

	public String getShareMsg() {
		return (announcement == null || announcement.equals("")) ? "" : announcement;
	}

	public String getShareTitle() {
		return tagname;
	}

	public boolean isDelete() {
		if (tagid == null) {
			return true;
		} else {
			return false;
		}
	}

}
