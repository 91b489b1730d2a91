/*
 * Sends the app's HTTP requests to the server address held by MobileApplication along three paths:
 * a shared static loopj AsyncHttpClient for plain GET/POST and multipart uploads, xUtils HttpUtils
 * for uploads that first shrink .jpg files into an uploadtmp cache folder, and UploadRequest
 * objects handed to UploadFilesService for background uploads. Every path builds its URL with
 * getAbsoluteUrl, which appends the user id. Every path gets its parameters from a
 * BaseRequestParams method keyed by the short URL. The short-URL exec overloads funnel into the
 * four-argument exec, which picks post or get. Background uploads are first saved as
 * UploadRequestEntity records, so restartUploadRequest can find them again by upload id.
 */
package com.lordalor.chatbar.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alexbbb.uploadservice.UploadRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.BaseRequestParams;
import com.lordalor.chatbar.entity.UploadRequestEntity;
import com.lordalor.chatbar.service.UploadFilesService;
import com.lordalor.chatbar.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BaseLogic {
	private final static String TAG = "BaseLogic";
	/**
	 * Read once when the class loads, so a later change to the server address in MobileApplication
	 * is not seen by getAbsoluteUrl.
	 */
	private final static String BASE_URL = MobileApplication.getInstance()
			.getmServerAddress();
	private final static String DEFAULT_URL = MobileApplication.getInstance()
			.getmServerAddress();
	/**
	 * One client shared by every loopj request in the class; a timeout set on it by an upFile
	 * overload stays in force for all later calls through getClient.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	protected static AsyncHttpClient getClient() {
		return client;
	}

	@SuppressLint("NewApi")
	public static String getAbsoluteUrl(String relativeUrl) {
		String url = BASE_URL + relativeUrl;
		String uid = "";
		// uid starts empty, so this branch runs on each call and the id always comes from the
		// UserInfo stored through getSpUtil.
		if (uid == null || uid.isEmpty()) {
			UserInfo userInfo = MobileApplication.getInstance().getSpUtil()
					.getUserInfo();
			uid = userInfo.getUid();
		}
		Log.d(TAG, "url--->>>" + url);
		return url + "&lbuid=" + uid;

	}

	/**
	 * Builds the full URL and the parameter set for shortUrl, then hands both to the four-argument
	 * exec; BaseRequestParams matches params to names using the short URL, not the full one.
	 */
	public static void exec(String shortUrl, HttpMethod method,
			AsyncHttpResponseHandler responseHandler, Object... params) {
		String url = getAbsoluteUrl(shortUrl);
		RequestParams rp = BaseRequestParams.getReqParamsByUrl(shortUrl, params);
		exec(url, method, rp, responseHandler);
	}
	/**
	 * post方式提交.
	 * @param shortUrl
	 * @param responseHandler
	 * @param params
	 */
	public static void exec(String shortUrl, AsyncHttpResponseHandler responseHandler, Object... params) {
		String url = getAbsoluteUrl(shortUrl);
		RequestParams rp = BaseRequestParams.getReqParamsByUrl(shortUrl, params);
		exec(url, HttpMethod.POST, rp, responseHandler);
	}
	
	/**
	 * Only POST and GET are sent; any other HttpMethod falls to default, no request is made and
	 * the handler is never called.
	 */
	public static void exec(String url, HttpMethod method, RequestParams rp, AsyncHttpResponseHandler responseHandler) {
		switch (method) {
		case POST:
			getClient().post(url, rp, responseHandler);
			break;
		case GET:
			getClient().get(url, rp, responseHandler);
			break;
		default:
			break;
		}
	}



	public static void post(String shortUrl, AsyncHttpResponseHandler responseHandler, Object... params) {
		exec(shortUrl, HttpMethod.POST, responseHandler, params);
	}

	public static void upFile(final String shortUrl, AsyncHttpResponseHandler responseHandler, List<File> files, Object... params) throws FileNotFoundException {
		// Sets a ten-minute timeout on the shared client, which also holds for later requests of
		// every kind.
		getClient().setTimeout(10 * 60 * 1000);
		RequestParams rp = BaseRequestParams.getReqParamsByUrl(shortUrl, params);
		// The counter starts at 1 and is pre-incremented, so files go under keys data2, data3 and
		// so on; three files give data2, data3 and data4.
		int i = 1;
		for (File file : files) {
			rp.put("data" + (++i), file);
		}
		exec(getAbsoluteUrl(shortUrl), HttpMethod.POST, rp, responseHandler);
	}

	
	/**
	 * Same multipart upload through xUtils with a new HttpUtils built with 180000, except that
	 * each path ending in .jpg is first compressed into the uploadtmp cache folder and the
	 * compressed copy is sent in its place.
	 */
	public static void upFile(Context c, final String shortUrl, final RequestCallBack<String> callback, List<File> files, Object... params)
			throws FileNotFoundException {
		com.lidroid.xutils.http.RequestParams rp = BaseRequestParams.getXutilsReqParamsByUrl(shortUrl, params);
		int i = 1;
		if (files != null && files.size() > 0) {
			// 压缩图片
			File cacheDir = new File(MobileApplication.CACHE_PATH + File.separator + "uploadtmp");
			if (cacheDir != null && !cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			for (File file : files) {
				// Incremented before the try, so a file whose compression throws is left out but
				// still uses up its number; with three files where the second fails, the keys sent
				// are data2 and data4.
				i++;
				try {
					// The match is case-sensitive and covers only .jpg, so .JPG or .png files are
					// sent unchanged.
					if (file.getAbsolutePath().endsWith(".jpg")) {
						String cpImage = ImageUtils.compressAndSaveSmallImage(file.getAbsolutePath(), cacheDir.getAbsolutePath());
						rp.addBodyParameter("data" + i, new File(cpImage));
					} else {
						rp.addBodyParameter("data" + i, file);
					}
				} catch (Exception e) {
					LogUtils.e("compressAndSaveImage error :" + file.getAbsolutePath(), e);
				}
			}
		}
		HttpUtils http = new HttpUtils(180000);
		http.send(HttpRequest.HttpMethod.POST, getAbsoluteUrl(shortUrl), rp, callback);
	}
	
	/**
	 * Like the xUtils upFile, but wraps callback so the uploadtmp folder is deleted when the
	 * request succeeds, fails or is cancelled, and forwards each event to callback when it is not
	 * null. Being static synchronized, it holds the class lock while building parameters,
	 * compressing and sending, so it never runs at the same time as another call to itself or to
	 * startUploadRequest.
	 */
	public static synchronized void compressAndUploadImage(Context c, final String shortUrl, final RequestCallBack<String> callback, List<File> files, Object... params)
			throws FileNotFoundException {
		com.lidroid.xutils.http.RequestParams rp = BaseRequestParams.getXutilsReqParamsByUrl(shortUrl, params);
		File file = null;
		int i = 1;
		if (files != null && files.size() > 0) {
			// 压缩图片
			file = new File(MobileApplication.CACHE_PATH + File.separator + "uploadtmp");
			if (file != null && !file.exists()) {
				file.mkdirs();
			}
			for (File f : files) {
				i++;
				try {
					if (f.getAbsolutePath().endsWith(".jpg")) {
						String cpImage = ImageUtils.compressAndSaveSmallImage(f.getAbsolutePath(), file.getAbsolutePath());
						rp.addBodyParameter("data" + i, new File(cpImage));
					} else {
						rp.addBodyParameter("data" + i, f);
					}
				} catch (Exception e) {
					LogUtils.e("compressAndSaveImage error :" + f.getAbsolutePath(), e);
				}
			}
		}
		
		HttpUtils http = new HttpUtils(180000);
		// Copied into a final local so the anonymous callback can reach it; it stays null when
		// files is null or empty, and then each delete step is skipped.
		final File tempDir = file;
		http.send(HttpRequest.HttpMethod.POST, getAbsoluteUrl(shortUrl), rp, 
				new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				if (callback != null) {
					callback.onStart();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (callback != null) {
					callback.onLoading(total, current, isUploading);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (tempDir != null && tempDir.exists()) {
					tempDir.delete();
				}
				if (callback != null) {
					callback.onSuccess(responseInfo);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				if (tempDir != null && tempDir.exists()) {
					tempDir.delete();
				}
				if (callback != null) {
					callback.onFailure(error, msg);
				}
			}
			
			@Override
			public void onCancelled() {
				if (tempDir != null && tempDir.exists()) {
					tempDir.delete();
				}
				if (callback != null) {
					callback.onCancelled();
				}
			}
		});
	}

	/**
	 * Turns the File list into absolute paths and delegates; files must not be null, since the
	 * loop reads it directly.
	 */
	public static UploadRequest createUploadRequest(
			Context c,
			final String shortUrl,
			int type,
			List<File> files, 
			Object... params) 
					throws FileNotFoundException {
		//得到upload要的文件路径
		List<String> list = new ArrayList<String>();
		for (File file : files) {
			list.add(file.getAbsolutePath());
		}
		return createUploadRequestString(c, shortUrl, type, list, params);
	}
	
	/**
	 * Saves the request as an UploadRequestEntity under a fresh random UUID, then builds its
	 * UploadRequest without starting it. Any exception from saving or building is logged and shown
	 * as a Toast, and null is returned.
	 */
	public static UploadRequest createUploadRequestString(
			Context c,
			final String shortUrl,
			int type,
			List<String> files, 
			Object... params) 
					throws FileNotFoundException {
		String uuid = UUID.randomUUID().toString();
		String serverUrlString = getAbsoluteUrl(shortUrl);
		UploadRequest uploadRequest = null;
		
		Map<String, String> map =  BaseRequestParams.getMapParamsByUrl(shortUrl, params);
		try {
			UploadRequestEntity ure = UploadRequestEntity.save(c, type, uuid, serverUrlString, files, map);
			uploadRequest = ure.getUploadRequest(c);
		} catch (Exception e) {
			LogUtils.e("Malformed upload request. ", e);
			Toast.makeText(c, "上传文件服务启动失败 "
					+ e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
		return uploadRequest;
	}

	/**
	 * Delegates with type 0.
	 */
	public static UploadRequestEntity createAndStartUploadRequest(
			Context c, 
			final String shortUrl, 
			List<String> files, 
			Object... params)
					throws FileNotFoundException {
		return createAndStartUploadRequest(c, shortUrl, 0, files, params);
	}
	/**
	 * 创建的同时启动上传请求
	 * @param c
	 * @param shortUrl
	 * @param type
	 * @param files
	 * @param params
	 * @return
	 * @throws FileNotFoundException
	 */
	public static UploadRequestEntity createAndStartUploadRequest(
			Context c, final String shortUrl, int type,
			List<String> files, Object... params)
					throws FileNotFoundException {
		String uuid = UUID.randomUUID().toString();
		String serverUrlString = getAbsoluteUrl(shortUrl);
		Map<String, String> map =  BaseRequestParams.getMapParamsByUrl(shortUrl, params);
		UploadRequestEntity entity = null;
		try {
			UploadRequestEntity ure = UploadRequestEntity.save(c, type, uuid, serverUrlString, files, map);
			// entity is set before the start step, so a saved record is returned even if
			// getUploadRequest then throws; startUploadRequest catches and reports its own errors
			// instead of throwing them back here.
			entity = ure;
			//启动
			startUploadRequest(c, ure.getUploadRequest(c));
		} catch (Exception e) {
			LogUtils.e("Malformed upload request. ", e);
			Toast.makeText(c, "上传文件服务启动失败 "
					+ e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
		
		return entity;
	}

	/**
	 * 创建不带文件的上传请求并启动
	 * @param c
	 * @param serverUrlString
	 * @param type
	 * @param parmas
	 * @return
	 * @throws FileNotFoundException
	 */
	public static UploadRequestEntity createAndStartUploadRequests(
			Context c,
			String serverUrlString,
			int type,
			Map<String, String> parmas
			) 
					throws FileNotFoundException {
		String uuid = UUID.randomUUID().toString();

		UploadRequestEntity entity = null;
		try {
			// The file list is null, so the request carries only the given map, and
			// serverUrlString is used as passed, without getAbsoluteUrl or the lbuid parameter.
			UploadRequestEntity ure = UploadRequestEntity.save(c, type, uuid, serverUrlString, null, parmas);
			entity = ure;
			//启动
			startUploadRequest(c, ure.getUploadRequest(c));
		} catch (Exception e) {
			LogUtils.e("Malformed upload request. ", e);
			Toast.makeText(c, "上传文件服务启动失败 "
					+ e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
		
		return entity;
	}
	/**
	 * Sets the notification icon and texts, then hands the request to UploadFilesService. A
	 * failure, including a null uploadRequest or one that is not of the type the cast needs, is
	 * logged and shown as a Toast.
	 */
	public synchronized static void startUploadRequest(Context c, UploadRequest uploadRequest) throws FileNotFoundException {
		try {
			uploadRequest.setNotificationConfig(R.drawable.ic_launcher, "时时宝",
					"上传中...", "上传成功", "上传失败", false);
			// 启动
			UploadFilesService.startUpload((com.alexbbb.uploadservice.d) uploadRequest);
		} catch (Exception e) {
			LogUtils.e("Malformed upload request. ", e);
			Toast.makeText(c, "上传文件服务启动失败 "
					+ e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Looks up the saved UploadRequestEntity by upload id, rebuilds its UploadRequest and starts
	 * it again; any exception on the way is logged and shown as a Toast.
	 */
	public static void restartUploadRequest(Context c, String uploadId) throws FileNotFoundException {
		try {
			UploadRequestEntity ure = UploadRequestEntity.findAllByUploadid(c, uploadId);
			startUploadRequest(c, ure.getUploadRequest(c));
		} catch (Exception e) {
			LogUtils.e("Malformed upload request. ", e);
			Toast.makeText(c, "上传文件服务启动失败 "
					+ e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Array form of the loopj upFile, with the same ten-minute timeout and keys from data2 onward.
	 */
	public static void upFile(final String shortUrl,
			AsyncHttpResponseHandler responseHandler, File[] files,
			Object... params) throws FileNotFoundException {
		getClient().setTimeout(10 * 60 * 1000);
		RequestParams rp = BaseRequestParams.getReqParamsByUrl(shortUrl,
				params);
		int i = 1;
		for (File file : files) {
			rp.put("data" + (++i), file);
		}
		exec(getAbsoluteUrl(shortUrl), HttpMethod.POST, rp, responseHandler);
	}

	/**
	 * Sends params without files as a POST after changing the shared client's timeout, which then
	 * also applies to later requests.
	 */
	public static void upFile(final String shortUrl,
			AsyncHttpResponseHandler responseHandler, Object... params)
			throws FileNotFoundException {
		getClient().setTimeout(12960000);
		exec(shortUrl, HttpMethod.POST, responseHandler, params);
	}

	
	/**
	 * GET counterpart of post, going through the same URL and parameter building.
	 */
	public static void get(String shortUrl, AsyncHttpResponseHandler responseHandler, Object... params) {
		exec(shortUrl, HttpMethod.GET, responseHandler, params);
	}
}
