/*
 * Input dialog for a convene topic. Empty text, or text longer than 34 characters, shows a toast
 * and keeps the dialog open. Otherwise the topic goes to requestConvene and the dialog closes.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordalor.chatbar.dialog.ApplyJoinDialog;
import com.lordalor.chatbar.util.ToastUtils;

final class TopicInputDialog extends ApplyJoinDialog {

	TopicInputDialog(ChatGroupActivity activity, Context context, String title) {
		super(context, title);
		this.activity = activity;
	}

	final ChatGroupActivity activity;

	@Override
	public final void onSubmit(Dialog dialog, String topic) {
		if (TextUtils.isEmpty(topic)) {
			ToastUtils.showToast(this.activity.getApplicationContext(),
					"讨论内容不为能空", Toast.LENGTH_SHORT);
		}else if(topic.length()>34){
			ToastUtils.showToast(this.activity.getApplicationContext(), "讨论内容34个字", Toast.LENGTH_SHORT);
		}else{
			ChatGroupActivity.requestConvene(this.activity, topic);
			dialog.dismiss();
		}
	}
}
