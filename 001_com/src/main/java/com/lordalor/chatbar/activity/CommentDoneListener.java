/*
 * Single-method callback interface; implementers are told through onDone, which takes no
 * arguments.
 */
package com.lordalor.chatbar.activity;

public interface CommentDoneListener {
	void onDone();
}
