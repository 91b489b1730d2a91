/*
 * First step of password recovery: checks the phone number typed in and asks the server to send a
 * recovery SMS. It posts ac=smsverify as a query parameter, with the mobile number and
 * sendsms=lostpassword in the body, to chatbar_do.php. A loading dialog opens before the request.
 * MobileVerifyResultHandler receives the reply along with the number and that dialog.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.util.AppUtils;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 找回密码
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {
  private EditText phoneEdit;
  private String phoneNumber;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("找回密码");
    inflateContent(R.layout.activity_forget);
    backLayout.setOnClickListener(new ForgetBackClickListener(this));
    deleteButton.setText("下一步");
    deleteButton.setOnClickListener(this);
    phoneEdit = (EditText) findViewById(R.id.et_forget_telNumber);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.my_noti_delete:
      phoneNumber = phoneEdit.getText().toString().trim();
      // The number is checked against the pattern "1 followed by ten digits", which means eleven
      // digits in all; anything else, including empty input, gets the toast.
      if (!AppUtils.matchesRegex(phoneNumber, "1\\d{10}") || phoneNumber.equals("")) {
        Toast.makeText(ForgetActivity.this, "请正确填写手机号码！", Toast.LENGTH_SHORT).show();
      } else {
        final String phone = phoneNumber;
        // The dialog is passed to the result handler along with the number, so it outlives this
        // method.
        final LoadingDialog progressDialog = new LoadingDialog(ForgetActivity.this);
        progressDialog.onStart();
        progressDialog.onComplete("加载中!");
        StringBuffer sb = new StringBuffer();
        sb.append(MobileApplication.getInstance().serverAddress + "chatbar_do.php"); 
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        queryParams.put("ac", "smsverify");
        bodyParams.put("mobile", phone);// 手机号
        bodyParams.put("sendsms", "lostpassword");
        MyRequestParams2 params = new MyRequestParams2(sb, queryParams, bodyParams);
        HttpUtils2.sendPostRequest(sb.toString(), params, new MobileVerifyResultHandler(ForgetActivity.this,phone,progressDialog));
      }
      break;
    }
  }

}
