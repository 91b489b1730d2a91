/*
 * Handles the server reply to a third-party login. On ret 1 it stores the current time as
 * yyyy-MM-dd HH:mm:ss, the parsed user and that user's third tag in preferences, then loads chat
 * groups and conversations. Other ret values change nothing.
 */
package com.lordalor.chatbar.activity.login;

import org.json.JSONException;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class ThirdLoginCallback extends ResultResponseHandler {
	final ThirdLoginManager loginManager;

	ThirdLoginCallback(ThirdLoginManager loginManager) {
		this.loginManager = loginManager;
	}

	@Override
	public boolean onSuccess(ResultEntity content) throws JSONException {
		int ret = content.ret;
		if (ret == 1) {
			Calendar cal = Calendar.getInstance();
			Date date = cal.getTime();
			DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String formattedDate = fmt.format(date);
			MobileApplication.getInstance().getPrefsHelper()
					.saveDate(formattedDate);
			UserInfo user = JsonUtil.fromJson(content.data, UserInfo.class);
			MobileApplication.getInstance().getPrefsHelper().saveUserInfo(user);
			// The stored tag comes from the returned user and decides which branch
			// ThirdLoginManager.login takes next time.
			MobileApplication.getInstance().getPrefsHelper().saveThirdTag(user.getThirdtag());
			EMGroupManager.getInstance().loadAllGroups();
			EMChatManager.getInstance().loadAllConversations();
		}
		return true;
	}

}
