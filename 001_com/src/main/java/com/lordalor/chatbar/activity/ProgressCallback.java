/*
 * Single-method callback for reporting progress as an int.
 */
package com.lordalor.chatbar.activity;

public interface ProgressCallback{
	void onProgress(int pos);
}
