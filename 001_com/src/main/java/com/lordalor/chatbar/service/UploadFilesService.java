/*
 * Runs queued upload requests one at a time. Each request is sent to the service as an intent, and
 * its files are uploaded to a CDN through uploadManager using tokens fetched from the app server.
 * The keys the CDN returns are added to request parameters, which are then posted to the app
 * server. startUpload packs a task into an intent, and onHandleIntent unpacks it, records status
 * in UploadRequestEntity, shows a foreground notification and calls handleFileUploadToCdnServer.
 * That method picks doUploadCdn or doUploadCdnWithParams, which block the worker thread on the
 * mSignal latch. The latch is released by broadcastCompleted or broadcastError, or it times out.
 * Progress, completion and errors go out as broadcasts on getActionBroadcast(), while static
 * comToken and isMutiMediaLast carry token state from one task to the next.
 */
package com.lordalor.chatbar.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alexbbb.uploadservice.FileToUpload;
import com.alexbbb.uploadservice.NameValue;
import com.alexbbb.uploadservice.UploadNotificationConfig;
import com.alexbbb.uploadservice.d;
import com.b.a.a.f;
import com.b.a.b.g;
import com.b.a.b.h;
import com.b.a.b.i;
import com.b.a.b.j;
import com.b.a.b.m;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.SyncHttpClient;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.UploadRequestEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ImageUtil;
import com.lordalor.chatbar.weight.crop.FileUtil;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As an IntentService, it delivers each intent to onHandleIntent on one worker thread in arrival
 * order. The per-task fields below are therefore reset at the start of each intent rather than
 * guarded.
 */
public class UploadFilesService extends IntentService {
	/**
	 * Number of seconds doUploadCdn and doUploadCdnWithParams wait on mSignal before returning, so
	 * onHandleIntent ends even if no callback ever fires.
	 */
	static final long MAX_WAIT_TIME = 180;
	/**
	 * One-shot latch counted down by broadcastCompleted and broadcastError. A CountDownLatch
	 * cannot be reset, so onHandleIntent installs a fresh one per task.
	 */
	private CountDownLatch mSignal = new CountDownLatch(1);
	private static final String TAG = "AndroidUploadService";

	private static final String NEW_LINE = "\r\n";
	private static final String TWO_HYPHENS = "--";
	private static final int BUFFER_SIZE = 1024 * 4;

	/**
	 * Both suffixes are appended to NAMESPACE. Changing NAMESPACE changes the action
	 * onHandleIntent accepts and the action receivers must listen for.
	 */
	private static final String ACTION_UPLOAD_SUFFIX = ".uploadservice.action.upload";
	private static final String BROADCAST_ACTION_SUFFIX = ".uploadservice.broadcast.status";

	/**
	 * Extra keys on the broadcast intents. STATUS holds one of the STATUS_* values below.
	 */
	public static final String UPLOAD_ID = "id";
	public static final String PROGRESS = "progress";
	public static final String STATUS = "status";
	public static final String ERROR_EXCEPTION = "errorException";
	public static final String SERVER_RESPONSE_CODE = "serverResponseCode";
	public static final String SERVER_RESPONSE_MESSAGE = "serverResponseMessage";

	/**
	 * These are broadcast statuses. They are separate from the numeric status values written to
	 * UploadRequestEntity through updateStatus.
	 */
	public static final int STATUS_IN_PROGRESS = 1;
	public static final int STATUS_COMPLETED = 2;
	public static final int STATUS_ERROR = 3;

	/**
	 * Keys written by startUpload and read back by onHandleIntent; both sides must use the same
	 * constant.
	 */
	protected static final String PARAM_ID = "id";
	protected static final String PARAM_NOTIFICATION_CONFIG = "notificationConfig";
	protected static final String PARAM_CACHE_DIR = "cacheDir";
	protected static final String PARAM_URL = "url";
	protected static final String PARAM_METHOD = "method";
	protected static final String PARAM_FILES = "files";
	protected static final String PARAM_REQUEST_HEADERS = "requestHeaders";
	protected static final String PARAM_REQUEST_PARAMETERS = "requestParameters";

	/**
	 * Passed to the IntentService constructor as the worker thread's name.
	 */
	private static final String SERVICE_NAME = UploadFilesService.class
			.getName();

	/**
	 * Namespace.
	 */
	public static String NAMESPACE = "com.alexbbb";
	/**
	 * True when the previous file handled was a video. It starts true, so the first file in the
	 * process always fetches a token, and being static it carries over between tasks.
	 */
	private static boolean isMutiMediaLast = true;
	/**
	 * Last token received from requestToken. Static, so a later task can reuse it for a non-video
	 * file.
	 */
	public static String comToken = null;
	public static String videoToken = null;

	/**
	 * Partial wake lock held only while onHandleIntent processes one request.
	 */
	private PowerManager.WakeLock wakeLock;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notification;
	private UploadNotificationConfig notificationConfig;
	/**
	 * Built in onCreate; stays null if that construction throws.
	 */
	private j uploadManager;

