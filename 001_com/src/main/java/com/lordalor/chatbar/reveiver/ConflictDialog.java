/*
 * Confirmation dialog that DisconnectRunnable shows for disconnect code -1014; its positive button
 * signs the user out of the whole app. Confirming dismisses the dialog and removes any valid QQ
 * and Sina Weibo ShareSDK authorisation. It then blanks the saved login token, saves a freshly
 * constructed UserInfo over the stored one and calls ActivityStack.finishAll.
 */
package com.lordalor.chatbar.reveiver;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.util.ActivityStack;

final class ConflictDialog extends ConfirmDialog {
	
	/**
	 * Owning listener; its activity is the context passed to ShareSDK.getPlatform.
	 */
	final ConnectionListener outer;
	
	ConflictDialog(ConnectionListener outer, Context context, CharSequence title) {
		super(context, title, false);
		
		this.outer = outer;
	}
	
	@Override
	public final boolean onPositiveClick(ConfirmDialog dialog) {
		dialog.dismiss();
		UserInfo userInfo = new UserInfo();
		Platform qq=ShareSDK.getPlatform(outer.activity, QQ.NAME);
		Platform sina=ShareSDK.getPlatform(outer.activity, SinaWeibo.NAME);
		if(qq.isValid()){
			qq.removeAccount();
		}
		if(sina.isValid()){
			sina.removeAccount(true);				
		}
		MobileApplication.getInstance().getPrefsHelper().setLoginToken("");
		MobileApplication.getInstance().getPrefsHelper().saveUserInfo(userInfo);
		ActivityStack.finishAll();
		return false;
	}
	
	@Override
	public final boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}
}
