/*
 * Shows one collected item looked up by id: onCreate requests it through CollectLogic with
 * CollectDetailCallback, and showCollectDetail fills in the header and one content area. The
 * content area is chosen in the order picture, video, audio, then plain text, and only the first
 * item of each list is shown. Taps open the picture viewer, play the video, or start and stop the
 * audio through a shared MediaPlayerDialog. downloadMedia fetches media on a background thread
 * behind the progress dialog. onPause stops audio and onDestroy releases the player.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Audio;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Pic;
import com.lordalor.chatbar.bean.FriendsDynamicEntity.Video;
import com.lordalor.chatbar.dialog.ShareMenuDialog;
import com.lordalor.chatbar.entity.CollectWithOtherEntity;
import com.lordalor.chatbar.logic.CollectLogic;
import com.lordalor.chatbar.reveiver.NetworkChangedReceiver;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CollectDetailActivity extends BaseActivity implements
		View.OnClickListener {

	boolean loading = false;

	long downloadedBytes = 0;

	long totalBytes = 0;

	@ViewInject(R.id.iv_collectDetail_avator)
	// 头像
	ImageView avatarImage;
	@ViewInject(R.id.tv_collectDetail_nickname)
	// 昵称
	TextView nicknameText;

	@ViewInject(R.id.ll_collectDetail_txtParent)
	LinearLayout textParent;
	@ViewInject(R.id.tv_collectDetail_txt)
	TextView contentText;

	@ViewInject(R.id.ll_collectDetail_imgParent)
	LinearLayout imageParent;
	@ViewInject(R.id.iv_collectDetail_img)
	ImageView contentImage;

	@ViewInject(R.id.ll_collectDetail_audioParent)
	LinearLayout audioParent;
	@ViewInject(R.id.tv_collectDetail_audioLength)
	TextView audioLengthText;
	@ViewInject(R.id.iv_audio)
	ImageView audioIcon;
	@ViewInject(R.id.iv_collectDetail_audioPlay)
	ImageView audioPlayButton;

	@ViewInject(R.id.ll_collectDetail_videoParent)
	LinearLayout videoParent;
	@ViewInject(R.id.iv_collectDetail_videoImg)
	ImageView videoImage;

	private Thread downloadThread;

	CollectWithOtherEntity collectEntity;

	String picUrl;
	int mediaMode;
	int mediaState;
	boolean audioPlaying=false;
	int mediaPosition;
	String videoUrl;
	String audioUrl;
	File videoFile;
	File audioFile;
	int audioLength;
	int videoLength;
	String firstText;
	String secondText;
	
	LoadingDialog progressDialog;
	
	
	AnimationDrawable  audioAnimation;
	
	
	/**
	 * Passes collectId as the "id" extra, which onCreate reads to request the detail.
	 */
	public static void start(Activity activity,String collectId) {
		
		Intent intent = new Intent(activity, CollectDetailActivity.class);
		intent.putExtra("id", collectId);
		activity.startActivity(intent);
	}

	/**
	 * 显示收藏内容：图片、视频、音频或文字中的一种
	 */
	static void showCollectDetail(CollectDetailActivity activity, CollectWithOtherEntity entity) {
		// Stored so that onClick can later reach the same picture, video and audio lists.
		activity.collectEntity = entity;
		List<Audio> audioList = entity.getListAuido();
		List<Pic> picList = entity.getListPic();
		List<Video> videoList = entity.getListVideo();
		// 匿名或没有收藏者时显示默认头像
		if (!"1".equals(entity.getCryptonym()) && !entity.colluid.equals("0")) {
			ImageLoader.getInstance().displayImage(entity.bigface, activity.avatarImage, Const.getAvatarOptions());
			activity.nicknameText.setText(entity.conickname);
		} else {
			ImageLoader.getInstance().displayImage("drawable://2130838064", activity.avatarImage, Const.getAvatarOptions());
			activity.nicknameText.setText("匿***名");
		}
		// All four areas are hidden first, so a repeated call leaves only the newly chosen one
		// visible.
		activity.imageParent.setVisibility(View.GONE);
		activity.videoParent.setVisibility(View.GONE);
		activity.audioParent.setVisibility(View.GONE);
		activity.textParent.setVisibility(View.GONE);
		if (picList != null && !picList.isEmpty()) {
			activity.imageParent.setVisibility(View.VISIBLE);
			Pic pic = picList.get(0);
			activity.contentImage.setOnClickListener(activity);
			ImageLoader.getInstance().displayImage(pic.file, activity.contentImage);
		} else if (videoList != null && !videoList.isEmpty()) {
			activity.videoParent.setVisibility(View.VISIBLE);
			activity.audioIcon.setVisibility(View.VISIBLE);
			Video video = videoList.get(0);
			activity.videoImage.setOnClickListener(activity);
			ImageLoader.getInstance().displayImage(video.thumb, activity.videoImage);
		} else if (audioList != null && !audioList.isEmpty()) {
			activity.audioParent.setVisibility(View.VISIBLE);
			Audio audio = audioList.get(0);
			// The length is shown with a '' suffix, so 12 becomes 12''.
			activity.audioLengthText.setText(audio.length + "''");
			// Each audio item gets a new player dialog with RecorderPlayListener, replacing any
			// earlier one.
			activity.audioPlayerDialog = new MediaPlayerDialog(activity);
			activity.audioPlayerDialog.setRecordListener(new RecorderPlayListener(activity));
			activity.audioParent.setOnClickListener(activity);
		} else {
			activity.textParent.setVisibility(View.VISIBLE);
			activity.contentText.setText(entity.content);
		}
	}

	static void showToast(CollectDetailActivity activity, String message) {
		ToastUtils.showToast(activity, message, Toast.LENGTH_SHORT);
	}

	static void showNoData(CollectDetailActivity activity) {
		ToastUtils.showToast(activity, "没有数据", Toast.LENGTH_SHORT);
	}

	ShareMenuDialog moreDialog;

	@Override
	public void onClick(View v) {
		// This check does not return, so the switch below still runs for the same view.
		if (v == showRightImage()) {
			moreDialog = ShareMenuDialog
					.create(this, new ActionSheetListener(this));
			moreDialog.showDimmed();
		}
		switch (v.getId()) {
		case R.id.iv_collectDetail_img:
			// The picture list is cast to ArrayList, so getListPic must return one; the viewer
			// opens at index 0 with request code 158.
			ImageShowActivity.startForResult(this,
					(ArrayList<Pic>) collectEntity.getListPic(), 0, 158);
			break;
		case R.id.iv_collectDetail_videoImg:
			Video video=collectEntity.getListVideo().get(0);
			String videoDir = FileUtils2.getVideoDir();
			// Mode 1 plays video and mode 2, below, plays audio, each using its own local
			// directory.
			playMedia(video.file, videoDir,1);
			
			break;
		case R.id.ll_collectDetail_audioParent:

			if (!audioPlaying) {
				Audio audio=collectEntity.getListAuido().get(0);
				String soundDir = FileUtils2.getSoundDir();
				playMedia(audio.file, soundDir,2);
			} else {
				stopAudio();
			}	
			// Flips on every tap, so each tap alternates between play and stop. The flag does not
			// track whether playback actually started; the clip's end and onPause clear it.
			audioPlaying =!audioPlaying;
		 
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activtity_collect_detail);
		setTitle("收藏");

		showRightImage().setVisibility(View.VISIBLE);
		showRightImage().setImageResource(R.drawable.icon_more);
		showRightImage().setOnClickListener(this);

		String id=getIntent().getStringExtra("id");
		
		CollectDetailCallback callback = new CollectDetailCallback(
				CollectDetailActivity.this);
		CollectLogic.getOtherCollectDetail(callback, id);
		// Built from the inherited context; downloadMedia depends on it, so it must exist before
		// any download starts.
		progressDialog= new LoadingDialog(context);
	}

	
	public final void downloadMedia(String url, String filePath, boolean playOnComplete) {
		// url must contain a slash, because with none lastIndexOf returns -1 and substring throws;
		// for example, ".../a/b.mp3" gives "/b.mp3".
		String fileName = url.substring(url.lastIndexOf("/"));
		
		// When offline, the dialog shows the network error text and can be dismissed by tapping
		// outside, and no thread is started.
		if (!NetworkChangedReceiver.isNetworkAvailable(context)) {
			progressDialog.onComplete("网络错误,请检查网络!");
			progressDialog.setCancelableOnTouchOutside(true);
		} else {
			
			progressDialog.onComplete("加载中...");
			progressDialog.onStart();
			// Each call starts a new thread and downloadThread keeps only the latest;
			// MediaDownloadTask receives the url, the target path and whether to play once the
			// download completes.
			downloadThread = new Thread(new MediaDownloadTask(CollectDetailActivity.this, playOnComplete, url ,filePath));
			downloadThread.start();
		}
	}
	MediaPlayerDialog audioPlayerDialog;
	
	private void stopAudio(){
		// Does nothing until a player dialog has been created.
		if(audioPlayerDialog!=null)
		audioPlayerDialog.stop();
	}
	
	private void playMedia(String fileUrl,String filePath,int mediaMode) {
		// Created on first use and then reused for both video and audio, including any dialog that
		// showCollectDetail set up for an audio item.
		if (audioPlayerDialog == null) {
			audioPlayerDialog = new MediaPlayerDialog(this);
		}
		audioPlayerDialog.playMedia(fileUrl, filePath, mediaMode);
	}
	Handler mediaHandler = new MediaLoadHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The player is released only if a dialog was ever created.
		if(audioPlayerDialog!=null)
			audioPlayerDialog.release();
	}
	@Override
	protected void onPause() {
		super.onPause();
		stopAudio();
		// Cleared so that the first tap after returning starts playback rather than stopping it.
		audioPlaying = false;
	}
	
   @Override
	protected void onResume() {
	   super.onResume();
	   // 隐藏软件盘
	   InputMethodManager mIMM = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput switches the keyboard's state instead of only hiding it, and runs only
		// when the manager reports an active input.
		if (mIMM.isActive()) {
				mIMM.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	   
   }

}
