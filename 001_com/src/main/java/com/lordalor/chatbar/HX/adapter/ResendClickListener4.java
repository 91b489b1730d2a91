/*
 * When clicked, asks for confirmation before the message at the given row is resent.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.R;

final class ResendClickListener4 implements View.OnClickListener {
    final MessageAdapter adapter;
    private final int position;

    ResendClickListener4(MessageAdapter messageAdapter, int position) {
        this.adapter = messageAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The dialog receives this listener, the confirm text and the row position. Nothing is
        // resent here; only the dialog is shown.
        new ResendConfirmDialog(this, this.adapter.context, this.adapter.activity.getString(R.string.confirm_resend), this.position).show();
    }
}
