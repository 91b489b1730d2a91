/*
 * Starts a download of the activity's videoUrl when the bottom bar's download button is tapped,
 * reading the URL at click time.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

/**
 * bottombar的下载按钮
 *
 */
final class DownloadClickListener implements View.OnClickListener {
	final FFmpegPreviewActivity activity;
	
	DownloadClickListener(FFmpegPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.downloadVideo(activity.videoUrl);
	}
}
