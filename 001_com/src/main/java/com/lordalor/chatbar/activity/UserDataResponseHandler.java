/*
 * Handles the reply that loads one user's services into UserDataListActivity. onSuccess strips the
 * first and last characters of result.data, parses the rest as a UserInfo, and replaces the
 * activity's services list with its service beans. The services are shown through a
 * FriendsServiceAdapter that is created only once and then reused. A network failure shows the
 * list, hides the progress bar and toasts the unknown-host string.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.FriendsServiceAdapter;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

/**
 * The handler for loading the user's services.
 */
final class UserDataResponseHandler extends ResultResponseHandler {
	/**
	 * Constructor of <code>UserDataResponseHandler</code>.
	 */
	UserDataResponseHandler(UserDataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Throwable error, String content) {
		activity.listView.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
		ToastUtils.showToastRes(activity.getApplication(), R.string.unknown_host);
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		try {
			activity.listView.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);

			activity.loadingMore = false;
			// Dropping the outer characters turns a wrapped single object such as "[{...}]" into
			// "{...}". Data shorter than two characters makes substring throw, which the catch
			// below swallows after the progress bar is already hidden.
			activity.userInfo = JsonUtil.fromJson(result.data.substring(1, result.data.length() - 1), UserInfo.class);
			List<ServiceForUserinfoBean> serviceBeans = activity.userInfo.getServiceBeans();

			activity.services.clear();
			if (serviceBeans != null) {
				activity.services.addAll(serviceBeans);
			}
			// The adapter is built once around the shared services list, so later replies only
			// refill that list before notifyDataSetChanged.
			if (activity.adapter == null) {
				activity.adapter = new FriendsServiceAdapter(activity, activity.userInfo, activity.services);
			}
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
			activity.listView.onLoadComplete();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return true;

	}

	/**
	 * The instance of <code>UserDataListActivity</code>.
	 */
	final UserDataListActivity activity;

}
