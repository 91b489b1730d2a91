/*
 * Handles a successful delete request started from DeleteConfirmDialog: it shows a fixed short
 * toast, hands the deleted entity back to whatever started the detail activity, and closes that
 * activity. The activity is reached only through the dialog's activity field.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class DeleteCallback extends ResultResponseHandler{
    final DeleteConfirmDialog dialog;

    DeleteCallback(DeleteConfirmDialog confirmDialog)
    {
        super();
        dialog = confirmDialog;
    }

    @Override
    public final boolean onSuccess(ResultEntity result)
    {
        ToastUtils.showToast(dialog.activity.getApplicationContext(), "\u5220\u9664\u6210\u529F", Toast.LENGTH_SHORT);
        Intent intent = new Intent();
        // The entity sent back is whatever activity.dynamic holds at this moment, which
        // LoadDynamicCallback may have replaced after the page opened.
        intent.putExtra("entity", dialog.activity.dynamic);
        intent.putExtra("deleted", true);
        // The deleted entity and the deleted flag go back to the caller before finishing.
        dialog.activity.setResult(Activity.RESULT_OK, intent);
        dialog.activity.finish();
        return true;
    }
}
