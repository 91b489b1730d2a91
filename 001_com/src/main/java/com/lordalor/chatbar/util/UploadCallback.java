package com.lordalor.chatbar.util;

import java.io.File;

/**
 * 上传结果回调
 */
public interface UploadCallback {
	
	public void onUploadSuccess(File file, String url);
	
	public void onUploadFailed();
}
