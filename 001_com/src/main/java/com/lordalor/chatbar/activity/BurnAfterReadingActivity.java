/*
 * Shows a burn-after-reading message. onCreate reads the message id and type from the Intent. For
 * type "video" it plays a local file if one exists; otherwise it downloads the remote file on a
 * background thread through HttpFileManager, DownloadRunnable and DownloadCallback, with a
 * progress dialog. For any other non-null type it marks the message id as viewed in the Chat_bar
 * preferences and keeps the text content from the Intent. canExit decides whether back asks for
 * confirmation: playVideo marks the message viewed and clears canExit, so leaving after that opens
 * a dialog handled by BurnDialogClickListener.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.PathUtil;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.NetworkUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看阅后即焚内容的Activity
 * 
 */
public class BurnAfterReadingActivity extends Activity implements View.OnTouchListener{

	TextView countdownText;
	TextView contentText;
	Button lockButton;
	VideoView videoView;
	ImageView imageView;
	TextView hintText;
	ProgressDialog progressDialog;
	LinearLayout videoLayout;
	
	/**
	 * Intent extra "type": "video" selects the video branch, any other non-null value the text
	 * branch, and null skips both.
	 */
	String type;
	String content;
	/**
	 * Either the Intent's localpath or, when that is empty and a download starts, a path under the
	 * chat video directory built from the remote file name plus .mp4.
	 */
	String localPath;
	
	 private SharedPreferences prefs;
	 private SharedPreferences.Editor prefsEditor;
	
	/**
	 * When false, onKeyDown catches back and shows a confirmation dialog; when true, back passes
	 * through.
	 */
	private boolean canExit = false;
	private MediaController mediaController;
	private String msgId;

	int mode = 4;
	
