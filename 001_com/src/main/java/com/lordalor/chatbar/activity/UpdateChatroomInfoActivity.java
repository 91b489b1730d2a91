/*
 * Edits one setting of a chatroom, chatroom member or group on a single screen and hands a result
 * back to the screen that opened it. A static launcher puts a parcelable, the caller's title and
 * an edit type into an intent and starts this activity for a result. onCreate reads the type,
 * loads the matching object and shows either the text box or the join-limit panel. The submit
 * methods check the input and the submitting flag, then post a request: name, introduction and
 * join limit go through updateChatroomInfo, member remark builds its own request, and group alias
 * goes through GroupEnttiy. The save button's listener and every response handler are built with
 * this activity, and while submitting stays true further saves are ignored.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.ChatroomMember;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class UpdateChatroomInfoActivity extends BaseActivity {
	/**
	 * Request codes come back to the caller's onActivityResult. Values repeat across edit kinds: 1
	 * is used for both introduction and member remark, and 2 for both group alias and join limit.
	 */
	final static int REQUEST_CODE_NAME = 0;
	final static int REQUEST_CODE_INTRODUCTION = 1;
	final static int REQUEST_CODE_MEMBEER_REMARK = 1;
	final static int REQUEST_CODE_GROUP_ALIAS = 2;
	final static int REQUEST_CODE_JOIN_LIMIT = 2;

	/**
	 * Sent in the "type" extra. onCreate treats a missing extra (-1) as an error, and any other
	 * unlisted value leaves both the text box and the join-limit panel hidden.
	 */
	final static int EDIT_TYPE_NAME = 1;
	final static int EDIT_TYPE_INTRODUCTION = 2;
	final static int EDIT_TYPE_JOIN_LIMIT = 3;
	final static int EDIT_TYPE_MEMBEER_REMARK = 4;
	final static int EDIT_TYPE_GROUP_ALIAS = 5;

	int editType;

	EditText contentInput;
	RadioGroup joinLimitGroup;
	private ViewGroup joinLimitContainer;
	ToggleButton verificationToggle;
	EditText verificationInput;

	/**
	 * onCreate sets only the object that matches editType, so the other two stay null on this
	 * screen.
	 */
	ChatRoom chatRoom;
	ChatroomMember chatroomMember;
	GroupEnttiy groupEntity;

	private MobileApplication app = MobileApplication.getInstance();
	private UserPrefs accountManager = app.getPrefsHelper();
	private UserInfo currentUser = accountManager.getUserInfo(false);

	/**
	 * Set true just before a request is sent; resetSubmitting is the only method here that clears
	 * it.
	 */
	boolean submitting = false;

	private View.OnClickListener saveListener = new UpdateChatroomClickListener(this);
	private CompoundButton.OnCheckedChangeListener verificationListener = new UpdateChatroomCheckListener(this);

	/**
	 * A value of -1 or null leaves that field out of the body, while cgid and lbuid are always
	 * sent, so chatRoom must be set (name, introduction or join-limit types). For example,
	 * submitName passes (-1, -1, null, name, null), so only ac, op, cgid, lbuid and cgname are
	 * posted.
	 */
	final void updateChatroomInfo(int joinperm, int needVerification, String question, String name, String introduction, AsyncHttpResponseHandler handler) {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(app.serverAddress).append("chatbar_cp.php");
		Map<String, Object> sContentMap = new HashMap<String, Object>();
		sContentMap.put("ac", "chatgroups");
		sContentMap.put("op", "updatecgifo");
		sContentMap.put("cgid", chatRoom.cgid + "");
		sContentMap.put("lbuid", currentUser.getUid() + "");
		if (joinperm != -1) {// 加入性别限制：1 不限制；2 仅限女生；3 仅限男生
			sContentMap.put("joinperm", joinperm + "");
		}
		if (needVerification != -1) { // 1 是加入需要验证 2 不验证
			sContentMap.put("joinverify", needVerification + "");
			// Whenever joinverify is sent, question is sent as well. When verification is off,
			// submitJoinLimit passes null, which goes out as "".
			if (question == null)
				question = "";
			sContentMap.put("question", question);
		}
		if (name != null)
			sContentMap.put("cgname", name.toString());
		if (introduction != null)
			sContentMap.put("introduction", introduction.toString());
		MyRequestParams2 params = new MyRequestParams2(urlBuffer, null, sContentMap);
		HttpUtils2.sendPostRequest(urlBuffer.toString(), params, handler);
	}

	/**
	 * Reuses the caller's trimmed title as this screen's title. It starts for a result so that the
	 * caller receives RESULT_CANCELED on back or whatever result the handlers set.
	 */
	private static void startEditActivity(Activity context, Parcelable group, int requestCode, int editType) {
		Intent launch = new Intent(context, UpdateChatroomInfoActivity.class);
		launch.putExtra("parcelable", group);
		launch.putExtra("title", context.getTitle().toString().trim());
		launch.putExtra("type", editType);
		context.startActivityForResult(launch, requestCode);
	}

	public static void launchEditName(Activity context, ChatRoom chatRoom) {
		startEditActivity(context, chatRoom, REQUEST_CODE_NAME, EDIT_TYPE_NAME);
	}

	public static void launchEditMemberRemark(Activity context, ChatroomMember chatroomMember) {
		startEditActivity(context, chatroomMember, REQUEST_CODE_MEMBEER_REMARK, EDIT_TYPE_MEMBEER_REMARK);
	}

	public static void launchEditGroupAlias(Activity context, GroupEnttiy groupEnttiy) {
		startEditActivity(context, groupEnttiy, REQUEST_CODE_GROUP_ALIAS, EDIT_TYPE_GROUP_ALIAS);
	}

	public static void launchEditIntroduction(Activity context, ChatRoom chatRoom) {
		startEditActivity(context, chatRoom, REQUEST_CODE_INTRODUCTION, EDIT_TYPE_INTRODUCTION);
	}

	public static void launchEditJoinLimit(Activity context, ChatRoom chatRoom) {
		startEditActivity(context, chatRoom, REQUEST_CODE_JOIN_LIMIT, EDIT_TYPE_JOIN_LIMIT);
	}

	/**
	 * Posts the trimmed text as the new name, but only when checkInputLength accepts it and no
	 * save is pending. The length check runs first, even while a save is pending.
	 */
	static void submitName(UpdateChatroomInfoActivity activity) {
		String name = activity.contentInput.getText().toString().trim();
		if (activity.checkInputLength(name, R.integer.chatroom_name_min_length, R.integer.chatroom_name_max_length, "主题", true)
				&& !activity.submitting) {
			activity.submitting = true;
			activity.updateChatroomInfo(-1, -1, null, name, null, new UpdateChatroomNameCallback(activity, name));
		}
	}

	static void submitIntroduction(UpdateChatroomInfoActivity activity) {
		String introduction = activity.contentInput.getText().toString().trim();
		if (activity.checkInputLength(introduction, R.integer.chatroom_description_min_length,
				R.integer.chatroom_description_max_length, "简介", true) && !activity.submitting) {
			activity.submitting = true;
			activity.updateChatroomInfo(-1, -1, null, null, introduction, new UpdateChatroomIntroCallback(activity, introduction));
		}
	}

	static void submitJoinLimit(UpdateChatroomInfoActivity activity) {
		int joinperm;
		// Maps the radio choice to joinperm: boys-only gives 3, girls-only gives 2, and no-limit
		// or nothing checked gives 1.
		switch (activity.joinLimitGroup.getCheckedRadioButtonId()) {
		case R.id.rb_boys_only:
			joinperm = 3;
			break;
		case R.id.rb_girls_only:
			joinperm = 2;
			break;
		default:
			joinperm = 1;
			break;
		}
		boolean needVerification = activity.verificationToggle.isChecked();
		String question = activity.verificationInput.getText().toString().trim();
		// The question's length is checked only when verification is on, so turning it off lets an
		// empty or long question through.
		if ((!needVerification || activity.checkInputLength(question, R.integer.chatroom_question_min_length,
				R.integer.chatroom_question_max_length, "验证问题", true)) && !activity.submitting) {
			activity.submitting = true;
			UpdateChatroomVerifyHandler handler = new UpdateChatroomVerifyHandler(activity, needVerification, question, joinperm);
			if (needVerification) {
				activity.updateChatroomInfo(joinperm, 1, question, null, null, handler);
			} else {
				activity.updateChatroomInfo(joinperm, 2, null, null, null, handler);
			}
		}
	}

	/**
	 * Uses the addremark operation with the member's cgid and reuid rather than
	 * updateChatroomInfo, because this request does not concern chatRoom.
	 */
	static void submitMemberRemark(UpdateChatroomInfoActivity activity) {
		String remark = activity.contentInput.getText().toString().trim();
		if (activity.checkInputLength(remark, R.integer.chatroom_member_alias_min_length,
				R.integer.chatroom_member_alias_max_length, "备注", true) && !activity.submitting) {
			// The remark is written into chatroomMember before the request is sent, so the local
			// object holds the new value whatever the response.
			activity.chatroomMember.remark = remark;
			activity.submitting = true;
			String cgid = activity.chatroomMember.cgid + "";
			String reuid = activity.chatroomMember.reuid + "";
			String memberRemark = activity.chatroomMember.remark;
			UpdateChatroomResultHandler handler = new UpdateChatroomResultHandler(activity);
			StringBuffer urlBuffer = new StringBuffer();
			urlBuffer.append(MobileApplication.getInstance().serverAddress).append("chatbar_cp.php");
			Map<String, Object> sContentMap = new HashMap<String, Object>();
			sContentMap.put("ac", "chatgroups");
			sContentMap.put("op", "addremark");
			sContentMap.put("lbuid", activity.currentUser.getUid());
			sContentMap.put("cgid", cgid);
			sContentMap.put("reuid", reuid);
			sContentMap.put("remark", memberRemark);
			MyRequestParams2 params = new MyRequestParams2(urlBuffer, null, sContentMap);
			HttpUtils2.sendPostRequest(urlBuffer.toString(), params, handler);
		}
	}

	static void submitGroupAlias(UpdateChatroomInfoActivity activity) {
		String alias = activity.contentInput.getText().toString().trim();
		// This is the only submit path that passes false as checkInputLength's last argument.
		// tagnick is updated locally before the request is sent.
		if (activity.checkInputLength(alias, R.integer.group_alias_min_length, R.integer.group_alias_max_length, "备注", false)
				&& !activity.submitting) {
			activity.groupEntity.tagnick = alias;
			activity.submitting = true;
			GroupEnttiy.requestUpdateGroupAlias(activity.groupEntity.tagid + "", activity.groupEntity.tagnick,
					new UpdateChatroomInfoHandler(activity));
		}
	}

	static void resetSubmitting(UpdateChatroomInfoActivity activity) {
		activity.submitting = false;
	}

	@Override
	public void onBackPressed() {
		// Tells the caller nothing was saved.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_update_chatroom_info);
		// Takes its title from the launching screen's title.
		super.setTitle(getIntent().getStringExtra("title"));
		deleteButton.setText("保存");
		deleteButton.setOnClickListener(saveListener);
		editType = getIntent().getIntExtra("type", -1);

		if (editType == -1) {
			ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
			finish();
			return;
		}

		// Unpacks the parcelable into the one field that matches the edit type.
		switch (editType) {
		case EDIT_TYPE_NAME:
		case EDIT_TYPE_INTRODUCTION:
		case EDIT_TYPE_JOIN_LIMIT:
			chatRoom = getIntent().getParcelableExtra("parcelable");
			break;
		case EDIT_TYPE_GROUP_ALIAS:
			groupEntity = getIntent().getParcelableExtra("parcelable");
			break;
		case EDIT_TYPE_MEMBEER_REMARK:
			chatroomMember = getIntent().getParcelableExtra("parcelable");
			break;
		}
		contentInput = (EditText) findViewById(R.id.editText);
		// Both editors start hidden, and the switch below shows the one this edit type needs.
		contentInput.setVisibility(View.GONE);
		joinLimitContainer = (ViewGroup) findViewById(R.id.container_join_limit);
		joinLimitContainer.setVisibility(View.GONE);
		joinLimitGroup = (RadioGroup) findViewById(R.id.rg_join_limit);
		verificationToggle = (ToggleButton) findViewById(R.id.tb_verification);
		verificationInput = (EditText) findViewById(R.id.et_verification);
		// The listener is attached before setChecked below, so it also sees that programmatic
		// change whenever the change alters the toggle's state.
		verificationToggle.setOnCheckedChangeListener(verificationListener);
		switch (editType) {
		case EDIT_TYPE_NAME:// 设置群名称
		{
			if (contentInput != null) {
				contentInput.setVisibility(View.VISIBLE);
				contentInput.setText(chatRoom.getCgname());
				contentInput.setSelection(contentInput.getText().length());
			}
		}
			break;
		case EDIT_TYPE_INTRODUCTION:// 设置群简介
			contentInput.setVisibility(View.VISIBLE);
			contentInput.setText(chatRoom.introduction);
			contentInput.setSelection(contentInput.getText().length());
			break;
		case EDIT_TYPE_JOIN_LIMIT:// 设置加入限制
			joinLimitContainer.setVisibility(View.VISIBLE);
			// The old question is filled in even when verification is off, so switching the toggle
			// on shows it again.
			verificationInput.setText(chatRoom.question == null ? "" : chatRoom.question);
			if (chatRoom.isNeedJoinVerification()) {
				verificationToggle.setChecked(true);
				verificationInput.setVisibility(View.VISIBLE);
				verificationInput.setSelection(verificationInput.getText().length());
			} else {
				verificationToggle.setChecked(false);
				verificationInput.setVisibility(View.GONE);
			}
			// joinperm 0 and any unlisted value both show the no-limit option, and submitJoinLimit
			// sends that option back as 1.
			switch (chatRoom.joinperm) {
			case 2:
				joinLimitGroup.check(R.id.rb_girls_only);
				break;
			case 3:
				joinLimitGroup.check(R.id.rb_boys_only);
				break;
			case 0:
			default:
				joinLimitGroup.check(R.id.rb_no_limit);
				break;
			}
			break;
		case EDIT_TYPE_MEMBEER_REMARK:// 设置群成员备注名
			contentInput.setVisibility(View.VISIBLE);
			contentInput.setText(chatroomMember.remark);
			contentInput.setSelection(contentInput.getText().length());
			break;
		case EDIT_TYPE_GROUP_ALIAS:// 设置群备注
			contentInput.setVisibility(View.VISIBLE);
			contentInput.setText(groupEntity.tagnick);
			contentInput.setSelection(contentInput.getText().length());
			break;
		}
	}
}
