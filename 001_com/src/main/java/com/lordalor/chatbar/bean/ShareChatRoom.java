/*
 * Share data for a chat room, turning its fields into image, message and title values; isDelete is
 * true when cgid is 0, the int default when the field was never set.
 */
package com.lordalor.chatbar.bean;

import com.lordalor.chatbar.util.ImageUtils;

/**
 * 聊聊 分享实体
 */
public class ShareChatRoom {
	public int cgid;
	public String cgname;
	public String introduction;
	public String pic;

	public String getChatRoomImg() {
		return ImageUtils.getMediumThumbnail(pic);
	}

	public String getShareMsg() {
		if (introduction == null || introduction.equals("")) {
			return "";
		} else {
			return introduction;
		}
	}

	public String getShareTitle() {
		return cgname;
	}

	public boolean isDelete() {
		if (cgid == 0) {
			return true;
		} else {
			return false;
		}
	}
}
