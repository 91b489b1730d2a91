package com.lordalor.chatbar.view;

/** Told how saving the edited base profile (nickname and the rest) ended. */
public interface NicknameUpdateCallback {
	void onSaveSuccess();

	void onSaveFailed();
}
