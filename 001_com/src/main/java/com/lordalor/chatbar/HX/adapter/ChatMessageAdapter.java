/*
 * Turns a chat conversation's EMMessage array into list rows. Each message gets one of 22 view
 * types, chosen from its type, its direction and some boolean attributes. The matching layout is
 * inflated once, and its child views are cached in a ChatViewHolder stored as the row's tag.
 * getView binds the sender avatar, name and level title, the body, burn-after-read state, send or
 * download progress and the timestamp divider. It also attaches listener objects that take the
 * adapter as their first argument. Binding an unsent outgoing message starts its send, and
 * in-progress image, video and file sends poll through one 500 ms Timer per message id, kept in
 * pendingTimers.
 */
package com.lordalor.chatbar.HX.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.easemob.util.EMLog;
import com.easemob.util.LatLng;
import com.easemob.util.TextFormater;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.HX.cache.ChatFileCache;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.HX.cache.ImageCache;
import com.lordalor.chatbar.HX.task.ImageDownloadTask;
import com.lordalor.chatbar.HX.task.ImageFileTask;
import com.lordalor.chatbar.activity.HX.ChatGroupActivity;
import com.lordalor.chatbar.activity.TeamChatActivity.Event;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ImageUtils;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

/**
 * 消息适配器
 * 
 */
