/*
 * Handles the server reply to the phone-and-password login posted by ThirdLoginManager. On ret 1
 * it stores the login time, the parsed user and a third tag of "0" in preferences, then loads chat
 * groups and conversations, and shows a head warning dialog when faceflag is "1". Any other ret
 * overwrites the stored user with an empty one and clears the stored password and phone.
 */
package com.lordalor.chatbar.activity.login;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.HeadWarningDialog;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class NormalLoginCallback extends ResultResponseHandler {
	final ThirdLoginManager loginManager;

	NormalLoginCallback(ThirdLoginManager loginManager) {
		this.loginManager = loginManager;
	}

	@Override
	public boolean onSuccess(ResultEntity content) {
		try {
			int ret = content.ret;
			if (ret == 1) {
				// The stored date is the device's current time in the pattern yyyy-MM-dd HH:mm:ss.
				Calendar cal = Calendar.getInstance();
				Date date = cal.getTime();
				DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String formattedDate = fmt.format(date);
				MobileApplication.getInstance().getPrefsHelper()
						.saveDate(formattedDate);
				UserInfo user = JsonUtil.fromJson(content.data,
						UserInfo.class);
				MobileApplication.getInstance().getPrefsHelper()
						.saveUserInfo(user);
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				MobileApplication.getInstance().getPrefsHelper()
						.saveThirdTag("0");
				String faceflag = user.getFaceflag();
				if ("1".equals(faceflag)) {
					// The dialog uses the manager's context, which is the context from the first
					// ThirdLoginManager.getInstance call.
					HeadWarningDialog faceOpenDailog = new HeadWarningDialog(loginManager.context, "");
					faceOpenDailog.show();
				}
			} else {
				// 登陆失败
				UserInfo user = new UserInfo();
				MobileApplication.getInstance().getPrefsHelper()
						.saveUserInfo(user);
				MobileApplication.getInstance().getPrefsHelper()
						.savePassword(null);
				MobileApplication.getInstance().getPrefsHelper().savePhone(null);
			}
		} catch (Exception e) {
			// Any exception, such as a parse failure, is only printed, and true is still returned.
			e.printStackTrace();
		}

		return true;
	}

}
