package com.lordalor.chatbar.weight;

/**
 * Implementers must provide all six recording callbacks, since none has a default.
 */
public interface RecordCallback {

	/**
	 * 录音开始
	 */
	public void onStart();
	
	/**
	 * 录音完成
	 * @param audioFilePath 录音文件路径
	 */
	public void onComplete(String audioFilePath);
	
	/**
	 * 录音取消
	 */
	public void onCancel();
	
	/**
	 * 录音进度
	 * @param audioFilePath 录音文件路径
	 * @param percent 录音进度
	 */
	public void onProgress(String audioFilePath, int percent);

	/**
	 * 录音音量
	 * @param volume 音量
	 */
	public void onVolume(int volume);

	/**
	 * 录音持续时间回调
	 * @param audioFilePath
	 * @param totalTime
	 * @param remainTime
	 */
	public void onDuration(String audioFilePath, long totalTime, long remainTime);
	
}
