/*
 * A chat contact subclass that keeps username, nick, avatar and header in its own fields. The
 * overridden getUsername, getNick and their setters never call the EMContact versions, so they
 * read and write only these fields.
 */
package com.lordalor.chatbar.bean;

import com.easemob.chat.EMContact;

public class RobotUser  extends EMContact {

	private String username;
	private String nick;

	private String avatar;
	private String header;
	
	public String getAvatar() {
		return avatar;
	}
	
	public String getHeader() {
		return header;
	}
	
	@Override
	public String getNick() {
		return nick;
	}
	
	@Override
	public String getUsername() {
		return username;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	@Override
	public void setNick(String nick) {
		this.nick = nick;
	}
	@Override
	public void setUsername(String username) {
		this.username = username;
	}

}
