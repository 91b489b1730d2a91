/*
 * Handles the group-info request for the call-members screen. On success it builds groupEntity
 * from the result, queues message 480105 for CallMembersHandler, stores the group's message-alert
 * flag, and starts GroupLoadTask on a new thread. Transport failures and server errors open the
 * group information screen with a toast. onFinish hides the loading view.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class GroupInfoHandler extends ResultResponseHandler {

	final CallMemebersOnLineActivity activity;

	GroupInfoHandler(CallMemebersOnLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// 无法连接网络之类的原因 跳转到圈子主体
		GroupInformationActivity.open(this.activity, this.activity.cgid);
		ToastUtils.showToastRes(this.activity.getApplicationContext(),
				R.string.unknown_host);
	}

	@Override
	public final boolean onError(ResultEntity result) {
		ToastUtils.showToast(this.activity.getApplicationContext(), result.msg,
				Toast.LENGTH_SHORT);
		// Error code 2314001 also finishes this screen. The group information screen opens in
		// either case.
		if (result.error_code == 2314001) {
			this.activity.finish();
		}
		GroupInformationActivity.open(this.activity, this.activity.cgid);
		return true;
	}

	@Override
	public final boolean onSuccess(ResultEntity result) {
		this.activity.groupEntity = GroupEnttiy.createInstance(result);
		// groupEntity is assigned before the message is queued, because the 480105 handling reads
		// it.
		this.activity.handler.sendEmptyMessageDelayed(480105, 100);
		// The two branches differ only in the value saved: the alert flag is stored as a boolean
		// keyed by hxgroupid as text.
		if (this.activity.groupEntity.isMsgAlert()) {
			MobileApplication.getInstance().getChatSettings()
					.saveBoolean(true,
							new StringBuilder()
									.append(this.activity.groupEntity.hxgroupid)
									.toString());
		} else {
			MobileApplication.getInstance().getChatSettings()
					.saveBoolean(false,
							new StringBuilder()
									.append(this.activity.groupEntity.hxgroupid)
									.toString());
		}
		Thread thread = new Thread(new GroupLoadTask(this));
		thread.start();
		return true;
	}

	@Override
	public final void onFinish() {
		this.activity.hideLoading();
	}
}
