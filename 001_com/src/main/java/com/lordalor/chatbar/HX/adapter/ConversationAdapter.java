package com.lordalor.chatbar.HX.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * Adapter for the conversation list. Rows use one of two layouts: a system row for the two fixed
 * account names matched in getItemViewType, and a regular chat row for every other conversation.
 */
public final class ConversationAdapter extends ArrayAdapter<EMConversation> {

	private Context context;
	private LayoutInflater inflater;
	private UserInfo userInfo;
	String userId;
	private DisplayImageOptions imageOptions = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private ConversationFilter filter;

	List<EMConversation> conversations;
	List<EMConversation> filteredConversations;

	/**
	 * The passed list is kept as the unfiltered source for the filter, and a copy goes into
	 * filteredConversations. The logged-in user's uid is read once here, so a later change of user
	 * is not seen by this adapter.
	 */
	public ConversationAdapter(Context context, List<EMConversation> objects) {
		super(context, 1, objects);
		imageOptions = Const.getCircleOptions();
		this.conversations = objects;
		filteredConversations = new ArrayList<EMConversation>();
		filteredConversations.addAll(conversations);
		this.context = context;
		inflater = LayoutInflater.from(context);
		userInfo = MobileApplication.getInstance().getPrefsHelper()
				.getUserInfo(false);
		userId = userInfo.getUid();

	}

	/**
	 * Must equal the number of distinct values getItemViewType returns (0 and 1). Otherwise the
	 * list may hand back a recycled row inflated from the wrong layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Returns 0 for the two fixed system account names and 1 for all others. getView uses this
	 * value to choose both the layout and the holder fields it fills.
	 */
	@Override
	public int getItemViewType(int position) {
		EMConversation model = getItem(position);
		if (("时时宝团队").equals(model.getUserName())
				|| ("聊天助手").equals(model.getUserName())) {
			return 0;
		}
		return 1;
	}

	@Override
	public Filter getFilter() {
		// The filter is created lazily and then reused, so it keeps the list reference given at
		// construction.
		if (filter == null) {
			filter = new ConversationFilter(this, conversations);
		}
		return filter;
	}

