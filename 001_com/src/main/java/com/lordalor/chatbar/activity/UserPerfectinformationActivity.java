/*
 * Lets the user complete a profile: avatar, nickname, sex, character, birthday, and a mobile
 * number confirmed by SMS code. onCreate fills the views from the "user" intent extra, or from
 * stored prefs when that extra is absent, and routes every click to onClick. The listener and
 * dialog classes receive this activity, and the fields they share include mobile, the birth
 * fields, sex, currentPhoto, canSendCode and countdownSeconds. An avatar goes through album or
 * camera, then a crop, then tempImageFile. uploadFaceAndSubmit uploads that image before calling
 * submitProfile; without an image it calls submitProfile at once. Crop targets are tracked and
 * deleted in onDestroy.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.dialog.DatePickerDialog2;
import com.lordalor.chatbar.dialog.MenuDialog;
import com.lordalor.chatbar.dialog.UploadPopup;
import com.lordalor.chatbar.util.HashUtil;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.InputDialogUtil;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.util.MyRequestParams;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.SmsCodeListener;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.NicknameEditView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * onCreate registers this listener on nine views; moreText has no case in the switch, so clicks on
 * it do nothing.
 */
public class UserPerfectinformationActivity extends BaseActivity implements
		View.OnClickListener {

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {


		Intent intent = new Intent();
		switch (v.getId()) {
		// The mobile field is stored here and used later by sendVerifyCode and the submit case.
		// Once the label reads "重发", a click sends a code only while canSendCode is true;
		// otherwise the number must match 1 plus ten digits and a confirm dialog shows it.
		case R.id.tv_securitycode_resend_container: 
			mobile = mobileEdit.getText().toString().trim();
			if (!InputDialogUtil.isValid(mobile) | mobile.equals("")) {
				ToastUtils.showToast(getApplicationContext(), "请正确填写手机号码！", Toast.LENGTH_SHORT);
				return;
			}
			if ("重发".equals(resendText.getText().toString().trim())) {
				if (canSendCode) {
					sendVerifyCode();
					startResendTimer();
				}
				return;
			}
			mobile = mobileEdit.getText().toString().trim();
			// Needs exactly 11 digits starting with 1, so a 10-digit number or one starting with 2
			// is rejected.
			if(!mobile.matches("1\\d{10}") | mobile.equals("")){
				ToastUtils.showToast(UserPerfectinformationActivity.this, "请正确填写手机号码！", Toast.LENGTH_SHORT);
				return;
			}
			new PerfectInfoCancelDialog(UserPerfectinformationActivity.this, UserPerfectinformationActivity.this, "我们将发送验证短信到这个手机号：" + mobile).show();
			break;
		case R.id.iv_thirduser_headinfo:
			// The cameraRequest branch of onActivityResult reads the shot from currentPhoto, so
			// whatever starts the camera must set that field first.
			UploadPopup.create(this, new PhotoSourceListener(this)).showDimmed();
			break;
		case R.id.tv_thirduser_nickname:
			final NicknameEditView nicknameEditView = new NicknameEditView(this);
			nicknameEditView.setHint("最多输入12个字符!");
			final ConfirmDialog nicknameDialog = new NicknameInputDialog(this, this,
					"请输入", nicknameEditView);
			nicknameDialog.customView = nicknameEditView;
			nicknameDialog.show();
			break;
		case R.id.tv_thirduser_sex:
			// Index 0 is 男 and index 1 is 女, which matches the 0/1 coding that onCreate gives the
			// sex field and that submitProfile turns into "1" and "2".
			final String[] sexOptions = { "男", "女" };
			MenuDialog sexDialog = new MenuDialog(UserPerfectinformationActivity.this,
					sexOptions, new SingleChoiceListener(this,sexOptions));
			sexDialog.show();
			break;
		case R.id.btn_userper_xingge:
			MenuDialog menuDialog = new MenuDialog(this,
					UserInfo.characters, new CharacterSelectListener(this));
			menuDialog.show();
			break;
		case R.id.btn_userper_shengri:
			DateSetListenerImpl dateSetListener = new DateSetListenerImpl(this);
			// birthMonth is zero-based like Calendar.MONTH, so the default 1990, 0, 1 means the
			// first of January 1990.
			if (0==birthYear) {
				dialog = new DatePickerDialog2(this, dateSetListener,
						1990, 0, 1);
			} else {
				dialog = new DatePickerDialog2(this, dateSetListener,
						birthYear, birthMonth, birthDay);
			}
			dialog.show();
			break;
		case R.id.btn_userper_clear:
			// onBackPressed is empty here, and this button is hidden in onCreate.
			onBackPressed();
			break;
		case R.id.btn_userper_subok:
			String securityCode = verifyEdit.getText().toString();
			// If either the code or the mobile field is blank, no verification request is sent and
			// a dialog is shown instead.
			if ("".equals(securityCode) || "".equals(mobileEdit.getText().toString().trim())) {
				new ResendCodeDialog(UserPerfectinformationActivity.this, UserPerfectinformationActivity.this, "确定后性别无法再次修改，确定要提交吗？").show();
				return;
			}
			progressDialog.onComplete("请稍后..");
			progressDialog.onStart();
			String url = MobileApplication.getInstance()
					.serverAddress + "chatbar_do.php?ac=smsverify";
			Map<String, Object> valueMap = new HashMap<String, Object>();
			// This uses the mobile field as last stored by the resend click, not the current text
			// of mobileEdit.
			valueMap.put("mobile", mobile);
			valueMap.put("verify", securityCode);
			valueMap.put("verifysubmit", "1");
			MyRequestParams params = new MyRequestParams(valueMap);
			params.sign();
			HttpUtils2.sendPostRequest(url, params,
					new RegisterResponseHandler(UserPerfectinformationActivity.this));
			break;
		}
	}

	/**
	 * Builds its parameters by hand: formhash is the hash of the action, key and value joined, so
	 * mobile "1" plus ten digits hashes "acsmsverifymobile" followed by that number.
	 */
	final void sendVerifyCode() {
		String url = MobileApplication.getInstance().serverAddress
				+ "chatbar_do.php?ac=smsverify";

		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		String hash = HashUtil.hash("acsmsverify" + "mobile" + mobile);
		params.put("formhash", hash);

		ResultCallbackImpl listener = new ResultCallbackImpl(this);
		HttpUtils2.sendPostRequest(url, params, listener);
	}

	/**
	 * 开启重发倒计时
	 */
	final void startResendTimer() {
		// The area stays unclickable while the countdown runs. PerfectInfoCountdownTask first fires after
		// one second and then every second, starting from countdownSeconds = 60.
		resendText.setText("重发");
		// The countdown text and the resend label both turn gray while clicks are off.
		resendText.setTextColor(getResources().getColor(R.color.gray));
		timeText.setTextColor(getResources().getColor(R.color.gray));
		resendContainer.setClickable(false);

		// timer is created in onCreate, so this must not run before onCreate.
		timer.schedule(new PerfectInfoCountdownTask(this), 1000, 1000);
	}

	/**
	 * Deletes every tracked file that still exists and skips null entries; the list itself is not
	 * cleared.
	 */
	final void deleteTempFiles() {
		int size = cropTempFiles.size();
		File file = null;
		for (int i = 0; i < size; i++) {
			file = cropTempFiles.get(i);
			if (file != null && file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * 软键盘未隐藏时收起软键盘
	 */
	void hideSoftKeyboard() {
		// Acts only when the keyboard state is not already hidden and a view has focus, because
		// the focused view supplies the window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * These are constant variables, which lets onActivityResult use them as case labels.
	 */
	private final int albumRequest = 1;
	private final int cameraRequest = 2;
	private final int cropRequest = 3;
	private Button clearButton;
	private Button submitButton;
	TextView nicknameText;
	TextView sexText;
	Button characterButton;
	Button birthdayButton;
	ImageView headImage;
	EditText signatureEdit;

	UserInfo userInfo;
	Dialog dialog;
	/**
	 * Zero-based month; onCreate defaults these to today's month and day, eighteen years back, and
	 * submitProfile sends month plus one.
	 */
	int birthYear;
	int birthMonth;
	int birthDay;
	String nickname;
	/**
	 * 0 means male (server "1") and 1 means female (server "2").
	 */
	int sex;

	/**
	 * Holds the camera output first and then the current crop target.
	 */
	File currentPhoto;
	LoadingDialog progressDialog;
	private TextView moreText;
	private EditText mobileEdit;

	List<File> cropTempFiles = new ArrayList<File>();

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Timer timer;
	int countdownSeconds = 60;
	/**
	 * callbackListener sets this back to true when a send succeeds.
	 */
	boolean canSendCode = true;
	int minYear = 1900;
	int maxYear = Calendar.getInstance().get(Calendar.YEAR);
	View resendContainer;
	TextView resendText;
	TextView timeText;
	String mobile;
	EditText verifyEdit;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancel, is ignored.
		if (resultCode != RESULT_OK) {// 返回码为-1表示成功

		} else {
			switch (requestCode) {
			case albumRequest:// 本地图片
				// A missing result intent or URI ends handling without starting a crop.
				if (data == null || data.getData() == null) {
					return;
				}
				Uri uri = data.getData();
				String albumPath = IntentUtils.getRealPathFromUri(
						getApplicationContext(), uri);
				Uri albumSource = Uri.fromFile(new File(albumPath));
				String albumDir = MobileApplication.getInstance()
						.getStorageDir();
				// Each pick gets a new empty "<millis>.jpg" file as the crop target. It is added
				// to cropTempFiles so onDestroy deletes it. If the file cannot be created, the crop
				// is not started.
				String albumFileName = System.currentTimeMillis() + ".jpg";
				currentPhoto = new File(albumDir, albumFileName);
				try {
					currentPhoto.createNewFile();
					cropTempFiles.add(currentPhoto);
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				final Uri albumDest = Uri.fromFile(currentPhoto);
				// Crops to 640 by 640 into albumDest; the result comes back as cropRequest.
				IntentUtils.startCrop(this, albumSource, albumDest, 640, 640, cropRequest);
				break;
			case cameraRequest:// 拍照
				// The camera result is expected in currentPhoto. currentPhoto is then replaced by
				// the crop target, and only that target is tracked in cropTempFiles.
				if (currentPhoto == null || !currentPhoto.exists()) {
					return;
				}
				Uri cameraSource = Uri.fromFile(currentPhoto);
				String cameraDir = MobileApplication.getInstance()
						.getStorageDir();
				String cameraFileName = System.currentTimeMillis() + ".jpg";
				currentPhoto = new File(cameraDir, cameraFileName);
				try {
					currentPhoto.createNewFile();
					cropTempFiles.add(currentPhoto);
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				final Uri cameraDest = Uri.fromFile(currentPhoto);
				IntentUtils.startCrop(this, cameraSource, cameraDest, 640, 640, cropRequest);
				break;
			case cropRequest:
				// The crop target must exist before it becomes tempImageFile, the file that
				// uploadFaceAndSubmit uploads.
				if (currentPhoto == null || !currentPhoto.exists()) {
					return;
				}
				tempImageFile = currentPhoto;
				ImageLoader.getInstance().displayImage(
						Uri.fromFile(currentPhoto).toString(), headImage);
				break;// 設置頭像

			}
		}

	}

	/**
	 * 验证码回调
	 */
	SmsCodeListener callbackListener = new SmsCodeListener() {

		public void onSend(boolean success) {
			if (success) {

				canSendCode = true;
			}
		}

		@Override
		public void onCodeReceived(String text) {
				String code = text;
				// Only a 4-character code fills the field, so "1234" is filled in and "12345" is
				// ignored.
				if (code.length() == 4) {
					verifyEdit.setText(code);
				}
		}

	};

	
	/**
	 * Left empty, so the back key does not leave this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflateContent(R.layout.activity_user_perfectinformationof);
		setTitle("完善更多信息");
		backLayout.setVisibility(View.INVISIBLE);
		showRightImage().setVisibility(View.GONE);

		progressDialog = new LoadingDialog(this);
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and fill_info_bg covers
		// loading, an empty URI and failures.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.fill_info_bg)
				.showImageForEmptyUri(R.drawable.fill_info_bg)
				.showImageOnFail(R.drawable.fill_info_bg)
				.cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		 headImage = (ImageView) findViewById(R.id.iv_thirduser_headinfo);
		moreText = (TextView) findViewById(R.id.tv_userper_more);
		nicknameText = (TextView) findViewById(R.id.tv_thirduser_nickname);
		sexText = (TextView) findViewById(R.id.tv_thirduser_sex);
		resendContainer = findViewById(R.id.tv_securitycode_resend_container);
		resendText = (TextView) findViewById(R.id.tv_securitycode_resend);
		timeText = (TextView) findViewById(R.id.tv_show_time);
		mobileEdit = (EditText) findViewById(R.id.et_thriduser_mobnumber);
		verifyEdit = (EditText) findViewById(R.id.et_thriduser_yanz);
		clearButton = (Button) findViewById(R.id.btn_userper_clear);
		clearButton.setVisibility(View.GONE);
		submitButton = (Button) findViewById(R.id.btn_userper_subok);
		characterButton = (Button) findViewById(R.id.btn_userper_xingge);
		birthdayButton = (Button) findViewById(R.id.btn_userper_shengri);
		signatureEdit = (EditText) findViewById(R.id.ed_userper_qianm);
		
		characterButton.setOnClickListener(this);
		birthdayButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
		nicknameText.setOnClickListener(this);
		sexText.setOnClickListener(this);
		resendContainer.setOnClickListener(this);
		moreText.setOnClickListener(this);

		Calendar calendar = Calendar.getInstance();
		// The label is built as year-(month+1)-day because Calendar.MONTH counts from 0.
		birthYear = calendar.get(Calendar.YEAR) - 18;
		birthMonth = calendar.get(Calendar.MONTH);
		birthDay = calendar.get(Calendar.DATE);
		birthdayButton.setText(birthYear + "-" + (birthMonth + 1) + "-"
				+ birthDay);

		userInfo = (UserInfo) getIntent().getSerializableExtra("user");
		if (null == userInfo) {
			userInfo = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		}
		if (userInfo != null) {
			imageLoader.displayImage(userInfo.getBigface(),headImage,displayOptions);
			// A null nickname becomes "", so the length check and the stored nickname below always
			// have a string.
			if (userInfo.getNickname() == null) {
				userInfo.setNickname("");
			}
			// A nickname longer than 6 characters shows its first 5 plus "...", so "abcdefgh"
			// becomes "abcde..." and a 6-character name is shown whole.
			if (userInfo.getNickname().length() > 6) {
				String temp = userInfo.getNickname().substring(0, 5) + "...";
				nicknameText.setText(temp);
			} else {
				nicknameText.setText(userInfo.getNickname() + "");
			}
			nickname = userInfo.getNickname().toString();
			// A server sex of "1" maps to 0 and 男; any other value maps to 1 and 女.
			sex = "1".equals(userInfo.getSex()) ?0:1 ;
			String resultSex = "1".equals(userInfo.getSex()) ? "男" : "女";
			sexText.setText(resultSex + "");
		}
		 // Timer(true) runs on a daemon thread, so it does not keep the process alive.
		 timer = new Timer(true);

	}

	Handler handler = new PerfectInfoHandler(this);



	@Override
	protected void onDestroy() {
		super.onDestroy();
		InputDialogUtil.release();
		// The crop target used as tempImageFile is in cropTempFiles, so it is deleted here.
		deleteTempFiles();
	}

	/**
	 * 有新头像时先上传头像，否则直接提交个人信息
	 */
	final void uploadFaceAndSubmit(String mobileNo, String extra, String character, String note) {
		// AvatarUploadHandler carries the form values, so the profile can be submitted after the
		// upload. Only that callback receives extra.
		if (tempImageFile != null) {
			progressDialog.onComplete("上传头像...");
			progressDialog.onStart();
			try {
				// If this call throws, a toast is shown and the loading dialog is dismissed, and
				// the profile is not submitted.
				userInfo.requestModifyFace(tempImageFile,
						new AvatarUploadHandler(this, mobileNo, extra, character, note));
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showToast(getApplicationContext(), "图片未保存或已被删除", Toast.LENGTH_SHORT);
				progressDialog.dismissSafely();
			}
		} else {
			// extra is dropped on this path.
			submitProfile(mobileNo, character, note);
		}
	}

	/**
	 * 更新个人基本信息接口 POST chatbar_cp.php?ac=profile&op=base
	 */
	final void submitProfile(String mobileNo, String character, String note) {
		StringBuffer url = new StringBuffer("");
		url.append(MobileApplication.getInstance().serverAddress
				+ "chatbar_cp.php");
		Map<String, String> urlValues = new HashMap<String, String>();
		Map<String, Object> valueMap = new HashMap<String, Object>();
		urlValues.put("ac", "profile");
		urlValues.put("op", "base");
		urlValues.put("lbuid", userInfo.getUid());
		valueMap.put("mobile", mobileNo);
		valueMap.put("birthyear", birthYear + "");
		// Converts the zero-based month, so 0 is sent as "1".
		valueMap.put("birthmonth", birthMonth + 1 + "");
		valueMap.put("birthday", birthDay + "");
		valueMap.put("note", note);
		valueMap.put("character", character);
		valueMap.put("nickname", nickname);
		// A sex value other than 0 or 1 sends no sex key at all.
		if (sex==0) {
			valueMap.put("sex", "1");
		}else if (1==sex) {
			valueMap.put("sex", "2");
		}
		MyRequestParams2 params = new MyRequestParams2(url, urlValues,
				valueMap);

		ProfileSaveHandler listener = new ProfileSaveHandler(this, mobileNo,
				note);
		HttpUtils2.sendPostRequest(url.toString(), params, listener);
	}

	DisplayImageOptions displayOptions;

}
