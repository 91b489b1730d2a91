package com.lordalor.chatbar.activity;

/** Told by ServiceLeaveMessageActivity once a leave-message was posted (the same call as CommentListener). */
public interface CommentResultListener extends CommentListener {
}
