/*
 * Handles the server reply to saving the edited profile. When ret is 1 it writes the mobile,
 * signature, sex, server-returned nickname and birth date into the activity's userInfo and saves
 * it. It then opens MainFragment with FLAG_ACTIVITY_CLEAR_TOP and finishes. Any other ret shows
 * the server message, a network failure shows the unknown-host string, and onFinish dismisses the
 * progress dialog.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.fragment.MainFragment;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONObject;

/**
 * The handler for profile saving.
 * 
 */
final class ProfileSaveHandler extends ResultResponseHandler {

	/**
	 * <p>
	 * Constructor of <code>ProfileSaveHandler</code>.
	 * </p>
	 * 
	 * @param mobile the phone number to update
	 * @param note the signature to update
	 */
	ProfileSaveHandler(UserPerfectinformationActivity activity, String mobile, String note) {
		this.activity = activity;
		this.mobile = mobile;
		this.note = note;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.progressDialog.onCancel();
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		return true;
	}

	@Override
	public void onSuccess(int statusCode, String responseBody) {
		try {
			ResultEntity loginResult = JsonUtil.fromJson(responseBody, ResultEntity.class);
			// The reply data must be a JSON object holding "nickname". If not, the catch below
			// shows the failure toast after mobile, note and sex are already set on userInfo but
			// before anything is saved.
			if (loginResult.ret == 1) {
				String jsonData = loginResult.data;
				JSONObject json;
				json = new JSONObject(jsonData);

				activity.userInfo.setMobile(mobile);
				activity.userInfo.setNote(note);
				// Sex index 0 is stored as "1", and any other index is stored as "2".
				activity.userInfo.setSex(activity.sex == 0 ? "1" : "2");
				activity.userInfo.setNickname(json.getString("nickname"));

				activity.userInfo.setBirthday(activity.birthDay + "");
				// The month is stored plus one, so a birthMonth of 0 is saved as "1" and 11 as
				// "12".
				activity.userInfo.setBirthmonth((activity.birthMonth + 1) + "");
				activity.userInfo.setBirthyear(activity.birthYear + "");
				MobileApplication.getInstance().getPrefsHelper().saveUserInfo(activity.userInfo);

				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(activity, MainFragment.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				ToastUtils.showToast(activity, loginResult.msg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {

			e.printStackTrace();
			ToastUtils.showToast(activity, "修改失败", Toast.LENGTH_SHORT);
		}

	}

	@Override
	public void onFailure(int statusCode, Throwable error, String content) {
		ToastUtils.showToastRes(activity.getApplication(), R.string.unknown_host);
	}

	/**
	 * The Activity of <code>UserPerfectinformationActivity</code>.
	 */
	final UserPerfectinformationActivity activity;

	/**
	 * The updated mobile number.
	 */
	private final String mobile;

	/**
	 * The updated signature.
	 */
	private final String note;
}
