package com.lordalor.chatbar.activity.HX;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

/**
 * Task that adds members to group.
 */
final class AddMembersRunnable implements Runnable {

    final GroupDetailsActivity activity;
    private final String[] usernames;

    AddMembersRunnable(GroupDetailsActivity activity, String[] usernames) {
        this.activity = activity;
        this.usernames = usernames;
    }

    /**
     * Adds members to server side.
     *
     * If current user is group's owner,
     * simply add member to server side.
     *
     * Otherwise, send invites to members.
     */
    @Override
    public final void run() {
        try {
            // activity.group must be set. The owner adds users directly; any other member only
            // sends invites, with a null reason.
            if (EMChatManager.getInstance().getCurrentUser().equals(activity.group.getOwner())) {
                EMGroupManager.getInstance().addUsersToGroup(activity.groupId, usernames);
            } else {
                EMGroupManager.getInstance().inviteUser(activity.groupId, usernames, null);
            }
            // Reached for both paths, so an invite counts as success before anyone accepts it.
            activity.runOnUiThread(new AddMembersSuccessRunnable(this));
        } catch (Exception e) {
            activity.runOnUiThread(new AddMembersFailedRunnable(this, e));
        }
    }
}
