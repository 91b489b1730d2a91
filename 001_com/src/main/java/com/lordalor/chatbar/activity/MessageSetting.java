/*
 * Shows the user's message alert settings in a list backed by MessageSettingAdapter. onCreate
 * shows the loading state and posts a msgalert/getmsgalert request with the current user's uid.
 * MessageSettingCallback, which is given this activity, handles the reply.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.MsgAlertEntity;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSetting extends BaseActivity {
	private ListView listView;
	MessageSettingAdapter adapter;
	TextView hintView;
	List<MsgAlertEntity> alerts = new ArrayList<MsgAlertEntity>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions defaultOptions = Const.getAvatarOptions();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_messagesetting);
		super.setTitle("消息设置");
		listView = (ListView) findViewById(R.id.lv_messagesetting);
		hintView = (TextView) findViewById(R.id.tv_messagesetting);
		adapter = new MessageSettingAdapter(MessageSetting.this);

		listView.setAdapter(adapter);
		super.showLoading();
		MessageSettingCallback callback = new MessageSettingCallback(this);
		StringBuffer sb = new StringBuffer();
		sb.append(MobileApplication.getInstance().serverAddress);
		sb.append("chatbar_space.php");
		// Passed as the first map with nothing in it, so every value, lbuid included, goes in the
		// post parameters.
		HashMap<String, String> header = new HashMap<String, String>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("do", "msgalert");
		params.put("view", "getmsgalert");
		// currentUser comes from the base class and must be non-null by this point.
		params.put("lbuid", super.currentUser.getUid());
		MyRequestParams2 requestParams = new MyRequestParams2(sb, header,
				params);
		HttpUtils2.sendPostRequest(sb.toString(), requestParams, callback);
	}

}
