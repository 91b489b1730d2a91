package com.lordalor.chatbar.bean;

public class MyServiceAudioItem {
    public String dateline;
    public String file;
    public String audioid;
    public String length;

	public boolean isLocal() {
		return null==file ? false : file.startsWith("file:///");
	}
}