public final class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Holds the username the adapter was built for; the conversation below is looked up with the
	 * same value.
	 */
	private String conversationId;

	Context context;
	Activity activity;

	// reference to conversation object in chatsdk
	EMConversation conversation;
	/**
	 * Sender and peer profiles given by the owner; otherUser supplies the big face image for
	 * invitation-style text rows.
	 */
	private UserInfo currentUser;
	private UserInfo otherUser;
	/**
	 * Group settings read when labelling received group messages; may be null, in which case no
	 * level title is shown.
	 */
	private GroupEnttiy groupInfo;

	/**
	 * Backing data for the list; while null, getCount is 0 and getMessage returns null for every
	 * position.
	 */
	EMMessage[] messages = null;

	private LayoutInflater inflater;
	SharedPreferences preferences;
	/**
	 * The owning screen's handler; postDelayedProgress posts to it with what = 10.
	 */
	Handler progressHandler;

	/**
	 * Maps a message id to the Timer polling its upload progress. getView checks this map before
	 * scheduling, so rebinding the same row does not start a second timer for the same message.
	 * Hashtable is synchronized, which matters because the timers run on their own threads.
	 */
	private Map<String, Timer> pendingTimers = new Hashtable<String, Timer>();

	/**
	 * Circle options are used for every avatar; the rounded set is used for event and invitation
	 * thumbnails.
	 */
	private DisplayImageOptions defaultOptions = Const.getCircleOptions();
	private DisplayImageOptions roundedOptions = Const.getRoundedOptions(10);

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The context must be an Activity, because it is cast below. Voice rows also cast it to
	 * ChatGroupActivity, so the adapter is only usable under that screen when voice messages
	 * appear.
	 */
	public ChatMessageAdapter(Context context, String username,
			UserInfo currentUser, UserInfo otherUser, Handler progressHandler,
			GroupEnttiy groupInfo) {
		this.conversationId = username;
		this.context = context;
		inflater = LayoutInflater.from(context);

		this.activity = (Activity) context;
		// The conversation is fetched once here; getItemViewType returns 0 for every row while it
		// is null, and the timestamp logic reads previous messages from it.
		this.conversation = EMChatManager.getInstance().getConversation(
				username);
		this.currentUser = currentUser;
		this.otherUser = otherUser;
		this.progressHandler = progressHandler;
		this.groupInfo = groupInfo;

		preferences = context.getSharedPreferences("Chat_bar",
				Context.MODE_PRIVATE);
	}

	/**
	 * Field initializers run before the constructor body, so this handler already exists when the
	 * constructor runs, although it is declared after it.
	 */
	Handler refreshHandler = new ChatHandler(this);

	/**
	 * Returns null rather than throwing when the array is unset or the position is at or past its
	 * end. A negative position still indexes the array directly, so callers must pass a
	 * non-negative value.
	 */
	public final EMMessage getMessage(int position) {
		if (messages != null) {
			if (position < messages.length)
				return messages[position];
		}
		return null;
	}

	public final void refreshMessages() {
		// Queues what = 0 and then what = 1 on the refresh handler, in that order; a handler
		// delivers its messages in the order they were sent.
		refreshHandler.sendMessage(refreshHandler.obtainMessage(0));
		refreshHandler.sendMessage(refreshHandler.obtainMessage(1));
	}

	/**
	 * Starts an outgoing send: it hides the failure icon, shows the spinner and records the start
	 * time. The SDK then receives a MessageSendCallback that carries the adapter, the message,
	 * that time and the row's holder, so the callback can update the same row later.
	 */
	public final void sendMessageWithProgress(EMMessage message,
			ChatViewHolder holder) {
		holder.failIcon.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		long startTime = System.currentTimeMillis();
		EMChatManager.getInstance().sendMessage(message,
				new MessageSendCallback(this, message, startTime, holder));

	}

	/**
	 * Unlike refreshMessages, this posts what = 0 only when none is already queued, so a burst of
	 * calls collapses into one pending refresh.
	 */
	public final void scheduleRefresh() {
		if (!refreshHandler.hasMessages(0)) {
			Message msg = refreshHandler.obtainMessage(0);
			refreshHandler.sendMessage(msg);
		}
	}

	// Sends the position to the owner's handler (what = 10) after 500 ms
	final void postDelayedProgress(int position) {
		// The position is autoboxed to an Integer in obj, and the receiver must unbox it.
		Message msg = progressHandler.obtainMessage();
		msg.what = 10;
		msg.obj = position;
		progressHandler.sendMessageDelayed(msg, 500);
	}

	@Override
	public final int getCount() {
		// While messages is null the list reports no rows, so getView is never asked for a
		// position.
		return messages == null ? 0 : messages.length;
	}

	@Override
	public final Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	int counter = 0;

	/**
	 * Must stay above the largest value getItemViewType returns, which is 21; ListView only reuses
	 * a recycled view for a row of the same type.
	 */
	@Override
	public final int getViewTypeCount() {
		return 22;
	}

	@Override
	public final int getItemViewType(int position) {
		// Each type code pairs a received and a sent layout, and must match the layout
		// createRowView inflates for the same message. Otherwise a recycled row would carry a
		// holder built for different views. For example, a received image gives 5 and a sent one
		// gives 2.
		EMMessage message = null;
		if (conversation != null) {
			message = getMessage(position);
		}
		if (message != null) {
			if (message.getType() == EMMessage.Type.TXT) {
				// Text messages are split three ways: voice-call records (0/1), system notices
				// (16/17) and plain text (13/12). The voice-call flag is checked first, so it wins
				// over the system flag.
				if (message.getBooleanAttribute("is_voice_call", false)) {
					return message.direct == Direct.RECEIVE ? 0 : 1;// 语音通话
				} else {

					if (message.getBooleanAttribute("message_system", false)) {
						return message.direct == Direct.RECEIVE ? 16 : 17; // 系统消息
					} else {
						return message.direct == Direct.RECEIVE ? 13 : 12; // 文字
					}
				}
			} else if (message.getType() == EMMessage.Type.IMAGE) {
				return message.direct == Direct.RECEIVE ? 5 : 2; // 图片
			} else if (message.getType() == EMMessage.Type.LOCATION) {
				return message.direct == Direct.RECEIVE ? 4 : 3; // 地图
			} else if (message.getType() == EMMessage.Type.VOICE) {
				return message.direct == Direct.RECEIVE ? 7 : 6;// 语音
			} else if (message.getType() == EMMessage.Type.VIDEO) {
				return message.direct == Direct.RECEIVE ? 9 : 8; // 视屏
			} else if (message.getType() == EMMessage.Type.FILE) {
				return message.direct == Direct.RECEIVE ? 11 : 10; // 文件

			} else if (message.getType() == EMMessage.Type.CMD) {
				// For CMD messages, any of the dynamic, service or event flags gives 19 or 18,
				// since they share one layout. Otherwise the card flag gives 21 or 20, and
				// anything left is an invitation (15/14). For example, a sent card with no other
				// flag gives 20.
				return !message.getBooleanAttribute("message_dynamic", false)
						&& !message
								.getBooleanAttribute("message_service", false)
						&& !message.getBooleanAttribute("message_event", false) ? message
						.getBooleanAttribute("message_card", false) ? (message.direct == Direct.RECEIVE ? 21
						: 20)
						: (message.direct == Direct.RECEIVE ? 15 : 14)
						: (message.direct == Direct.RECEIVE ? 19 : 18); // 邀请/动态/活动/服务
			} else {
				// not supported
				return -1;
			}
		}
		// Reached only when conversation is null or the position has no message, so such rows fall
		// back to type 0.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The position must be below getCount. A null message here would fail at the next line.
		EMMessage message = getMessage(position);
		ChatType messageType = message.getChatType();

		// This attribute marks a burn-after-read message. The getter without a default throws when
		// the attribute is missing, and the empty catch leaves the value false.
		boolean readfinsh = false;
		try {
			readfinsh = message.getBooleanAttribute("isreadfinsh");
		} catch (EaseMobException e1) {
		}

		ChatViewHolder holder; // view holder for better performance

		// Child views are looked up only when a row is first inflated; later binds reuse the
		// holder from the tag. This is sound only because recycled rows always share the view
		// type, and so the layout, of the new message.
		if (convertView == null) {
			holder = new ChatViewHolder();
			convertView = createRowView(message);
			// Image rows put the picture in avatar and the sender head in ackIcon; the holder
			// field names do not match their roles, so the mapping has to be followed per branch.
			if (message.getType() == EMMessage.Type.IMAGE) {
				try {
					holder.avatar = (ImageView) convertView
							.findViewById(R.id.iv_sendPicture);
					holder.ackIcon = (ImageView) convertView
							.findViewById(R.id.iv_userhead);
					holder.progressText = (TextView) convertView
							.findViewById(R.id.percentage);
					holder.progressBar = (ProgressBar) convertView
							.findViewById(R.id.progressBar);
					holder.failIcon = (ImageView) convertView
							.findViewById(R.id.msg_status);
					holder.nameText = (TextView) convertView
							.findViewById(R.id.tv_userid);
					holder.titleText = (TextView) convertView
							.findViewById(R.id.tv_user_LV);

				} catch (Exception e) {
				}
			} else if (message.getType() == EMMessage.Type.TXT) {
				try {
					// System notices have no spinner, failure icon or name views. Those holder
					// fields stay null for them, and later code guards each use with the
					// message_system flag.
					if (message.getBooleanAttribute("message_system", false)) {
						holder.progressText = (TextView) convertView
								.findViewById(R.id.tv_chatcontent);
						holder.ackIcon = (ImageView) convertView
								.findViewById(R.id.img_system_message);
						holder.playIcon = (ImageView) convertView
								.findViewById(R.id.img_system_message_who);
					} else {
						holder.progressBar = (ProgressBar) convertView
								.findViewById(R.id.pb_sending);
						holder.failIcon = (ImageView) convertView
								.findViewById(R.id.msg_status);
						holder.ackIcon = (ImageView) convertView
								.findViewById(R.id.iv_userhead);
						holder.progressText = (TextView) convertView
								.findViewById(R.id.tv_chatcontent);
						holder.nameText = (TextView) convertView
								.findViewById(R.id.tv_userid);
						holder.titleText = (TextView) convertView
								.findViewById(R.id.tv_user_LV);
					}
				} catch (Exception e) {
				}
				// Voice-call rows add a call icon and read their text from the same content view.
				if (message.getBooleanAttribute("is_voice_call", false)) {
					holder.avatar = (ImageView) convertView
							.findViewById(R.id.iv_call_icon);
					holder.progressText = (TextView) convertView
							.findViewById(R.id.tv_chatcontent);
				}

			} else if (message.getType() == EMMessage.Type.VOICE) {
				try {
					holder.avatar = (ImageView) convertView
							.findViewById(R.id.iv_voice);
					holder.ackIcon = (ImageView) convertView
							.findViewById(R.id.iv_userhead);
					holder.progressText = (TextView) convertView
							.findViewById(R.id.tv_length);
					holder.progressBar = (ProgressBar) convertView
							.findViewById(R.id.pb_sending);
					holder.failIcon = (ImageView) convertView
							.findViewById(R.id.msg_status);
					holder.nameText = (TextView) convertView
							.findViewById(R.id.tv_userid);
					holder.imageView = ((ImageView) convertView
							.findViewById(R.id.iv_unread_voice));
					holder.titleText = (TextView) convertView
							.findViewById(R.id.tv_user_LV);
				} catch (Exception e) {
				}

			} else if (message.getType() == EMMessage.Type.LOCATION) {
				try {
					holder.ackIcon = (ImageView) convertView
							.findViewById(R.id.iv_userhead);
					holder.progressText = (TextView) convertView
							.findViewById(R.id.tv_location);
					holder.progressBar = (ProgressBar) convertView
							.findViewById(R.id.pb_sending);
					holder.failIcon = (ImageView) convertView
							.findViewById(R.id.msg_status);
					holder.nameText = (TextView) convertView
							.findViewById(R.id.tv_userid);
					holder.titleText = (TextView) convertView
							.findViewById(R.id.tv_user_LV);
				} catch (Exception e) {
				}
			} else if (message.getType() == EMMessage.Type.VIDEO) {
				try {
					holder.avatar = (ImageView) convertView
							.findViewById(R.id.chatting_content_iv);
					holder.ackIcon = (ImageView) convertView
							.findViewById(R.id.iv_userhead);
					holder.progressText = (TextView) convertView
							.findViewById(R.id.percentage);
					holder.progressBar = (ProgressBar) convertView
							.findViewById(R.id.progressBar);
					holder.failIcon = (ImageView) convertView
							.findViewById(R.id.msg_status);
					holder.timeText = (TextView) convertView
							.findViewById(R.id.chatting_size_iv);
					holder.contentText = (TextView) convertView
							.findViewById(R.id.chatting_length_iv);
					holder.bubbleIcon = (ImageView) convertView
							.findViewById(R.id.chatting_status_btn);
					holder.leftLayout = (LinearLayout) convertView
							.findViewById(R.id.container_status_btn);
					holder.nameText = (TextView) convertView
							.findViewById(R.id.tv_userid);
					holder.bottomLayout = (LinearLayout) convertView
							.findViewById(R.id.ll_click_area);
					holder.contentLayout = (LinearLayout) convertView
							.findViewById(R.id.chatting_video_data_area);
					holder.titleText = (TextView) convertView
							.findViewById(R.id.tv_user_LV);
				} catch (Exception e) {
				}

			} else if (message.getType() == EMMessage.Type.FILE) {
				try {
					holder.ackIcon = (ImageView) convertView
							.findViewById(R.id.iv_userhead);
					holder.dateText = (TextView) convertView
							.findViewById(R.id.tv_file_name);
					holder.lengthText = (TextView) convertView
							.findViewById(R.id.tv_file_size);
					holder.progressBar = (ProgressBar) convertView
							.findViewById(R.id.pb_sending);
					holder.failIcon = (ImageView) convertView
							.findViewById(R.id.msg_status);
					holder.durationText = (TextView) convertView
							.findViewById(R.id.tv_file_state);
					holder.rightLayout = (LinearLayout) convertView
							.findViewById(R.id.ll_file_container);
					holder.titleText = (TextView) convertView
							.findViewById(R.id.tv_user_LV);
					holder.progressText = (TextView) convertView
							.findViewById(R.id.percentage);
				} catch (Exception e) {
				}
				try {
					holder.nameText = (TextView) convertView
							.findViewById(R.id.tv_userid);
				} catch (Exception e1) {
				}
			} else if (message.getType() == EMMessage.Type.CMD) {
				// Every CMD layout has the remark icon; the branches below mirror the three layout
				// families that createRowView inflates for CMD messages.
				holder.readIcon = (ImageView) convertView
						.findViewById(R.id.imageRemark);
				if (message.getBooleanAttribute("message_dynamic", false)
						|| message.getBooleanAttribute("message_service", false)
						|| message.getBooleanAttribute("message_event", false)) {
					holder.frameLayout = (FrameLayout) convertView
							.findViewById(R.id.tv_chatcontent);
					holder.subText = (TextView) convertView
							.findViewById(R.id.shareTitle);
					holder.thumbIcon = (ImageView) convertView
							.findViewById(R.id.shareImg);
					holder.unreadText = (TextView) convertView
							.findViewById(R.id.shareContent);
					holder.failIcon = (ImageView) convertView
							.findViewById(R.id.msg_status);
					holder.progressBar = (ProgressBar) convertView
							.findViewById(R.id.pb_sending);
					holder.ackIcon = (ImageView) convertView
							.findViewById(R.id.iv_userhead);
					holder.nameText = (TextView) convertView
							.findViewById(R.id.tv_userid);
					holder.titleText = (TextView) convertView
							.findViewById(R.id.tv_user_LV);
				} else {
					if (message.getBooleanAttribute("message_card", false)) {
						holder.frameLayout = (FrameLayout) convertView
								.findViewById(R.id.tv_chatcontent);
						holder.thumbIcon = (ImageView) convertView
								.findViewById(R.id.shareImg);
						holder.failIcon = (ImageView) convertView
								.findViewById(R.id.msg_status);
						holder.progressBar = (ProgressBar) convertView
								.findViewById(R.id.pb_sending);
						holder.ackIcon = (ImageView) convertView
								.findViewById(R.id.iv_userhead);
						holder.subText = (TextView) convertView
								.findViewById(R.id.shareTitle);
						holder.unreadText = (TextView) convertView
								.findViewById(R.id.shareContent);
						holder.nameText = (TextView) convertView
								.findViewById(R.id.tv_userid);
						holder.titleText = (TextView) convertView
								.findViewById(R.id.tv_user_LV);
					} else {
						// Invitation rows use statusIcon, distanceText and addressText for
						// picture, title and introduction; only these rows set those fields.
						holder.statusIcon = (ImageView) convertView
								.findViewById(R.id.img_chatroompic);
						holder.distanceText = (TextView) convertView
								.findViewById(R.id.tv_chatcontents);
						holder.addressText = (TextView) convertView
								.findViewById(R.id.tv_introduction);

						holder.frameLayout = (FrameLayout) convertView
								.findViewById(R.id.tv_chatcontent);
						holder.progressBar = (ProgressBar) convertView
								.findViewById(R.id.pb_sending);
						holder.failIcon = (ImageView) convertView
								.findViewById(R.id.msg_status);
						holder.ackIcon = (ImageView) convertView
								.findViewById(R.id.iv_userhead);
						holder.nameText = (TextView) convertView
								.findViewById(R.id.tv_userid);
						holder.titleText = (TextView) convertView
								.findViewById(R.id.tv_user_LV);
					}
				}
			}

			// Storing the holder as the tag lets the else branch skip every findViewById on later
			// binds.
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}
		// Sender labels are set only for received group messages; one-to-one and sent rows keep
		// whatever their layout shows.
		if (messageType == ChatType.GroupChat
				&& message.direct == EMMessage.Direct.RECEIVE) {
			String shop_name = null;
			// A missing or zero level attribute counts as level 1, so the lookup below reads the
			// first name in the list.
			int level = 1;
			try {
				if (message.getIntAttribute("level") == 0) {
					level = 1;
				} else {
					level = message.getIntAttribute("level");
				}
			} catch (Exception e) {

			}

			int setlevel = 0;
			boolean anonymous = false;
			try {
				// When the group uses level titles, the level picks a name from the
				// comma-separated list. For example, with names "Gold,Silver,Bronze" and level 2,
				// split gives three entries, and index 1 yields "Silver". A level past the list's
				// end throws, the catch swallows it, and shop_name stays null.
				if (groupInfo != null && groupInfo.setlevel == 1) {
					setlevel = 1;
					String[] shop_names = groupInfo.levelname.split(",");
					shop_name = shop_names[level - 1];

				}
				anonymous = message.getBooleanAttribute("faceurlAnonymous");
			} catch (Exception e1) {

			}
			// A missing nickname leaves an empty name rather than failing the bind.
			String fromuser_name;
			try {
				fromuser_name = message.getStringAttribute("nickname");
			} catch (EaseMobException e) {
				fromuser_name = "";
				e.printStackTrace();
			}
			if (!message.getBooleanAttribute("message_system", false)) {
				// Three label modes: an anonymous sender shows only the nickname in the title
				// view, a level title shows both the name and the title, and otherwise only the
				// name shows. Each branch sets both views' visibility, because a recycled row may
				// still show the previous mode.
				if (anonymous) {
					holder.nameText.setVisibility(View.GONE);
					holder.titleText.setVisibility(View.VISIBLE);
					holder.titleText.setText(fromuser_name);

				} else if (setlevel != 0 && shop_name != null) {
					holder.nameText.setVisibility(View.VISIBLE);
					
					holder.titleText.setText(shop_name);

					holder.titleText.setVisibility(View.VISIBLE);
					holder.nameText.setText(fromuser_name);
				} else {
					holder.nameText.setVisibility(View.VISIBLE);
					holder.titleText.setVisibility(View.GONE);
					holder.nameText.setText(fromuser_name);
				}
			}
		}
		// Every non-system row loads the message's faceurl attribute into the head view, in both
		// directions. A missing attribute is logged and the head keeps whatever image it had.
		ImageView headImg = holder.ackIcon;
		if (!message.getBooleanAttribute("message_system", false)) {
			if (message.direct == EMMessage.Direct.SEND) {
				try {
					String imageUrl = message.getStringAttribute("faceurl");
					imageLoader.displayImage(imageUrl, headImg, defaultOptions);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					String imageUrl = message.getStringAttribute("faceurl");
					imageLoader.displayImage(imageUrl, headImg, defaultOptions);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}
		TextMessageBody txtBody;
		switch (message.getType()) {
		case TXT:
			// Voice-call records prefer faceurl. When that attribute is missing, they load
			// add_faceurl into the head view and out_faceurl into playIcon instead. Failures there
			// are ignored, so the row still gets its text.
			if (message.getBooleanAttribute("is_voice_call", false)) {
				txtBody = (TextMessageBody) message.getBody();
				try {
					String imageUrl = message.getStringAttribute("faceurl");
					imageLoader.displayImage(imageUrl, holder.ackIcon, defaultOptions);
				} catch (EaseMobException e) {
					e.printStackTrace();
					try {
						String imageaddurl = message
								.getStringAttribute("add_faceurl");
						String imageouturl = message
								.getStringAttribute("out_faceurl");
						imageLoader.displayImage(imageaddurl, holder.ackIcon, defaultOptions);
						imageLoader.displayImage(imageouturl, holder.playIcon, defaultOptions);
					} catch (Exception e1) {

					}
				}
				holder.progressText.setText(txtBody.getMessage());

			} else {
				if (!message.getBooleanAttribute("message_system", false)) {
					try {
						// Burned and ordinary text use different bubble backgrounds, chosen by
						// direction. The background is set on every bind so a recycled row loses
						// the other style.
						if (readfinsh) {
							if (message.direct == EMMessage.Direct.RECEIVE) {
								holder.progressText
										.setBackgroundDrawable(context
												.getResources().getDrawable(
														R.drawable.chat_readfinsh_yes_from));
							} else {
								holder.progressText
										.setBackgroundDrawable(context
												.getResources().getDrawable(
														R.drawable.chat_readfinsh_yes_to));
							}
						} else {
							if (message.direct == EMMessage.Direct.RECEIVE) {
								holder.progressText.setBackgroundDrawable(context.getResources()
										.getDrawable(R.drawable.chatfrom_bg));
							} else {
								holder.progressText.setBackgroundDrawable(context.getResources()
										.getDrawable(R.drawable.chatto_bg));
							}
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					txtBody = (TextMessageBody) message.getBody();
					DisplayMetrics dm = context.getResources()
							.getDisplayMetrics();
					// Converts expression markup in the text into a Spannable using the screen
					// metrics, so inline images are sized for the display.
					Spannable span = ExpressionUtil.getSpannable(context,
							txtBody.getMessage(), dm);
					if (!readfinsh) {
						// Text rows have no invitation views, so there a flagged text shows as text.
						if (message.getBooleanAttribute(
								"message_invitation", false) && holder.statusIcon != null) {

							imageLoader.displayImage(otherUser.getBigface(),
									holder.statusIcon, defaultOptions);
							try {
								holder.addressText.setText(message
										.getStringAttribute("introduction"));
								holder.distanceText.setText("邀请你加入聊天室["
										+ message
												.getStringAttribute("cgname")
										+ "]");
							} catch (EaseMobException e) {
								e.printStackTrace();
							}
						} else {
							// Plain text clears any click listener left by a burned row that used
							// this view before, and binds the long-click menu for this position.
							holder.progressText.setText(span,
									BufferType.SPANNABLE);
							holder.progressText.setOnClickListener(null);
							holder.progressText
									.setOnLongClickListener(new TextLongClickListener3(
											this, message, position));
						}

					} else {
						// The burned body stays hidden until the user taps. The tap listener gets
						// the body, so it can reveal or handle the text itself.
						holder.progressText.setText("");
						holder.progressText
								.setOnClickListener(new TextBurnClickListener2(
										this, message, txtBody));
					}

					// Only outgoing rows show send state. Any status other than success, failure
					// or in progress means the message has not been sent yet, so binding the row
					// calls sendMessageWithProgress. Simply scrolling a row into view can
					// therefore start a send.
					if (message.direct == EMMessage.Direct.SEND) {
						switch (message.status) {
						case SUCCESS:
							holder.progressBar.setVisibility(View.GONE);
							holder.failIcon.setVisibility(View.GONE);
							break;
						case FAIL:
							holder.progressBar.setVisibility(View.GONE);
							holder.failIcon.setVisibility(View.VISIBLE);
							break;
						case INPROGRESS:
							holder.progressBar.setVisibility(View.VISIBLE);
							holder.failIcon.setVisibility(View.GONE);
							break;
						default:
							sendMessageWithProgress(message, holder);
						}
					}
				} else {
					// The system-notice layout uses the same avatar fallback as voice calls. Its
					// second image goes into playIcon, which only this layout provides.
					txtBody = (TextMessageBody) message.getBody();
					try {
						String imageUrl = message.getStringAttribute("faceurl");
						imageLoader.displayImage(imageUrl, holder.ackIcon, defaultOptions);
					} catch (EaseMobException e) {
						e.printStackTrace();
						try {
							String add_imageurl = message
									.getStringAttribute("add_faceurl");
							String out_imageurl = message
									.getStringAttribute("out_faceurl");
							imageLoader.displayImage(add_imageurl, holder.ackIcon, defaultOptions);
							imageLoader.displayImage(out_imageurl, holder.playIcon, defaultOptions);
						} catch (Exception e2) {

						}
					}
					holder.progressText.setText(txtBody.getMessage());

				}
			}

			break;
		case IMAGE:
			// A burned image shows a fixed placeholder chosen by direction, in place of the real
			// picture.
			if (readfinsh) {
				if (message.direct == EMMessage.Direct.RECEIVE) {
					holder.avatar.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.readfinsh_s));
				} else {
					holder.avatar.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.readfinsh_s_fasong));
				}
			}
			boolean isrefinsh = false;
			try {
				isrefinsh = message.getBooleanAttribute("isreadfinsh");
			} catch (EaseMobException e) {
				e.printStackTrace();
			}

			// The tag is rewritten on every bind, so it always names the position the recycled row
			// now shows.
			holder.progressBar.setTag(position);
			// Burned images get no long-click menu. A recycled row keeps any long-click listener
			// it already had, though, because none is cleared here.
			if (!isrefinsh) {
				holder.avatar
						.setOnLongClickListener(new ImageLongClickListener2(
								this, message, position));
			}
			if (message.direct == EMMessage.Direct.RECEIVE) {
				// While a received image is still downloading, the row shows the default picture
				// and attaches a progress callback. Once done, it hides the progress views and
				// loads the thumbnail.
				if (message.status == EMMessage.Status.INPROGRESS) {
					if (!isrefinsh) {
						holder.avatar
								.setImageResource(R.drawable.default_image);
					}
					showDownloadProgress(message, holder);
				} else {
					holder.progressBar.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
					if (!isrefinsh) {
						holder.avatar
								.setImageResource(R.drawable.default_image);
					}
					ImageMessageBody imgBody = (ImageMessageBody) message
							.getBody();
					// The thumbnail is looked up by its cached file path. The full-size target
					// file name comes from the remote URL via getCacheName, so the viewer can find
					// or download the original later.
					if (imgBody.getLocalUrl() != null) {
						String filename = ChatFileCache.getCacheName(imgBody
								.getRemoteUrl());
						loadImageMessage(
								ChatFileCache.getFileUrl(imgBody
										.getThumbnailUrl()), holder.avatar,
								filename, imgBody.getRemoteUrl(), message,
								isrefinsh);
					}
				}
			} else {
				String filePath = ((ImageMessageBody) message.getBody())
						.getLocalUrl();
				// If the local file still exists, no remote directory is passed, so only local
				// data is used. Otherwise "chat/image/" is passed so the loader can fetch the
				// image remotely.
				if (filePath != null && new File(filePath).exists()) {
					loadImageMessage(ChatFileCache.getFileUrl(filePath),
							holder.avatar, filePath, null, message, isrefinsh);
				} else {
					loadImageMessage(ChatFileCache.getFileUrl(filePath),
							holder.avatar, filePath, "chat/image/", message,
							isrefinsh);
				}

				switch (message.status) {
				case SUCCESS:
					holder.progressBar.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.GONE);
					break;
				case FAIL:
					holder.progressBar.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.VISIBLE);
					break;
				// An upload in progress gets a timer whose ImageProgressTask runs at once and then
				// every 500 ms. The pendingTimers check keeps rebinds from stacking timers.
				case INPROGRESS:
					holder.failIcon.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressText.setVisibility(View.VISIBLE);
					if (!pendingTimers.containsKey(message.getMsgId())) {
						Timer timer = new Timer();
						pendingTimers.put(message.getMsgId(), timer);
						final ImageProgressTask task = new ImageProgressTask(
								this, holder, message, timer);
						timer.schedule(task, 0, 500);
					}
					break;
				default:
					// Any other status means the image was never sent. resendMessage starts the
					// upload from 0%.
					resendMessage(message, holder);
				}
			}

			break;
		case VIDEO:
			VideoMessageBody video = (VideoMessageBody) message.getBody();
			String path = video.getLocalThumb();
			// An unburned video gets the fixed 345 by 330 pixel click area, its thumbnail,
			// duration, size and download button. A burned one hides those views and shrinks the
			// area to wrap its content. Each branch sets every shared property, because a recycled
			// row may carry the other branch's state.
			if (!readfinsh) {
				holder.avatar
						.setOnLongClickListener(new VideoLongClickListener2(
								this, message, position));

				LayoutParams bottomParams = (LayoutParams) holder.bottomLayout
						.getLayoutParams();
				bottomParams.height = 330;
				bottomParams.width = 345;
				holder.bottomLayout.setLayoutParams(bottomParams);
				if (path != null) {
					loadImage(path, holder.avatar, video.getThumbnailUrl(),
							message);
				}
				// A zero length leaves the duration text untouched. On a recycled row it may then
				// still show an earlier video's duration.
				if (video.getLength() > 0) {
					String time = DateUtils.toTimeBySecond(video.getLength());
					holder.contentText.setText(time);

				}
				holder.bubbleIcon
						.setImageResource(R.drawable.video_download_btn_nor);
				// Received videos report their size from the message body. Sent ones measure the
				// local file, and show no size if it is gone.
				if (message.direct == EMMessage.Direct.RECEIVE) {
					if (video.getVideoFileLength() > 0) {
						String size = TextFormater.getDataSize(video
								.getVideoFileLength());
						holder.timeText.setText(size);
					}
				} else {
					if (video.getLocalUrl() != null
							&& new File(video.getLocalUrl()).exists()) {
						String size = TextFormater.getDataSize(new File(video
								.getLocalUrl()).length());

						holder.timeText.setText(size);
					}
				}
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.timeText.setVisibility(View.VISIBLE);
				holder.contentLayout.setVisibility(View.VISIBLE);

			} else {
				holder.leftLayout.setVisibility(View.GONE);
				holder.timeText.setVisibility(View.GONE);
				holder.contentLayout.setVisibility(View.GONE);
				if (message.direct == EMMessage.Direct.RECEIVE) {
					holder.avatar.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.readfinsh_s));
				} else {
					holder.avatar.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.readfinsh_s_fasong));
				}

				LayoutParams bottomParams = (LayoutParams) holder.bottomLayout
						.getLayoutParams();
				bottomParams.height = LayoutParams.WRAP_CONTENT;
				bottomParams.width = LayoutParams.WRAP_CONTENT;
				holder.bottomLayout.setLayoutParams(bottomParams);
				holder.avatar
						.setOnClickListener(new VideoBurnClickListener2(this,
								message));
			}
			// Received videos stop here, after progress or thumbnail handling; the send-state
			// switch below is only for sent ones. A burned row keeps its placeholder, because the
			// default image and thumbnail are skipped.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				if (message.status == EMMessage.Status.INPROGRESS) {
					if (!readfinsh) {
						holder.avatar
								.setImageResource(R.drawable.default_image);
					}
					showDownloadProgress(message, holder);
				} else {
					if (!readfinsh) {
						holder.avatar
								.setImageResource(R.drawable.default_image);
						if (path != null) {
							loadImage(path, holder.avatar,
									video.getThumbnailUrl(), message);
						}
					}
				}
				break;
			}
			holder.progressBar.setTag(position);

			switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				holder.progressText.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.progressText.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				// Sent videos poll through ProgressTask, which also gets the burn flag. As with
				// images, one timer per message id.
				if (!pendingTimers.containsKey(message.getMsgId())) {
					Timer videoTimer = new Timer();
					pendingTimers.put(message.getMsgId(), videoTimer);
					final ProgressTask videoTask = new ProgressTask(this,
							readfinsh, holder, message, videoTimer);
					videoTimer.schedule(videoTask, 0, 500);
				}
				break;
			default:
				resendMessage(message, holder);
			}

			break;
		case LOCATION:
			// The location text view is found again from the row rather than taken from the
			// holder. Both tap, which opens the map listener at the coordinates, and long-press
			// attach to that view.
			TextView locationView = ((TextView) convertView
					.findViewById(R.id.tv_location));
			LocationMessageBody locBody = (LocationMessageBody) message
					.getBody();
			locationView.setText(locBody.getAddress());
			LatLng loc = new LatLng(locBody.getLatitude(),
					locBody.getLongitude());
			locationView.setOnClickListener(new MapClickListener3(this, loc,
					locBody.getAddress()));
			locationView.setOnLongClickListener(new LocationLongClickListener3(
					this, message, position));
			// For sent locations, in progress only shows the spinner. An unsent status starts the
			// send, as for text.
			if (message.direct != EMMessage.Direct.RECEIVE) {
				switch (message.status) {
				case SUCCESS:
					holder.progressBar.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.GONE);
					break;
				case FAIL:
					holder.progressBar.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.VISIBLE);
					break;
				case INPROGRESS:
					holder.progressBar.setVisibility(View.VISIBLE);
					break;
				default:
					sendMessageWithProgress(message, holder);
				}
			}
			break;
		case VOICE:
			VoiceMessageBody voice = (VoiceMessageBody) message.getBody();
			// Shows the length followed by a double quote mark; for example, a length of 12 shows
			// as 12".
			holder.progressText
					.setText(new StringBuilder().append(voice.getLength())
							.append("\"").toString());
			holder.avatar.setOnClickListener(new VoicePlayer(message,
					holder.avatar, holder.imageView, this, activity));
			holder.avatar
					.setOnLongClickListener(new VoiceLongClickListener2(this,
							message, voice, position));
			// The animated icon shows only when the owning screen's pendingText holds this message
			// id and VoicePlayer reports playback. Otherwise the static icon for the direction is
			// set, which also stops a recycled row from showing an old animation.
			if (((ChatGroupActivity) activity).pendingText != null
					&& ((ChatGroupActivity) activity).pendingText.equals(message
							.getMsgId()) && VoicePlayer.isPlaying) {
				if (message.direct == EMMessage.Direct.RECEIVE) {
					holder.avatar.setImageResource(R.anim.voice_from_icon);
				} else {
					holder.avatar.setImageResource(R.anim.voice_to_icon);
				}
				((AnimationDrawable) holder.avatar.getDrawable()).start();
			} else {
				if (message.direct == EMMessage.Direct.RECEIVE) {
					holder.avatar
							.setImageResource(R.drawable.chatfrom_voice_playing);
				} else {
					holder.avatar
							.setImageResource(R.drawable.chatto_voice_playing);
				}
			}
			// The unread dot uses INVISIBLE rather than GONE, so the bubble keeps its position
			// once the voice is heard.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				if (message.isListened()) {
					holder.imageView.setVisibility(View.INVISIBLE);
				} else {
					holder.imageView.setVisibility(View.VISIBLE);
				}
				// A received voice still downloading gets a download callback bound to this row's
				// holder. The break then skips the send-state switch.
				if (message.status == EMMessage.Status.INPROGRESS) {
					holder.progressBar.setVisibility(View.VISIBLE);
					((FileMessageBody) message.getBody())
							.setDownloadCallback(new FileSendCallback2(this,
									holder));
				} else {
					holder.progressBar.setVisibility(View.INVISIBLE);
				}
				break;
			}

			switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			default:
				sendMessageWithProgress(message, holder);
			}

			break;
		case FILE:
			NormalFileMessageBody fileMessageBody = (NormalFileMessageBody) message
					.getBody();
			// The local path comes from the body. For received files, whether it exists on disk
			// decides the downloaded or not-downloaded label.
			final String filePath = fileMessageBody.getLocalUrl();
			holder.dateText.setText(fileMessageBody.getFileName());
			holder.lengthText.setText(TextFormater
					.getDataSize(fileMessageBody.getFileSize()));
			holder.rightLayout.setOnClickListener(new FileClickListener3(this,
					filePath, fileMessageBody, message));
			if (message.direct == EMMessage.Direct.RECEIVE) {
				System.err.println("it is receive msg");
				if (new File(filePath).exists()) {
					holder.durationText.setText("已下载");
				} else {
					holder.durationText.setText("未下载");
				}
			} else {
				// Sent files hide views with INVISIBLE rather than GONE, so the row keeps its
				// width while the state changes.
				switch (message.status) {
				case SUCCESS:
					holder.progressBar.setVisibility(View.INVISIBLE);
					holder.progressText.setVisibility(View.INVISIBLE);
					holder.failIcon.setVisibility(View.INVISIBLE);
					break;
				case FAIL:
					holder.progressBar.setVisibility(View.INVISIBLE);
					holder.progressText.setVisibility(View.INVISIBLE);
					holder.failIcon.setVisibility(View.VISIBLE);
					break;
				case INPROGRESS:
					// Sent files in progress poll through ProgressPollTask2 on the same
					// one-timer-per-message-id rule.
					if (!pendingTimers.containsKey(message.getMsgId())) {
						Timer fileTimer = new Timer();
						pendingTimers.put(message.getMsgId(), fileTimer);
						final ProgressPollTask2 fileTask = new ProgressPollTask2(
								this, holder, message, fileTimer);
						fileTimer.schedule(fileTask, 0, 500);
					}
					break;
				default:
					sendMessageWithProgress(message, holder);
				}
			}
			break;
		case CMD:
			// The CMD flags are checked in the same order as in getItemViewType: dynamic, service,
			// card, event, then invitation. A message carrying several flags is bound by the first
			// match.
			if (message.getBooleanAttribute("message_dynamic", false)) {
				// Missing values fall back to -1 for the id and to empty strings for the texts, so
				// a partial message still binds.
				int doid = message.getIntAttribute("dynamic_doid", -1);
				String title = message.getStringAttribute("dynamic_title", "");
				String msg = message.getStringAttribute("dynamic_msg", "");
				String photo = message.getStringAttribute("dynamic_img", "");
				message.getStringAttribute("dynamic_type", "");
				boolean isanonymous = message.getBooleanAttribute(
						"dynamic_isanonymous", false);
				holder.subText.setText(title);
				holder.unreadText.setText(msg);
				holder.frameLayout
						.setOnClickListener(new FriendsDynamicClickListener2(
								this, doid));
				if (message.direct == EMMessage.Direct.SEND) {
					holder.readIcon
							.setImageResource(R.drawable.dynamic_send_remark);
				} else {
					holder.readIcon
							.setImageResource(R.drawable.dynamic_receive_remark);
				}

				bindLongClick(holder, position);
				if (photo == null || isanonymous) {
					imageLoader.displayImage(
							"drawable://2130838064",
							holder.thumbIcon,
							Const.getRoundedNoCacheOptions());
				} else {
					imageLoader.displayImage(photo, holder.thumbIcon,
							Const.getLauncherOptions());
				}
				if (message.direct == EMMessage.Direct.SEND) {
					switch (message.status) {
					case SUCCESS:
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.GONE);

						break;
					case FAIL:
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					default:
						sendMessageWithProgress(message, holder);

					}
				}
			} else if (message.getBooleanAttribute("message_service", false)) {
				String space_serid = message.getStringAttribute(
						"service_spaceserid", "");
				String service_title = message.getStringAttribute(
						"service_title", "");
				message.getStringAttribute("service_msg", "");
				String useruid = message.getStringAttribute(
						"service_user_uid", "");
				String nickname = message.getStringAttribute(
						"service_user_nick", "");
				String image = message.getStringAttribute("service_img", "");
				message.getIntAttribute("service_type", -1);
				holder.subText.setText(nickname);
				holder.unreadText.setText(service_title);
				// The click listener gets the service id, the user id and the nickname; the row
				// shows the nickname as its title and the service title below it.
				holder.frameLayout
						.setOnClickListener(new ServiceInfoClickListener3(this,
								space_serid, useruid, nickname));
				if (message.direct == EMMessage.Direct.SEND) {
					holder.readIcon
							.setImageResource(R.drawable.service_send_remark);
				} else {
					holder.readIcon
							.setImageResource(R.drawable.service_receive_remark);
				}
				bindLongClick(holder, position);
				if (!image.equals("")) {
					imageLoader.displayImage(image, holder.thumbIcon,
							Const.getRoundedNoCacheOptions());
				} else {
					imageLoader.displayImage(
							"drawable://2130838027",
							holder.thumbIcon,
							Const.getRoundedNoCacheOptions());
				}
				if (message.direct == EMMessage.Direct.SEND) {
					switch (message.status) {
					case SUCCESS:
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.GONE);

						break;
					case FAIL:
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					default:
						sendMessageWithProgress(message, holder);

					}
				}
			} else if (message.getBooleanAttribute("message_card", false)) {
				String user_id = message.getStringAttribute("user_id", "");
				String user_address = message.getStringAttribute(
						"user_address", "");
				String user_nickname = message.getStringAttribute(
						"user_nickname", "");
				String user_note = message.getStringAttribute("user_note", "");
				String user_img = message.getStringAttribute("user_img", "");
				UserInfo user = new UserInfo();
				user.setUid(user_id);
				user.setShare_user(user_address);
				user.setNickname(user_nickname + "的名片");
				// Tapping a card passes only its user id to the listener.
				holder.frameLayout
						.setOnClickListener(new UserCenterClickListener3(this,
								user_id));
				if (message.direct == EMMessage.Direct.SEND) {
					holder.readIcon
							.setImageResource(R.drawable.card_send_remark);
				} else {
					holder.readIcon
							.setImageResource(R.drawable.card_receive_remark);
				}
				bindLongClick(holder, position);
				ImageLoader.getInstance().displayImage(user_img,
						holder.thumbIcon, Const.getLauncherOptions());
				holder.subText.setText(user_nickname);
				holder.unreadText.setText(user_note);
				if (message.direct == EMMessage.Direct.SEND) {
					switch (message.status) {
					case SUCCESS:
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.GONE);

						break;
					case FAIL:
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					default:
						sendMessageWithProgress(message, holder);

					}
				}
			} else if (message.getBooleanAttribute("message_event", false)) {
				// Attribute names and Event fields cross over: event_pic fills content,
				// event_title fills extra, event_thumb fills url, event_remark fills userName and
				// event_url fills avatar. The row then shows extra as its title, userName as its
				// subtitle and url as its thumbnail.
				int eid = message.getIntAttribute("event_eid", -1);
				String content = message.getStringAttribute("event_pic", "");
				String extra = message.getStringAttribute("event_title", "");
				String url = message.getStringAttribute("event_thumb", "");
				String userName = message.getStringAttribute("event_remark", "");
				String avatar = message.getStringAttribute("event_url", "");
				Event event = new Event();
				event.id = eid;
				event.content = content;
				event.extra = extra;
				event.url = url;
				event.userName = userName;
				event.avatar = avatar;
				holder.frameLayout
						.setOnClickListener(new TeamEventClickListener(this,
								event));

				if (message.direct == EMMessage.Direct.SEND) {
					holder.readIcon
							.setImageResource(R.drawable.event_send_remark);
				} else {
					holder.readIcon
							.setImageResource(R.drawable.event_receive_remark);
				}
				bindLongClick(holder, position);
				holder.subText.setText(event.extra);
				holder.unreadText.setText(event.userName);
				ImageLoader.getInstance().displayImage(event.url,
						holder.thumbIcon, roundedOptions);
				if (message.direct == EMMessage.Direct.SEND) {
					switch (message.status) {
					case SUCCESS:
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.GONE);

						break;
					case FAIL:
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					default:
						sendMessageWithProgress(message, holder);

					}
				}
			} else {

				// A share type of 0, or a missing one, is inferred from the message_group flag:
				// true gives 1, the group invitation, and false gives 2, the circle invitation.
				// Any other stored value matches neither case, so the picture, texts and click
				// listener keep whatever the recycled row had.
				int shareType = message
						.getIntAttribute("message_type_share", 0);
				if(shareType==0){
					if(message.getBooleanAttribute("message_group",false)){
						shareType=1;
					}else{
						shareType=2;
					}
				}
				switch (shareType) {
				case 1:// 群
					try {
						String mImage = message.getStringAttribute("pic_iv");
						// An empty picture attribute shows a bundled drawable. Otherwise the
						// medium thumbnail URL derived from it is loaded with rounded corners.
						if ("".equals(mImage)) {
							ImageLoader.getInstance().displayImage(
									"drawable://2130838112",
									holder.statusIcon,
									Const.getRoundedNoCacheOptions());
						} else {
							ImageLoader.getInstance().displayImage(
									ImageUtils.getMediumThumbnail(mImage),
									holder.statusIcon, roundedOptions);
						}
						// If any of these attributes is missing, the exception skips the remaining
						// text and icon updates for this row. The click listener below is still
						// set.
						holder.addressText.setText(message
								.getStringAttribute("introduction_iv"));
						holder.distanceText.setText("邀请你加入["
								+ message.getStringAttribute("cgname_iv") + "]");
						if (message.direct == EMMessage.Direct.SEND) {
							holder.readIcon
									.setImageResource(R.drawable.group_send_remark);
						} else {
							holder.readIcon
									.setImageResource(R.drawable.group_receive_remark);
						}
					} catch (EaseMobException e) {
						e.printStackTrace();
					}

					holder.frameLayout
							.setOnClickListener(new ChatroomInfoClickListener(
									this, message));
					break;
				case 2:// 圈子
					try {
						ImageLoader.getInstance().displayImage(
								ImageUtils.getMediumThumbnail(message
										.getStringAttribute("pic_iv")),
								holder.statusIcon, roundedOptions);
						holder.addressText.setText(message
								.getStringAttribute("introduction_iv"));
						holder.distanceText.setText("邀请你加入["
								+ message.getStringAttribute("cgname_iv") + "]");
						if (message.direct == EMMessage.Direct.SEND) {
							holder.readIcon
									.setImageResource(R.drawable.room_send_remark);
						} else {
							holder.readIcon
									.setImageResource(R.drawable.room_receive_remark);
						}

					} catch (EaseMobException e) {
						e.printStackTrace();

					}
					holder.frameLayout
							.setOnClickListener(new GroupInfoClickListener2(
									this, message));
					break;
				}
				bindLongClick(holder, position);
				if (message.direct == EMMessage.Direct.SEND) {
					switch (message.status) {
					case SUCCESS:
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.GONE);

						break;
					case FAIL:
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					default:
						sendMessageWithProgress(message, holder);

					}
				}
			}
			break;
		}

		// Only sent, non-system rows have a status icon to tap. The listener gets the position,
		// not the message.
		if (message.direct == EMMessage.Direct.SEND
				&& !message.getBooleanAttribute("message_system", false)) {
			View statusView = convertView.findViewById(R.id.msg_status);
			statusView.setOnClickListener(new ResendClickListener3(this,
					position));
		}
		// System notices have no head-click handling; all other rows pass the message and position
		// to the listener.
		if (!message.getBooleanAttribute("message_system", false)) {
			holder.ackIcon
					.setOnClickListener(new AnonymousClickListener2(this,
							message, position));
		}
		TextView timestamp = (TextView) convertView
				.findViewById(R.id.timestamp);
		// The first row always shows its time. Each later row hides it when DateUtils judges it
		// close enough to the previous message, so a run of messages shares one header.
		if (position == 0) {
			timestamp.setText(DateUtils.getTimestampString(new Date(message
					.getMsgTime())));
			timestamp.setVisibility(View.VISIBLE);
		} else {
			EMMessage prevMessage = conversation.getMessage(position - 1);
			if (DateUtils
					.isCloseEnough(message.getMsgTime(),
							prevMessage.getMsgTime())) {
				timestamp.setVisibility(View.GONE);
			} else {
				timestamp.setText(DateUtils.getTimestampString(new Date(message
						.getMsgTime())));
				timestamp.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	private View createRowView(EMMessage message) {
		View convertView;
		try {
			message.getBooleanAttribute("isreadfinsh");
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		// Each branch must match the type codes in getItemViewType, so recycled views are only
		// ever reused for the same layout. Inflating with a null parent means the root's layout_
		// attributes are not applied until the list attaches the row.
		switch (message.getType()) {
		case TXT:
			if (message.getBooleanAttribute("is_voice_call", false)) {
				convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
						.inflate(R.layout.row_received_voice_call, null)
						: inflater.inflate(R.layout.row_sent_voice_call, null);
			} else {
				if (message.getBooleanAttribute("message_system", false)) {
					convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
							.inflate(R.layout.row_sytem_received_message, null)
							: inflater.inflate(R.layout.row_sytem_sent_message,
									null);
				} else {
					convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
							.inflate(R.layout.row_received_message, null)
							: inflater.inflate(R.layout.row_sent_message, null);
				}
			}
			break;
		case IMAGE:
			convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
					.inflate(R.layout.row_group_received_picture, null)
					: inflater.inflate(R.layout.row_sent_picture, null);
			break;
		case LOCATION:
			convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
					.inflate(R.layout.row_group_received_location, null)
					: inflater.inflate(R.layout.row_sent_location, null);
			break;
		case VOICE:
			convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
					.inflate(R.layout.row_group_received_voice, null)
					: inflater.inflate(R.layout.row_sent_voice, null);
			break;
		case VIDEO:
			convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
					.inflate(R.layout.row_group_received_video, null)
					: inflater.inflate(R.layout.row_sent_video, null);
			break;
		case FILE:
			convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
					.inflate(R.layout.row_group_received_file, null) : inflater
					.inflate(R.layout.row_sent_file, null);
			break;
		case CMD:
			if (message.getBooleanAttribute("message_dynamic", false)
					|| message.getBooleanAttribute("message_service", false)
					|| message.getBooleanAttribute("message_event", false)) {
				convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
						.inflate(R.layout.row_receive_dynamic, null) : inflater
						.inflate(R.layout.row_send_dynamic, null);
			} else {
				if (message.getBooleanAttribute("message_card", false)) {
					convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
							.inflate(R.layout.row_receive_card, null) : inflater
							.inflate(R.layout.row_send_card, null);
				} else
					convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
							.inflate(R.layout.row_group_receive_invitation,
									null) : inflater.inflate(
							R.layout.row_send_invitation, null);
			}
			break;
		// Any other message type falls back to the plain text layout.
		default:
			convertView = message.direct == EMMessage.Direct.RECEIVE ? inflater
					.inflate(R.layout.row_received_message, null) : inflater
					.inflate(R.layout.row_sent_message, null);
		}
		return convertView;
	}

	// Runs a send-time update for the message on the UI thread
	static void recordMessageStats(ChatMessageAdapter adapter, EMMessage message,
			long startTime) {
		// runOnUiThread runs the task at once when already on the UI thread, and otherwise queues
		// it there. Views may only be touched on that thread.
		adapter.activity.runOnUiThread(new MessageStatsTask(adapter,
				startTime, message));
	}

	// Refreshes the row of a sent message on the UI thread
	static void updateSendState(ChatMessageAdapter adapter, EMMessage message,
			ChatViewHolder holder) {
		adapter.activity.runOnUiThread(new VideoSendTask(adapter, message,
				holder));
	}

	/**
	 * Used for video thumbnails. A cache hit sets the bitmap and makes the view open the video on
	 * tap. A miss hands the path, remote location, view, activity, message and adapter to
	 * ImageFileTask, which loads the thumbnail in the background.
	 */
	private void loadImage(String localFullSizePath, ImageView iv,
			String remoteDir, EMMessage message) {
		Bitmap bitmap = ImageCache.getInstance().get(localFullSizePath);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			iv.setOnClickListener(new VideoClickListener3(this, message));
		} else {
			new ImageFileTask().execute(localFullSizePath, remoteDir, iv,
					activity, message, this);
		}
	}

	/**
	 * Restarts an upload whose status is neither success, failure nor in progress. The row shows
	 * 0% and the spinner. The callback gets the start time and holder, so it can report progress
	 * and elapsed time on the same row. Any exception is only logged, and the row stays in
	 * progress.
	 */
	private void resendMessage(EMMessage message, ChatViewHolder holder) {
		try {
			message.getTo();
			holder.failIcon.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressText.setVisibility(View.VISIBLE);
			holder.progressText.setText("0%");
			long start = System.currentTimeMillis();
			EMChatManager.getInstance().sendMessage(message,
					new ImageUploadCallback2(this, message, start, holder));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The tap listener is set before the image, so burned images, which show a placeholder, can
	 * still be opened. A cached bitmap is shown at once. A miss starts ImageDownloadTask unless
	 * the image is burned, in which case no picture is loaded. The result is always true.
	 */
	private boolean loadImageMessage(String imgfilePath, ImageView iv,
			String localFullSizePath, String remoteDir, EMMessage message,
			boolean isreadfinsh) {
		EMLog.d("###", "local = " + localFullSizePath + " remote: "
				+ remoteDir);
		Bitmap bitmap = ImageCache.getInstance().get(imgfilePath);
		iv.setClickable(true);
		iv.setOnClickListener(new ImageClickListener3(this, isreadfinsh,
				message, localFullSizePath, remoteDir));
		if (bitmap != null) {
			if (!isreadfinsh) {
				iv.setImageBitmap(bitmap);
			}
		} else {
			if (!isreadfinsh) {
				new ImageDownloadTask().execute(imgfilePath, localFullSizePath,
						remoteDir, message.getChatType(), iv, activity, message);
			}
		}
		return true;
	}

	/**
	 * The null checks matter because not every layout gives the holder a progress bar or text.
	 * Setting the download callback replaces any earlier one on the body, so only the latest bound
	 * holder gets progress.
	 */
	private void showDownloadProgress(EMMessage message, ChatViewHolder holder) {
		System.err.println("!!! show download image progress");
		FileMessageBody msgBody = (FileMessageBody) message.getBody();
		if (holder.progressBar != null)
			holder.progressBar.setVisibility(View.VISIBLE);
		if (holder.progressText != null)
			holder.progressText.setVisibility(View.VISIBLE);
		msgBody.setDownloadCallback(new ImageSendCallback3(this, message,
				holder));
	}

	/**
	 * Only CMD layouts set frameLayout, so this must only be called for CMD rows; the listener
	 * gets the position rather than the message.
	 */
	private void bindLongClick(ChatViewHolder holder, int position) {
		holder.frameLayout
				.setOnLongClickListener(new CmdLongClickListener2(this, position));
	}

}
