/*
 * Applies the server's answer to a change of the call switch. On ret 1, actionType ("1" on, "0"
 * off) is stored as the user's iscall value and saved to preferences. The first successful
 * switch-on also opens MyServiceActivity. Any other ret shows the server message.
 */
package com.lordalor.chatbar.fragment;

import android.widget.Toast;

import com.lordalor.chatbar.activity.MyServiceActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.UserPrefs;

final class CallStatusCallback extends ResultResponseHandler {
	final MyFragment fragment;
	private final String actionType;

	CallStatusCallback(MyFragment fragment, String actionType) {
		this.fragment = fragment;
		this.actionType = actionType;
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		try {
			if (result.ret == 1) {
				if ("1".equals(actionType)) {
					fragment.userInfo.setIscall("1");
					UserPrefs userPrefs = MobileApplication.getInstance().getPrefsHelper();
					// The flag defaults to true when the key is absent, so the first switch-on on
					// a device counts as first.
					boolean isFirstCall = userPrefs.prefs.getBoolean("isFirstCall", true);
					if (isFirstCall) {
						userPrefs.editor.putBoolean("isFirstCall", false);
					}
					if (isFirstCall)
						MyServiceActivity.start(fragment.getActivity());
				} else {
					fragment.userInfo.setIscall("0");
				}
				MobileApplication.getInstance().getPrefsHelper().saveUserInfo(fragment.userInfo);
			} else {
				Toast.makeText(fragment.getActivity(), result.msg, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true in every case, including after a caught exception.
		return true;
	}
}
