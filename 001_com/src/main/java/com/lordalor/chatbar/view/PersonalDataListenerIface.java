package com.lordalor.chatbar.view;

import com.lordalor.chatbar.activity.LoadingDialog;
import com.lordalor.chatbar.bean.UserInfo;

/** The screen that hosts a PictureWallView: gives its user and loading dialog, says whether the wall may be changed, and runs the capture and pick actions. */
public interface PersonalDataListenerIface {
	UserInfo getUserInfo();

	LoadingDialog getProgressDialog();

	boolean isWallEnabled();

	boolean isWallEditable();

	void takePhoto();

	void pickPhoto();

	void recordVideo();

	void pickVideo();

	void recordAudio();
}
