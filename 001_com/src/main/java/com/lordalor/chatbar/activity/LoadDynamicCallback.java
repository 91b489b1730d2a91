/*
 * Loads the dynamic shown on the detail page. On success the first entity of the result list
 * becomes activity.dynamic, and the page and adapter are refreshed. An error toasts the server
 * message and leaves through onBackPressed, and a null or empty list leaves the same way without a
 * toast.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.List;

final class LoadDynamicCallback extends ResultResponseHandler {
    final FriendsDynamicDetailActivityNew activity;

    LoadDynamicCallback(FriendsDynamicDetailActivityNew friendsDynamicDetailActivityNew) {
        super();
        activity = friendsDynamicDetailActivityNew;
    }

    @Override
    public final boolean onError(ResultEntity resultEntity) {
        ToastUtils.showToast(activity.getApplicationContext(), resultEntity.msg, Toast.LENGTH_SHORT);
        activity.onBackPressed();
        return true;
    }

    @Override
    public final boolean onSuccess(ResultEntity resultEntity) {
        List list = (List) resultEntity.getResultListEntity().getList(FriendsDynamicEntity.class);
        if (list != null && !list.isEmpty()) {
            // Only the first entity is used; any further entries in the list are ignored.
            activity.dynamic = (FriendsDynamicEntity) list.get(0);
            activity.refreshDynamicInfo();
            activity.adapter.notifyDataSetChanged();
            FriendsDynamicAdapter adapter = activity.adapter;
            boolean anonymous = activity.dynamic.isCryptonym();
            // When the new dynamic's anonymity differs from the adapter's anonymousLikes flag, the
            // flag is updated. If the adapter is on the like data type, that same type is then set
            // again so it is reapplied under the new flag. Both return paths give true.
            if (adapter.anonymousLikes != anonymous) {
                adapter.anonymousLikes = anonymous;
                if (adapter.dataType== com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew.DataType.DATA_TYPE_LIKE) {
                	adapter.setDataType(com.lordalor.chatbar.activity.FriendsDynamicDetailActivityNew.DataType.DATA_TYPE_LIKE);
                    return true;
                }
                	
            }
        } else {
            activity.onBackPressed();
        }
        return true;
    }
}
