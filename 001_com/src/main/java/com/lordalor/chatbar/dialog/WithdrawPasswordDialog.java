/*
 * Sets or changes a withdrawal password. onCreate builds the form and shows the old-password field
 * unless hideOldPassword is true; that field's visibility then decides both whether the old
 * password is checked and whether it is sent. Confirm reads the fields, runs the checks in order
 * and stops at the first failing one with a toast. Only when all checks pass does it show the
 * progress dialog, hide the keyboard and post the hashed values, with the reply handled by
 * SetSafePasswordCallback. Cancel just dismisses.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.HashUtil;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public final class WithdrawPasswordDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-visible, like progressDialog, so other classes in this package can use them.
     */
    Context context;

    private boolean hideOldPassword;

    private EditText oldPasswordEdit;

    private EditText newPasswordEdit;

    private EditText confirmPasswordEdit;

    private String oldPassword;

    private String newPassword;

    private String confirmPassword;

    private UserInfo userInfo;

    private TextView clearButton;

    private TextView confirmButton;

    public PurseCallback listener;
    
    /**
     * Created in onCreate, so it exists only once the dialog has been shown.
     */
    ProgressDialog progressDialog;

    /**
     * hideOldPassword true hides the old-password field; false shows it.
     */
    public WithdrawPasswordDialog(Context context, UserInfo userInfo, boolean hideOldPassword) {
        super(context, R.style.Dialog);
        this.userInfo = userInfo;
        this.context = context;
        this.hideOldPassword = hideOldPassword;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone_clear:
                this.dismiss();
                break;
            case R.id.tv_phone_isok:
                this.oldPassword = oldPasswordEdit.getText().toString();
                this.newPassword = newPasswordEdit.getText().toString();
                this.confirmPassword = confirmPasswordEdit.getText().toString();
                boolean is = false;
                // Uses the field's visibility rather than hideOldPassword, matching the check that
                // adds usedsafepass below.
                if (oldPasswordEdit.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(oldPassword)) {
                        // Length must be exactly 6 characters; empty input gets its own toast.
                        if (!(oldPassword.length() == 6)) {
                            ToastUtils.showToast(context, "提现密码只能为6位的数字", Toast.LENGTH_SHORT);
                            break;
                        }
                    } else {
                        ToastUtils.showToast(context, "请输入旧密码", Toast.LENGTH_SHORT);
                        break;
                    }
                }
                // Checked in order: new password present, confirmation present, both equal, then
                // length 6. A mismatch clears both fields so they are typed again, while other
                // failures leave the text in place.
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showToast(context, "请输入提现密码", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showToast(context, "请输入确认提现密码", Toast.LENGTH_SHORT);
                } else if (!newPassword.equals(confirmPassword)) {
                    ToastUtils.showToast(context, "您二次输入的提现密码不一致请重新输入", Toast.LENGTH_SHORT);
                    newPasswordEdit.setText("");
                    confirmPasswordEdit.setText("");
                } else if ((newPassword.length() == 6)) {
                    is = true;
                } else {
                    ToastUtils.showToast(context, "提现密码只能为6位的数字", Toast.LENGTH_SHORT);
                }
                // is is set only by the length-6 branch, so every other branch ends with its toast
                // alone.
                if (is) {
                    progressDialog.show();
                    // 软键盘模式未指定时设为隐藏
                    if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    }
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // RequestLogic.buildServerUrl turns the relative path into the full request
                    // address.
                    StringBuffer sb = new StringBuffer(RequestLogic.buildServerUrl("ssbapi/index.php/purse/set_user_security"));
                    Map<String, Object> parms = new HashMap<String, Object>();
                    parms.put("lbuid", userInfo.getUid());
                    // Only hashes are sent: the new password as safepass and, when the old field
                    // is shown, the old password as usedsafepass.
                    parms.put("safepass", HashUtil.hash(newPassword));
                    if (oldPasswordEdit.getVisibility() == View.VISIBLE) {
                        parms.put("usedsafepass", HashUtil.hash(oldPassword));
                    }
                    MyRequestParams2 params = new MyRequestParams2(sb, null, parms);
                    // The same url string goes both into the params object and to the request as
                    // its target.
                    HttpUtil.sendPostRequest(sb.toString(), params, new SetSafePasswordCallback(
                            this));
                }
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.draw_money_dialog_view);
        this.progressDialog = new ProgressDialog(context);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window takes 90% of the stored window width.
        lp.width = (int) (MobileApplication.getInstance().getPrefsHelper().getWindowWidth() * 0.9); // 宽度
        dialogWindow.setAttributes(lp);
        clearButton = (TextView) findViewById(R.id.tv_phone_clear);
        confirmButton = (TextView) findViewById(R.id.tv_phone_isok);
        oldPasswordEdit = (EditText) findViewById(R.id.old_psw);
        newPasswordEdit = (EditText) findViewById(R.id.et_psw);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_rePsw);
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // GONE also frees the hidden field's space in the layout.
        if (!hideOldPassword) {
            oldPasswordEdit.setVisibility(View.VISIBLE);
        } else {
            oldPasswordEdit.setVisibility(View.GONE);
        }
    }
}
