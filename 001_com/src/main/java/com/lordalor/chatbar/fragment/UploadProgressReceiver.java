/*
 * Relays upload service events to the fragment: progress and failures go to the adapter of
 * whichever page is visible at that moment, and a finished upload reloads that page from its first
 * page.
 */
package com.lordalor.chatbar.fragment;

import android.widget.Toast;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.lordalor.chatbar.adapter.DynamicListAdapter;
import com.lordalor.chatbar.entity.UploadRequestEntity;
import com.lordalor.chatbar.util.ToastUtils;

final class UploadProgressReceiver extends AbstractUploadServiceReceiver {
    final DynamicListFragment fragment;
    
    UploadProgressReceiver(final DynamicListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void a(String uploadId, int progress) {
        DynamicListAdapter adapter = fragment.adapters[fragment.viewPager.getCurrentItem()];
        adapter.updateProgress(uploadId, progress);
    }

    @Override
    public final void a(String uploadId, int serverResponseCode, String serverResponseMessage) {
        fragment.reloadCurrent();
    }

    @Override
    public final void a(String uploadId, Exception exception) {
        // UploadRequestEntity.getError turns the exception into the toast text before the entry
        // for uploadId is told to stop.
        ToastUtils.showToast(fragment.getActivity(), UploadRequestEntity.getError(exception), Toast.LENGTH_SHORT);
        DynamicListAdapter adapter = fragment.adapters[fragment.viewPager.getCurrentItem()];
        adapter.stopPlaying(uploadId);
    }
}
