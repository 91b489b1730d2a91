/*
 * The second step of a verification application. It receives a face image file and three text
 * fields from ApplyVerifyActivity1 as intent extras, and holds the front and back document image
 * files that must be set before submitting. checkAndSubmit validates everything, sets the
 * submitting flag and calls submitVerify. Each call to submitVerify uploads the first file whose
 * URL is still null, in the order face, front, back. Once all three URLs are set, it posts the
 * application with the text fields and the URLs.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.ImageUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UploadCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApplyVerifyActivity2 extends BaseActivity {
	/**
	 * Built in a field initializer from this, so one listener instance serves all three clickable
	 * views wired in onCreate.
	 */
	private View.OnClickListener clickListener = new ApplyVerifyClickListener2(this);
	private View submitButton;
	ImageView frontImage;
	ImageView backImage;

	File frontFile;
	File backFile;
	File faceFile;
	String verifyName;
	String verifyTag;
	String verifyDescription;
	
	/**
	 * Holds the launching activity after start returns, until clearSourceActivity sets it back to
	 * null.
	 */
	static ApplyVerifyActivity1 sourceActivity;
	public static void start(ApplyVerifyActivity1 act, File faceFile, String verifyName, String verifyTag, String verifyDescription) {
		Intent intent = new Intent(act, ApplyVerifyActivity2.class);
		// File is Serializable, so this uses the Serializable overload; onCreate reads it back
		// with getSerializableExtra under the same key.
		intent.putExtra("face", faceFile);
		intent.putExtra("name", verifyName);
		intent.putExtra("tag", verifyTag);
		intent.putExtra("description", verifyDescription);
		act.startActivity(intent);
		sourceActivity = act;
	}

	static void clearSourceActivity() {
		sourceActivity = null;
	}

	/**
	 * 校验输入后开始提交
	 */
	static void checkAndSubmit(ApplyVerifyActivity2 activity) {
		// Taps while a submission is in progress are ignored; the flag stays true until
		// resetSubmitting clears it.
		if (!activity.submitting) {
			// Both views are assigned only in onCreate, and only when all four extras are present.
			if (activity.frontImage != null && activity.backImage != null) {
				// The length checks short-circuit, so only the first failing field is reported, in
				// the order name, tag, description.
				if (activity.faceFile == null) {
					ToastUtils.showToast(activity.getApplicationContext(), "缺少认证头像", Toast.LENGTH_SHORT);
				} else if (activity.checkInputLength(activity.verifyName, R.integer.verification_name_min_length,
						R.integer.verification_name_max_length, "认证名称", true)
						&& activity.checkInputLength(activity.verifyTag, R.integer.verification_tag_min_length,
						R.integer.verification_tag_max_length, "职业签名", false)
						&& activity.checkInputLength(activity.verifyDescription, R.integer.verification_description_min_length,
						R.integer.verification_description_max_length, "描述", false)) {
					// Each document file must be non-null and exist on disk, front checked before
					// back.
					if (activity.frontFile != null && activity.frontFile.exists()) {
						if (activity.backFile != null && activity.backFile.exists()) {
							// The flag is set before the first upload starts, so a repeated tap
							// during the upload chain is ignored.
							activity.submitting = true;
							activity.showLoading();
							activity.submitVerify();
						} else {
							ToastUtils.showToast(activity.getApplicationContext(), "请选择身份证件背面", Toast.LENGTH_SHORT);
						}
					} else {
						ToastUtils.showToast(activity.getApplicationContext(), "请选择身份证件正面", Toast.LENGTH_SHORT);
					}
				}
			} else {
				ToastUtils.showToast(activity.getApplicationContext(), "需要身份证正反面图片", Toast.LENGTH_SHORT);
			}
		}
	}

	static void resetSubmitting(ApplyVerifyActivity2 activity) {
		activity.submitting = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_apply_verify_2);
		setTitle("身份信息");
		
		Intent intent = getIntent();
		// All four extras are required; if any is missing, a toast is shown and the activity
		// finishes without wiring any listeners.
		if (intent != null && intent.hasExtra("face") && intent.hasExtra("name") && intent.hasExtra("tag") && intent.hasExtra("description")) {
			this.faceFile = (File)getIntent().getSerializableExtra("face");
			this.verifyName = getIntent().getStringExtra("name");
			this.verifyTag = getIntent().getStringExtra("tag");
			this.verifyDescription = getIntent().getStringExtra("description");
			frontImage = (ImageView)findViewById(R.id.iv_identification_front);
			backImage = (ImageView)findViewById(R.id.iv_identification_back);
			submitButton = findViewById(R.id.btn_submit);
			frontImage.setOnClickListener(clickListener);
			backImage.setOnClickListener(clickListener);
			submitButton.setOnClickListener(clickListener);
		} else {
			ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
			finish();
		}
	}
	
	boolean submitting = false;
	/**
	 * Each URL stays null until set elsewhere, and submitVerify tests them in this order.
	 */
	String faceUrl;
	String frontCardUrl;
	String backCardUrl;
	/**
	 * A single callback instance serves all three uploads.
	 */
	UploadCallback uploadCallback = new ApplyVerifyUploadCallback(this);
	/**
	 * 提交请求
	 */
	final void submitVerify() {
		// Example: with all three URLs null, the first call uploads faceFile. Once faceUrl is set,
		// the next call uploads frontFile, and so on until the post request is sent.
		if (this.faceUrl == null) {
			ImageUtils.uploadFile(faceFile, uploadCallback);
		} else if (this.frontCardUrl == null) {
			ImageUtils.uploadFile(frontFile, uploadCallback);
		} else if (this.backCardUrl == null) {
			ImageUtils.uploadFile(backFile, uploadCallback);
		} else {
			String name = this.verifyName;
			String tag = this.verifyTag;
			String description = this.verifyDescription;
			String face = this.faceUrl;
			String card1 = this.frontCardUrl;
			String card2 = this.backCardUrl;
			
			StringBuffer buffer = new StringBuffer();
			// The same buffer is passed to MyRequestParams2 and, as a string, used as the request
			// URL.
			buffer.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("ac", "realname");
			params.put("op", "addrealname");
			params.put("lbuid", currentUser.getUid());
			params.put("realname", name);
			params.put("work", tag);
			params.put("experience", description);
			params.put("realface", face);
			params.put("cardabove", card1);
			params.put("cardbelow", card2);
			MyRequestParams2 myParams = new MyRequestParams2(buffer, null, params);
			
			// The server response to the application is handled by ApplyVerifyCallback.
			ApplyVerifyCallback callback = new ApplyVerifyCallback(this);
			HttpUtils2.sendPostRequest(buffer.toString(), myParams, callback);
		}
	}
}
