/*
 * Downloads files through xUtils for callers identified by a downloadId. startUpload puts url,
 * localFilePath and downloadId into an intent. On the worker thread, onHandleIntent skips ids that
 * are already downloading, records this instance in the static mTaskPool, starts an asynchronous
 * POST download and blocks on a latch. The cancel, failure and success callbacks clear
 * isDownloadingFile, release that latch and pass the event, with its id, to every registered
 * listener. toCancel finds an instance by id and cancels its stored handler, and onDestroy stops
 * any running transfer.
 */
package com.lordalor.chatbar.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * IntentService that runs one download per intent on its worker thread, keyed by downloadId. Each
 * intent gets a fresh latch, counted down only by the callbacks of its own download.
 */
public class DownloadService extends IntentService {
	/**
	 * The unit is seconds, since onHandleIntent pairs it with TimeUnit.SECONDS. When the wait runs
	 * out, the handler returns while the transfer may still be running, and if no intents are
	 * queued the IntentService stops and onDestroy cancels the transfer.
	 */
	static final long MAX_WAIT_TIME = 100; // 100 秒
	private final int notification_ID = 123456;
	private static final String ACTION_UPLOAD_SUFFIX = ".downloadservice.action";
	public static String NAMESPACE = "com.lordalor.chatbar"; 
	private static final String SERVICE_NAME = DownloadService.class.getName();
	private NotificationManager notificationManager;
	private Notification notification;
	private String version;
	private String path;
	private boolean isdownload = true;
	private HttpHandler<File> mHttpHander;
	private boolean autoResume = true;
	private boolean isUploading = false;
	/**
	 * Volatile because the download callbacks write it while cancel and isDownloading read it,
	 * including the duplicate check in onHandleIntent.
	 */
	volatile boolean isDownloadingFile = false;
	private boolean autoRename = false;
	/**
	 * Id of the download started most recently; onDestroy removes only this key from mTaskPool.
	 */
	private String mDownloadId;

	/**
	 * Static, so it outlives any one instance: it maps downloadId to the instance handling it and
	 * is read by toCancel and by the duplicate check.
	 */
	private static ConcurrentHashMap<String, DownloadService> mTaskPool = new ConcurrentHashMap<String, DownloadService>();
	volatile CountDownLatch mSignal = new CountDownLatch(1);
	/**
	 * Static and shared by all downloads, so each listener gets the events of every id and must
	 * filter on the id argument.
	 */
	static List<DownloadFileCallback> listCallback = new ArrayList<DownloadFileCallback>();

	public interface DownloadFileCallback {
		void onCancelled(String id);

		void onFailure(String id, HttpException error, String msg);

		void onLoading(String id, long total, long current, boolean isUploading);

		void onStart(String id);

		void onSuccess(String id, ResponseInfo<File> responseInfo);
	}

	public DownloadService() {
		super(SERVICE_NAME);
	}

