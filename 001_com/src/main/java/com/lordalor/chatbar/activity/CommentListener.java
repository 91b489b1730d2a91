package com.lordalor.chatbar.activity;

/**
 * Contract for components that must react once a comment has been posted successfully.
 */
public interface CommentListener {
	/**
	 * 当评论成功时候被调用
	 */
	public void onCommentPosted();
}
