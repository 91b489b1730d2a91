/*
 * Builds status-bar notifications for incoming chat and command messages and plays sound and
 * vibration feedback. init must run first: it stores the context and fetches the notification
 * manager, package name, language text table, audio manager and vibrator that later calls use.
 * notifyMessage and notifyMessages hand a message to showNotification, which asks getNotifyText
 * for a sender label. getNotifyText also carries out command-action side effects (saving invites,
 * importing messages, setting gift flags) and returns an empty label to suppress the notification.
 * Unread counters and sender sets grow across calls until clearUnread resets them, and
 * playRingtone rings at most once per second.
 */
package com.lordalor.chatbar.app.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;
import com.lordalor.chatbar.HX.domain.InviteMessage;
import com.lordalor.chatbar.HX.domain.InviteMessage.InviteMesageStatus;
import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.HX.CharRoomActivity;
import com.lordalor.chatbar.activity.HX.ChatActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.helper.ChatSdkHelper;
import com.lordalor.chatbar.db.InviteMessageDao;
import com.lordalor.chatbar.util.ContactUtils;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.InviteMessageUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 新消息提示管理类
 */
public class MessageNotifier {
	/**
	 * Indexes 0 to 5 are per-type suffixes appended to the sender label in the ticker; 6 and 7 are
	 * templates whose %1 and %2 get the sender count and message count. chineseTexts must keep the
	 * same order, since init picks one array and both share these indexes.
	 */
	protected final static String[] englishTexts = { "sent a message",
			"sent a picture", "sent a voice", "sent location message",
			"sent a video", "sent a file", "%1 contacts sent %2 messages",
			"%1 contacts sent %2 dynamic messages" };
	protected final static String[] chineseTexts = { "发来一条消息",
			"发来一张图片", "发来一段语音", "发来位置信息", "发来一个视频", "发来一个文件",
			"%1个联系人发来%2条消息", "%1个联系人发来%2条动态消息" };
	/**
	 * These ids are both notification ids and PendingIntent request codes; chat and cmd
	 * notifications are replaced in place under their own id, while group and cmdAck ids are only
	 * used for a post-then-cancel pair.
	 */
	protected static int chatNotifyId = 341;
	protected static int groupNotifyId = 365;
	protected static int cmdNotifyId = 326;
	protected static int cmdAckNotifyId = 327;
	/**
	 * application context
	 */
	public Context context;
	protected String packageName;
	protected AudioManager audioManager;
	/**
	 * 自定义的消息内容提示提供者
	 */
	protected NotificationMessageProvider messageProvider;
	protected NotificationManager notificationManager = null;
	protected String[] texts;

	Ringtone ringtone = null;
	/**
	 * Time of the last accepted ring in milliseconds; playRingtone drops calls less than 1000 ms
	 * after it.
	 */
	protected long lastRingTime;
	protected Vibrator vibrator;
	/**
	 * These sets hold sender labels, not message ids, so their size counts distinct senders while
	 * unreadCount counts messages: two messages from "Tom" and one from "Ann" give size 2 and
	 * count 3, so texts[6] becomes "2 contacts sent 3 messages".
	 */
	protected HashSet<String> unreadMessageIds = new HashSet<String>();
	protected HashSet<String> unreadCmdIds = new HashSet<String>();
	protected int unreadCount = 0;
	protected int unreadCmdCount = 0;

