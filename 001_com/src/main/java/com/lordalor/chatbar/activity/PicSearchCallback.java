/*
 * Response handler for a star picture search made from StarOrHusbandActivity. While the request
 * uploads, it logs progress and, for type 1, feeds that progress to the activity's loading dialog.
 * On a raw success it parses the reply and either opens PicSearchActivity with the user list or
 * shows the server message. onFinish dismisses the loading dialog.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索的回调
 */
final class PicSearchCallback extends ResultResponseHandler {
	final StarOrHusbandActivity activity;
	// 为1时显示上传进度
	private final int type;

	PicSearchCallback(StarOrHusbandActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		// 搜索结果不做任何处理
		return true;
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
		// Percentage example: 50 of 200 bytes logs 25%. A total of 0 or less logs -1 so that
		// nothing is divided by zero.
		LogUtils.d(String.format("Progress %d from %d (%2.0f%%)", bytesWritten,
				totalSize, (totalSize > 0) ? (bytesWritten * 1.0 / totalSize) * 100 : -1.0));
		if (type == 1) {
			activity.loadingDialog.onDuration("努力施工中...", totalSize, bytesWritten);
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			ResultEntity result = JsonUtil.parseObject(content, ResultEntity.class);
			// When handleLoginRedirect returns true for this error code, nothing else is done
			// here.
			if (!MobileApplication.getInstance().handleLoginRedirect(
					activity, result.error_code)) {
				// A ret of 1 is the success case: data holds a JSON object whose list array is
				// parsed into UserInfo objects.
				if (result.ret == 1) {
					JSONObject dataObject = new JSONObject(result.data);
					UserInfo[] users = JsonUtil.parseArray(dataObject.getJSONArray("list"),
							UserInfo.class);
					List<UserInfo> userInfo = new ArrayList<UserInfo>();
					for (int i = 0; i < users.length; i++) {
						userInfo.add(users[i]);
					}
					Intent intent = new Intent();
					// The users are passed as an Object array built from the list.
					intent.putExtra("userinfo", userInfo.toArray());
					intent.setClass(activity, PicSearchActivity.class);
					activity.startActivity(intent);
				} else {
					ToastUtils.showToast(activity.getApplicationContext(),
							result.msg, Toast.LENGTH_SHORT);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast(activity.getApplicationContext(), "匹配失败!",
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		ToastUtils.showToast(activity.getApplicationContext(), "网络错误",
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.dismissSafely();
	}
}
