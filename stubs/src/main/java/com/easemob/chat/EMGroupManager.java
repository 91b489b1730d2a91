// Local replacement of the chat SDK: groups and chat rooms kept in the local store, with their change listeners.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();
	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	private final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();
	boolean autoAcceptInvitation = true;

	public static EMGroupManager getInstance() {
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

	synchronized void reset() {
		groups.clear();
	}

	public void addGroupChangeListener(GroupChangeListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeGroupChangeListener(GroupChangeListener listener) {
		listeners.remove(listener);
	}

	public void setAutoAcceptInvitation(boolean value) {
		autoAcceptInvitation = value;
	}

	/** Loads the groups the signed-in account belongs to. */
	public synchronized void loadAllGroups() {
		groups.clear();
		String me = EMChatManager.getInstance().getCurrentUser();
		if (me != null)
			for (EMGroup g : store().groupsOf(me))
				groups.put(g.groupId, g);
	}

	public synchronized List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>(groups.values());
	}

	public synchronized EMGroup getGroup(String groupId) {
		return groups.get(groupId);
	}

	public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		EMGroup g = store().group(groupId);
		if (g == null)
			throw new EaseMobException(-1, "group not found: " + groupId);
		return g;
	}

	public synchronized void createOrUpdateLocalGroup(EMGroup group) {
		if (group != null)
			groups.put(group.groupId, group);
	}

	public synchronized void deleteLocalGroup(String groupId) {
		groups.remove(groupId);
	}

	public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired, int maxUsers)
			throws EaseMobException {
		String me = me();
		EMGroup g = new EMGroup(UUID.randomUUID().toString().replace("-", "").substring(0, 16));
		g.groupName = groupName;
		g.description = desc;
		g.owner = me;
		g.isPublic = true;
		g.membersOnly = needApprovalRequired;
		g.maxUsers = maxUsers;
		g.members.add(me);
		store().saveGroup(g);
		if (members != null)
			add(g, members, me, "");
		createOrUpdateLocalGroup(g);
		return g;
	}

	private EMGroup stored(String groupId) throws EaseMobException {
		EMGroup g = store().group(groupId);
		if (g == null)
			throw new EaseMobException(-1, "group not found: " + groupId);
		return g;
	}

	/** Adds members and tells each of them of the invitation. */
	private void add(EMGroup g, String[] users, String inviter, String reason) throws EaseMobException {
		for (String u : users)
			if (u != null && !g.members.contains(u)) {
				if (g.maxUsers > 0 && g.members.size() >= g.maxUsers)
					throw new EaseMobException(-1, "group is full");
				g.members.add(u);
				g.blocked.remove(u);
			}
		store().saveGroup(g);
		updateLocal(g);
		for (String u : users)
			EMChatManager.getInstance().post(u, "groupInvitation", g.groupId, g.groupName, inviter, reason);
	}

	synchronized void updateLocal(EMGroup g) {
		if (groups.containsKey(g.groupId))
			groups.put(g.groupId, g);
	}

	public void addUsersToGroup(String groupId, String[] users) throws EaseMobException {
		String me = me();
		EMGroup g = stored(groupId);
		if (!me.equals(g.owner))
			throw new EaseMobException(-1, "only the owner adds members");
		add(g, users, me, null);
	}

	public void inviteUser(String groupId, String[] users, String reason) throws EaseMobException {
		String me = me();
		EMGroup g = stored(groupId);
		if (!g.members.contains(me))
			throw new EaseMobException(-1, "not a member of the group");
		add(g, users, me, reason);
	}

	public void removeUserFromGroup(String groupId, String user) throws EaseMobException {
		me();
		EMGroup g = stored(groupId);
		g.members.remove(user);
		store().saveGroup(g);
		updateLocal(g);
		EMChatManager.getInstance().post(user, "groupRemoved", groupId, g.groupName);
	}

	public void blockUser(String groupId, String user) throws EaseMobException {
		me();
		EMGroup g = stored(groupId);
		g.members.remove(user);
		if (!g.blocked.contains(user))
			g.blocked.add(user);
		store().saveGroup(g);
		updateLocal(g);
		EMChatManager.getInstance().post(user, "groupRemoved", groupId, g.groupName);
	}

	public List<String> getBlockedUsers(String groupId) throws EaseMobException {
		return new ArrayList<String>(stored(groupId).blocked);
	}

	public void joinGroup(String groupId) throws EaseMobException {
		String me = me();
		EMGroup g = stored(groupId);
		if (g.blocked.contains(me))
			throw new EaseMobException(-1, "blocked from the group");
		if (!g.members.contains(me)) {
			g.members.add(me);
			store().saveGroup(g);
		}
		createOrUpdateLocalGroup(g);
	}

	/** Asks the owner to let the signed-in account in. */
	public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
		String me = me();
		EMGroup g = stored(groupId);
		EMChatManager.getInstance().post(g.owner, "groupApplication", groupId, g.groupName, me, reason);
	}

	public void exitFromGroup(String groupId) throws EaseMobException {
		String me = me();
		EMGroup g = stored(groupId);
		g.members.remove(me);
		store().saveGroup(g);
		deleteLocalGroup(groupId);
		EMChatManager.getInstance().deleteConversation(groupId);
	}

	/** The owner dissolves the group; every other member is told. */
	public void exitAndDeleteGroup(String groupId) throws EaseMobException {
		String me = me();
		EMGroup g = stored(groupId);
		if (!me.equals(g.owner)) {
			exitFromGroup(groupId);
			return;
		}
		store().deleteGroup(groupId);
		deleteLocalGroup(groupId);
		EMChatManager.getInstance().deleteConversation(groupId);
		for (String u : g.members)
			if (!u.equals(me))
				EMChatManager.getInstance().post(u, "groupDestroy", groupId, g.groupName);
	}

	public void changeGroupName(String groupId, String name) throws EaseMobException {
		me();
		EMGroup g = stored(groupId);
		g.groupName = name;
		store().saveGroup(g);
		updateLocal(g);
	}

	public void blockGroupMessage(String groupId) throws EaseMobException {
		store().setListed(me(), "blockgroup", groupId, true);
	}

	public void unblockGroupMessage(String groupId) throws EaseMobException {
		store().setListed(me(), "blockgroup", groupId, false);
	}

	void dispatch(String[] e) {
		String kind = e[0];
		if (kind.equals("groupRemoved") || kind.equals("groupDestroy"))
			deleteLocalGroup(e[1]);
		else if (kind.equals("groupInvitation"))
			try {
				createOrUpdateLocalGroup(getGroupFromServer(e[1]));
			} catch (EaseMobException ex) {
				return;
			}
		for (GroupChangeListener l : listeners) {
			if (kind.equals("groupInvitation"))
				l.onInvitationReceived(e[1], e[2], e[3], e[4]);
			else if (kind.equals("groupApplication"))
				l.onApplicationReceived(e[1], e[2], e[3], e[4]);
			else if (kind.equals("groupRemoved"))
				l.onUserRemoved(e[1], e[2]);
			else if (kind.equals("groupDestroy"))
				l.onGroupDestroy(e[1], e[2]);
		}
	}
}
