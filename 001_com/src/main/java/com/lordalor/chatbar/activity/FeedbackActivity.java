/*
 * Lets the user type feedback and submit it to the server. The header's right-hand button is
 * reused as the submit button. It starts disabled and greyed out, and an EditCheckWatcher on the
 * text field is bound to it with a minimum count of 1. A tap posts the trimmed text and the user's
 * uid to chatbar_space.php with do=idea, and FeedbackResultHandler receives the reply.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.EditCheckWatcher;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
	private UserInfo userInfo;


	private EditText opinionContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("意见反馈");
		inflateContent(R.layout.activity_feedback);
		deleteButton.setText("提交");
		deleteButton.setOnClickListener(this);
		// The button starts greyed and disabled; after this, only the watcher bound to it below
		// touches its state.
		deleteButton.setTextColor(getResources().getColor(R.color.is_no_enabled));
		deleteButton.setEnabled(false);
		backLayout.setOnClickListener(new FeedbackFinishClickListener(this));
		userInfo = currentUser;
		opinionContent = (EditText) findViewById(R.id.et_opinion_content);
		
		EditCheckWatcher ew = new EditCheckWatcher(this);
		ew.minCount=1;
		ew.bindView(deleteButton);
		opinionContent.addTextChangedListener(ew);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_noti_delete:
			// The check is still needed beside the watcher because it runs on trimmed text: input
			// made only of spaces trims to "" and gets this toast.
			if ("".equals(opinionContent.getText().toString().trim())) {
				ToastUtils.showToast(getApplicationContext(), "意见不能为空!", Toast.LENGTH_SHORT);
			} else {
				StringBuffer sBuffer = new StringBuffer();
				sBuffer.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
			
				Map<String, String> queryParams = new HashMap<String, String>();
				Map<String, Object> bodyParams = new HashMap<String, Object>();
				queryParams.put("do", "idea");
				// The uid comes from the user held by the prefs helper, not from the userInfo
				// field set in onCreate.
				queryParams.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());// 用户的id
				bodyParams.put("content", opinionContent.getText().toString().trim());
				MyRequestParams2 params = new MyRequestParams2(sBuffer, queryParams, bodyParams);
				// The URL string is read from sBuffer only after MyRequestParams2 was built from
				// that same buffer, so anything the constructor writes into it is part of the URL.
				HttpUtils2.sendPostRequest(sBuffer.toString(), params, new FeedbackResultHandler(this));
			}
			break;
		}

	}


}
