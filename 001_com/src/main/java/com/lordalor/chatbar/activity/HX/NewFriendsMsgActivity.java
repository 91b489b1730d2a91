/*
 * Lists the current user's stored invite messages and opens the sender's user center when a row is
 * tapped. onCreate loads the messages from InviteMessageDao by the logged-in uid, hands the same
 * list to InviteMessageAdapter and keeps it in inviteMessages, so a tapped position in onItemClick
 * indexes the row the adapter drew.
 */
package com.lordalor.chatbar.activity.HX;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordalor.chatbar.HX.adapter.InviteMessageAdapter;
import com.lordalor.chatbar.HX.domain.InviteMessage;
import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.InviteMessageDao;

import java.util.List;

/**
 * 申请与通知
 */
public class NewFriendsMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private InviteMessageDao inviteMessageDao;
	private List<InviteMessage> inviteMessages; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("聊天室助手");
		inflateContent(R.layout.activity_new_friends_msg);
		listView = (ListView) findViewById(R.id.list);
		inviteMessageDao = new InviteMessageDao(this);
		// Messages are loaded for the uid from the stored user info, read with getUserInfo(false).
		inviteMessages = inviteMessageDao.loadMessages(MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		InviteMessageAdapter adapter = new InviteMessageAdapter(this, inviteMessages,this.currentUser);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// 清除新朋友条目的未读数
		try {
			MobileApplication.getInstance();
			User user = MobileApplication.loadUserMap().get("item_new_friends");
			user.unreadMsgCount = 0;
		} catch (Exception e) {
		}
	}
	
	//申请条目的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the sender id without its first character: a from of "x42" opens the user center
		// for "42".
		UserCenterActivity.launch(this,inviteMessages.get(position).from.subSequence(1, inviteMessages.get(position).from.length()).toString());
	}
}
