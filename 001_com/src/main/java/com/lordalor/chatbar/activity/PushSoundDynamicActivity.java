/*
 * Shows the audio upload screen, where the text field is what gets sent back. Back asks before
 * discarding once anything has been entered, and confirm returns the non-blank text to the caller
 * as "resultMsg".
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cb.recorder.Recorder;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.InputMethodUtil;

/**
 * 录音上传
 * 
 */
public class PushSoundDynamicActivity extends BaseActivity implements OnClickListener {

	EditText inputEdit; // 想法输入框
	ImageView addImg; // 添加图标按钮
	LinearLayout soundInfoLayout; // 声音信息父容器
	ImageView soundImg; // 声音图标
	TextView timeText; // 声音长度
	Recorder recorder; // 声音录制类

	/**
	 * Once set it stays true, because onClick only ORs in whether the field has text.
	 */
	boolean hasChanges = false; // 是否有编辑内容

	String text; // 输入内容

	@Override
	public void onClick(View v) {
		if (v == super.backLayout) { // 返回
			// Leaving with nothing entered returns RESULT_CANCELED at once. Otherwise
			// SoundExitDialog asks first.
			hasChanges = hasChanges || inputEdit.getText().length() > 0;
			if (!hasChanges) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			} else { // 用户是否放弃编辑
				SoundExitDialog dialog = new SoundExitDialog(this, this, "确定要放弃本段录音吗？");
				dialog.show();
			}
		} else if (v == super.deleteButton) { // 发送

			boolean is_suc = false;
			text = inputEdit.getText().toString();
			if (null == text || text.isEmpty() || text.trim().length() == 0) {
				// Blank or whitespace-only text shows an error on the field and keeps the screen
				// open.
				inputEdit.setError(Html.fromHtml("<font color='red'>亲，说点啥吧！～</font>")); // 下方显示错误信息
			} else {
				is_suc = true;
			}

			if (is_suc) { // 内容提交
				Intent intent = new Intent();
				// The text is returned as entered, untrimmed.
				intent.putExtra("resultMsg", text);
				this.setResult(RESULT_OK, intent);
				this.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_push_sound_dyn);
		// The recorder is created with this activity when the screen is built.
		recorder = new Recorder(this);

		inputEdit = (EditText) findViewById(R.id.edit_pushSoundDyn_talk);
		addImg = (ImageView) findViewById(R.id.img_pushSoundDyn_add);
		soundInfoLayout = (LinearLayout) findViewById(R.id.lin_pushSoundDyn_soundInfoParent);
		soundImg = (ImageView) findViewById(R.id.img_pushSoundDyn_soundImg);
		timeText = (TextView) findViewById(R.id.txt_pushSoundDyn_time);
		
		setTitle("上传音频");
		// The base class's deleteButton is shown and serves as this screen's confirm button.
		super.deleteButton.setVisibility(View.VISIBLE);
		super.deleteButton.setText("确认");
		super.deleteButton.setOnClickListener(this);
		super.backLayout.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (inputEdit != null) {
			InputMethodUtil.hideSoftInput(inputEdit);
		}
	}

}
