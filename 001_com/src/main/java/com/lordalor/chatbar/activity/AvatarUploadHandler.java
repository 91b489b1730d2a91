package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

import org.json.JSONObject;

/**
 * The handler for uploading the edited avatar for user.
 * 
 */
final class AvatarUploadHandler extends ResultResponseHandler {

	/**
	 * <p>
	 * Constructor of <code>AvatarUploadHandler</code>.
	 * </p>
	 * 
	 * @param mobile the mobile number to update
	 * @param nickname the nickname to update
	 * @param note the updated signature
	 * @param roleId the extra information to submit
	 */
	AvatarUploadHandler(UserPerfectinformationActivity activity, String mobile, String nickname, String note, String roleId) {
		this.activity = activity;
		this.mobile = mobile;
		this.nickname = nickname;
		this.note = note;
		this.extraInfo = roleId;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		try {
			String jsonData = result.data;
			JSONObject json;
			json = new JSONObject(jsonData);

			// 上传成功之后保存数据
			activity.userInfo.setBigface(json.getString("bigface"));
			activity.userInfo.setMiddleface(json.getString("middleface"));
			activity.userInfo.setSmallface(json.getString("smallface"));
			MobileApplication.getInstance().getPrefsHelper().saveUserInfo(activity.userInfo);

			// The middle-size face is shown in the header image.
			activity.imageLoader.displayImage(activity.userInfo.getMiddleface(), activity.headImage, activity.displayOptions);

			// Delete the temporary image file.
			activity.deleteTempFiles();
		} catch (Exception e) {

			e.printStackTrace();
			// On failure the dialog is dismissed, yet the profile is still submitted below.
			activity.progressDialog.onCancel();
		}

		// Submit profile information.
		activity.submitProfile(mobile, note, extraInfo);

		return true;
	}

	/**
	 * The Activity of <code>UserPerfectinformationActivity</code>.
	 */
	final UserPerfectinformationActivity activity;

	/**
	 * The mobile number to update.
	 */
	private final String mobile;

	/**
	 * The nickname to update.
	 */
	private final String nickname;

	/**
	 * The signature to update.
	 */
	private final String note;

	/**
	 * The information string for updating user.
	 */
	private final String extraInfo;
}
