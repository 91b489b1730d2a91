package com.lordalor.chatbar.bean;

import java.io.Serializable;

/** A recording on a user's page: id, owner, file and length in seconds. */
public class Audio implements Serializable {
	private String audioid;
	private String uid;
	private String filepath;
	private String length;

	public void setAudioid(String audioid) {
		this.audioid = audioid;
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

	public void setLength(String length) {
		this.length = length;
	}

	public int getLength() {
		try {
			return Integer.parseInt(length);
		} catch (Exception e) {
			return 0;
		}
	}
}
