/*
 * Handles the server's reply to a service switch toggle. On ret 1 it stores the new status on the
 * service; on a failure, an error result or an exception it flips the switch back through
 * revertChecked, and onFinish reopens the listener for the next toggle.
 */
package com.lordalor.chatbar.adapter;

import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.apache.http.Header;

final class ServiceStatusHandler extends ResultResponseHandler {
    final ServiceSwitchListener listener;
    private final MyService service;
    /**
     * 开关状态
     */
    private final boolean checked;

    ServiceStatusHandler(ServiceSwitchListener listener, MyService service,
            boolean isChecked) {
        this.listener = listener;
        this.service = service;
        this.checked = isChecked;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        ToastUtils.showToastRes(listener.context, R.string.unknown_host);
        listener.revertChecked();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Until this runs the listener refuses new toggles, so the ready flag is released here
        // rather than in the success or failure paths.
        listener.ready = true;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = new String(responseBody);
        try {
            ResultEntity res = JsonUtil.fromJson(response, ResultEntity.class);
            // ret 1 sets status 1 when the switch was turned on and 0 when turned off.
            if (res.ret == 1) {
                // 修改本地数据
                service.status = Integer.parseInt(checked ? "1"
                        : "0");
            } else {
                ToastUtils.showToast(listener.context, res.msg, Toast.LENGTH_SHORT);
                listener.revertChecked();
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.revertChecked();
        }
    }

    @Override
    public boolean onSuccess(ResultEntity res) {
        return true;
    }
}
