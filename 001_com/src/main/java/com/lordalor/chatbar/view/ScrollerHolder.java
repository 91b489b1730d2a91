/*
 * Holds the scroller a TouchImageView uses, choosing the class by platform level at construction.
 */
package com.lordalor.chatbar.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class ScrollerHolder {
	final TouchImageView view;
	boolean useOldScroller;
	Scroller scroller;
	OverScroller overScroller;

	/**
	 * 拖动处理器
	 * @param touchImageView
	 * @param context
	 */
	public ScrollerHolder(TouchImageView touchImageView,Context context) {
		this.view = touchImageView;
		// Only one of scroller and overScroller is created; useOldScroller tells which one is set,
		// and the other stays null.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			useOldScroller = true;
			scroller = new Scroller(context);
		} else {
			useOldScroller = false;
			overScroller = new OverScroller(context);
		}
	}
	
}
