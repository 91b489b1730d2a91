/*
 * Shows chat settings for one peer, taken from the "chatuser" intent extra: the peer's nickname, a
 * note shortened by truncateNote, and an avatar. onCreate posts a gettalk request to
 * chatbar_space.php, answered through ChatSettingLoadCallback. updateShield posts a shielduser
 * request to chatbar_cp.php, answered through ChatSettingCallback. Both set isLoadingTalk, and
 * dismissLoading resets it. Clicks open the peer's user center, open a dialog that confirms
 * clearing the conversation, or, depending on isAddMode, either send a contact request on a
 * background thread or ask to confirm deleting the friend.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.ChatSetBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.DialogUtils;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**聊天设置
 */
public class ChatSettingActivity extends BaseActivity implements
		View.OnClickListener{

	private RelativeLayout userLayout;
	private ImageView userAvatar;
	private TextView userNameText;
	ChatSetBean chatSetBean;
	TextView noteText;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = Const
			.getCircleOptions();
	
	/**
	 * Chooses the branch of the tv_add_f click: true sends a contact request, false opens the
	 * delete-friend confirmation. It starts as true.
	 */
	boolean isAddMode = true;
	TextView tvAddFriend;
	UserInfo chatUser;
	private TextView  tvDelChatRecord;
	ToggleButton muteToggle;
	/**
	 * The peer uid copied from chatUser in onCreate; the add and delete friend branches read this
	 * copy.
	 */
	String peerUid;
	ProgressDialog progressDialog;
	
	
	Handler chatSettingHandler = new ChatSettingHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Null becomes an empty string. A note longer than 18 characters keeps its first 18 and gets
	 * "..." appended, so a 25-character note comes back as 21 characters. Shorter notes are
	 * returned unchanged.
	 */
	static String truncateNote(String note){
		if(note == null){
			note = "";
		}else{
			if(note.length() > 18){
				note = note.substring(0,18)+"...";
			}
		}
		
		return note;
	}

	// 屏蔽或取消屏蔽该用户
	void updateShield(int shield){
		// Marks a request in flight; dismissLoading clears it again.
		isLoadingTalk = true;
		String uid = chatUser.getUid();
		// Drops one leading underscore, so a uid of "_123" is sent as suid "123", while "123" is
		// sent as it is.
		String suid = uid.startsWith("_") ? uid.substring(1, uid.length()) : uid;
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(MobileApplication.getInstance().serverAddress).append("chatbar_cp.php");

		HashMap<String,String> header = new HashMap<String,String>();

		Map<String,Object> params = new HashMap<String,Object>();
		params.put("ac", "friend");
		params.put("lbuid", currentUser.getUid());
		params.put("suid", suid);
		params.put("op", "shielduser");
		// The server receives the flag as a decimal string, for example 1 becomes "1".
		params.put("shield", String.valueOf(shield));

		MyRequestParams2 requestParams = new MyRequestParams2(sBuffer, header, params);
		// The post is asynchronous. ChatSettingCallback receives this activity and handles the
		// reply.
		HttpUtils2.sendPostRequest(sBuffer.toString(), requestParams, new ChatSettingCallback(this));
	}

	void dismissLoading(){
		isLoadingTalk = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		inflateContent(R.layout.activity_chat_settting);
		setTitle("聊天设置");

		backLayout.setOnClickListener(new BackClickListener(this));

		// Later lines dereference chatUser with no null check, so the caller must put a UserInfo
		// under "chatuser".
		chatUser = (UserInfo) getIntent().getSerializableExtra("chatuser");
		userLayout = (RelativeLayout) findViewById(R.id.rl_chat_setting_user);
		userLayout.setOnClickListener(this);
		userAvatar = (ImageView) findViewById(R.id.img_chat_setting_userimg);
		userNameText = (TextView)findViewById(R.id.tv_chat_setting_username);
		noteText = (TextView)findViewById(R.id.tv_chat_setting_qianm);
		tvAddFriend = (TextView)findViewById(R.id.tv_add_f);
		tvAddFriend.setVisibility(View.GONE);
		
		tvAddFriend.setOnClickListener(this);
		tvDelChatRecord = (TextView) findViewById(R.id.tv_del_chatjilu);
		tvDelChatRecord.setOnClickListener(this);
		muteToggle = (ToggleButton)findViewById(R.id.tb_chat_mTogBtn);
		
		userNameText.setText(chatUser.getNickname());
		
		// The note view is set only when the truncated note is non-empty, so a null or empty note
		// leaves the layout's own text in place.
		if(!"".equals(truncateNote(chatUser.getNote()))){
			noteText.setText(truncateNote(chatUser.getNote()));
		}
		
		// The avatar uses the avatar options from Const, not the circle options held in
		// displayOptions.
		imageLoader.displayImage(chatUser.getBigface(), userAvatar, Const.getAvatarOptions());
		
		peerUid = chatUser.getUid();
			// Unlike updateShield, this request sends the peer uid as is, leading underscore
			// included.
			isLoadingTalk = true;
			String uid = chatUser.getUid();
			
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");
			
			HashMap<String,String> header = new HashMap<String,String>();
	
			Map<String,Object> params = new java.util.HashMap<String,Object>();
			params.put("do", "friend");
			params.put("lbuid", currentUser.getUid());
			params.put("suid", uid);
			params.put("op", "gettalk");
	
			
			MyRequestParams2 requestParams = new MyRequestParams2(sBuffer, header, params);
			HttpUtils2.sendPostRequest(sBuffer.toString(), requestParams, new ChatSettingLoadCallback(this));
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_chat_setting_user:
			// Strips a leading underscore the same way updateShield does before opening the peer's
			// user center.
			UserCenterActivity.launch(this, chatUser.getUid().startsWith("_")?chatUser.getUid().substring(1, chatUser.getUid().length()):chatUser.getUid());
			break;
		
			//删除聊天记录
		case R.id.tv_del_chatjilu:
			new ClearConversationDialog2(this, this, "是否清空所有聊天记录").show();
			break;
		case R.id.tv_add_f:
			boolean isDelMode = peerUid.startsWith("_");
			if(isAddMode){
			String uid = peerUid;
			if(uid == null){
				ToastUtils.showToast(getApplicationContext(), "获取数据错误！", Toast.LENGTH_SHORT);
				finish();
				return;
			}
			// Refuses a request to add oneself by comparing the peer uid with the current
			// username, then returns without a dialog.
			if(uid.equals(MobileApplication.getInstance().getCurrentUsername())){
				String text = getResources().getString(R.string.not_add_myself);
				ToastUtils.showToast(getApplicationContext(), text, Toast.LENGTH_SHORT);
				return;
			}
			// The dialog cannot be dismissed by touching outside it, and the request itself runs
			// on a new thread rather than the UI thread.
			progressDialog = new ProgressDialog(this);
			String text = getResources().getString(R.string.Is_sending_a_request);

			progressDialog.setMessage(text);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			new Thread(new AddContactRunnable(this, uid)).start();
			
			}else{
			String uid = peerUid;
			// In the confirmation dialog, tv_chat_isok hands the uid to DeleteFriendClickListener
			// and tv_chat_clear goes to DismissClickListener2.
			Dialog dialog = DialogUtils.createDialog(this,
					"确定要删除此好友", "");
			dialog.findViewById(R.id.tv_chat_isok).setOnClickListener(
					new DeleteFriendClickListener(this, dialog, uid));
			dialog.findViewById(R.id.tv_chat_clear).setOnClickListener(
					new DismissClickListener2(this, dialog));
			dialog.show();
			}
			break;
		}

	}
	
	
	/**
	 * Set to true just before the shield request and the gettalk request are posted, and set back
	 * to false by dismissLoading.
	 */
	boolean isLoadingTalk = false;
	
}
