/*
 * One gallery entry: a file path plus selection and video flags. The two-argument constructor
 * builds an entry already marked as video.
 */
package com.lordalor.chatbar.weight.gridgallery;

import java.io.Serializable;

public class CustomGallery implements Serializable {
	public boolean selected = false;
	public String path;
	public  boolean  video = false;
	public Long id;
	public String title;
	public long dateAdded;

	public CustomGallery() {
		super();
	}
	
	public CustomGallery(String string,Long id) {
		super();
		path = string;
		this.video = true;
		this.id = id;
	}
}
