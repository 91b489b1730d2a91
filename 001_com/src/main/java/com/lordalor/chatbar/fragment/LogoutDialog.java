package com.lordalor.chatbar.fragment;

import android.content.Context;
import android.content.Intent;

import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.ConfirmDialog;

/** Tells that the account logged in elsewhere; confirming clears the session and opens the login screen. */
final class LogoutDialog extends ConfirmDialog {
	final MainFragment activity;

	LogoutDialog(MainFragment activity, Context context, CharSequence title) {
		super(context, title, false);
		this.activity = activity;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
		dialog.dismiss();
		MobileApplication.getInstance().getPrefsHelper().setLoginToken("");
		MobileApplication.getInstance().getPrefsHelper().saveUserInfo(new UserInfo());
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
		return false;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}
}
