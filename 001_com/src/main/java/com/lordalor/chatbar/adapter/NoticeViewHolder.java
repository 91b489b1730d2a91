/*
 * Keeps the child views of one notice row so a NoticeAdapter can rebind a recycled row without
 * looking its views up again.
 */
package com.lordalor.chatbar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NoticeViewHolder {
	public ImageView avatar;
	public ImageView badge;
	public TextView content;
	public TextView count;
	public TextView time;
	public TextView title;
	final NoticeAdapter adapter;

	private NoticeViewHolder(NoticeAdapter noticeAdapter) {
		adapter = noticeAdapter;
	}

	/**
	 * The byte argument is ignored and only lets package code reach the private constructor.
	 */
	NoticeViewHolder(NoticeAdapter noticeAdapter, byte unused) {
		this(noticeAdapter);
	}

}
