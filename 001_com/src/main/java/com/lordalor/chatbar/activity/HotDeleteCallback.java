/*
 * On a successful delete it shows a toast, removes the entry matching the url from the current
 * tab's list controller, and reloads that tab if its list is left empty.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

final class HotDeleteCallback extends ResultResponseHandler {
    final HotDeleteDialog dialog;
    private final String url;

    HotDeleteCallback(HotDeleteDialog deletedialog, String url) {
        super();
        this.dialog = deletedialog;
        this.url = url;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        ToastUtils.showToast(dialog.activity.getApplicationContext(), "删除成功", Toast.LENGTH_SHORT);
        dialog.activity.listControllers[dialog.activity.viewPager.getCurrentItem()].removeByDoid(url);
        // The current tab is read again when the reply arrives, so if the user switched tabs while
        // waiting, the newly shown tab is the one acted on.
        if(dialog.activity.dataLists[dialog.activity.viewPager.getCurrentItem()].size() == 0)
            dialog.activity.refreshCurrentTab();
        return true;
    }
}
