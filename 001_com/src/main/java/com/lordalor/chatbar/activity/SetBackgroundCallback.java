package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.Background;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

/** Once the server takes the chosen background, stores it on the user and returns to the caller. */
final class SetBackgroundCallback extends ResultResponseHandler {
	final ChoiceIndividualBackgroundActivity activity;
	private final Background background;

	SetBackgroundCallback(ChoiceIndividualBackgroundActivity activity, Background background) {
		this.activity = activity;
		this.background = background;
	}

	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable throwable) {
		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.unknown_host);
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		activity.userInfo.setBackground(background.pic);
		MobileApplication.getInstance().getPrefsHelper().saveUserInfo(activity.userInfo);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		return true;
	}
}