	public static void addRequestCallBack(DownloadFileCallback callback) {
		listCallback.add(callback);
	}
	public static String getActionUpload() {
		return NAMESPACE + ACTION_UPLOAD_SUFFIX;
	}
	public static void removeRequestCallBack(DownloadFileCallback callback) {
		listCallback.remove(callback);
	}
	private void startDownload(final String downloadId, String url, String localFilePath) {
		mDownloadId = downloadId;
		isDownloadingFile = true;
		final CountDownLatch signal = mSignal;
		// Sends a POST with null params. autoResume is true, so an existing partial file at
		// localFilePath is continued rather than restarted. The returned handler is kept so cancel
		// and onDestroy can stop the transfer.
		mHttpHander = new HttpUtils().download(HttpRequest.HttpMethod.POST, url, localFilePath, null, autoResume, autoRename, new RequestCallBack<File>() {
			@Override
			public void onCancelled() {
				isDownloadingFile = false;
				// Only cancel, failure and success count the latch down; onStart and onLoading
				// leave it closed, so onHandleIntent keeps waiting through progress events.
				signal.countDown();
				for(DownloadFileCallback callback : listCallback) {
					callback.onCancelled(downloadId);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				isDownloadingFile = false;
				signal.countDown();
				for(DownloadFileCallback callback : listCallback) {
					callback.onFailure(downloadId, error, msg);
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				isDownloadingFile = true;
				for(DownloadFileCallback callback : listCallback) {
					callback.onLoading(downloadId, total, current, isUploading);
				}
			}

			@Override
			public void onStart() {
				for(DownloadFileCallback callback : listCallback) {
					callback.onStart(downloadId);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				isDownloadingFile = false;
				signal.countDown();
				for(DownloadFileCallback callback : listCallback) {
					callback.onSuccess(downloadId, responseInfo);
				}
			}
		});
	}
	/**
	 * Blocking counterpart of startDownload: syncDownload runs on the calling thread, so no latch
	 * is used, and no handler is stored, so cancel and onDestroy cannot stop it.
	 */
	private void startSyncDownload(final String downloadId, String url, String localFilePath) {
		mDownloadId = downloadId;
		isDownloadingFile = true;
		new HttpUtils().syncDownload(HttpRequest.HttpMethod.POST, url, localFilePath, null, autoResume, autoRename, new RequestCallBack<File>() {
			@Override
			public void onCancelled() {
				isDownloadingFile = false;
				for(DownloadFileCallback callback : listCallback) {
					callback.onCancelled(downloadId);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				isDownloadingFile = false;
				for(DownloadFileCallback callback : listCallback) {
					callback.onFailure(downloadId, error, msg);
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				isDownloadingFile = true;
				for(DownloadFileCallback callback : listCallback) {
					callback.onLoading(downloadId, total, current, isUploading);
				}
			}

			@Override
			public void onStart() {
				for(DownloadFileCallback callback : listCallback) {
					callback.onStart(downloadId);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				isDownloadingFile = false;
				for(DownloadFileCallback callback : listCallback) {
					callback.onSuccess(downloadId, responseInfo);
				}
			}
		});
	}

	/**
	 * Throws IllegalArgumentException when context is null or downloadId is null or empty; url and
	 * localFilePath are not checked.
	 */
	public static void startUpload(Context context, String downloadId, String url, String localFilePath){
		if (context == null || TextUtils.isEmpty(downloadId)) {
			throw new IllegalArgumentException("Can't context or downloadId an null!");
		}
		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction(DownloadService.getActionUpload());
		intent.putExtra("url", url);
		intent.putExtra("localFilePath", localFilePath);
		intent.putExtra("downloadId", downloadId);
		context.startService(intent);
	}
	/**
	 * Does nothing when the id is not pooled, and cancel itself acts only while a download is
	 * marked as running.
	 */
	public static void toCancel(String id) {
		DownloadService dFileService = mTaskPool.get(id);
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
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(isDownloadingFile && mHttpHander != null) {
			mHttpHander.cancel();
		}
		isDownloadingFile = false;
		mTaskPool.remove(mDownloadId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String requestUrl = intent.getStringExtra("url");
		String localPath = intent.getStringExtra("localFilePath");
		String downloadId = intent.getStringExtra("downloadId");
		// 同一个下载任务正在进行时不再重复下载
		DownloadService dfService = mTaskPool.get(downloadId);
		// Example: an intent for id "a" times out after 100 s while its transfer keeps going. A
		// second "a" intent then finds the pooled instance still downloading and returns without
		// starting another.
		if(dfService != null && dfService.isDownloading()) {
			return;
		}
		try {
			mTaskPool.put(downloadId, this);
			// Replaced before startDownload so that the callbacks of this intent's download
			// release this latch.
			mSignal = new CountDownLatch(1);
			startDownload(downloadId, requestUrl, localPath);
			// The await result is ignored, so the method returns either after a terminal callback
			// or after the timeout.
			mSignal.await(MAX_WAIT_TIME, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
