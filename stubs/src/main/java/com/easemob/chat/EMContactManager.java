// Local replacement of the chat SDK: contacts and blacklist of the signed-in account, kept in the local store.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.Collections;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();
	private EMContactListener listener;

	public static EMContactManager getInstance() {
		return instance;
	}

	private LocalStore store() {
		return EMChat.getInstance().store();
	}

	private String me() throws EaseMobException {
		String me = EMChatManager.getInstance().getCurrentUser();
		if (me == null)
			throw new EaseMobException(-1003, "not logged in");
		return me;
	}

	public void setContactListener(EMContactListener listener) {
		this.listener = listener;
	}

	/** Sends a friend invitation; the invited account is told through its contact listener. */
	public void addContact(String username, String reason) throws EaseMobException {
		String me = me();
		if (username == null || username.equals(me))
			throw new EaseMobException(-1, "cannot add this contact");
		EMChatManager.getInstance().post(username, "contactInvited", me, reason);
	}

	public void deleteContact(String username) throws EaseMobException {
		String me = me();
		store().setListed(me, "contact", username, false);
		store().setListed(username, "contact", me, false);
		EMChatManager.getInstance().deleteConversation(username);
		EMChatManager.getInstance().post(username, "contactDeleted", me);
	}

	/** Blocks messages from the user; both is kept for the callers' form and changes nothing here. */
	public void addUserToBlackList(String username, boolean both) throws EaseMobException {
		store().setListed(me(), "black", username, true);
	}

	public void deleteUserFromBlackList(String username) throws EaseMobException {
		store().setListed(me(), "black", username, false);
	}

	void dispatch(String[] e) {
		if (e[0].equals("contactDeleted"))
			store().setListed(EMChatManager.getInstance().getCurrentUser(), "contact", e[1], false);
		EMContactListener l = listener;
		if (l == null)
			return;
		if (e[0].equals("contactInvited"))
			l.onContactInvited(e[1], e[2]);
		else if (e[0].equals("contactDeleted"))
			l.onContactDeleted(Collections.singletonList(e[1]));
	}
}
