package com.lordalor.chatbar.view;

import com.lordalor.chatbar.dialog.LongClickMenuCallback;
import com.lordalor.chatbar.entity.UploadRequestEntity;

final class UploadDeleteListener implements LongClickMenuCallback {
    final DynamicDetailView parent;

    UploadDeleteListener(DynamicDetailView parent) {
        this.parent = parent;
    }

    /**
     * Ignores which item was chosen: any selection deletes the upload record and reports the
     * entity through onDynamicClick.
     */
    @Override
    public void onItemSelected(int position) {
        UploadRequestEntity.deleteUploadid(parent.getContext(), parent.entity.uploadId);
        parent.actionCallback.onDynamicClick(parent.entity);
    }

}
