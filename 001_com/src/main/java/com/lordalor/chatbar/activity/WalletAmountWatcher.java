/*
 * Checks the wallet amount field as the user types: a non-positive number is replaced with 1, and
 * the delete button is enabled only while the field holds text.
 */
package com.lordalor.chatbar.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordalor.chatbar.R;

final class WalletAmountWatcher implements TextWatcher {
    final WalletPlayTypeActivity activity;

    WalletAmountWatcher(WalletPlayTypeActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charText, int start, int startNum, int endNum) {
        if (charText.length() > 0) {
            // Typing "0" gives 0, so the field is reset to "1" with the cursor at the end; that
            // setText fires this watcher again, which sees 1 and enables the button.
            int number = Integer.parseInt(this.activity.moneyInput.getText().toString().trim());
            if (number <= 0) {
                activity.moneyInput.setText("1");
                activity.moneyInput.setSelection(activity.moneyInput.getText().length());
            }

            if (number > 0) {
                activity.deleteButton.setEnabled(true);
                activity.deleteButton.setTextColor(activity.context.getResources(
                        ).getColor(R.color.is_enabled));
            }

            return;
        }

        // An empty field disables the delete button and switches its text to the is_no_enabled
        // colour.
        activity.deleteButton.setEnabled(false);
        activity.deleteButton.setTextColor(activity.context.getResources().getColor(
                R.color.is_no_enabled));
    }
}
