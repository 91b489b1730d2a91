/*
 * Turns a relative endpoint path into a full server URL and sends it in one of three ways: through
 * a shared loopj AsyncHttpClient, through a one-off xUtils HttpUtils, or as a background upload.
 * Both base URLs are read once from the application's serverAddress when the class initializes, so
 * the application instance must exist before any method here is used. Most request paths append
 * the logged-in user's uid as an lbuid parameter. Request parameters are built by
 * BaseRequestParams, keyed by the relative path. Uploads are first saved as UploadRequestEntity
 * records under a random id, which retryUpload can later use to rebuild them.
 */
package com.lordalor.chatbar.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alexbbb.uploadservice.UploadNotificationConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.BaseRequestParams;
import com.lordalor.chatbar.entity.UploadRequestEntity;
import com.lordalor.chatbar.service.UploadFilesService;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RequestLogic {
	/**
	 * The prefix for every URL that buildUrlWithUid builds.
	 */
	private static final String baseUrl;
	private static final String apiBaseUrl;
	/**
	 * A single client shared by all loopj GET and POST calls made through sendRequest.
	 */
	private static com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();

	static {
		// Runs at class load, so a server address changed later is not picked up.
		baseUrl = MobileApplication.getInstance().serverAddress;
		apiBaseUrl = MobileApplication.getInstance().serverAddress;
	}

	/**
	 * 上传多个文件
	 */
	public static com.alexbbb.uploadservice.d startUploadFiles(
			Context ctx, String url, int uploadType, List<String> files,Object... params) throws FileNotFoundException {
		// Stays null if saving or building the request fails, so callers must check it. This
		// method only builds the request and, unlike the other upload starters, does not start the
		// service.
		com.alexbbb.uploadservice.d uploadRequest = null;
		// The random id keys the saved record, which lets retryUpload find it again.
		String uploadid = UUID.randomUUID().toString();
		String path = buildUrlWithUid(url);
		// Parameters are looked up by the relative url, not by the full path built above.
		Map<String, String> reqParams = BaseRequestParams.getMapParamsByUrl(url,params);
		try {
			UploadRequestEntity request = UploadRequestEntity.save(ctx,
					uploadType, uploadid, path, files, reqParams);
			uploadRequest = request.getUploadRequest(ctx);
		} catch (Exception e) {
			LogUtils.e("Malformed upload request. ", e);
			Toast.makeText(ctx, "上传文件服务启动失败 " + e.getLocalizedMessage(),
					Toast.LENGTH_SHORT).show();
		}
		return uploadRequest;
	}
	
	public static UploadRequestEntity startUploadWithType(Context ctx,String url,
			int uploadType,Object... params) throws FileNotFoundException {
		UploadRequestEntity request = null;
		String uploadid = UUID.randomUUID().toString();
		String path = buildUrlWithUid(url);
		Map<String, String> reqParams = BaseRequestParams.getMapParamsByUrl(url,params);
		try {
			// No file list is passed here, so the saved record has null files.
			request = UploadRequestEntity.save(ctx, uploadType, uploadid, path, null, reqParams);
			com.alexbbb.uploadservice.d uploadRequest = request.getUploadRequest(ctx);
			// Failures while starting are caught inside startUploadService, so the saved entity is
			// still returned even if the service did not start.
			startUploadService(ctx, uploadRequest);
		} catch (Exception e) {
			LogUtils.e("Malformed upload request. ", e);
			Toast.makeText(ctx, "上传文件服务启动失败 " + e.getLocalizedMessage(),
					Toast.LENGTH_SHORT).show();
		}
		return request;
	}
	
	public static UploadRequestEntity startDefaultUpload(Context ctx, String url,
			Object... params) throws FileNotFoundException {
		UploadRequestEntity request = null;
		String uploadid = UUID.randomUUID().toString();
		// Uses buildServerUrl, with no lbuid appended.
		String path = buildServerUrl(url);
		Map<String, String> reqParams = BaseRequestParams.getMapParamsByUrl(
				url, params);
		try {
			// The upload type is fixed at 7 and the file list is null.
			request = UploadRequestEntity.save(ctx,
					7, uploadid, path, null,
					reqParams);
			com.alexbbb.uploadservice.d uploadRequest = request
					.getUploadRequest(ctx);
			startUploadService(ctx, uploadRequest);
		} catch (Exception e) {
			LogUtils.e("Malformed upload request. ", e);
			Toast.makeText(ctx, "上传文件服务启动失败 " + e.getLocalizedMessage(),
					Toast.LENGTH_SHORT).show();
		}
		return request;
	}
	
	@SuppressLint("NewApi")
	public static String buildUrlWithUid(String url) {
		// String.valueOf turns a null base into the text "null" rather than throwing.
		String urlTmp = new StringBuilder(String.valueOf(baseUrl)).append(url)
				.toString();
		// lbuid starts empty, so the uid lookup below runs on every call.
		String lbuid = "";
		if (lbuid.isEmpty()) {
			// Needs a logged user: the result of getUserInfo(false) is dereferenced directly.
			lbuid = MobileApplication.getInstance().getPrefsHelper()
					.getUserInfo(false).getUid();
		}
		Log.d("BaseLogic", "url--->>>" + urlTmp);
		// Appends with '&', so the path must already contain a '?'. For example, "/api?m=list"
		// with uid 42 becomes baseUrl + "/api?m=list&lbuid=42".
		return new StringBuilder(String.valueOf(urlTmp)).append("&lbuid=")
				.append(lbuid).toString();
	}

	/**
	 * Synchronized on the class, so concurrent service starts run one at a time.
	 */
	public static synchronized void startUploadService(Context ctx,
			com.alexbbb.uploadservice.d uploadRequest) throws FileNotFoundException {
		try {
			UploadNotificationConfig conf = new UploadNotificationConfig(
					"时时宝", "上传中...", "上传成功", "上传失败");
			// Sets field a on the request to the notification config, with title and progress,
			// success and failure texts, before handing it to the service.
			uploadRequest.a = conf;
			UploadFilesService.startUpload(uploadRequest);
		} catch (Exception e) {
			LogUtils.e("Malformed upload request. ", e);
			Toast.makeText(ctx, "上传文件服务启动失败 " + e.getLocalizedMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void retryUpload(Context ctx, String uploadid) {
		try {
			// Rebuilds the upload from the record saved under the same uploadid. Any failure in
			// the lookup or rebuild is caught below and shown as a toast.
			UploadRequestEntity request = UploadRequestEntity.findAllByUploadid(ctx, uploadid);
			com.alexbbb.uploadservice.d uploadRequest = request.getUploadRequest(ctx);
			startUploadService(ctx, uploadRequest);
		} catch (Exception e) {
			LogUtils.e("Malformed upload request. ", e);
			Toast.makeText(ctx, "上传文件服务启动失败 " + e.getLocalizedMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	public static synchronized void postWithCallBack(String url,
			RequestCallBack<String> callBack, Object... params) throws FileNotFoundException {
		RequestParams reqParams = BaseRequestParams
				.getXutilsReqParamsByUrl(url, params);
		// A new xUtils client is created for each call, with 180000 ms, that is three minutes,
		// passed as its timeout.
		HttpUtils client = new HttpUtils(180000);
		// The caller's callback is wrapped with no temporary file, so the wrapper only forwards
		// events.
		client.send(HttpMethod.POST, buildUrlWithUid(url), reqParams,
				new FileCleanupCallBack(callBack, null));
	}

	/**
	 * 发送网络请求
	 */
	public static void sendRequest(String urlTmp,
			com.lidroid.xutils.http.client.HttpRequest.HttpMethod postMethod,
			final com.loopj.android.http.RequestParams params,
			com.loopj.android.http.AsyncHttpResponseHandler handler) {
		// Only POST and GET are sent. Any other method falls to default, and the handler is never
		// called.
		switch (postMethod) {
		case POST:
			httpClient.post(urlTmp, params, handler);

			break;
		case GET:
			httpClient.get(urlTmp, params, handler);
			break;

		default:
			break;
		}
	}

	/**
	 * Shared by postRequest and getRequest. It adds lbuid to the URL and builds loopj parameters
	 * from the relative url.
	 */
	private static void sendRequestWithParams(String url,
			final HttpMethod postMethod,
			com.loopj.android.http.AsyncHttpResponseHandler handler, Object... params) {
		String urlTmp = buildUrlWithUid(url);
		com.loopj.android.http.RequestParams reqParams = BaseRequestParams
				.getReqParamsByUrl(url, params);
		sendRequest(urlTmp, postMethod, reqParams, handler);
	}

	/**
	 * Post请求
	 */
	public static void postWithParams(String url,
			com.loopj.android.http.AsyncHttpResponseHandler handler,
			Object... params) {
		// Does the same steps as sendRequestWithParams, with POST fixed.
		String urlTmp = buildUrlWithUid(url);
		com.loopj.android.http.RequestParams reqParams = BaseRequestParams
				.getReqParamsByUrl(url, params);
		sendRequest(urlTmp, HttpMethod.POST, reqParams, handler);
	}

	@SuppressLint("NewApi")
	public static String buildServerUrl(String url) {
		// Adds no lbuid, yet still requires a logged user.
		String urlTmp = MobileApplication.getInstance().serverAddress + url;
		// uid starts empty, so the lookup below runs on every call.
		String uid = "";
		if (uid.isEmpty()) {
			uid = MobileApplication.getInstance().getPrefsHelper()
					.getUserInfo(false).getUid();
		}
		Log.e("BaseLogic", "url--->>>" + urlTmp);
		return urlTmp;
	}


	public static void postRequest(String url,com.loopj.android.http.AsyncHttpResponseHandler handler,
			Object... params) {
		sendRequestWithParams(url, HttpMethod.POST, handler, params);
	}

	public static void getRequest(String url, com.loopj.android.http.AsyncHttpResponseHandler handler,
			Object... params) {
		sendRequestWithParams(url, HttpMethod.GET, handler, params);
	}
}
