/*
 * Handles the confirm tap for deleting a friend. It shows a progress dialog that outside touches
 * cannot close, closes the confirmation dialog, and posts the delete request to the server's
 * chatbar_cp.php. DeleteFriendCallback handles the reply.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

final class DeleteFriendClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;
    private final Dialog dialog;
    private final String userId;

    DeleteFriendClickListener(ChatSettingActivity activity, Dialog dialog, String userId) {
        this.activity = activity;
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        // The progress dialog is created here and handed to DeleteFriendCallback, which closes it
        // once the reply arrives.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在删除...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {
            this.dialog.dismiss();
            StringBuffer url = new StringBuffer();
            // The script name is appended straight to serverAddress, so that address must already
            // end in '/'.
            url.append(MobileApplication.getInstance().serverAddress).append("chatbar_cp.php");
            Map<String, String> parameterMap = new HashMap<String, String>();
            parameterMap.put("ac", "friend");
            // lbuid carries the current user's ID and uid the friend being removed; ac, op and
            // cptype are fixed values.
            parameterMap.put("lbuid", activity.currentUser.getUid());
            parameterMap.put("uid", userId);
            parameterMap.put("op", "ignore");
            parameterMap.put("cptype", "one");
            MyRequestParams2 params = new MyRequestParams2(url, parameterMap, null);
            HttpUtils2.sendPostRequest(url.toString(), params, new DeleteFriendCallback(this, progressDialog));
        } catch (Exception ex) {
            ex.printStackTrace();
            progressDialog.dismiss();
            ToastUtils.showToast(activity.getApplicationContext(), "删除失败", Toast.LENGTH_SHORT);
        }
    }
}
