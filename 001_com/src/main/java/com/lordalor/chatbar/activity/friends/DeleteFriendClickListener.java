/*
 * Confirm-button handler of the delete-friend dialog. It shows a progress dialog, closes the
 * confirmation dialog and posts a friend-ignore request for uid to the server's chatbar_cp.php
 * endpoint. DeleteFriendCallback handles the outcome.
 */
package com.lordalor.chatbar.activity.friends;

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

    private final Dialog dialog;
    final HandMoreActivity activity;
    private final String uid;
    DeleteFriendClickListener(HandMoreActivity activity, Dialog dialog, String uid) {
        
        this.activity = activity;
        this.dialog = dialog;
        this.uid = uid;
    }

    @Override
    public final void onClick(View view) {

        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("正在删除...");
        // Touches outside the progress dialog do not cancel it, so it stays up while the request
        // runs.
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        try {
            dialog.dismiss();
            StringBuffer url = new StringBuffer();
            url.append(MobileApplication.getInstance().serverAddress + "chatbar_cp.php");
            Map<String, String> urlParams = new HashMap<String, String>();
            urlParams.put("ac", "friend");
            urlParams.put("lbuid", activity.currentUser.getUid());
            urlParams.put("uid", uid);
            urlParams.put("op", "ignore");
            urlParams.put("cptype", "one");
            MyRequestParams2 params = new MyRequestParams2(url, urlParams, null);
            // The progress dialog is passed on so that the callback, not this method, dismisses it
            // when the reply arrives.
            HttpUtils2.sendPostRequest(url.toString(), params, new DeleteFriendCallback(this, uid, pd));

        } catch (Exception e) {
            // If building or sending the request throws, the progress dialog is closed here and
            // the failure toast is shown.
            e.printStackTrace();
            pd.dismiss();
            ToastUtils.showToast(activity.getApplicationContext(), "删除失败", Toast.LENGTH_SHORT);
        }

    }

    

}
