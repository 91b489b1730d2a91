package com.lordalor.chatbar.view;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.lordalor.chatbar.logic.CollectLogic;

/**
 * Confirm button of the delete dialog for one collected item; key identifies the entry in the
 * delete request.
 */
final class ConfirmDeleteListener implements OnClickListener {
    private final Dialog dialog;
    private final String key;

    final CollectListPage parent;

    ConfirmDeleteListener(CollectListPage parent, String key, Dialog dialog) {
        this.parent = parent;
        this.key = key;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The request type is set to delete before the request is sent, and the dialog closes last.
        parent.setDeleteRequestType();
        //请求接口数据
        CollectLogic.deleteCollect(parent.resultCallback, key);
        //隐藏对话框
        dialog.dismiss();
    }
}
