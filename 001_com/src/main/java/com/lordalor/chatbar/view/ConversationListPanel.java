/*
 * Holds the views and state of the conversation list screen and decides what opens when a row is
 * tapped. Conversations come from the chat SDK, are kept only if they have messages and a true
 * boolean preference keyed by their user name, and are sorted newest first; a logged-in user also
 * gets a team entry and an assistant entry on top. The widgets, adapter, input method manager and
 * conversation list are public fields set by other code, and the listener classes in this package
 * reach them through the panel. Tapping a group or chat room whose details are not cached sends a
 * server request, and the requesting flag, shared with the reply callback, blocks a second request
 * meanwhile.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.HX.adapter.ConversationAdapter;
import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.activity.ChatroomAssistantActivity;
import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.activity.TeamChatActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.db.GroupDao;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/*
 *	聊天的主页面
 */
public final class ConversationListPanel implements AdapterView.OnItemClickListener
{
	public LayoutInflater inflater;
	public LikeNeteasePull2RefreshListView listView;
	public Activity activity;

	private final int requestCode = 1365;
	/**
	 * Room taken from the last successful details reply; ChatGroupInfoCallback sets it and opens
	 * it.
	 */
	ChatRoom pendingRoom;
	/**
	 * True from sending a details request until a callback clears it; onItemClick sends no request
	 * while it is set.
	 */
	boolean requesting = false;
	public InputMethodManager inputMethodManager;
	public MobileApplication app;
	Context appContext;
	public View headerView;
	public EditText searchEditText;
	public ImageButton clearSearchButton;
	public ImageView avatarImage;
	public RelativeLayout searchBar;
	public TextView titleText;
	public ViewGroup contentContainer;
	public TextView emptyText;
	public RelativeLayout footerLayout;
	public TextView hintText;
	public ImageView searchIcon;
	public int unreadTotal;
	public TextView unreadBadge;
	public ConversationAdapter adapter;
	public ProgressBar progressBar;

	public List<EMGroup> groups;//组信息
	/**
	 * Refilled in place by refreshList and indexed by row position minus one in the long-click and
	 * delete handlers.
	 */
	public List<EMConversation> conversations;

	public ConversationListPanel(Context context, LayoutInflater inflater)
	{
		appContext = context.getApplicationContext();
		this.inflater = inflater;
		// The cast throws ClassCastException unless context is an Activity; this activity starts
		// every screen opened from the list and supplies the window for hideKeyboard.
		activity = (Activity)context;
	}

	/**
	 * 获取未读新朋友数量
	 */
	private static int getNewFriendsCount()
	{
		// Result is the unread count of the new-friends entry in the cached user map, or 0 when
		// that entry is missing or loading the map throws.
		int count = 0;
		try
		{
			Map<String, User> users = MobileApplication.getInstance().loadUserMap();
			User user = users.get("item_new_friends");
			if (user != null)
				count = user.unreadMsgCount;
		}
		catch (Exception e)
		{
		}
		return count;
	}


