/*
 * Handles the server's answer to an avatar upload started by MyFragment.uploadAvatar. A failure
 * dismisses the loading dialog and shows the unknown-host message. A success parses a
 * ResultEntity; when ret is 1, the face URLs in its data JSON are copied into the fragment's
 * userInfo, saved to preferences and shown in the avatar view. onFinish deletes the fragment's
 * temp files.
 */
package com.lordalor.chatbar.fragment;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONObject;

final class AvatarUploadCallback extends ResultResponseHandler {
	final MyFragment fragment;

	AvatarUploadCallback(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(int statusCode, Throwable error, String content) {
		fragment.loadingDialog.dismissSafely();
		ToastUtils.showToastRes(fragment.getActivity(), R.string.unknown_host);
	}

	@Override
	public final void onFinish() {
		fragment.deleteTempFiles();
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		fragment.loadingDialog.dismissSafely();
		try {
			ResultEntity result = JsonUtil.parseObject(content, ResultEntity.class);
			// Any ret other than 1 shows the server's msg and leaves userInfo unchanged.
			if (result.ret == 1) {
				String data = result.data;
				// data must be a JSON object holding bigface, middleface and smallface; a missing
				// key throws before anything is saved.
				JSONObject json = new JSONObject(data);
				fragment.userInfo.setBigface(json.getString("bigface"));
				fragment.userInfo.setMiddleface(json.getString("middleface"));
				fragment.userInfo.setSmallface(json.getString("smallface"));
				fragment.app.getPrefsHelper().saveUserInfo(fragment.userInfo);
				fragment.imageLoader.displayImage(fragment.userInfo.getBigface(), fragment.avatarView,
						fragment.avatarOptions);
				ToastUtils.showToast(fragment.getActivity(), "修改头像完成", Toast.LENGTH_SHORT);
				fragment.deleteTempFiles();
			} else {
				ToastUtils.showToast(fragment.getActivity(), result.msg, Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			// Parse or JSON errors are only printed; the dialog has already been dismissed above.
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		return true;
	}
}