	/**
	 * Builds or recycles a row of the type for this position, then fills it from the
	 * conversation's last message.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		EMConversation model;
		final RowViewHolder holder;
		int type = getItemViewType(position);
		// Only the holder fields that exist in the chosen layout are set. A system row has no
		// subtitle, time, state or icon views, so type 0 code must not touch them.
		if (convertView == null) {
			holder = new RowViewHolder();

			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.row_chat_history_system,
						parent, false);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.chatview_tv_name);
				holder.avatarView = (ImageView) convertView
						.findViewById(R.id.chatview_iv_iocn);
				holder.countText = (TextView) convertView
						.findViewById(R.id.tv_team_msg_num);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.row_chat_history,
						parent, false);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.name);
				holder.countText = (TextView) convertView
						.findViewById(R.id.unread_msg_number);
				holder.subtitleText = (TextView) convertView
						.findViewById(R.id.message);
				holder.timeText = (TextView) convertView.findViewById(R.id.time);
				holder.avatarView = (ImageView) convertView
						.findViewById(R.id.avatar);
				
				holder.rowView = convertView.findViewById(R.id.msg_state);
				
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.img_type_chatroom);
				holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
				convertView.setTag(holder);
				break;

			default:
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (RowViewHolder) convertView.getTag();
		}

		model = getItem(position);
		switch (type) {
		case 0:
			if (model != null) {
				// 判断如果是时时宝团队，让它显示时时宝团队几个字。 并且要让它显示成正确的头像，正确的推送消息通知数

				if (model.getUserName().equals("时时宝团队")) {
					holder.titleText.setText("时时宝团队");
					imageLoader.displayImage("drawable://2130838027", holder.avatarView, imageOptions);
					holder.countText.setVisibility(View.GONE);
				}
				// 判断如果是聊天助手，让它显示聊天助手几个字。 并且要让它显示成正确的头像，正确的推送消息通知数
				else if (model.getUserName().equals("聊天助手")) {
					holder.titleText.setText("聊天助手");

					imageLoader.displayImage("drawable://2130837837",
							holder.avatarView, imageOptions);
					// The badge shows the unread count stored on the "item_new_friends" user
					// entry. A missing entry or a failed lookup counts as 0 and hides the badge.
					if (getNewFriendsCount() != 0) {
						holder.countText.setVisibility(View.VISIBLE);
						holder.countText.setText(getNewFriendsCount() + "");
					} else {
						holder.countText.setVisibility(View.GONE);
					}
				}
			}
			break;
		case 1:
			String uName = "";
			String uImage = "";
			// If the current user sent the last message, the name and picture come from
			// "unickname" and "userimg"; otherwise they come from "nickname" and "img". Non-single
			// chats use the conversation user name. A missing attribute throws, which leaves the
			// empty defaults and a false flag.
			EMMessage message = model.getLastMessage();
			String mname = "";
			boolean flag = false;
			try {
				if (message.getChatType().name().equals("Chat")) {
					if (userId.equals(message.getFrom())) {

						uImage = message.getStringAttribute("userimg");
						uName = message.getStringAttribute("unickname");
					} else {

						uImage = message.getStringAttribute("img");
						uName = message.getStringAttribute("nickname");

					}

				} else {
					uName = model.getUserName();
				}
				flag = message.getBooleanAttribute("message_group");

			} catch (Exception e2) {
				// missing attributes leave the defaults in place
			}
			try {
				// Group rows take the avatar from "pic" and the title from "cgname". An empty pic
				// with "message_group" set loads a fixed drawable without caching. The icon marks
				// a group (flag true) or a chatroom.
				if (message.getChatType() == ChatType.GroupChat) {
					try {
						String pic = message
								.getStringAttribute("pic");
						if ("".equals(pic) && flag) {
							imageLoader.displayImage("drawable://2130838112",
									holder.avatarView,Const.getNoCacheAvatarOptions());
						} else {
							imageLoader.displayImage(ImageUtils.getMediumThumbnail(pic == null ? "" : pic),
									holder.avatarView, imageOptions);
						}
						mname = message.getStringAttribute("cgname");
						holder.titleText.setText(mname);
						holder.iconView.setVisibility(View.VISIBLE);
						if(flag){
							holder.iconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_group2));
						}else{
							holder.iconView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_chatroom));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					imageLoader.displayImage(uImage, holder.avatarView, imageOptions);
					if (uName.equals("item_groups")) {
						holder.titleText.setText("群聊");
					} else if (uName.equals("item_new_friends")) {
						holder.titleText.setText("申请与通知");
					}
				
					holder.titleText.setText(uName);
					holder.iconView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Counts above 99 show as "99+". INVISIBLE rather than GONE keeps the badge's layout
			// space.
			if (model.getUnreadMsgCount() > 0) {

				if (model.getUnreadMsgCount() > 99) {
					holder.countText.setText("99+");
				} else {
					holder.countText.setText(String.valueOf(model
							.getUnreadMsgCount()));
				}
				holder.countText.setVisibility(View.VISIBLE);
			} else {
				holder.countText.setVisibility(View.INVISIBLE);
			}

			// The subtitle, time and failure marker are only set when the conversation holds at
			// least one message.
			if (model.getMsgCount() != 0) {
				// show the content of latest message
				message = model.getLastMessage();
				long time = message.getMsgTime();
				
				// "message_type_share" defaults to 0. It is only consulted for CMD messages
				// carrying none of the dynamic, service, card or event flags: 1 means group, 0
				// defers to "message_group", and any other value means chatroom.
				int mlType = message.getIntAttribute("message_type_share", 0);
				try {
					// For CMD messages, the share notice is picked by the first true flag, checked
					// in the order dynamic, service, card, event.
					if (message.getType() == Type.CMD) {
						if (message.getBooleanAttribute("message_dynamic",
								false)) {
							holder.subtitleText.setText("有人分享了一个[动态]");
						} else if (message.getBooleanAttribute(
								"message_service", false)) {
							holder.subtitleText.setText("有人分享了一个[服务]");
						} else if (message.getBooleanAttribute(
								"message_card", false)) {
							holder.subtitleText.setText("有人分享了一个[名片]");
						} else if (message.getBooleanAttribute(
								"message_event", false)) {
							holder.subtitleText.setText("有人分享了一个[活动]");
						} else {
							if(mlType==0){
								if (message.getBooleanAttribute(
										"message_group", false)) {
									holder.subtitleText.setText("有人分享了一个[群组]");
								} else {
									holder.subtitleText.setText("有人分享了一个[聊天室]");
								}
							}else if(mlType==1){
								holder.subtitleText.setText("有人分享了一个[群组]");
							}else{
								holder.subtitleText.setText("有人分享了一个[聊天室]");
							}
							
						}
					} else {
						// Messages flagged "isreadfinsh" show a fixed label instead of their
						// content. Other messages show the summary with expressions parsed into
						// spans. A missing "isreadfinsh" attribute throws, and the subtitle is
						// then left unchanged.
						boolean isReadFinsh = message.getBooleanAttribute("isreadfinsh");
						if(isReadFinsh){
							holder.subtitleText.setText("[阅后即焚]");
						}else{
							DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
							holder.subtitleText. setText(ExpressionUtil.getSpannable(getContext(),getMessageSummary(message, getContext()),dm),TextView.BufferType.SPANNABLE);
						}
					}
				} catch (EaseMobException e) {
					
				}
				try {
					// A "timestamp" string attribute replaces the message time. When the attribute
					// is absent, the message time is kept.
					time = Long.parseLong(message.getStringAttribute("timestamp"));
				} catch (EaseMobException e) {
					// fall back to the message time
				}
				holder.timeText.setText(DateUtils.getTimestampString(new Date(time)));
				// The state marker is shown only for outgoing messages whose send failed.
				if (message.direct == Direct.SEND
						&& message.status == Status.FAIL) {
					holder.rowView.setVisibility(View.VISIBLE);
				} else {
					holder.rowView.setVisibility(View.GONE);
				}
			}
			
			break;
		default:
			break;
		}
	
		return convertView;
	}
	/**
	 * 根据消息获取要显示的内容
	 */
	private static String getMessageSummary(EMMessage message, Context context) {
		// Builds the one-line preview. A received single-chat location is formatted with the
		// "nickname" attribute, while a group location uses a fixed label. Text flagged
		// "is_voice_call" gets the voice-call prefix. Unhandled types return "".
		String summary = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			
				if (message.direct == Direct.RECEIVE) {

					if (ChatType.GroupChat == message.getChatType()) {
						summary ="[位置信息]";
					} else {
						summary = getResString(context,
								R.string.location_recv);
						String userName = "";
						try {
							userName = message.getStringAttribute("nickname");
							// If "nickname" is missing, the summary stays as the unformatted
							// resource string.
							summary = String.format(summary, userName);
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
					}
				} else {
					summary = getResString(context,
							R.string.location_prefix);
				}

			
			break;
		case IMAGE: // 图片消息
			summary = getResString(context, R.string.picture);
			break;
		case TXT: // 文本消息
			boolean ifVoice = message.getBooleanAttribute("is_voice_call", false);
			if(!ifVoice){
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				summary = txtBody.getMessage();
				
			}else{
				
					TextMessageBody txtBody = (TextMessageBody) message.getBody();
					summary = getResString(context, R.string.voice_call) + txtBody.getMessage();
				
			}			
			break;
		case VOICE: // 语音消息
			summary = getResString(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			summary = getResString(context, R.string.video);
			break;
		case FILE: // 一般文件消息
			summary = getResString(context, R.string.file);
			break;
		default:
			System.err.println("error, unknow type");
			return "";
		}

		return summary;
	}

	private static String getResString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * Returns only conversations with at least one message, sorted by ConversationComparator.
	 */
	public static List<EMConversation> getConversationsWithMessages() {

		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<EMConversation> list = new ArrayList<EMConversation>();

		for (EMConversation conversation : conversations.values()) {
			if (conversation.getAllMessages().size() != 0) {
				list.add(conversation);
			}
		}

		Collections.sort(list, new ConversationComparator());
		return list;
	}

	/**
	 * Returns 0 when the user map has no "item_new_friends" entry or the lookup throws.
	 */
	private static int getNewFriendsCount() {
		int count = 0;
		try {
			if (MobileApplication.getInstance().loadUserMap()
					.get("item_new_friends") != null) {
				count = MobileApplication.getInstance()
						.loadUserMap().get("item_new_friends").unreadMsgCount;
			}
		} catch (Exception e) {
		}
		return count;
	}
	/**
	 * Fields stay null for any view that is absent from the inflated layout.
	 */
	private static class RowViewHolder {
		TextView titleText;
		TextView subtitleText;
		TextView countText;

		ImageView iconView;
		View rowView;
		TextView timeText;
		ImageView avatarView;
		RelativeLayout rowLayout;
	}
}
