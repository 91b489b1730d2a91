/*
 * Lets the user add a caption to a recorded video, preview it and then publish it. onCreate reads
 * the video path, thumbnail path, length and anonymous flag from the launching intent. It shows
 * the thumbnail and caps the caption length. On the publish button, onClick either hands
 * everything to FriendsDynamicActivityNew.openImagePost when the share type is 2184, or returns it
 * to the caller as a RESULT_OK intent. Leaving through the back key or the back area opens a
 * discard confirmation dialog instead of closing directly.
 */
package com.lordalor.chatbar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.VideoMessageBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.HX.ShowVideoActivity;
import com.lordalor.chatbar.util.InputMethodUtil;
import com.lordalor.chatbar.util.TextLengthWatcher;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;

/**
 * 上传视频 Activity
 */

public class PushVideoDynamicActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, View.OnClickListener {

	/** 想法编辑框 */
	EditText thinkEditText;
	RelativeLayout addressParent;//位置
	ImageView addressImage;//位置图标
	ImageView addressDetailImage;
	TextView addressText;//位置信息
	ImageView videoImage;//图像
	
	private MediaPlayer mediaPlayer;
	/** 限制的字符长度 */
	private final int maxLength = 2000;
	private String videoPath;//视频路径
	private String videoImgPath;//视频图片路径
	private long videoLength;//视频长度
	private boolean anonymous = false;//是否匿名
	
	/**
	 * Read from the "tag_share_type" extra; 2184 selects the publish-directly path, and any other
	 * value selects the return-a-result path.
	 */
	private Integer shareType;
	
