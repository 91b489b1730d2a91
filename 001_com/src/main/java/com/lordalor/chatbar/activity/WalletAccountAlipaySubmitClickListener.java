/*
 * Checks the Alipay wallet account form before submission. The name, ID number and first phone
 * must not be blank, both card views must carry a picture tag, and the ID number must match an
 * 18-character pattern. Each failed check marks its field or shows a toast, then stops. When every
 * check passes, it opens a confirmation dialog whose OK button posts the collected values through
 * WalletAccountAlipayConfirmClickListener.
 */
package com.lordalor.chatbar.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

import java.util.regex.Pattern;

class WalletAccountAlipaySubmitClickListener implements View.OnClickListener {

    final WalletAccountAlipayActivity activity;
    WalletAccountAlipaySubmitClickListener(WalletAccountAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String username = activity.nameInput.getText().toString();
        String idCardId = activity.idCodeInput.getText().toString();
        String phoneNum1 = activity.phone1Input.getText().toString();
        String phoneNum2 = activity.phone2Input.getText().toString();

        // The trim check rejects input made only of spaces, which isEmpty alone lets through. Only
        // the first failing field gets an error.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(username.trim())) {
            activity.nameInput.setError(Html.fromHtml("<font color='red'>不能为空！～</font>"));
            return;
        }
        if (TextUtils.isEmpty(idCardId) || TextUtils.isEmpty(idCardId.trim())) {
            activity.idCodeInput.setError(Html.fromHtml("<font color='red'>不能为空！～</font>"));
            return;
        }
        if (TextUtils.isEmpty(phoneNum1) || TextUtils.isEmpty(phoneNum1.trim())) {
            activity.phone1Input.setError(Html.fromHtml("<font color='red'>不能为空！～</font>"));
            return;
        }
        // A null tag means no picture is attached to that side.
        if (activity.idCardFrontView.getTag() == null || activity.idCardBackView.getTag() == null) {
            ToastUtils.showToast(activity, "必须要上传证件照片正反两面", Toast.LENGTH_SHORT);
            return;
        }
        String idCardFrontPath = activity.idCardFrontView.getTag().toString();
        String idCardBackPath = activity.idCardBackView.getTag().toString();
        EditText idCodeInput = activity.idCodeInput;
        // flag becomes 1 when the ID matches this shape: a non-zero digit plus 5 digits, a 4-digit
        // year not starting with 0, month 01–12, day 00–31, 3 digits, then a digit or X/x. For
        // example, 123456200001011234 matches.
        int flag;
        // 18-digit ID card number check
        if (Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}[0-9Xx]$")
                .matcher(idCardId).matches()) {
            flag = 1;
        } else {
            idCodeInput.setError(Html.fromHtml("<font color='red'>" + "请输入正确的身份证号码" + "</font>"));
            flag = 0;
        }
        if (flag != 0) {
            EditTextDialog dialog = new EditTextDialog(activity);
            dialog.preText.setVisibility(View.VISIBLE);
            dialog.preText.setText("注意:请仔细确认提交信息,一旦提交审核绑定,为了您的账户安全,将不能随意修改!");
            dialog.endText.setVisibility(View.GONE);
            dialog.editText.setVisibility(View.GONE);
            // The front and back picture tags go into the constructor's account and bankName
            // positions.
            dialog.okView.setOnClickListener(new WalletAccountAlipayConfirmClickListener(activity,
                    username, idCardId, phoneNum1, phoneNum2, idCardFrontPath, idCardBackPath, dialog));
            dialog.show();
        }
    }
}
