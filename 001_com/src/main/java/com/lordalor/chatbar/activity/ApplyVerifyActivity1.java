/*
 * First step of a verification application: it collects a face image, a name, a tag and a
 * description. The three texts are stored as per-user drafts, with keys made of the uid plus a
 * suffix. onCreate fills the fields from these keys and finish writes them back, so text typed
 * earlier returns when the screen is opened again. goNext checks the face file and each text, then
 * passes everything to ApplyVerifyActivity2.start. Clicks on the face image, the title-bar button
 * and the help text all go to one listener object.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;

import java.io.File;

public class ApplyVerifyActivity1 extends BaseActivity {

	/**
	 * The wrapper's prefs field is read in onCreate and its editor field is written in finish.
	 */
	private UserPrefs prefs = MobileApplication.getInstance().getPrefsHelper();

	/**
	 * 控件
	 */
	ImageView faceImage;
	EditText nameEdit;
	EditText tagEdit;
	EditText descriptionEdit;
	private View helpView;

	/**
	 * 数据
	 */
	File faceFile;

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, ApplyVerifyActivity1.class));
	}

	/**
	 * 校验输入后进入下一步
	 */
	static void goNext(ApplyVerifyActivity1 activity) {
		if (activity.faceFile == null) {
			ToastUtils.showToast(activity.getApplicationContext(), "认证头像不能为空", Toast.LENGTH_SHORT);
			return;
		}
		String name = activity.nameEdit.getText().toString().trim();
		String tag = activity.tagEdit.getText().toString().trim();
		String description = activity.descriptionEdit.getText().toString().trim();
		// Each check takes the field's minimum and maximum length resource ids and a label; only
		// the name check passes true as the last argument.
		if (activity.checkInputLength(name, R.integer.verification_name_min_length,
				R.integer.verification_name_max_length, "认证名称", true)
				&& activity.checkInputLength(tag, R.integer.verification_tag_min_length,
						R.integer.verification_tag_max_length, "职业签名", false)
				&& activity.checkInputLength(description,
						R.integer.verification_description_min_length,
						R.integer.verification_description_max_length, "描述", false)) {
			ApplyVerifyActivity2.start(activity, activity.faceFile, name, tag, description);
		}
	}

	@Override
	public void finish() {
		// The keys must match the ones read in onCreate; prefixing the uid keeps each user's
		// drafts apart.
		String uid = currentUser.getUid();
		UserPrefs prefs = this.prefs;
		String string = nameEdit.getText().toString();
		// Each field is committed on its own, so the three values are written one after another.
		// The text is saved untrimmed, unlike the values goNext sends.
		prefs.editor.putString(uid + "verificationName", string);
		prefs.editor.commit();
		prefs = this.prefs;
		string = tagEdit.getText().toString();
		prefs.editor.putString(uid + "verificationTag", string);
		prefs.editor.commit();
		prefs = this.prefs;
		string = descriptionEdit.getText().toString();
		prefs.editor.putString(uid + "verificationDescription", string);
		prefs.editor.commit();
		// The drafts are saved before the activity actually closes.
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.inflateContent(R.layout.activity_apply_verify_1);
		super.setTitle("加V认证");
		// The title bar's delete button is relabelled as "next step". Its click goes through
		// viewClickListener.
		deleteButton.setText("下一步");

		String uid = currentUser.getUid();
		// 初始化控件
		faceImage = (ImageView) findViewById(R.id.iv_face);
		nameEdit = (EditText) findViewById(R.id.et_name);
		tagEdit = (EditText) findViewById(R.id.et_tag);
		descriptionEdit = (EditText) findViewById(R.id.et_description);
		helpView = findViewById(R.id.tv_help);
		// 初始化文字
		nameEdit.setText(prefs.prefs.getString(uid + "verificationName", ""));
		tagEdit.setText(prefs.prefs.getString(uid + "verificationTag", ""));
		descriptionEdit.setText(prefs.prefs.getString(uid + "verificationDescription", ""));
		// 初始化监听器
		faceImage.setOnClickListener(viewClickListener);
		deleteButton.setOnClickListener(viewClickListener);
		helpView.setOnClickListener(viewClickListener);
	}

	/**
	 * 点击监听器
	 */
	private View.OnClickListener viewClickListener = new ApplyVerifyClickListener(this);

}
