package com.lordalor.chatbar.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

final class ImageDownloadCallback extends RequestCallBack<File>
{
	final ImageShowActivity	activity;
	LoadingDialog		progress;

	ImageDownloadCallback(ImageShowActivity activity)
	{
		this.activity = activity;
		progress = new LoadingDialog(activity, false);
	}

	@Override
	public void onFailure(HttpException arg0, String arg1)
	{
		progress.onComplete("");
		progress.setCancelableOnTouchOutside(true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading)
	{
		super.onLoading(total, current, isUploading);
		progress.onComplete("");
	}

	@Override
	public void onStart()
	{
		super.onStart();
		progress.onStart();
		progress.setCancelableOnTouchOutside(false);
	}

	@Override
	public void onSuccess(ResponseInfo<File> arg0)
	{
		if (arg0 != null && arg0.result != null && arg0.result.exists())
		{
			progress.onComplete("" + arg0.result.getAbsolutePath());
			progress.setCancelableOnTouchOutside(true);
		}
		else
		{
			progress.onComplete("");
			progress.setCancelableOnTouchOutside(true);
		}
	}
}
