package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/** Answers the requests of ServiceInfoActivity after its clickType: 5 the detail load, 2 a like. */
final class ServiceRequestCallback extends ResultResponseHandler {
	final ServiceInfoActivity activity;

	ServiceRequestCallback(ServiceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		if (activity.clickType == 5) {
			ServiceInfoActivity.showServiceDetail(activity, result);
		} else if (activity.clickType == 2) {
			activity.serviceBean.ispraise = "1";
			activity.serviceBean.click_6 = ServiceInfoActivity.increaseCount(activity.serviceBean.click_6);
			activity.likeText.setText(activity.serviceBean.click_6);
			activity.likeIcon.setImageResource(R.drawable.up_dynamic2);
			if (ServiceInfoActivity.serviceInfoCallback != null && activity.position >= 0) {
				ServiceInfoActivity.serviceInfoCallback.onViewed(activity.position);
			}
		}
		return true;
	}

	@Override
	public boolean onError(ResultEntity result) {
		if (activity.clickType == 5) {
			ServiceInfoActivity.showServiceDeleted(activity);
		} else {
			ToastUtils.showToast(activity, result.msg, Toast.LENGTH_SHORT);
		}
		return true;
	}
}
