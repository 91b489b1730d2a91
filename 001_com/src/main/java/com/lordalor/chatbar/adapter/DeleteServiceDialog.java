/*
 * Asks the user to confirm deleting one of their services and, on confirmation, posts the deletion
 * to the server. The row position is fixed when the dialog is built, but the service it names is
 * read from the adapter's list only when the user confirms. The reply goes to
 * DeleteServiceHandler, which updates the local list.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;

import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.ConfirmDialog;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.HashMap;
import java.util.Map;

final class DeleteServiceDialog extends ConfirmDialog {
    final MyServiceClickListener listener;
    private final int position;

    DeleteServiceDialog(MyServiceClickListener listener, Context context,
            CharSequence message, int position) {
        super(context, message);
        this.listener = listener;
        this.position = position;
    }

    @Override
    public boolean onPositiveClick(ConfirmDialog dialog) {
        // The dialog closes before the request is sent, so the reply arrives with no dialog on
        // screen.
        dialog.dismiss();
        // 删除服务
        MyServiceAdapter adapter = listener.adapter;
        UserInfo curUser = MobileApplication.getInstance().getPrefsHelper()
                .getUserInfo(false);
        MyService service = adapter.services.get(position);
        StringBuffer buffer = new StringBuffer();
        buffer.append(MobileApplication.getInstance().serverAddress
                + "chatbar_space.php");
        Map<String, String> parameters = new HashMap<String, String>();
        Map<String, Object> fileRawParams = new HashMap<String, Object>();
        // 普通的post键值对，准备些文本块
        parameters.put("do", "myservice");
        parameters.put("op", "deleteservice");
        // lbuid carries the current user's uid and id the chosen service's id.
        parameters.put("lbuid", curUser.getUid());
        parameters.put("id", service.id + "");
        @SuppressWarnings("deprecation")
        MyRequestParams2 requestParams = new MyRequestParams2(buffer,
                parameters, fileRawParams);
        // The same service object is handed to the handler, which removes that object from the
        // list on success.
        HttpUtils2.sendPostRequest(buffer.toString(), requestParams,
                new DeleteServiceHandler(adapter, service));
        return false;
    }

    @Override
    public boolean onNegativeClick(ConfirmDialog dialog) {
        return true;
    }
}
