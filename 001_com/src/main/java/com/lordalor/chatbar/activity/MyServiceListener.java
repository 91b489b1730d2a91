/*
 * Routes service-list actions to MyServiceActivity. A removal refreshes the list, and an edit
 * records the position and opens EditMyService for a result. A tap opens ServiceInfoActivity with
 * the current user's uid and nickname, and add opens the add-service dialog.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.os.Parcelable;

import com.lordalor.chatbar.adapter.MyServiceActionListener;
import com.lordalor.chatbar.bean.MyService;

/**
 * Handles edit, click, removal and add actions of the service list.
 */
final class MyServiceListener implements MyServiceActionListener {

    final MyServiceActivity activity;

    MyServiceListener(MyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceRemoved() {
        MyServiceActivity.refreshList(activity);
    }

    @Override
    public final void onServiceEdit(int position) {
        // The position is stored on the activity before EditMyService starts with request code
        // 123. The service is passed under "myService", so list entries must be Parcelable or the
        // cast fails.
        activity.position = position;
        Intent intent = new Intent(activity, EditMyService.class);
        intent.putExtra("myService", (Parcelable) activity.services.get(position));
        activity.startActivityForResult(intent, 123);
    }

    @Override
    public final void onServiceClick(MyService mServices) {
        // The numeric id is passed as a string, together with the current user's uid and nickname.
        ServiceInfoActivity.start(activity, new StringBuilder(String.valueOf(mServices.id)).toString(),
                activity.user.getUid(), activity.user.getNickname());
    }

    @Override
    public final void onAddService() {
        MyServiceActivity.showAddServiceDialog(activity);
    }

}
