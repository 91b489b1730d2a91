/*
 * Picture entry from MyService.getPics; both methods return null or false for a null file instead
 * of throwing.
 */
package com.lordalor.chatbar.bean;

import android.net.Uri;

public class MyServicePictureItem {
    public String dateline;
    public String file;
    public String thumb;
    public String picid;
    
	public Uri getFilepath() {
		return null==file ? null : Uri.parse(file);
	}

	public boolean isLocal() {
		return null==file ? false : file.startsWith("file:///");
	}
}
