package com.lordalor.chatbar.HX.domain;

/** A chat contact: account name, nick, the index letter it is sorted under and its unread count. */
public class User {
	public String username;
	public String nick;
	public String header;
	public String avatar;
	public int unreadMsgCount;

	public User() {
	}

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof User && username != null && username.equals(((User) o).username);
	}

	@Override
	public int hashCode() {
		return username == null ? 0 : username.hashCode();
	}
}
