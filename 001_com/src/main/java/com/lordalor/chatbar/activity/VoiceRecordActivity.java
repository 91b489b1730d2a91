/*
 * Records one voice clip while the record button is held down, lists it for playback and
 * confirmation, and then hands it back to the caller or to a post screen. A press (onTouch
 * ACTION_DOWN) shows a level dialog, runs RecordStartTask on TaskExecutor and ticks
 * RecordTimerTask2 every 100 ms. A release, or onPause, calls stopRecording, which measures the
 * clip, rejects anything under two seconds and binds a kept clip to confirmList. The fields
 * recording, hasRecording, audioPath and recordDuration carry the state between these steps. In
 * chat-code mode, onCreate preloads a clip passed in through the extras instead.
 */
package com.lordalor.chatbar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.VoiceRecordAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.MediaEntity;
import com.lordalor.chatbar.reveiver.NetworkChangedReceiver;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.TaskExecutor;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class VoiceRecordActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * Path returned by soundTouch.stop(), or the voicePath extra in chat-code mode; set back to
	 * null when a too-short clip is deleted.
	 */
	public String audioPath;
	/**
	 * True from a press until stopRecording runs; it guards against starting a second recording on
	 * a repeated press.
	 */
	boolean recording = false;
	/**
	 * Only one clip is kept. While this is true, new presses are refused and leaving the screen
	 * asks for confirmation.
	 */
	public boolean hasRecording = false;

	/**
	 * Wall-clock milliseconds of the press; stopRecording subtracts it from the current time.
	 */
	long startTime = 0;
	com.lordalor.soundtounch.SoundTouchRecorder soundTouch;
	Button recordButton;
	private ScheduledThreadPoolExecutor executor;
	private Timer timer;
	private TimerTask timerTask;
	int maxSeconds = 60;
	/**
	 * Clip length in milliseconds; it is divided by 1000 wherever seconds are sent on.
	 */
	private long recordDuration;
	private Dialog recordDialog;
	public VoiceRecordAdapter adapter;
	private ListView confirmList;
	SeekBar tempoSeek;
	SeekBar pitchSeek;
	TextView pitchShow, tempoShow;
	private RadioGroup voiceGroup;
	private TextView hintText;
	private int type = 1;
	public Bundle extras;

	public Boolean isChatCode = false;
	public File chatCodeFile;

	/**
	 * With nothing recorded, the screen cancels and finishes at once; with a kept clip,
	 * DiscardConfirmDialog asks before the clip is thrown away.
	 */
	private void confirmExit() {
		if (hasRecording == false) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			DiscardConfirmDialog dialog = new DiscardConfirmDialog(
					VoiceRecordActivity.this, this, "确定要放弃本段录音吗？");
			dialog.show();
		}
	}

	/**
	 * Opens the recorder for a result; the caller receives filePath, filName and resultDuration in
	 * onActivityResult when the user publishes.
	 */
	public static void start(Activity currentActivity, int type,
			int requestCode) {
		Intent intent = new Intent(currentActivity, VoiceRecordActivity.class);
		Bundle args = new Bundle();
		args.putInt("type", type);
		intent.putExtras(args);
		currentActivity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same as start, but with type fixed to 2 and a custom label for the right-hand title button.
	 */
	public static void startWithButtonName(Activity currentActivity,
			int requestCode, String rightButtonName) {
		Intent intent = new Intent(currentActivity, VoiceRecordActivity.class);
		Bundle args = new Bundle();
		args.putInt("type", 2);
		args.putString("rightBtnName", rightButtonName);
		intent.putExtras(args);
		currentActivity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			confirmExit();
		} else if (v == deleteButton) {// 发布
			if (hasRecording == true && audioPath != null
					&& !TextUtils.isEmpty(audioPath)) {
				File track = new File(audioPath);
				// A path without the .aac suffix is copied into storageDir/video with ".aac"
				// appended to the whole name, e.g. "clip.wav" becomes "clip.wav.aac". The source
				// file is left in place.
				if (!audioPath.endsWith(".aac")) {
					track = new File(MobileApplication.storageDir
							+ File.separator + "video" + File.separator
							+ track.getName() + ".aac");
					FileUtils2.copyFile(new File(audioPath), track);
				}

				// Chat-code mode passes the clip to FriendsDynamicActivityNew.openVideoPost, with
				// whole seconds and the isAnonymous flag, and finishes without setting a result.
				if (isChatCode) {
					FriendsDynamicActivityNew.openVideoPost(this, "",
							track.getAbsolutePath(), recordDuration / 1000,
							extras.getBoolean("isAnonymous"), null);
					finish();
				} else {
					// A missing or empty file falls through with no message and no result.
					if (track.exists() && track.length() > 0) {
						if (!NetworkChangedReceiver
								.isNetworkAvailable(getApplicationContext())) {
							ToastUtils.showToast(getApplicationContext(),
									"网络连接不可用，无法上传", Toast.LENGTH_SHORT);
						} else {
							Intent intent = new Intent();
							intent.putExtra("filName", track.getName());
							intent.putExtra("filePath", track.getAbsolutePath());
							// Whole seconds capped at 60: 45900 ms gives 45, and 61500 ms gives
							// 61, which is cut to 60.
							intent.putExtra(
									"resultDuration",
									recordDuration / 1000 > 60 ? 60
											: recordDuration / 1000);
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				}
			} else {
				Toast.makeText(this, "没有录音哦,重新试试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_voice_record);
		setTitle("录音");
		extras = getIntent().getExtras();
		// The recorder is built with the application's libsLoaded flag and is released in
		// onDestroy.
		soundTouch = new com.lordalor.soundtounch.SoundTouchRecorder(this,
				MobileApplication.getInstance().libsLoaded);
		// 初始化界面控件
		recordButton = (Button) super.findViewById(R.id.btn_start_record);
		confirmList = (ListView) super.findViewById(R.id.lv_confirm);
		pitchSeek = (SeekBar) super.findViewById(R.id.pitch_seek);
		pitchSeek.setOnSeekBarChangeListener(pitchListener);
		pitchShow = (TextView) super.findViewById(R.id.pitch_show);
		tempoSeek = (SeekBar) super.findViewById(R.id.tempo_seek);
		tempoSeek.setOnSeekBarChangeListener(tempoListener);
		tempoShow = (TextView) super.findViewById(R.id.tempo_show);
		voiceGroup = (RadioGroup) super.findViewById(R.id.rgVoice);
		hintText = (TextView) super.findViewById(R.id.txt_hint);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(this);
		// The button label comes from rightBtnName when that key is present; otherwise the default
		// publish label is used.
		if (extras != null) {
			type = extras.getInt("type");
			if (extras.containsKey("rightBtnName")) {
				deleteButton.setText(extras.getString("rightBtnName"));
			} else {
				deleteButton.setText("发布");
			}
		} else {
			deleteButton.setText("发布");
		}
		hintText.setText("录音最长" + (maxSeconds) + "秒");
		backLayout.setOnClickListener(this);
		recordButton.setOnTouchListener(this);

		confirmList.setOnItemClickListener(new ItemClickListener(this));
		voiceGroup.setOnCheckedChangeListener(new PitchCheckedListener(this));
		isChatCode = extras.getBoolean("isShowChatCode");
		if (isChatCode) {
			String fileName = extras.getString("fileName");
			// The clip passed in is copied into the sound directory as fileName + ".aac", and the
			// list entry plays that copy.
			chatCodeFile = new File(FileUtils2.getSoundDir() + File.separator
					+ fileName + ".aac");
			String path = extras.getString("voicePath");
			FileUtils2.copyFile(new File(path), chatCodeFile);
			Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			MediaEntity entity = new MediaEntity();
			entity.dateline = String.valueOf(System.currentTimeMillis());
			entity.doingtype = 3;
			MediaEntity.Audio audio = new MediaEntity.Audio();
			audio.localPath = chatCodeFile.getAbsolutePath();
			audio.craeteTime = new SimpleDateFormat("HH:mm:ss")
					.format(new Date(System.currentTimeMillis()));
			// The duration extra is in seconds and is stored in milliseconds, e.g. 5 becomes
			// "5000", to match what stopRecording stores.
			audio.duration = String.valueOf(extras.getLong("duration", 0) * 1000);
			entity.audioEntity = audio;
			List<MediaEntity> entities = new ArrayList<MediaEntity>();
			entities.add(entity);
			if (adapter == null) {
				adapter = new VoiceRecordAdapter(VoiceRecordActivity.this,
						entities);
				confirmList.setAdapter(adapter);
			} else {
				adapter.setEntities(entities);
			}
			// The screen is marked as holding a clip, so presses are refused. audioPath keeps the
			// original voicePath, so publishing starts from that file rather than from the copy.
			hasRecording = true;
			audioPath = extras.getString("voicePath");
			recordDuration = extras.getLong("duration", 0) * 1000;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundTouch != null) {
			soundTouch.release();
			soundTouch = null;
		}
		if (adapter != null && adapter.playerDialog != null) {
			adapter.playerDialog.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping here ends a press that is still in progress when the screen is left, and
		// stopRecording decides whether the clip is kept.
		stopRecording();
		if (executor != null) {
			executor.shutdown();
		}
		if (adapter != null) {
			adapter.stopPlayer();
		}

	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.btn_start_record:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (hasRecording) {
					ToastUtils.showToast(this, "已经有一条语音了", Toast.LENGTH_SHORT);
				} else {
					startTime = System.currentTimeMillis();
					recordButton.setText("松开发送");
					// The dialog and task start only if no recording is running, so a repeated
					// ACTION_DOWN does not start a second recorder.
					if (!recording) {
						// The dialog is built once and reused. voiceIcon is taken from its layout
						// so that setAmplitudeIcon can update the level image.
						if (recordDialog == null) {
							recordDialog = new Dialog(VoiceRecordActivity.this,
									R.style.Dialog_loading_noDim);
							recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							recordDialog.getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_FULLSCREEN,
									WindowManager.LayoutParams.FLAG_FULLSCREEN);
							recordDialog.setContentView(R.layout.dialog_record_voice);
							voiceIcon = (ImageView) recordDialog
									.findViewById(R.id.ivVoiceIcon);
							recordDialog.setCanceledOnTouchOutside(false);
						}
						recordDialog.show();
						recording = true;
						try {
							TaskExecutor.execute(new RecordStartTask(
									VoiceRecordActivity.this));
							// A java.util.TimerTask can be scheduled only once. On later presses
							// the old task is cancelled and a new one is created, and purge drops
							// cancelled tasks from the shared Timer. The task runs after 1 ms and
							// then every 100 ms.
							if (timer == null) {
								timer = new Timer();
								timerTask = new RecordTimerTask2(
										VoiceRecordActivity.this);
							} else {
								timerTask.cancel();
								timerTask = null;
								timerTask = new RecordTimerTask2(
										VoiceRecordActivity.this);
								timer.purge();
							}
							maxSeconds = 60;
							timer.schedule(timerTask, 1, 100);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Lifting the finger restores the button and ends the recording through
				// stopRecording.
				recordButton.setBackgroundResource(R.color.btn_normal);
				recordButton.setText("按住录音");
				stopRecording();
			}
			break;
		}

		// Every touch is consumed, so the button keeps getting events up to ACTION_UP.
		return true;
	}

	private SeekBar.OnSeekBarChangeListener pitchListener = new VolumeSeekListener(this);
	private SeekBar.OnSeekBarChangeListener tempoListener = new TempoSeekListener(this);

	/**
	 * Each row holds two floats selected by presetFor; row 0, all zeros, is the default.
	 */
	public static final float VOICE_PRESETS[][] = { { 0, 0 },// normal
			{ -5.2f, -1.2f },// robut
			{ 3.2f, 0 },// women
			{ -3.2f, 0 },// man
			{ 6.23f, 0 },// girl
			{ 10f, 0 }// old
	};

	/**
	 * Maps a voice radio button id to its row in VOICE_PRESETS. Any id not listed, including the
	 * default button, gives row 0.
	 */
	public static float[] presetFor(int buttonId) {
		int i;
		switch (buttonId) {
		case R.id.voiceRuboot:
			i = 1;
			break;
		case R.id.voiceWomen:
			i = 2;
			break;
		case R.id.voiceMan:
			i = 3;
			break;
		case R.id.voiceGirl:
			i = 4;
			break;
		case R.id.voiceOld:
			i = 5;
			break;
		default:
			i = 0;
			break;
		}
		return VOICE_PRESETS[i];
	}

	final Handler recordHandler = new RecordHandler(this);
	ImageView voiceIcon;

	/**
	 * Static entry point that lets helper classes clear the recording flag.
	 */
	static void resetRecording(VoiceRecordActivity activity) {
		activity.recording = false;
	}

	/**
	 * postInvalidate can be called from a non-UI thread, so this can run from timer or task
	 * callbacks.
	 */
	public final void updateButtonState(boolean isHasRecording) {
		recordButton.setFocusable(!isHasRecording);
		recordButton.postInvalidate();
	}

	/**
	 * Buckets an amplitude into one of 14 level images, from record_animate_01 for low values up
	 * to record_animate_14 for values above 28000. For example, 1000 selects 04 and 15000 selects
	 * 10.
	 */
	public static void setAmplitudeIcon(ImageView voiceIcon, int amPlitude) {
		if (voiceIcon != null) {
			if (amPlitude < 200) {
				voiceIcon
						.setImageResource(R.drawable.record_animate_01);
			} else if (amPlitude > 200 && amPlitude < 400) {
				voiceIcon.setImageResource(R.drawable.record_animate_02);
			} else if (amPlitude > 400 && amPlitude < 800) {
				voiceIcon.setImageResource(R.drawable.record_animate_03);
			} else if (amPlitude > 800 && amPlitude < 1600) {
				voiceIcon.setImageResource(R.drawable.record_animate_04);
			} else if (amPlitude > 1600 && amPlitude < 3200) {
				voiceIcon.setImageResource(R.drawable.record_animate_05);
			} else if (amPlitude > 3200 && amPlitude < 5000) {
				voiceIcon.setImageResource(R.drawable.record_animate_06);
			} else if (amPlitude > 5000 && amPlitude < 7000) {
				voiceIcon.setImageResource(R.drawable.record_animate_07);
			} else if (amPlitude > 7000 && amPlitude < 10000) {
				voiceIcon.setImageResource(R.drawable.record_animate_08);
			} else if (amPlitude > 10000 && amPlitude < 14000) {
				voiceIcon.setImageResource(R.drawable.record_animate_09);
			} else if (amPlitude > 14000 && amPlitude < 17000) {
				voiceIcon.setImageResource(R.drawable.record_animate_10);
			} else if (amPlitude > 17000 && amPlitude < 20000) {
				voiceIcon.setImageResource(R.drawable.record_animate_11);
			} else if (amPlitude > 20000 && amPlitude < 24000) {
				voiceIcon.setImageResource(R.drawable.record_animate_12);
			} else if (amPlitude > 24000 && amPlitude < 28000) {
				voiceIcon.setImageResource(R.drawable.record_animate_13);
			} else if (amPlitude > 28000) {
				voiceIcon.setImageResource(R.drawable.record_animate_14);
			}
		}
	}

	/**
	 * 结束录音
	 */
	final void stopRecording() {
		// The tick task is cancelled first, so no timer callback runs while the clip is being
		// finalised.
		if (timer != null) {
			timerTask.cancel();
		}
		// Finalising happens only for a running recording when no clip is kept yet. A second call,
		// such as onPause after ACTION_UP, skips straight to the reset below.
		if (hasRecording == false && recording == true) {
			try {
				recordDuration = System.currentTimeMillis() - startTime;
				if (soundTouch != null) {
					audioPath = soundTouch.stop();
				}
				// Whole seconds are compared, so 1999 ms counts as 1 and is rejected, while 2000
				// ms is accepted.
				if (recordDuration / 1000 >= 2) {
					if (!TextUtils.isEmpty(audioPath)) {
						File file = new File(audioPath);
						if (file.exists()) {
							if (file.length() > 0) {
								Calendar.getInstance().get(
										Calendar.HOUR_OF_DAY);
								MediaEntity entity = new MediaEntity();
								entity.dateline = String
										.valueOf(System.currentTimeMillis());
								entity.doingtype = 3;
								MediaEntity.Audio audio = new MediaEntity.Audio();
								audio.localPath = audioPath;
								audio.craeteTime = new SimpleDateFormat(
										"HH:mm:ss").format(new Date(System
										.currentTimeMillis()));
								// Stored in milliseconds, the same unit as the chat-code entry.
								audio.duration = recordDuration + "";
								entity.audioEntity = audio;
								List<MediaEntity> entities = new ArrayList<MediaEntity>();
								entities.add(entity);
								// The adapter is created on the first kept clip and reused
								// afterwards; its list always holds just the one entry.
								if (adapter == null) {
									adapter = new VoiceRecordAdapter(
											VoiceRecordActivity.this, entities);
									confirmList.setAdapter(adapter);
								} else {
									adapter.setEntities(entities);
								}
								hasRecording = true;
							} else {
								ToastUtils.showToast(this,
										"录音无数据,请确认允许录音权限或者录音设备正常", Toast.LENGTH_SHORT);
							}
						}
					} else {
						ToastUtils.showToast(this, "无录音文件", Toast.LENGTH_SHORT);
					}
				} else {
					// A too-short clip is deleted and its path cleared, so a new press can record
					// again.
					hasRecording = false;
					if (!TextUtils.isEmpty(audioPath)) {
						File audio = new File(audioPath);
						if (audio.exists()) {
							audio.delete();
						}
						audioPath = null;
					}

					ToastUtils.showToast(this, "时间太短啦,再加把劲", Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// These resets run on every call, even when nothing was finalised, and they close the
		// level dialog.
		recording = false;
		this.maxSeconds = 60;
		updateButtonState(hasRecording);
		if (recordDialog != null) {
			recordDialog.dismiss();
		}

	}
}
