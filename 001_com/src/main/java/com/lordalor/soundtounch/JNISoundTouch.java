/*
 * Java side of the native soundtouch library, loaded once when the class is initialised; callers
 * set sample rate, channels, rate, tempo and pitch, then push PCM in and pull processed PCM out.
 */
package com.lordalor.soundtounch;

// JNI的实现类
public class JNISoundTouch {

	static {
		System.loadLibrary("soundtouch");
	}
	
	// 输入PCM的采样频率（44100，16000等）
	public native void setSampleRate(int sampleRate);

	// 设置通道的数量
	public native void setChannels(int numChannels);

	// 设置速率变化
	public native void setRateChange(float newRate);

	// 设置节奏变化
	public native void setTempoChange(float newTempo);

	// 按半音设置音调变化
	public native void setPitchSemiTones(float newPitch);
	
	// 把PCM数据放入队列
	public native void putSamples(short[] samples,int numSamples);
	
	// 从队列取处理后的PCM数据
	public native short[] receiveSamples();
	
}
