package com.lordalor.chatbar.util;

import android.text.TextUtils;

import com.lordalor.chatbar.app.MobileApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 图片处理工具类
 */
public final class ImageUtils2 {
	
	static String cachedToken;
	
	/**
	 * 上传用的文件key：<br/>&nbsp;
	 * &nbsp;com.b.a.c.d.a(file)_文件名（超过6个字符时取末尾5个字符）
	 * 
	 * @param file 要生成key的文件
	 * @return 文件key，出错时为随机UUID
	 */
	public static String cacheKey(File file) {
		String key;
		try {
			String name = file.getName();
			int nameLen = name.length();
			if (nameLen > 6) {
				name = name.substring(nameLen - 5);
			}
			key = new StringBuilder(String.valueOf(com.b.a.c.d.a(file))).append("_")
					.append(name).toString();
		} catch (Exception e) {
			e.printStackTrace();
			key = new StringBuilder().append(UUID.randomUUID()).toString();
		}
		return key;
	}

	/**
	 * 拼接为服务器绝对地址
	 * 
	 * @param url 相对地址
	 * @return 服务器绝对地址
	 */
	public static String toAbsoluteUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			url = "";
		}
		// 已是完整地址，直接返回
		else if (url.startsWith("http://") || url.startsWith("file://")) {
			;
		}
		// 不包含http://，则拼接为服务器地址
		else {
			url = MobileApplication.getInstance().serverAddress + "files/" + url;
		}
		return url;
	}

	/**
	 * 缩略图<br/>&nbsp;
	 * <li>w、h 都不大于0时不指定尺寸
	 * 
	 * @param url
	 * @param w 宽，传0表示不指定
	 * @param h 高，传0表示不指定
	 * 
	 * @return 访问服务器的完整图片地址
	 */
	public static String getThumbnailUrl(String url, int w, int h) {
		String wh = "";
		if (w > 0) {
			wh = wh + w + "x";
			if (h > 0) {
				wh = wh + h;
			}
		} else if (h > 0) {
			wh = wh + "x" + h;
		}

		return buildImageUrl(url, wh);
	}

	/**
	 * 返回包含绝对路径的图片地址
	 * 
	 * @param url
	 * @param parameters
	 *            (imageMogr2/auto-orient/thumbnail/w...)
	 */
	public static String buildImageUrl(String url, String parameters) {
		if (url != null && !url.contains("imageMogr2")) {
			String kAdd = "?imageMogr2/auto-orient/thumbnail/" + parameters;
			String fullUrl = toAbsoluteUrl(url);
			url = fullUrl + kAdd;
		}
		return url;
	}

	/**
	 * 获取上传Token
	 * 
	 * @param handler 响应处理
	 */
	public static void fetchUploadToken(com.loopj.android.http.AsyncHttpResponseHandler handler) {
		StringBuffer sb = new StringBuffer();
		String serverAddress = MobileApplication.getInstance().serverAddress;
		sb.append(new StringBuilder(String.valueOf(serverAddress)).append("a.php").toString());
		String identifyCode = MobileApplication.getInstance()
				.getPrefsHelper().getUserInfo(false).getUid();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("lbuid", identifyCode);
		MyRequestParams2 httpParams;
		httpParams = new MyRequestParams2(sb, null, map);
		HttpUtils2.sendPostRequest(sb.toString(), httpParams, handler);
	}

	/**
	 * 上传文件<br/>
	 * <li>1. onUploadSuccess(File, String)：<br/>
	 * &nbsp;参数：File对象，上传使用的key
	 * <li>2. onUploadFailed()
	 * <br/>Token获取后会被缓存
	 * 
	 * @param file 待上传文件
	 * @param callback 上传结果回调接口
	 */
	public static void uploadFile(File file, UploadCallback callback) {
		if (cachedToken== null) {
			fetchUploadToken(new TokenResponseHandler(callback, file));
		} else {
			uploadFileWithToken(file, cachedToken, callback);
		}
	}

	static void uploadFileWithToken(File file, String token, final UploadCallback callback) {
		new com.b.a.b.j().a(file, cacheKey(file), token,
				new UploadCompleteListener(callback, file), null);
	}
	
	/**
	 * 缩略图75*75
	 */
	public static String getSmallThumbnail(String url){
		return getThumbnailUrl(url, 75, 75);
	}
	
	/**
	 * 缩略图120*120
	 */
	public static String getMediumThumbnail(String url){
		return getThumbnailUrl(url, 120, 120);
	}
	
}
