/*
 * Handles the user-info reply on the user-center screen. When ret is 1 it may reload the dynamics,
 * then parses the user from data and sorts the picture wall into pictures, videos and one audio
 * item. It sends message 101 to the activity's handler once a user has been parsed. A network
 * failure shows the unknown-host toast.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.PictureWallItem;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * userInfoCallback
 * 
 */
final class UserInfoCallback extends ResultResponseHandler {

	UserInfoCallback(final UserCenterActivity userCenterActivity) {
	    activity = userCenterActivity;
	}

    final UserCenterActivity activity;

	@Override
	public void onFailure(final int statusCode, final Throwable error, final String msg) {
		ToastUtils.showToastRes(activity.getApplication(), R.string.unknown_host);
	}

	@Override
	public boolean onSuccess(final ResultEntity resultEntity) {

		try {
			if (resultEntity.ret == 1) {
				// The reload restarts from page 1 with cursor "0" and an empty list. It runs only
				// while canLoadMore is true, and DynamicListCallback clears that flag in onStart
				// and onFinish.
				if (activity.canLoadMore) {
					// 再次加载数据
					activity.pageNum = 1;
					activity.lastId = "0";
					activity.dynamicList.clear();
					activity.loadDynamics();
				}
				// One character is cut from each end of data before parsing; for example,
				// "[{...}]" becomes "{...}".
				activity.viewedUser = JsonUtil.parseObject(resultEntity.data.substring(1, resultEntity.data.length() - 1), UserInfo.class);
				List<PictureWallItem> list = activity.viewedUser == null ? null : (ArrayList<PictureWallItem>) activity.viewedUser.getList(activity.viewedUser.getPic_wall(),
						PictureWallItem.class);
				activity.pictureList.clear();
				// Videos are inserted at index 0, so they come before every picture. When there
				// are several audio items, the last one is kept.
				if (list != null && list.size() > 0) {
					for (PictureWallItem picItem : list) {
						if (picItem.isPic()) {
							activity.pictureList.add(picItem);
						} else if (picItem.isVideo()) {
							activity.pictureList.add(0, picItem);
						} else if (picItem.isAudio()) {
							activity.audioItem = picItem;
						}
					}
				}
				if (activity.viewedUser != null) {
					activity.handler.sendEmptyMessage(101);
				}
				activity.listView.stopRefresh();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
