package com.lordalor.chatbar.bean;

public class MyServiceVideoItem {
    public String bigthumb;
    public String dateline;
    public String file;
    public String length;
    public String middlethumb;
    public String videoid;

	public boolean isLocal() {
		return null==file ? false : file.startsWith("file:///");
	}
}
