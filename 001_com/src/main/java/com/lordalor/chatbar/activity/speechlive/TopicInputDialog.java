/*
 * Dialog for entering a discussion topic. Empty input, or input over 34 characters, shows a toast
 * and keeps the dialog open. Valid text goes to the activity's convene, and then the dialog
 * closes.
 */
package com.lordalor.chatbar.activity.speechlive;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordalor.chatbar.dialog.ApplyJoinDialog;
import com.lordalor.chatbar.util.ToastUtils;

final class TopicInputDialog extends ApplyJoinDialog {
	
	final ChatChannelActivity activity;
	
	TopicInputDialog(ChatChannelActivity activity, Context context, String hint)
	{
		super(context, hint);
		this.activity = activity;
	}
	
	@Override
	public final void onSubmit(Dialog dialog, String input)
	{
		if (TextUtils.isEmpty(input))
		{
			ToastUtils.showToast(activity.getApplicationContext(), "讨论内容不为能空", Toast.LENGTH_SHORT);
		}
		else if (input.length() > 34)
		{
			// length() counts UTF-16 units, so 34 Chinese characters pass and 35 fail.
			ToastUtils.showToast(activity.getApplicationContext(), "讨论内容34个字", Toast.LENGTH_SHORT);
		}
		else
		{
			activity.convene(input);
			dialog.dismiss();
		}
	}
}
