package com.lordalor.chatbar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.HX.adapter.ConversationAdapter;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.ChatroomAssistantActivity;
import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ChatView implements AdapterView.OnItemClickListener {

	private Context ct;
	private Activity ac;
	private LayoutInflater inflater;
	private View view;

	private List<EMConversation> conversationList;
	private ConversationAdapter adapter;
	private TextView nameTextView;
	private ImageView avatar;
	public RelativeLayout errorItem;
	public TextView errorText;
	private TextView unread_msg_number;
	private RelativeLayout rl_newfriendsmsg_noti;
	private final int REQUEST_USER = 1365;
	private LikeNeteasePull2RefreshListView listview;
	private int page;
	private InputMethodManager inputMethodManager;
	private Dialog mConnectServerDialog;
	private List<UserInfo> listUser;
	private MobileApplication mApplication;
	private List<EMGroup> groups;
	private List<UserInfo> list;
	private EditText query;
	private ImageButton clearSearch;
	private ChatRoom chatRoom;
	private TextView btnClear;
	private TextView btnIsOk;
	private Button buton;
	private boolean ischaozuo = false;

	public ChatView(Context ct, LayoutInflater inflater) {
		// Only the application context is kept for toasts, but the cast means callers must pass an
		// Activity; it starts screens, reads the window and opens dialogs.
		this.ct = ct.getApplicationContext();
		this.inflater = inflater;
		this.ac = (Activity) ct;
	}

	public View init() {
		view = inflater.inflate(R.layout.view_chat, null);

		inputMethodManager = (InputMethodManager) ac
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		errorItem = (RelativeLayout) view.findViewById(R.id.rl_error_item);
		errorText = (TextView) view.findViewById(R.id.tv_connect_errormsg);

		// Conversations with no messages are left out and the rest come newest first.
		if (loadConversationsWithRecentChat() != null) {
			conversationList = loadConversationsWithRecentChat();
		} else {
			conversationList = new ArrayList<EMConversation>();
		}

		// The adapter wraps this same list object, so refresh() refills it in place instead of
		// replacing it.
		adapter = new ConversationAdapter(ac, conversationList);

		avatar = (ImageView) view.findViewById(R.id.avatar);
		avatar.setImageResource(R.drawable.default_avatar);

		nameTextView = (TextView) view.findViewById(R.id.name);
		nameTextView.setText("聊天助手");
		unread_msg_number = (TextView) view
				.findViewById(R.id.unread_msgandnoti_number);

		rl_newfriendsmsg_noti = (RelativeLayout) view
				.findViewById(R.id.rl_newfriendsmsg_noti);

		rl_newfriendsmsg_noti.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(ac,
						ChatroomAssistantActivity.class);

				ac.startActivity(intent);
			}
		});

		mApplication = MobileApplication.getInstance();

		groups = EMGroupManager.getInstance().getAllGroups();
		// 列表

		listview = (LikeNeteasePull2RefreshListView) view
				.findViewById(R.id.lv_message_chat);
		page = 1;

		listview.setAdapter(adapter);
		listview.setCanLoadMore(false);
		listview.setCanRefresh(false);
		listview.setAutoLoadMore(false);
		listview.setMoveToFirstItemAfterRefresh(false);
		listview.setDoRefreshOnUIChanged(false);

		listview.setOnItemClickListener(this);
		listview.setFooterDividersEnabled(false); // 去除分割线

		// Returning true consumes the long press, so no item click follows it.
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View itemView,
					final int position, long id) {

				new ConfirmDialog(ac, "确定要删除此聊天记录", false) {
					@Override
					public boolean onPositiveClick(
							ConfirmDialog confirmDialog) {
						// The list position is one past the list index, so position 1 maps to
						// index 0.
						EMConversation cm = conversationList.get(position - 1);

						// The conversation is deleted from the chat SDK by user name before the
						// local copy goes, so the next refresh does not bring it back.
						EMChatManager.getInstance().deleteConversation(
								cm.getUserName());

						conversationList.remove(cm);

						adapter.notifyDataSetChanged();

						confirmDialog.dismiss();
						return false;
					}

					@Override
					public boolean onNegativeClick(
							ConfirmDialog confirmDialog) {
						confirmDialog.dismiss();
						return false;
					}
				}.show();

				return true;
			}
		});

		listview.setOnRefreshListener(new LikeNeteasePull2RefreshListView.OnRefreshListener() {

			public void onRefresh() {
				refresh();
				// refresh() runs synchronously, so the refresh can be closed at once.
				listview.onRefreshComplete();
			}
		});

		listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// hide the softInput
				hideSoftKeyboard();
				// Returning false lets the list still scroll and handle clicks after the keyboard
				// is hidden.
				return false;
			}
		});

		query = (EditText) view.findViewById(R.id.query);

		clearSearch = (ImageButton) view.findViewById(R.id.search_clear);

		query.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The filter runs on every keystroke; the clear button shows only while there is
				// text, and INVISIBLE keeps its space in the layout.
				adapter.getFilter().filter(s);
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		clearSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				query.getText().clear();
				hideSoftKeyboard();
			}
		});

		updateUnreadAddressLable();

		return view;
	}

	void hideSoftKeyboard() {
		if (ac.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			// getCurrentFocus() can be null when nothing has focus, and there is then no window
			// token to hide from.
			if (ac.getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(ac.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// The list position is one past the adapter index; clicks go through the adapter.
		EMConversation conversation = adapter.getItem(position - 1);
		final String username = conversation.getUserName();
		EMMessage emmesage = conversation.getLastMessage();
		// A conversation without a last message does nothing on click.
		if (emmesage != null) {
			UserInfo userInfo = new UserInfo();
			try {
				// When the last message went to this user, the peer's picture and name come from
				// "userimg" and "unickname"; otherwise from "img" and "nickname". Any missing
				// attribute leaves the rest unset.
				if (username.equals(emmesage.getTo())) {
					userInfo.setUid(username);
					userInfo.setBigface(emmesage.getStringAttribute("userimg"));
					userInfo.setNickname(emmesage
							.getStringAttribute("unickname"));
				} else {
					userInfo.setUid(username);
					userInfo.setBigface(emmesage.getStringAttribute("img"));
					userInfo.setNickname(emmesage.getStringAttribute("nickname"));
				}
			} catch (Exception e) {
			}

			if (emmesage.getChatType() == EMMessage.ChatType.GroupChat) {

				Intent intentGroup = new Intent(ac, CharRoomActivity.class);
				ChatRoom chatRoom = new ChatRoom();
				try {

					chatRoom.cgid = emmesage.getIntAttribute("tagid");

					chatRoom.cgname = emmesage.getStringAttribute("cgname");

					chatRoom.introduction = emmesage
							.getStringAttribute("introduction");

					chatRoom.pic = emmesage.getStringAttribute("pic");

					chatRoom.faceurl = MobileApplication.getInstance()
							.getSpUtil().getChatRoomByHeadUrl(
									String.valueOf(chatRoom.cgid));

					chatRoom.grade = MobileApplication.getInstance()
							.getSpUtil()
							.getChatRoomByGrade(String.valueOf(chatRoom.cgid));

				} catch (EaseMobException e) {
				}

				// A group room opens directly only when both its head picture and grade are
				// already cached for its cgid; otherwise they are fetched and getData opens the
				// room itself.
				if (chatRoom.faceurl == null || "".equals(chatRoom.faceurl)
						|| chatRoom.grade == null || "".equals(chatRoom.grade)) {

					// ischaozuo stays true while a fetch is pending, so repeated taps send no
					// second request.
					if (!ischaozuo) {
						getData(MobileApplication.getInstance().getSpUtil()
								.getUserInfo().getUid(),
								String.valueOf(chatRoom.cgid));
					}

					return;
				}

				chatRoom.hxgroupid = username;

				// This direct path passes ischatview true; the fetched path in getData passes
				// false.
				intentGroup.putExtra("chatType", 2);
				intentGroup.putExtra("groupId", username);
				intentGroup.putExtra("ischatview", true);
				intentGroup.putExtra("chatRoom", chatRoom);
				ac.startActivity(intentGroup);
			}

			else {
				Intent intent = new Intent(ac, ChatActivity.class);
				intent.putExtra("userId", username);
				intent.putExtra("userinfo", userInfo);
				ac.startActivity(intent);
			}

		}
	}

	private void getData(String uid, String cgid) {

		// Set before the request; onSuccess, onError and onFinish each clear it, so it cannot stay
		// stuck after a failure.
		ischaozuo = true;

		StringBuffer sb = new StringBuffer();

		String url = "chatbar_space.php";

		sb.append(MobileApplication.getInstance().getmServerAddress() + url);

		Map<String, Object> postParams = new HashMap<String, Object>();
		Map<String, String> getParams = new HashMap<String, String>();
		postParams.put("do", "chatgroups");
		postParams.put("op", "chatdetails");
		postParams.put("cgid", cgid);
		postParams.put("lbuid", uid);

		RequestParams requestParams = new MyRequestParams2(sb, getParams,
				postParams);

		HttpUtil.post(sb.toString(), requestParams,
				new BaseAsyncHttpResponseHandler() {
					@Override
					public boolean onSuccess(ResultEntity re) {

						ischaozuo = false;

						ResultList listEntity = re.getResultListEntity();

						// An empty result ends here and no room is opened.
						if (listEntity.count == 0) {

							return false;
						}

						List<ChatRoom> collection = (List) listEntity
								.getList(ChatRoom.class);

						chatRoom = collection.get(0);

						// Caching the picture and grade lets the next click on this group open it
						// without a request.
						MobileApplication
								.getInstance()
								.getSpUtil()
								.setChatRoomByHeadUrl(
										String.valueOf(chatRoom.cgid),
										chatRoom.faceurl);

						MobileApplication
								.getInstance()
								.getSpUtil()
								.setChatRoomByGrade(
										String.valueOf(chatRoom.cgid),
										chatRoom.grade);

						Intent intentGroup = new Intent(ac,
								CharRoomActivity.class);
						chatRoom.hxgroupid = chatRoom.hxgroupid;

						intentGroup.putExtra("chatType", 2);
						intentGroup.putExtra("groupId", chatRoom.hxgroupid);
						intentGroup
								.putExtra("MyfaceuRL", chatRoom.faceurl);
						intentGroup.putExtra("ischatview", false);
						intentGroup.putExtra("chatRoom", chatRoom);
						ac.startActivity(intentGroup);

						return true;
					}

					@Override
					public boolean onError(ResultEntity re) {
						ToastUtils.showShort(ct, re.msg);

						ischaozuo = false;

						return false;
					}

					@Override
					public void onFinish() {

						ischaozuo = false;

						super.onFinish();
					}
				});
	}

	private List<EMConversation> loadConversationsWithRecentChat() {
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<EMConversation> list = new ArrayList<EMConversation>();
		if (conversations.values() != null) {
			for (EMConversation conversation : conversations.values()) {
				// The comparator reads each last message's time without a null check, so only
				// conversations holding messages are kept.
				if (conversation.getAllMessages().size() != 0) {
					list.add(conversation);
				}
			}

			sortConversationByLastChatTime(list);
			return list;
		} else {

			return list;
		}
	}

	private void sortConversationByLastChatTime(
			List<EMConversation> conversationList) {
		// Newest first: with con1 at time 100 and con2 at time 200, compare returns 1 and con2
		// sorts ahead.
		Collections.sort(conversationList,
				new Comparator<EMConversation>() {
					@Override
					public int compare(final EMConversation con1,
							final EMConversation con2) {

						EMMessage con2LastMessage = con2.getLastMessage();
						EMMessage con1LastMessage = con1.getLastMessage();
						if (con2LastMessage.getMsgTime() == con1LastMessage
								.getMsgTime()) {
							return 0;
						} else if (con2LastMessage.getMsgTime() > con1LastMessage
								.getMsgTime()) {
							return 1;
						} else {
							return -1;
						}

					}

				});
	}

	public void refresh() {
		// Cleared and refilled in place because the adapter holds this same list.
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		adapter.notifyDataSetChanged();
	}

	public void updateUnreadAddressLable() {
		int count = getUnreadAddressCountTotal();
		// A zero count hides the badge; INVISIBLE keeps its space in the layout.
		if (count > 0) {
			unread_msg_number.setText(String.valueOf(count));
			unread_msg_number.setVisibility(View.VISIBLE);
		} else {
			unread_msg_number.setVisibility(View.INVISIBLE);
		}
	}

	private int getUnreadAddressCountTotal() {
		int unreadAddressCountTotal = 0;
		try {
			// The "item_new_friends" contact entry carries the new-friend unread count; if it is
			// absent or any exception is thrown, the total stays 0.
			if (((MobileApplication.getInstance().getContactList().get(
					"item_new_friends")) != null))
				unreadAddressCountTotal = MobileApplication
						.getInstance().getContactList()
						.get("item_new_friends").getUnreadMsgCount();
		} catch (Exception e) {

		}
		return unreadAddressCountTotal;
	}

}
