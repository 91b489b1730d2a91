package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class DynamicResultListener extends ResultResponseHandler
{
	final HotMutiDynamicActivity	activity;

	DynamicResultListener(HotMutiDynamicActivity paramHotMutiDynamicActivity)
	{
		activity = paramHotMutiDynamicActivity;
		
	}

	public final boolean onError(ResultEntity paramResultEntity)
	{
		ToastUtils.showToast(activity.getApplicationContext(), paramResultEntity.msg, Toast.LENGTH_SHORT);
		return true;
	}

	public final boolean onSuccess(ResultEntity paramResultEntity)
	{
		activity.refreshCurrentTab();
		return true;
	}
}
