/*
 * Confirm dialog for one payment account. The positive button asks
 * PayAccountAdapter.setDefaultAccount to make payInfo the adapter's default, then dismisses the
 * dialog. The negative button only dismisses it. Both handlers dismiss the dialog themselves and
 * then return false.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.entity.PayInfo;

final class PayDialog extends ConfirmDialog {
    final PayAccountAdapter adapter;
    private final PayInfo payInfo;
    private final TextViewHolder callback;

    PayDialog(PayAccountAdapter payAccountAdapter, Context context, CharSequence charSequence, PayInfo payInfo, TextViewHolder textViewHolder) {
        super(context, charSequence);
        this.adapter = payAccountAdapter;
        this.payInfo = payInfo;
        this.callback = textViewHolder;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog confirmDialog) {
        PayAccountAdapter.setDefaultAccount(this.adapter, this.payInfo);
        confirmDialog.dismiss();
        return false;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog confirmDialog) {
        confirmDialog.dismiss();
        return false;
    }
}