	/**
	 * Highest percent already broadcast for the current task. It is reset to 0 per intent, so each
	 * task starts from 0 again.
	 */
	private int lastPublishedProgress;
	/**
	 * Id of the task being processed, kept so onDestroy can name it in a timeout error.
	 */
	private String mUploadId;

	/**
	 * Set true by broadcastCompleted and broadcastError. onDestroy treats false as a task that
	 * never finished.
	 */
	private boolean mTaskIsEnd;

	/**
	 * The identifier for the foreground notification
	 */
	private static final int UPLOAD_NOTIFICATION_ID = 1234;
	/**
	 * A separate id from the foreground notification, so the final result notification is not tied
	 * to the foreground one that stopForeground removes.
	 */
	private static final int UPLOAD_NOTIFICATION_ID_DONE = 1235;

	public UploadFilesService() {
		super(SERVICE_NAME);
	}

	/**
	 * Percent is uploadedBytes*100/totalBytes truncated; for example 512 of 2048 gives 25. A
	 * broadcast and notification update happen only when the percent rises above
	 * lastPublishedProgress, so repeats and drops are silent. If totalBytes is 0 and uploadedBytes
	 * is positive, the double is infinite and the cast yields Integer.MAX_VALUE.
	 */
	final void broadcastProgress(final String uploadId,
			final long uploadedBytes, final long totalBytes) {
		// Any progress marks the task as unfinished again, so onDestroy reports it if no
		// completion follows.
		mTaskIsEnd = false;
		final double progress = (uploadedBytes * 100.0 / totalBytes);

		int progressPercent = (int) progress;
		if (progressPercent > lastPublishedProgress) {
			lastPublishedProgress = progressPercent;

			updateNotificationProgress(progressPercent);

			final Intent intent = new Intent(getActionBroadcast());
			intent.putExtra(UPLOAD_ID, uploadId);
			intent.putExtra(STATUS, STATUS_IN_PROGRESS);
			intent.putExtra(PROGRESS, progressPercent);
			sendBroadcast(intent);
		}
	}

	private void createNotification() {
		// Indeterminate, ongoing progress notification. startForeground then keeps the service in
		// the foreground while the worker thread waits on network callbacks.
		notification.setContentTitle(notificationConfig.b).setContentText(
				notificationConfig.c).setContentIntent(
				PendingIntent.getBroadcast(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT))
				.setSmallIcon(notificationConfig.a)
				.setProgress(100, 0, true).setOngoing(true);

		startForeground(UPLOAD_NOTIFICATION_ID, notification.build());
	}

	public static String getActionBroadcast() {
		return NAMESPACE + BROADCAST_ACTION_SUFFIX;
	}

	public static String getActionUpload() {
		return NAMESPACE + ACTION_UPLOAD_SUFFIX;
	}

	/**
	 * Content intent for the final notifications; it wraps an empty Intent, so tapping opens
	 * nothing specific.
	 */
	private PendingIntent getDefalutIntent(int flags) {
		return PendingIntent.getActivity(this, 1, new Intent(), flags);
	}

	/**
	 * If the task carries explicit files, they go through doUploadCdn. Otherwise, files are
	 * discovered among the request parameters by doUploadCdnWithParams. Any exception thrown while
	 * choosing or starting either path is turned into an error broadcast.
	 */
	private void handleFileUploadToCdnServer(final String uploadId,
			final String url, final String method,
			final ArrayList<FileToUpload> filesToUpload,
			final ArrayList<NameValue> requestHeaders,
			final ArrayList<NameValue> requestParameters) {
		try {
			updateStatus(getApplication(), 2, uploadId);

			// Makes sure the upload cache directory exists, because putCropFilesAndParams writes
			// compressed images there; clearCache deletes it.
			File cacheDirFile = new File(
					MobileApplication.storageDir + File.separator + "upload");
			if (!cacheDirFile.exists()) {
				cacheDirFile.mkdirs();
			}
			if (filesToUpload != null && filesToUpload.size() > 0) {
				doUploadCdn(uploadId, url, method,
						filesToUpload, requestHeaders, requestParameters);
			} else { // no crop file
				doUploadCdnWithParams(uploadId, url, method,
						requestHeaders, requestParameters);
			}
		} catch (Exception exc) {
			exc.printStackTrace();
			broadcastError(uploadId, exc, "http request error");
		}
	}

