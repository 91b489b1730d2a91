/*
 * Confirm button of the invite-code dialog. The trimmed entry is stored as the form's invite code;
 * when it is blank, a toast is shown and the checkbox is unticked instead.
 */
package com.lordalor.chatbar.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class InviteCodeConfirmListener implements View.OnClickListener {
    final InviteCodeCheckListener checkListener;
    private final EditText codeText;
    private final Dialog dialog;

    InviteCodeConfirmListener(InviteCodeCheckListener listener, EditText text, Dialog dialog) {
        checkListener = listener;
        codeText = text;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String content = codeText.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trim, and any code stored earlier
        // is left as it was.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(checkListener.fillInfoActivity.getApplicationContext(),
                    "邀请码为空", Toast.LENGTH_SHORT);
            checkListener.fillInfoActivity.inviteCodeCheckBox.setChecked(false);
        } else
            checkListener.fillInfoActivity.inviteCode = content;
        // The dialog closes in both cases.
        dialog.dismiss();
    }
}
