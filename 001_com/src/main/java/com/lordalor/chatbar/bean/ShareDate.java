/*
 * A serializable container for one share action: an optional source entity, plus the title,
 * message, image URL and address to share, and a logo flag that defaults to false.
 */
package com.lordalor.chatbar.bean;

import com.lordalor.chatbar.activity.TeamChatActivity;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;

import java.io.Serializable;

public class ShareDate implements Serializable {
	public GroupEnttiy groupEnttiy;
	public ServiceForUserinfoBean serviceEntity;
	public FriendsDynamicEntity dynamicEntity;
	public TeamChatActivity.Event event;
	public ChatRoom chatRoom;
	public UserInfo userInfo;
	public String shareTitle;
	public String shareMessage;
	public String shareImgUrl;
	public String shareAddress;
	public Boolean isShareLogo = false;

	public ShareDate() {
		super();
	}

	/**
	 * This constructor leaves every entity field null, and passing null for isShareLogo replaces
	 * the false default.
	 */
	public ShareDate(String shareTitle, String shareMessage, String shareImgUrl, String shareAddress,
			Boolean isShareLogo) {
		super();
		this.shareTitle = shareTitle;
		this.shareMessage = shareMessage;
		this.shareImgUrl = shareImgUrl;
		this.shareAddress = shareAddress;
		this.isShareLogo = isShareLogo;
	}

}