	/**
	 * With requiredTicker true the notification is posted and at once cancelled under a separate
	 * id, so only the ticker flashes and the persistent chat or cmd notification is left alone;
	 * with false the persistent one is updated. Counters grow only when autoClear is true and
	 * requiredTicker false, which is the notifyMessage(message, false) call.
	 */
	private void showNotification(EMMessage message, boolean requiredTicker,
			boolean autoClear) {
		String msgUserName = getNotifyText(message, requiredTicker);
		// An empty label means getNotifyText consumed the message (gift, routed actions, missing
		// nickname), so nothing is shown.
		if (msgUserName.equals(""))
			return;
		try {

			// notice messages
			String ticker = msgUserName + " ";
			// A CMD ticker uses the message's "content" attribute; types not listed leave the
			// ticker as the label plus a space.
			switch (message.getType()) {
			case TXT:
				ticker += texts[0];
				break;
			case IMAGE:
				ticker += texts[1];
				break;
			case VIDEO:
				ticker += texts[4];
				break;
			case LOCATION:
				ticker += texts[3];
				break;
			case VOICE:
				ticker += texts[2];
				break;
			case FILE:
				ticker += texts[5];
				break;
			case CMD:
				ticker += getMessageContent(message);
				break;
			default:
			}

			// Default title; replaced below when exactly one command sender is unread.
			String appName = (String) context.getPackageManager()
					.getApplicationLabel(context.getApplicationInfo());

			// 群聊和命令消息不使用自定义的提示文字
			if (messageProvider != null
					&& message.getChatType() != ChatType.GroupChat
					&& message.getType() != Type.CMD) {
				// A provider may return null to keep the ticker built above.
				String customTicker = messageProvider.getTickerText(message);
				if (customTicker != null)
					ticker = customTicker;
			}
			int notifyId = chatNotifyId;

			Notification notification = null;

			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);

			if (android.os.Build.VERSION.SDK_INT < 21) {// 如果是lolipop之前
				builder.setSmallIcon(R.drawable.ic_launcher_noti);
			} else {
				builder.setSmallIcon(R.drawable.ic_launcher_noti1);// 如果是lolipop就用这个
			}
			// 设置large icon
			builder.setLargeIcon(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.ic_launcher));
			builder.setWhen(System.currentTimeMillis());// 设置时间戳，没有则不会显示时间
			builder.setAutoCancel(true);// 点开后会自动删除消息
			// The default intent launches the app; whenever a provider is set its createIntent
			// replaces it.
			Intent msgIntent = context.getPackageManager().getLaunchIntentForPackage(
					packageName);
			if (messageProvider != null)
				msgIntent = messageProvider.createIntent(message);
			if (autoClear && !requiredTicker) {
				if (message.getType() == Type.CMD) {
					unreadCmdCount += 1;
					unreadCmdIds.add(msgUserName);
				} else {
					unreadCount += 1;
					unreadMessageIds.add(msgUserName);
				}
			}
			int unreadCmdsNum = unreadCmdIds.size();
			int unreadMsgsNum = unreadMessageIds.size();
			String Content;
			PendingIntent contentIntent;
			// FLAG_UPDATE_CURRENT with a fixed request code makes each new notification refresh
			// the extras of the existing PendingIntent for that id instead of creating another.
			if (message.getType() == Type.CMD) {
				contentIntent = PendingIntent.getActivity(context,
						cmdNotifyId, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				// With exactly one distinct commenter the title becomes "<name>评论了你:" and the text
				// is the comment itself; otherwise texts[7] is filled, e.g. 3 senders and 5
				// comments give "3 contacts sent 5 dynamic messages".
				if (unreadCmdsNum == 1) {
					appName = msgUserName + "评论了你:";
					Content = getMessageContent(message);
				} else {
					Content = texts[7].replaceFirst("%1",
							Integer.toString(unreadCmdsNum)).replaceFirst(
							"%2", Integer.toString(unreadCmdCount));
				}
			} else {
				Content = texts[6].replaceFirst("%1",
						Integer.toString(unreadMsgsNum)).replaceFirst(
						"%2", Integer.toString(unreadCount));
				contentIntent = PendingIntent.getActivity(context,
						chatNotifyId, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			if (messageProvider != null) {
				if (requiredTicker)
					builder.setSmallIcon(R.drawable.s_logo);
			}
			builder.setContentTitle(appName);
			builder.setTicker(ticker);
			builder.setContentText(Content);
			builder.setContentIntent(contentIntent);
			notification = builder.build();

			// 发送通知
			if (requiredTicker) {
				if (message.getType() == Type.CMD) {
					notificationManager.notify(cmdAckNotifyId, notification);
					notificationManager.cancel(cmdAckNotifyId);
				} else {
					notificationManager.notify(groupNotifyId, notification);
					notificationManager.cancel(groupNotifyId);
				}
			} else {
				if (message.getType() == Type.CMD) {
					notificationManager.notify(cmdNotifyId, notification);
				} else {
					notificationManager.notify(notifyId, notification);
				}
			}

		} catch (Exception e) {
			// Any failure while building or posting is only logged; the caller gets no signal.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the label to show, or "" when nothing should be shown. For CMD messages the result
	 * depends on the action: dynamic comments yield the nickname (or "匿名" when isAnonymous is
	 * true), while privateChat, GroupConfirm, gift and the routed actions all end with an empty
	 * label after their side effects.
	 */
	private String getNotifyText(EMMessage message, boolean requiredTicker) {
		String msgUserName = "";
		try {
			if (message.getType() == Type.CMD) {
				CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
				String action = cmdMsgBody.action;
				if ("privateChat".equals(action)) {
					ChatMessageSender.notifyIncomingMessage(message);
					Context context = this.context;
					InviteMessageDao dao = new InviteMessageDao(context);
					String uid = MobileApplication.getInstance()
							.getPrefsHelper().getUserInfo(false).getUid();
					// Removes earlier rows with the same group id and sender so only the newest
					// invite is kept per pair; an exception on one row is swallowed so the
					// remaining rows are still checked.
					for (InviteMessage msg : dao.loadMessages(uid)) {
						try {
							if (msg.groupId.equals(message
									.getStringAttribute("groupid"))
									&& msg.from.equals(message.getFrom())) {
								dao.deleteMessage(message.getFrom(), msg.groupId);
							}
						} catch (Exception e) {
						}
					}

					InviteMessage msg = new InviteMessage();
					msg.from = message.getFrom();
					msg.ownerUid = uid;
					try {
						msg.groupId = message.getStringAttribute("groupid");
						// The reason packs four attributes joined by Const.separator; if any
						// attribute is missing the exception is logged and the invite is still
						// saved with whatever fields were set.
						msg.reason = message.getStringAttribute("content")
								+ Const.separator
								+ message.getStringAttribute("cgname")
								+ Const.separator
								+ message.getStringAttribute("faceurl")
								+ Const.separator
								+ message.getStringAttribute("chatfaceurl");
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
					msg.time = message.getMsgTime();
					msg.status = InviteMesageStatus.Miscellaneous;
					dao.saveMessage(msg);
					ContactUtils.incrementNewFriendsUnread(context);
				} else if ("GroupConfirm".equals(action)) {
					ChatMessageSender.notifyIncomingMessage(message);
					InviteMessageUtils.saveGroupInvite(message, context);
					ContactUtils.incrementNewFriendsUnread(context);
				} else if (ChatMessageSender.dynamicCommentAction.equals(action)) {
					// Only non-ticker calls forward the comment to ChatMessageSender.
					if (!requiredTicker) {
						ChatMessageSender.notifyIncomingMessage(message);
					}
					msgUserName = message
							.getBooleanAttribute("isAnonymous") ? "匿名"
							: message.getStringAttribute("nickname");
				}
				// A separate if, not else-if, so it runs after the branches above; a gift always
				// ends with an empty label.
				if ("gift".equals(action)) {
					MobileApplication
							.getInstance()
							.getPrefsHelper()
							.setNewGift(true);
					MobileApplication
							.getInstance()
							.getPrefsHelper()
							.setNewGiftNotice(true);
					msgUserName = "";
				} else if ("chatroom_invitation".equals(action)
						|| "message_action_card"
								.equals(action)
						|| "message_action_chat"
								.equals(action)
						|| "message_action_dynamic"
								.equals(action)
						|| "message_action_event"
								.equals(action)
						|| "message_action_service"
								.equals(action)
						|| "message_action_card"
								.equals(action)
						|| "message_action_chat_group"
								.equals(action)) {
					try {
						// When the chat room screen exists and a group message targets the current
						// chat user id, it returns before importing.
						if (CharRoomActivity.instance != null
								&& message.getChatType() == ChatType.GroupChat) {
							if (message.getTo().equals(
									ChatActivity.currentInstance.chatUserId)) {
								return "";
							}
						}
						// The attribute name "isgourp" is used as it stands; when true, the sender
						// is rewritten to the "hxid" attribute and the type set to group chat
						// before import, so the message lands in that conversation.
						if (message.getBooleanAttribute("isgourp")) {
							message.setFrom(message
									.getStringAttribute("hxid"));
							message.setChatType(ChatType.GroupChat);
						}
						EMChatManager.getInstance().importMessage(message, true);
						ChatMessageSender.notifyIncomingMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Routed actions are stored and broadcast but never produce a notification
					// here.
					return "";
				}
			} else
				try {
					// A missing nickname leaves the label "" and skips the group override, so no
					// notification follows; group chats show "群聊：[cgname]" instead.
					msgUserName = message.getStringAttribute("nickname");
					if (message.getChatType() == ChatType.GroupChat) {
						msgUserName = "群聊：["
								+ message
										.getStringAttribute("cgname") + "]";
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
				}

		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		return msgUserName;
	}

	/**
	 * Uses the application-wide media player and vibrator rather than this instance's fields, and
	 * plays only for non-silent messages not sent by the current user.
	 */
	public static void playMessageFeedback(EMMessage message) {
		if (message == null
				|| !EMChatManager.getInstance().isSlientMessage(message)) {
			if (!(EMChatManager.getInstance().getCurrentUser()
					.equals(message.getFrom()))) {
				if (MobileApplication.getInstance().getPrefsHelper().isMessageSound())
					MobileApplication.getInstance().getMediaPlayer().start();
				if (MobileApplication.getInstance().getPrefsHelper().isVibration()) {
					long[] pattern = { 100, 400, 100, 400 };
					// -1 表示不重复振动
					MobileApplication.getInstance().getVibrator().vibrate(pattern, -1);
				}
			}
		}
	}

	/**
	 * Returns "" when the attribute is missing or reading it fails.
	 */
	private static String getMessageContent(EMMessage message) {
		String content = "";
		try {
			content = message.getStringAttribute("content");
		} catch (Exception e) {
		}
		return content;
	}

	/**
	 * 初始化Notifier, 需要传递applicationContext进来
	 * 
	 * @param context
	 */
	public final MessageNotifier init(Context context) {
		// Returns this for chaining; the text table is Chinese only when the default language code
		// is "zh".
		this.context = context;
		this.notificationManager = (NotificationManager) this.context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		this.packageName = this.context.getApplicationInfo().packageName;
		if (Locale.getDefault().getLanguage().equals("zh"))
			texts = chineseTexts;
		else
			texts = englishTexts;

		audioManager = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) this.context
				.getSystemService(Context.VIBRATOR_SERVICE);
		return this;
	}

	/**
	 * After this the next counted notification starts again from one sender and one message.
	 */
	public final void clearUnread() {
		unreadCount = 0;
		unreadCmdCount = 0;
		unreadMessageIds.clear();
		unreadCmdIds.clear();
	}

	/**
	 * Ticker-only path followed by a ring; the foreground check only logs and does not change what
	 * happens.
	 */
	public synchronized void notifyMessage(EMMessage message) {
		if (EMChatManager.getInstance().isSlientMessage(message))
			return;

		// 判断app是否在后台
		if (!EasyUtils.isAppRunningForeground(this.context)) {
			EMLog.d("notify", "app is running in backgroud");

		}
		showNotification(message, true, true);
		playRingtone(message);
	}

	/**
	 * With isTicker false this updates the persistent notification and its counters; it does no
	 * silent check and no ring.
	 */
	public final void notifyMessage(EMMessage message, boolean isTicker) {
		showNotification(message, isTicker, true);
	}

	/**
	 * 设置新消息通知消息 {@link NotificationMessageProvider}.
	 * 
	 * @param provider
	 */
	public final void setMessageProvider(NotificationMessageProvider provider) {
		messageProvider = provider;
	}

	/**
	 * 只对列表中的最后一条消息发出通知
	 * 
	 * @param messages
	 */
	public final synchronized void notifyMessages(final List<EMMessage> messages) {
		// Requires a non-empty list; only the last element is checked, shown and rung, and
		// autoClear false leaves the counters untouched.
		if (EMChatManager.getInstance().isSlientMessage(
				messages.get(messages.size() - 1)))
			return;

		if (!EasyUtils.isAppRunningForeground(this.context)) {
			EMLog.d("notify", "app is running in backgroud");
		}

		for (EMMessage m : messages)
			;

		showNotification(messages.get(messages.size() - 1), true, false);
		playRingtone(messages.get(messages.size() - 1));
	}

	/**
	 * Cancels both persistent ids; ticker ids need no cancel because they are cancelled as soon as
	 * they are posted.
	 */
	public final void cancelNotifications() {
		if (notificationManager != null) {
			notificationManager.cancel(chatNotifyId);
		}
		notificationManager.cancel(cmdNotifyId);
	}

	/**
	 * Calls at 0 ms and 600 ms ring once; a call at 1200 ms rings again.
	 */
	public final void playRingtone(EMMessage message) {
		if (message != null
				&& EMChatManager.getInstance().isSlientMessage(message))
			return;
		AppSettings appSettings = ChatSdkHelper.getInstance().getSettings();
		if (!appSettings.isNotifyBySoundAndVibrate())
			return;
		if (System.currentTimeMillis() - lastRingTime < 1000)
			return;
		try {
			// Stamped before the ringer-mode check, so calls made in silent mode also restart the
			// one-second window.
			lastRingTime = System.currentTimeMillis();
			// 静音模式下不振动也不响铃
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				EMLog.e("notify", "in slient mode now");
				return;
			}
			if (appSettings.isNoticedByVibrate()) {
				// 震动
				long[] pattern = { 0, 180, 80, 120 };
				vibrator.vibrate(pattern, -1);
			}
			if (appSettings.isNoticeBySound()) {
				// The ringtone is looked up once and cached in the field; if the lookup fails the
				// method returns and the next call tries again.
				if (ringtone == null) {
					Uri notificationUri = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					ringtone = RingtoneManager.getRingtone(context,
							notificationUri);
					if (ringtone == null) {
						EMLog.d("notify",
								"cant find ringtone at:"
										+ notificationUri.getPath());
						return;
					}
				}

				// A ringtone already playing is not restarted, so overlapping messages do not
				// stack sounds.
				if (!ringtone.isPlaying()) {
					final String manufacturer = Build.MANUFACTURER;
					ringtone.play();
					// 三星手机上铃声不会自动停止，3秒后手动停止
					if (manufacturer != null
							&& manufacturer.toLowerCase().contains("samsung")) {
						Thread stopper = new RingtoneStopThread(this);
						stopper.start();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
