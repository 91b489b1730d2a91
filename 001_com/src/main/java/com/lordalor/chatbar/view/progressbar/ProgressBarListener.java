package com.lordalor.chatbar.view.progressbar;

/** Told by a NumberProgressBar when its progress value changes. */
public interface ProgressBarListener {
	void onProgress(int progress);
}
