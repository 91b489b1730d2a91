/*
 * Handles the raw response to adding a service. It parses the body into a ResultEntity and first
 * lets MobileApplication decide from error_code whether to redirect to login. If there is no
 * redirect and ret is 1, the new service takes the id from data, joins the activity's list, and
 * the list is refreshed. Any other ret shows msg, and JSON errors are only printed.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class MyServiceAddCallback extends ResultResponseHandler {

    final MyServiceActivity activity;

    private final MyService service;

    MyServiceAddCallback(MyServiceActivity activity, MyService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        try {
            ResultEntity result = JsonUtil.fromJson(response, ResultEntity.class);
            MobileApplication.getInstance();
            boolean redirect = MobileApplication.getInstance().handleLoginRedirect(activity, result.error_code);
            if (!redirect) {
                if (result.ret == 1) {
                    JSONObject dataObject = new JSONObject(result.data);
                    // The server id is stored before the service is added, so the list entry
                    // already carries its id.
                    service.id = dataObject.getInt("id");
                    activity.services.add(service);
                    MyServiceActivity.refreshList(activity);
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), result.msg, Toast.LENGTH_SHORT);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The ResultEntity overload does no work; all handling is in the raw-response overload above.
     */
    @Override
    public final boolean onSuccess(ResultEntity result) {
        return true;
    }

}
