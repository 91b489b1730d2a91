package com.qiniu.android.storage;

/** 
* @ClassName: IProgressHandler 
* @Description: 进度处理器 
*/ 
public interface IProgressHandler {
    /**
     * Receives the key being processed and its progress as a percentage.
     */
    public void progress(String key, double percent);
}
