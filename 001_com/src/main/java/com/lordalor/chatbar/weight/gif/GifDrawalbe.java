/*
 * Turns a GIF decoded by GifHelper into a frame-by-frame AnimationDrawable, where each decoded
 * frame becomes a BitmapDrawable added with its own delay.
 */
package com.lordalor.chatbar.weight.gif;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

/**
 * 核心是帧动画实现的播放
 */
public class GifDrawalbe extends AnimationDrawable {

	public GifDrawalbe(Context context, int resId)

	{
		GifHelper helper = new GifHelper();
		helper.read(context.getResources().openRawResource(resId));
		int gifCount = helper.getFrameCount();
		// Frames are added only when the decoder reports at least one, so a resource that yields
		// zero frames leaves the animation empty.
		if (gifCount > 0) {
			initData(context, helper);
		}
		
	}

	public GifDrawalbe(Context context, GifHelper helper) {
		initData(context, helper);
	}

	/**
	 * 初始化数据
	 * @param context
	 * @param helper 用于解析gif的工具类
	 */
	@SuppressWarnings("deprecation")
	public void initData(Context context, GifHelper helper)
	{
		int size = helper.getFrameCount();
		for (int i = 0; i < size; i++) {
			GifHelper.GifFrame gif = helper.getGifFrame(i);
			BitmapDrawable bd = new BitmapDrawable(null,gif.image);
			bd.setBounds(0, 0, bd.getIntrinsicWidth(), bd.getIntrinsicHeight());
			addFrame(bd, gif.delay);
		}
		// The whole drawable is sized to the image that helper.getImage returns, not to any single
		// frame.
		setBounds(0, 0, helper.getImage().getWidth(),
				helper.getImage().getHeight());
		invalidateSelf();
		
		
	}



}
