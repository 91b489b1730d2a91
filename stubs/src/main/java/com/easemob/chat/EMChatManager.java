// Local replacement of the chat SDK: accounts, login, conversations and message delivery between the accounts of the local store.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final EMChatOptions options = new EMChatOptions();
	private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "chat-worker");
			t.setDaemon(true);
			return t;
		}
	});
	private volatile String currentUser, accessToken;
	private boolean allLoaded;

	public static EMChatManager getInstance() {
		return instance;
	}

	LocalStore store() {
		return EMChat.getInstance().store();
	}

	/** Signs the account of the last session in again after a restart. */
	synchronized void restoreSession() {
		currentUser = prefs().getString("user", null);
		accessToken = currentUser == null ? null : UUID.randomUUID().toString();
		conversations.clear();
		allLoaded = false;
		EMGroupManager.getInstance().reset();
	}

	private SharedPreferences prefs() {
		return EMChat.getInstance().getAppContext().getSharedPreferences("easemob_local", Context.MODE_PRIVATE);
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void createAccountOnServer(String username, String password) throws EaseMobException {
		if (username == null || username.trim().isEmpty() || password == null || password.isEmpty())
			throw new EaseMobException(-1021, "user name and password are needed");
		if (!store().addAccount(username, password))
			throw new EaseMobException(-1015, "user already exists");
	}

	public void login(final String username, final String password, final EMCallBack callback) {
		worker.execute(new Runnable() {
			public void run() {
				String stored = username == null ? null : store().password(username);
				if (stored == null || !stored.equals(password)) {
					callback.onError(-1005, "invalid user name or password");
					return;
				}
				synchronized (EMChatManager.this) {
					currentUser = username;
					accessToken = UUID.randomUUID().toString();
					conversations.clear();
					allLoaded = false;
				}
				EMGroupManager.getInstance().reset();
				prefs().edit().putString("user", username).apply();
				callback.onSuccess();
				for (EMConnectionListener l : connectionListeners)
					l.onConnected();
				if (EMChat.getInstance().appInited)
					deliverPending(username, true);
			}
		});
	}

	/** Hands over what waited for the signed-in account once the app is ready for it (EMChat.setAppInited). */
	void appInited() {
		worker.execute(new Runnable() {
			public void run() {
				String me = currentUser;
				if (me != null)
					deliverPending(me, true);
			}
		});
	}

	public void logout(final EMCallBack callback) {
		worker.execute(new Runnable() {
			public void run() {
				synchronized (EMChatManager.this) {
					currentUser = null;
					accessToken = null;
					conversations.clear();
					allLoaded = false;
				}
				EMGroupManager.getInstance().reset();
				EMChat.getInstance().appInited = false;
				prefs().edit().remove("user").apply();
				if (callback != null)
					callback.onSuccess();
			}
		});
	}

	/** The service's word that the account logged in on another device (EMAccountAdmin). */
	void conflict(String user) {
		if (user.equals(currentUser))
			for (EMConnectionListener l : connectionListeners)
				l.onDisconnected(-1014);
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (listener != null && !connectionListeners.contains(listener))
			connectionListeners.add(listener);
	}

	public void registerEventListener(EMEventListener listener) {
		registerEventListener(listener, EMNotifierEvent.Event.values());
	}

	public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		eventListeners.put(listener, Arrays.asList(events));
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	void fire(EMNotifierEvent.Event event, Object data) {
		List<EMEventListener> targets = new ArrayList<EMEventListener>();
		synchronized (this) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : eventListeners.entrySet())
				if (e.getValue().contains(event))
					targets.add(e.getKey());
		}
		for (EMEventListener l : targets)
			l.onEvent(new EMNotifierEvent(event, data));
	}

	public synchronized EMConversation getConversation(String username) {
		EMConversation c = conversations.get(username);
		if (c == null) {
			c = new EMConversation(username, store().group(username) != null);
			if (currentUser != null)
				c.load(currentUser);
			conversations.put(username, c);
		}
		return c;
	}

	public synchronized EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
		EMConversation c = conversations.get(username);
		if (c == null || c.getType() != type) {
			c = new EMConversation(username, type == EMConversation.EMConversationType.GroupChat);
			if (currentUser != null)
				c.load(currentUser);
			conversations.put(username, c);
		}
		return c;
	}

	public synchronized void loadAllConversations() {
		if (currentUser == null)
			return;
		for (String[] conv : store().conversations(currentUser))
			if (!conversations.containsKey(conv[0]))
				conversations.put(conv[0], new EMConversation(conv[0], "1".equals(conv[1])).load(currentUser));
		allLoaded = true;
	}

	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		if (!allLoaded)
			loadAllConversations();
		return new Hashtable<String, EMConversation>(conversations);
	}

	public synchronized boolean deleteConversation(String username) {
		conversations.remove(username);
		if (currentUser != null)
			store().deleteConversation(currentUser, username);
		return true;
	}

	public synchronized boolean clearConversation(String username) {
		EMConversation c = conversations.get(username);
		if (c != null)
			c.clear();
		if (currentUser != null)
			store().deleteConversation(currentUser, username);
		return true;
	}

	public int getUnreadMsgsCount() {
		int n = 0;
		for (EMConversation c : getAllConversations().values())
			n += c.getUnreadMsgCount();
		return n;
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMConversation c : conversations.values()) {
			EMMessage m = c.find(msgId);
			if (m != null)
				return m;
		}
		return currentUser == null || msgId == null ? null : store().message(currentUser, msgId);
	}

	/** Stores a message for the signed-in account, and also shows it in its conversation when asked. */
	public void importMessage(EMMessage message, boolean addToConversation) {
		if (currentUser == null)
			return;
		if (addToConversation)
			getConversation(message.getUserName()).addMessage(message);
		else
			store().saveMessage(currentUser, message.getUserName(), message, false);
	}

	public void sendMessage(EMMessage message) throws EaseMobException {
		deliver(message, null);
	}

	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		message.status = EMMessage.Status.INPROGRESS;
		worker.execute(new Runnable() {
			public void run() {
				try {
					deliver(message, callback);
					if (callback != null)
						callback.onSuccess();
				} catch (EaseMobException e) {
					if (callback != null)
						callback.onError(e.getErrorCode(), e.getMessage());
				}
			}
		});
	}

	/** Sends a message: stores the sender's copy and hands a received, unread copy to each receiver. */
	private void deliver(EMMessage message, EMCallBack callback) throws EaseMobException {
		String me = currentUser;
		try {
			if (me == null)
				throw new EaseMobException(-1003, "not logged in");
			if (message.to == null)
				throw new EaseMobException(-1, "no receiver");
			message.from = me;
			message.direct = EMMessage.Direct.SEND;
			message.status = EMMessage.Status.INPROGRESS;
			List<String> receivers = new ArrayList<String>();
			boolean group = message.chatType == EMMessage.ChatType.GroupChat;
			if (group) {
				EMGroup g = store().group(message.to);
				if (g == null || !g.members.contains(me))
					throw new EaseMobException(-1, "not a member of group " + message.to);
				receivers.addAll(g.members);
				receivers.remove(me);
			} else {
				receivers.add(message.to);
			}
			if (message.body instanceof FileMessageBody)
				upload((FileMessageBody) message.body, message, callback);
			message.status = EMMessage.Status.SUCCESS;
			message.progress = 100;
			if (callback != null)
				callback.onProgress(100, null);
			boolean cmd = message.type == EMMessage.Type.CMD;
			if (cmd) {
				store().updateMessage(me, message);
			} else {
				getConversation(message.to).append(message);
				store().saveMessage(me, message.to, message, false);
			}
			for (String r : receivers) {
				if (store().listed(r, "black", me) || (group && store().listed(r, "blockgroup", message.to)))
					continue;
				EMMessage copy = message.copy();
				copy.direct = EMMessage.Direct.RECEIVE;
				copy.unread = true;
				copy.isAcked = copy.isDelivered = copy.listened = false;
				if (copy.body instanceof FileMessageBody)
					localCopyPaths((FileMessageBody) copy.body, r);
				store().saveMessage(r, cmd ? "" : group ? message.to : me, copy, true);
				if (r.equals(currentUser))
					deliverPending(r, false);
			}
		} catch (EaseMobException e) {
			message.status = EMMessage.Status.FAIL;
			if (me != null && message.type != EMMessage.Type.CMD)
				store().updateMessage(me, message);
			throw e;
		}
	}

	private void upload(FileMessageBody body, final EMMessage message, final EMCallBack callback) throws EaseMobException {
		body.remoteUrl = transfer(body.localUrl, null, message, callback);
		body.secret = UUID.randomUUID().toString().substring(0, 8);
		if (body instanceof ImageMessageBody)
			((ImageMessageBody) body).thumbnailUrl = body.remoteUrl;
		if (body instanceof VideoMessageBody && ((VideoMessageBody) body).localThumb != null)
			((VideoMessageBody) body).thumbnailUrl = transfer(((VideoMessageBody) body).localThumb, null, null, null);
	}

	/** Copies a file into the store (to == null) or to a local path, reporting progress; returns the target path. */
	private String transfer(String from, String to, final EMMessage message, final EMCallBack callback) throws EaseMobException {
		if (from == null || !new File(from.startsWith("file://") ? from.substring(7) : from).exists())
			throw new EaseMobException(-1, "file not found: " + from);
		final String target = to != null ? to : new File(EMChatConfig.getInstance().getStorageUrl(), UUID.randomUUID() + "_" + new File(from).getName()).getPath();
		final String[] error = { null };
		new HttpFileManager(EMChat.getInstance().getAppContext(), EMChatConfig.getInstance().getStorageUrl()).downloadFile(from, target,
				EMChatConfig.getInstance().APPKEY, null, new CloudOperationCallback() {
					public void onSuccess(String result) {
					}

					public void onError(String msg) {
						error[0] = msg == null ? "transfer failed" : msg;
					}

					public void onProgress(int progress) {
						if (message != null)
							message.progress = progress;
						if (callback != null)
							callback.onProgress(progress, null);
					}
				});
		if (error[0] != null)
			throw new EaseMobException(-1, error[0]);
		return target;
	}

	private void localCopyPaths(FileMessageBody body, String owner) {
		String kind = body instanceof ImageMessageBody ? "image" : body instanceof VoiceMessageBody ? "voice" : body instanceof VideoMessageBody ? "video" : "file";
		String name = body.remoteUrl == null ? UUID.randomUUID().toString() : new File(body.remoteUrl).getName();
		body.localUrl = new File(PathUtil.dir(owner, kind), name).getPath();
		if (body instanceof VideoMessageBody) {
			VideoMessageBody v = (VideoMessageBody) body;
			v.localThumb = v.thumbnailUrl == null ? null : new File(PathUtil.dir(owner, kind), "th_" + new File(v.thumbnailUrl).getName()).getPath();
			if (v.localThumb != null)
				try {
					transfer(v.thumbnailUrl, v.localThumb, null, null);
				} catch (EaseMobException e) {
					v.localThumb = null;
				}
		}
	}

	/** Hands the messages waiting for an account to it: command messages and new ones as events and broadcasts. */
	void deliverPending(String owner, boolean offline) {
		if (!owner.equals(currentUser))
			return;
		List<EMMessage> received = new ArrayList<EMMessage>();
		for (EMMessage m : store().pending(owner)) {
			if (m.type == EMMessage.Type.CMD) {
				store().deleteMessage(owner, m.msgId);
				fire(EMNotifierEvent.Event.EventNewCMDMessage, m);
				broadcast(getCmdMessageBroadcastAction(), m);
				continue;
			}
			store().clearPending(owner, m.msgId);
			EMConversation c = getConversation(m.getUserName());
			if (!c.append(m))
				m = c.find(m.msgId);
			received.add(m);
			if (!offline) {
				fire(EMNotifierEvent.Event.EventNewMessage, m);
				broadcast(getNewMessageBroadcastAction(), m);
			}
		}
		if (offline && !received.isEmpty())
			fire(EMNotifierEvent.Event.EventOfflineMessage, received);
		for (String[] e : store().takeEvents(owner))
			dispatchEvent(e);
	}

	private void broadcast(String action, EMMessage m) {
		Context context = EMChat.getInstance().getAppContext();
		Intent intent = new Intent(action).setPackage(context.getPackageName());
		intent.putExtra("msgid", m.msgId).putExtra("from", m.from).putExtra("type", m.type.ordinal()).putExtra("message", m);
		context.sendBroadcast(intent);
	}

	public String getNewMessageBroadcastAction() {
		return EMChat.getInstance().getAppContext().getPackageName() + ".easemob.newmsg";
	}

	public String getCmdMessageBroadcastAction() {
		return EMChat.getInstance().getAppContext().getPackageName() + ".easemob.cmdmsg";
	}

	public String getIncomingVoiceCallBroadcastAction() {
		return EMChat.getInstance().getAppContext().getPackageName() + ".easemob.incomingvoicecall";
	}

	/** Voice calls need a server and a device; no call is ever active here. */
	public void endCall() {
	}

	public void activityResumed() {
	}

	/** A message marked with the attribute em_ignore_notification raises no alert. */
	public boolean isSlientMessage(EMMessage message) {
		return message.getBooleanAttribute("em_ignore_notification", false);
	}

	/** Marks a received message as read and tells its sender's copy. */
	public void ackMessageRead(String from, String msgId) throws EaseMobException {
		if (currentUser == null)
			throw new EaseMobException(-1003, "not logged in");
		if (!options.requireAck)
			return;
		EMMessage sent = store().message(from, msgId);
		if (sent != null) {
			sent.isAcked = true;
			store().updateMessage(from, sent);
		}
		EMMessage own = getMessage(msgId);
		if (own != null) {
			own.isAcked = true;
			store().updateMessage(currentUser, own);
		}
		if (from.equals(currentUser) && own != null)
			fire(EMNotifierEvent.Event.EventReadAck, own);
	}

	/** Copies the stored attachment of a received message to its local path and reports to the body's download callback. */
	public void asyncFetchMessage(EMMessage message) {
		if (!(message.body instanceof FileMessageBody))
			return;
		FileMessageBody body = (FileMessageBody) message.body;
		try {
			transfer(body.remoteUrl, body.localUrl, message, body.downloadCallback);
			if (currentUser != null)
				store().updateMessage(currentUser, message);
			if (body.downloadCallback != null)
				body.downloadCallback.onSuccess();
		} catch (EaseMobException e) {
			if (body.downloadCallback != null)
				body.downloadCallback.onError(e.getErrorCode(), e.getMessage());
		}
	}

	/** Gives an event to an account: at once when it is signed in here, else when it next logs in. */
	void post(String owner, String kind, String... args) {
		if (owner == null)
			return;
		if (owner.equals(currentUser)) {
			String[] e = new String[args.length + 1];
			e[0] = kind;
			System.arraycopy(args, 0, e, 1, args.length);
			dispatchEvent(e);
		} else {
			store().addEvent(owner, kind, args);
		}
	}

	private void dispatchEvent(String[] e) {
		if (e[0].startsWith("contact"))
			EMContactManager.getInstance().dispatch(e);
		else
			EMGroupManager.getInstance().dispatch(e);
	}
}
