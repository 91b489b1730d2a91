/*
 * Click handler for a row's resend control. It only opens a ResendConfirmDialog with the
 * confirm_resend text and the row position; the dialog is what sends the resend request.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.R;

final class ResendClickListener2 implements View.OnClickListener {
    final MessageListAdapter adapter;

    private final int position;

    ResendClickListener2(MessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        new ResendConfirmDialog(ResendClickListener2.this, adapter.context, adapter.activity.getString(R.string.confirm_resend), position).show();
    }
}
