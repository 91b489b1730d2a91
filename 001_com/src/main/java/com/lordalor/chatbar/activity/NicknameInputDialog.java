package com.lordalor.chatbar.activity;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.util.AppUtils;

/**
 * <p>
 * The dialog to prompt the user to input nickname.
 * </p>
 * 
 */
final class NicknameInputDialog extends ConfirmDialog {

	/**
	 * <p>
	 * Constructor of <code>NicknameInputDialog</code>.
	 * </p>
	 */
	NicknameInputDialog(UserPerfectinformationActivity activity,Context context, CharSequence message, EditText nicknameInput) {
		super(context, message);

		this.nicknameInput = nicknameInput;
		this.activity=activity;
	}

	@Override
	public boolean onNegativeClick(ConfirmDialog dialog) {
		return true;
	}

	@Override
	public boolean onPositiveClick(ConfirmDialog dialog) {
	
		// Empty input is ignored and the dialog stays open. The text is not trimmed, so spaces
		// count as input.
		if (!"".equals(nicknameInput.getText().toString())) {
			// Input that is too long shows a toast and leaves the dialog open for editing.
			if (!AppUtils.isShortEnough(nicknameInput.getText().toString())) {
				Toast.makeText(activity, "昵称不能超过12个字符", Toast.LENGTH_SHORT).show();
			} else {
				// The dialog is dismissed only when a valid nickname is applied.
				dialog.dismiss();
				activity.nickname = nicknameInput.getText().toString();
				activity.nicknameText.setText("" + activity.nickname);
				activity.hideSoftKeyboard();
			}
		}

		return false;
	}

	/**
	 * The nickname input view to get user input from it.
	 */
	private final EditText nicknameInput;

	/**
	 * The Activity of <code>UserPerfectinformationActivity</code>.
	 */
	final UserPerfectinformationActivity activity;
}
