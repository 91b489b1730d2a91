/*
 * A main-thread Handler that finishes the login paths of LoginActivity. Message 1909 is posted by
 * AccountLoginCallback or ThirdPartyLoginCallback after they set userInfo. It persists the
 * session, logs into chat with the uid, loads groups and conversations, records the login time,
 * then redirects and finishes the activity. Message 2 carries a ShareSDK Platform whose profile
 * feeds startThirdPartyLogin, and messages 1 and 5 only toast. Any other code falls through the
 * switch with no effect.
 */
package com.lordalor.chatbar.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lordalor.chatbar.activity.UserPerfectinformationActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.util.HashUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class LoginResultHandler extends Handler
{
    final LoginActivity activity;
    
    LoginResultHandler(LoginActivity activity)
    {
        super(); this.activity = activity;
    }

	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 1909:
			// Stops a reply whose data held no user; the uid-based chat login below needs a
			// non-null uid.
			if (this.activity.userInfo == null || this.activity.userInfo.getUid() == null) {
				if (this.activity.loadingDialog != null) {
					try {
						this.activity.loadingDialog.onCancel();
					} catch (Exception e) {
					}
				}
				ToastUtils.showToast(this.activity, "数据异常请重新登录", Toast.LENGTH_SHORT);
				return;
			}
			// obj 1 is a phone login: password and phone are saved and the third-party tag is
			// reset to "0". obj 2 is a third-party login: the tag is taken from the user info
			// instead.
			int logintype = ((Integer)msg.obj).intValue();
			if (1 == logintype) {
				MobileApplication.getInstance().getPrefsHelper().savePassword(this.activity.password);
				MobileApplication.getInstance().getPrefsHelper().savePhone(this.activity.mobile);
				MobileApplication.getInstance().getPrefsHelper().saveUserInfo(this.activity.userInfo);
				MobileApplication.getInstance().getPrefsHelper().saveThirdTag("0");
			} else if (2 == logintype) {
				MobileApplication.getInstance().getPrefsHelper().saveUserInfo(this.activity.userInfo);
				MobileApplication.getInstance().getPrefsHelper().saveThirdTag(this.activity.userInfo.getThirdtag());
			}
			// The chat password is the MD5 of the uid alone, so every login for the same uid
			// produces the same chat password.
			LoginActivity.loginChatServer(this.activity, this.activity.userInfo.getUid(), HashUtil.md5(this.activity.userInfo.getUid()));
			EMGroupManager.getInstance().loadAllGroups();
			EMChatManager.getInstance().loadAllConversations();
	        if (this.activity.loadingDialog != null) {
	            try {
	            	this.activity.loadingDialog.onCancel();
				} catch (Exception e) {
				}
	        }
	        // Stored as yyyy-MM-dd HH:mm:ss in the device's default time zone.
	        Calendar ca = Calendar.getInstance();
	        Date date = ca.getTime();
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	        String nowtime = sdf.format(date);
	        MobileApplication.getInstance().getPrefsHelper().saveDate(nowtime);
	        // A user whose isregister is "1" goes to complete the profile first. A login started
	        // from myFragment returns to MainFragment. Either way the activity then reports
	        // RESULT_OK and finishes.
	        if ("1".equals(this.activity.userInfo.getIsregister())) {
	        	Intent intent = new Intent();
	        	intent.putExtra("user", this.activity.userInfo);
	        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	intent.setClass(this.activity, UserPerfectinformationActivity.class);
	        	this.activity.startActivity(intent);
	        } else if ("myFragment".equals(this.activity.activityName)) {
	        	Intent intent = new Intent();
	        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	intent.setClass(this.activity, MainFragment.class);
	        	this.activity.startActivity(intent);
	        }
	        try {
	        	this.activity.setResult(Activity.RESULT_OK);
				this.activity.finish();
			} catch (Exception e) {
			}
	        return;
		case 1:
			ToastUtils.showToast(this.activity, "存在", Toast.LENGTH_SHORT);
			return;
		case 5: 
			ToastUtils.showToast(this.activity, "授权成功，正在跳转登录操作…", Toast.LENGTH_SHORT);
			return;
		case 2:
			Platform plat = (Platform)msg.obj;
	        if (plat != null) {
	        	int sex = 0;
	        	String thirdTag = "";
	            // When the gender is missing, or the platform is neither SinaWeibo nor QQ, sex
	            // stays 0 and thirdTag stays empty. Otherwise the listed value maps to 1 and
	            // anything else to 2.
	            if (plat.getDb().getUserGender() != null) {
	            	if ("SinaWeibo".equals(plat.getName())) {
	            		sex = plat.getDb().getUserGender().equals("男") ? 1 : 2;
	            		thirdTag = "sina";
	            	} else if ("QQ".equals(plat.getName())) {
	            		sex = plat.getDb().getUserGender().equals("m") ?  1 : 2;
	            		thirdTag = "tencent";
	            	}
	            }
	        	try {
	        		// Id, name and icon must all be present before the server login is tried.
	        		if (plat.getDb().getUserId() == null || plat.getDb().getUserName() == null || plat.getDb().getUserIcon() == null || "".equals(sex)) {
	        			ToastUtils.showToast(this.activity.getApplicationContext(), "三方获取数据错误，请重新登陆！", Toast.LENGTH_SHORT);
	        		} else {
	        			String userId = plat.getDb().getUserId();
	        			String userName = plat.getDb().getUserName();
	        			String icon = plat.getDb().getUserIcon();
    			    	LoginActivity.startThirdPartyLogin(this.activity, userId, userName, icon, sex, thirdTag);
	        		}
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
			return;
		}
	}
}
