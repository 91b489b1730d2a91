/*
 * Declares callbacks an async task uses to drive a loading view: hints by resource id or string,
 * show and dismiss, and progress updates.
 */
package com.lordalor.chatbar.weight;

/**
 * 发布异步任务消息接口,显示progressdialog加载时,要利用此接口
 */
public interface ILoadingViewListener {

	public void publishMessage(int hintId);

	public void publishMessage(String msgHint);

	public void show();

	public void dissmis();

	public void publishProgress(String msgHint,long progress,long count);
	
	public void publishProgress(String msgHint,int progrssTag);
	
	public void publishProgress(long progress,long count);

}
