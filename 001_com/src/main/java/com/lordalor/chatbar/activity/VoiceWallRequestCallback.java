/*
 * Receives the HTTP answers for voice-wall requests and reads the activity's loadMode to tell an
 * upload (mode 4, which gets a progress dialog) from a list load. On success or failure it ends
 * the list's refresh and load-more states and hides the waiting view. A 200 answer goes to the
 * upload handler, or for list loads is applied to the list when allowed and cached every time.
 * Failures show a network toast.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import org.apache.http.HttpStatus;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

/**
 * 加载记录数据
 * 
 */
final class VoiceWallRequestCallback extends ResultResponseHandler {

	/**
	 * Created lazily in onStart only when loadMode is 4 and reused by later uploads; it stays null
	 * until the first upload.
	 */
	private LoadingDialog progressDialog;
	
	final VoiceWallActivity activity;
	VoiceWallRequestCallback(VoiceWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(final long bytesWritten, final long totalSize) {
		if (activity.voiceList != null) {
			if (activity.loadMode == 4) {
                // Example: 512 of 2048 bytes gives 25. An unknown total (0 or less) shows 100, and
                // any result above 100 is clamped to 100.
                int percent = totalSize > 0 ? (int) (100.0 * bytesWritten / totalSize) : 100;
				progressDialog.setProgress(percent <= 100 ? percent : 100);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Throwable error, String content) {
        if (progressDialog != null) {
            progressDialog.dismissSafely();
        }
		// The list check skips all UI work when the activity has no list view.
		if (activity.voiceList != null) {
			Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT).show();
			activity.hideWaiting();
			activity.voiceList.finishRefresh();
			activity.voiceList.finishLoadMore();
		}
	}

	@Override
	public void onStart() {
		if (activity.loadMode == 4) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(activity, false);
            }
            progressDialog.onStart();
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
        if (progressDialog != null) {
            progressDialog.dismissSafely();
        }
		if (activity.voiceList != null) {
			if (activity.loadMode == 4) {
				progressDialog.dismissSafely();
			}
			activity.voiceList.finishRefresh();
			activity.voiceList.finishLoadMore();
			activity.hideWaiting();
			// Only 200 gets further handling; other success codes just end the loading states
			// above.
			switch (statusCode) {
			case HttpStatus.SC_OK:{
				// Mode 4 responses go to handleUploadResult instead of the list.
				if (activity.loadMode == 4) {
					VoiceWallActivity.handleUploadResult(activity, content);
				} else {
					// pendingFlag lets exactly one response replace the list even when autoLoad is
					// off; saveCachedList runs either way.
					if(activity.autoLoad || activity.pendingFlag){
						VoiceWallActivity.applyListResponse(activity, content);
						VoiceWallActivity.clearFirstLoad(activity);
						activity.pendingFlag = false;
					}
					VoiceWallActivity.saveCachedList(activity, content);
				}
				break;
			}
			}
		}
	}

    @Override
    public boolean onSuccess(ResultEntity entity) {
        return false;
    }
}
