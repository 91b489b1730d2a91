/*
 * Downloads a file for a given id through xUtils. When the download succeeds and the result file
 * exists, it asks MobileApplication to load libraries through ensureLibsLoaded. startUpload queues
 * an intent, and onHandleIntent skips ids already downloading in the static mTaskPool, registers
 * this instance, starts the asynchronous download and blocks on mSignal. Cancel, failure and
 * success clear isDownloadingFile and release that latch. toCancel and onDestroy stop the stored
 * handler, and onDestroy removes mDownloadId from the pool.
 */
package com.lordalor.chatbar.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.app.MobileApplication;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DownloadVideoService extends IntentService {
	/**
	 * The unit is seconds, used with TimeUnit.SECONDS. When the wait runs out, onHandleIntent
	 * returns with the transfer possibly still running.
	 */
	static final long MAX_WAIT_TIME = 1000; // 1000 秒
	private final int notification_ID = 123456;
	private static final String ACTION_UPLOAD_SUFFIX = ".downloadvideo.action";
	public static String NAMESPACE = "com.lordalor.chatbar"; 
	private static final String SERVICE_NAME = DownloadVideoService.class.getName();
	private NotificationManager notificationManager;
	private Notification notification;
	private String version;
	private String path;
	private boolean isdownload = true;
	private HttpHandler<File> mHttpHander;
	private boolean autoResume = true;
	private boolean isUploading = false;
	volatile boolean isDownloadingFile = false;
	private boolean autoRename = false;
	private String mDownloadId;

	/**
	 * Static map from downloadId to the instance handling it, read by toCancel and by the
	 * duplicate check.
	 */
	private static ConcurrentHashMap<String, DownloadVideoService> mTaskPool = new ConcurrentHashMap<String, DownloadVideoService>();
	volatile CountDownLatch mSignal = new CountDownLatch(1);
	public DownloadVideoService() {
		super(SERVICE_NAME);
	}

	public static String getActionUpload() {
		return NAMESPACE + ACTION_UPLOAD_SUFFIX;
	}
	private void startDownload(final String downloadId, String url, String localFilePath) {
		mDownloadId = downloadId;
		// The latch is created here, and the callbacks read the mSignal field when they fire
		// rather than a captured copy. So they count down whichever latch the field holds at that
		// moment.
		mSignal = new CountDownLatch(1);
		isDownloadingFile = true;
		// Sends a POST with null params; autoResume continues a partial file at localFilePath. The
		// handler is kept for cancel and onDestroy.
		mHttpHander = new HttpUtils().download(HttpRequest.HttpMethod.POST, url, localFilePath, null, autoResume, autoRename, new RequestCallBack<File>() {
			@Override
			public void onCancelled() {
				isDownloadingFile = false;
				// Cancel, failure and success release the latch; onStart and onLoading only set
				// the flag and log.
				mSignal.countDown();
				LogUtils.d("end download video libs onCancelled");
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				isDownloadingFile = false;
				mSignal.countDown();
				LogUtils.d("end download video libs onFailure " + msg, error);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				isDownloadingFile = true;
				LogUtils.d("end download video libs onLoading " + current + "/" + total);
			}

			@Override
			public void onStart() {
				isDownloadingFile = true;
				LogUtils.d("start download video libs");
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				isDownloadingFile = false;
				mSignal.countDown();
				try {
					// Libraries are loaded only when the downloaded file exists. Any exception
					// from ensureLibsLoaded is caught and printed, so the success log line still
					// runs.
					if(responseInfo != null && responseInfo.result != null && responseInfo.result.exists()) {
						 MobileApplication.getInstance().ensureLibsLoaded();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogUtils.d("end download video libs success");
			}
		});
	}

	/**
	 * Throws IllegalArgumentException when context is null or downloadId is null or empty.
	 * Otherwise the intent is queued and handled in arrival order.
	 */
	public static void startUpload(Context context, String downloadId, String url, String localFilePath){
		if (context == null || TextUtils.isEmpty(downloadId)) {
			throw new IllegalArgumentException("Can't context or downloadId an null!");
		}
		Intent intent = new Intent(context, DownloadVideoService.class);
		intent.setAction(DownloadVideoService.getActionUpload());
		intent.putExtra("url", url);
		intent.putExtra("localFilePath", localFilePath);
		intent.putExtra("downloadId", downloadId);
		context.startService(intent);
	}
	public static void toCancel(String id) {
		DownloadVideoService dFileService = mTaskPool.get(id);
		if(dFileService != null) {
			dFileService.cancel();
		}
	}
	public void cancel() {
		if(isDownloadingFile && mHttpHander != null) {
			mHttpHander.cancel();
		}
	}
	public boolean isDownloading() {
		return isDownloadingFile;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Covers a transfer still marked running after onHandleIntent gave up waiting.
		if(isDownloadingFile && mHttpHander != null) {
			mHttpHander.cancel();
		}
		isDownloadingFile = false;
		mTaskPool.remove(mDownloadId);
		LogUtils.d("end download video libs onDestroy");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String requestUrl = intent.getStringExtra("url");
		String localPath = intent.getStringExtra("localFilePath");
		String downloadId = intent.getStringExtra("downloadId");
		// 同一个下载任务正在进行时不再重复下载
		DownloadVideoService dfService = mTaskPool.get(downloadId);
		// A second intent for an id still being downloaded returns at once and starts no new
		// transfer.
		if(dfService != null && dfService.isDownloading()) {
			return;
		}
		try {
			mTaskPool.put(downloadId, this);
			startDownload(downloadId, requestUrl, localPath);
			mSignal.await(MAX_WAIT_TIME, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
