/*
 * Runs one of two picture searches, chosen by the tag extra. Tag "1" and tag "2" each set their
 * own layout, title and match button text; any other tag closes the screen at once. The upload
 * button opens a picture popup. A picture returned under request code 14484 is saved as a JPEG in
 * the cache folder and sent by search(1). The match button opens StarSoltActivity under tag "1" or
 * runs search(2) under tag "2", and with no logged-in user it opens the login screen instead.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class StarOrHusbandActivity extends BaseActivity implements
		View.OnClickListener {

	private Button uploadButton, searchButton;
	LoadingDialog loadingDialog;
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tag = getIntent().getStringExtra("tag");
		if ("1".equals(tag)) {
			setTitle("图片搜索");
			inflateContent(R.layout.activity_pic_search);
		} else if ("2".equals(tag)) {
			setTitle("夫妻相搜索");
			inflateContent(R.layout.activity_pic_search2);
		} else {
			// Returning here skips all view setup, so an unknown tag registers no listeners.
			finish();
			return;
		}
		backLayout.setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
		uploadButton = (Button) findViewById(R.id.btn_picSearch_upload);
		searchButton = (Button) findViewById(R.id.btn_picSearch_starOrHusband);
		if ("1".equals(tag)) {
			searchButton.setText("明星匹配");
		} else if ("2".equals(tag)) {
			searchButton.setText("头像匹配");
		}
		uploadButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The picked bitmap arrives in the "data" extra. If there is no intent, no extras or no
		// bitmap, the result is ignored.
		case 14484:
			// 若没有数据直接退出
			if (data == null) {
				return;
			}
			Bundle extras = data.getExtras();
			if (extras != null) {
				cachedBitmap = (Bitmap) extras.getParcelable("data");
				if(cachedBitmap!=null){
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					cachedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
					imageDirPath += File.separator + "Cache";
					// The file name is the current time in milliseconds, so each pick writes a new
					// file. The search runs only when saving returned a path.
					String picpath = MobileApplication.getInstance()
							.saveBitmap(cachedBitmap, imageDirPath,
									System.currentTimeMillis() + ".jpg");
					if (picpath != null) {
						tempImageFile = new File(picpath);
						search(1);
					}
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_back:
			onBackPressed();
			break;
		case R.id.btn_picSearch_upload:
			// Under tag "2" the upload needs no login. Under tag "1", with no user, the login
			// screen opens instead.
			if("2".equals(tag)){
				showUploadPopup();
				return;
			}
			if (currentUser != null) {
				showUploadPopup();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				this.startActivity(intent);
			}
			break;
		case R.id.btn_picSearch_starOrHusband:
			if (currentUser != null) {
				Intent intent = new Intent();
				if ("1".equals(tag)) {
					intent.setClass(this, StarSoltActivity.class);
					intent.putExtra("tag", "明星搜索");
					this.startActivity(intent);
				} else if("2".equals(tag)){
					search(2);
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				this.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Both types post to chatbar_space.php and put the action and user id in headers. Type 1
	 * attaches tempImageFile as "pic"; if the file cannot be opened it shows a toast and returns
	 * before the loading dialog starts. Type 2 sends no file. PicSearchCallback receives the type
	 * along with this activity.
	 */
	private void search(int type) {
		RequestParams params = null;
		StringBuffer url = new StringBuffer();
		url.append(MobileApplication.getInstance().serverAddress
				+ "chatbar_space.php");
		Map<String, String> headers = new HashMap<String, String>();
		if (type == 1) {
			headers.put("do", "face");
			headers.put("view", "search_user_by_pic");
			headers.put("lbuid",
					MobileApplication.getInstance().getPrefsHelper()
							.getUserInfo(false).getUid());
			params = new MyRequestParams2(url, headers, null);
			try {
				params.put("pic", tempImageFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				ToastUtils.showToast(getApplicationContext(), "图片未找到",
						Toast.LENGTH_SHORT);
				return;
			}
		} else if (2 == type) {
			headers.put("lbuid", MobileApplication.getInstance()
					.getPrefsHelper().getUserInfo(false).getUid());
			headers.put("do", "face");
			headers.put("view", "search_user_by_face");
			params = new MyRequestParams2(url, headers, null);
		}
		loadingDialog.onStart();
		HttpUtils2.sendPostRequest(url.toString(), params,
				new PicSearchCallback(this, type));
	}
}
