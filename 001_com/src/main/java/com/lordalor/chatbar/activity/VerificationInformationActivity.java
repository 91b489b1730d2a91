/*
 * Shows a certification detail: start() packs a RealName into the "realname" extra, and onCreate
 * reads it back to show the avatar, name, work and experience. If the extra is missing or null, a
 * "参数错误" toast is shown and the activity finishes.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.RealName;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ToastUtils;

/**
 * 认证详情
 * */
public class VerificationInformationActivity extends BaseActivity {

	/**
	 * 启动
	 */
	public static void start(Activity activity, RealName realname) {
		Intent intent = new Intent(activity, VerificationInformationActivity.class);
		intent.putExtra("realname", realname);
		activity.startActivity(intent);
	}

	private ImageView faceImage;
	private TextView nameText;
	private TextView tagText;
	private RealName realName;
	private TextView descriptionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_verification_info);
		super.setTitle("认证详情");
		Intent intent = getIntent();
		// Both failure paths show the same toast and finish, and the views are looked up only when
		// a RealName is present.
		if (intent != null && intent.hasExtra("realname")) {
			realName = (RealName) intent.getSerializableExtra("realname");
			if (realName != null) {
				faceImage = (ImageView) findViewById(R.id.iv_face);
				nameText = (TextView) findViewById(R.id.tv_name);
				tagText = (TextView) findViewById(R.id.tv_tag);
				descriptionText = (TextView) findViewById(R.id.tv_description);
				// The middle-size avatar thumbnail is loaded with the shared avatar options from
				// Const.
				ImageLoader.getInstance().displayImage(realName.getRealfaceThumbMiddle(), faceImage, Const.getAvatarOptions());
				nameText.setText(realName.getRealname());
				tagText.setText(realName.getWork());
				descriptionText.setText(realName.getExperience());
			} else {
				ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
				finish();
			}
		} else {
			ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
			finish();
		}

	}
}
