/*
 * Checks the wallet account form and posts it. The name, bank account, bank name, ID number and
 * first phone must not be blank, and both card views must carry a picture tag. The second phone
 * may be empty. When the checks pass, the values go to the wallet account endpoint through
 * RequestLogic, and the activity's responseHandler receives the answer.
 */
package com.lordalor.chatbar.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cb.recorder.RecorderUtils;
import com.lordalor.chatbar.entity.PayEntity;
import com.lordalor.chatbar.logic.RequestLogic;

class WalletAccountSubmitClickListener implements View.OnClickListener {

    final WalletAccountActivity activity;
    WalletAccountSubmitClickListener(WalletAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String username = activity.nameInput.getText().toString();
        String account = activity.bankCodeInput.getText().toString();
        String bankName = activity.bankNameInput.getText().toString();
        String cardId = activity.idCodeInput.getText().toString();
        String phoneNum1 = activity.phone1Input.getText().toString();
        String phoneNum2 = activity.phone2Input.getText().toString();

        // The trim check rejects input made only of spaces, which isEmpty alone lets through.
        // Checks run in form order, and only the first failing field gets an error.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(username.trim())) {
            activity.nameInput.setError(Html.fromHtml("<font color='red'>不能为空！～</font>"));
            return;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(account.trim())) {
            activity.bankCodeInput.setError(Html.fromHtml("<font color='red'>不能为空！～</font>"));
            return;
        }
        if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankName.trim())) {
            activity.bankNameInput.setError(Html.fromHtml("<font color='red'>不能为空！～</font>"));
            return;
        }
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(cardId.trim())) {
            activity.idCodeInput.setError(Html.fromHtml("<font color='red'>不能为空！～</font>"));
            return;
        }
        if (TextUtils.isEmpty(phoneNum1) || TextUtils.isEmpty(phoneNum1.trim())) {
            activity.phone1Input.setError(Html.fromHtml("<font color='red'>不能为空！～</font>"));
            return;
        }
        // A null tag means no picture is attached to that side.
        if (activity.idCardFrontView.getTag() == null || activity.idCardBackView.getTag() == null) {
            RecorderUtils.showToast(activity, "必须要上传证件照片正反两面", Toast.LENGTH_SHORT);
            return;
        }
        String idCardFrontPath = activity.idCardFrontView.getTag().toString();
        String idCardBackPath = activity.idCardBackView.getTag().toString();
        // Only tags starting with "/" are sent as local file paths; any other tag, such as a URL
        // loaded from the server, becomes "". For example, "/sdcard/a.jpg" is sent unchanged.
        idCardFrontPath = idCardFrontPath.startsWith("/") ? idCardFrontPath : "";
        idCardBackPath = idCardBackPath.startsWith("/") ? idCardBackPath : "";
        // Parameters are positional: name, account, bank name, ID, both phones, then the front and
        // back paths.
        RequestLogic.postWithParams(PayEntity.WALLET_ACCOUNT, activity.responseHandler,
                        username, account, bankName, cardId, phoneNum1, phoneNum2, idCardFrontPath, idCardBackPath);
    }
}
