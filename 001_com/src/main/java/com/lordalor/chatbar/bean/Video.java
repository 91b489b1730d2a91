package com.lordalor.chatbar.bean;

import java.io.Serializable;

/** A video on a user's page: id, owner, file and its two thumbnails. */
public class Video implements Serializable {
	private String videoid;
	private String uid;
	private String filepath;
	private String bigthumb;
	private String middlethumb;

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFile() {
		return filepath;
	}

	public void setBigthumb(String bigthumb) {
		this.bigthumb = bigthumb;
	}

	public void setMiddlethumb(String middlethumb) {
		this.middlethumb = middlethumb;
	}

	public String getThumb() {
		return middlethumb;
	}
}
