/*
 * This is the second step of chat-room creation. It receives the name, brief, image path and type
 * from the previous screen as intent extras, lets the user pick a join scope, and toggles privacy
 * before submitting. Tapping one of the three scope rows sets joinScope ("1" for everyone, "2" for
 * women only, "3" for men only) and checks just that row's radio button. Submitting validates the
 * verification text when needVerify is "1", checks the extras, copies the toggle into the static
 * isPrivate, shows a LoadingDialog and starts ChatRoomCreateThread. isSubmitting ignores further
 * taps until resetSubmitting runs.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 设置聊天室权限
 */
public class CreateChatRoomByJerisdictionActivity
		extends BaseActivity
		implements
		View.OnClickListener
{

/** 验证框 */
EditText verifyEdit;
/** 是否要验证 0无验证 1有验证 */
String needVerify = "0";
/** 加入范围 */
private RadioButton
		femaleRadio,
		manRadio,
		allRadio;
/** 选择的加入的范围 */
String joinScope = "1";
// 验证框
private LinearLayout verifyLayout;
// 只加女
private LinearLayout femaleLayout;
// 只加男
private LinearLayout addManLayout;
// 所有人
private LinearLayout addAllLayout;
private ToggleButton privateToggle;
/**
 * Static, so the value is shared by every instance. Each submit overwrites it from privateToggle.
 */
private static boolean isPrivate = false;

String roomName;
String roomBrief;
String imagePath;
String roomId;
String roomType;
String verifyText;


/**
 * Guards against starting a second ChatRoomCreateThread while one submit is in progress.
 */
boolean isSubmitting = false;

/**
 * Set by CreateChatRoomActivity just before it starts this screen, and cleared in that activity's
 * onDestroy.
 */
public static CreateChatRoomActivity creatorActivity = null;

LoadingDialog loadingDialog;

private AbstractUploadServiceReceiver uploadReceiver = new UploadReceiver(
		this);

void startSaveThread() {
	new DeleteGroupThread(this).start();
}

/**
 * Allows the next tap on the confirm button to submit again.
 */
void resetSubmitting() {
	isSubmitting = false;
}

@Override
public void onClick(View view) {

	switch (view.getId()){

		case R.id.ll_crate_chatroom_female:
			joinScope = "2";
			femaleRadio.setChecked(true);
			manRadio.setChecked(false);
			allRadio.setChecked(false);

			break;
		case R.id.ll_crate_chatroom_addman:
			joinScope = "3";
			manRadio.setChecked(true);
			allRadio.setChecked(false);
			femaleRadio.setChecked(false);

			break;
		case R.id.ll_crate_chatroom_addall:
			joinScope = "1";
			allRadio.setChecked(true);
			manRadio.setChecked(false);
			femaleRadio.setChecked(false);
			break;

		case R.id.my_noti_delete:
			if (!isSubmitting) {
				verifyText=verifyEdit.getText().toString().trim();
				// The verification text is length-checked only when needVerify is "1". With "0"
				// any text, including empty text, passes.
				if ("1".equals(needVerify)
						&& !checkInputLength(verifyText,
						R.integer.chatroom_question_min_length,
						R.integer.chatroom_question_max_length, "验证问题", true)) {
					return;
				}

				// These fields are null when the previous screen did not pass the matching extra.
				if (imagePath==null) {
					ToastUtils.showToast(this, "图片为空，请重新选择",Toast.LENGTH_SHORT);
					return;
				}

				if (roomName==null) {
					ToastUtils.showToast(this, "主题不能为空，请重新选择",Toast.LENGTH_SHORT);
					return;
				}
				if (roomBrief==null) {
					ToastUtils.showToast(this, "简介不能为空，请重新选择",Toast.LENGTH_SHORT);
					return;
				}
				if (privateToggle.isChecked()) {
					isPrivate=true;
				}else {
					isPrivate=false;
				}


				loadingDialog = new LoadingDialog(this);
				loadingDialog.onComplete("注册中,请稍后");
				loadingDialog.onStart();

				// The flag is set before the thread starts, so a second tap arriving during the
				// start-up is already ignored.
				isSubmitting = true;
				new ChatRoomCreateThread(this).start();
			}
			break;
	}
}


@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	inflateContent(R.layout.activity_create_chatroom_jurisdiction);

	deleteButton.setText("确定");
	deleteButton.setOnClickListener(this);

	addAllLayout=(LinearLayout)findViewById(R.id.ll_crate_chatroom_addall);
	addAllLayout.setOnClickListener(this);
	addManLayout=(LinearLayout)findViewById(R.id.ll_crate_chatroom_addman);
	addManLayout.setOnClickListener(this);
	femaleLayout=(LinearLayout)findViewById(R.id.ll_crate_chatroom_female);
	femaleLayout.setOnClickListener(this);
	verifyLayout=(LinearLayout)findViewById(R.id.ll_crate_chatroom_verification);
	femaleRadio=(RadioButton)findViewById(R.id.cb_crate_chatroom_addfemale);
	manRadio=(RadioButton)findViewById(R.id.cb_crate_chatroom_addman);
	allRadio=(RadioButton)findViewById(R.id.cb_crate_chatroom_addall);
	verifyEdit=(EditText)findViewById(R.id.tv_create_verification_content);
	privateToggle=(ToggleButton)findViewById(R.id.mTogBtn_create_chatroom);
	
	
	// 传值前一页的
	roomName=getIntent().getStringExtra("et_forget");
	roomBrief=getIntent().getStringExtra("et_createchatroom");
	imagePath=getIntent().getStringExtra("BitMapPath");
	roomType=getIntent().getStringExtra("type");

	// PublicToggleListener receives this activity and is called when privateToggle changes.
	privateToggle.setOnCheckedChangeListener(new PublicToggleListener(this));
}

@Override
protected void onPause() {
	super.onPause();
	// Runs on every pause. unregisterReceiver throws IllegalArgumentException if the receiver is
	// not registered at that moment.
	unregisterReceiver(uploadReceiver);
}

@Override
protected void onResume() {
	super.onResume();
	uploadReceiver.a(this);
}
}
