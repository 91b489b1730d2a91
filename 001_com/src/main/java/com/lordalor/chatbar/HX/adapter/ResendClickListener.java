/*
 * Asks for confirmation before resending: a tap builds a ResendDialog with the confirm_resend text
 * and the row position, and only that dialog's positive button starts the resend.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.R;

final class ResendClickListener implements View.OnClickListener {
    final ChatAdapter holder;
    private final int position;

    ResendClickListener(ChatAdapter adapter, int position) {
        this.holder = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ResendDialog resendDialog = new ResendDialog(this, holder.context, holder.activity.getString(R.string.confirm_resend),
                position);
        resendDialog.show();
    }
}
