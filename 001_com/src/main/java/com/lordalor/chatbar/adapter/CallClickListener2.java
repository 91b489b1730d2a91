/*
 * Handles the call action for one user listed by FriendsAdapter2. When the user's iscall value
 * equals exactly "1", it opens CallDialogActivity's call dialog with the user's id, nickname and
 * price and the service id from FriendsAdapter2.getServiceId. Any other value, including null,
 * shows a short toast on the adapter's activity.
 */
package com.lordalor.chatbar.adapter;

import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.activity.CallDialogActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.ToastUtils;

final class CallClickListener2 implements View.OnClickListener {
    final FriendsAdapter2 adapter;
    private final UserInfo userInfo;

    CallClickListener2(FriendsAdapter2 friendsAdapter, UserInfo userInfo) {
        this.adapter = friendsAdapter;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View view) {
        if ("1".equals(this.userInfo.getIscall())) {
            CallDialogActivity.showCallDialog(this.adapter.activity, this.userInfo.getUid(), this.userInfo.getNickname(), this.userInfo.getPrice(), FriendsAdapter2.getServiceId(this.userInfo));
        } else {
            ToastUtils.showToast(this.adapter.activity, "没有开通接电话功能", Toast.LENGTH_SHORT);
        }
    }
}
