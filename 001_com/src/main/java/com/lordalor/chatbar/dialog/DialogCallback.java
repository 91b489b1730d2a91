/*
 * Hooks for a dialog flow: start, confirm, cancel and finish steps.
 */
package com.lordalor.chatbar.dialog;

public interface DialogCallback {
	
	/** 在执行之前做一些初始化工作 */
	public void onStart();
	
	/** 确认处理流程 */
	public void onConfirm();
	
	/** 取消处理流程 */
	public void onCancel();
	
	/** 最后再做一些处理工作 */
	public void onFinish();
}
