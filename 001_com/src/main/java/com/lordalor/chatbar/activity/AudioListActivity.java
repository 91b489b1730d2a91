/*
 * Loads the logged-in user's audio list. If the login check fails, the activity finishes;
 * otherwise it posts a "myaudio" request with the user's uid to chatbar_space.php, and
 * AudioListCallback handles the response.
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

public class AudioListActivity extends Activity {
	final private int gridColumns = 3;
	/**
	 * This is read once at construction, before any login check, and read again at 212 after the
	 * check passes.
	 */
	private UserInfo userInfo = MobileApplication.getInstance().getUserManager().getUserInfo(false);
	private GridView gridView;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_video_space);
		
		// There is no early return, so the request is built only in the else branch.
		if (!LoginUtils.checkLogin(this))
			finish();
		else {
		userInfo = MobileApplication.getInstance().getUserManager().getUserInfo(false);
			gridView = (GridView) findViewById(R.id.gridView);				
			StringBuffer buffer = new StringBuffer("");
			buffer.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("do", "myaudio");
			params.put("lbuid", userInfo.getUid());

			// The String parameter map goes in the second argument slot.
			MyRequestParams2 myParams = new MyRequestParams2(buffer, params, null);
			HttpUtils2.sendPostRequest(buffer.toString(), myParams, new AudioListCallback(this));
		}
	}
}
