package com.lordalor.chatbar.reveiver;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.ConfirmDialog;

final class DisconnectRunnable implements Runnable {
	
	final ConnectionListener outer;
	
	private final int code;
	
	DisconnectRunnable(ConnectionListener outer, int code) {
		this.outer = outer;
		this.code = code;
	}
	
	@Override
	public final void run() {
		// -1014：帐号在其他设备登录
		if (code == -1014) {
			MobileApplication.getInstance().logout(null);
			// Logout happens even when the activity is finishing. The dialog is shown only on a
			// live activity and has a single button.
			if (!outer.activity.isFinishing()) {
				ConfirmDialog dialog = new ConflictDialog(this.outer, outer.activity, outer.activity.getResources().getString(R.string.connect_conflict));
				dialog.negativeVisibility = View.GONE;
				dialog.show();
			}
		}
		else {
			ConnectionListener.logDisconnectReason(code);
		}
	}
}
