/*
 * Text view that advances animated emoticon drawables. run() calls run() on each AnimatedDrawable
 * in order from the start of the drawables list while playing is set, then requests a redraw from
 * any thread. The playing flag is static, so attaching, detaching or cancelling any one instance
 * changes it for every instance.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lordalor.chatbar.weight.anim.AnimatedDrawable;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 动态表情文本控件
 * 
 */
public class EmoTextViewEx extends TextView implements Runnable {

	/**
	 * 播放
	 */
	public static boolean playing = true;

	/**
	 * 表情集合
	 */
	private Vector<Drawable> drawables;

	private final int frameDelay = 350;

	/**
	 * 表情缓存
	 */
	private Hashtable<Integer, Drawable> drawableCache;

	private Context context = null;

	public EmoTextViewEx(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		playing = true;

		drawables = new Vector<Drawable>();
		drawableCache = new Hashtable<Integer, Drawable>();
	}

	/**
	 * 取消动画
	 */
	public void cancel() {
		playing = false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		playing = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancel();
	}

	@Override
	public void run() {
		int i = 0;
		while (true) {
			Drawable drawable = null;
			if (drawables != null && i < drawables.size()) {
				drawable = drawables.get(i);
			}
			// The walk ends at the first entry that is missing or is not an AnimatedDrawable, so
			// one plain drawable stops animation for every entry after it.
			if (!(drawable instanceof AnimatedDrawable)) {
				break;
			}

			if (playing) {
				((AnimatedDrawable) drawable).run();
			}
			i++;
		}
		this.postInvalidate();

	}

	/**
	 * 重置播放状态，参数未使用
	 * 
	 * @param spd
	 */
	public void setSpeed(int spd) {
		cancel();
		playing = true;
	}

}
