/*
 * Shows one chat room member's details and acts on them. It is opened through startWithRoom or
 * startWithIds. The ids path first loads the room through ChatRoom.load with a
 * ChatroomInfoHandler, and the room path calls loadPrivateChat directly. The content stays hidden
 * behind a loading state until showMemberInfo fills the views and makes it visible. Clicks go to a
 * ChatroomDialogClickListener that calls the static helpers. The shared requesting flag stops
 * overlapping shield requests and blocks the kick-out confirmation while one is pending. An edited
 * member returned under REQUEST_ALIAS replaces member and its alias text.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.ChatroomMember;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.HashMap;
import java.util.Map;

public class ChatroomDialogInformationActivity extends BaseActivity {

	/**
	 * Set only on the ids path; on the room path the room id comes from chatRoom.
	 */
	private String cgid;
	String reuid;

	ChatroomMember member;
	ChatRoom chatRoom;
	/**
	 * Set only on the room path, and null when the activity was started with ids.
	 */
	String chatFaceUrl;

	TextView tvFrom;
	ImageView ivFrom;
	private ViewGroup containerAlias;
	TextView tvAlias;
	private ViewGroup containerReport;
	ToggleButton shieldToggle;
	private Button sendButton;
	View kickOutView;

	/**
	 * Request code that onActivityResult matches to take back an edited member.
	 */
	private final int REQUEST_ALIAS = 1;

	InputMethodManager inputManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_chatroom_dialog_information);
		// The content stays hidden until showMemberInfo makes it visible.
		findViewById(R.id.ly_content).setVisibility(View.GONE);

		// started either with cgid and reuid, or with a chat room, uid and chat face url
		if (getIntent().hasExtra("reuid")) {
			cgid = getIntent().getStringExtra("cgid");
			reuid = getIntent().getStringExtra("reuid");
		} else {
			chatRoom = getIntent().getParcelableExtra("chatroom");
			reuid = getIntent().getStringExtra("uid");
			chatFaceUrl = getIntent().getStringExtra("chatfaceurl");
		}

		tvFrom = (TextView) findViewById(R.id.tv_from);
		ivFrom = (ImageView) findViewById(R.id.iv_from);
		containerAlias = (ViewGroup) findViewById(R.id.container_alias);
		tvAlias = (TextView) findViewById(R.id.tv_alias);
		containerReport = (ViewGroup) findViewById(R.id.container_report);
		shieldToggle = (ToggleButton) findViewById(R.id.tb_shield_user);
		sendButton = (Button) findViewById(R.id.btn_chatroom_dialog_sentmessage);
		kickOutView = findViewById(R.id.btn_kick_out_member);
		kickOutView.setVisibility(View.GONE);

		ivFrom.setOnClickListener(viewClickListener);
		containerAlias.setOnClickListener(viewClickListener);
		containerReport.setOnClickListener(viewClickListener);
		shieldToggle.setOnClickListener(viewClickListener);
		sendButton.setOnClickListener(viewClickListener);
		kickOutView.setOnClickListener(viewClickListener);

		showLoading();

		// chatRoom is null only on the ids path, where the room must be loaded before member data
		// can be requested.
		if (chatRoom == null) {
			ChatRoom.load(cgid, new ChatroomInfoHandler(this));
		} else {
			loadPrivateChat();
		}

		inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Keeps the keyboard from opening when the screen first appears.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Needs chatRoom and reuid to be set, since it reads chatRoom.cgid and calls reuid.startsWith.
	 */
	final void loadPrivateChat() {
		ChatroomMemberHandler httpHandler = new ChatroomMemberHandler(this);
		StringBuffer url = new StringBuffer();
		url.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
		Map<String, Object> remap = new HashMap<String, Object>();
		remap.put("do", "chatgroups");
		remap.put("op", "getprichat");
		remap.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		remap.put("cgid", chatRoom.cgid + "");
		// A leading underscore is removed before sending, so "_57" is sent as "57".
		if (reuid.startsWith("_")) {
			remap.put("reuid", reuid.substring(1, reuid.length()));
		} else {
			remap.put("reuid", reuid + "");
		}
		MyRequestParams2 params = new MyRequestParams2(url, null, remap);
		HttpUtils2.sendPostRequest(url.toString(), params, httpHandler);
	}

	/**
	 * Uses the "uid" key rather than "reuid", because onCreate picks the ids path whenever a
	 * "reuid" extra is present.
	 */
	public static void startWithRoom(Activity from, ChatRoom chatRoom,
			String reuid, String chatFaceUrl) {
		Intent intent = new Intent(from, ChatroomDialogInformationActivity.class);
		intent.putExtra("chatroom", chatRoom);
		intent.putExtra("uid", reuid);
		intent.putExtra("chatfaceurl", chatFaceUrl);
		from.startActivity(intent);
	}

	public static void startWithIds(Activity from, String cgid, String reuid) {
		Intent intent = new Intent(from,
				ChatroomDialogInformationActivity.class);
		intent.putExtra("cgid", cgid);
		intent.putExtra("reuid", reuid);
		from.startActivity(intent);
	}

	static void showReportDialog(ChatroomDialogInformationActivity activity, String text, ChatRoom room) {
		new SendInviteDialog(activity, activity, text, room).show();
	}

	static void toggleShield(ChatroomDialogInformationActivity activity) {
		// undo the toggle's own change; the state is set once the request returns
		activity.shieldToggle.setChecked(!activity.shieldToggle.isChecked());
		if (!activity.requesting) {
			activity.requesting = true;
			// Requests the opposite of the current shield state, and ShieldStateHandler receives
			// that same value.
			int bloprichat = ChatroomMember.getBloprichat(!activity.member.isOppositeShielded());
			int cgid = activity.member.cgid;
			int reuid = activity.member.reuid;
			ShieldStateHandler httpHandler = new ShieldStateHandler(activity, bloprichat);
			StringBuffer url = new StringBuffer();
			url.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
			Map<String, Object> remap = new HashMap<String, Object>();
			remap.put("ac", "chatgroups");
			remap.put("op", "addremark");
			remap.put("lbuid", activity.currentUser.getUid());
			remap.put("cgid", String.valueOf(cgid));
			remap.put("reuid", String.valueOf(reuid));
			// bloprichat is sent only when the member's reuid is not -1.
			if (reuid != -1) {
				remap.put("bloprichat", String.valueOf(bloprichat));
			}
			MyRequestParams2 params = new MyRequestParams2(url, null, remap);
			HttpUtils2.sendPostRequest(url.toString(), params, httpHandler);
		}
	}

	static void hideSoftInput(ChatroomDialogInformationActivity activity) {
		// Hides the keyboard only when the window mode is not STATE_HIDDEN and some view has
		// focus, because the window token comes from the focused view.
		if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& activity.getCurrentFocus() != null) {
			activity.inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	static void confirmKickOut(ChatroomDialogInformationActivity activity) {
		// The confirmation dialog is not offered while a shield request is pending.
		if (!activity.requesting) {
			new ExitChatroomConfirmDialog(activity, activity,
					"\u786e\u5b9a\u5c06\u8be5\u7528\u6237\u8e22\u51fa\u804a\u5929\u5ba4?").show();
		}
	}

	static void showMemberInfo(ChatroomDialogInformationActivity activity) {
		// Needs both member and chatRoom to be loaded; the kick-out button is shown only when
		// chatRoom.isFounder() returns true.
		activity.tvFrom.setText("\u6765\u81ea\u804a\u5929\u5ba4:" + activity.member.cgname);
		ImageLoader.getInstance().displayImage(activity.member.getPicSmall(), activity.ivFrom,
				Const.getDisplayOptions());
		activity.tvAlias.setText(activity.member.remark);
		activity.shieldToggle.setChecked(activity.member.isOppositeShielded());
		if (activity.chatRoom.isFounder()) {
			activity.kickOutView.setVisibility(View.VISIBLE);
		} else {
			activity.kickOutView.setVisibility(View.GONE);
		}
		activity.findViewById(R.id.ly_content).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Data may be null on a cancel, so return before reading it.
		if (resultCode == RESULT_CANCELED) {
			return;
		}

		switch (requestCode) {
		case REQUEST_ALIAS:
			// The returned parcelable replaces the whole member, not only its remark.
			member = data.getParcelableExtra("parcelable");
			tvAlias.setText(member.remark);
			break;
		}
	}

	private View.OnClickListener viewClickListener = new ChatroomDialogClickListener(this);
	/**
	 * Shared with the static helpers: toggleShield sets it, and confirmKickOut checks it.
	 */
	boolean requesting = false;
}