	/**
	 * 隐藏输入法
	 */
	final void hideKeyboard()
	{
		final Window window = activity.getWindow();
		// Does nothing when the soft input mode is set to stay hidden or no view has focus, since
		// the focused view supplies the window token; inputMethodManager must already be set.
		if (window.getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& activity.getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 获取所有会话
	 */
	public final List<EMConversation> loadConversations()
	{
		final Hashtable<String, EMConversation> conversations = EMChatManager.getInstance()
				.getAllConversations();
		final List<EMConversation> bestconversations = new ArrayList<EMConversation>();

		if (conversations.values() != null)
		{
			// An exception from any check ends the loop, keeping only the conversations added
			// before it; the rest are dropped silently.
			try
			{
				//过滤掉messages size为0的conversation
				for (final EMConversation conversation : conversations.values())
					if (conversation.getAllMessages().size() != 0
							&& MobileApplication.getInstance().getPrefsHelper()
									.getBooleanByKey(conversation.getUserName()))
					{
						bestconversations.add(conversation);
					}
			}
			catch (Exception e)
			{

			}

			// 排序
			final List<EMConversation> sortlist = bestconversations;
			// Sorted newest first by last message time, e.g. conversations last active at 200 and
			// 100 stay in that order.
			Collections.sort(sortlist, new MessageTimeComparator(this));
		}
		// The two pseudo entries are inserted after sorting, so they sit at indexes 0 and 1 ahead
		// of real conversations; they hold no messages and onItemClick routes them by user name.
		if(LoginUtils.isLoggedIn())
		{
			EMConversation teamConversation = new EMConversation("时时宝团队");
			bestconversations.add(0,teamConversation);

			EMConversation conversation = new EMConversation("聊天助手");
			bestconversations.add(1, conversation);
		}

		return bestconversations;
	}

	public final void refreshList()
	{
		// Keeps the same list object rather than replacing it, then tells the adapter;
		// conversations and adapter must be set first.
		conversations.clear();
		conversations.addAll(loadConversations());
		adapter.notifyDataSetChanged();
	}

	/**
	 * 刷新界面
	 */
	public final void updateUnreadBadge()
	{
		final int count = getNewFriendsCount();

		// A count of 0 hides the badge as INVISIBLE, which keeps its layout space; a count of 3
		// shows "3".
		if (count > 0)
		{
			unreadBadge.setText(String.valueOf(count));
			unreadBadge.setVisibility(View.VISIBLE);
		}
		else
			unreadBadge.setVisibility(View.INVISIBLE);

		adapter.notifyDataSetChanged();
	}

	/**
	 * 实现 OnItemClickListener 的方法
	 */
	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View view,
			final int position, final long id)
	{
		// Row positions run one ahead of adapter items, so the first row is not a conversation and
		// row 1 maps to item 0.
		final EMConversation item = adapter.getItem(position - 1);

		final String uid = item.getUserName();

		if ("聊天助手".equals(uid))
		{
			final Intent intent = new Intent(activity,
					ChatroomAssistantActivity.class);
			activity.startActivity(intent);
		}else if("时时宝团队".equals(uid))
		{
			TeamChatActivity.start(activity);
		}
		else
		{
			final EMMessage lastMessage = item.getLastMessage();
			if (lastMessage == null)
				return;

			UserInfo userInfo = new UserInfo();
			try
			{
				// When the last message was addressed to uid, avatar and nickname come from the
				// userimg and unickname attributes, otherwise from img and nickname; a failed read
				// leaves userInfo partly filled.
				if (uid.equals(lastMessage.getTo()))
				{
					userInfo.setUid(uid);
					userInfo.setBigface(lastMessage.getStringAttribute("userimg"));
					userInfo.setNickname(lastMessage.getStringAttribute("unickname"));
				}
				else
				{
					userInfo.setUid(uid);
					userInfo.setBigface(lastMessage.getStringAttribute("img"));
					userInfo.setNickname(lastMessage.getStringAttribute("nickname"));
				}
			}
			catch (final Exception e)
			{
			}

			// Group chats split on the message_group attribute: true opens a group screen, false
			// or absent opens a chat room.
			if (lastMessage.getChatType() == EMMessage.ChatType.GroupChat)
			{
				//如果是群聊

				if (lastMessage.getBooleanAttribute("message_group", false))
				{

					final Intent intent = new Intent(activity, ChatGroupActivity.class);
					GroupEnttiy group = new GroupEnttiy();
					try
					{
						group.tagid = lastMessage.getIntAttribute("tagid");
						group.tagname = lastMessage.getStringAttribute("cgname");
						group.announcement = lastMessage.getStringAttribute("introduction");
						group.pic = lastMessage.getStringAttribute("pic");
						group.grade = lastMessage.getStringAttribute("grade");
					}
					catch (EaseMobException e)
					{
					}
					// Opens at once only when grade and chatbg are both non-empty; otherwise the
					// group is looked up in the local database by current uid and tag id.
					if (group.grade != null && !"".equals(group.grade) && group.chatbg != null
							&& !"".equals(group.chatbg))
					{

						group.hxgroupid = item.getUserName();

						intent.putExtra("chatType", 2);
						// it is group chat
						intent.putExtra("groupId", uid);
						intent.putExtra("ischatview", true);
						intent.putExtra("groupEnttiy", group);
						activity.startActivity(intent);
					}
					else
					{
						//查询数据库中此群号是否存在
						String tagid = new StringBuilder(String.valueOf(group.tagid)).toString();
						GroupDao groupDao = new GroupDao(activity);
						List<GroupEnttiy> groupsent = groupDao.loadGroups(MobileApplication.getInstance()
								.getPrefsHelper().getUserInfo(false).getUid(), tagid);
						GroupEnttiy groupenttity = null;
						if (groupsent.size() > 0)
						{
							groupenttity = groupsent.get(0);
						}
						if (groupenttity == null)
						{
							//接口请求，请求进行中时不重复发送
							if (!requesting)
							{
								// Sends the gettaginfo request for this tag id;
								// GroupCreateCallback receives the reply together with the current
								// uid.
								String uid_const = MobileApplication.getInstance()
										.getPrefsHelper().getUserInfo(false).getUid();
								String tagid_const = new StringBuilder(String.valueOf(group.tagid)).toString();

								progressBar.setVisibility(View.VISIBLE);
								// Flag and progress bar are set before sending, so a second tap
								// during the request does nothing.
								requesting = true;

								StringBuffer sb = new StringBuffer();
								sb.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");
								Map<String, Object> extr_map = new HashMap<String, Object>();
								extr_map.put("do", "mtag");
								extr_map.put("op", "gettaginfo");
								extr_map.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());// 当前用户的uid
								extr_map.put("tagid", tagid_const);

								MyRequestParams2 params = new MyRequestParams2(sb, null, extr_map);
								HttpUtils2.sendPostRequest(sb.toString(), params, new GroupCreateCallback(this, uid_const));
							}
						}
						else
						{
							intent.putExtra("chatType", 2);
							// it is group chat
							intent.putExtra("groupId", uid);
							intent.putExtra("ischatview", true);
							intent.putExtra("groupEnttiy", groupenttity);
							activity.startActivity(intent);
						}

					}
				}
				else
				{// 聊天室


					final Intent intent = new Intent(activity, CharRoomActivity.class);
					ChatRoom chatRoom = new ChatRoom();
					try
					{
						// cgid comes from the tagid attribute, while face URL and grade come from
						// preferences keyed by that id rather than from the message.
						chatRoom.cgid = lastMessage.getIntAttribute("tagid");
						chatRoom.cgname = lastMessage.getStringAttribute("cgname");
						chatRoom.introduction = lastMessage.getStringAttribute("introduction");
						chatRoom.pic = lastMessage.getStringAttribute("pic");
						chatRoom.faceurl = MobileApplication.getInstance().getPrefsHelper()
								.getLoggedInString(new StringBuilder(String.valueOf(chatRoom.cgid)).toString());
						chatRoom.grade = MobileApplication.getInstance().getPrefsHelper()
								.getUserVw(new StringBuilder(String.valueOf(chatRoom.cgid)).toString());
					}
					catch (EaseMobException e)
					{
					}

					// A missing or empty face URL or grade triggers a chatdetails request whose
					// callback stores them and opens the room; with both present the room opens at
					// once.
					if (chatRoom.faceurl == null || "".equals(chatRoom.faceurl) || chatRoom.grade == null
							|| "".equals(chatRoom.grade))
					{
						//本地没有聊天室头像或等级时请求接口
						if (!requesting)
						{
							String userid = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid();
							String roomid = new StringBuilder(String.valueOf(chatRoom.cgid)).toString();

							progressBar.setVisibility(View.VISIBLE);
							requesting = true;

							StringBuffer sb = new StringBuffer();
							sb.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");
							Map<String, Object> params = new HashMap<String, Object>();
							HashMap<String, String> headers = new HashMap<String, String>();
							params.put("do", "chatgroups");
							params.put("op", "chatdetails");// 群组详情
							params.put("cgid", roomid);
							params.put("lbuid", userid);

							MyRequestParams2 entities = new MyRequestParams2(sb, headers, params);
							HttpUtils2.sendPostRequest(sb.toString(), entities, new ChatGroupInfoCallback(this));
						}
					}
					else
					{
						chatRoom.hxgroupid = item.getUserName();

						intent.putExtra("chatType", 2);
						// it is group chat
						intent.putExtra("groupId", uid);
						intent.putExtra("ischatview", true);
						intent.putExtra("chatRoom", chatRoom);
						activity.startActivity(intent);
					}

				}

			}
			else
			{


				// 进入单聊
				final Intent intent = new Intent(activity, ChatActivity.class);
				// it is single chat
				intent.putExtra("userId", uid);
				intent.putExtra("userinfo", userInfo);

				activity.startActivity(intent);
			}
		}
	}
}
