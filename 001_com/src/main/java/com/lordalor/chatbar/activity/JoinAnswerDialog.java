/*
 * Collects the verification answer for joining a chat room that requires one. When
 * checkInputLength rejects the answer, the dialog stays open. Otherwise ApplyJoinRunnable is
 * posted to the UI thread, and joinState is set to 5 at once, before the result of the apply is
 * known.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;
import android.content.Context;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.dialog.ApplyJoinDialog;

final class JoinAnswerDialog extends ApplyJoinDialog {
    final ChatroomInformationClickListener outer;

	JoinAnswerDialog(ChatroomInformationClickListener listener, Context context, String question)
	{
		super(context, question);
        outer = listener;
	}

	@Override
	public final void onSubmit(Dialog dialog, String answer) {
		if (!outer.activity.checkInputLength(answer, R.integer.chatroom_answer_min_length, R.integer.chatroom_answer_max_length,
                	        	 "",true))
		{
			return;
		}
		dialog.dismiss();

		outer.activity.runOnUiThread(new ApplyJoinRunnable(this, answer));

		outer.activity.joinState = 5;
		outer.activity.updateJoinHint();
	}
}
