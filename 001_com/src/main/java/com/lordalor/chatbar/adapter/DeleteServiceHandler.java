/*
 * Handles the server's reply to a service deletion: a network failure shows an unknown-host toast,
 * a login error defers to the application's redirect, ret 1 removes the service from the adapter's
 * list and tells the action listener, and any other result shows the server's message.
 */
package com.lordalor.chatbar.adapter;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class DeleteServiceHandler extends ResultResponseHandler {
    final MyServiceAdapter adapter;
    private final MyService service;

    DeleteServiceHandler(MyServiceAdapter adapter, MyService service) {
        this.adapter = adapter;
        this.service = service;
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {
        ToastUtils.showToastRes(adapter.activity, R.string.unknown_host);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decoded with the platform's default charset.
        String response = new String(responseBody);
        System.out.println("deleteService:" + response);
        try {
            ResultEntity res = JsonUtil.fromJson(response, ResultEntity.class);

            // 非法用户检测
            if (MobileApplication.getInstance().handleLoginRedirect(
                    adapter.activity, res.error_code)) {
                return;
            }
            // The contains check makes a repeated success reply remove nothing and send no second
            // onServiceRemoved.
            if (res.ret == 1) {
                // 修改本地数据
                if (adapter.services.contains(service)){
                    adapter.services.remove(service);
                    if (adapter.listener != null) {
                        adapter.listener.onServiceRemoved();
                    }
                }
            } else {
                ToastUtils.showToast(adapter.activity, res.msg, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // Parse failures and other exceptions are only printed, with no toast.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSuccess(ResultEntity res) {
        return true;
    }
}