	/**
	 * 显示图片的配置
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading_background)
			.showImageForEmptyUri(R.drawable.loading_failure_background)
			.showImageOnFail(R.drawable.loading_failure_background)
			.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
			.build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_push_video_dyn);
		shareType = this.getIntent().getIntExtra("tag_share_type", -1);
		// getIntExtra yields an int, so shareType holds -1 when the extra is absent (as after
		// start()). Both branches read the same keys, including "videoLenth" as spelled. The 2184
		// branch uses Intent getters with defaults; the other reads the extras Bundle, where a
		// missing length gives 0.
		if(shareType == null || shareType == 2184){
			videoPath = this.getIntent().getStringExtra("videoPath");
			videoImgPath = this.getIntent().getStringExtra("videoImgPath");
			videoLength = this.getIntent().getLongExtra("videoLenth", 0);
			anonymous = this.getIntent().getBooleanExtra("is_anonymous", false);
		}else{
			Bundle bundle = getIntent().getExtras();
			videoPath = bundle.getString("videoPath");
			videoImgPath = bundle.getString("videoImgPath");
			videoLength = bundle.getLong("videoLenth");
			anonymous = bundle.getBoolean("is_anonymous", false);
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(PushVideoDynamicActivity.this);
		mediaPlayer.start();
		
		if (anonymous == true) {
			this.setTitle("上传匿名视频");
		} else {
			this.setTitle("上传微视频");
		}
		
		deleteButton.setText("确认");
		deleteButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		thinkEditText = (EditText) findViewById(R.id.edit_pushVideoDyn_think);

		addressParent = (RelativeLayout) findViewById(R.id.rel_pushVideoDyn_addressParent);
		addressImage = (ImageView) findViewById(R.id.img_pushVideoDyn_addressImg);
		addressDetailImage = (ImageView) findViewById(R.id.img_pushVideoDyn_addressDetailImg);
		addressText = (TextView) findViewById(R.id.txt_pushVideoDyn_addressTxt);
		videoImage = (ImageView) findViewById(R.id.img_pushVideoDyn_video);
		
		String absoluteImgPath = "file://" + videoImgPath;
		ImageLoader.getInstance().displayImage(absoluteImgPath, videoImage,
				displayOptions);
		
		// This later label replaces the earlier "确认" text, so the button reads "发布".
		deleteButton.setText("发布");
		deleteButton.setOnClickListener(this);
		videoImage.setOnClickListener(this);
		
		thinkEditText.setMaxEms(maxLength);
		// 通过TextWatcher将输入长度限制为maxLength
		TextLengthWatcher textWatcher = new TextLengthWatcher(this);
		// The watcher is configured through its public fields before it is registered, so it knows
		// which EditText and which limit to work with from the first keystroke.
		textWatcher.editText = thinkEditText;
		textWatcher.maxLength = maxLength;
		thinkEditText.addTextChangedListener(textWatcher);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// The back key does not finish the screen itself; the VideoExitDialog is left to decide.
		confirmDiscard();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		Intent intent;
		if (v == backLayout) {
			confirmDiscard();
		} else if(v == deleteButton){
			String msg = thinkEditText.getText().toString();
			// Whitespace-only input is sent as an empty string, e.g. "   " becomes ""; any other
			// text is passed on untrimmed.
			if(msg == null || msg.isEmpty() || msg.trim().length() == 0){
				msg = "";
			}
			// 2184 posts straight away and closes. Otherwise the caption and video data go back to
			// the activity that started this one for a result.
			if(shareType == 2184){
				FriendsDynamicActivityNew.openImagePost(this, msg, videoPath, videoImgPath, videoLength, anonymous, null);
				this.finish();
			}else{
				Intent data = new Intent();
				data.putExtra("resultMsg", msg);
				data.putExtra("resultVideo", videoPath);
				data.putExtra("resultVideoImg", videoImgPath);
				// The receiver must read the length under exactly this key spelling,
				// "reusltVideoLength".
				data.putExtra("reusltVideoLength", videoLength);
				setResult(RESULT_OK, data);
				finish();
			}
		}
		
		// The switch runs after the if-chain on every click; only the thumbnail id leads to an
		// action here.
		switch (v.getId()) {
		case R.id.img_pushVideoDyn_video:
				intent = new Intent();
				// Non-2184 types preview through FFmpegPreviewActivity with video and thumbnail
				// paths. For 2184 the file is checked first: if it is missing, a toast is shown
				// and the break skips the launch; otherwise ShowVideoActivity opens.
				if(shareType == null || shareType != 2184){
					intent.setClass(PushVideoDynamicActivity.this, FFmpegPreviewActivity.class);
					intent.putExtra("video_path", videoPath);
					intent.putExtra("image_path", videoImgPath);
				}else{
					File videoFile = new File(videoPath);
					if(!videoFile.exists()){
						ToastUtils.showToast(context, "视频资源不存在!", Toast.LENGTH_SHORT);
						break;
					}
					intent.setClass(PushVideoDynamicActivity.this, ShowVideoActivity.class);
					intent.putExtra("localpath", videoPath);
					VideoMessageBody vmb = new VideoMessageBody();
					intent.putExtra("secret", vmb.getSecret());
				}
					// Request code 158; onActivityResult only forwards to super, so the preview's
					// result is not acted on here.
					startActivityForResult(intent,158);	
			break;
		default:
			break;

		}
	}

	private void confirmDiscard() {
		new VideoExitDialog(PushVideoDynamicActivity.this,PushVideoDynamicActivity.this,
				"确定要放弃本段视频吗？").show();

	}

	Handler handler = new VideoTextLimitHandler(PushVideoDynamicActivity.this);

	@Override
	public void onCompletion(MediaPlayer mp) {

	}


	/**
	 * 启动该页面的静态方法
	 * 
	 * @param activity
	 *            触发启动该Activity的Activity
	 */
	public static void start(final Activity activity, String videoPath,String videoImgPath,long videoLength) {
		// No "tag_share_type" is put, so onCreate takes the Bundle branch. On publish the data
		// then returns to the caller under request code 0x0a (10) rather than being posted.
		Intent intent = new Intent(activity, PushVideoDynamicActivity.class);
			intent.putExtra("videoPath", videoPath);
			intent.putExtra("videoImgPath", videoImgPath);
			intent.putExtra("videoLenth", videoLength);
			intent.putExtra("is_anonymous", false);
			
			activity.startActivityForResult(intent, 0x0a);
		
	}
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onResume() {
		super.onResume();
	}

	// 隐藏软键盘
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen is paused; the null check covers thinkEditText
		// not yet being bound.
		if (thinkEditText != null) {
			InputMethodUtil.hideSoftInput(thinkEditText);
		}
	}
	
	@Override
	protected void onStop() {
		// The player is only paused when it reports playing; it is not released here.
		if(mediaPlayer != null && mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		}
		super.onStop();
	}
}
