/*
 * Callback receiving the chosen sex, distance and sequence values when the filter dialog is
 * confirmed.
 */
package com.lordalor.chatbar.dialog;

/**
 * 过滤对话框回调接口定义
 * 
 */
public interface FilterConfirmListener {
	public abstract void onConfirm(int sex, int distance, int sequence);
}
