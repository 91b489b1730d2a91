/*
 * Checks a server for a newer app version and runs the update dialog that downloads, pauses,
 * resumes and installs the package. checkUpdate posts the installed version and channel to the
 * server, and UpdateCheckCallback then builds and shows this dialog. The update button drives
 * DownloadService, and progress comes back through the DownloadFileCallback methods, but only
 * while the dialog is started. The button's label doubles as the download state, so onClick reads
 * it to choose between pausing and starting. The static showing flag is set by the callback and
 * ShowListener and cleared by DismissListener, so only one update dialog appears at a time.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.service.DownloadService;
import com.lordalor.chatbar.service.DownloadService.DownloadFileCallback;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ContentParser;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppUpdateDialog extends Dialog implements DownloadFileCallback, OnClickListener {

	/**
	 * True while an update dialog is shown or about to be; checkUpdate sends no request while it
	 * is set.
	 */
	static boolean showing = false;
	
	/**
	 * Always passes showLoading as false, so an up-to-date result is never toasted from this
	 * overload.
	 */
	public static void checkUpdate(Context context, boolean autoDownload) {
		checkUpdate(context, false, autoDownload);
	}

	/**
	 * showLoading becomes the callback's notifyLatest flag, so it decides whether an up-to-date
	 * result is toasted. autoDownload starts the package download as soon as a newer version is
	 * found.
	 */
	public static void checkUpdate(Context context, boolean showLoading, boolean autoDownload) {
		
		// 如果当前有对话框显示, 则不检查新版本
		if (showing) {
			return;
		}
		
		StringBuffer urlStr = new StringBuffer();
		urlStr.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");
		Map<String, String> query = new HashMap<String, String>();
		Map<String, Object> form = new HashMap<String, Object>();
		query.put("do", "update");
		query.put("versionCode", MobileApplication.getInstance().versionCode);
		form.put("channelid", MobileApplication.getInstance().channelId);
		form.put("channeltag", MobileApplication.getInstance().umengChannel);
		MyRequestParams2 params = new MyRequestParams2(urlStr, query, form);
		UpdateCheckCallback cy = new UpdateCheckCallback(true, context, autoDownload, showLoading);
		HttpUtils2.sendPostRequest(urlStr.toString(), params, cy);
	}

	private int versionCode;
	private String title;
	/**
	 * Key of the download this dialog started; progress, success, failure and cancel events for
	 * any other id are ignored.
	 */
	private String downloadId;
	private String downloadUrl;
	private String status;
	/**
	 * Cache path for this versionCode's package. Whether a partial or complete file is here
	 * decides the button label at creation.
	 */
	private String apkPath;
	Context appContext;
	private Button notNowButton;
	private Button updateButton;
	private ImageView closeButton;
	private ListView messageList;
	private TextView titleView;
	private String inform;
	/**
	 * Last reported download percentage, kept between 0 and 100, and shown in the resume label
	 * after a failure.
	 */
	private double progress;
	/**
	 * Rows for the message list, each a map with one "content" entry; the adapter holds this same
	 * list object.
	 */
	List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();

	public AppUpdateDialog(Context context, String inform, String status, String downloadUrl, int versionCode) {
		super(context, R.style.Dialog);
		this.inform = inform;
		this.appContext = context.getApplicationContext();
		this.status = status;
		this.downloadUrl = downloadUrl;
		this.versionCode = versionCode;
		this.apkPath = MobileApplication.getInstance().getZipCachePath(versionCode);
	}

	/**
	 * Hands the package to the system installer. FLAG_ACTIVITY_NEW_TASK is required because
	 * appContext is the application context, not an activity.
	 */
	private void installApk(File file) {
		Const.testMode = false;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
		appContext.startActivity(intent);
	}

	/**
	 * True only when the file exists, is non-empty and parses as a package whose name equals this
	 * app's. A truncated download fails to parse, and any exception also yields false.
	 */
	public static boolean isValidApk(Context context, File file) {
		try {
			if (context != null && file != null && file.exists() && file.length() > 0) {
				PackageManager pm = context.getPackageManager();
				PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
				return info != null && context.getPackageName().equals(info.packageName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * After a pause the button is re-enabled with the continue label, so the next tap starts the
	 * download again.
	 */
	@Override
	public void onCancelled(String id) {
		if (id == null || !id.equals(downloadId)) return;
		updateButton.setText("点击继续下载");
		updateButton.setEnabled(true);
	}
	
	@Override
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update:
			// The label is the state: a label starting with the pause text means a download of
			// this dialog is running, so the tap cancels it instead of starting another.
			if (updateButton.getText().toString().trim().startsWith("点击暂停") && downloadId != null) {
				DownloadService.toCancel(downloadId);
				updateButton.setText("点击继续下载");
				break;
			}
			if (MobileApplication.getInstance().checkSdCard()) {
				Const.testMode = true;
				File file = new File(apkPath);
				// A complete cached package is installed directly; otherwise the download is
				// started again into apkPath.
				if (isValidApk(appContext, file)) {
					installApk(file);
				} else {
						try {
							downloadId = MobileApplication.getInstance().getDownloadKey();
							DownloadService.startUpload(getContext(), MobileApplication.getInstance().getDownloadKey(), downloadUrl, apkPath);
						} catch(Exception e) {
							e.printStackTrace();
						}
				}
			} else {
				ToastUtils.showToast(appContext.getApplicationContext(), "SD存储卡不可用,请检查存储正常后再来更新吧", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.btn_not_update:
		case R.id.close:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_system_update);
		Window win = getWindow();
		WindowManager.LayoutParams windowLP = win.getAttributes();
		// Dialog width is 70% of the stored window width, e.g. 1080 px gives 756 px.
		windowLP.width = (int) (MobileApplication.getInstance().getPrefsHelper().getWindowWidth() * 0.7);
		win.setAttributes(windowLP);
		messageList = (ListView) findViewById(R.id.lv_update_message);
		notNowButton = (Button) findViewById(R.id.btn_not_update);
		updateButton = (Button) findViewById(R.id.btn_update);
		titleView = (TextView) findViewById(R.id.app_system_update_textView1);
		closeButton = (ImageView)findViewById(R.id.close);
		// Status "0" hides both ways to close, and UpdateCheckCallback also makes such a dialog
		// non-cancelable, so the user can only update.
		if ("0".equals(status)) {
			notNowButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
		} else {
			closeButton.setVisibility(View.VISIBLE);
		}
		updateButton.setOnClickListener(this);
		notNowButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		if (!inform.equals("")) {
			ContentParser contentParser = new ContentParser();
			title = contentParser.getField(inform, "title");
			String content = contentParser.getField(inform, "content");
			// content is expected to be wrapped in one character at each end. For example
			// "[a,b,c]" splits into "[a", "b" and "c]", and the trims give "a", "b" and "c". A
			// single item "[a]" loses both ends in the first branch.
			String[] Contenttemp = content.split(",");
			for (int i = 0; i < Contenttemp.length; i++) {
				if (i == 0) {
					Contenttemp[i] = Contenttemp[i].substring(1, Contenttemp[i].length() - (Contenttemp.length == 1 ? 1 : 0));
				} else if (i == Contenttemp.length - 1) {
					Contenttemp[i] = Contenttemp[i].substring(0, Contenttemp[i].length() - 1);
				}
				Map<String, Object> f = new HashMap<String, Object>();
				f.put("content", Contenttemp[i]);
				messages.add(f);
			}
		}
		titleView.setText(title);
		messageList.setAdapter(new UpdateMessageAdapter(this,messages));
		// A file that exists but is not a valid package is taken as a partial download, so the
		// label offers to continue. With no file, the layout's own label stays.
		if (!isValidApk(appContext, new File(apkPath))) {
			File file = new File(apkPath);
			if (file.exists() && file.length() > 0) {
				updateButton.setText("继续下载");
			}
		} else {
			updateButton.setText("点击安装");
		}
		// These listeners keep the static showing flag in step with whether the dialog is visible.
		setOnDismissListener(new DismissListener(this));
		setOnShowListener(new ShowListener(this));
    }

	@Override
	public void onFailure(String id, HttpException error, String msg) {
		LogUtils.e("app update download error", error);
		if (!id.equals(downloadId)) return;
		if (msg != null) {
			// On a missing-file error the local file is discarded and downloadUrl is opened in
			// whatever app handles it, such as a browser.
			if (msg.contains("java.io.FileNotFoundException")) {
				File file = new File(apkPath);
				if (file.exists()) {
					file.delete();
				}
				ToastUtils.showToast(appContext, "时时宝更新提示,请选择下载更新", Toast.LENGTH_SHORT);
				updateButton.setText("选择其他工具下载");
				Uri uri = Uri.parse(downloadUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(intent);
			} else {
				ToastUtils.showToast(appContext, "请检查网络或者清理一下缓存后再点击继续下载", Toast.LENGTH_SHORT);
			}
		} else {
			ToastUtils.showToast(appContext, "请检查网络后再点击继续下载", Toast.LENGTH_SHORT);
		}
		// The label is reset here in every case, e.g. progress 42.6 shows as 43% in the continue
		// label, and the button is re-enabled.
		if (progress > 0) {
			updateButton.setText("点击继续(" + String.format("%2.0f%%", progress) + ")");
		} else {
			updateButton.setText("点击继续");
		}
		updateButton.setEnabled(true);
	}

	@Override
	public void onLoading(String id, long total, long current, boolean isUploading) {
		if (id == null || !id.equals(downloadId)) return;
		// Percent from bytes, e.g. 512 of 2048 gives 25. A total of 0 or 1 counts as complete, and
		// values above 100 are clamped.
		progress = total > 1 ? current * 1.0 / total * 100 : 100;
		if (progress > 100) {
			progress = 100;
		}
		updateButton.setText("点击暂停(" + String.format("%2.0f%%", progress) + ")");
	}

	@Override
	protected void onStart() {
		super.onStart();
		DownloadService.addRequestCallBack(this);
	}

	@Override
	public void onStart(String id) {
	}

	@Override
	protected void onStop() {
		super.onStop();
		DownloadService.removeRequestCallBack(this);
	}
	
	/**
	 * A missing result asks for a retry and a valid package is installed at once. An invalid one
	 * is deleted, so the next tap downloads again instead of installing it.
	 */
	@Override
	public void onSuccess(String id, ResponseInfo<File> responseInfo) {
		if (id == null || !id.equals(downloadId)) return;
		if (responseInfo.result == null || !responseInfo.result.exists()) {
			updateButton.setText("下载失败,点击重新下载");
			updateButton.setEnabled(true);
			return;
		}
		if (isValidApk(appContext, responseInfo.result)) {
			updateButton.setText("点击安装");
			updateButton.setEnabled(true);
			installApk(responseInfo.result);
		} else {
			responseInfo.result.delete();
			updateButton.setText("安装包不完整,点击重新下载");
			updateButton.setEnabled(true);
		}
	}
}
