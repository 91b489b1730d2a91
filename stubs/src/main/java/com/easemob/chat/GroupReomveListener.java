// Local replacement of the chat SDK: group listener that only cares about removal and dissolution.
package com.easemob.chat;

public abstract class GroupReomveListener implements GroupChangeListener {
	public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
	}

	public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
	}

	public void onApplicationAccept(String groupId, String groupName, String accepter) {
	}

	public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
	}

	public void onInvitationAccpted(String groupId, String inviter, String reason) {
	}

	public void onInvitationDeclined(String groupId, String invitee, String reason) {
	}
}
