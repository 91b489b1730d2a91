// Local replacement of the chat SDK: the chat service's own side of groups (its server calls), through which the app's web server
// makes groups, chat rooms and channels and sets their members. It acts on the local store of the chat SDK started in this JVM.
package com.easemob.chat;

public final class EMGroupAdmin {
	private EMGroupAdmin() {
	}

	/** True when the app started the chat SDK in this JVM (EMChat.init), so that its store is there to change. */
	public static boolean running() {
		return EMChat.getInstance().getAppContext() != null;
	}

	/** Makes a public group under the given id, owned by and holding the owner. */
	public static void create(String groupId, String owner, String name) {
		EMGroup g = new EMGroup(groupId);
		g.groupName = name;
		g.owner = owner;
		g.isPublic = true;
		g.members.add(owner);
		EMChat.getInstance().store().saveGroup(g);
	}

	public static void addMember(String groupId, String user) {
		EMGroup g = EMChat.getInstance().store().group(groupId);
		if (g == null || g.members.contains(user))
			return;
		g.members.add(user);
		g.blocked.remove(user);
		EMChat.getInstance().store().saveGroup(g);
		EMGroupManager.getInstance().updateLocal(g);
	}

	/** Takes the user out; one put out by another member (kicked) is told, as the group's own removal tells. */
	public static void removeMember(String groupId, String user, boolean kicked) {
		EMGroup g = EMChat.getInstance().store().group(groupId);
		if (g == null || !g.members.remove(user))
			return;
		EMChat.getInstance().store().saveGroup(g);
		EMGroupManager.getInstance().updateLocal(g);
		if (kicked)
			EMChatManager.getInstance().post(user, "groupRemoved", groupId, g.groupName);
	}

	/** Dissolves the group; every member but the owner is told. */
	public static void delete(String groupId) {
		EMGroup g = EMChat.getInstance().store().group(groupId);
		if (g == null)
			return;
		EMChat.getInstance().store().deleteGroup(groupId);
		EMGroupManager.getInstance().deleteLocalGroup(groupId);
		for (String u : g.members)
			if (!u.equals(g.owner))
				EMChatManager.getInstance().post(u, "groupDestroy", groupId, g.groupName);
	}
}
