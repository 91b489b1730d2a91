/*
 * Handles the server's reply to an update check. If the first returned entry has a higher version
 * code than the installed one, it shows an AppUpdateDialog unless one is already showing, and it
 * can also start the package download. Otherwise it deletes any cached package for that version
 * and, if asked, says the app is up to date.
 */
package com.lordalor.chatbar.dialog;

import android.content.Context;
import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.UpdateAppEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.service.DownloadService;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;
import java.util.List;

final class UpdateCheckCallback extends ResultResponseHandler {

	private final Context context;
	private final boolean autoShow;
	private final boolean autoDownload;
	private final boolean notifyLatest;

	UpdateCheckCallback(boolean showloading, Context context, boolean autoDownload, boolean notifyLatest) {
		super();
		// autoShow is always true, so a newer version always opens the dialog and any network
		// failure is always toasted.
		this.autoShow = true;
		this.context = context;
		this.autoDownload = autoDownload;
		this.notifyLatest = notifyLatest;
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onFailure(Throwable error) {
		if (autoShow || notifyLatest) {
			ToastUtils.showToast(context, "网络异常,请检查网络", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public boolean onSuccess(final ResultEntity resultEntity) {
		if (resultEntity.ret != 1) {
			return true;
		}
		
		List<UpdateAppEntity> datas = resultEntity.getResultListEntity().getList(UpdateAppEntity.class);
		if (datas != null && datas.size() > 0) {
			UpdateAppEntity entity = datas.get(0);
			if (entity != null) {
				int newLocalVersionCode = entity.newversionCode;
				// The installed versionCode is held as a string and compared as a number. For
				// example, installed 12 against server 13 offers the update, while 13 against 13
				// does not.
				int localVersionCode = Integer.parseInt(MobileApplication.getInstance().versionCode);
				String downloadUrl = entity.url;
				String zipPath = MobileApplication.getInstance().getZipCachePath(newLocalVersionCode);
				if (localVersionCode < newLocalVersionCode) {
					if (autoShow && !AppUpdateDialog.showing) {
						// Set before show(), so a second reply arriving in the meantime does not
						// open another dialog.
						AppUpdateDialog.showing = true;
						AppUpdateDialog serverCheckUpdate = new AppUpdateDialog(context, entity.inform, entity.status,
								downloadUrl, newLocalVersionCode);
						serverCheckUpdate.show();
						if ("0".equals(entity.status)) {
							serverCheckUpdate.setCanceledOnTouchOutside(false);
							serverCheckUpdate.setCancelable(false);
						} else {
							serverCheckUpdate.setCanceledOnTouchOutside(true);
						}
					}
					if (autoDownload && downloadUrl != null) {
						try {
							DownloadService.startUpload(context, MobileApplication.getInstance().getDownloadKey(),
									downloadUrl, zipPath);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// With no newer version, a cached package for the reported version is stale
					// and is removed.
					File file = new File(zipPath);
					if (file.exists()) {
						file.delete();
					}
					if (notifyLatest) {
						ToastUtils.showToast(context, "已经是最新版本了", Toast.LENGTH_SHORT);
					}
				}

			}
		}
		return true;
	}

}
