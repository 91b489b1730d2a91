/*
 * Turns touches on the player into gestures: a tap calls hideController, vertical drags on the
 * left half change brightness and on the right half volume, and horizontal drags seek forward or
 * back. Move deltas are measured from the last applied position held in the activity, and every
 * event is consumed.
 */
package com.lordalor.chatbar.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 播放界面的触摸监听
 *
 */
final class VideoTouchListener implements View.OnTouchListener {
	final FFmpegPreviewActivity activity;
	
	VideoTouchListener(FFmpegPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN : {// 滑动动作开始
				activity.lastX = x;
				activity.lastY = y;
				activity.downX = (int) x;
				activity.downY = (int) y;
			} break;
			
			case MotionEvent.ACTION_UP : {
				// Travel since ACTION_DOWN beyond touchSlop makes the gesture a drag with no tap
				// handling; isClick is reset to true for the next gesture.
				if (Math.abs(x - activity.downX) > activity.touchSlop || Math.abs(y - activity.downY) > activity.touchSlop) {
					activity.isClick = false;
				}
				activity.lastX = 0;
				activity.lastY = 0;
				activity.downX = 0;
				if (activity.isClick) {
					activity.hideController();
				}
				activity.isClick = true;
			} break;
			
			case MotionEvent.ACTION_MOVE : {// 滑动动作
				float dx = x - activity.lastX;
				float dy = y - activity.lastY;
				float adx = Math.abs(dx);
				float ady = Math.abs(dy);
				boolean vert;
				// A delta exactly equal to touchSlop matches no branch and is ignored; with a slop
				// of 8, adx 20 and ady 5 count as horizontal.
				if (adx > activity.touchSlop && ady > activity.touchSlop) {
					vert = adx < ady;
				} else if (adx < activity.touchSlop && ady > activity.touchSlop) {
					vert = true;
				} else if (adx > activity.touchSlop && ady < activity.touchSlop) {
					vert = false;
				} else {
					// 移动距离不足，忽略
					break;
				}
				if (vert) {
					// 屏幕左边滑动调整亮度
					if (x < activity.screenWidth / 2f) {
						if (dy > 0) {
							// 从上到下 亮度变暗
							activity.progressBrightness(ady);
						} else if (dy < 0) {
							// 从下到上 亮度变亮
							activity.setBrightness(ady);
						}
					} else {
						// 屏幕右边调整声音
						if (dy > 0) {
							// 从上到下 声音变小
							activity.decreaseVolume(ady);
						} else if (dy < 0) {
							// 从下到上 声音变大
							activity.increaseVolume(ady);
						}
					}
				} else {
					if (dx > 0) {
						// 从左到右 快进
						activity.forward(adx);
					} else if (dx < 0) {
						// 从右到左 快退
						activity.backward(adx);
					}
				}
				// lastX and lastY move only after an applied step, so small moves add up until one
				// exceeds touchSlop.
				activity.lastX = x;
				activity.lastY = y;
			} break;
			
			default : {}
		}

		return true;
	}
}
