package com.lordalor.chatbar.activity;

/** Reloads the leave-message list from page 1 once ServiceLeaveMessageActivity has posted a message. */
final class LeaveMessageCallback implements CommentListener {
	final ServiceLeaveMessageListActivity activity;

	LeaveMessageCallback(ServiceLeaveMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCommentPosted() {
		activity.page = 1;
		activity.loadComments();
	}
}
