/*
 * Holds the one shared chat-SDK helper and connects the Easemob SDK to app settings. Each subclass
 * constructor publishes itself as the shared instance. init2 then creates the settings, falling
 * back to the SharedPreferences default. It skips SDK setup when the process name can't be
 * resolved, initialises EMChat and applies the chat options, which also builds the notifier.
 * Username and password are cached in fields only after the settings store accepts them. logout
 * clears the stored password before signing out.
 */
package com.lordalor.chatbar.app.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.lordalor.chatbar.app.model.AppSettings;
import com.lordalor.chatbar.app.model.DefaultAppSettings;
import com.lordalor.chatbar.app.model.MessageNotifier;
import com.lordalor.chatbar.app.model.NotificationMessageProvider;

import java.util.Iterator;
import java.util.List;

public abstract class ChatSdkHelper {
	/**
	 * Assigned by the constructor, so the most recently built subclass wins; it stays null until
	 * one is built.
	 */
	private static ChatSdkHelper instance = null;

	/**
	 * application context
	 */
	public Context context = null;
	/**
	 * init flag: test if the sdk has been inited before, we don't need to init
	 * again
	 */
	private boolean initialized = false;
	/**
	 * the global settings object
	 */
	public AppSettings settings = null;
	/**
	 * 消息通知的实现
	 */
	protected MessageNotifier notifier = null;
	protected EMConnectionListener connectionListener = null;
	protected String username = null;
	protected String password = null;

	public ChatSdkHelper() {
		instance = this;
	}

	public static ChatSdkHelper getInstance() {
		return instance;
	}

	/**
	 * 初始化聊天设置
	 */
	public void initChatOptions() {
		Log.d("HXSDKHelper", "init HuanXin Options");
		EMChatOptions chtOpts = EMChatManager.getInstance().getChatOptions();
		// 不自动接受好友邀请
		chtOpts.setAcceptInvitationAlways(false);
		chtOpts.setUseRoster(settings.isUseRoster());// 设置聊天是否使用花名册

		chtOpts.setNotifyBySoundAndVibrate(settings.isNotifyBySoundAndVibrate());
		chtOpts.setNoticeBySound(settings.isNoticeBySound());
		chtOpts.setNoticedByVibrate(settings.isNoticedByVibrate());
		chtOpts.setUseSpeaker(settings.isUseSpeaker());
		chtOpts.setRequireAck(true);
		chtOpts.setRequireDeliveryAck(false);

		// Runs after init2 has set context; subclasses can replace both the notifier and the
		// provider, and the default provider is null.
		notifier = createNotifier();
		notifier.init(context);
		notifier.setMessageProvider(createMessageProvider());
	}

	/**
	 * 把username保存在本地
	 * 
	 * @param username
	 */
	public final void setUsername(String username) {
		// A null name is ignored; otherwise the field changes only when the settings store reports
		// a successful save.
		if (username == null)
			return;

		if (settings.saveUsername(username)) {
			this.username = username;
		}
	}

	/**
	 * 把password保存在本地
	 * 
	 * @param password
	 */
	public final void setPassword(String password) {
		// Unlike setUsername this passes null through, which is how logout overwrites the stored
		// password.
		if (settings.savePassword(password))
			this.password = password;
	}

	/**
	 * this function will initialize the HuanXin SDK
	 * 
	 * @return boolean true if caller can continue to call HuanXin related APIs
	 *         after calling onInit, otherwise false.
	 *         环信初始化SDK帮助函数
	 *         返回true如果正确初始化,否则false,如果返回为false,请在后续的调用中不要调用任何和环信相关的代码
	 */
	public final synchronized boolean init2(Context context) {
		// Synchronized, and it does its work only once; later calls return true and ignore the
		// given context.
		if (!initialized) {
			this.context = context;
			settings = createSettings();
			if (settings == null)
				settings = new DefaultAppSettings(this.context);

			int pid = android.os.Process.myPid();
			String processAppName = getProcessName(pid);
			// 只有能解析出应用进程名时才初始化SDK，service进程直接返回

			if (processAppName == null
					|| processAppName.equals("")) {
				Log.e("HXSDKHelper", "enter the service process!");

				// initialized stays false here, so a later call in the same process repeats the
				// whole check.
				return false;
			}
			EMChat.getInstance().init(context);
			if (settings.isDebugMode()) {
				EMChat.getInstance().setDebugMode(false);// 设置sdk是否输出log信息
			}
			initChatOptions();
			initialized = true;
		}
		return true;
	}

	/**
	 * 分进程使用的辅助函数
	 * 
	 * @param pID
	 * @return String process name
	 */
	private String getProcessName(int pID) {
		// Scans the running app processes for the matching pid and returns its name. It returns
		// null when no process matches, or when looking up that process's application info throws,
		// because the exception skips the return.
		String processName = null;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List processes = am.getRunningAppProcesses();
		Iterator iterator = processes.iterator();
		PackageManager pm = context.getPackageManager();
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (iterator
					.next());
			try {
				if (info.pid == pID) {
					CharSequence c = pm
							.getApplicationLabel(pm.getApplicationInfo(
									info.processName,
									PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
				// 找不到应用信息的进程跳过
			}
		}
		return processName;
	}

	/**
	 * 获取当前用户名
	 */
	public final String getUsername() {
		// Loaded from settings on first use and cached; while nothing is stored it stays null and
		// is re-read on every call.
		if (username == null)
			username = settings.getUsername();
		return username;
	}

	/**
	 * 获取配置
	 */
	public AppSettings getSettings() {
		return settings;
	}

	public MessageNotifier createNotifier() {
		return new MessageNotifier();
	}

	public abstract AppSettings createSettings();

	/**
	 * 通知栏消息定制
	 */
	public NotificationMessageProvider createMessageProvider() {
		return null;
	}

	/**
	 * 获取消息通知类
	 */
	public final MessageNotifier getNotifier() {
		return notifier;
	}

	public void logout(final EMCallBack callback) {
		// The password is cleared before the SDK logout and stays cleared whatever the result; the
		// wrapper lets the caller pass a null callback.
		setPassword(null);
		EMChatManager.getInstance().logout(new LogoutCallbackWrapper(this,callback));
	}
}
