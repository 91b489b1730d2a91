/*
 * Shows the user's own video list in a grid after a login check. onCreate finishes at once when
 * LoginUtils reports no login. Otherwise it posts do=myvideo with the user's uid to
 * chatbar_space.php and hands the reply to VideoListCallback.
 */
package com.lordalor.chatbar.activity;

import org.json.JSONException;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.HashMap;
import java.util.Map;

public class VideoListActivity extends Activity {
	private final int columnCount = 3;

	/**
	 * This initializer runs before onCreate, and onCreate reads the user again after the login
	 * check.
	 */
	private UserInfo userInfo = MobileApplication
			.getInstance().getPrefsHelper()
			.getUserInfo(false);
	private GridView videoGrid;

	/**
	 * 解析视频列表请求的返回结果
	 */
	static void parseResult(String result) throws JSONException {
		if (result != null) {
			result.length();
		}
		// The reply is parsed into a ResultEntity, and a parse failure surfaces as the declared
		// JSONException.
		JsonUtil.fromJson(result, ResultEntity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_video_space);

		boolean isLogin = LoginUtils.checkLogin(this);
		if (!isLogin) {
			// Returning right after finish keeps the request below from running when no user is
			// logged in.
			finish();
			return;
		}
		userInfo = MobileApplication
				.getInstance().getPrefsHelper()
				.getUserInfo(false);
		videoGrid = (GridView) findViewById(R.id.gridView);
		StringBuffer url = new StringBuffer("");
		url.append(MobileApplication.getInstance()
				.serverAddress + "chatbar_space.php");
		Map<String, String> urlValues = new HashMap<String, String>();
		urlValues.put("do", "myvideo");
		urlValues.put("lbuid", userInfo.getUid());
		// A null body means only the URL values do and lbuid are passed.
		MyRequestParams2 params = new MyRequestParams2(
				url, urlValues, null);
		HttpUtils2.sendPostRequest(url.toString(), params,
				new VideoListCallback(this));

	}

}
