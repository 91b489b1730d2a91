/*
 * Keeps the activity's deleteButton, the submit button, enabled only while the typed amount parses
 * as a number from 100 up to the formatted balance, and recolors it to match. It also raises any
 * amount below 1 to "1". Each change re-reads the whole field and compares against userMoney, so
 * userMoney must be set before the user types.
 */
package com.lordalor.chatbar.activity.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.DistanceFormatter;
import com.lordalor.chatbar.util.ToastUtils;

final class ExtractCashAmountWatcher implements TextWatcher {
	final ExtractCashActivity activity;

	ExtractCashAmountWatcher(ExtractCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		// An empty field disables the button in the final else branch.
		if (s.length() > 0) {
			// Reads the field rather than the changed sequence. Text that is not a number, such as
			// ".", disables the button.
			double amount;
			try {
				amount = Double.parseDouble(this.activity.cashMoneyInput.getText()
						.toString().trim());
			} catch (NumberFormatException e) {
				this.activity.deleteButton.setEnabled(false);
				this.activity.deleteButton.setTextColor(this.activity.context
						.getResources().getColor(R.color.is_no_enabled));
				return;
			}
			// Writing "1" re-enters onTextChanged, which parses 1 and disables the button because
			// 1 is below 100.
			if (amount < 1.0D) {
				this.activity.cashMoneyInput.setText("1");
				this.activity.cashMoneyInput.setSelection(
						this.activity.cashMoneyInput.getText().length());
			}
			// amount still holds the value from before the reset, so 0.5 leaves the button disabled.
			if (amount >= 100.0D) {
				// The balance is formatted with formatTenth before comparing. Example: with a
				// formatted balance of 250.0, typing 250 enables the button, while 251 disables it
				// and toasts that the amount exceeds the withdrawable balance, again on each
				// further keystroke.
				if (amount <= Double.parseDouble(DistanceFormatter
						.formatTenth(this.activity.userMoney.earnings))) {
					this.activity.deleteButton.setEnabled(true);
					this.activity.deleteButton.setTextColor(this.activity.context
							.getResources().getColor(R.color.is_enabled));
				} else {
					this.activity.deleteButton.setEnabled(false);
					this.activity.deleteButton.setTextColor(this.activity.context
							.getResources().getColor(R.color.is_no_enabled));
					ToastUtils.showToast(this.activity.context, "提现金额不能大于可提现余额",
							Toast.LENGTH_SHORT);
				}
			} else {
				this.activity.deleteButton.setEnabled(false);
				this.activity.deleteButton.setTextColor(this.activity.context
						.getResources().getColor(R.color.is_no_enabled));
			}
		} else {
			this.activity.deleteButton.setEnabled(false);
			this.activity.deleteButton.setTextColor(this.activity.context
					.getResources().getColor(R.color.is_no_enabled));
		}
	}
}
