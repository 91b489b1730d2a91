package com.lordalor.chatbar.activity;

import android.content.Intent;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class DeleteCallback extends ResultResponseHandler{
    final DeleteConfirmDialog dialog;

    DeleteCallback(DeleteConfirmDialog dconfirmdialog)
    {
        super();
        dialog = dconfirmdialog;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultentity)
    {
        // Errors are not overridden here and go to the base handler.
        ToastUtils.showToast(dialog.activity.getApplicationContext(), "\u5220\u9664\u6210\u529F", 0);
        Intent intent = new Intent();
        intent.putExtra("entity", dialog.activity.dynamic);
        intent.putExtra("deleted", true);
        // -1 equals Activity.RESULT_OK. The deleted entity and the deleted flag go back to the
        // caller before finishing.
        dialog.activity.setResult(-1, intent);
        dialog.activity.finish();
        return true;
    }
}