	DialogInterface.OnClickListener dialogListener = new BurnDialogClickListener(this);

	
	Handler handler = new CountdownHandler(this);

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_burnaflerreading);
		
		countdownText = (TextView) findViewById(R.id.tv_text_daoshu);
		contentText = (TextView) findViewById(R.id.tv_content_readfinsh);
		lockButton = (Button) findViewById(R.id.btn_longonclick_lock_text);
		videoView = (VideoView) findViewById(R.id.vv_video_readfinsh);
		imageView = (ImageView) findViewById(R.id.iv_readfinsh_img);
		hintText = (TextView) findViewById(R.id.tv_readfinsh_cshuom);
		videoLayout = (LinearLayout) findViewById(R.id.ll_video);

		// Used as the preference key that marks this message as viewed.
		msgId = getIntent().getStringExtra("msgid");

		type = getIntent().getStringExtra("type");
		// 一开始获取内容时候的提示
		imageView.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.VISIBLE);
		if (type != null) {
			// 视频文件阅后即焚的查看界面
			if (type.equals("video")) {
				// True while fetching, so the user can leave without a prompt until playVideo sets
				// it false.
				canExit = true;
				hintText.setText("正在获取中...");
				videoLayout.setVisibility(View.GONE);//隐藏视频图标
				mediaController = new MediaController(this);
				videoView.setMediaController(mediaController);
				contentText.setVisibility(View.GONE);
				// 检查网络是否可用
				if (!NetworkUtil.isNetworkAvailable(BurnAfterReadingActivity.this)) {
					ToastUtils.showToast(BurnAfterReadingActivity.this, "没有可用网络,请检查网络！", Toast.LENGTH_SHORT);
				}

				localPath = getIntent().getStringExtra("localpath");
				String remotePath = getIntent().getStringExtra("remotepath");
				String secret = getIntent().getStringExtra("secret");
				System.err.println("show video view file:" + localPath + " remotepath:" + remotePath);

				// An existing local file plays at once. A missing file with an empty remotepath or
				// the literal string "null" does neither and leaves the "fetching" hint on screen.
				if (localPath != null && new File(localPath).exists()) {
					hintText.setText("内容获取成功,仅有一次查看机会");
					playVideo(Uri.fromFile(new File(localPath)));
				} else if (!TextUtils.isEmpty(remotePath) && !remotePath.equals("null")) { // 文件需要下载
					System.err.println("download remote video file");
					Map<String, String> maps = new HashMap<String, String>();
					// Download headers: a bearer token from the chat manager, the optional
					// share-secret, and an octet-stream Accept.
					maps.put("Authorization", "Bearer " + EMChatManager.getInstance().getAccessToken());
					if (!TextUtils.isEmpty(secret))
						maps.put("share-secret", secret);
					maps.put("Accept", "application/octet-stream");
					progressDialog = new ProgressDialog(BurnAfterReadingActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setMessage("下载内容: 0%");
					progressDialog.show();
					imageView.setVisibility(View.GONE);
					hintText.setVisibility(View.GONE);
					// For example, remotepath ending in /abc with no localpath gives the video
					// directory plus /abc.mp4.
					if (TextUtils.isEmpty(localPath)) {
						localPath = PathUtil.getInstance().getVideoPath().getAbsolutePath() + "/"
						        + remotePath.substring(remotePath.lastIndexOf("/") + 1) + ".mp4";
					}
					
					System.err.println("download view file ...");
					HttpFileManager downloadTools = new HttpFileManager(this, EMChatConfig
					        .getInstance().getStorageUrl());
					DownloadCallback downloadCallback = new DownloadCallback(BurnAfterReadingActivity.this);
					// The download runs off the main thread and reports to DownloadCallback, which
					// holds this activity.
					Thread downloadThread = new Thread(new DownloadRunnable(BurnAfterReadingActivity.this, downloadTools,
					        remotePath, maps, downloadCallback));
					downloadThread.start();
				}

				
				// The countdown text is hidden for video whichever path was taken.
				countdownText.setVisibility(View.GONE);

			} else {
				// 图文信息阅后即焚查看界面
				canExit = true;
				// 关闭阅后即焚文字内容提示
				if (msgId != null) {
					// For text content, the message is marked viewed as soon as the screen opens,
					// before anything is shown.
					prefs = getSharedPreferences("Chat_bar", MODE_PRIVATE);
					prefsEditor = prefs.edit();
					prefsEditor.putBoolean(msgId, true);
					prefsEditor.commit();
				}

				// The three content views start hidden, and content is only stored in the field
				// here.
				contentText.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);
				videoView.setVisibility(View.GONE);
				content = getIntent().getStringExtra("content");
			}

		}

		// Runs for both branches and for a null type.
		lockButton.setOnTouchListener(new BurnTouchListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back while canExit is false is caught. Returning true consumes the key, so
		// onBackPressed is not reached and the activity stays open until the dialog is answered.
		if (keyCode == KeyEvent.KEYCODE_BACK && !canExit) {
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle("系统提示");
			dialog.setMessage("内容已获取成功，退出将放弃查看机会，是否继续？");
			dialog.setButton("确定", dialogListener);
			dialog.setButton2("取消", dialogListener);
			dialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Finishes directly with no prompt; the prompt exists only because onKeyDown consumes back
		// first when canExit is false.
		this.finish();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so touches on views using this listener are not consumed.
		return false;
	}
	/**
	 * Attaches a new MediaController anchored to videoView, replacing the one set in onCreate, and
	 * sets the Uri without calling start(). It then marks msgId viewed in Chat_bar and sets
	 * canExit false, so back now asks for confirmation.
	 */
	final void playVideo(Uri uri){
		MediaController mediaController = new MediaController(BurnAfterReadingActivity.this);// 创建MediaController对象
		mediaController.setAnchorView(videoView);// VideoView与MediaController建立关联
		videoView.setMediaController(mediaController);// MediaController与VideoView建立关联
		videoView.setVideoURI(uri);// 设置视频文件的URI路径
		if (msgId != null) {
			prefs = getSharedPreferences("Chat_bar", MODE_PRIVATE);
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean(msgId, true);
			prefsEditor.commit();
		}
		canExit = false;
	}
}
