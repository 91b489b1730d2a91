/*
 * Binds the messages of one chat conversation to list rows. Each message is sorted into one of 22
 * view types by its SDK type, its direction and a few boolean attributes. A matching row layout is
 * inflated, its child views are cached in a ChatItemViewHolder, and getView then fills those views
 * type by type. getItemViewType, inflateRow and the holder-building branch of getView each repeat
 * the same attribute checks in the same order, so a change to one must be made to all three. Sent
 * messages show their state with a progress bar and a fail icon; in-progress uploads are polled by
 * Timers kept per message id, other unsent states are sent through EMChatManager with callbacks,
 * and refreshes travel through handler with what codes 0 and 1.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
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
import com.lordalor.chatbar.HX.cache.ChatFileCache;
import com.lordalor.chatbar.HX.cache.ExpressionUtil;
import com.lordalor.chatbar.HX.cache.ImageCache;
import com.lordalor.chatbar.HX.task.ImageDownloadTask;
import com.lordalor.chatbar.HX.task.ImageFileTask;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.TeamChatActivity;
import com.lordalor.chatbar.activity.speechlive.ChatChannelActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ImageUtils;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

public final class MessageListAdapter extends BaseAdapter {

	/**
	 * Receives the constructor's userId argument, which is also used to fetch the SDK
	 * conversation.
	 */
	private String conversationId;
	Context context;
	/**
	 * Polling timers keyed by message id. While an entry exists, getView does not schedule a
	 * second timer for the same in-progress upload when its row is rebound. Hashtable is
	 * synchronized, so timer threads and the UI thread can both reach it.
	 */
	private Map<String, Timer> timers = new Hashtable<String, Timer>();
	private LayoutInflater inflater;
	/**
	 * The same object as context, cast in the constructor. It runs callbacks on the UI thread and
	 * is passed to the image tasks and the voice player. VOICE rows also cast it to
	 * ChatChannelActivity, so those rows need that activity.
	 */
	Activity activity;
	// reference to conversation object in chatsdk
	EMConversation conversation;
	/**
	 * Read by getCount, getMessage and getItemViewType. A null array counts as an empty list.
	 */
	EMMessage[] messages = null;
	SharedPreferences preferences;

	private UserInfo selfInfo;
	private UserInfo friendInfo;

	/**
	 * Built once per adapter and shared by every row: circular options for avatars and options
	 * with a corner value of 10 for shared-content thumbnails.
	 */
	private DisplayImageOptions avatarOptions = Const.getCircleOptions();
	private DisplayImageOptions thumbOptions = Const.getRoundedOptions(10);

	/**
	 * Handler bound to this adapter. refreshMessages posts what 0 and then what 1, while
	 * refreshIfIdle posts only what 0.
	 */
	Handler handler = new ChatChannelHandler(this);
	int lastPosition = 0;
	/**
	 * Handler supplied by the caller. postPositionUpdate sends it what 10 with a position.
	 */
	Handler uiHandler;
	/**
	 * May be null. When its setlevel equals 1, its comma-separated levelname supplies rank labels
	 * for the senders of received group messages.
	 */
	private GroupEnttiy group;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	

	/**
	 * Fetches the SDK conversation for userId at once. The context must be an Activity, or the
	 * cast below throws ClassCastException.
	 */
	public MessageListAdapter(Context context, String userId, UserInfo self,
			UserInfo friend, Handler uiHandler, GroupEnttiy group) {
		this.conversationId = userId;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.activity = (Activity) context;
		// 获取此会话的所有消息
		this.conversation = EMChatManager.getInstance().getConversation(userId);
		this.selfInfo = self;
		this.friendInfo = friend;
		this.uiHandler = uiHandler;
		this.group = group;
		preferences = context.getSharedPreferences(
				"Chat_bar", Context.MODE_PRIVATE);
	}

	/**
	 * Returns null instead of throwing when messages is null or the position is at or past the
	 * end. Example: with 3 messages, position 3 gives null and position 2 gives the last message.
	 * A negative position still reaches the array index.
	 */
	public final EMMessage getMessage(int position) {
		return messages != null && position < messages.length ? messages[position] : null;
	};

	// refresh the ui according to a new message received
	public final void refreshMessages() {
		// The two messages are queued in this order: what 0 first, then what 1. The handler
		// therefore processes the update code before the position code.
		Message updateUi = handler
				.obtainMessage(0);
		handler.sendMessage(updateUi);
		Message updatePosition = handler
				.obtainMessage(1);
		handler.sendMessage(updatePosition);
	}

	// send the message and show its progress
	public final void resendMessage(EMMessage message,
			ChatItemViewHolder holder) {
		// hide resend symbol
		holder.failIcon.setVisibility(View.GONE);
		// show progress bar
		holder.progressBar.setVisibility(View.VISIBLE);
		// Taken just before the send and passed to the callback, so the callback knows when this
		// attempt began.
		long sentTime = System.currentTimeMillis();
		EMChatManager.getInstance().sendMessage(message,
				new SendResultCallback(this, message, sentTime, holder));
	}

	public final void refreshIfIdle() {
		// Posts nothing while a what 0 update is still queued, so a burst of calls collapses into
		// one refresh. Unlike refreshMessages, it never posts what 1.
		if (!handler.hasMessages(0)) {
			Message updateUi = handler.obtainMessage(0);
			handler.sendMessage(updateUi);
		}
	}

	// post handler telling UI to update its position
	final void postPositionUpdate(int position) {
		// The position travels as a boxed Integer in obj under what 10. The message is delivered
		// about 500 ms later.
		Message setPosition = uiHandler.obtainMessage();
		setPosition.what = 10;
		setPosition.obj = position;
		uiHandler.sendMessageDelayed(setPosition, 500);
	}

	// get count of messages
	@Override
	public final int getCount() {
		return messages == null ? 0 : messages.length;
	}

	@Override
	public final Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so a row's id changes when messages are inserted before
		// it.
		return position;
	}

	// get type for each message
	@Override
	public final int getItemViewType(int position) {
		// With no conversation, or with a position that getMessage cannot resolve, the row falls
		// back to type 0.
		if (conversation == null) {
			return 0;
		}
		// The type is read from the messages array, the same source getView reads from.
		EMMessage message = getMessage(position);
		if (message == null) {
			return 0;
		}

		if (message.getType() == EMMessage.Type.TXT) {
			// is_voice_call is tested before message_system, so a text message carrying both flags
			// counts as a voice call. inflateRow and getView use the same order.
			if (message.getBooleanAttribute("is_voice_call",
					false)) {
				return message.direct == EMMessage.Direct.RECEIVE ? 0
						: 1;
			} else if (message.getBooleanAttribute("message_system", false)) {
				return message.direct == EMMessage.Direct.RECEIVE ? 16
						: 17;
			} else {
				return message.direct == EMMessage.Direct.RECEIVE ? 13
						: 12;
			}
		}
		if (message.getType() == EMMessage.Type.IMAGE) {
			return message.direct == EMMessage.Direct.RECEIVE ? 5
					: 2;

		}
		if (message.getType() == EMMessage.Type.LOCATION) {
			return message.direct == EMMessage.Direct.RECEIVE ? 4
					: 3;
		}
		if (message.getType() == EMMessage.Type.VOICE) {
			return message.direct == EMMessage.Direct.RECEIVE ? 7
					: 6;
		}
		if (message.getType() == EMMessage.Type.VIDEO) {
			return message.direct == EMMessage.Direct.RECEIVE ? 9
					: 8;
		}
		if (message.getType() == EMMessage.Type.FILE) {
			return message.direct == EMMessage.Direct.RECEIVE ? 11
					: 10;
		}
		if (message.getType() == EMMessage.Type.CMD) {
			// Any one of these three flags selects the shared dynamic layout, and they are checked
			// before message_card. So a message flagged both as dynamic and as a card gets the
			// dynamic row everywhere.
			if (message.getBooleanAttribute("message_dynamic", false)
					|| message.getBooleanAttribute("message_service", false) 
					|| message.getBooleanAttribute("message_event", false)) {
				return message.direct == EMMessage.Direct.RECEIVE ? 19
						: 18;
			} else if (message.getBooleanAttribute("message_card", false)) {
				return message.direct == EMMessage.Direct.RECEIVE ? 21
						: 20;
			} else {
				return message.direct == EMMessage.Direct.RECEIVE ? 15
						: 14;
			}
		}
		// -1 equals Adapter.IGNORE_ITEM_VIEW_TYPE, so the list does not recycle rows of any other
		// message type.
		return -1;
	}

	// count of views needed
	@Override
	public final int getViewTypeCount() {
		// The list's recycler requires every value from getItemViewType to be below this count.
		// Adding a code of 22 or higher needs a larger count here.
		return 22;
	}

	// Entry point of the class, constructs a view for each message
	@SuppressLint("NewApi")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// getView assumes a message exists at every position it is asked for. A null from
		// getMessage would fail at the next line.
		final EMMessage message = getMessage(position);
		EMMessage.ChatType chatType = message.getChatType();
		// the holder contains references to all related ui elements
		final ChatItemViewHolder holder;
		boolean isRead = false;
		// isreadfinsh is read without a default. A missing attribute throws EaseMobException,
		// which leaves isRead false. The flag later switches text, image and video rows to their
		// read-finished look.
		try {
			isRead = message.getBooleanAttribute("isreadfinsh");
		} catch (EaseMobException e1) {
		}
		// if convertView is null, inflate it
		if (convertView == null) {
			// A holder is built only when a new row is inflated. A recycled convertView keeps the
			// holder of its own layout, which fits because equal attribute combinations give equal
			// view types.
			holder = new ChatItemViewHolder();
			// different layouts for different types of message
			convertView = inflateRow(message);

			// build holder for all message types
			if (message.getType() == EMMessage.Type.IMAGE) {
				try {
					// In image rows, avatarView holds the picture view iv_sendPicture, readIcon
					// holds the head view iv_userhead, and fileSizeText holds the rank label
					// tv_user_LV.
					holder.avatarView = ((ImageView) convertView
							.findViewById(R.id.iv_sendPicture));
					holder.readIcon = ((ImageView) convertView
							.findViewById(R.id.iv_userhead));
					holder.sendStatusText = ((TextView) convertView
							.findViewById(R.id.percentage));
					holder.progressBar = ((ProgressBar) convertView
							.findViewById(R.id.progressBar));
					holder.failIcon = ((ImageView) convertView
							.findViewById(R.id.msg_status));
					holder.nameText = ((TextView) convertView
							.findViewById(R.id.tv_userid));
					holder.fileSizeText = ((TextView) convertView
							.findViewById(R.id.tv_user_LV));

				} catch (Exception e) {
				}

			} else if (message.getType() == EMMessage.Type.TXT) {

				try {
					// System text rows keep two head images, img_system_message in readIcon and
					// img_system_message_who in videoIcon. The TXT binding fills them from
					// faceurl, or else from add_faceurl and out_faceurl.
					if (message.getBooleanAttribute(
							"message_system", false)) {
						holder.sendStatusText = ((TextView) convertView
								.findViewById(R.id.tv_chatcontent));
						holder.readIcon = ((ImageView) convertView
								.findViewById(R.id.img_system_message));
						holder.videoIcon = (ImageView) convertView
								.findViewById(R.id.img_system_message_who);
					} else {
						holder.progressBar = ((ProgressBar) convertView
								.findViewById(R.id.pb_sending));
						holder.failIcon = ((ImageView) convertView
								.findViewById(R.id.msg_status));
						holder.readIcon = ((ImageView) convertView
								.findViewById(R.id.iv_userhead));
						holder.sendStatusText = ((TextView) convertView
								.findViewById(R.id.tv_chatcontent));
						holder.nameText = ((TextView) convertView
								.findViewById(R.id.tv_userid));
						holder.fileSizeText = ((TextView) convertView
								.findViewById(R.id.tv_user_LV));

					}
				} catch (Exception e) {
				}

				// Voice-call rows put the call icon into avatarView and bind sendStatusText to the
				// same tv_chatcontent id used above.
				if (message.getBooleanAttribute(
						"is_voice_call", false)) {
					holder.avatarView = ((ImageView) convertView
							.findViewById(R.id.iv_call_icon));
					holder.sendStatusText = ((TextView) convertView
							.findViewById(R.id.tv_chatcontent));
				}

			} else if (message.getType() == EMMessage.Type.VOICE) {
				try {
					// In voice rows, avatarView is the play button iv_voice, sendStatusText shows
					// the length, and thumbImage is the unread marker iv_unread_voice.
					holder.avatarView = ((ImageView) convertView
							.findViewById(R.id.iv_voice));
					holder.readIcon = ((ImageView) convertView
							.findViewById(R.id.iv_userhead));
					holder.sendStatusText = ((TextView) convertView
							.findViewById(R.id.tv_length));
					holder.progressBar = ((ProgressBar) convertView
							.findViewById(R.id.pb_sending));
					holder.failIcon = ((ImageView) convertView
							.findViewById(R.id.msg_status));
					holder.nameText = ((TextView) convertView
							.findViewById(R.id.tv_userid));
					holder.thumbImage = ((ImageView) convertView
							.findViewById(R.id.iv_unread_voice));
					holder.fileSizeText = ((TextView) convertView
							.findViewById(R.id.tv_user_LV));
				} catch (Exception e) {
				}

			} else if (message.getType() == EMMessage.Type.LOCATION) {

				try {
					holder.readIcon = ((ImageView) convertView
							.findViewById(R.id.iv_userhead));
					holder.sendStatusText = ((TextView) convertView
							.findViewById(R.id.tv_location));
					holder.progressBar = ((ProgressBar) convertView
							.findViewById(R.id.pb_sending));
					holder.failIcon = ((ImageView) convertView
							.findViewById(R.id.msg_status));
					holder.nameText = ((TextView) convertView
							.findViewById(R.id.tv_userid));
					holder.fileSizeText = ((TextView) convertView
							.findViewById(R.id.tv_user_LV));

				} catch (Exception e) {
				}

			} else if (message.getType() == EMMessage.Type.VIDEO) {
				try {
					// Video rows use several containers. bubbleLayout is resized in getView.
					// leftLayout and contentLayout, together with sizeText, are hidden for
					// read-finished videos.
					holder.avatarView = ((ImageView) convertView
							.findViewById(R.id.chatting_content_iv));
					holder.readIcon = ((ImageView) convertView
							.findViewById(R.id.iv_userhead));
					holder.sendStatusText = ((TextView) convertView
							.findViewById(R.id.percentage));
					holder.progressBar = ((ProgressBar) convertView
							.findViewById(R.id.progressBar));
					holder.failIcon = ((ImageView) convertView
							.findViewById(R.id.msg_status));
					holder.sizeText = ((TextView) convertView
							.findViewById(R.id.chatting_size_iv));
					holder.lengthText = ((TextView) convertView
							.findViewById(R.id.chatting_length_iv));
					holder.pictureIcon = ((ImageView) convertView
							.findViewById(R.id.chatting_status_btn));
					holder.leftLayout = ((LinearLayout) convertView
							.findViewById(R.id.container_status_btn));
					holder.nameText = ((TextView) convertView
							.findViewById(R.id.tv_userid));
					holder.bubbleLayout = ((LinearLayout) convertView
							.findViewById(R.id.ll_click_area));
					holder.contentLayout = ((LinearLayout) convertView
							.findViewById(R.id.chatting_video_data_area));
					holder.fileSizeText = ((TextView) convertView
							.findViewById(R.id.tv_user_LV));

				} catch (Exception e) {
				}

			} else if (message.getType() == EMMessage.Type.FILE) {

				try {
					// File rows show the file name in burnText and the size in durationText.
					// rightLayout is the click area that opens the file.
					holder.readIcon = ((ImageView) convertView
							.findViewById(R.id.iv_userhead));
					holder.burnText = ((TextView) convertView
							.findViewById(R.id.tv_file_name));
					holder.durationText = ((TextView) convertView
							.findViewById(R.id.tv_file_size));
					holder.progressBar = ((ProgressBar) convertView
							.findViewById(R.id.pb_sending));
					holder.failIcon = ((ImageView) convertView
							.findViewById(R.id.msg_status));
					holder.fileStateText = ((TextView) convertView
							.findViewById(R.id.tv_file_state));
					holder.rightLayout = ((LinearLayout) convertView
							.findViewById(R.id.ll_file_container));
					holder.fileSizeText = ((TextView) convertView
							.findViewById(R.id.tv_user_LV));
					holder.sendStatusText = ((TextView) convertView
							.findViewById(R.id.percentage));

				} catch (Exception e) {
				}

				// Kept in its own try, so a failure among the lookups above still lets the name
				// view be found.
				try {
					holder.nameText = ((TextView) convertView
							.findViewById(R.id.tv_userid));
				} catch (Exception e) {
				}

			} else if (message.getType() == EMMessage.Type.CMD) {
				// Looked up outside any try, so exceptions here reach the caller. voiceIcon holds
				// the remark badge that each command kind sets by direction.
				holder.voiceIcon = ((ImageView) convertView
						.findViewById(R.id.imageRemark));

				if (message.getBooleanAttribute("message_dynamic", false)
						|| message.getBooleanAttribute("message_service", false) 
						|| message.getBooleanAttribute("message_event", false)) {
					// frameContainer is the FrameLayout with id tv_chatcontent. For every command
					// row it is the target of both the click listener and the bindLongClick
					// listener.
					holder.frameContainer = (FrameLayout) convertView
							.findViewById(R.id.tv_chatcontent);
					holder.fileNameText = ((TextView) convertView
							.findViewById(R.id.shareTitle));
					holder.fileIcon = ((ImageView) convertView
							.findViewById(R.id.shareImg));
					holder.extraText = ((TextView) convertView
							.findViewById(R.id.shareContent));
					holder.failIcon = ((ImageView) convertView
							.findViewById(R.id.msg_status));
					holder.progressBar = ((ProgressBar) convertView
							.findViewById(R.id.pb_sending));
					holder.readIcon = ((ImageView) convertView
							.findViewById(R.id.iv_userhead));
					holder.nameText = ((TextView) convertView
							.findViewById(R.id.tv_userid));
					holder.fileSizeText = ((TextView) convertView
							.findViewById(R.id.tv_user_LV));
				} else if (message.getBooleanAttribute(
						"message_card", false)) {
					holder.frameContainer = (FrameLayout) convertView
							.findViewById(R.id.tv_chatcontent);
					holder.fileIcon = ((ImageView) convertView
							.findViewById(R.id.shareImg));
					holder.failIcon = ((ImageView) convertView
							.findViewById(R.id.msg_status));
					holder.progressBar = ((ProgressBar) convertView
							.findViewById(R.id.pb_sending));
					holder.readIcon = ((ImageView) convertView
							.findViewById(R.id.iv_userhead));
					holder.fileNameText = ((TextView) convertView
							.findViewById(R.id.shareTitle));
					holder.extraText = ((TextView) convertView
							.findViewById(R.id.shareContent));
					holder.nameText = ((TextView) convertView
							.findViewById(R.id.tv_userid));
					holder.fileSizeText = ((TextView) convertView
							.findViewById(R.id.tv_user_LV));
				} else {
					// Invitation rows show the room picture in playIcon, the title in
					// inviteTitleText and the introduction in distanceText.
					holder.playIcon = ((ImageView) convertView
							.findViewById(R.id.img_chatroompic));
					holder.inviteTitleText = ((TextView) convertView
							.findViewById(R.id.tv_chatcontents));
					holder.distanceText = ((TextView) convertView
							.findViewById(R.id.tv_introduction));
					holder.frameContainer = (FrameLayout) convertView
							.findViewById(R.id.tv_chatcontent);
					holder.progressBar = ((ProgressBar) convertView
							.findViewById(R.id.pb_sending));
					holder.failIcon = ((ImageView) convertView
							.findViewById(R.id.msg_status));
					holder.readIcon = ((ImageView) convertView
							.findViewById(R.id.iv_userhead));
					holder.nameText = ((TextView) convertView
							.findViewById(R.id.tv_userid));
					holder.fileSizeText = ((TextView) convertView
							.findViewById(R.id.tv_user_LV));
				}

			}

			// Storing the holder on the row lets the else branch fetch it back when the row is
			// recycled, so no lookup is repeated.
			convertView.setTag(holder);
		} // end of if(convertView==null)
		else {
			// don't need to reinflate, just get holder from convertView's Tag
			holder = (ChatItemViewHolder) convertView.getTag();
		}

		// group chat behaviours
		if (chatType == EMMessage.ChatType.GroupChat
				&& message.direct == EMMessage.Direct.RECEIVE) {
			boolean isAnonymous = false;
			
			int setlevel = 1;
			try {
				if (message.getIntAttribute("level") == 0) {
					setlevel = 1;
				} else {
					setlevel = message.getIntAttribute("level");
				}

			} catch (Exception e) {
			}
			boolean setgrouplevel = false;
			
			String levelName = null;
			try {
				if (group != null) {
					if (group.setlevel == 1) {
						setgrouplevel = true;
						String[] levelNames = group.levelname.split(",");
						// A level larger than the number of names throws inside this try. That
						// also skips the faceurlAnonymous read, so isAnonymous stays false.
						setlevel = setlevel - 1;
						levelName = levelNames[setlevel];
					}
				}
				// Read without a default, so a missing attribute throws into the catch and the
				// sender counts as not anonymous.
				isAnonymous = message.getBooleanAttribute("faceurlAnonymous");
			} catch (Exception e) {
			}

			String nickName = "";
			try {
				nickName = message.getStringAttribute("nickname");
			} catch (EaseMobException e1) {
				e1.printStackTrace();
			}
			// There are three label modes. Anonymous shows the nickname in the rank view and hides
			// the name. Ranked shows the name and the rank. Otherwise only the name shows. Every
			// branch sets both visibilities, because a recycled row keeps whatever the previous
			// message set.
			if (!message.getBooleanAttribute("message_system",
					false)) {
				if (isAnonymous) {
					holder.nameText.setVisibility(View.GONE);
					holder.fileSizeText.setVisibility(View.VISIBLE);
					holder.fileSizeText.setText(nickName);
				} else if (setgrouplevel && levelName != null) {
					holder.nameText.setVisibility(View.VISIBLE);
					holder.fileSizeText.setVisibility(View.VISIBLE);
					holder.fileSizeText.setText(levelName);
					holder.nameText.setText(nickName);
				} else {
					holder.nameText.setVisibility(View.VISIBLE);
					holder.fileSizeText.setVisibility(View.GONE);
					holder.nameText.setText(nickName);
				}
			}
		}
		
		
		// set profile image
		if (!message.getBooleanAttribute("message_system",
				false)) {
			// Both directions load faceurl into the head view. When the attribute is missing, only
			// a stack trace is printed and the view keeps the image it already had.
			ImageView avatarView = holder.readIcon;
			if (message.direct == EMMessage.Direct.SEND) {				
				try {
					String faceurl = message.getStringAttribute("faceurl");
					imageLoader.displayImage(faceurl, avatarView, avatarOptions);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					String faceurl = message.getStringAttribute("faceurl");

					imageLoader.displayImage(faceurl, avatarView, avatarOptions);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}

		// setup chatting view by message type
		switch (message.getType()) {
		// text message
		case TXT:
			// Voice-call and system rows try faceurl first. If it is absent, they load add_faceurl
			// into readIcon and out_faceurl into videoIcon. The raw text is then shown, and the
			// break skips the bubble and send-status handling below.
			if (message.getBooleanAttribute("is_voice_call", false)
					|| message.getBooleanAttribute("message_system", false)) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				try {
					String faceurl = message.getStringAttribute("faceurl");
					imageLoader.displayImage(faceurl, holder.readIcon, avatarOptions);
				} catch (EaseMobException e) {
					e.printStackTrace();
					try {
						String add_faceurl = message.getStringAttribute("add_faceurl");
						String out_faceurl = message.getStringAttribute("out_faceurl");
						imageLoader.displayImage(add_faceurl, holder.readIcon, avatarOptions);
						imageLoader.displayImage(out_faceurl, holder.videoIcon, avatarOptions);
					} catch (Exception e1) {

					}
				}
				holder.sendStatusText.setText(txtBody.getMessage());
				break;
			}
			try {
				// The bubble background depends on two things, the read-finished flag and the
				// direction: readfinsh_yes_from or _to for read-finished messages, chatfrom_bg or
				// chatto_bg otherwise.
				if (isRead) {
					if (message.direct == EMMessage.Direct.RECEIVE) {
						holder.sendStatusText.setBackgroundDrawable(context
								.getResources().getDrawable(
										R.drawable.chat_readfinsh_yes_from));
					} else {
						holder.sendStatusText.setBackgroundDrawable(context
								.getResources().getDrawable(
										R.drawable.chat_readfinsh_yes_to));
					}

				} else {
					if (message.direct == EMMessage.Direct.RECEIVE) {
						holder.sendStatusText.setBackgroundDrawable(context
								.getResources()
								.getDrawable(R.drawable.chatfrom_bg));
					} else {
						holder.sendStatusText.setBackgroundDrawable(context
								.getResources().getDrawable(
										R.drawable.chatto_bg));
					}
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			TextMessageBody textBody = (TextMessageBody) message.getBody();

			DisplayMetrics displayMetrics = context.getResources()
					.getDisplayMetrics();

			// ExpressionUtil turns the message text into a Spannable using the display metrics,
			// and the plain text branch below shows that Spannable.
			Spannable span = ExpressionUtil.getSpannable(context, textBody.getMessage(),
					displayMetrics);
			if (!isRead) {
				// Text rows have no invitation views, so there a flagged text shows as text.
				if (message.getBooleanAttribute(
						"message_invitation", false) && holder.playIcon != null) {
					imageLoader.displayImage(friendInfo.getBigface(),
							holder.playIcon, avatarOptions);
					try {
						String introduction = message
								.getStringAttribute("introduction");
						holder.distanceText.setText(introduction);
						String nickname = message.getStringAttribute("cgname");
						holder.inviteTitleText.setText("邀请你加入聊天室[" + nickname + "]");
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
				} else {
					// The click listener is cleared here because a recycled row may still carry a
					// BurnTextClickListener from a read-finished message. Long presses go to
					// TextLongClickListener2 with this row's position.
					holder.sendStatusText.setText(span,
							TextView.BufferType.SPANNABLE);
					holder.sendStatusText.setOnClickListener(null);
					holder.sendStatusText.setOnLongClickListener(
							new TextLongClickListener2(this, message, position));
				}
			} else {
				// Read-finished text is shown blank. Its body is handed to BurnTextClickListener,
				// which handles the tap.
				holder.sendStatusText.setText("");
				holder.sendStatusText
						.setOnClickListener(
								new BurnTextClickListener(this, message, textBody));

			}

			// For sent text, SUCCESS hides both indicators, FAIL shows the fail icon and
			// INPROGRESS shows the bar. Any other status calls resendMessage from inside getView,
			// so binding such a row starts a send.
			if (message.direct == EMMessage.Direct.SEND) {
				// 初始化消息状态
				switch (message.status) {
				case SUCCESS: // successfully sent message
					holder.progressBar.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.GONE);
					break;
				case FAIL: // failed to send message
					holder.progressBar.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.VISIBLE);
					break;
				case INPROGRESS: // display progress for message
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.failIcon.setVisibility(View.GONE);
					break;
				default:
					resendMessage(message, holder);
				}
			}

			break;

		case IMAGE: { // image message

			if (isRead) {
				// Read-finished images show a fixed drawable that depends on direction. The checks
				// on isReadFinsh below then keep the placeholder and thumbnail loading from
				// replacing it.
				if (message.direct == EMMessage.Direct.RECEIVE) {
					holder.avatarView.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.readfinsh_s));
				} else {
					holder.avatarView.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.readfinsh_s_fasong));
				}
			}

			boolean isReadFinsh = false;
			// Reads the same attribute as isRead above, so the two flags hold the same value.
			try {
				isReadFinsh = message.getBooleanAttribute("isreadfinsh");

			} catch (EaseMobException e2) {
				e2.printStackTrace();
			}
			holder.progressBar.setTag(position);
			if (!isReadFinsh) {
				holder.avatarView.setOnLongClickListener(new ImageLongClickListener(
						this, message, position));

			}

			// Received images that are still downloading show a placeholder and get a progress
			// callback. Finished ones hide the progress views and load from cache paths built from
			// the remote and thumbnail URLs, but only when a local URL is set. The break means
			// received images never reach the send-status switch.
			if (message.direct == EMMessage.Direct.RECEIVE) {

				if (message.status == EMMessage.Status.INPROGRESS) {
					if (!isReadFinsh) {
						holder.avatarView
								.setImageResource(R.drawable.default_image);
					}
					showDownloadProgress(message, holder);

				} else {
					holder.progressBar.setVisibility(View.GONE);
					holder.sendStatusText.setVisibility(View.GONE);
					if (!isReadFinsh) {
						holder.avatarView
								.setImageResource(R.drawable.default_image);
					}
					ImageMessageBody imgBody = (ImageMessageBody) message
							.getBody();

					if (imgBody.getLocalUrl() != null) {
						String filePath = ChatFileCache.getImagePath(imgBody
								.getRemoteUrl());
						String fileName = ChatFileCache.getThumbnailPath(imgBody
								.getThumbnailUrl());
						showImageMessage(fileName, holder.avatarView,
								filePath, imgBody.getRemoteUrl(), message,isReadFinsh);
					}

				}
				break;
			}

			// For sent images, if the local file exists, the thumbnail path comes from it and no
			// remote URL is passed. Otherwise "chat/image/" is passed as the remote URL.
			String filePath = ((ImageMessageBody) message.getBody())
					.getLocalUrl();
			if (filePath != null && new File(filePath).exists()) {
				String localpath = ChatFileCache.getThumbnailPath(filePath);
				showImageMessage(localpath, holder.avatarView, filePath, null, message,isReadFinsh);
			} else {
				String loaclpath = ChatFileCache.getThumbnailPath(filePath);
				showImageMessage(loaclpath, holder.avatarView, filePath,
						"chat/image/",
						message,isReadFinsh);
			}

			if (message.direct == EMMessage.Direct.SEND) {

				switch (message.status) {
				case SUCCESS: // successfully sent message

					holder.progressBar.setVisibility(View.GONE);
					holder.sendStatusText.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.GONE);
					break;
				case FAIL: // failed to send message
					holder.progressBar.setVisibility(View.GONE);
					holder.sendStatusText.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.VISIBLE);

					break;
				// At most one ImageSendTimerTask runs per message id. It starts at once, repeats
				// every 500 ms and receives its own Timer along with the holder.
				case INPROGRESS: // display progress for message

					holder.failIcon.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.sendStatusText.setVisibility(View.VISIBLE);
					// 检测进度条，看刷新进度

					if (!timers.containsKey(message.getMsgId())) {
						Timer timer = new Timer();
						timers.put(message.getMsgId(), timer);
						timer.schedule(new ImageSendTimerTask(this, holder,
								message, timer), 0, 500);

					}

					break;

				default:
					// Any other status sends the image through sendWithProgress, which resets the
					// view to 0% first.
					sendWithProgress(message, holder);

				}

			}
			break;
		}
		case LOCATION: { // location
			// The location text view is fetched from the row directly; it is the same tv_location
			// view that the holder keeps as sendStatusText. A tap passes the coordinates and
			// address to MapClickListener2.
			TextView locationView = ((TextView) convertView
					.findViewById(R.id.tv_location));
			LocationMessageBody locBody = (LocationMessageBody) message
					.getBody();
			locationView.setText(locBody.getAddress());
			LatLng loc = new LatLng(locBody.getLatitude(),
					locBody.getLongitude());
			locationView.setOnClickListener(new MapClickListener2(this, loc, locBody.getAddress()));
			locationView.setOnLongClickListener(new LocationLongClickListener2(this, message,
					position));
			// Received locations stop here, so the status views of the sent layout are never
			// touched for them.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				break;
			}

			switch (message.status) {
			case SUCCESS: // successfully sent message
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			case FAIL: // failed to send message
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // display progress for message
				holder.progressBar.setVisibility(View.VISIBLE);
				break;
			default:
				resendMessage(message, holder);
			}

			break;
		}
		case VOICE: { // voice message

			VoiceMessageBody voiceCallBody = (VoiceMessageBody) message
					.getBody();
			// The length is followed by a double-quote mark; for example, a length of 12 shows as
			// 12".
			holder.sendStatusText.setText(new StringBuilder().append(voiceCallBody.getLength()).append("\"").toString());
			holder.avatarView.setOnClickListener(new VoicePlayer(message, 
					holder.avatarView, holder.thumbImage, this, activity));
			holder.avatarView.setOnLongClickListener(new VoiceLongClickListener(this, message,
					voiceCallBody, position));

			// Only the row whose message id equals the activity's channelName shows the animation,
			// and only while VoicePlayer.isPlaying is set. The animation-list resource is set
			// first, and then its AnimationDrawable is fetched and started. Every other row gets
			// the static icon, so a recycled row does not keep animating.
			if (((ChatChannelActivity) activity).channelName != null
					&& ((ChatChannelActivity) activity).channelName
							.equals(message.getMsgId()) && VoicePlayer.isPlaying) {
				if (message.direct == EMMessage.Direct.RECEIVE) {
					holder.avatarView.setImageResource(R.anim.voice_from_icon);
				} else {
					holder.avatarView.setImageResource(R.anim.voice_to_icon);
				}
				AnimationDrawable voiceAnimation = (AnimationDrawable) holder.avatarView
						.getDrawable();
				voiceAnimation.start();
			} else {
				if (message.direct == EMMessage.Direct.RECEIVE) {
					holder.avatarView
							.setImageResource(R.drawable.chatfrom_voice_playing);
				} else {
					holder.avatarView
							.setImageResource(R.drawable.chatto_voice_playing);
				}
			}

			if (message.direct == EMMessage.Direct.RECEIVE) {
				// The unread marker uses INVISIBLE rather than GONE, so the row keeps its width
				// once the message is listened to.
				if (message.isListened()) {
					// 隐藏语音未听标志
					holder.thumbImage.setVisibility(View.INVISIBLE);
				} else {
					holder.thumbImage.setVisibility(View.VISIBLE);
				}
				if (message.status == EMMessage.Status.INPROGRESS) {
					// A voice download still in progress gets a DownloadCallback bound to this
					// holder, so progress reaches the visible row.
					holder.progressBar.setVisibility(View.VISIBLE);
					((FileMessageBody) message.getBody())
							.setDownloadCallback(new DownloadCallback(this, holder));
				} else {
					holder.progressBar.setVisibility(View.INVISIBLE);
				}

				break;
			}

			switch (message.status) {
			case SUCCESS: // successfully sent message
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			case FAIL: // failed to send message
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // display progress for message
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.failIcon.setVisibility(View.GONE);
				break;

			default:
				resendMessage(message, holder);
			}

			break;
		}
		case VIDEO: { // video
			final VideoMessageBody videoBody = (VideoMessageBody) message
					.getBody();

			String thumbPath = videoBody.getLocalThumb();
			if (!isRead) {

				// Unread videos get a fixed bubble of 345 by 330 pixels, while read-finished ones
				// reset it to WRAP_CONTENT. Both branches set the size because recycled rows keep
				// their old layout params.
				holder.avatarView.setOnLongClickListener(new VideoLongClickListener(this, 
						message, position));
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bubbleLayout
						.getLayoutParams();
				params.height = 330;
				params.width = 345;
				holder.bubbleLayout.setLayoutParams(params);
				if (thumbPath != null) {
					showImage(thumbPath, holder.avatarView,
							videoBody.getThumbnailUrl(), message);
				}

				// Only a positive length is formatted, with DateUtils.toTimeBySecond.
				if (videoBody.getLength() > 0) {
					String length = DateUtils
							.toTimeBySecond(videoBody.getLength());
					holder.lengthText.setText(length);
				}
				holder.pictureIcon
						.setImageResource(R.drawable.video_download_btn_nor);
				// Received videos show the size recorded in the message body. Sent videos measure
				// the local file, and only when it exists.
				if (message.direct == EMMessage.Direct.RECEIVE) {
					if (videoBody.getVideoFileLength() > 0) {
						String size = TextFormater.getDataSize(videoBody
								.getVideoFileLength());
						holder.sizeText.setText(size);
					}
				} else {
					if (videoBody.getLocalUrl() != null
							&& new File(videoBody.getLocalUrl()).exists()) {
						String size = TextFormater.getDataSize(new File(
								videoBody.getLocalUrl()).length());
						holder.sizeText.setText(size);
					}
				}
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.sizeText.setVisibility(View.VISIBLE);
				holder.contentLayout.setVisibility(View.VISIBLE);
			} else {
				holder.leftLayout.setVisibility(View.GONE);
				holder.sizeText.setVisibility(View.GONE);
				holder.contentLayout.setVisibility(View.GONE);

				if (message.direct == EMMessage.Direct.RECEIVE) {
					holder.avatarView.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.readfinsh_s));
				} else {
					holder.avatarView.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.readfinsh_s_fasong));
				}

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bubbleLayout
						.getLayoutParams();
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				holder.bubbleLayout.setLayoutParams(params);
				// Read-finished videos hide their data area and size, show a fixed drawable that
				// depends on direction, and hand taps to VideoBurnClickListener.
				holder.avatarView.setOnClickListener(new VideoBurnClickListener(this, 
						message));
			}

			if (message.direct == EMMessage.Direct.RECEIVE) {
				// Received videos that are still downloading get a placeholder and a progress
				// callback. Otherwise, unread ones reload the thumbnail over a placeholder. Then
				// the branch stops before the send-status switch.
				if (message.status == EMMessage.Status.INPROGRESS) {
					if (!isRead) {
						holder.avatarView
								.setImageResource(R.drawable.default_image);
					}
					showDownloadProgress(message, holder);
				} else {
					if (!isRead) {
						// 加载图片
						holder.avatarView
								.setImageResource(R.drawable.default_image);
						if (thumbPath != null) {
							showImage(thumbPath, holder.avatarView,
									videoBody.getThumbnailUrl(), message);
						}
					}
				}

				break;
			}

			holder.progressBar.setTag(position);

			switch (message.status) {
			case SUCCESS: // successfully sent message
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				holder.sendStatusText.setVisibility(View.GONE);
				break;
			case FAIL: // failed to send message
				holder.progressBar.setVisibility(View.GONE);
				holder.sendStatusText.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // display progress for message
				// Like images, at most one VideoSendTimerTask runs per message id, every 500 ms.
				// It also receives the read-finished flag.
				if (!timers.containsKey(message.getMsgId())) {
					Timer timer = new Timer();
					timers.put(message.getMsgId(), timer);
					timer.schedule(new VideoSendTimerTask(this, isRead, holder,
							message, timer), 0, 500);
				}
				break;
			default:
				sendWithProgress(message, holder);
			}

			break;

		}

		case FILE: { // file
			final NormalFileMessageBody fileMessageBody = (NormalFileMessageBody) message
					.getBody();
			String filePath = fileMessageBody.getLocalUrl();
			holder.burnText.setText((fileMessageBody.getFileName()));
			holder.durationText.setText(TextFormater.getDataSize(fileMessageBody
					.getFileSize()));
			holder.rightLayout.setOnClickListener(new FileClickListener2(this, filePath, fileMessageBody, message));
			// Received files show a state label from whether the local file exists: "已下载"
			// (downloaded) or "未下载" (not downloaded). The status views are not touched for them.
			if (message.direct == EMMessage.Direct.RECEIVE) { // receive msg
				System.err.println("it is receive msg");
				if (new File(filePath).exists()) {
					holder.fileStateText.setText("已下载");
				} else {
					holder.fileStateText.setText("未下载");
				}

				break;
			}

			// Sent files hide their indicators with INVISIBLE rather than GONE, so the row keeps
			// its layout width.
			switch (message.status) {
			case SUCCESS: // successfully sent message
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.sendStatusText.setVisibility(View.INVISIBLE);
				holder.failIcon.setVisibility(View.INVISIBLE);
				break;
			case FAIL: // failed to send message
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.sendStatusText.setVisibility(View.INVISIBLE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // display progress for message
				// A ProgressPollTask runs at most once per message id, every 500 ms, while the
				// file upload is in progress.
				if (!timers.containsKey(message.getMsgId())) {
					Timer timer = new Timer();
					timers.put(message.getMsgId(), timer);
					timer.schedule(new ProgressPollTask(this, holder,
							message, timer), 0, 500);
				}
				break;
			default:
				resendMessage(message, holder);
			}

			break;
		}
		case CMD: { // shared content message
			if (message.getBooleanAttribute("message_dynamic", false)) {
				// Attributes are read with defaults, so a missing key never throws here. The doid
				// is passed to DynamicDetailClickListener when the card is tapped.
				int doid = message.getIntAttribute("dynamic_doid", -1);
				String title = message.getStringAttribute("dynamic_title", "");
				String msg = message.getStringAttribute("dynamic_msg", "");
				String imgPath = message.getStringAttribute("dynamic_img", "");
				message.getStringAttribute("dynamic_type", "");
				boolean isAnnoymous = message.getBooleanAttribute("dynamic_isanonymous", false);
				holder.fileNameText.setText(title);
				holder.extraText.setText(msg);
				holder.frameContainer
						.setOnClickListener(new DynamicDetailClickListener(this, doid));
				if (message.direct == EMMessage.Direct.SEND) {
					holder.voiceIcon
							.setImageResource(R.drawable.dynamic_send_remark);
				} else {
					holder.voiceIcon
							.setImageResource(R.drawable.dynamic_receive_remark);
				}
				bindLongClick(holder, position);

				// A non-null image path loads only for non-anonymous posts. Anonymous posts show a
				// fixed drawable resource URI.
				if (imgPath != null && !isAnnoymous) {
					imageLoader.displayImage(imgPath, holder.fileIcon,
							Const.getLauncherOptions());
				} else {
					imageLoader.displayImage("drawable://2130838064", holder.fileIcon,
							Const.getRoundedNoCacheOptions());
				}
				if (message.direct == EMMessage.Direct.SEND) {

					switch (message.status) {
					case SUCCESS: // successfully sent message
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					case FAIL: // failed to send message
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS: // display progress for message
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					default:
						resendMessage(message, holder);
					}

				}
				break;
			}else if (message.getBooleanAttribute("message_service", false)) {
				// Service cards show the nickname as the title and the service title as the
				// content. Taps pass the id, the uid and the nickname to
				// ServiceInfoClickListener2.
				String spaceserid = message.getStringAttribute("service_spaceserid", "");
				String title = message.getStringAttribute("service_title", "");
				message.getStringAttribute("service_msg", "");
				String user_uid = message.getStringAttribute("service_user_uid", "");
				String user_nick = message.getStringAttribute("service_user_nick", "");
				String imgPath = message.getStringAttribute("service_img", "");
				message.getIntAttribute("service_type", -1);
				holder.fileNameText.setText(user_nick);
				holder.extraText.setText(title);
				holder.frameContainer
						.setOnClickListener(new ServiceInfoClickListener2(this, spaceserid, user_uid, user_nick));
				if (message.direct == EMMessage.Direct.SEND) {
					holder.voiceIcon
							.setImageResource(R.drawable.service_send_remark);
				} else {
					holder.voiceIcon
							.setImageResource(R.drawable.service_receive_remark);
				}
				bindLongClick(holder, position);
				
				// An image path equal to the empty default falls back to a fixed drawable resource
				// URI.
				if (!imgPath.equals("")) {
					imageLoader.displayImage(imgPath, holder.fileIcon,
							Const.getRoundedNoCacheOptions());
				} else {
					imageLoader.displayImage("drawable://2130838027", holder.fileIcon,
							Const.getRoundedNoCacheOptions());
				}
				if (message.direct == EMMessage.Direct.SEND) {

					switch (message.status) {
					case SUCCESS: // successfully sent message
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					case FAIL: // failed to send message
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS: // display progress for message
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					default:
						resendMessage(message, holder);
					}

				}
				break;
			} else if (message.getBooleanAttribute(
					"message_card", false)) {
				// 名片
				String uid = message.getStringAttribute("user_id", "");
				// The card shows the nickname and the note. Taps pass only the uid to
				// UserCenterClickListener2.
				String address = message.getStringAttribute("user_address", "");
				String nickname = message.getStringAttribute("user_nickname",
						"");
				String note = message.getStringAttribute("user_note", "");
				String img_path = message.getStringAttribute("user_img", "");
				UserInfo userInfo = new UserInfo();
				userInfo.setUid(uid);
				userInfo.setShare_user(address);
				userInfo.setNickname(nickname + "的名片");
				holder.frameContainer
						.setOnClickListener(new UserCenterClickListener2(this, uid));
				if (message.direct == EMMessage.Direct.SEND) {
					holder.voiceIcon
							.setImageResource(R.drawable.card_send_remark);
				} else {
					holder.voiceIcon
							.setImageResource(R.drawable.card_receive_remark);
				}
				bindLongClick(holder, position);

				ImageLoader.getInstance().displayImage(
						img_path,
						holder.fileIcon,
						Const.getLauncherOptions());

				holder.fileNameText.setText(nickname);
				holder.extraText.setText(note);

				if (message.direct == EMMessage.Direct.SEND) {

					switch (message.status) {
					case SUCCESS: // successfully sent message
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					case FAIL: // failed to send message
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS: // display progress for message
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					default:
						resendMessage(message, holder);
					}

				}
				break;
			} else if (message.getBooleanAttribute("message_event", false)) {
				int eid = message.getIntAttribute("event_eid", -1);
				String pic = message.getStringAttribute("event_pic", "");
				String title = message.getStringAttribute("event_title", "");
				String thumb = message.getStringAttribute("event_thumb", "");
				String remark = message.getStringAttribute("event_remark", "");
				String url = message.getStringAttribute("event_url", "");
				TeamChatActivity.Event event = new TeamChatActivity.Event();
				// The Event fields are filled across from differently named attributes: the title
				// goes in extra, the remark in userName and the thumb in url. The display below
				// reads them back as title, remark and image in that same arrangement.
				event.id = eid;
				event.content = pic;
				event.extra = title;
				event.url = thumb;
				event.userName = remark;
				event.avatar = url;
				holder.frameContainer.setOnClickListener(new HelpClickListener2(this, event));
				if (message.direct == EMMessage.Direct.SEND) {
					holder.voiceIcon
							.setImageResource(R.drawable.event_send_remark);
				} else {
					holder.voiceIcon
							.setImageResource(R.drawable.event_receive_remark);
				}
				bindLongClick(holder, position);

				holder.fileNameText.setText(event.extra);
				holder.extraText.setText(event.userName);

				ImageLoader.getInstance().displayImage(event.url,
						holder.fileIcon, thumbOptions);
				if (message.direct == EMMessage.Direct.SEND) {
					switch (message.status) {
					case SUCCESS: // successfully sent message
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					case FAIL: // failed to send message
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.VISIBLE);
						break;
					case INPROGRESS: // display progress for message
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					default:
						resendMessage(message, holder);
					}

				}
				break;
			}

			// A non-zero message_type_share wins. A value of 0 falls back to message_group, giving
			// 1 for groups and 2 otherwise. Example: type 0 with message_group true gives 1. Any
			// other value skips both cases but still binds the long press and the status.
			int type = message.getIntAttribute("message_type_share", 0);

			if (type == 0) {
				if (message.getBooleanAttribute(
						"message_group", false)) {
					type = 1;
				} else {
					type = 2;
				}
			}

			switch (type) {

			// 群
			case 1:
				try {
					String jsonstr = message.getStringAttribute("pic_iv");
					// A group invite with no picture shows a fixed drawable. Otherwise it shows
					// the medium thumbnail that ImageUtils derives from the stored value.
					if ("".equals(jsonstr)) {
						imageLoader.displayImage("drawable://2130838112",
								holder.playIcon,
								Const.getRoundedNoCacheOptions());
					} else {
						String namestr = ImageUtils
								.getMediumThumbnail(jsonstr);
						imageLoader.displayImage(namestr, holder.playIcon,
								thumbOptions);
					}
					String introduction = message
							.getStringAttribute("introduction_iv");
					holder.distanceText.setText(introduction);
					String nickname = message.getStringAttribute("cgname_iv");
					holder.inviteTitleText.setText("邀请你加入[" + nickname + "]");

					if (message.direct == EMMessage.Direct.SEND) {
						holder.voiceIcon
								.setImageResource(R.drawable.group_send_remark);
					} else {
						holder.voiceIcon
								.setImageResource(R.drawable.group_receive_remark);
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
				}

				holder.frameContainer
						.setOnClickListener(new GroupInfoClickListener(this, message));
				break;
			// 圈子
			case 2:
				try {
					String jsonstr = message.getStringAttribute("pic_iv");
					imageLoader.displayImage(ImageUtils
							.getMediumThumbnail(jsonstr), holder.playIcon,
							thumbOptions);
					String introduction = message
							.getStringAttribute("introduction_iv");
					holder.distanceText.setText(introduction);
					String nickname = message.getStringAttribute("cgname_iv");
					holder.inviteTitleText.setText("邀请你加入[" + nickname + "]");

					if (message.direct == EMMessage.Direct.SEND) {
						holder.voiceIcon
								.setImageResource(R.drawable.room_send_remark);
					} else {
						holder.voiceIcon
								.setImageResource(R.drawable.room_receive_remark);
					}

				} catch (EaseMobException e) {
					e.printStackTrace();
				}
				holder.frameContainer
						.setOnClickListener(new ChatRoomClickListener(this, message));
				break;

			}

			// Invitation rows bind their long press here, after the switch. The other command
			// kinds bind it inside their own branches before breaking.
			bindLongClick(holder, position);

			if (message.direct == EMMessage.Direct.SEND) {
				switch (message.status) {
				case SUCCESS: // successfully sent message
					holder.progressBar.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.GONE);
					break;
				case FAIL: // failed to send message
					holder.progressBar.setVisibility(View.GONE);
					holder.failIcon.setVisibility(View.VISIBLE);
					break;
				case INPROGRESS: // display progress for message
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.failIcon.setVisibility(View.GONE);
					break;
				default:
					resendMessage(message, holder);
				}

			}

			break;
		}

		}// end of switch()

		// Every sent non-system row binds a resend handler to its msg_status view, fetched from
		// the row itself. Since the listener carries only the position, the handler has to find
		// the message by position.
		if (message.direct == EMMessage.Direct.SEND && !message.getBooleanAttribute("message_system", false)) {
			convertView.findViewById(R.id.msg_status).setOnClickListener(
					new ResendClickListener2(this, position));
		}
		// Taps on the head view go to AnonymousClickListener with the message and position. System
		// rows are excluded.
		if (!message.getBooleanAttribute("message_system", false)) {
			holder.readIcon.setOnClickListener(new AnonymousClickListener(this, message,
					position));
		}
		TextView timestamp = (TextView) convertView
				.findViewById(R.id.timestamp);
		// time text view
		if (position == 0) {
			timestamp.setText(DateUtils.getTimestampString(new Date(message
					.getMsgTime())));
			timestamp.setVisibility(View.VISIBLE);
		} else {
			// if logn period between two messages, show time view
			EMMessage prevMessage = conversation.getMessage(position - 1);
			if (DateUtils.isCloseEnough(message.getMsgTime(),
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

	// run an update for the message and the given time on the ui thread
	static void updateSendTime(MessageListAdapter adapter, EMMessage message, long time) {
		// Callbacks can call this from background threads. It posts a SendTimeReporter, carrying
		// the time and message, to the activity's UI thread.
		adapter.activity.runOnUiThread(new SendTimeReporter(adapter, time, message));
	}

	// run an update of the holder's views on the ui thread
	static void refreshSendStatus(MessageListAdapter adapter, EMMessage message, ChatItemViewHolder holder) {
		// Posts a MessageStatusUpdater to the UI thread, so holder views are changed only there.
		adapter.activity.runOnUiThread(new MessageStatusUpdater(adapter, message, holder));
	}

	private View inflateRow(EMMessage message) {
		try {
			message.getBooleanAttribute("isreadfinsh");
		} catch (EaseMobException e1) {
			e1.printStackTrace();
		}
		// The layout choice must match getItemViewType pair for pair, or a recycled row could
		// carry the wrong holder fields. Inflating with a null parent means the root layout params
		// from each XML file are not applied.
		switch (message.getType()) {
		case TXT: // text
			if (message.getBooleanAttribute("is_voice_call", false))
				return message.direct == EMMessage.Direct.RECEIVE ? inflater
						.inflate(R.layout.row_received_voice_call, null)
						: inflater.inflate(R.layout.row_sent_voice_call, null);
			else if (message.getBooleanAttribute("message_system", false))
				return message.direct == EMMessage.Direct.RECEIVE ? inflater
						.inflate(R.layout.row_sytem_received_message, null)
						: inflater.inflate(R.layout.row_sytem_sent_message,
								null);
			else
				return message.direct == EMMessage.Direct.RECEIVE ? inflater
						.inflate(R.layout.row_received_message, null)
						: inflater.inflate(R.layout.row_sent_message, null);
		case IMAGE: // 图片
			return message.direct == EMMessage.Direct.RECEIVE ? inflater
					.inflate(R.layout.row_group_received_picture, null)
					: inflater.inflate(R.layout.row_sent_picture, null);
		case LOCATION: // location
			return message.direct == EMMessage.Direct.RECEIVE ? inflater
					.inflate(R.layout.row_group_received_location, null)
					: inflater.inflate(R.layout.row_sent_location, null);

		case VOICE: // voice
			return message.direct == EMMessage.Direct.RECEIVE ? inflater
					.inflate(R.layout.row_group_received_voice, null) : inflater
					.inflate(R.layout.row_sent_voice, null);
		case VIDEO: // video
			return message.direct == EMMessage.Direct.RECEIVE ? inflater
					.inflate(R.layout.row_group_received_video, null) : inflater
					.inflate(R.layout.row_sent_video, null);
		case FILE: // file
			return message.direct == EMMessage.Direct.RECEIVE ? inflater
					.inflate(R.layout.row_group_received_file, null) : inflater
					.inflate(R.layout.row_sent_file, null);
		case CMD:// 卡片
			if (message.getBooleanAttribute("message_dynamic", false)
					|| message.getBooleanAttribute("message_service", false)
					|| message.getBooleanAttribute("message_event", false)) {
				return message.direct == EMMessage.Direct.RECEIVE ? inflater
						.inflate(R.layout.row_receive_dynamic, null) : inflater
						.inflate(R.layout.row_send_dynamic, null);
			} else if (message.getBooleanAttribute(
					"message_card", false)) {

				return message.direct == EMMessage.Direct.RECEIVE ? inflater
						.inflate(R.layout.row_receive_card, null) : inflater
						.inflate(R.layout.row_send_card, null);
			} else {
				return message.direct == EMMessage.Direct.RECEIVE ? inflater
						.inflate(R.layout.row_group_receive_invitation, null)
						: inflater.inflate(R.layout.row_send_invitation, null);
			}

		// Types not listed above get the plain text layouts. getItemViewType gives them -1, so
		// these rows are not recycled.
		default:
			return message.direct == EMMessage.Direct.RECEIVE ? inflater
					.inflate(R.layout.row_received_message, null) : inflater
					.inflate(R.layout.row_sent_message, null);
		}

	}

	private void bindLongClick(final ChatItemViewHolder holder, final int position) {
		// Only command rows set frameContainer, so this must be called only for them; on any other
		// row it is null.
		holder.frameContainer							// frameLayout
				.setOnLongClickListener(new MenuLongClickListener(this, position));
	}

	// show a cached thumbnail or load it in the background
	private void showImage(String fileName, ImageView iv, String remoteUrl_thumb, EMMessage messsage) {
		// On a cache hit the thumbnail is shown, and a tap opens the video through
		// VideoClickListener2. On a miss, an ImageFileTask is handed the paths, the view, the
		// activity, the message and this adapter to load it in the background.
		Bitmap bitmap = ImageCache.getInstance().get(fileName);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			iv.setOnClickListener(new VideoClickListener2(this, messsage)); 
		} else {
			new ImageFileTask()
					.execute(fileName, remoteUrl_thumb, iv, activity, messsage,this);
		}

	}

	private boolean showImageMessage(String fileName, ImageView iv,
			String filePath, String remoteUrl, EMMessage message, boolean isRead) {

		EMLog.d("###", "local = " + filePath + " remote: " + remoteUrl);
		// first check if the thumbnail image already loaded into cache
		Bitmap bitmap = ImageCache.getInstance().get(fileName);
		// The click listener is set before the cache check, so the image is clickable whether or
		// not the thumbnail is cached yet.
		iv.setClickable(true);
		iv.setOnClickListener(new ImageClickListener2(this,isRead, message,filePath,remoteUrl));
		// Read-finished images keep the drawable set in getView. They are never replaced by the
		// thumbnail and never start a download. The method returns true on every path.
		if (bitmap != null) {
			// thumbnail image is already loaded, reuse the drawable
			if (!isRead) {
				iv.setImageBitmap(bitmap);
			}
		} else {
			if (!isRead) {
				new ImageDownloadTask().execute(fileName, filePath, remoteUrl,
						message.getChatType(), iv, activity, message);
			}
		}
		return true;
	}

	private void showDownloadProgress(EMMessage message, ChatItemViewHolder holder) {
		System.err.println("!!! show download image progress");
		// The progressBar and sendStatusText lookups can leave either field null depending on the
		// row layout, so both are checked before use.
		FileMessageBody fileMessageBody = (FileMessageBody) message
				.getBody();

		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.VISIBLE);
		}
		if (holder.sendStatusText != null) {
			holder.sendStatusText.setVisibility(View.VISIBLE);
		}
		// Sets a callback bound to this holder on the message body, so a newly bound row receives
		// the download progress.
		fileMessageBody.setDownloadCallback(new UploadProgressCallback(this, message, holder));
	}

	private void sendWithProgress(EMMessage message,
			ChatItemViewHolder holder) {
		// before resending

		try {
			message.getTo();
			// The view is reset to 0% with the bar visible before the send starts. If any step
			// throws, the exception is only printed, and the row keeps the indicator state it had
			// reached.
			holder.failIcon.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.sendStatusText.setVisibility(View.VISIBLE);
			holder.sendStatusText.setText("0%");
			long sentTime = System.currentTimeMillis();
			// ImageSendCallback2 receives the send start time and the holder, so it can update
			// this row as the upload progresses.
			EMChatManager.getInstance().sendMessage(message,
					new ImageSendCallback2(this, message, sentTime, holder));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
