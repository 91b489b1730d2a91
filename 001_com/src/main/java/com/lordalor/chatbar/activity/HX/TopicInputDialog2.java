/*
 * Collects a discussion topic and convenes members with it. Empty input or more than 34 characters
 * shows a toast and keeps the dialog open; otherwise convene runs and the dialog is dismissed.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordalor.chatbar.dialog.ApplyJoinDialog;
import com.lordalor.chatbar.util.ToastUtils;

final class TopicInputDialog2 extends ApplyJoinDialog {

    final CharRoomActivity activity;

    TopicInputDialog2(CharRoomActivity activity, Context context, String title) {
        super(context, title);
        this.activity = activity;
    }

    @Override
    public final void onSubmit(Dialog dialog, String topic) {
        if (TextUtils.isEmpty(topic)) {
            ToastUtils.showToast(activity.getApplicationContext(), "讨论内容不为能空", Toast.LENGTH_SHORT);
            return;
        }
        // length counts UTF-16 units, so 34 Chinese characters pass and 35 fail.
        if (topic.length() > 34) {
            ToastUtils.showToast(activity.getApplicationContext(), "讨论内容34个字", Toast.LENGTH_SHORT);
            return;
        }

        activity.convene(topic);
        dialog.dismiss();
    }
}
