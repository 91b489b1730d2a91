/*
 * Sends the call switch's new state to the server. Nothing is sent unless LoginUtils.checkLogin
 * passes. Turning the switch on with an empty mobile number opens PhoneUpdateDialog and unchecks
 * the switch instead. Otherwise both branches post to serverAddress + "chatbar_cp.php" with
 * ac=profile, op=call, the user's lbuid and status "1" or "0", and a CallStatusCallback carrying
 * the same value applies the answer.
 */
package com.lordalor.chatbar.fragment;

import android.widget.CompoundButton;

import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.dialog.PhoneUpdateDialog;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.app.MobileApplication;

import java.util.HashMap;
import java.util.Map;

final class CallSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final MyFragment fragment;

	CallSwitchListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton groupView, boolean isChecked) {
		// This brace-less if covers the whole if/else below, so a failed login check sends nothing
		// for either state.
		if (LoginUtils.checkLogin(fragment.getActivity()))
			if (isChecked) {
				if ("".equals(fragment.userInfo.getMobile())) {
					new PhoneUpdateDialog(fragment.getActivity(), fragment.userInfo).show();
					// callToggle is driven by this same listener, so unchecking it calls
					// onCheckedChanged again with isChecked false, and that call takes the else
					// branch and posts status "0".
					fragment.callToggle.setChecked(false);
					return;
				}
				StringBuffer buf = new StringBuffer();
				buf.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
				Map<String, String> urlParam = new HashMap<String, String>();
				Map<String, Object> fileParam = new HashMap<String, Object>();
				urlParam.put("ac", "profile");
				urlParam.put("op", "call");
				// status goes into the second map while ac, op and lbuid go into the URL map;
				// MyRequestParams2 receives both together with the URL buffer.
				fileParam.put("status", "1");
				urlParam.put("lbuid", fragment.userInfo.getUid());
				RequestParams params = new MyRequestParams2(buf, urlParam, fileParam);
				HttpUtils2.sendPostRequest(buf.toString(), params, new CallStatusCallback(fragment, "1"));
			} else {
				StringBuffer buf = new StringBuffer();
				buf.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
				Map<String, String> urlParam = new HashMap<String, String>();
				Map<String, Object> fileParam = new HashMap<String, Object>();
				urlParam.put("ac", "profile");
				urlParam.put("op", "call");
				fileParam.put("status", "0");
				urlParam.put("lbuid", fragment.userInfo.getUid());
				RequestParams params = new MyRequestParams2(buf, urlParam, fileParam);
				HttpUtils2.sendPostRequest(buf.toString(), params, new CallStatusCallback(fragment, "0"));
			}
	}
}
