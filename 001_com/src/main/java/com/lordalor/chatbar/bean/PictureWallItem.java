/*
 * One picture-wall entry that may be a picture, audio or video, told apart by comparing type with
 * the three constants.
 */
package com.lordalor.chatbar.bean;

import android.view.ViewGroup;

public class PictureWallItem {
    public String audioid;
    public String length;
    public String middlethumb;
    public String picid;
    public String type;
    public String uid;
    public String videoid;
    public String bigthumb;
    public String audiopath;
    public String videopath;
    public static final String TYPE_PIC = "pic";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO = "video";
    public boolean isPic() {
        return TYPE_PIC.equals(type);
    }
    public boolean isAudio() {
        return TYPE_AUDIO.equals(type);
    }
    public boolean isVideo() {
        return TYPE_VIDEO.equals(type);
    }
	/**
	 * Checks middlethumb for pictures, videopath for videos and audiopath for audio; the checked
	 * field must be non-null, and any other type, including null, gives false.
	 */
	public boolean isLocal() {
		return isPic() ? middlethumb.startsWith("file:///") : 
			isVideo() ? videopath.startsWith("file:///") :
				isAudio() ? audiopath.startsWith("file:///") : 
					false;
	}
	public ViewGroup container;
}
