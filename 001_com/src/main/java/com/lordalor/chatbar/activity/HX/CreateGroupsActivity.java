/*
 * Collects a group name and a map location, then posts a create request (ac=mtag, op=create) to
 * chatbar_cp.php. The request carries the name, site, coordinates and the current uid, and
 * GroupInfoCallback handles the reply. The location comes back from BaiduMapByGroupActivity
 * through onActivityResult with result code 10. isSubmitting blocks repeat submissions until
 * resetSubmitting runs. The invite and settings buttons use the group field to open sharing or
 * group editing, then finish this activity.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.EditGroudActivity;
import com.lordalor.chatbar.activity.ShareChatroomToYinXinActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.NoEmojiEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建群组资料
 * 
 */
public class CreateGroupsActivity extends BaseActivity implements View.OnClickListener {

// 创建成功显示的布局
LinearLayout okLayout;

// 基本资料显示布局
LinearLayout infoLayout;


/**
 * These stay null until a map result arrives, and they are sent in the request as they are.
 */
private String locationName, longitude, latitude;
/**
 * 邀请按钮
 */
private TextView invButton;
/**
 * 设置按钮
 */
private TextView settingButton;






/**
 * Read by the invite and settings buttons. The settings branch checks it for null before using it.
 */
GroupEnttiy group;

/** 名称编辑 */
private NoEmojiEditText nameEdit;

/** 名称 */
private String groupName;

/** 定位按钮 */
private TextView locationText;

/**
 * Sent with the map request. The result check ignores the request code and matches only result
 * code 10.
 */
private static final int REQ_CODE = 100;


boolean isSubmitting = false;

ProgressDialog progressDialog;

void resetSubmitting() {
	isSubmitting = false;
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if (resultCode == 10 && data != null) {

		locationName = data.getStringExtra("name");
		longitude = data.getStringExtra("longitude");
		latitude = data.getStringExtra("latitude");

		locationText.setText(locationName);
	}

}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.base_back:
		finish();
		break;
	case R.id.tv_creategourp_inv:
		ShareChatroomToYinXinActivity.startWithGroup(this, group);
		this.finish();
		break;
	case R.id.tv_creategourp_setting:
		if (group != null) {
			EditGroudActivity.startForGroup(this,
					group.tagid + "", -1, true);
		}
		this.finish();
		break;

	case R.id.tv_gourp_loaction_up:// 群组位置
		startActivityForResult(new Intent(this, BaiduMapByGroupActivity.class),
				REQ_CODE);

		break;

	case R.id.my_noti_delete:
		if (!isSubmitting) {
			// An empty trimmed name, or location text that is still empty, stops the submit before
			// any request is sent.
			if ("".equals(nameEdit.getText().toString().trim())
					|| "".equals(locationText.getText())) {
				ToastUtils.showToast(this,  "群昵称或者位置不能为空！",Toast.LENGTH_SHORT);
				return;
			}

			// The space check runs on the untrimmed text, so " abc" is rejected even though
			// trimming would remove its leading space.
			if (nameEdit.getText().toString()
					.contains(" ")) {
				ToastUtils.showToast(this, "群昵称不能包含空格！",Toast.LENGTH_SHORT);
				return;
			}
			groupName = nameEdit.getText().toString().trim();
			// The bounds come from integer resources, and the label is used in checkInputLength's
			// message.
			if (!checkInputLength(
					groupName,
					R.integer.group_name_min_length,
					R.integer.group_name_max_length,
					"群名称", true)) {
				return;
			}
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("创建中,请稍后！");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			if (groupName == null || currentUser == null) {
				return;
			}

			StringBuffer sb = new StringBuffer();
			sb.append(
					MobileApplication.getInstance().serverAddress)
					.append("chatbar_cp.php");

			HashMap<String, String> header = new HashMap<String, String>();

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("ac", "mtag");
			params.put("op", "create");
			params.put("site", locationName);
			params.put("tagname", groupName);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("lbuid", currentUser.getUid());

			MyRequestParams2 requestParams = new MyRequestParams2(
					sb, header, params);
			// Set just before the post, so taps made while the request is pending are ignored.
			isSubmitting = true;
			HttpUtils2.sendPostRequest(sb.toString(), requestParams,
					new GroupInfoCallback(this));

		}
		break;

	}

}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	inflateContent(R.layout.activity_craetegourp);

	setTitle("创建群组");
	// Back clicks go to onClick, where the base_back case finishes the activity.
	backLayout.setOnClickListener(this);

	deleteButton.setText("下一步");
	deleteButton.setOnClickListener(this);
	
	nameEdit = (NoEmojiEditText) findViewById(R.id.tv_gourp_name_up);
	locationText = (TextView) findViewById(R.id.tv_gourp_loaction_up);
	
	okLayout = (LinearLayout) findViewById(R.id.ll_creategroup_ok);
	infoLayout = (LinearLayout) findViewById(R.id.ll_creategroup_info);

	locationText.setOnClickListener(this);

	settingButton = (TextView) findViewById(R.id.tv_creategourp_setting);
	settingButton.setOnClickListener(this);

	invButton = (TextView) findViewById(R.id.tv_creategourp_inv);
	invButton.setOnClickListener(this);

}

}
