/*
 * Message callback for the wallet home screen that acts only on message 101. It reloads the
 * current user from prefs and redraws the phone-binding row; every other message is ignored, and
 * the method always returns false.
 */
package com.lordalor.chatbar.activity.wallet;

import android.os.Handler;
import android.os.Message;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;

final class WalletHomeMessageHandler implements Handler.Callback {
	final WalletHomeActivity activity;

	WalletHomeMessageHandler(WalletHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 101: {
			this.activity.currentUser = MobileApplication.getInstance()
					.getPrefsHelper().getUserInfo(false);
			if ((this.activity.currentUser.getMobile() != null)
					&& !"".equals(this.activity.currentUser.getMobile()))
				this.activity.bindingPhoneView.setChecked(true);
			else
				this.activity.bindingPhoneView.setChecked(false);
			// The unbound case here uses the right-arrow drawable, whereas
			// WalletHomeAccountsCallback uses the open-lock icon for the same state.
			if (!this.activity.bindingPhoneView.isChecked()) {
				this.activity.bindingPhoneView.setText("(当前未设定)");
				this.activity.setCheckedDrawable(this.activity.bindingPhoneView,
						R.drawable.icon_menu_item_right);
				break;
			}
			String phone = MobileApplication.getInstance().getPrefsHelper()
					.getUserInfo(false).getMobile();
			this.activity.bindingPhoneView.setText(phone);
			this.activity.setCheckedDrawable(this.activity.bindingPhoneView, R.drawable.icon_close_lock);
			break;
		}
		default:
			break;
		}
		return false;
	}
}
