/*
 * Drives a loading dialog from an xUtils file download. Start shows the dialog and blocks
 * outside-touch cancel, success passes the downloaded file's absolute path, and failure or a
 * missing file completes with an empty message. Outside-touch cancel is enabled again at the end.
 */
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
	public void onFailure(HttpException error, String msg)
	{
		progress.onComplete("");
		progress.setCancelableOnTouchOutside(true);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading)
	{
		// Each progress callback also completes the dialog with an empty message.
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
	public void onSuccess(ResponseInfo<File> responseInfo)
	{
		if (responseInfo != null && responseInfo.result != null && responseInfo.result.exists())
		{
			progress.onComplete("" + responseInfo.result.getAbsolutePath());
			progress.setCancelableOnTouchOutside(true);
		}
		else
		{
			progress.onComplete("");
			progress.setCancelableOnTouchOutside(true);
		}
	}
}