	@SuppressWarnings("unused")
	private void handleFileUploadToOurServer(final String uploadId,
			final String url, final String method,
			final ArrayList<FileToUpload> filesToUpload,
			final ArrayList<NameValue> requestHeaders,
			final ArrayList<NameValue> requestParameters){
		try {
			HttpUtils httpUtils = new HttpUtils(60*1000);
			RequestParams params = new RequestParams();
			final File targetDir = new File(MobileApplication.storageDir
					+ File.separator + uploadId);
			if (targetDir.exists()) {
				targetDir.delete();
			}
			targetDir.mkdirs();

			for (NameValue param : requestParameters) {
				params.addBodyParameter(param.a, param.b);
				String value = param.b;
				if (value.startsWith("/")) {
					File valueFile = new File(value);
					if (valueFile.exists()) {
						if (value.endsWith(".jpg")) {
							try {
								String path = ImageUtil.compressImage(value, targetDir.getAbsolutePath());
								params.addBodyParameter(param.a, new File(path));
							} catch (Exception e) {
								LogUtils.e("getUploadRequest compressAndSaveBigImage error",e);
							}
						} else {
							params.addBodyParameter(param.a, valueFile);
						}
					}
				} else {
					params.addBodyParameter(param.a, value);
				}
			}
			httpUtils.send(HttpRequest.HttpMethod.POST,url, params, new RequestCallBack<String>() {

				@Override
				public void onCancelled() {
					UploadFilesService.updateStatus(getApplication(),
							4, uploadId);
				}

				@Override
				public void onFailure(HttpException exc, String response) {
					if(targetDir!=null && targetDir.exists()){
						targetDir.delete();
					}
					broadcastError(uploadId, exc,response);
					UploadFilesService.updateStatus(getApplication(),
							3, uploadId);
				}

				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
					broadcastProgress(uploadId, current, total);
				}

				@Override
				public void onStart() {
					UploadFilesService.updateStatus(getApplication(),
							0, uploadId);
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					if(targetDir!=null && targetDir.exists()){
						targetDir.delete();
					}
					broadcastCompleted(uploadId,response.statusCode,response.result);
				}
			});
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Builds the token URL with the user id and fetches it synchronously through syncPost. The
	 * handler's callbacks have run by the time this returns.
	 */
	private void requestToken(ResultResponseHandler handler){
		String url = RequestLogic.buildUrlWithUid("a.php?type=a");
		syncPost(url,handler, null);
	}
	/**
	 * Video variant: sends the file key as the file name, so the server can issue a token for that
	 * specific name.
	 */
	private void requestToken(ResultResponseHandler handler,String name){
		String url = RequestLogic.buildUrlWithUid("a.php?fileName="+name);
		syncPost(url,handler, null);
	}

	/**
	 * Copies the task's fields into intent extras under the PARAM_* keys that onHandleIntent
	 * reads, then starts the service. A null task throws before anything is sent.
	 */
	public static void startUpload(final d task) {
		if (task == null) {
			throw new IllegalArgumentException("Can't pass an empty task!");
		}
		LogUtils.d("mUploadId startUpload : "+task.d);
		final Intent intent = new Intent(task.c, UploadFilesService.class);
		intent.setAction(getActionUpload());

		intent.putExtra(UploadFilesService.PARAM_NOTIFICATION_CONFIG,
				task.a);
		intent.putExtra(UploadFilesService.PARAM_ID,task.d);
		intent.putExtra(UploadFilesService.PARAM_URL, task.e);
		intent.putExtra(UploadFilesService.PARAM_METHOD, task.b);
		intent.putExtra(UploadFilesService.PARAM_CACHE_DIR, task.f);
		intent.putParcelableArrayListExtra(UploadFilesService.PARAM_FILES, task.g);
		intent.putParcelableArrayListExtra(UploadFilesService.PARAM_REQUEST_HEADERS, task.h);
		intent.putParcelableArrayListExtra(UploadFilesService.PARAM_REQUEST_PARAMETERS, task.i);
		task.c.startService(intent);
	}

	/**
	 * stopForeground takes the config's f flag. When that flag is false, a finished notification
	 * is posted under the done id. cancelAll is called in both cases.
	 */
	private void updateNotificationCompleted() {
		stopForeground(notificationConfig.f);

		if (!notificationConfig.f) {
			notification
					.setContentTitle(notificationConfig.b)
					.setContentIntent(getDefalutIntent(16))
					.setContentText(notificationConfig.d)
					.setSmallIcon(notificationConfig.a)
					.setProgress(0, 0, false).setOngoing(false);
			notificationManager.notify(UPLOAD_NOTIFICATION_ID_DONE, notification.build());
		}
		notificationManager.cancelAll();
	}

	/**
	 * stopForeground(false) leaves the foreground notification visible and posts error text from
	 * the config under the done id.
	 */
	private void updateNotificationError() {
		stopForeground(false);

		notification.setContentTitle(notificationConfig.b)
				.setContentText(notificationConfig.e)
				.setContentIntent(getDefalutIntent(16))
				.setSmallIcon(notificationConfig.a)
				.setProgress(0, 0, false).setOngoing(false);
		notificationManager.notify(UPLOAD_NOTIFICATION_ID_DONE, notification.build());
	}

	/**
	 * Calling startForeground again with the same id replaces the foreground notification with a
	 * determinate bar at progressPercent.
	 */
	private void updateNotificationProgress(int progressPercent) {
		notification.setContentTitle(notificationConfig.b).setContentText(
				notificationConfig.c).setSmallIcon(notificationConfig.a)
				.setProgress(100, progressPercent, false).setOngoing(true);

		startForeground(UPLOAD_NOTIFICATION_ID, notification.build());
	}

	/**
	 * Looks up the stored request by upload id and writes the given status. A missing record is
	 * skipped, and exceptions are only printed, so callers never see a failure. The shown callers
	 * pass 0, 2, 3 and 4.
	 */
	public static void updateStatus(final Context context, final int status, final String uploadId){
		try {
			UploadRequestEntity uploadEntity = UploadRequestEntity.findAllByUploadid(context, uploadId);
			if(uploadEntity != null){
				uploadEntity.status = status;
				UploadRequestEntity.updateStatus(context, uploadEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Deletes the stored request first, then chooses the notification by HTTP code: 201 shows
	 * completion, while 404 shows the error notification. Receivers get STATUS_COMPLETED in both
	 * cases, together with the code and body, and a null body becomes an empty string.
	 */
	protected void broadcastCompleted(final String uploadId, final int serverResponseCode, String jsonString) {
		mTaskIsEnd = true;
		try {
			UploadRequestEntity.deleteUploadid(getApplication(), uploadId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (jsonString == null) jsonString = "";

			if (serverResponseCode >= 200 && serverResponseCode <= 299) {
				updateNotificationCompleted();
			} else {
				updateNotificationError();
			}

			final Intent intent = new Intent(getActionBroadcast());
			intent.putExtra(UPLOAD_ID, uploadId);
			intent.putExtra(STATUS, STATUS_COMPLETED);
			intent.putExtra(SERVER_RESPONSE_CODE, serverResponseCode);
			intent.putExtra(SERVER_RESPONSE_MESSAGE, jsonString);
			sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Counting down last wakes the waiting worker thread only after the broadcast has been
		// sent. It runs even if the block above threw.
		mSignal.countDown();
	}
	
	/**
	 * Hook called from the finally block of onHandleIntent with 1 or STATUS_ERROR and a message;
	 * it does nothing here, so subclasses can override it.
	 */
	protected void broadcastCompletedFinally(final String uploadId, final int serverResponseCode, String jsonString){
	}
	

	/**
	 * Setting cancelled stops the file loops, makes CDN option callbacks report cancellation and
	 * makes submitRequestToOurServer return early. The stored status is set to 0, the error
	 * notification is shown, the exception travels in the broadcast, and the latch is released.
	 */
	protected void broadcastError(final String uploadId,
			final Throwable exception, String msg) {
		cancelled = true;
		mTaskIsEnd = true;
		try {
			UploadRequestEntity uploadEntity = UploadRequestEntity.findAllByUploadid(this, uploadId);
			if(uploadEntity != null){
				uploadEntity.status = 0;
			}
			UploadRequestEntity.updateStatus(this, uploadEntity);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			updateNotificationError();

			final Intent intent = new Intent(getActionBroadcast());
			intent.setAction(getActionBroadcast());
			intent.putExtra(UPLOAD_ID, uploadId);
			intent.putExtra(STATUS, STATUS_ERROR);
			intent.putExtra(ERROR_EXCEPTION, exception);
			sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mSignal.countDown();
	}

	/**
	 * Removes the upload cache directory, including images compressed by putCropFilesAndParams.
	 */
	public void clearCache() {
		File cacheInfo = new File(MobileApplication.storageDir + File.separator
				+ "upload");
		if (cacheInfo.exists() && cacheInfo.isDirectory()) {
			MobileApplication.deleteRecursively(cacheInfo);
		}
	}

	/**
	 * Shared between the upload loops, the CDN cancel checks and submitRequestToOurServer. It is
	 * cleared at the start of each doUpload* call and set by broadcastError and onDestroy.
	 */
	protected boolean cancelled;
	protected boolean isUploadFileOver;
	private boolean failed;

	/**
	 * Uploads each FileToUpload under a content-derived key, with map pairing each key to the
	 * parameter name that should receive it. Each successful CDN callback removes its key from map
	 * and sets that name to the returned key, and the callback that empties map posts everything
	 * to url. Two files with identical content get the same key, so map holds one entry for both
	 * and the later file's name wins.
	 */
	public void doUploadCdn(final String uploadId, final String url,
			final String method, ArrayList<FileToUpload> filesToUpload,
			ArrayList<NameValue> requestHeaders,
			ArrayList<NameValue> requestParameters) {
		try {
			final Map<String, String> map = new HashMap<String, String>();
			updateStatus(getApplication(), 2, uploadId);
			final com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			// Request parameters are copied as plain string fields, and the CDN keys are added to
			// them later.
			for (NameValue param : requestParameters) {
				String value = param.b;
				params.put(param.a, value);
			}
			// An empty file list is reported as an error and returns at once, without waiting on
			// the latch.
			final int totalNumber = filesToUpload.size();
			if (totalNumber > 0) {
				params.put("totalCount", String.valueOf(totalNumber));
			} else {
				broadcastError(uploadId, new Exception("no exsits file"), "no exsits file");
				return;
			}

			final UpHander uploadHandler = new UpHander(totalNumber) {
				@Override
				public void complete(String key, f info, JSONObject response) {
					LogUtils.d(key+","+info+","+response);
					try {
						if ("file exists".equals(info.e)
								|| (response != null && info.a == 200)) {
							// With a response, the server's "key" is used, then "hash". In the
							// "file exists" case with no response, the locally computed key is
							// used. A missing JSON field throws and is reported through the catch
							// below.
							String resultKey = key;
							if(response != null){
								resultKey = response.getString("key").toString();
								if(resultKey == null){
									resultKey = response.getString("hash").toString();
								}
							}
							if (!TextUtils.isEmpty(resultKey)) {
								// remove makes each key count once, so a repeated or unknown
								// callback key is ignored. The callback that removes the last
								// entry triggers the single server post.
								String name = map.remove(resultKey);
								if (name != null) {
									params.put(name, resultKey);
									if (map.isEmpty()) {
										submitRequestToOurServer(url, uploadId, params);
									}
								}
							} else {
								broadcastError(uploadId, new Exception("qiniu upload error,no file response"), "qiniu upload error,no name response");
							}
						} else {
							broadcastError(uploadId, new Exception("qiniu server error"), "qiniu server error");
						}
					} catch (Exception e) {
						LogUtils.e(key+info+","+response, e);
						broadcastError(uploadId, e, "qiniu upload Exception");
					}
				}
			};

			// All keys are computed and put in map before any upload starts. Otherwise the first
			// fast callback could empty map and post the request before the other files were
			// added.
			final List<String> keys = new ArrayList<String>();
			for (int i = 0; i < totalNumber; i++) {
				FileToUpload toUpload = filesToUpload.get(i);
				String fileKey = getKey(toUpload.a, null);
				keys.add(fileKey);
				map.put(fileKey, toUpload.c);
			}
			cancelled = false;
			failed = false;
			isUploadFileOver = false;
			for (int i = 0; i < totalNumber; i++) {
				if (cancelled) {
					break;
				}
				FileToUpload file = filesToUpload.get(i);
				final File cropFile = file.a;
				final String key = keys.get(i);
				// Keys end with the lowercased file extension, so the last three characters of
				// "..._cba.mp4" are "mp4", which marks the file as a video.
				String suffix = key.substring(key.length() - 3);
				final boolean isVideo = suffix.toLowerCase().endsWith("mp4");
				// a new token is fetched for videos, after a video, or when none is cached yet
				if ((isVideo ||isMutiMediaLast || comToken == null)) {
					// syncPost runs this handler synchronously, so onSuccess starts the upload
					// before the loop moves on, and files begin uploading in list order. A video's
					// token also lands in comToken, which is why a video sets isMutiMediaLast and
					// forces a fresh token for the next file.
					ResultResponseHandler httpRequestHandler = new ResultResponseHandler() {
						@Override
						public void onFailure(int statusCode, Throwable t, String response) {
							broadcastError(uploadId, t, response);
						}

						@Override
						public void onSuccess(int statusCode, String response) {
							try {
								comToken = response;
								uploadFileToCdnServer(uploadId, cropFile, key, comToken,uploadHandler);
							} catch (Throwable e) {
								e.printStackTrace();
								broadcastError(uploadId, e, "do upload cdn error");
							}
						}
						
						@Override
						public boolean onSuccess(ResultEntity e) {
							return false;
						}
					};
					if(isVideo){
						requestToken(httpRequestHandler, key);
					}else{
						requestToken(httpRequestHandler);
					}
				} else {
					uploadFileToCdnServer(uploadId, cropFile, key, comToken,uploadHandler);
				}
				// Recorded after each file, whichever branch ran, so the next iteration knows
				// whether the cached token came from a video request.
				isMutiMediaLast = isVideo;
			}
			try {
				// Blocks the worker thread until broadcastCompleted or broadcastError releases the
				// latch, or until MAX_WAIT_TIME expires. On a timeout nothing is broadcast here,
				// and onDestroy reports the unfinished task.
				mSignal.await(MAX_WAIT_TIME,TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			LogUtils.e("", e);
			// Any throwable from setup or the loop becomes an error broadcast, with the current
			// comToken as its message.
			broadcastError(uploadId, e, comToken);
		}
	}
	/**
	 * Upload listener that holds the number of files expected and a running index. Its complete
	 * does nothing, and each upload method overrides it with its own bookkeeping.
	 */
	public static class UpHander implements h{
		int total;
		transient int currentIndex;
		public UpHander(){}
		public UpHander(int total){	this.total = total; }
		@Override
		public void complete(String key, f info, JSONObject response) {}
		public void setCurrentIndex(int currentIndex) { this.currentIndex = currentIndex; }
	};
	/**
	 * Same flow as doUploadCdn, except the files come from file-path parameters via
	 * putCropFilesAndParams. Returned keys are posted as file0, file1 and so on, in the order the
	 * callbacks arrive rather than the order of the files. Non-file parameters keep their own
	 * names.
	 */
	public void doUploadCdnWithParams(final String uploadId, final String url,
									  final String method,ArrayList<NameValue> requestHeaders,
									  final ArrayList<NameValue> requestParameters) {
		try {
			updateStatus(getApplication(), 2, uploadId);
			final com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			final List<File> files = new ArrayList<File>();
			putCropFilesAndParams(files, params, requestParameters);
			final int totalNumber = files.size();
			if (totalNumber > 0) {
				params.put("totalCount", String.valueOf(totalNumber));
			} else {
				broadcastError(uploadId, new Exception("no exsits file"), "no exsits file");
				return;
			}
			final UpHander uploadHandler = new UpHander(totalNumber) {
				@Override
				public void complete(String key, f info, JSONObject response) {
					LogUtils.d(key+","+info+","+response);
					try {
						if ("file exists".equals(info.e)
								|| (response != null && info.a == 200)) {
							String resultKey = key;
							if(response != null){
								resultKey = response.getString("key").toString();
								if(resultKey == null){
									resultKey = response.getString("hash").toString();
								}
							}
							if (!TextUtils.isEmpty(resultKey)) {
								// With total 2, the first success writes file0 and makes
								// currentIndex 1. The second writes file1 and makes it 2, which
								// equals total and triggers the post.
								params.put("file"+(currentIndex ++), resultKey);
								if (currentIndex==this.total) {
									// Moving the index to Integer.MIN_VALUE keeps any later
									// callback from reaching total again, so the post happens
									// once.
									currentIndex = Integer.MIN_VALUE;
									submitRequestToOurServer(url, uploadId, params);
								}
							} else {
								broadcastError(uploadId, new Exception("qiniu upload error,no file response"), "qiniu upload error,no name response");
							}
						} else {
							broadcastError(uploadId, new Exception("qiniu server error"), "qiniu server error");
						}
					} catch (Exception e) {
						LogUtils.e(key+info+","+response, e);
						broadcastError(uploadId, e, "qiniu upload Exception");
					}
				}
			};

			cancelled = false;
			failed = false;
			isUploadFileOver = false;
			for (int i = 0; i < totalNumber; i++) {
				if (cancelled) {
					break;
				}
				final File cropFile =  files.get(i);
				final String key = getKey(cropFile, null);
				String suffix = key.substring(key.length() - 3);
				final boolean isVideo = suffix.toLowerCase().endsWith("mp4");
				if ((isVideo ||isMutiMediaLast || comToken == null)) {
					ResultResponseHandler httpRequestHandler = new ResultResponseHandler() {
						@Override
						public void onFailure(int statusCode, Throwable t, String response) {
							broadcastError(uploadId, t, response);
						}

						@Override
						public void onSuccess(int statusCode, String response) {
							try {
								comToken = response;
								uploadFileToCdnServer(uploadId, cropFile, key, comToken,uploadHandler);
							} catch (Throwable e) {
								e.printStackTrace();
								broadcastError(uploadId, e, "do upload cdn error");
							}
						}

						@Override
						public boolean onSuccess(ResultEntity e) {
							return false;
						}
					};
					if(isVideo){
						requestToken(httpRequestHandler, key);
					}else{
						requestToken(httpRequestHandler);
					}
				} else {
					uploadFileToCdnServer(uploadId, cropFile, key, comToken,uploadHandler);
				}
				isMutiMediaLast = isVideo;
			}
			try {
				mSignal.await(MAX_WAIT_TIME,TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			LogUtils.e("", e);
			broadcastError(uploadId, e, comToken);
		}
	}

	/**
	 * Handler that reads comToken and videoToken from a JSON body and then runs doUploadCdn with
	 * the captured arguments. A malformed body is only printed, with no broadcast and no latch
	 * release.
	 */
	public ResultResponseHandler getHttpRequestHandler(final String uploadId,
			final String url, final String method,
			final ArrayList<FileToUpload> filesToUpload,
			final ArrayList<NameValue> requestHeaders,
			final ArrayList<NameValue> requestParameters) {
		return new ResultResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable t, String response) {
				broadcastError(uploadId, t, response);
			}

			@Override
			public void onSuccess(int statusCode, String response) {
				try {
					JSONObject json = new JSONObject(response);
					comToken = json.getString("comToken");
					videoToken = json.getString("videoToken");
					doUploadCdn(uploadId, url, method, filesToUpload, requestHeaders, requestParameters);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public boolean onSuccess(ResultEntity e) {
				return false;
			}
		};
	}

	/**
	 * The key is the value com.b.a.c.d.a computes from the file, followed by "_cba" and the
	 * lowercased extension, so equal content gives equal keys. For jpg files, a "ss_WxH_se_"
	 * prefix is added; "photo.JPG" at 640x480 becomes "ss_640x480_se_<value>_cba.jpg". A name
	 * without a dot keeps the whole name as suffix.
	 */
	public String getKey(File file, String suffix) {
		try {
			if (file != null) {
				if(suffix == null){
					suffix = file.getName();
					if ((suffix.length() > 0 && suffix.contains("."))) {
						suffix = suffix.substring(suffix.lastIndexOf("."))
								.toLowerCase();
					}
				}

				String fileHash = com.b.a.c.d.a(file) + "_cba";
				// contains rather than equals, so any suffix with "jpg" in it gets the size
				// prefix.
				if (suffix.contains("jpg")) {
					BitmapFactory.Options options = FileUtil.getImageOptions(this,
							Uri.fromFile(file));
					fileHash = "ss_" + options.outWidth + "x" + options.outHeight
							+ "_se_" + fileHash;
				}
				return fileHash + suffix;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when file is null or any step throws. A random UUID keeps the key unique, and a
		// null suffix is concatenated as "null".
		return UUID.randomUUID() + "_" + suffix;
	}

	/**
	 * createTempFile is used only to find the temp directory, which the recorder for uploadManager
	 * is given. Failure is logged and leaves uploadManager null.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new NotificationCompat.Builder(this);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"AndroidUploadService");
		try {
			String tmDir=File.createTempFile("chatbar", "b").getParent();
			com.b.a.b.a.a recorder = new com.b.a.b.a.a(tmDir);
			uploadManager = new j(recorder, (byte) 0);
		} catch (Exception e) {
			LogUtils.e("create uploadManager error", e);
		}
	}

	/**
	 * The IntentService is destroyed once its queue is empty. If the last task never reached
	 * broadcastCompleted or broadcastError, for instance because the latch timed out, it is
	 * cancelled and reported as an error here.
	 */
	@Override
	public void onDestroy () {
		super.onDestroy();
		LogUtils.d("mUploadId onDestroy : " + mUploadId+",lastPublishedProgress:"+lastPublishedProgress);
		if(!mTaskIsEnd){
			cancelled = true;
			broadcastError(mUploadId, new Exception("wait time out"), "wait time out");
		}

		System.gc();
	}

	/**
	 * Steps run in order: a new latch, then reading extras, then the start hook, then the wake
	 * lock. The status checks, the foreground notification and the blocking upload follow. finally
	 * releases the wake lock and calls the finish hook even after the early returns below.
	 */
	@Override
	protected void onHandleIntent(final Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (getActionUpload().equals(action)) {
				mTaskIsEnd = false;
				// Replaced before any upload starts, so callbacks from this task count down this
				// task's latch rather than a spent one.
				mSignal = new CountDownLatch(1);
				notificationConfig = intent
						.getParcelableExtra(UploadFilesService.PARAM_NOTIFICATION_CONFIG);
				mUploadId = intent.getStringExtra(PARAM_ID);
				LogUtils.d("mUploadId onHandleIntent : " + mUploadId);
				final String url = intent
						.getStringExtra(UploadFilesService.PARAM_URL);
				final String method = intent
						.getStringExtra(UploadFilesService.PARAM_METHOD);
				intent.getStringExtra(UploadFilesService.PARAM_CACHE_DIR);

				final ArrayList<FileToUpload> filesToUpload = intent
						.getParcelableArrayListExtra(UploadFilesService.PARAM_FILES);
				final ArrayList<NameValue> requestHeaders = intent
						.getParcelableArrayListExtra(UploadFilesService.PARAM_REQUEST_HEADERS);
				final ArrayList<NameValue> requestParameters = intent
						.getParcelableArrayListExtra(UploadFilesService.PARAM_REQUEST_PARAMETERS);

				onUploadFileStart(mUploadId, filesToUpload);
				lastPublishedProgress = 0;
				wakeLock.acquire();
				int status = 0;
				String message = "error";
				try {
					// Requests are refused when more than five stored records have status 2, or
					// when this record already has status 2. Status 2 is what this method writes
					// just before uploading.
					long runTask = UploadRequestEntity.countByStatus(this, 2);
					if(runTask > 5){
						broadcastError(mUploadId, new Exception("max 5 task"), "max 5 task");
						return;
					}
					UploadRequestEntity uploadEntity = UploadRequestEntity.findAllByUploadid(this, mUploadId);
					if(uploadEntity != null && uploadEntity.status == 2){
						broadcastError(mUploadId, new Exception("aready run"), "aready run");
						return;
					}
					uploadEntity.status = 2;
					UploadRequestEntity.updateStatus(this, uploadEntity);
					createNotification();
					handleFileUploadToCdnServer(mUploadId, url, method,
							filesToUpload, requestHeaders, requestParameters);
					// Set whenever handleFileUploadToCdnServer returns, because that method
					// catches its own exceptions. The hook therefore sees 1 even when the upload
					// itself failed.
					status = 1;
					message = "success";
				} catch (final Exception exception) {
					broadcastError(mUploadId, exception, "error");
					status =  STATUS_ERROR;
					message = exception.getLocalizedMessage();
				} finally {
					wakeLock.release();
					broadcastCompletedFinally(mUploadId, status, message);
				}
				// Skipped after either early return, since return inside try leaves the method
				// once finally has run.
				onUploadFileEnd(mUploadId, filesToUpload);
			}
		}
	}
	/**
	 * Empty hooks around each upload request, for subclasses to override.
	 */
	protected void onUploadFileStart(final String uploadId,final ArrayList<FileToUpload> filesToUpload) {
	}
	protected void onUploadFileEnd(final String uploadId,final ArrayList<FileToUpload> filesToUpload) {
	}
	/**
	 * Values that start with "/" or "file:/" and point to an existing file go into files; every
	 * other value, including a path to a missing file, becomes a plain parameter under its name. A
	 * jpg over 307200 bytes (300 KB) is compressed into the upload cache directory, and the
	 * compressed file is used when it exists. Any Error or Exception during this falls back to the
	 * original file.
	 */
	void putCropFilesAndParams(List<File> files, com.loopj.android.http.RequestParams params,
			final ArrayList<NameValue> requestParameters) {
		for (NameValue param : requestParameters) {
			String value = param.b;
			File cropFile = null;
			if (value.startsWith("/")) {
				cropFile = new File(value);
			}else if(value.startsWith("file:/")){
				try {
					// A "file:/" value is parsed as a URI; a malformed one leaves cropFile null,
					// so the value is sent as a plain parameter.
					cropFile = new File(new URI(value));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			if (cropFile != null && cropFile.exists()) {
				try {
					if (value.endsWith(".jpg")) {
						long length = cropFile.length();
						if(length > 1024 * 300){
							String path = ImageUtil.compressImage(cropFile.getAbsolutePath(), MobileApplication.storageDir
									+ File.separator + "upload");
							File compressedFile = new File(path);
							if(compressedFile.exists()){
								cropFile = compressedFile;
								files.add(cropFile);
							}else{
								files.add(cropFile);
							}
						}else{
							files.add(cropFile);
						}
					}else{
						files.add(cropFile);
					}
				}catch (Error e) {
					LogUtils.e("getUploadRequest compressAndSaveBigImage OutOfMemoryError",e);
					files.add(cropFile);
					System.gc();
				} catch (Exception e) {
					LogUtils.e("getUploadRequest compressAndSaveBigImage Exception",e);
					files.add(cropFile);
				}
			} else {
				params.put(param.a, value);
			}
		}
	}
	
	/**
	 * Returns without posting when the task was cancelled. Server progress feeds
	 * broadcastProgress, and success goes to broadcastCompleted, which releases the latch the
	 * worker thread is waiting on.
	 */
	protected void submitRequestToOurServer(String url, final String uploadId, com.loopj.android.http.RequestParams params) {
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		if(cancelled)
			return;
		client.post(url, params, new ResultResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable t, String response) {
				broadcastError(uploadId, t, response);
			}
			
			@Override
			public void onProgress(long current, long total) {
				super.onProgress(current, total);
				broadcastProgress(uploadId, current, total);
			}

			@Override
			public void onSuccess(int statusCode, String response) {
				broadcastCompleted(uploadId, statusCode, response);
			}
			
			@Override
			public boolean onSuccess(ResultEntity e) {
				return false;
			}
		});
	}
	/**
	 * Issues a GET on url with a synchronous client. The handler is put in synchronous mode so its
	 * callbacks run on the calling thread before this method returns, and requestToken relies on
	 * that.
	 */
	protected void syncPost(String url, ResultResponseHandler httpRequestHandler,RequestParams params) {
		httpRequestHandler.setUseSynchronousMode(true);
		SyncHttpClient client = new SyncHttpClient();
		client.get(url, httpRequestHandler);
	}
	
	/**
	 * Builds the upload options: a progress callback and a cancel check that reads cancelled, so
	 * broadcastError stops uploads in flight. Progress passes the callback's second value against
	 * its third plus 1024; 50 against 100 gives 50*100/1124, which is 4 percent.
	 */
	public void uploadFileToCdnServer(final String uploadId,File data, String key, String token,h listener) {
		uploadFileToCdnServer(uploadId,data, key, token, listener, new m(new i() {
			@Override
			public void progress(String key, int percent, int totalSize) {
				broadcastProgress(uploadId, percent, totalSize+1024);
			}
		},new g(){
			@Override
			public boolean isCancelled() {
				return cancelled;
			}
		}));
	}
	/**
	 * Exceptions from uploadManager propagate to the caller; the token handlers in the upload
	 * loops catch them and broadcast an error.
	 */
	public void uploadFileToCdnServer(final String uploadId,File data, String key, String token,h listener,m opt) {
		uploadManager.a(data, key, token, listener, opt);
	}
	/**
	 * Byte-array variant with the same progress and cancellation options as the File version.
	 */
	public void uploadFileToCdnServer(final String uploadId,byte[] data, String key, String token,h listener) {
		m opt = new m(new i() {
			@Override
			public void progress(String key, int percent, int totalSize) {
				broadcastProgress(uploadId, percent, totalSize+1024);
			}
		},new g(){
			@Override
			public boolean isCancelled() {
				return cancelled;
			}
		});
		uploadManager.a(data, key, token, listener, opt);
	}
}
