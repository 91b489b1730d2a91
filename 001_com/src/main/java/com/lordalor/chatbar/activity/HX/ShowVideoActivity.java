package com.lordalor.chatbar.activity.HX;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.HttpFileManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Plays a video message: a local copy opens at once, otherwise it is downloaded to localpath first, with progress. */
public class ShowVideoActivity extends Activity {
	String localPath;
	ProgressBar progressBar;
	LinearLayout progressLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressLayout = new LinearLayout(this);
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressLayout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(progressLayout);
		localPath = getIntent().getStringExtra("localpath");
		String remotePath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");
		if (localPath != null && new File(localPath).exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(localPath)), "video/mp4");
			startActivity(intent);
			finish();
		} else if (!TextUtils.isEmpty(remotePath) && !"null".equals(remotePath)) {
			if (localPath == null)
				localPath = new File(getCacheDir(), remotePath.substring(remotePath.lastIndexOf("/") + 1)).getAbsolutePath();
			Map<String, String> headers = new HashMap<String, String>();
			if (!TextUtils.isEmpty(secret))
				headers.put("share-secret", secret);
			HttpFileManager fileManager = new HttpFileManager(this, EMChatConfig.getInstance().getStorageUrl());
			new Thread(new VideoDownloadRunnable(this, fileManager, remotePath, headers, new VideoDownloadCallback(this))).start();
		} else {
			finish();
		}
	}
}
