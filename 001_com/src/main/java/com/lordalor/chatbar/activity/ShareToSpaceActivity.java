/*
 * Shows a preview of one shared item and posts it to the user's space as a dynamic, with an
 * optional note and an address. start packs the item's JSON and a type code into the intent.
 * onCreate fills the address line from the current location, parses the JSON into the bean for
 * that type and fills the preview views. onActivityResult replaces the address after a map pick.
 * onClick on the send button builds the POST headers and params from the same type code and from
 * whichever bean onCreate filled, so its switch must stay in step with the one in onCreate.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.ImageUtils;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ShareToSpaceActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	/**
	 * Type code from the intent, or -1 when it is missing: 1 service, 2 event, 3 user card, 4 chat
	 * room, 5 group. It selects which of the bean fields below is set.
	 */
	public int type;
	public EditText reasonEdit;
	public ImageView shareImg;
	public TextView shareTitle, shareContent, addressView;

	/**
	 * onCreate sets only the bean that matches type and leaves the others null, and onClick reads
	 * only that matching bean.
	 */
	public ServiceForUserinfoBean serviceInfo;
	public TeamChatActivity.Event event;
	public UserInfo userInfo;
	public ChatRoom chatRoom;

	public String shareJson;
	public GroupEnttiy group;

	public double latitude;
	public double longitude;
	public String address;
	private DisplayImageOptions displayOptions = Const.getLauncherOptions();

	/**
	 * Starts the screen only when there is an activity, a type other than -1 and a non-empty JSON
	 * string; otherwise it does nothing. json must not be null, because equals is called on it.
	 */
	public static void start(Activity activity, int shareToType,String json) {
		if (activity == null || shareToType == -1 || json.equals("")) {
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, ShareToSpaceActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("share_json", json);
			bundle.putInt("type", shareToType);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_share_to_space);

		setTitle("分享");

		reasonEdit = (EditText) findViewById(R.id.reason);
		shareImg = (ImageView) findViewById(R.id.shareImg);
		shareTitle = (TextView) findViewById(R.id.shareTitle);
		addressView = (TextView) findViewById(R.id.address);
		shareContent = (TextView) findViewById(R.id.shareContent);

		deleteButton.setOnClickListener(this);
		deleteButton.setText("发送");
		backLayout.setOnClickListener(this);
		addressView.setOnClickListener(this);
		reasonEdit.addTextChangedListener(this);

		// 默认读取地理位置
		BDLocation location = app.getLocation();

		// 获取当前所在更具体位置
		StringBuffer sb = new StringBuffer();
		// Joins province, city and district with spaces and skips any empty part. With province
		// and city present and district empty this gives the two names plus a trailing space, and
		// the trim below removes that space.
		if (!TextUtils.isEmpty(location.getProvince())) {
			sb.append(location.getProvince() + " ");
		}
		if (!TextUtils.isEmpty(location.getCity())) {
			sb.append(location.getCity() + " ");
		}
		if (!TextUtils.isEmpty(location.getDistrict())) {
			sb.append(location.getDistrict());
		}
		// When no part is known, the address shows the placeholder string, and onClick maps that
		// placeholder back to an empty address.
		address = sb.toString().trim().equals("") ? "不显示" : sb.toString()
				.trim();

		addressView.setText(address);

		// getExtras is expected to be non-null, so the screen has to be opened through start or
		// with the same extras.
		type = this.getIntent().getExtras().getInt("type", -1);
		shareJson = this.getIntent().getExtras().getString("share_json", "");

		try {
			// Each case parses the JSON into its bean and fills the image, title and content. A
			// parse failure shows an error toast and closes the screen.
			switch (type) {
			case -1:
				Toast.makeText(ShareToSpaceActivity.this, "分享数据有误", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				serviceInfo = JsonUtil.parseObject(shareJson,
						ServiceForUserinfoBean.class);
				ImageLoader.getInstance().displayImage(
						serviceInfo.getServiceImg(), shareImg, displayOptions);
				shareTitle.setText(serviceInfo.getShareTitle());
				shareContent.setText("");
				break;
			case 2:
				event = JsonUtil.parseObject(shareJson,
						TeamChatActivity.Event.class);
				ImageLoader.getInstance().displayImage(event.content, shareImg,
						displayOptions);
				shareTitle.setText(event.extra);
				if (event.userName.lastIndexOf("/") != -1) {
					shareContent.setText(event.userName.substring(event.userName
							.lastIndexOf("/"), event.userName.length() - 1));
				} else {
					shareContent.setText(event.userName);
				}
				break;
			case 3:
				userInfo = JsonUtil.parseObject(shareJson, UserInfo.class);
				ImageLoader.getInstance().displayImage(userInfo.getFace(),
						shareImg, displayOptions);
				shareTitle.setText(userInfo.getNickname());
				shareContent.setText(userInfo.getNote());
				break;
			case 4:
				chatRoom = JsonUtil.parseObject(shareJson, ChatRoom.class);
				// Chat room pictures are loaded through the medium thumbnail URL built from pic,
				// not from pic itself.
				ImageLoader.getInstance().displayImage(
						ImageUtils.getMediumThumbnail(chatRoom.pic), shareImg,
						displayOptions);
				shareTitle.setText(chatRoom.getCgname());
				shareContent.setText(chatRoom.getIntroduction());
				break;
			case 5:
				group = JsonUtil.parseObject(shareJson, GroupEnttiy.class);
				// A group with a null or empty pic gets the bundled default group face instead of
				// a loaded image.
				if (group.pic != null && !group.pic.equals("")) {
					ImageLoader.getInstance().displayImage(
							group.getShareImg(app.appIconPath), shareImg,
							displayOptions);
				} else {
					shareImg.setImageResource(R.drawable.icon_group_face_default);
				}
				shareTitle.setText(group.getTagname());
				shareContent.setText(group.getShareMsg());
				break;
			default:
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(ShareToSpaceActivity.this, "分享数据有误", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Builds the confirm prompt around a word that names the shared kind; an unknown type leaves
	 * that word empty. The dialog receives this activity as its listener.
	 */
	private void showExitDialog() {
		String typeStr = "";
		switch (type) {
		case 1:
			typeStr = "服务";
			break;
		case 2:
			typeStr = "活动";
			break;
		case 3:
			typeStr = "名片";
			break;
		case 4:
			typeStr = "聊天室";
			break;
		case 5:
			typeStr = "群组";
			break;
		}
		ShareConfirmDialog cd = new ShareConfirmDialog(
				ShareToSpaceActivity.this, this, "确定要放弃此" + typeStr + "分享吗？");
		cd.show();
	}

	/**
	 * Back does not close the screen directly; it always goes through the confirm dialog.
	 */
	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 272 carries the map pick. Latitude and longitude come back as strings and
		// are parsed to doubles, and a picked placeholder address is shown as empty.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 272:
				if (data != null) {
					latitude = Double.parseDouble(data
							.getStringExtra("latitude"));
					longitude = Double.parseDouble(data
							.getStringExtra("longitude"));
					String selectedAddress = data.getStringExtra("address");
					if (selectedAddress.equals("不显示")) {
						selectedAddress = "";
					}
					addressView.setText(selectedAddress);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	};

	@Override
	public void onClick(View v) {
		if (v == deleteButton) {
			int type = this.type;
			// The address is read again from the view, so a map pick replaces the location read in
			// onCreate; the placeholder becomes an empty string.
			address = addressView.getText().toString().trim();
			address = address.equals("不显示") ? "" : address;
			String message = reasonEdit.getText().toString().trim();

			StringBuffer url = new StringBuffer();
			url.append(MobileApplication.getInstance().serverAddress
					+ FriendsDynamicEntity.SHARE_DYNAMIC);
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> headers = new HashMap<String, String>();
			// The user id header is read from the stored user info.
			headers.put("lbuid", MobileApplication.getInstance().getPrefsHelper()
					.getUserInfo(false).getUid());
			headers.put("ac", "doing");
			headers.put("op", "cdn_add_doing");
			params.put("cryptonym", "0");
			params.put("doingtype", "1");
			params.put("addsubmit", "true");
			params.put("address", address);

			// Each type sends its own id key. Chat room and group shares send a fixed default
			// message when the note is empty, while the other types send the note as typed, even
			// if it is empty.
			switch (type) {
			case 1:
				params.put("servid", serviceInfo.getSpaceserid());
				params.put("message", message);
				break;
			case 2:
				params.put("activity", event.id);
				params.put("message", message);
				break;
			case 3:
				params.put("suid", userInfo.getUid());
				params.put("message", message);
				break;
			case 4:
				params.put("cgid", chatRoom.cgid);
				params.put("message", message.equals("") ? "分享了" : message);
				break;
			case 5:
				params.put("stagid", group.tagid);
				params.put("message", message.equals("") ? "分享了" : message);
				break;
			default:
				break;
			}

			MyRequestParams2 entity = new MyRequestParams2(url, headers, params);
			HttpUtils2.sendPostRequest(url.toString(), entity,
					new ShareToSpaceCallback(this));
			// The send button is hidden while the request runs, so it cannot be tapped again.
			// ShareToSpaceCallback receives the reply.
			progressBar.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
		} else if (v == backLayout) {
			showExitDialog();
		} else if (v == addressView) {
			BaiduMapByDynamicActivity.start(this);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Warns once the note reaches 2000 characters. It only shows a toast and leaves the text
		// unchanged.
		if (reasonEdit.length() >= 2000) {
			ToastUtils.showToastRes(getApplicationContext(),
					R.string.dynamic_max_length);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
