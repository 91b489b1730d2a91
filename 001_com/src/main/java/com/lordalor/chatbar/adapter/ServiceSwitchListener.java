/*
 * Sends a service's new on/off state to the server when the user toggles its switch, one request
 * at a time. ServiceStatusHandler reverts the switch on failure and clears the busy state when
 * done. ignoreChange lets code set the switch without a request, and revertChecked uses it to undo
 * a toggle.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务状态开关监听器
 * 
 */
public final class ServiceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    Context context;
    public boolean ignoreChange = false;
    /**
     * The last state seen by onCheckedChanged; revertChecked sets the opposite.
     */
    private boolean checked = false;
    public MyService service;
    /**
     * False while a request is in flight; ServiceStatusHandler.onFinish sets it back.
     */
    boolean ready = true;
    private CompoundButton buttonView;

    private UserInfo userInfo;
    
    public ServiceSwitchListener(Context context, MyService service) {
        this.context = context;
        this.service = service;
        userInfo = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
    }

    public void revertChecked() {
        ignoreChange = true;
        // This setChecked fires onCheckedChanged, which sees ignoreChange, records the reverted
        // state and returns without a request.
        buttonView.setChecked(!checked);
        ignoreChange = false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored before the ignore check so a later revert acts on this button and state.
        this.buttonView = buttonView;
        this.checked = isChecked;
        if (ignoreChange) {
            ignoreChange = false;
            return;
        }
        if (ready) {
            ready = false;

            MyService service = this.service;
            StringBuffer buffer = new StringBuffer();
            buffer.append(MobileApplication.getInstance().serverAddress
                    + "chatbar_space.php");
            Map<String, String> parameters = new HashMap<String, String>();
            Map<String, Object> fileRawParams = new HashMap<String, Object>();
            // 普通的post键值对，准备些文本块
            parameters.put("do", "myservice");
            parameters.put("op", "onservicecall");
            parameters.put("lbuid", userInfo.getUid());
            parameters.put("id", service.id + "");
            // status goes into the second map given to MyRequestParams2, unlike the other keys.
            fileRawParams.put("status", isChecked ? "1" : "0");
            @SuppressWarnings("deprecation")
            MyRequestParams2 requestParams = new MyRequestParams2(buffer, parameters, fileRawParams);
            HttpUtils2.sendPostRequest(buffer.toString(), requestParams,
                    new ServiceStatusHandler(ServiceSwitchListener.this, service, isChecked));
        } else {
            // A toggle while a request is pending is undone at once: turning the switch on then
            // flips it back off.
            ToastUtils.showToast(context, "上一次操作暂未完成，请稍后", Toast.LENGTH_SHORT);
            revertChecked();
        }
    }
}
