/*
 * Sends an EaseMob request to join the chat room's group by its hxgroupid. The reason text is
 * built from the room's cgid, its pic value and the user's answer, concatenated in that order.
 */
package com.lordalor.chatbar.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

final class ApplyJoinRunnable implements Runnable {
    final JoinAnswerDialog outer;

	private final String answer;

	ApplyJoinRunnable(JoinAnswerDialog dialog, String answer)
	{
		super();
        outer = dialog;
		this.answer = answer;
	}

	@Override
	public void run() {
		try {
			String apply = new StringBuilder().append(outer.outer.activity.chatRoom.cgid).append("")
					.append(outer.outer.activity.chatRoom.pic).append("")
					.append(answer).toString();
			EMGroupManager.getInstance().applyJoinToGroup(outer.outer.activity.chatRoom.hxgroupid, apply);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}
}
