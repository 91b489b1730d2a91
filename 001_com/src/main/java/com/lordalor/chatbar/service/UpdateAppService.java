/*
 * Checks the server for a newer app build and downloads it. Each start posts an update query. If
 * the first entry's newversionCode is higher than the installed versionCode and has a url, the
 * build is downloaded to the storage directory under a fixed prefix plus that code. On success the
 * file is copied to the same name with ".apk", the extension-less copy is deleted, and the APK is
 * kept only if its package name and signatures match the installed app. The shared version field
 * links the query result to the download callbacks and to delfile.
 */
package com.lordalor.chatbar.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.UpdateAppEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateAppService extends Service {
	/**
	 * Used after a failed download. It deletes the extension-less file and deletes the .apk only
	 * if parsing it throws; when getPackageArchiveInfo returns null, the file stays.
	 */
	final void delfile() {
		String local = MobileApplication.getInstance().getStorageDir() + File.separator + "时时宝_" + version;
		File  file = new File(local);
		if (file.exists()) {
			file.delete();
		}
		local = MobileApplication.getInstance().getStorageDir() + File.separator + "时时宝_" + version + ".apk";
		file = new File(local);
		if (file.exists()) {
			try {
				PackageManager pm = MobileApplication.getInstance().getPackageManager();
				PackageInfo info = null;
				info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
				if(info != null){
					ApplicationInfo appInfo = info.applicationInfo;
					String appName = pm.getApplicationLabel(appInfo).toString(); 
					String packageName = appInfo.packageName;
					String version = info.versionName;
					int code = info.versionCode;
				}
			} catch (Exception e) {
				// 安装包无法解析时删除
				file.delete();
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		getNewUrl();
	}

	final void download(String url, String saveFile) {
		// autoResume is false and autoRename is true. Because the saved file may get a name taken
		// from the response, onSuccess checks the expected path before copying.
		new HttpUtils().download(url, saveFile, false, true, new RequestCallBack<File>() {
			@Override
			public void onCancelled() {
				super.onCancelled();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				delfile();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				if(responseInfo.result != null && responseInfo.result.exists()) {
					String path = MobileApplication.getInstance().getStorageDir() + File.separator + "时时宝_" + version;
					File file = new File(path);
					if (file.exists()) {
						String apkPath = MobileApplication.getInstance().getStorageDir() + File.separator + "时时宝_" + version + ".apk";
						// The source is deleted only after the copy succeeds, so a failed copy
						// leaves the downloaded file in place.
						if(CopySdcardFile(file.getPath(), apkPath)) {
							file.delete();
							File apk = new File(apkPath);
							if (!hasAppSignature(apk)) {
								apk.delete();
							}
						}
					}
				}
			}
		});
	}
	/**
	 * Returns true only when the archive parses, carries at least one signature, has this app's
	 * package name, and its signature array equals the installed one element by element. Any
	 * exception yields false.
	 */
	private boolean hasAppSignature(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * Copies in 1024-byte chunks; for example, a 2500-byte file is written as 1024, 1024 and 452
	 * bytes. Returns false on any exception.
	 */
	public boolean CopySdcardFile(String srcPath, String destPath) {
		try {
			InputStream in = new FileInputStream(srcPath);
			OutputStream out = new FileOutputStream(destPath);
			byte[] buf = new byte[1024];  
			int len;
			while((len = in.read(buf))  >  0){  
				out.write(buf,  0,  len);
			}
			in.close();  
			out.close();  
			return true;
		} catch (Exception ex) {   
			return false;
		}
	}
	/**
	 * Set by the update response and read when building both file paths. For example,
	 * newversionCode 27 gives version "27", and the paths end in "_27" and "_27.apk".
	 */
	String version;
	private void getNewUrl() {
		StringBuffer url = new StringBuffer();
		url.append(MobileApplication.getInstance().serverAddress + "chatbar_space.php");
		final StringBuffer reqUrl = url;
		Map<String, String> mStr = new HashMap<String, String>();
		Map<String, Object> m = new HashMap<String, Object>();
		mStr.put("do", "update");
		mStr.put("versionCode", MobileApplication.getInstance().versionCode);
		m.put("channelid", MobileApplication.getInstance().channelId);
		m.put("channeltag", MobileApplication.getInstance().umengChannel);
		MyRequestParams2 requestParams = new MyRequestParams2(url, mStr, m);
		HttpUtils2.sendPostRequest(reqUrl.toString(), requestParams, new ResultResponseHandler(){
			@Override
			public void onFailure(Throwable error) {
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public boolean onSuccess(ResultEntity entity) {

				// Only ret == 1 is acted on; any other value falls through, and the handler still
				// returns true.
				if (entity.ret == 1) {
					List<UpdateAppEntity> list  = entity.getResultListEntity().getList(UpdateAppEntity.class);
					if(list != null && list.size() > 0) {
						int tag = list.get(0).newversionCode;
						version = tag +"";
						// Example: installed versionCode "26" and tag 27 start a download, while
						// tag 26 does not. A non-numeric installed versionCode makes parseInt
						// throw.
						if(Integer.parseInt(MobileApplication.getInstance().versionCode) < tag && list.get(0).url != null) {
							String url = list.get(0).url;
							String destPath = MobileApplication.getInstance().getStorageDir() + File.separator + "时时宝_" + tag ;
							download(url,destPath);
						}
					}
				}
				return true;
			}

		});

	}

	@Override  
	public IBinder onBind(Intent intent) {  
		return null;  
	}
	@Override  
	public void onCreate() {
		super.onCreate();
	}  

}
