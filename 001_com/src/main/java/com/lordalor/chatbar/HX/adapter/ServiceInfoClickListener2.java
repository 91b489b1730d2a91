/*
 * Opens ServiceInfoActivity with a service provider's name, phone and address when tapped. All
 * three are fixed at construction, so other data needs a new listener.
 */
package com.lordalor.chatbar.HX.adapter;

import android.view.View;

import com.lordalor.chatbar.activity.ServiceInfoActivity;

final class ServiceInfoClickListener2 implements View.OnClickListener {
    private final String infoAddress;
    private final String infoName;
    private final String infoPhone;
    // 所属Adapter对象
    final MessageListAdapter owner;

    ServiceInfoClickListener2(MessageListAdapter owner, String infoName, String infoPhone, String infoAddress) {
        this.owner = owner;
        this.infoName = infoName;
        this.infoPhone = infoPhone;
        this.infoAddress = infoAddress;
    }

    @Override
    public final void onClick(View view) {
        // 启动服务商详情界面
        ServiceInfoActivity.start(this.owner.activity, infoName, infoPhone, infoAddress);
    }
}
