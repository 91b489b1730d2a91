/*
 * Provides login helpers built on the cached UserInfo from MobileApplication's user manager. A
 * user counts as logged in when that object exists and its uid is not blank. checkLogin and
 * checkLoginForResult also open LoginActivity when not logged in, while isLoggedIn only reports
 * the state; isFastClick separately throttles taps.
 */
package com.lordalor.chatbar.util;

import android.app.Activity;
import android.content.Intent;

import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;

/**
 * 该类的方法主要用于处理用户登录验证
 * 
 * 
 */
public final class LoginUtils {
	
	/**
	 * 防止登录快速点击的上次登录的时间
	 */
	private static long lastClickTime = 0L;

	/**
	 * 登录的时候防止快速点击
	 *
	 * @return
	 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Only the last accepted click is recorded, so with clicks at 0, 300 and 600 ms the second
		// is rejected and the third is accepted, 600 ms after the first. A zero or negative gap,
		// as from a clock moved back, is accepted.
		if (0L < timeD && timeD < 500L) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}
	}

	/**
	 * 登录的判断,然后跳转至登录界面
	 *
	 * @return
	 */
	public static boolean checkLogin(Activity activity) {
		boolean isLogined = false;
		UserInfo userInfo = MobileApplication.getInstance().getUserManager().getUserInfo(false);
		// Whitespace-only uids are treated as not logged in.
		if (userInfo != null && userInfo.getUid() != null
				&& userInfo.getUid().trim().length() != 0) {
			isLogined = true;
		}
		if(isLogined==false){
		  if(activity!=null){
			Intent intent=new Intent();
			intent.setClass(activity, LoginActivity.class);
			// The return value still reports false, and the caller decides whether to stop.
			activity.startActivity(intent);
		  }
		}
		return isLogined;
	}
	
	/**
	 * 判断当前是否是登录状态
	 * 
	 * @return
	 */
	public static boolean isLoggedIn() {
		boolean rtn = false;
		UserInfo userInfo = MobileApplication.getInstance().getUserManager().getUserInfo(false);
		if (userInfo != null && userInfo.getUid() != null
				&& userInfo.getUid().trim().length() != 0) {
			rtn = true;
		}
		return rtn;
	}

	/**
	 * 登录的判断,然后跳转至登录界面
	 *
	 * @return
	 */
	public static boolean checkLoginForResult(Activity activity) {
		boolean isLogined = false;
		UserInfo userInfo = MobileApplication.getInstance().getUserManager().getUserInfo(false);
		if (userInfo != null && userInfo.getUid() != null
				&& userInfo.getUid().trim().length() != 0) {
			isLogined = true;
		}
		if(isLogined==false){
		  if(activity!=null){
			Intent intent=new Intent();
			intent.setClass(activity, LoginActivity.class);
			// Request code 0 is what the calling activity's onActivityResult receives when
			// LoginActivity returns.
			activity.startActivityForResult(intent, 0);
		  }
		}
		return isLogined;
	}
}
