package com.lordalor.chatbar.activity.HX;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.easemob.chat.FileMessageBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Downloads the file of a file message (extra "msgbody") with progress, then opens it. */
public class ShowNormalFileActivity extends Activity {
	ProgressBar progressBar;
	File localFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		setContentView(progressBar);
		FileMessageBody body = getIntent().getParcelableExtra("msgbody");
		if (body == null) {
			finish();
			return;
		}
		localFile = new File(body.getLocalUrl());
		Map<String, String> headers = new HashMap<String, String>();
		if (!TextUtils.isEmpty(body.getSecret()))
			headers.put("share-secret", body.getSecret());
		new Thread(new FileDownloadRunnable(this, body, headers)).start();
	}
}
