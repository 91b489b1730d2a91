/*
 * Shows the logged-in user's photos in a grid. onCreate leaves at once through finish() when the
 * login check fails. Otherwise it posts a myphoto request for the user's uid, and
 * PhotoListRequestCallback receives the response.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.HashMap;
import java.util.Map;

public class PhotoListActivity extends Activity{
	
	private final int columns = 3;
	
	/**
	 * Read again in onCreate once the login check passes, so the value used for the request is the
	 * one read there.
	 */
	private UserInfo user = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
	
	private GridView gridView;
	
	static void printVideoSpaceData(String data) {
		// Writes the raw response to standard output, prefixed with "VideoSpaceData:".
		System.out.println("VideoSpaceData:" + data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_video_space);
		
		// finish() only ends the activity once this method returns, so the else branch is what
		// keeps the request from being sent.
		if(!LoginUtils.checkLogin(this)){
			finish();
		}else{
			user = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
			gridView = (GridView)findViewById(R.id.gridView);
			StringBuffer url = new StringBuffer("");
			url.append(MobileApplication.getInstance()
					.serverAddress).append("chatbar_space.php");
			Map<String, String> params = new HashMap<String, String>();
			params.put("do", "myphoto");
			params.put("lbuid", user.getUid());
			MyRequestParams2 rp = new MyRequestParams2(url, params, null);
			HttpUtils2.sendPostRequest(url.toString(), rp, new PhotoListRequestCallback(this));
		}
	}
	
	
}
