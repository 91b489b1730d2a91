package com.lordalor.chatbar.activity;

import android.widget.Toast;

import org.json.JSONException;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.Background;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.Collection;

import org.apache.http.Header;

/** Background list reply for either picker: the group picker shows it, the personal one caches and shows it. */
final class BackgroundListCallback extends ResultResponseHandler {
	final ChoiceGroupBackgroundActivity groupActivity;
	final ChoiceIndividualBackgroundActivity individualActivity;

	BackgroundListCallback(ChoiceGroupBackgroundActivity activity) {
		this.groupActivity = activity;
		this.individualActivity = null;
	}

	BackgroundListCallback(ChoiceIndividualBackgroundActivity activity) {
		this.groupActivity = null;
		this.individualActivity = activity;
	}

	private BaseActivity activity() {
		return groupActivity != null ? groupActivity : individualActivity;
	}

	@Override
	public boolean onError(ResultEntity result) {
		ToastUtils.showToast(activity().getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
		return true;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable throwable) {
		ToastUtils.showToastRes(activity().getApplicationContext(), R.string.unknown_host);
	}

	@Override
	public void onFinish() {
		if (groupActivity != null) {
			groupActivity.hideLoading();
		}
	}

	@Override
	public boolean onSuccess(ResultEntity result) throws JSONException {
		if (individualActivity != null) {
			MobileApplication.writeCacheFile(Const.getCacheFileName(Const.FileNames.FILENAME_BACKGROUND_LIST), result.data, false);
			individualActivity.parseBackgroundList(result.data);
			return true;
		}
		Collection<Background> list = result.getResultListEntity().getList(Background.class);
		groupActivity.backgrounds.clear();
		if (list != null) {
			groupActivity.backgrounds.addAll(list);
		}
		groupActivity.backgroundAdapter.notifyDataSetChanged();
		if (groupActivity.startType == 2) {
			groupActivity.saveBackgroundUrls();
		}
		return true;
	}
}
