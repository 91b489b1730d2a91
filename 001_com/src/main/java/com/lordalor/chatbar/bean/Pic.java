/*
 * Serializable picture record holding a file path, picid and uid in private fields reached only
 * through plain getters and setters.
 */
package com.lordalor.chatbar.bean;

import java.io.Serializable;

public class Pic implements Serializable {
	private String filepath;
	private String picid;
	private String uid;
	public String getFilepath() {
		return filepath;
	}
	public String getPicid() {
		return picid;
	}
	public String getUid() {
		return uid;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public void setPicid(String picid) {
		this.picid = picid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
