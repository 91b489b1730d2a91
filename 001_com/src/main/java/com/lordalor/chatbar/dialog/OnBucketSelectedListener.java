package com.lordalor.chatbar.dialog;

import com.lordalor.chatbar.entity.BucketEntry;

/** 相册选择对话框的监听器 */
public interface OnBucketSelectedListener {
	/**
	 * 监听选择操作
	 * @param be 当前选中的相册
	 */
	void onBucketSelected(BucketEntry be);
}
