package com.lordalor.chatbar.activity;

import org.json.JSONException;
import android.app.Activity;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.Background;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

/** Reply to uploading the user's own background picture: the returned background becomes the user's. */
final class UploadCallback extends ResultResponseHandler {
	final ChoiceIndividualBackgroundActivity activity;

	UploadCallback(ChoiceIndividualBackgroundActivity activity) {
		this.activity = activity;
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
	public void onFinish() {
		activity.progressDialog.onCancel();
	}

	@Override
	public boolean onSuccess(ResultEntity result) throws JSONException {
		Background background = JsonUtil.fromJson(result.data, Background.class);
		activity.userInfo.setBackground(background.pic);
		MobileApplication.getInstance().getPrefsHelper().saveUserInfo(activity.userInfo);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		return true;
	}
}
