/*
 * Opens an invite-code entry dialog each time the invite checkbox becomes checked; unchecking does
 * nothing here. The shared dialog layout is adapted by showing its text field and hiding its hint.
 * Its two buttons and its cancel path are wired to listeners that either store the code or untick
 * the box.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.DialogUtils;

final class InviteCodeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FillUserInfoActivity fillInfoActivity;

    InviteCodeCheckListener(FillUserInfoActivity activity) {
        fillInfoActivity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Dialog inviteDialog = DialogUtils.createDialog(fillInfoActivity, "请填写邀请码", "");
            // The cancel listener is attached before the dialog is shown, so a back press also
            // resets the checkbox.
            inviteDialog.setOnCancelListener(new InviteCodeCancelListener(this));
            EditText codeText = (EditText) inviteDialog.findViewById(R.id.ed_chatdialog_util);
            // The text field is hidden in the shared layout by default, so it has to be made
            // visible here.
            codeText.setVisibility(View.VISIBLE);
            ((TextView) inviteDialog.findViewById(R.id.tv_chat_tishi)).setVisibility(View.GONE);
            ((TextView) inviteDialog.findViewById(R.id.tv_chat_clear)).setOnClickListener(
                    new InviteCodeClearListener(this, inviteDialog));
            ((TextView) inviteDialog.findViewById(R.id.tv_chat_isok)).setOnClickListener(
                    new InviteCodeConfirmListener(this, codeText, inviteDialog));
            inviteDialog.show();
        }
    }
}
