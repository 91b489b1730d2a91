/*
 * Runs on the UI thread after the video download. It hides the progress layout and resets the bar
 * to 0, opens the file at localPath with a VIEW intent typed video/mp4, and closes
 * ShowVideoActivity.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class PlayVideoRunnable implements Runnable {
	final VideoDownloadCallback owner;

	PlayVideoRunnable(VideoDownloadCallback owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.progressLayout.setVisibility(View.GONE);
		owner.activity.progressBar.setProgress(0);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(new File(owner.activity.localPath)),
				"video/mp4");
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
