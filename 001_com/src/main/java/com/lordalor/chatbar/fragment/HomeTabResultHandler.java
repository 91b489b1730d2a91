package com.lordalor.chatbar.fragment;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

/** Answer to publishing a text post from the dynamics tabs: reloads the tab shown, or shows the error. */
final class HomeTabResultHandler extends ResultResponseHandler {
	final DynamicListFragment fragment;

	HomeTabResultHandler(DynamicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onError(ResultEntity result) {
		ToastUtils.showToast(fragment.getActivity(), result.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		fragment.reloadCurrent();
		return true;
	}
}
