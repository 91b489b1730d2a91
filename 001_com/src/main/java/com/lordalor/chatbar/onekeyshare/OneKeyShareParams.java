package com.lordalor.chatbar.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/** One-step share to a single platform: collects the share fields, then shares them through that platform. */
public class OneKeyShareParams {
	public boolean silent;
	public boolean editable;
	public boolean dialogMode;
	public PlatformActionListener callback;
	private String platform;
	private String text;
	private String title;
	private String url;
	private String imagePath;
	private String imageUrl;

	public void setText(String text) { this.text = text; }
	public void setTitle(String title) { this.title = title; }
	public void setUrl(String url) { this.url = url; }
	public void setPlatform(String platform) { this.platform = platform; }
	public void setImagePath(String imagePath) { this.imagePath = imagePath; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	/** Platforms here authorize without single sign-on, so there is nothing to switch off. */
	public void disableSSOWhenAuthorize() { }

	/** Fills the title from the text when none was given. */
	public void prepare() { if (title == null) title = text; }

	public void show(Context context) {
		Platform plat = ShareSDK.getPlatform(context, platform);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		sp.setUrl(url);
		if (imageUrl != null) sp.setImageUrl(imageUrl);
		if (imagePath != null) sp.setImagePath(imagePath);
		plat.setPlatformActionListener(callback);
		plat.share(sp);
	}
}
