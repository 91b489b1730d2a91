/*
 * Specialises the chat SDK helper for EaseMob by overriding the factories for settings, notifier
 * and notification message provider. It registers an HXEventListener when chat options are
 * initialised. It keeps a list of activities, which the listener reads to decide whether to
 * notify. Logout ends any call first and wraps the caller's callback in LogoutCallback, which
 * clears the user map on success. The static listener list is shared by every instance and
 * receives every command message.
 */
package com.lordalor.chatbar.HX;

import android.app.Activity;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.app.helper.ChatSdkHelper;
import com.lordalor.chatbar.app.model.MessageNotifier;
import com.lordalor.chatbar.app.model.NotificationMessageProvider;
import com.lordalor.chatbar.app.model.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EaseMobManager extends ChatSdkHelper {

	protected EMEventListener eventListener = null;
	private List<Activity> pendingActivities = new ArrayList<Activity>();
	/**
	 * Newest first. HXEventListener treats a non-empty list as the app being in use and then skips
	 * system notifications for new and offline messages.
	 */
	List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Static and shared. HXEventListener calls each entry in index order for every command
	 * message.
	 */
	public static ArrayList<MessageListener> listeners = new ArrayList<MessageListener>();
	public Map<String, User> users;
		
	@Override	
	public final void initChatOptions() {
		super.initChatOptions();
		eventListener = new HXEventListener(this);
        EMChatManager.getInstance().registerEventListener(eventListener);
	}

	public final void addActivity(Activity a) {
		// A duplicate add is ignored, so the activity keeps its earlier position instead of moving
		// to the front.
		if (!activities.contains(a)) {
			activities.add(0,a);
		}
	}

	@Override
	public final AppSettings createSettings() {
		return new ChatSettings(context);
	}

	public final void removeActivity(Activity a) {
		activities.remove(a);
	}

	@Override
	public final NotificationMessageProvider createMessageProvider() {
		return new NotificationIntentFactory(this);
	}

	@Override
	public final MessageNotifier createNotifier() {
		return new ChatMessageNotifier(this);
	}

	@Override
	public final AppSettings getSettings() {
		// Assumes the base class's settings field holds a ChatSettings; any other type throws
		// ClassCastException here.
		return (ChatSettings) settings;
	}

	@Override
	public final void logout(final EMCallBack callback) {
		// Failure to end a call is only logged, so logout still runs.
		try {
			EMChatManager.getInstance().endCall();
		} catch (Exception e) {
            e.printStackTrace();
        }
		super.logout(new LogoutCallback(this, callback));
	}
}
