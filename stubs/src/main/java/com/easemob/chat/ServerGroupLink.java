// Local replacement of the chat SDK: the chat server's side of the web server stand-in's ChatLink, keeping chat groups in the
// local store for the web server's groups.
package com.easemob.chat;

import java.util.UUID;

final class ServerGroupLink implements stubserver.ChatLink {
	private final LocalStore store;

	ServerGroupLink(LocalStore store) {
		this.store = store;
	}

	@Override
	public String createGroup(String owner, String name) {
		EMGroup g = new EMGroup(UUID.randomUUID().toString().replace("-", "").substring(0, 16));
		g.groupName = name;
		g.owner = owner;
		g.isPublic = true;
		g.members.add(owner);
		store.saveGroup(g);
		return g.groupId;
	}

	@Override
	public void join(String groupId, String uid) {
		EMGroup g = store.group(groupId);
		if (g != null && !g.members.contains(uid)) {
			g.members.add(uid);
			store.saveGroup(g);
		}
	}

	@Override
	public void leave(String groupId, String uid) {
		EMGroup g = store.group(groupId);
		if (g != null && g.members.remove(uid))
			store.saveGroup(g);
	}
}
